/*
 * Robolectric tests of the list screens: filtered place lists, paging, news and page lists,
 * impressions, the info menu and the search tab, all fed by the TravelServer in server. Helpers
 * open whatever activity an Intent names, read a row's name by inflating it through the adapter,
 * tap rows, hand a scroll position straight to the list's OnScrollListener, and tap entries in the
 * city or type picker. Rows load off the main thread, so every check after a load polls with
 * waitFor on the adapter count or the first row. morePlaces edits the server's seed data by
 * reflection so that lists run past one page.
 */
package cn.com.calvevan.anhuilvyou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import travelserver.TravelServer;
import cn.com.calvevan.wuhulvyou.R;

public class ListTest extends AppTestBase {

	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(Intent i) throws Exception {
		// Building from the class named in the Intent lets a test follow an Intent returned by
		// started into the next screen. The cast to T is unchecked.
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
	}

	private NormalListActivity list(int type) throws Exception {
		return open(new Intent(app, NormalListActivity.class).putExtra("list type", type));
	}

	private static ListView rows(Activity a) {
		return (ListView) a.findViewById(R.id.list);
	}

	private static int count(ListView l) {
		// A list with no adapter yet counts as zero rows, so waitFor conditions can poll before
		// the first load.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
	}

	private static String name(ListView l, int pos) {
		// With a null convertView the adapter inflates a fresh row, so the name does not depend on
		// what is on screen.
		return ((TextView) l.getAdapter().getView(pos, null, l).findViewById(R.id.name)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void tap(ListView l, int pos) {
		// The position is passed as the row id too.
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
	}

	/** The list shows rows first..first+5 of what it holds, as a scroll would report it. */
	private static void scroll(ListView l, int first) {
		AbsListView.OnScrollListener s = shadowOf(l).getOnScrollListener();
		// The visible count is fixed at 6: with 20 rows, first 14 shows rows 14 to 19 and reaches
		// the last row, while first 10 stops at row 15.
		s.onScroll(l, first, 6, l.getCount());
	}

	private Intent started(Activity from, Class<?> type) {
		Intent i = nextStarted(from);
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Taps the city or type button, then the named entries of the picker's lists. */
	private void pick(Activity a, int button, String... names) throws Exception {
		a.findViewById(button).performClick();
		// The picker panel is the second child of list_root.
		View panel = ((ViewGroup) a.findViewById(R.id.list_root)).getChildAt(1);
		// The first name is picked from list and the second from sublist, so names may hold one or
		// two entries.
		int[] lists = { R.id.list, R.id.sublist };
		for (int n = 0; n < names.length; n++) {
			ListView l = (ListView) panel.findViewById(lists[n]);
			String wanted = names[n];
			// The wanted entry may not be in the adapter yet when the panel opens, so both
			// conditions are polled together.
			waitFor(() -> panel.getVisibility() == View.VISIBLE && indexOf(l, wanted) >= 0);
			tap(l, indexOf(l, wanted));
		}
		// After the last pick the panel must be hidden again.
		assertEquals(View.GONE, panel.getVisibility());
	}

	private static int indexOf(ListView l, String item) {
		for (int i = 0; i < count(l); i++)
			if (item.equals(l.getAdapter().getItem(i)))
				return i;
		return -1;
	}

	/** Adds copies of the food place 8 (in 芜湖) to the stand-in's data, so that its lists run to two pages. */
	@SuppressWarnings("unchecked")
	private void morePlaces(int n) throws Exception {
		// seed is a private instance field of the running server; its "places" list is changed in
		// place.
		Field seed = TravelServer.class.getDeclaredField("seed");
		seed.setAccessible(true);
		List<Map<String, Object>> places = (List<Map<String, Object>>) ((Map<String, Object>) seed.get(server)).get("places");
		for (int i = 0; i < n; i++) {
			// Each copy is a shallow copy of the eighth place with bid "8" plus the counter, so n
			// = 22 gives bids 80 through 821.
			Map<String, Object> copy = new LinkedHashMap<>(places.get(7));
			copy.put("bid", "8" + i);
			places.add(copy);
		}
	}

	@Test
	public void placeListFiltersByCityAndTypeAndOpensDetail() throws Exception {
		NormalListActivity spots = list(5);
		ListView rows = rows(spots);
		assertEquals("景点", text(spots, R.id.title));
		// Before any filter this list holds four rows, headed by 镜湖.
		waitFor(() -> count(rows) == 4);
		assertEquals("镜湖", name(rows, 0));
		assertEquals("芜湖", text(spots, R.id.city_text));
		pick(spots, R.id.type_btn, "人文古迹");
		waitFor(() -> count(rows) == 1 && name(rows, 0).equals("芜湖古城"));
		// A city pick takes a city and then a district, and city_text shows the two joined.
		pick(spots, R.id.city_btn, "黄山", "屯溪区");
		waitFor(() -> count(rows) == 1 && name(rows, 0).equals("屯溪老街"));
		assertEquals("黄山屯溪区", text(spots, R.id.city_text));
		tap(rows, 0);
		Intent detail = started(spots, DetailActivity.class);
		assertEquals(0, detail.getIntExtra("detail type", -1));
		assertEquals("6", detail.getStringExtra("detail id"));
		assertEquals("屯溪老街", detail.getStringExtra("detail name"));
	}

	@Test
	public void pagesLoadInTurnStopAtTheLastAndRestartOnAFilter() throws Exception {
		// The 22 copies make the foods list longer than one 20-row page.
		morePlaces(22);
		NormalListActivity foods = list(3);
		ListView rows = rows(foods);
		waitFor(() -> count(rows) == 20);
		int port = server.port();
		// The port is kept so the restart below reuses it. With the server down, the scrolls that
		// follow start a page load that fails.
		server.stop();
		scroll(rows, 10);
		scroll(rows, 11);
		// The failing task must finish before the restart, or it could race with the new server.
		waitFor(() -> foods.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
		server = TravelServer.start(port);
		// The restarted server is a new instance, so its seed needs the copies again.
		morePlaces(22);
		// The server is back and the list shows its last row: the failed page loads now.
		scroll(rows, 14);
		// 23 rows means a second page of 3 joined the first 20.
		waitFor(() -> count(rows) == 23);
		// Scrolling back to 12 must start no new load, so the task object stays the same.
		Object last = foods.loadTask;
		scroll(rows, 12);
		assertSame(last, foods.loadTask);
		waitFor(() -> foods.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
		// Still 23 rows: the last page was already reached.
		assertEquals(23, count(rows));
		// A filter starts over from the first page and leaves one row.
		pick(foods, R.id.city_btn, "合肥", "庐阳区");
		waitFor(() -> count(rows) == 1 && name(rows, 0).equals("同庆楼"));
		tap(rows, 0);
		assertEquals(1, started(foods, DetailActivity.class).getIntExtra("detail type", -1));
	}

	@Test
	public void newsCategoriesOpenTheirNewsAndArticles() throws Exception {
		NormalListActivity types = list(20);
		ListView rows = rows(types);
		waitFor(() -> count(rows) == 2);
		assertEquals("旅游资讯", name(rows, 0));
		tap(rows, 0);
		NormalListActivity news = open(started(types, NormalListActivity.class));
		ListView items = rows(news);
		assertEquals("新闻资讯", text(news, R.id.title));
		waitFor(() -> count(items) == 2);
		assertEquals("黄山开通新索道", name(items, 0));
		tap(items, 0);
		Intent page = started(news, FileActivity.class);
		assertTrue(page.getStringExtra("url").endsWith("/files/page/n1.html"));
		assertEquals("黄山开通新索道", page.getStringExtra("title"));
	}

	@Test
	public void listsOfPagesOpenTheirPages() throws Exception {
		// Each row holds the list type, the expected title, the row count, the first row's name
		// and the page file name.
		Object[][] lists = { { 23, "精品路线", 1, "芜湖两日游", "r1" }, { 28, "体育", 2, "江边骑行", "s1" }, { 29, "新茶", 1, "涌溪火青", "t2" },
				{ 30, "出境游常见问题", 2, "景区门票可以网上买吗？", "c1" }, { 31, "出境知识", 1, "登山装备常识", "c3" }, { 32, "办理护照", 1, "港澳通行证办理", "c4" } };
		for (Object[] l : lists) {
			NormalListActivity a = list((Integer) l[0]);
			ListView rows = rows(a);
			assertEquals(l[1], text(a, R.id.title));
			waitFor(() -> count(rows) == (Integer) l[2]);
			assertEquals(l[3], name(rows, 0));
			tap(rows, 0);
			Intent page = started(a, FileActivity.class);
			assertTrue(page.getStringExtra("url").endsWith("/files/page/" + l[4] + ".html"));
			assertEquals(l[3], page.getStringExtra("title"));
		}
	}

	@Test
	public void impressionsShowIntroVideoAndTypeLists() throws Exception {
		ImpressionActivity impression = open(new Intent(app, ImpressionActivity.class));
		LinearLayout types = (LinearLayout) impression.findViewById(R.id.container);
		waitFor(() -> types.getChildCount() == 2);
		TextView intro = (TextView) impression.findViewById(R.id.intro_ellipsis);
		assertEquals("山水安徽，徽风皖韵。", intro.getText().toString().trim());
		// The intro starts clamped to 4 lines, and a click lifts the limit to Integer.MAX_VALUE.
		assertEquals(4, intro.getMaxLines());
		intro.performClick();
		assertEquals(Integer.MAX_VALUE, intro.getMaxLines());
		impression.findViewById(R.id.video_thumb).performClick();
		Intent video = nextStarted(impression);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("video/*", video.getType());
		assertTrue(video.getDataString().endsWith("/files/media/ah.wav"));
		assertEquals("徽州文化", ((TextView) types.getChildAt(0).findViewById(R.id.name)).getText().toString());
		types.getChildAt(0).performClick();
		NormalListActivity items = open(started(impression, NormalListActivity.class));
		ListView rows = rows(items);
		assertEquals("徽州文化", text(items, R.id.title));
		waitFor(() -> count(rows) == 2);
		assertEquals("徽派建筑", name(rows, 0));
		tap(rows, 0);
		assertTrue(started(items, FileActivity.class).getStringExtra("url").endsWith("/files/page/i1.html"));
	}

	@Test
	public void infoMenuOpensPagesListsAndWeather() throws Exception {
		InfoActivity info = open(new Intent(app, InfoActivity.class));
		ListView rows = rows(info);
		// The info menu has six fixed rows, so no wait is needed.
		assertEquals(6, count(rows));
		tap(rows, 0);
		Intent bus = started(info, FileActivity.class);
		assertEquals("http://www.whsgj.com/info.asp?base_id=8", bus.getStringExtra("url"));
		assertEquals("公交", bus.getStringExtra("title"));
		tap(rows, 1);
		assertEquals("自行车", started(info, FileActivity.class).getStringExtra("title"));
		// Rows 3 to 5 open list types 27 + i, e.g. row 3 opens type 30.
		for (int i = 3; i < 6; i++) {
			tap(rows, i);
			assertEquals(27 + i, started(info, NormalListActivity.class).getIntExtra("list type", 0));
		}
		tap(rows, 2);
		WeatherForecastActivity weather = open(started(info, WeatherForecastActivity.class));
		ListView days = (ListView) weather.findViewById(R.id.forecast_list);
		waitFor(() -> count(days) == 2);
		assertEquals("黄山天气预报", text(weather, R.id.title));
	}

	@Test
	public void searchTabFindsByKeywordTypeOrCity() throws Exception {
		morePlaces(22);
		TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
		tab.findViewById(R.id.tab1).performClick();
		SearchActivity search = (SearchActivity) tab.getLocalActivityManager().getCurrentActivity();
		ListView rows = rows(search);
		// Searching with an empty keyword shows an alert carrying lack_keywords instead of
		// loading.
		search.findViewById(R.id.search_btn).performClick();
		assertEquals(search.getString(R.string.lack_keywords),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		EditText keyword = (EditText) search.findViewById(R.id.search_keyword);
		keyword.setText("耿福兴");
		search.findViewById(R.id.search_btn).performClick();
		// Keyword results page like the lists: 20 rows, then a scroll brings 23, and row 22 is the
		// copy with bid 821.
		waitFor(() -> count(rows) == 20);
		scroll(rows, 10);
		waitFor(() -> count(rows) == 23);
		tap(rows, 22);
		Intent detail = started(search, DetailActivity.class);
		assertEquals("821", detail.getStringExtra("detail id"));
		assertEquals("耿福兴", detail.getStringExtra("detail name"));
		// With the keyword cleared, the type pick alone drives the search.
		keyword.setText("");
		pick(search, R.id.type_btn, "人文古迹");
		waitFor(() -> count(rows) == 3 && name(rows, 0).equals("芜湖古城"));
		pick(search, R.id.city_btn, "黄山", "屯溪区");
		waitFor(() -> count(rows) == 1 && name(rows, 0).equals("屯溪老街"));
	}
}
