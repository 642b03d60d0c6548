/*
 * Click listener that stores a SigninActivity reference and ignores every click, because its
 * onClick body has no statements.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class SigninTencentLoginClickListener implements View.OnClickListener {

    final SigninActivity activity;

    SigninTencentLoginClickListener(SigninActivity activity) {
        this.activity = activity;
    }

    /**
     * Intentionally empty handler.
     */
    @Override
    public void onClick(View v) {
    }

}
