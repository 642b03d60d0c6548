/*
 * Click handler that logs the tap and starts a driving route search through the activity's
 * startDrivingRoute.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

import com.common.util.Codec;

class RouteSearchClickListener implements View.OnClickListener {
    final MapActivity activity;

    RouteSearchClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Codec.log("MapActivity", "onClick: search driving route");
        activity.startDrivingRoute();
    }
}
