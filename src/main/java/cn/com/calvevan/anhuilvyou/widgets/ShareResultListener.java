/*
 * Receives start and completion callbacks for a social-SDK post started from the Sina button; both
 * take no action, and the held click listener is not read.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {

	final SinaShareClickListener sinaListener;

	ShareResultListener(SinaShareClickListener listener) {
		sinaListener = listener;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity sEntity) {

	}
}
