/*
 * Zooms the map out one level and reports current zoom minus 1 to checkMapZoomLevel, since the
 * zoom read first is the old level; from 12 it reports 11.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class MapZoomOutClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapZoomOutClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        float zoom = activity.mapView.getMapStatus().zoom;
        activity.mapView.getController().zoomOut();
        MapActivity.checkMapZoomLevel(activity, zoom - 1);
    }
}
