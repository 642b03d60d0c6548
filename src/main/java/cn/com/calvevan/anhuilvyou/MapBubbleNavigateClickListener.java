/*
 * Click handler on the map bubble that logs the tap, then starts navigation through the activity's
 * openNavigation.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

import com.common.util.Codec;

class MapBubbleNavigateClickListener implements View.OnClickListener{
    final MapActivity activity;

    MapBubbleNavigateClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Codec.log("MapActivity", "onClick: start bubble navigate");
        activity.openNavigation();
    }
}
