/*
 * Tests the home screen's grid of blocks and the custom screen that switches them on and off or
 * reorders them. The helper blocks flattens the grid's rows into one list of cells, and titles
 * joins the name of each cell that has one. The first test clicks blocks and buttons and checks
 * which screen each starts. The other two tests change the blocks through the custom screen or
 * through PrefsManager.saveBlocks, then build the home screen again and compare the titles it
 * shows.
 */
package cn.com.calvevan.anhuilvyou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.com.calvevan.anhuilvyou.model.BlockConfig;
import cn.com.calvevan.wuhulvyou.R;
import com.framework.base.PrefsManager;

public class CustomBlocksTest extends AppTestBase {

	static final String ALL = "安徽印象 新闻资讯 美食 酒店 景点 线路 旅行社 购物 娱乐 精品路线 我的 自定义";

	@Test
	public void homeShowsBlockPageAndOpensScreens() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(R.id.switcher)).getAdapter().getCount());
		assertEquals("1/1", ((TextView) home.findViewById(R.id.page)).getText().toString());
		assertEquals(ALL, titles(home));
		// The list types for blocks 0 to 9; block 0 opens ImpressionActivity, the rest
		// NormalListActivity, and blocks 10 and 11 are not clicked here.
		int[] lists = {0, 20, 3, 4, 5, 6, 7, 9, 10, 23};
		for (int i = 0; i < lists.length; i++) {
			blocks(home).get(i).performClick();
			Intent next = nextStarted(home);
			assertEquals((i == 0 ? ImpressionActivity.class : NormalListActivity.class).getName(), next.getComponent().getClassName());
			assertEquals(lists[i], next.getIntExtra("list type", 0));
		}
		int[] buttons = {R.id.account_btn, R.id.search, R.id.map};
		Class<?>[] screens = {SettingsActivity.class, SearchActivity.class, MapActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
		}
	}

	@Test
	public void blocksSwitchedOffInCustomLeaveHome() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Block 11 is the last title in ALL and opens the custom screen for a result, so the
		// started intent is read from the for-result queue.
		blocks(home).get(11).performClick();
		Intent next = shadowOf(home).getNextStartedActivityForResult().intent;
		ActivityController<CustomActivity> custom = Robolectric.buildActivity(CustomActivity.class, next).setup();
		LinearLayout rows = custom.get().findViewById(R.id.continer);
		// Eleven rows: every title in ALL except the last.
		assertEquals(11, rows.getChildCount());
		ImageView icon = rows.getChildAt(1).findViewById(R.id.image);
		assertEquals(R.drawable.block_news_bg, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("新闻资讯", ((Switch) rows.getChildAt(1).findViewById(R.id.switch1)).getText().toString());
		rows.getChildAt(1).findViewById(R.id.switch1).performClick();
		// Rows 1 and 10 follow ALL's order, so these two clicks switch off the second and eleventh
		// titles.
		rows.getChildAt(10).findViewById(R.id.switch1).performClick();
		custom.get().findViewById(R.id.back).performClick();
		assertTrue(custom.get().isFinishing());
		custom.pause().stop().destroy();
		// Even a cancelled result makes home rebuild its grid, which now lacks both switched-off
		// titles.
		shadowOf(home).receiveResult(next, Activity.RESULT_CANCELED, null);
		assertEquals("安徽印象 美食 酒店 景点 线路 旅行社 购物 娱乐 精品路线 自定义", titles(home));
	}

	@Test
	public void savedOrderAndStatusAreReadBack() {
		ArrayList<BlockConfig> configs = new ArrayList<BlockConfig>();
		for (int i = 0; i < 11; i++) {
			BlockConfig c = new BlockConfig();
			c.position = i;
			// Position i gets index 10 − i, so position 0 sorts last and position 10 first; status
			// is false only for position 2, the third title in ALL.
			c.indexValue = 10 - i;
			c.status = i != 2;
			configs.add(c);
		}
		new PrefsManager(app).saveBlocks(configs);
		String reversed = "我的 精品路线 娱乐 购物 旅行社 线路 景点 酒店 新闻资讯 安徽印象 自定义";
		assertEquals(reversed, titles(Robolectric.buildActivity(HomeActivity.class).setup().get()));
		ActivityController<CustomActivity> custom = Robolectric.buildActivity(CustomActivity.class).setup();
		LinearLayout rows = custom.get().findViewById(R.id.continer);
		// The custom screen still lists the switched-off block; in the reversed order of all
		// eleven it sits at row 8.
		Switch foods = rows.getChildAt(8).findViewById(R.id.switch1);
		assertEquals("美食", foods.getText().toString());
		assertFalse(foods.isChecked());
		// Pausing the custom screen must keep the saved order, as the home screen built after it
		// shows.
		custom.pause();
		assertEquals(reversed, titles(Robolectric.buildActivity(HomeActivity.class).setup().get()));
	}

	private static List<View> blocks(Activity home) {
		ViewGroup grid = home.findViewById(R.id.grid);
		List<View> cells = new ArrayList<View>();
		for (int r = 0; r < grid.getChildCount(); r++)
			for (int c = 0; c < ((ViewGroup) grid.getChildAt(r)).getChildCount(); c++)
				cells.add(((ViewGroup) grid.getChildAt(r)).getChildAt(c));
		return cells;
	}

	/**
	 * Cells without a name view are skipped; the trailing space is trimmed, and an empty grid
	 * gives "".
	 */
	private static String titles(Activity home) {
		StringBuilder b = new StringBuilder();
		for (View cell : blocks(home))
			if (cell.findViewById(R.id.name) != null)
				b.append(((TextView) cell.findViewById(R.id.name)).getText()).append(' ');
		return b.toString().trim();
	}
}
