/*
 * Robolectric tests of the map tab and of the map opened from a detail screen, built on the map
 * library's MapView, overlays and GeoPoint. position sets the GPS provider's last known fix, which
 * the tests do before opening the map. mapTab keeps one TabActivity per test and switches it to
 * the map tab, so a second call gives a new MapActivity in the same host. The tap and search
 * helpers idle the main looper afterwards so posted work runs; the other checks idle it
 * explicitly. The view is kept in prefs under map_zoom_level and map_latitude.
 */
package cn.com.calvevan.anhuilvyou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MKMapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.com.calvevan.wuhulvyou.R;

public class MapTest extends AppTestBase {

	private TabActivity tab;

	private void position(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** The home tab's gallery plays on a real-time timer once loaded; leaving the tab stops it. */
	private MapActivity mapTab() throws Exception {
		// tab is created once per test and reused, which the view-restore test depends on.
		if (tab == null) {
			tab = Robolectric.buildActivity(TabActivity.class).setup().get();
		}
		Gallery topics = (Gallery) tab.getLocalActivityManager().getCurrentActivity().findViewById(R.id.topic);
		// The wait for the gallery's first load comes before the switch to the map tab.
		waitFor(() -> topics.getCount() > 0);
		tab.findViewById(R.id.tab2).performClick();
		return (MapActivity) tab.getLocalActivityManager().getCurrentActivity();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static MapView mapView(MapActivity map) {
		return (MapView) map.findViewById(R.id.map_view);
	}

	private static void assertCentre(MapActivity map, double lat, double lng, float zoom) {
		MKMapStatus status = mapView(map).getMapStatus();
		// Coordinates compare as microdegrees truncated by the int cast, e.g. 31.5 becomes
		// 31500000. Zoom must match exactly.
		assertEquals((int) (lat * 1e6), status.targetGeo.getLatitudeE6());
		assertEquals((int) (lng * 1e6), status.targetGeo.getLongitudeE6());
		assertEquals(zoom, status.zoom, 0);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Overlay> T overlay(MapActivity map, Class<T> type) {
		for (Overlay o : mapView(map).getOverlays()) {
			if (type.isInstance(o)) {
				return (T) o;
			}
		}
		return null;
	}

	private static void search(MapActivity map, String keyword) {
		EditText box = (EditText) map.findViewById(R.id.search_keyword);
		box.setText(keyword);
		// Sending IME_ACTION_SEARCH to the box runs the search the way the keyboard's search key
		// would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	@Test
	public void opensOnDefaultView() throws Exception {
		MapActivity map = mapTab();
		idle();
		assertEquals("地图", ((TextView) map.findViewById(R.id.bar_title)).getText());
		// With no fix set in this test, the map opens at 32.0, 117.0 and zoom 15.
		assertCentre(map, 32.0, 117.0, 15);
		assertTrue(map.findViewById(R.id.zoom_in_btn).isEnabled());
		assertTrue(map.findViewById(R.id.zoom_out_btn).isEnabled());
	}

	@Test
	public void showsAndReturnsToMyPosition() throws Exception {
		position(31.5, 117.5);
		MapActivity map = mapTab();
		idle();
		assertNotNull(overlay(map, MyLocationOverlay.class));
		assertCentre(map, 31.5, 117.5, 15);
		// Moving the centre away first shows that the locate button is what brings it back.
		mapView(map).getController().setCenter(new GeoPoint(31000000, 117000000));
		map.findViewById(R.id.locate_btn).performClick();
		idle();
		assertCentre(map, 31.5, 117.5, 15);
	}

	@Test
	public void detailMapButtonShowsThePlace() throws Exception {
		position(31.0, 118.0);
		Intent intent = new Intent(app, DetailActivity.class).putExtra("detail type", 1).putExtra("detail id", "1").putExtra("detail name", "黄山风景区");
		final DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		waitFor(() -> ((TextView) detail.findViewById(R.id.distance)).getText().length() > 0);
		// The distance is shown relative to the fix set at 31.0, 118.0.
		assertEquals("距离 97.8 公里", ((TextView) detail.findViewById(R.id.distance)).getText().toString());
		detail.findViewById(R.id.map_btn).performClick();
		MapActivity map = Robolectric.buildActivity(MapActivity.class, nextStarted(detail)).setup().get();
		idle();
		assertEquals("黄山风景区", overlay(map, ItemizedOverlay.class).getItem(0).getTitle());
		assertCentre(map, 30.1322, 118.1675, 15);
	}

	@Test
	public void nearbySearch() throws Exception {
		position(32.0, 117.0);
		MapActivity map = mapTab();
		idle();
		search(map, "酒店");
		ItemizedOverlay<?> markers = overlay(map, ItemizedOverlay.class);
		assertEquals("长丰路口酒店", markers.getItem(0).getTitle());
		assertEquals("岗集商务酒店", markers.getItem(1).getTitle());
		assertCentre(map, 32.0052, 117.0061, 15);
		search(map, "博物馆");
		assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
		// A null result with error code 1 must give the error toast, not the empty-result toast.
		map.new SearchListener().onGetPoiResult(null, 0, 1);
		assertEquals("搜索出错", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void categoryFillsKeyword() throws Exception {
		MapActivity map = mapTab();
		idle();
		ListView list = (ListView) map.findViewById(R.id.search_category_list);
		map.findViewById(R.id.search_category_layout).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		// Row 1 fills the keyword, and the list is hidden with INVISIBLE rather than GONE.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("餐饮", ((TextView) map.findViewById(R.id.search_keyword)).getText().toString());
		assertEquals(View.INVISIBLE, list.getVisibility());
	}

	@Test
	public void markerBubbleRouteAndNavigate() throws Exception {
		position(32.0, 117.0);
		MapActivity map = mapTab();
		idle();
		search(map, "酒店");
		MapView view = mapView(map);
		// Taps 4 px above the view's centre, which must hit the first result's marker and open its
		// bubble.
		tap(view, view.getWidth() / 2, view.getHeight() / 2 - 4);
		assertEquals("长丰路口酒店", ((TextView) map.findViewById(R.id.title)).getText());
		map.findViewById(R.id.route_btn).performClick();
		idle();
		assertNotNull(overlay(map, RouteOverlay.class));
		map.findViewById(R.id.navigate_btn).performClick();
		assertEquals("无法启动导航", ShadowToast.getTextOfLatestToast());
		position(31.99, 117.0); // a new fix: the same marker's route starts from there
		map.findViewById(R.id.locate_btn).performClick();
		idle();
		map.findViewById(R.id.route_btn).performClick();
		idle();
		MKRoute route = ReflectionHelpers.getField(overlay(map, RouteOverlay.class), "route");
		// 31.99 degrees is 31990000 in microdegrees, so the route starts at the new fix.
		assertEquals(31990000, route.getPoints().get(0).getLatitudeE6());
		// A tap near the corner, away from any marker, closes the bubble and drops the route.
		tap(view, 2, 2);
		assertNull(map.findViewById(R.id.title));
		assertNull(overlay(map, RouteOverlay.class));
	}

	@Test
	public void zoomButtonsStopAtLimits() throws Exception {
		prefs().edit().putFloat("map_zoom_level", 19).commit();
		MapActivity map = mapTab();
		View in = map.findViewById(R.id.zoom_in_btn), out = map.findViewById(R.id.zoom_out_btn);
		assertFalse(in.isEnabled());
		assertTrue(out.isEnabled());
		// Sixteen zoom-outs take the stored 19 down to 3, and zoom-in stays enabled after each
		// one.
		for (int i = 0; i < 16; i++) {
			out.performClick();
			assertTrue(in.isEnabled());
		}
		assertFalse(out.isEnabled());
		assertEquals(3, mapView(map).getMapStatus().zoom, 0);
	}

	@Test
	public void remembersTheView() throws Exception {
		position(31.5, 117.5);
		MapActivity map = mapTab();
		idle();
		map.findViewById(R.id.zoom_in_btn).performClick();
		// Leaving for home and reopening the map builds a new MapActivity, which must restore the
		// centre and the zoom, 15 + 1 = 16, from prefs.
		tab.findViewById(R.id.tab0).performClick();
		MapActivity again = mapTab();
		assertNotSame(map, again);
		assertCentre(again, 31.5, 117.5, 16);
		assertEquals(16, prefs().getFloat("map_zoom_level", 0), 0);
		assertEquals(31500000, prefs().getInt("map_latitude", 0));
	}
}
