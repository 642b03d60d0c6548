/*
 * Validates the signup form on submit. It either shows one toast for the first check that fails,
 * or builds a UserInfo and passes it to SignupActivity.startSignup. The checks run in a fixed
 * order, so each attempt reports only one problem.
 */
package cn.com.calvevan.anhuilvyou;

import android.text.TextUtils;
import android.view.View;

import cn.com.calvevan.anhuilvyou.data.UserInfo;
import cn.com.calvevan.wuhulvyou.R;
import com.common.util.Codec;
import com.common.util.DialogUtils;

class SignupSubmitListener implements View.OnClickListener {

	final SignupActivity activity;

	SignupSubmitListener(SignupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every field is read as a string up front; an empty field yields an empty string, which
		// the isEmpty checks below catch.
		String phone = this.activity.phoneInput.getText().toString();
		String password = this.activity.passwordInput.getText().toString();
		String confirm = this.activity.confirmPasswordInput.getText().toString();
		String nickname = this.activity.nicknameInput.getText().toString();
		String name = this.activity.fullNameInput.getText().toString();
		String birthday = this.activity.birthdayInput.getText().toString();
		String email = this.activity.emailInput.getText().toString();

		// The phone number must be present and must pass Codec.isPhoneNumber before either
		// password field is checked.
		if (TextUtils.isEmpty(phone)) {
			DialogUtils.showToast(this.activity, this.activity.getString(R.string.please_enter_phone_number));
		} else if (!Codec.isPhoneNumber(phone)) {
			DialogUtils.showToast(this.activity, this.activity.getString(R.string.wrong_phone_number_format));
		} else if (TextUtils.isEmpty(password)) {
			DialogUtils.showToast(this.activity, this.activity.getString(R.string.please_enter_password));
		} else if (TextUtils.isEmpty(confirm)) {
			DialogUtils.showToast(this.activity, this.activity.getString(R.string.please_enter_password_again));
		} else if (!password.equals(confirm)) {
			// Equality is checked before length, so two different passwords report
			// password_not_same even when both are too short.
			DialogUtils.showToast(this.activity, this.activity.getString(R.string.password_not_same));
		} else if (password.length() < 8 || password.length() > 20) {
			DialogUtils
					.showToast(this.activity, this.activity.getString(R.string.password_format_prompt, 8, 20));
		} else if (!TextUtils.isEmpty(email) && !Codec.isEmail(email)) {
			DialogUtils.showToast(this.activity, this.activity.getString(R.string.wrong_email_format));
		} else {
			// Nickname, full name and birthday are never validated; they are only copied into the
			// UserInfo.
			UserInfo info = new UserInfo();
			info.setUserName(phone);
			info.setPassword(password);
			info.setPhone(nickname);
			info.setEmail(name);
			info.setNickname(birthday);
			info.setAvatar(email);
			this.activity.startSignup(info);
		}
	}

}
