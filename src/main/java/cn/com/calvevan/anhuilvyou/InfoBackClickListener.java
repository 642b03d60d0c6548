/*
 * Click handler for the info screen's back control; it simply calls onBackPressed.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class InfoBackClickListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoBackClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
