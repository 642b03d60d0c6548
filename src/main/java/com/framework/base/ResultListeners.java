/*
 * Callback contract for an operation that reports success, progress per URL, or failure, all as
 * strings.
 */
package com.framework.base;

public interface ResultListeners {

	public interface ResultListener {
		void onSuccess(String result);

		void onProgress(String url, int progress);

		void onFailure(String msg);
	}
}
