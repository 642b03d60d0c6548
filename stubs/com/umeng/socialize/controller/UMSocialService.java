// Stand-in for the social SDK's UMSocialService: signs in as the platform user a test or run sets, and keeps what
// was posted; no platform is reached.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socialize.exception.SocializeException;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
	/** The platform user that sign-in answers with; while uid is empty, sign-in fails. */
	public static String uid, screenName = "", profileImageUrl = "";
	/** The content of the last postShare. */
	public String posted;
	private String shareContent;
	private final Config config = new Config();

	public Config getConfig() {
		return config;
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		if (TextUtils.isEmpty(uid)) {
			listener.onError(new SocializeException("no platform user"), platform);
			return;
		}
		OauthHelper.setAuthenticated(context, platform, true);
		Bundle value = new Bundle();
		value.putString("uid", uid);
		listener.onComplete(value, platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		listener.onStart();
		if (TextUtils.isEmpty(uid) || !OauthHelper.isAuthenticated(context, platform)) {
			listener.onComplete(401, null);
			return;
		}
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("uid", uid);
		info.put("screen_name", screenName);
		info.put("profile_image_url", profileImageUrl);
		listener.onComplete(200, info);
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		OauthHelper.setAuthenticated(context, platform, false);
		listener.onComplete(200, new SocializeEntity());
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		posted = shareContent;
		listener.onComplete(platform, 200, new SocializeEntity());
	}

	/** The SDK's own share panel is not used by the app, so its settings change nothing. */
	public static class Config {
		public void removePlatform(SHARE_MEDIA... platforms) {
		}

		public void setPlatforms(SHARE_MEDIA... platforms) {
		}

		public void setPlatformOrder(SHARE_MEDIA... platforms) {
		}

		public void supportWXPlatform(Context context, String appId, String url) {
		}

		public void supportWXCirclePlatform(Context context, String appId, String url) {
		}

		public UMSsoHandler getSsoHandler(int requestCode) {
			return null;
		}
	}
}
