/*
 * Click handler held by a HomeActivity that opens SettingsActivity through an explicit Intent
 * started from that same activity, with no extras.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

class AccountClickListener implements View.OnClickListener {
    final HomeActivity activity;

    AccountClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    // Navigate to settings page.
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }
}
