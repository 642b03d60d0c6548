/*
 * Dialog button handler that sends the user to sign-in through startSigninActivity, whichever
 * button index it receives.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.DialogInterface;

class DialogOkClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DialogOkClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startSigninActivity();
    }
}
