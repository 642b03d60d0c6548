/*
 * Runnable that animates the map camera to a point captured at construction, reaching the map view
 * through the search listener's owning activity.
 */
package cn.com.calvevan.anhuilvyou;

import com.baidu.platform.comapi.basestruct.GeoPoint;

class MapCameraRunnable implements Runnable{
    final MapActivity.SearchListener searchListener;
    private final GeoPoint point;

    MapCameraRunnable(MapActivity.SearchListener searchListener, GeoPoint point) {
        this.searchListener = searchListener;
        this.point = point;
    }

    @Override
    public void run() {
        searchListener.mapActivity.mapView.getController().animateTo(point);
    }
}
