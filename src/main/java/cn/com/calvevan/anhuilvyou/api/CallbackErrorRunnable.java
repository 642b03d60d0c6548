/*
 * Wraps a listener and a message so that running it calls onFailure with that message, which lets
 * a failure report be handed to anything that runs Runnables.
 */
package cn.com.calvevan.anhuilvyou.api;

import com.framework.base.ResultListeners.ResultListener;

class CallbackErrorRunnable implements Runnable {

	private final ResultListener callback;
	private final String message;

	CallbackErrorRunnable(ResultListener callback, String message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void run() {
		callback.onFailure(message);
	}
}
