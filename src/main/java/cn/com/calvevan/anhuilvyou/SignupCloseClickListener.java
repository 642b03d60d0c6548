/*
 * Finishes the sign-up activity when the close view is clicked, returning to the previous screen.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class SignupCloseClickListener implements View.OnClickListener {

    final SignupActivity activity;

    SignupCloseClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }

}
