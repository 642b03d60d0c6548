/*
 * Sign-in screen: it finds the form views, wires a click listener to each control, and startSignin
 * runs SigninTask, which calls UserApi.login with the given name and password. On success the
 * returned user is stored in the app and the screen finishes with RESULT_OK for its caller; on
 * failure it stays open.
 */
package cn.com.calvevan.anhuilvyou;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.api.UserApi;
import cn.com.calvevan.anhuilvyou.data.UserInfo;
import cn.com.calvevan.anhuilvyou.task.BaseAsyncTask;
import cn.com.calvevan.wuhulvyou.R;

public class SigninActivity
	extends ImageLoaderActivity
{
	EditText usernameInput;
	EditText passwordInput;
	CheckBox rememberCheck;

	private Button signinButton;

	private TextView titleView;

	// title bar, back button
	private ImageView backButton;

	// forget password button
	private TextView forgetPasswordView;

	// signup button
	private TextView signupLink;

	// sina-weibo button
	private ImageView sinaButton;

	// tencent weibo button
	private ImageView tencentButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_signin);

		// initViews must run first, because initListeners dereferences every field it fills.
		initViews();

		initListeners();

	}

	private void initViews()
	{
		titleView = (TextView) findViewById(R.id.bar_title);

		backButton = (ImageView) findViewById(R.id.back_btn);

		usernameInput = (EditText) findViewById(R.id.username_inputbox);
		passwordInput = (EditText) findViewById(R.id.password_inputbox);
		signinButton = (Button) findViewById(R.id.signin_btn);
		rememberCheck = (CheckBox) findViewById(R.id.remember_password);

		forgetPasswordView = (TextView) findViewById(R.id.forget_password);
		signupLink = (TextView) findViewById(R.id.new_user_signup);
		sinaButton = (ImageView) findViewById(R.id.sina_weibo_btn);
		tencentButton = (ImageView) findViewById(R.id.tencent_weibo_btn);

	}

	private void initListeners()
	{
		titleView.setText(R.string.user_signin);

		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new SigninCloseClickListener(this));

		signinButton.setOnClickListener(new SigninSubmitClickListener(this));

		rememberCheck.setOnClickListener(new SigninRememberClickListener(this));

		forgetPasswordView.setOnClickListener(new SigninForgetPasswordClickListener(this));

		signupLink.setOnClickListener(new SigninSignupClickListener(this));

		sinaButton.setOnClickListener(new SigninSinaLoginClickListener(this));

		tencentButton.setOnClickListener(new SigninTencentLoginClickListener(this));

	}

	// 登录
	void startSignin(UserInfo userInfo)
	{
		// Each call starts a new task; the userInfo supplies the name and password sent to login.
		new SigninTask(this).execute(userInfo);
	}


	/**
	 * Non-cancelable with a progress dialog, so the form cannot be used again while login is in
	 * flight.
	 */
	class SigninTask
		extends BaseAsyncTask<UserInfo, Void, UserInfo>
	{
		UserInfo userInfo;
		public SigninTask(Context context)
		{
			super(context);
			setCancelable(false);
			setShowProgress(true);
			setProgressMessage(getString(R.string.signing_in));
		}

		@Override
		public UserInfo doInBackground(UserInfo... param)
		{
			userInfo = param[0];

			return UserApi.login(getContext(), userInfo.getUserName(), userInfo.getPassword());
		}

		@Override
		protected void onPostExecute(UserInfo result)
		{
			super.onPostExecute(result);

			// A null or unsuccessful result leaves the screen open with the user's input.
			if(null != result && result.isSuccess())
			{
				// The password's digest is kept in the stored user only when the device's
				// remember-password setting is on. This must run before setUserInfo so a cleared
				// password is never saved.
				if(!getPrefs().isRememberPassword())
				{
					result.setPassword(null);
				}
				getApp().setUserInfo(result);
				SigninActivity.this.setResult(Activity.RESULT_OK);
				SigninActivity.this.finish();

			}

		}
	}
}
