/*
 * Builds a UserInfo from the username and password fields and starts sign-in with it. Nothing
 * happens when either field is empty.
 */
package cn.com.calvevan.anhuilvyou;

import android.text.TextUtils;
import android.view.View;

import cn.com.calvevan.anhuilvyou.data.UserInfo;

class SigninSubmitClickListener implements View.OnClickListener {

    final SigninActivity activity;

    SigninSubmitClickListener(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String username = activity.usernameInput.getText().toString();
        String password = activity.passwordInput.getText().toString();

        // Text is passed exactly as typed. TextUtils.isEmpty only checks for null or zero length,
        // so a field holding only spaces counts as filled.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {

            UserInfo user = new UserInfo();
            user.setUserName(username);
            user.setPassword(password);

            activity.startSignin(user);
        }
    }

}
