/*
 * Tests the update check, the upgrade prompt and the apk download against the local test server,
 * through the app's daemon service and UpgradeActivity. The server's version is raised with
 * TravelServer.setNewVersion(2) where a test needs a newer release, and reset to 1 after each
 * test. The daemon is reached through a forwarding binder, and update info is built by props() in
 * the same JSON shape the server answers with.
 */
package cn.com.calvevan.anhuilvyou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.Gallery;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.calvevan.anhuilvyou.data.AppProperties;
import cn.com.calvevan.wuhulvyou.R;
import travelserver.TravelServer;

public class UpgradeTest extends AppTestBase {

	/**
	 * The prompt is a fixed heading followed by the note that props() puts in "note".
	 */
	static final String PROMPT = "发现新版本：\n修复若干问题。";

	/**
	 * setNewVersion is static, so without this reset a raised version would carry into the next
	 * test.
	 */
	@After
	public void resetVersion() {
		TravelServer.setNewVersion(1);
	}

	@Test
	public void checkOnBindOpensUpgradeScreen() throws Exception {
		// With version 2 on the server, the TabActivity launch below ends in UpgradeActivity being
		// started.
		TravelServer.setNewVersion(2);
		ActivityController<TabActivity> tab = Robolectric.buildActivity(TabActivity.class).setup();
		Gallery topics = tab.get().getLocalActivityManager().getCurrentActivity().findViewById(R.id.topic);
		// Waits both for the upgrade intent and for the home topics to load, peeking so the intent
		// is still there to take below.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null && topics.getAdapter() != null);
		tab.pause(); // stops the home topics' auto-scroll timer, which would outlive the test
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(UpgradeActivity.class.getName(), next.getComponent().getClassName());
		// The check stores the offered apk URL under "apk_url".
		assertEquals(apk(), prefs().getString("apk_url", null));
		Robolectric.buildActivity(UpgradeActivity.class, next).setup();
		assertEquals(PROMPT, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void upgradeNowDownloadsApkAndOffersInstall() throws Exception {
		UpgradeActivity up = Robolectric.buildActivity(UpgradeActivity.class,
				new Intent().putExtra("app_properties", props(1, 2, apk()))).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Completion is read from the ticker text of notification 1024, which first shows the
		// start of the download.
		waitFor(() -> notification() != null && "新版本下载完成".equals(notification().tickerText));
		assertTrue(up.isFinishing());
		Intent install = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The served apk is 40000 bytes, the same size ApiTest expects.
		assertEquals(40000, new File(install.getData().getPath()).length());
	}

	@Test
	public void updateNoneNeededOrForced() throws Exception {
		// Three cases: least 1 and new 1 offers nothing, least 1 and new 2 gives an optional
		// prompt, and least 2 gives a forced one.
		IDaemonService daemon = daemon();
		assertFalse(daemon.promptUpgrade(props(1, 1, apk()), true));
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		assertTrue(daemon.promptUpgrade(props(1, 2, apk()), false));
		UpgradeActivity later = Robolectric.buildActivity(UpgradeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(PROMPT, shadowOf(optional).getMessage().toString());
		assertEquals("以后再说", optional.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		optional.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs what the click posted to the main looper before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(later.isFinishing());

		assertTrue(daemon.promptUpgrade(props(2, 2, apk()), false));
		Robolectric.buildActivity(UpgradeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(PROMPT + "\n\n此版本必须更新后才能使用", shadowOf(forced).getMessage().toString());
		assertEquals("立即更新", forced.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("退出", forced.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void checkWithNoUpdateToastsOnlyWhenNotSilent() throws Exception {
		IDaemonService daemon = daemon();
		// With the server back at version 1 there is nothing new, so this shows that only
		// checkUpdate(false) toasts.
		daemon.checkUpdate(true);
		waitFor(() -> !daemon.isCheckingUpdate());
		assertNull(ShadowToast.getTextOfLatestToast());
		daemon.checkUpdate(false);
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void checkRefusedWhileCheckingOrDownloading() throws Exception {
		TravelServer.setNewVersion(2);
		IDaemonService daemon = daemon();
		daemon.checkUpdate(false);
		assertTrue(daemon.isCheckingUpdate());
		daemon.checkUpdate(false);
		waitFor(() -> !daemon.isCheckingUpdate());
		// Gives the finished check time to post its result, then runs it on the main looper.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shadowOf(app).getNextStartedActivity());
		assertNull(shadowOf(app).getNextStartedActivity());

		daemon.download(apk());
		assertTrue(daemon.isDownloading());
		// While a download runs, a check does not start at all.
		daemon.checkUpdate(false);
		assertFalse(daemon.isCheckingUpdate());
		File file = new File(Environment.getExternalStorageDirectory(), ".AnhuiLvyou/download/anhuilvyou.apk");
		// Polls for up to 200 × 25 ms = 5 s until the whole 40000 bytes are written.
		for (int i = 0; i < 200 && file.length() < 40000; i++)
			Thread.sleep(25);
		Thread.sleep(200);
		// Runs main-looper tasks one at a time, up to 50, so the "start" ticker is seen before a
		// later task replaces it with the completion text.
		for (int i = 0; i < 50 && notification() == null; i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("开始下载新版本", notification().tickerText);
		waitFor(() -> !daemon.isDownloading());
		assertEquals("新版本下载完成", notification().tickerText);
	}

	@Test
	public void failedDownloadCancelsNotification() throws Exception {
		IDaemonService daemon = daemon();
		// A file the server does not have, so the download fails.
		daemon.download("http://127.0.0.1:" + server.port() + "/files/missing.bin");
		waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(notification());
		assertFalse(daemon.isDownloading());
	}

	@Test
	public void refreshWeatherReportFetchesWeatherDocument() throws Exception {
		IDaemonService daemon = daemon();
		assertFalse(daemon.isWeatherReportEnabled());
		// The weather request goes through the HTTP proxy set in these system properties, which
		// points at the test server; the old values are put back in finally.
		String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			daemon.refreshWeatherReport();
			waitFor(() -> daemon.isWeatherReportEnabled());
		} finally {
			restore("http.proxyHost", host);
			restore("http.proxyPort", port);
		}
	}

	/**
	 * System.setProperty throws on a null value, so a property that was unset before is cleared
	 * instead.
	 */
	private static void restore(String key, String value) {
		if (value == null)
			System.clearProperty(key);
		else
			System.setProperty(key, value);
	}

	/** The daemon as another process reaches it (the manifest runs it in its own): through the binder proxy. */
	private IDaemonService daemon() {
		final Binder local = (Binder) Robolectric.buildService(DaemonService.class).create().get().onBind(new Intent());
		// A plain Binder has no attached local interface, so asInterface returns the marshalling
		// proxy and every call is packed into Parcels and sent through transact to the real stub,
		// as it would be from another process.
		return IDaemonService.DaemonServiceStub.asInterface(new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return local.transact(code, data, reply, flags);
			}
		});
	}

	private String apk() {
		return "http://127.0.0.1:" + server.port() + "/files/anhuilvyou.apk";
	}

	/**
	 * Builds a successful response (result.code 1) whose data carries least, new, url and a fixed
	 * note.
	 */
	private static AppProperties props(int least, int newest, String url) throws Exception {
		AppProperties p = new AppProperties();
		p.parseJson(new JSONObject().put("result", new JSONObject().put("code", 1)).put("data",
				new JSONObject().put("least", least).put("new", newest).put("url", url).put("note", "修复若干问题。")));
		return p;
	}

	private Notification notification() {
		// 1024 is the id under which the daemon posts its download notification.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1024);
	}
}
