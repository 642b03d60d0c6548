/*
 * Dismisses the share panel and shares the stored content and link as a web page to a WeChat chat
 * session.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.view.View;

import com.tencent.mm.sdk.openapi.SendMessageToWX;

class WeixinShareClickListener implements View.OnClickListener {
	final ShareDialog dialog;

	WeixinShareClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		dialog.app.shareWebpage(dialog.shareContent, dialog.shareLink, SendMessageToWX.Req.WXSceneSession);
	}
}
