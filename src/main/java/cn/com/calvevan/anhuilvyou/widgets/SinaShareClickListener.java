/*
 * Dismisses the share panel, then posts its text to Sina Weibo through the application's social
 * service, setting the content on that shared service first so the post carries it.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class SinaShareClickListener implements View.OnClickListener {
	final ShareDialog dialog;

	SinaShareClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		dialog.app.getSocialService().setShareContent(dialog.shareContent);
		dialog.app.getSocialService().postShare(dialog.context,
				SHARE_MEDIA.SINA, new ShareResultListener(this));
	}
}
