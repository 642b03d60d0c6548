/*
 * Holds a Context reference, which release drops by setting the field to null.
 */
package cn.com.calvevan.anhuilvyou.helper;

import android.content.Context;

public class ServiceHelper {
	private Context context;

	public ServiceHelper(Context context) {
		this.context = context;
	}

	public void release() {
		context = null;
	}
}
