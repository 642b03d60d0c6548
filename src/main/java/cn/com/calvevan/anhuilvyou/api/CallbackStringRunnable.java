/*
 * Carries a listener and a message and, when run, reports the message through onSuccess; it can be
 * handed to anything that executes Runnables.
 */
package cn.com.calvevan.anhuilvyou.api;

import com.framework.base.ResultListeners.ResultListener;

class CallbackStringRunnable implements Runnable {

	private final ResultListener callback;
	private final String message;

	CallbackStringRunnable(ResultListener callback, String message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void run() {
		callback.onSuccess(message);
	}
}
