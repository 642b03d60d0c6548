/*
 * AsyncTask base that can show a progress dialog, runs subclass work through loadInBackground and,
 * on the UI thread, closes the dialog, toasts failure messages and then calls onResult. Subclasses
 * override loadInBackground and onResult, not the AsyncTask methods. showProgress, progressMessage
 * and cancelable are read only in onPreExecute, so their setters take effect only before execute.
 * Cancelling the dialog cancels the task; onCancelled then only closes the dialog, and onResult is
 * not called.
 */
package cn.com.calvevan.anhuilvyou.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.util.DialogUtils;

public class BaseAsyncTask<P, G, R> extends AsyncTask<P, G, R> implements DialogInterface.OnCancelListener {
	protected Context context;
	protected int pageSize = 20;
	private boolean showProgress = true;
	private boolean showErrorToast = true;
	private boolean cancelable = true;
	private String progressMessage;
	private ProgressDialog progressDialog;

	public BaseAsyncTask(Context context) {
		this.context = context;
	}

	public BaseAsyncTask(Context context, boolean showProgress) {
		this(context);
		this.showProgress = showProgress;
	}

	public Context getContext() {
		return context;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public void setShowErrorToast(boolean showErrorToast) {
		this.showErrorToast = showErrorToast;
	}

	public void setProgressMessage(String progressMessage) {
		this.progressMessage = progressMessage;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			progressDialog = DialogUtils.showProgressDialog(context, progressMessage);
			// When cancelable is set, dismissing the dialog calls onCancel, and cancel(true)
			// interrupts the background thread.
			progressDialog.setCancelable(cancelable);
			progressDialog.setOnCancelListener(this);
		}
	}

	public void onCancel(DialogInterface dialog) {
		cancel(true);
	}

	@Override
	protected R doInBackground(P... params) {
		return loadInBackground(params);
	}

	/**
	 * The default null reaches onResult with no toast.
	 */
	protected R loadInBackground(P... params) {
		return null;
	}

	@Override
	protected void onPostExecute(R result) {
		dismissProgress();
		// A toast needs all four: showErrorToast, a Result value, isFailure, and a non-empty
		// message. Successful results get no toast here.
		if (showErrorToast && result instanceof Result && ((Result) result).isFailure()
				&& !TextUtils.isEmpty(((Result) result).getMessage())) {
			com.common.util.DialogUtils.showToast(context, ((Result) result).getMessage());
		}
		onResult(result);
	}

	protected void onResult(R result) {
	}

	@Override
	protected void onCancelled() {
		dismissProgress();
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog was already hidden, so a later dismiss does nothing.
		progressDialog = null;
	}
}
