/*
 * Shows a web page whose url and title come from the intent. The back view gets a
 * CloseClickListener, the share view a ReloadClickListener and the home view a HomeClickListener.
 * initWebView configures the WebView before loadUrl opens the page.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.util.DialogUtils;
import cn.com.calvevan.wuhulvyou.R;

/**
 * 通用URL加载界面
 */
public class FileActivity extends ImageLoaderActivity {

	private WebView webView = null;
	private View homeBtn = null;

	String title;
	String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file);

		Intent intent = getIntent();
		url = intent.getStringExtra("url"); // URL地址
		title = intent.getStringExtra("title"); // 标题

		TextView titleTxt = (TextView) findViewById(R.id.title_txt);
		titleTxt.setText(Html.fromHtml(title));

		View backBtn = findViewById(R.id.back);
		if (backBtn != null) {
			backBtn.setOnClickListener(new CloseClickListener(this));
		}

		View shareBtn = findViewById(R.id.share);
		if (shareBtn != null) {
			shareBtn.setOnClickListener(new ReloadClickListener(this));
		}

		homeBtn = findViewById(R.id.home);
		if (homeBtn != null) {
			homeBtn.setOnClickListener(new HomeClickListener(this));
		}

		initWebView();
		loadUrl(url);
	}

	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		webView = (WebView) findViewById(R.id.web_view);

		WebSettings ws = webView.getSettings();
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The default font size is set from 20 dp converted to pixels by DialogUtils.
		ws.setDefaultFontSize(DialogUtils.dpToPx(20));
		// Fully transparent, so the layout background shows through.
		webView.setBackgroundColor(Color.TRANSPARENT);
		// Long presses are disabled and also routed to LongClickConsumer.
		webView.setLongClickable(false);
		webView.setOnLongClickListener(new LongClickConsumer(this));
	}

	/**
	 * 在WebView中打开指定的url
	 */
	void loadUrl(final String url) {
		// An empty or null url leaves the WebView blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	/**
	 * 进入首页并清除任务栈
	 */
	final void openHome() {
		Intent intent = new Intent(this, TabActivity.class);
		// CLEAR_TOP finishes the activities above an existing TabActivity, and SINGLE_TOP reuses
		// that instance instead of creating a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
}
