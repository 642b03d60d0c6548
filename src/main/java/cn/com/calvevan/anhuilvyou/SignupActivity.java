/*
 * Registration screen: the form fields are found, the birthday box is made picker-only, and
 * startSignup runs SignupTask, which calls UserApi.register with values from the given UserInfo. A
 * successful result is stored as the app's user and the screen finishes with RESULT_OK; otherwise
 * the form stays open.
 */
package cn.com.calvevan.anhuilvyou;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.api.UserApi;
import cn.com.calvevan.anhuilvyou.data.UserInfo;
import cn.com.calvevan.anhuilvyou.task.BaseAsyncTask;
import cn.com.calvevan.wuhulvyou.R;

import java.util.Calendar;

public class SignupActivity
	extends ImageLoaderActivity
{

	private TextView titleView;

	// (1) title bar, back button
	private ImageView backButton;

	// (2) phone number input box
	EditText phoneInput;

	// (3) password input box
	EditText passwordInput;

	// (4) confirm password input box
	EditText confirmPasswordInput;

	// (5) displayname input box
	EditText nicknameInput;

	// (6) fullname input box
	EditText fullNameInput;

	// (7) birthday input box
	EditText birthdayInput;

	// (8) email input box
	EditText emailInput;

	// (9) signup button
	private Button signupButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_signup);

		// Views are found before listeners are attached, since initListeners uses the title, back
		// button, birthday box and signup button.
		initViews();

		initListeners();
	}

	private void initViews()
	{
		titleView = (TextView) findViewById(R.id.bar_title);

		backButton = (ImageView) findViewById(R.id.back_btn);
		phoneInput = (EditText) findViewById(R.id.phone_number_inputbox);
		passwordInput = (EditText) findViewById(R.id.password_inputbox);
		confirmPasswordInput = (EditText) findViewById(R.id.confirm_password_inputbox);
		nicknameInput = (EditText) findViewById(R.id.nickname_inputbox);
		fullNameInput = (EditText) findViewById(R.id.fullname_inputbox);
		birthdayInput = (EditText) findViewById(R.id.birthday_inputbox);
		emailInput = (EditText) findViewById(R.id.email_inputbox);
		signupButton = (Button) findViewById(R.id.signup_btn);
	}

	private void initListeners()
	{
		titleView.setText(R.string.user_signup);

		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new SignupCloseClickListener(this));

		// TYPE_NULL keeps the soft keyboard away, so the birthday is set through the click and
		// focus listeners instead of typing.
		birthdayInput.setInputType(EditorInfo.TYPE_NULL);
		birthdayInput.setOnClickListener(new SignupBirthdayClickListener(this));
		birthdayInput.setOnFocusChangeListener(new SignupFocusListener(this));

		signupButton.setOnClickListener(new SignupSubmitListener(this));
	}


	// birthday select
	final void showDatePicker()
	{
		// The dialog starts on today's date; Calendar.MONTH is zero-based, as DatePickerDialog
		// expects, so January is 0.
		Calendar c = Calendar.getInstance();

		// date select dialog, show it default today
		new DatePickerDialog(this, new SignupDateListener(this),
				c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	void startSignup(UserInfo userInfo)
	{
		// Starts registration with the given user's fields; each call makes a new task.
		new SignupTask(this).execute(userInfo);
	}

	/**
	 * Non-cancelable with a waiting dialog; register returns the UserInfo that becomes the app's
	 * user.
	 */
	class SignupTask
		extends BaseAsyncTask<UserInfo, Void, UserInfo>
	{
		UserInfo userInfo;
		public SignupTask(Context context)
		{
			super(context);
			setCancelable(false);
			setShowProgress(true);
			setProgressMessage(getString(R.string.waiting));
		}

		@Override
		public UserInfo doInBackground(UserInfo... param)
		{
			userInfo = param[0];

			return UserApi.register(getContext(), userInfo.getUserName(), userInfo.getPassword(), userInfo.getPhone(), userInfo.getEmail(), userInfo.getNickname(), userInfo.getAvatar());
		}

		@Override
		protected void onPostExecute(UserInfo result)
		{
			super.onPostExecute(result);

			// A null or failed result leaves the screen open with the form as entered.
			if(null != result && result.isSuccess())
			{
				getApp().setUserInfo(result);
				SignupActivity.this.setResult(Activity.RESULT_OK);
				SignupActivity.this.finish();
			}

		}
	}
}
