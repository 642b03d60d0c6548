/*
 * Opens MapActivity from HomeActivity with no extras, unlike BaseActivity.openMap, which passes
 * latitude, longitude and title.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

class MapClickListener implements View.OnClickListener {
    final HomeActivity activity;

    MapClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MapActivity.class);
        activity.startActivity(intent);
    }
}
