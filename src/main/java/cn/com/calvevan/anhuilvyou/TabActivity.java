/*
 * Hosts four child activities inside one screen, switching them when a tab at the bottom is
 * clicked. onCreate prepares app-wide services, wires one click listener per tab and opens the
 * home tab. selectTab updates every tab's icon and text color and asks showTabContent to embed the
 * chosen activity's window in containerBody. onBackPressed needs two presses to exit, and
 * onDestroy releases the services in reverse order.
 */
package cn.com.calvevan.anhuilvyou;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.calvevan.wuhulvyou.R;

public class TabActivity extends ActivityGroup {

	public final int homeTabId = R.id.tab0;
	public final int searchTabId = R.id.tab1;
	public final int mapTabId = R.id.tab2;
	public final int accountTabId = R.id.tab3;
	/**
	 * Each tabId must match a case in createTabIntent, and the tag names the child activity inside
	 * the LocalActivityManager.
	 */
	private final TabInfo[] tabs = new TabInfo[] 
	{
			new TabInfo(homeTabId, R.string.home, R.drawable.home_u, R.drawable.home_d, "Home"),
			new TabInfo(searchTabId, R.string.search, R.drawable.seach_u, R.drawable.seach_d, "Search"),
			new TabInfo(mapTabId, R.string.map, R.drawable.map_u, R.drawable.map_d, "Map"),
			new TabInfo(accountTabId, R.string.settings, R.drawable.my_u, R.drawable.my_d, "Account") 
	};

	private LayoutInflater inflater;
	private RelativeLayout containerBody = null;

	/**
	 * -1 matches no tab, so the first selectTab call always runs.
	 */
	private int currentTabId = -1;

	/**
	 * Set by the first Back press; while it is true, the next press exits.
	 */
	boolean exitPending = false;
	Toast exitToast = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnhuiLvyouApp app = (AnhuiLvyouApp) getApplication();
		// The app environment, location and daemon service are set up before the layout exists;
		// onDestroy undoes them in the reverse order.
		app.prepareEnvironment();
		app.startLocationService();
		app.bindDaemonService(this, connection);
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_grid);
		inflater = LayoutInflater.from(this);
		initTabs();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// If home is already the current tab, selectTab returns false and the shown page stays.
		selectTab(homeTabId);
	}
	
	@Override
	public void onBackPressed() {
		if (exitPending) {
			if (exitToast != null)
				exitToast.cancel();
			super.onBackPressed();
		} else {
			exitPending = true;
			exitToast = Toast.makeText(this, R.string.exit_msg, Toast.LENGTH_SHORT);
			exitToast.show();
			// TabTimeoutTask is posted to run 2000 ms after the first press.
			new Handler().postDelayed(new TabTimeoutTask(this), 2000);
		}
	}

	private void initTabs() {
		this.containerBody = (RelativeLayout) findViewById(R.id.containerBody);
		for (int i = 0; i < tabs.length; i++) {
			this.findViewById(tabs[i].tabId).setOnClickListener(new TabClickListener(this));
		}

		selectTab(homeTabId);
	}

	private class TabInfo {
		public int tabId = 0;
		public int titleRes = 0;
		public int iconNormal = 0;
		public int iconSelected = 0;
		public String tag = null;

		public TabInfo(int id, int title, int iconUp, int iconDown, String tagName) {
			titleRes = title;
			iconNormal = iconUp;
			iconSelected = iconDown;
			tabId = id;
			tag = tagName;
		}
	}

	/**
	 * Field initializers run before onCreate, so the connection exists when bindDaemonService uses
	 * it.
	 */
	private ServiceConnection connection = new TabServiceConnection(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AnhuiLvyouApp app = (AnhuiLvyouApp) getApplication();
		app.unbindDaemonService(connection);
		app.stopLocationService();
		app.cleanupEnvironment();
		app.exitApp();
	}

	/**
	 * Returns false without touching any views when tabId is already current; otherwise it
	 * restyles all tabs, shows the chosen content and returns true.
	 */
	final boolean selectTab(int tabId) {
		if (currentTabId != tabId) {
			currentTabId = tabId;
			int tabCount = tabs.length;
			for (int i = 0; i < tabCount; i++) {
				int id = tabs[i].tabId;
				boolean current = id == tabId;

				View tabRoot = findViewById(id);
				if (tabRoot != null) {

					ImageView imageView = (ImageView) tabRoot.findViewById(R.id.image);
					TextView textView = (TextView) tabRoot.findViewById(R.id.text);

					if (current) {
						imageView.setImageResource(tabs[i].iconSelected);
						textView.setTextColor(Color.WHITE);
						showTabContent(id, tabs[i].tag);
					} else {
						// Unselected tabs get a fully transparent background; the selected tab's
						// background is not set here.
						tabRoot.setBackgroundColor(0x00ffffff);
						imageView.setImageResource(tabs[i].iconNormal);
						textView.setTextColor(Color.BLACK);
					}
					textView.setText(tabs[i].titleRes);
				}
			}
			return true;
		}
		return false;
	}

	private void showTabContent(int tabId, String tag) {
		// Clearing first means only one child window is attached at a time.
		containerBody.removeAllViews();
		Intent intent = createTabIntent(tabId);
		if (intent != null) {
			// The local manager keys the child activity by tag, and its window's decor view is
			// embedded as the page.
			View viewPage = getLocalActivityManager().startActivity(tag, intent).getDecorView();
			containerBody.addView(viewPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}

	}

	/**
	 * Ids without a case give null, and showTabContent then leaves the body empty.
	 */
	private Intent createTabIntent(int tabId) {
		Intent i = null;
		switch (tabId) {
		case R.id.tab0:
			i = new Intent(TabActivity.this, Home2Activity.class);
			break;
		case R.id.tab1:
			i = new Intent(TabActivity.this, SearchActivity.class);
			break;
		case R.id.tab2:
			i = new Intent(TabActivity.this, MapActivity.class);
			break;
		case R.id.tab3:
			i = new Intent(TabActivity.this, SettingsActivity.class);
			break;
		}
		if (i != null) {
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		return i;
	}
}
