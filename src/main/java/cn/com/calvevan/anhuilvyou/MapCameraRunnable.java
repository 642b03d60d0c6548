package cn.com.calvevan.anhuilvyou;

import com.baidu.platform.comapi.basestruct.GeoPoint;

class MapCameraRunnable implements Runnable{
    final MapActivity.SearchListener mapCamera;
    private final GeoPoint point;

    MapCameraRunnable(MapActivity.SearchListener mapCamera, GeoPoint point) {
        this.mapCamera = mapCamera;
        this.point = point;
    }

    /**
     * A runnable so the pan to the search result point can be posted.
     */
    @Override
    public void run() {
        mapCamera.mapActivity.mapView.getController().animateTo(point);
    }
}
