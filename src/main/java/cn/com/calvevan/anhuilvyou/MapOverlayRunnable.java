/*
 * Runnable that animates the map camera to a point captured at construction, reaching the map view
 * through the overlay's owning activity.
 */
package cn.com.calvevan.anhuilvyou;

import com.baidu.platform.comapi.basestruct.GeoPoint;

class MapOverlayRunnable implements Runnable{
    final MapActivity.MarkerOverlay mapOverlay;
    private final GeoPoint point;

    MapOverlayRunnable(MapActivity.MarkerOverlay mapOverlay, GeoPoint point) {
        this.mapOverlay = mapOverlay;
        this.point = point;
    }

    @Override
    public void run() {
        mapOverlay.mapActivity.mapView.getController().animateTo(point);
    }
}
