package cn.com.calvevan.anhuilvyou;

import android.view.View;

class SigninNoOpClickListener implements View.OnClickListener {

    final SigninActivity activity;

    SigninNoOpClickListener(SigninActivity activity) {
        this.activity = activity;
    }

    /**
     * Intentionally empty handler.
     */
    @Override
    public void onClick(View v) {

    }

}
