// Stand-in for the social SDK's OauthHelper: keeps which platforms the stand-in service signed in to.
package com.umeng.socialize.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_oauth", Context.MODE_PRIVATE);
	}

	public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return prefs(context).getBoolean(platform.name(), false);
	}

	public static void setAuthenticated(Context context, SHARE_MEDIA platform, boolean authenticated) {
		prefs(context).edit().putBoolean(platform.name(), authenticated).commit();
	}
}
