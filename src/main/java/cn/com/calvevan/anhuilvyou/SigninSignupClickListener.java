/*
 * Opens the sign-up screen and finishes sign-in, so pressing back from sign-up does not return to
 * the sign-in form.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

class SigninSignupClickListener implements View.OnClickListener {

    final SigninActivity activity;

    SigninSignupClickListener(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.startActivity(new Intent(activity, SignupActivity.class));
        activity.finish();
    }

}
