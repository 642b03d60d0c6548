/*
 * Bottom-anchored sharing panel spanning the screen width, whose three buttons each dismiss it and
 * share the stored content and link to one target. The click listeners read content and link at
 * tap time, so set them with the setters before the user taps; until then both are null. The
 * context passed in must belong to a MyApplication, whose social service and web-page sharing the
 * listeners call.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.com.calvevan.anhuilvyou.MyApplication;
import cn.com.calvevan.wuhulvyou.R;

public class ShareDialog extends Dialog {
	Context context;
	String shareContent;
	String shareLink;
	MyApplication app;

	public ShareDialog(Context context) {
		super(context, R.style.Theme_ShareDialog);
		this.context = context;
		app = (MyApplication) this.context.getApplicationContext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		// Assigns rather than adds, so dim-behind becomes the only window flag.
		wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlp.dimAmount = 0;// 背景透明处理
		window.setBackgroundDrawableResource(R.drawable.transparent);

		setCanceledOnTouchOutside(true);
		setContentView(R.layout.share_panel);

		View shareLayout = findViewById(R.id.share_layout);
		// Each view lookup is null-checked, so the layout may leave out the panel or any button.
		if (shareLayout != null) {
			ViewGroup.LayoutParams params = shareLayout.getLayoutParams();
			params.width = MyApplication.getScreenWidth();
			shareLayout.setLayoutParams(params);
		}

		View sinaBtn = findViewById(R.id.sina_weibo);
		if (sinaBtn != null) {
			sinaBtn.setOnClickListener(new SinaShareClickListener(this));
		}
		View weixinBtn = findViewById(R.id.weixin);
		if (weixinBtn != null) {
			weixinBtn.setOnClickListener(new WeixinShareClickListener(this));
		}

		View weixinCircleBtn = findViewById(R.id.weixin_circle);
		if (weixinCircleBtn != null) {
			weixinCircleBtn
					.setOnClickListener(new WeixinCircleShareClickListener(this));
		}
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}
}
