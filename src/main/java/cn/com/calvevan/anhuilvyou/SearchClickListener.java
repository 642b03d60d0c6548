/*
 * Opens SearchActivity from HomeActivity when the bound view is tapped; no query or other extras
 * are passed along.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SearchClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }
}
