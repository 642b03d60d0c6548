// Stand-in for the analytics SDK's MobclickAgent: records nothing, no analytics service is reached.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
