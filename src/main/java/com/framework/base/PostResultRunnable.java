/*
 * Carries a finished task's result onto the handler thread and passes it to that task's onResult.
 */
package com.framework.base;

class PostResultRunnable implements Runnable {

	final BackgroundTask task;
	private final Object result;

	PostResultRunnable(BackgroundTask task, Object result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		this.task.onResult(this.result);
	}

}
