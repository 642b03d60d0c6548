package cn.com.calvevan.anhuilvyou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import cn.com.calvevan.wuhulvyou.R;

public class LaunchTest extends AppTestBase {

	@Test
	public void launch() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Intent next = nextStarted(start);
		assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class, next).setup();
		TabActivity tab = tabs.get();
		final Home2Activity home = (Home2Activity) tab.getLocalActivityManager().getCurrentActivity();
		final Gallery topics = (Gallery) home.findViewById(R.id.topic);
		waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() > 0);
		System.out.println("TOPICS " + topics.getAdapter().getCount() + " " + topics.getAdapter().getItem(0));
		// Leaving the home screen stops its topic timer, which would go on scrolling in later tests.
		tabs.pause();
	}
}
