/*
 * Zooms the map in one level and reports current zoom plus 1 to checkMapZoomLevel, since the zoom
 * read first is the old level; from 12 it reports 13.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class MapZoomInClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapZoomInClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        float zoom = activity.mapView.getMapStatus().zoom;
        activity.mapView.getController().zoomIn();
        MapActivity.checkMapZoomLevel(activity, zoom + 1);
    }
}
