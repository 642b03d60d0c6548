package cn.com.calvevan.anhuilvyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import travelserver.TravelServer;

/**
 * Starts the travel-server stand-in on a free loopback port, points the app's main_server setting at
 * it, and lets the app bind its two services as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected TravelServer server;
	protected Application app;
	private final List<Activity> shown = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = TravelServer.start(0);
		app = RuntimeEnvironment.getApplication();
		prefs().edit().putString("main_server", "http://127.0.0.1:" + server.port() + "/")
				.putInt("latest_version", 1).commit();
		bindable(DaemonService.class);
		bindable(LocationService.class);
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity a) { shown.add(a); }
			public void onActivityPaused(Activity a) { shown.remove(a); }
			public void onActivityCreated(Activity a, Bundle b) {}
			public void onActivityStarted(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
	}

	/** Pauses what the test left on screen, so that timers it runs (the home carousel) stop with it. */
	@After
	public void stopServer() {
		for (Activity a : new ArrayList<>(shown))
			if (shown.contains(a))
				((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnPause(a);
		server.stop();
	}

	protected SharedPreferences prefs() {
		return app.getSharedPreferences("app_settings", 0);
	}

	private void bindable(Class<? extends Service> type) {
		Service service = Robolectric.buildService(type).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type),
				service.onBind(new Intent(app, type)));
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
}
