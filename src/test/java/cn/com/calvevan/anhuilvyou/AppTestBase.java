package cn.com.calvevan.anhuilvyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.com.calvevan.anhuilvyou.widgets.MyGallery;
import cn.com.calvevan.wuhulvyou.R;

import travelserver.TravelServer;

/**
 * Starts the travel-server stand-in on a free loopback port, points the app's main_server setting at
 * it, and lets the app bind its two services as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected TravelServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = TravelServer.start(0);
		app = RuntimeEnvironment.getApplication();
		prefs().edit().putString("main_server", "http://127.0.0.1:" + server.port() + "/")
				.putInt("latest_version", 1).commit();
		bindable(DaemonService.class);
		bindable(LocationService.class);
	}

	@After
	public void stopServer() {
		// The home topics' auto-scroll runs on a real-time timer that would fire into a later test.
		for (Activity a : (List<Activity>) ReflectionHelpers.getField(((AnhuiLvyouApp) app).getActivityStack(), "activities")) {
			if (a instanceof Home2Activity) {
				((MyGallery) a.findViewById(R.id.topic)).stopAutoScroll();
			}
		}
		server.stop();
	}

	protected SharedPreferences prefs() {
		return app.getSharedPreferences("app_settings", 0);
	}

	private void bindable(Class<? extends Service> type) {
		Service service = Robolectric.buildService(type).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
				new ComponentName(app, type), service.onBind(new Intent(app, type)));
	}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	/** The activity that the Android host was last asked to start. */
	protected Intent nextStarted(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * The host has no media store: this one scans a file into a content address, as Android does with a camera's
	 * file output, and resolves content addresses to their files.
	 */
	public static class MediaStoreProvider extends ContentProvider {
		static final Map<Uri, String> images = new HashMap<Uri, String>();

		public boolean onCreate() {
			return true;
		}

		public Bundle call(String method, String arg, Bundle extras) {
			Uri uri = Uri.parse("content://media/external/images/media/" + (images.size() + 1));
			images.put(uri, arg);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, uri);
			return out;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			if (images.containsKey(uri))
				c.addRow(new Object[] { images.get(uri) });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
