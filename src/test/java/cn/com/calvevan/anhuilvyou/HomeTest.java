/*
 * Robolectric tests of the launch guide, the home tab's topic gallery, the circle menu and the web
 * page screen, using AppTestBase's prefs, server, waitFor and nextStarted. Each test builds
 * activities, advances the main looper so posted delays run, and then checks the Intent the screen
 * started by its target class and extras. lit reads which dot of a position row carries the
 * highlight drawable. home reaches the Home2Activity that a TabActivity hosts as its current local
 * activity.
 */
package cn.com.calvevan.anhuilvyou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.concurrent.TimeUnit;

import cn.com.calvevan.anhuilvyou.widgets.MyGallery;
import cn.com.calvevan.wuhulvyou.R;

public class HomeTest extends AppTestBase {

	/**
	 * Runs the main looper's tasks that fall due within ms of simulated time, so delayed posts
	 * fire without real waiting.
	 */
	private void settle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	/**
	 * The i-th child must be an ImageView, and the dot counts as lit only when its drawable was
	 * built from R.drawable.point_hl.
	 */
	private static boolean lit(LinearLayout dots, int i) {
		return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.point_hl;
	}

	/**
	 * A null Intent, meaning nothing was started, throws at getComponent rather than failing the
	 * assertion.
	 */
	private Intent started(Activity from, Class<?> type) {
		Intent i = nextStarted(from);
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	private Home2Activity home() {
		// setup runs the whole create-start-resume sequence, so the tab host already shows its
		// first tab when the cast reads it.
		TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
		return (Home2Activity) tab.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void guideShowsOnFirstStartOnly() throws Exception {
		// Clearing latest_version is what gives this run the first-start path the test expects.
		prefs().edit().remove("latest_version").commit();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// 2.5 s of looper time is long enough that a start without the guide would already have
		// happened, as the second run below shows.
		settle(2500);
		assertNull(nextStarted(start));
		MyGallery guide = (MyGallery) start.findViewById(R.id.guide);
		LinearLayout dots = (LinearLayout) start.findViewById(R.id.pos_show);
		assertEquals(5, guide.getCount());
		assertEquals(5, dots.getChildCount());
		// The jump to the last page, index 4, must move the highlight from dot 0 to dot 4.
		guide.setSelection(4);
		settle(100);
		assertTrue(lit(dots, 4) && !lit(dots, 0));
		View button = guide.getSelectedView().findViewById(R.id.start_btn);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		started(start, TabActivity.class);

		// This run reuses the prefs the first run left, so it must go straight on to the tabs.
		StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
		settle(2500);
		started(again, TabActivity.class);
	}

	@Test
	public void topicsScrollAndOpenTheirPage() throws Exception {
		Home2Activity home = home();
		MyGallery topics = (MyGallery) home.findViewById(R.id.topic);
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.pos_show);
		waitFor(() -> topics.getCount() == 2);
		assertEquals("江城夏夜", ((TextView) topics.getSelectedView().findViewById(R.id.name)).getText().toString());
		assertEquals(2, dots.getChildCount());
		// Real time is slept here because the gallery's advance is timed by a real-time timer, not
		// by the looper.
		Thread.sleep(6500);
		for (int i = 0; i < 50; i++) { // the step flings, which needs the clock to run between frames
			// Fifty 20 ms frames give the fling one simulated second, with one posted task run per
			// frame.
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(1, topics.getSelectedItemPosition());
		assertTrue(lit(dots, 1));
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make a tap on the selected topic, which
		// is now the second one.
		topics.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 90, 0));
		topics.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 160, 90, 0));
		Intent page = started(home, FileActivity.class);
		assertNull(nextStarted(home));
		assertTrue(page.getStringExtra("url").endsWith("/files/page/p2.html"));
		assertEquals("古城新貌", page.getStringExtra("title"));
		// onFling is called directly, with a null first event and velocityX 2000, to check that
		// the gallery reports the fling as handled.
		assertTrue(topics.onFling(null, MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 60, 90, 0), 2000, 0));
	}

	@Test
	public void circleMenuOpensEachScreen() throws Exception {
		Home2Activity home = home();
		started(click(home, R.id.id_block_info), InfoActivity.class);
		started(click(home, R.id.id_block_anhui), ImpressionActivity.class);
		// Each pair holds a menu button id and the list type that the NormalListActivity intent
		// must carry.
		int[][] lists = { { R.id.id_block_news, 20 }, { R.id.id_block_foods, 3 }, { R.id.id_block_hotel, 4 },
				{ R.id.id_block_scenics, 5 }, { R.id.id_block_shopping, 9 }, { R.id.id_block_entertainment, 10 },
				{ R.id.id_block_fine_route, 23 } };
		for (int[] l : lists)
			assertEquals(l[1], started(click(home, l[0]), NormalListActivity.class).getIntExtra("list type", 0));
	}

	@Test
	public void webPageLoadsReloadsAndReturnsHome() throws Exception {
		ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class).setup();
		tabs.get().findViewById(R.id.tab1).performClick();
		String url = "http://127.0.0.1:" + server.port() + "/files/page/p1.html";
		FileActivity page = Robolectric.buildActivity(FileActivity.class,
				new Intent(app, FileActivity.class).putExtra("url", url).putExtra("title", "江城夏夜")).setup().get();
		assertEquals("江城夏夜", ((TextView) page.findViewById(R.id.title_txt)).getText().toString());
		WebView web = (WebView) page.findViewById(R.id.web_view);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		web.loadUrl("about:blank");
		page.findViewById(R.id.share).performClick();
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		page.findViewById(R.id.home).performClick();
		// Delivering the started intent to the same running TabActivity must bring its home tab
		// back.
		tabs.newIntent(started(page, TabActivity.class));
		assertTrue(tabs.get().getLocalActivityManager().getCurrentActivity() instanceof Home2Activity);
	}

	private static Activity click(Activity a, int id) {
		a.findViewById(id).performClick();
		return a;
	}
}
