/*
 * Holds a listener, a message and an int code, and when run passes both to onProgress, so a
 * progress report can be queued as a Runnable.
 */
package cn.com.calvevan.anhuilvyou.api;

import com.framework.base.ResultListeners.ResultListener;

class CallbackStringIntRunnable implements Runnable {

	private final ResultListener callback;
	private final String message;
	private final int code;

	CallbackStringIntRunnable(ResultListener callback, String message, int code) {
		this.callback = callback;
		this.message = message;
		this.code = code;
	}

	@Override
	public void run() {
		callback.onProgress(message, code);

	}
}
