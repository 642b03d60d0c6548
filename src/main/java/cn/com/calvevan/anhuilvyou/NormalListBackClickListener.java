/*
 * Click handler for the normal list's back control; it simply calls onBackPressed.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class NormalListBackClickListener implements View.OnClickListener{
    final NormalListActivity activity;

    NormalListBackClickListener(NormalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
