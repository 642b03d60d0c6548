/*
 * Click handler for the impression screen's back control; it simply calls onBackPressed.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class ImpressionBackClickListener implements View.OnClickListener {
    final ImpressionActivity activity;

    ImpressionBackClickListener(ImpressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
