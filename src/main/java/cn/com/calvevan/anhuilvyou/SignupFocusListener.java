/*
 * Hides the keyboard and shows the date picker whenever the watched view gains focus. Losing focus
 * does nothing, so moving away never reopens the picker.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

import com.common.util.DialogUtils;

class SignupFocusListener implements View.OnFocusChangeListener {

    final SignupActivity activity;

    SignupFocusListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            DialogUtils.hideKeyboard(activity);
            activity.showDatePicker();
        }
    }

}
