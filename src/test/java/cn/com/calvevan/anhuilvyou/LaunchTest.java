/*
 * Robolectric tests of the launch path from StartActivity into the tabs and of the tab bar. The
 * first test waits out the start delay on the looper, rebuilds TabActivity from the very Intent
 * StartActivity issued, and polls until the home gallery's adapter holds the two topics from the
 * test server. The second test clicks through every tab and then checks the two-step back exit.
 */
package cn.com.calvevan.anhuilvyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.wuhulvyou.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends AppTestBase {

	/** StartActivity leads to the tabs, whose home tab shows the stand-in's topics (printed for the README's run). */
	@Test
	public void launchShowsHomeTopics() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Three seconds of looper time cover StartActivity's delay before it starts the tabs.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Intent next = nextStarted(start);
		assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
		TabActivity tab = Robolectric.buildActivity(TabActivity.class, next).setup().get();
		Home2Activity home = (Home2Activity) tab.getLocalActivityManager().getCurrentActivity();
		final Gallery topics = (Gallery) home.findViewById(R.id.topic);
		waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 2);
		System.out.println("Home tab: " + ((TextView) tab.findViewById(R.id.tab0).findViewById(R.id.text)).getText());
		for (Summary topic : home.topics) {
			System.out.println("  topic: " + topic.getSecondaryValue() + "  " + topic.getStatus());
		}
		assertEquals("江城夏夜", home.topics.get(0).getSecondaryValue());
	}

	@Test
	public void tabsShowTheirScreensAndBackTwiceLeaves() {
		TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
		// tabIds and screens pair by index, and tab0 comes last so the loop ends back on home.
		int[] tabIds = { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab0 };
		Class<?>[] screens = { SearchActivity.class, MapActivity.class, SettingsActivity.class, Home2Activity.class };
		for (int i = 0; i < tabIds.length; i++) {
			tab.findViewById(tabIds[i]).performClick();
			assertEquals(screens[i], tab.getLocalActivityManager().getCurrentActivity().getClass());
		}
		// The first back press only shows exit_msg as a toast and keeps the activity. The second
		// press finishes it.
		tab.onBackPressed();
		assertEquals(tab.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
		assertFalse(tab.isFinishing());
		tab.onBackPressed();
		assertTrue(tab.isFinishing());
	}
}
