/*
 * Writes the date picked in the signup dialog into birthdayInput as year-month-day, with no zero
 * padding, so single-digit months and days stay one digit.
 */
package cn.com.calvevan.anhuilvyou;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class SignupDateListener implements DatePickerDialog.OnDateSetListener {

	final SignupActivity activity;

	SignupDateListener(SignupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		StringBuilder sb = new StringBuilder();
		sb.append(year);
		sb.append("-");
		// DatePicker months run from 0 to 11, so a picked monthOfYear of 2 is written as 3.
		sb.append(monthOfYear + 1);
		sb.append("-");
		sb.append(dayOfMonth);
		this.activity.birthdayInput.setText(sb.toString());
	}

}
