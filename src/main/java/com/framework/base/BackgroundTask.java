/*
 * Thread that runs compute off the caller's thread and, when a handler is given, posts the result
 * so onResult runs on that handler's thread; without a handler onResult is never called. Start it
 * with start().
 */
package com.framework.base;

import android.content.Context;
import android.os.Handler;

public abstract class BackgroundTask<T> extends Thread {

	protected Handler handler = null;
	protected Context context = null;

	public BackgroundTask(Handler handler) {
		this.handler = handler;
	}

	public BackgroundTask(Handler handler, Context context) {
		this(handler);
		this.context = context;
	}

	@Override
	public void run() {
		T t = compute();
		if (handler != null) {
			handler.post(new PostResultRunnable(this, t));
		}
	}

	/**
	 * 在这里执行耗时操作
	 * 
	 * @return
	 */
	public abstract T compute();

	/**
	 * 在这里处理结果，通过handler投递到其所在线程中执行
	 * 
	 * @param result
	 */
	public abstract void onResult(T result);

}
