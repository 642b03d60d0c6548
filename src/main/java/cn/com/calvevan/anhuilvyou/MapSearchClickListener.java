/*
 * Search button handler that runs the map activity's searchPoi.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class MapSearchClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapSearchClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchPoi();
    }
}
