/*
 * Saves the remember-password choice to the preferences on every click, using the checkbox state
 * after the click.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class SigninRememberClickListener implements View.OnClickListener {

    final SigninActivity activity;

    SigninRememberClickListener(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.getPrefs().setRememberPassword(activity.rememberCheck.isChecked());
    }

}
