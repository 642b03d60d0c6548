package cn.com.calvevan.anhuilvyou;

import android.view.View;

class SigninPlaceholderClickListener implements View.OnClickListener {

    final SigninActivity activity;

    SigninPlaceholderClickListener(SigninActivity activity) {
        this.activity = activity;
    }

    /**
     * Intentionally empty handler.
     */
    @Override
    public void onClick(View v) {
    }

}
