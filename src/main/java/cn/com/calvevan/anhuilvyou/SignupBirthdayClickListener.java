/*
 * Hides the soft keyboard first, then shows the date picker, when the birthday view is clicked.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

import com.common.util.DialogUtils;

class SignupBirthdayClickListener implements View.OnClickListener {

    final SignupActivity activity;

    SignupBirthdayClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        DialogUtils.hideKeyboard(activity);
        activity.showDatePicker();
    }

}
