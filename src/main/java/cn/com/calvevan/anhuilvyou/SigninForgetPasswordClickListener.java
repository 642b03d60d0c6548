/*
 * Click listener that keeps a SigninActivity reference, but its onClick has an empty body and so
 * does nothing on any click.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class SigninForgetPasswordClickListener implements View.OnClickListener {

    final SigninActivity activity;

    SigninForgetPasswordClickListener(SigninActivity activity) {
        this.activity = activity;
    }

    /**
     * Intentionally empty handler.
     */
    @Override
    public void onClick(View v) {

    }

}
