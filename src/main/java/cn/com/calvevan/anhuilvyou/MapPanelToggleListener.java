/*
 * Flips the category list between VISIBLE and INVISIBLE; a GONE list counts as not visible, so a
 * tap makes it VISIBLE.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class MapPanelToggleListener implements View.OnClickListener {
    final MapActivity activity;

    MapPanelToggleListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.categoryList
                .setVisibility(activity.categoryList.getVisibility() == View.VISIBLE ? View.INVISIBLE :
                        View.VISIBLE);
    }
}
