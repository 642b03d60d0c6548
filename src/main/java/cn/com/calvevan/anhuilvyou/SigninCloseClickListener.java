/*
 * Finishes the sign-in activity when the close view is clicked, returning to the previous screen.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class SigninCloseClickListener implements View.OnClickListener {

    final SigninActivity activity;

    SigninCloseClickListener(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }

}
