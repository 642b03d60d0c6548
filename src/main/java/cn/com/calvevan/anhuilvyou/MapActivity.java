/*
 * Shows a Baidu map with the user's position, an optional target place passed in the launching
 * intent, and keyword search results as tappable markers whose bubble offers navigation and a
 * driving route. onCreate reads the intent, binds views, builds the listener objects, wires them,
 * restores the camera from the app-wide MapState and initialises the MKSearch. onResume
 * re-registers for location fixes and re-adds the target marker, because onPause clears every
 * overlay and saves the camera back to the app. Tapping a marker sets selectedItem, which the
 * bubble's navigate and route actions read; a new search result or the target marker replaces all
 * markers and drops any popup and route.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.util.Codec;
import com.common.util.DialogUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapStatus;
import com.baidu.mapapi.map.MKMapStatusChangeListener;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.com.calvevan.anhuilvyou.model.MapState;
import cn.com.calvevan.wuhulvyou.R;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity {

	private final static String TAG = "MapActivity";

	/**
	 * Set by analyzeIntent only when all three extras are present and neither coordinate is NaN;
	 * it makes onResume show the target marker and makes showLocation centre on the target instead
	 * of the user.
	 */
	boolean hasTarget = false;
	private double latitude;
	private double longitude;
	private String title;
	private float density = 1f;
	/**
	 * Latest location fix in E6 form; null until the first fix arrives, and openNavigation and
	 * searchDrivingRoute do nothing while it is null.
	 */
	GeoPoint userPoint;
	private GeoPoint targetPoint;

	/**
	 * Endpoints of the last driving request, compared by reference in searchDrivingRoute and reset
	 * to null when the user taps empty map.
	 */
	private GeoPoint routeStartPoint;
	private GeoPoint routeEndPoint;

	/**
	 * Created during construction on the UI thread; camera moves after a marker tap or a search
	 * result are posted here so they run after the current callback returns.
	 */
	private Handler handler = new Handler();

	private MKSearch search;
	private BMapManager mapManager;
	private MyLocationOverlay locationOverlay;
	private PopupOverlay popupOverlay;
	private MarkerOverlay markerOverlay;
	private RouteOverlay routeOverlay;
	/**
	 * Restored in restoreMapStatus and replaced in saveMapStatus; updateLocation moves its
	 * targetGeo to each fix, and searchPoi uses that point as the search centre.
	 */
	private MKMapStatus mapStatus;

	BDLocationListener locationListener;
	private MKSearchListener searchListener;
	private MKMapStatusChangeListener mapStatusListener;
	private MKMapTouchListener mapTouchListener;
	private MKMapViewListener mapViewListener;
	private PopupClickListener popupClickListener;

	/**
	 * Kept in step with markerOverlay's items; both are cleared and refilled together whenever
	 * markers are replaced.
	 */
	private List<PoiOverlayItem> markers = new ArrayList<PoiOverlayItem>();
	private PoiOverlayItem selectedItem;

	private List<SearchCategory> categories = new ArrayList<SearchCategory>();
	private CategoryAdapter categoryAdapter;

	/**
	 * Bound in onCreate and unbound in onDestroy, so it spans the whole activity lifetime.
	 */
	protected ServiceConnection serviceConnection = new MapServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getApp();
		// Used to scale the bubble offset in MarkerOverlay.onTap into pixels.
		density = AnhuiLvyouApp.getScreenDensity(this);

		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		bindAppService(serviceConnection);

		// Must run before onResume, which reads hasTarget to decide whether to show the target
		// marker.
		analyzeIntent();

		mapManager = getMapManager();

		// The layout must be set before initViews, because findViewById returns views only from
		// the current content view.
		setContentView(R.layout.activity_map);
		initViews();
		// initMap dereferences the views, so it has to follow initViews.
		initMap();
	}

	private TextView titleView;
	private ViewGroup categoryLayout;
	ListView categoryList;

	private ImageView searchButton;
	EditText searchKeyword;
	MapView mapView;

	private ImageView locateButton;
	private ImageView zoomInButton;
	private ImageView zoomOutButton;

	private ViewGroup bubbleView;
	private TextView bubbleTitle;
	private ImageView navigateButton;
	private ImageView routeButton;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.bar_title);
		categoryLayout = (ViewGroup) findViewById(R.id.search_category_layout);
		categoryList = (ListView) findViewById(R.id.search_category_list);
		searchButton = (ImageView) findViewById(R.id.search_btn);
		searchKeyword = (EditText) findViewById(R.id.search_keyword);
		mapView = (MapView) findViewById(R.id.map_view);

		locateButton = (ImageView) findViewById(R.id.locate_btn);
		zoomInButton = (ImageView) findViewById(R.id.zoom_in_btn);
		zoomOutButton = (ImageView) findViewById(R.id.zoom_out_btn);

		// init bubble view
		bubbleView = (ViewGroup) getLayoutInflater().inflate(R.layout.map_bubble, null);
		// The bubble is inflated without a parent and never added to the activity layout; it
		// becomes visible only through popupOverlay.showPopup in MarkerOverlay.onTap.
		bubbleTitle = (TextView) bubbleView.findViewById(R.id.title);
		navigateButton = (ImageView) bubbleView.findViewById(R.id.navigate_btn);
		routeButton = (ImageView) bubbleView.findViewById(R.id.route_btn);
	}

	/**
	 * Appends four entries without clearing the list first, so each call adds all four again; it
	 * is reached once per onCreate through initCategoryList.
	 */
	private void initCategories() {
		SearchCategory hotel = new SearchCategory();
		hotel.titleRes = R.string.type_hotel;
		categories.add(hotel);

		SearchCategory restaurant = new SearchCategory();
		restaurant.titleRes = R.string.type_food;
		categories.add(restaurant);

		SearchCategory bank = new SearchCategory();
		bank.titleRes = R.string.type_bank;
		categories.add(bank);

		SearchCategory gasStation = new SearchCategory();
		gasStation.titleRes = R.string.type_gas_station;
		categories.add(gasStation);
	}

	/**
	 * The adapter wraps the categories list itself, so entries added to that list later show up
	 * after the adapter is notified.
	 */
	private void initCategoryList() {
		initCategories();
		if (categoryAdapter == null) {
			categoryAdapter = new CategoryAdapter(this, categories);
		}
		categoryList.setAdapter(categoryAdapter);
		categoryList.setOnItemClickListener(new MapItemClickListener(this));
		categoryLayout.setOnClickListener(new MapPanelToggleListener(this));
	}

	private void initListeners() {
		titleView.setText(R.string.map);
		searchKeyword.setOnEditorActionListener(new MapSearchEditorListener(this));
		searchButton.setOnClickListener(new MapSearchClickListener(this));
		locateButton.setOnClickListener(new MapLocateClickListener(this));
		zoomInButton.setOnClickListener(new MapZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new MapZoomOutClickListener(this));

		initBubbleListeners();
		initCategoryList();
	}

	private void initBubbleListeners() {
		navigateButton.setOnClickListener(new MapBubbleNavigateClickListener(this));
		routeButton.setOnClickListener(new RouteSearchClickListener(this));
	}

	// Lets other classes of the package update the zoom buttons.
	static void checkMapZoomLevel(MapActivity activity, float zoomLevel) {
		activity.checkZoomLevel(zoomLevel);
	}

	/**
	 * Enables the zoom buttons from the current level: with a range of 3 to 19, level 3 leaves
	 * only zoom in enabled, 19 only zoom out, and 12.5 both; the integer limits are widened to
	 * float before comparing.
	 */
	private void checkZoomLevel(float zoomLevel) {
		int minZoomLevel = mapView.getMinZoomLevel();
		int maxZoomLevel = mapView.getMaxZoomLevel();
		Codec.log(TAG, "checkMapZoomLevel: " + zoomLevel + " [" + minZoomLevel + "," + maxZoomLevel + "]");

		if (Float.compare(zoomLevel, minZoomLevel) <= 0) {
			zoomInButton.setEnabled(true);
			zoomOutButton.setEnabled(false);
		} else if (Float.compare(zoomLevel, maxZoomLevel) >= 0) {
			zoomInButton.setEnabled(false);
			zoomOutButton.setEnabled(true);
		} else {
			zoomInButton.setEnabled(true);
			zoomOutButton.setEnabled(true);
		}
	}

	/**
	 * Rebuilds the camera from the app-wide MapState saved by saveMapStatus; the stored latitude
	 * and longitude are already E6 integers, so they go straight into GeoPoint.
	 */
	private void restoreMapStatus() {
		AnhuiLvyouApp app = getApp();
		MapState state = app.getMapState();
		mapStatus = new MKMapStatus();
		mapStatus.overlooking = state.overlooking;
		mapStatus.rotate = state.rotation;
		mapStatus.targetGeo = new GeoPoint(state.latitude, state.longitude);
		mapStatus.targetScreen = new Point(state.screenPointX, state.screenPointY);
		mapStatus.zoom = state.zoomLevel;

		// Only the centre and zoom are applied to the controller; the overlooking, rotation and
		// screen point stay in mapStatus.
		mapView.getController().setCenter(mapStatus.targetGeo);
		mapView.getController().setZoom(mapStatus.zoom);
		// Keeps the zoom buttons in step with the restored level before the user touches the map.
		checkZoomLevel(state.zoomLevel);
	}

	/**
	 * Reads the live status from the view, so it must run before mapView.onPause in onPause; the
	 * saved state is picked up again by restoreMapStatus on the next onCreate.
	 */
	private void saveMapStatus() {
		mapStatus = mapView.getMapStatus();
		MapState state = new MapState();
		state.latitude = mapStatus.targetGeo.getLatitudeE6();
		state.longitude = mapStatus.targetGeo.getLongitudeE6();
		state.overlooking = mapStatus.overlooking;
		state.rotation = mapStatus.rotate;
		state.screenPointX = mapStatus.targetScreen.x;
		state.screenPointY = mapStatus.targetScreen.y;
		state.zoomLevel = mapStatus.zoom;

		AnhuiLvyouApp app = getApp();
		app.setMapState(state);
	}

	/**
	 * Coordinates arrive in degrees and are scaled to E6 integers with truncation, for example
	 * latitude 31.352417 becomes 31352417; if any of the three extras is missing, hasTarget stays
	 * false and targetPoint stays null.
	 */
	private void analyzeIntent() {
		Intent intent = getIntent();
		if (intent.hasExtra("latitude") && intent.hasExtra("longitude") && intent.hasExtra("title")) {
			latitude = intent.getDoubleExtra("latitude", 0);
			longitude = intent.getDoubleExtra("longitude", 0);
			if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
				hasTarget = true;
			}

			targetPoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
			title = intent.getStringExtra("title");
			Codec.log(TAG, "analyzeIntent: latitude=" + latitude + " longitude=" + longitude + " title=" + title);
		}
	}

	/**
	 * Replaces all markers with a single target marker and drops the selection, the popup and any
	 * route; onResume calls it each time because onPause cleared every overlay.
	 */
	private void showTargetMarker() {
		if (markerOverlay == null) {
			markerOverlay = new MarkerOverlay(getResources().getDrawable(R.drawable.map_marker), mapView);
		}

		markers.clear();
		markerOverlay.removeAll();
		selectedItem = null;
		if (popupOverlay != null) {
			popupOverlay.hidePop();
		}
		if (routeOverlay != null) {
			mapView.getOverlays().remove(routeOverlay);
			routeOverlay = null;
		}

		PoiOverlayItem item = new PoiOverlayItem(targetPoint, title, "");
		markerOverlay.addItem(item);
		markers.add(item);

		// The contains check keeps the overlay from being added twice when it is still attached.
		if (!mapView.getOverlays().contains(markerOverlay)) {
			mapView.getOverlays().add(markerOverlay);
		}

		mapView.refresh();
	}

	/**
	 * Listener objects must exist before initListeners, the map registrations, search.init and
	 * initPopup, since each of those reads one of the listener fields.
	 */
	private void initMap() {

		initListenerObjects();
		initListeners();

		mapView.setBuiltInZoomControls(false);
		// Restoring before registering the status listener means the restore itself does not go
		// through MapStatusListener.
		restoreMapStatus();

		mapView.regMapStatusChangeListener(mapStatusListener);
		mapView.regMapTouchListner(mapTouchListener);
		mapView.regMapViewListener(mapManager, mapViewListener);

		search = new MKSearch();
		search.init(mapManager, searchListener);

		initPopup();
	}

	private void initListenerObjects() {
		locationListener = new MyLocationListener();
		mapStatusListener = new MapStatusListener();
		mapTouchListener = new MapTouchListener();
		mapViewListener = new MapViewListener();
		searchListener = new SearchListener();
		popupClickListener = new MapPopupClickListener(this);
	}

	/**
	 * Does nothing for an empty keyword or before mapStatus exists; otherwise searches with a 5000
	 * radius around mapStatus.targetGeo, and the result arrives in SearchListener.onGetPoiResult.
	 */
	final void searchPoi() {
		String keyword = searchKeyword.getText().toString();
		if (!TextUtils.isEmpty(keyword)) {
			if (mapStatus != null) {
				DialogUtils.hideKeyboard(this);
				search.poiSearchNearBy(keyword, mapStatus.targetGeo, 5000);
				return;
			}
		}
	}

	final void startDrivingRoute() {
		// Requests a route with driving policy 0 from the user's fix to the selected marker.
		searchDrivingRoute(0);
	}

	/**
	 * Needs both a location fix and a selected marker, otherwise nothing happens; if the
	 * navigation call throws BaiduMapAppNotSupportNaviException, a toast is shown instead.
	 */
	final void openNavigation() {
		if (userPoint != null && selectedItem != null) {
			NaviPara para = new NaviPara();
			para.startPoint = userPoint;
			para.startName = getString(R.string.start_here);
			para.endPoint = selectedItem.getPoint();
			para.endName = getString(R.string.end_here);
			try {
				BaiduMapNavigation.openBaiduMapNavi(para, this);
			} catch (BaiduMapAppNotSupportNaviException e) {
				DialogUtils.showToast(this, getString(R.string.navigate_error));
			}
		}
	}

	private void searchDrivingRoute(int policy) {
		if (userPoint != null) {
			// Points are compared by reference, not by coordinates. The request is skipped when
			// the start is the same object as userPoint and the end is the same object as the
			// selected item's point; a new fix or a new selection makes the objects differ again.
			// selectedItem must be non-null here. The route button lives in the bubble, which
			// is shown only after a marker tap sets selectedItem.
			if (routeStartPoint != userPoint || routeEndPoint != selectedItem.getPoint()) {
				// The search is asynchronous; the route is drawn later in
				// SearchListener.onGetDrivingRouteResult.
				MKPlanNode startNode = new MKPlanNode();
				startNode.pt = userPoint;

				MKPlanNode endNode = new MKPlanNode();
				endNode.pt = selectedItem.getPoint();

				search.setDrivingPolicy(policy);
				search.drivingSearch(null, startNode, null, endNode);

				// Recorded after the request so that repeated taps with the same fix and selection
				// skip the search.
				routeStartPoint = startNode.pt;
				routeEndPoint = endNode.pt;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The SDK spells this method destory.
		search.destory();
		mapView.destroy();
		unbindAppService(serviceConnection);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Removes every overlay, including markers, the location dot and any route; the location
		// overlay is re-added on the next fix and the target marker in onResume.
		clearOverlays();

		// Stops fixes while paused; onResume registers the same listener again.
		if (getLocationService() != null) {
			getLocationService().unregisterListener(locationListener);
		}

		locateButton.setVisibility(View.INVISIBLE);
		zoomInButton.setVisibility(View.INVISIBLE);
		zoomOutButton.setVisibility(View.INVISIBLE);

		// Must come before mapView.onPause so the status is read from the live view.
		saveMapStatus();

		mapView.onPause();
		mapView.setVisibility(View.INVISIBLE);
		if (mapManager != null) {
			mapManager.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		mapView.onResume();
		mapView.setVisibility(View.VISIBLE);

		locateButton.setVisibility(View.VISIBLE);
		zoomInButton.setVisibility(View.VISIBLE);
		zoomOutButton.setVisibility(View.VISIBLE);

		if (getLocationService() != null) {
			// Asks for a fresh fix right away, which reaches updateLocation through
			// MyLocationListener.
			getLocationService().registerListener(locationListener);
			getLocationService().requestUpdate();
		}

		if (mapManager != null) {
			mapManager.start();
		}

		if (hasTarget) {
			showTargetMarker();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The MapView keeps its own state in the same bundle as the activity.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Degrees are truncated to E6 integers, for example 31.3 becomes 31300000, and moving
	 * mapStatus.targetGeo to the fix makes the next keyword search centre on the user.
	 */
	private void updateLocation(BDLocation location) {
		GeoPoint p = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
		userPoint = p;
		mapStatus.targetGeo = p;

		LocationData data = new LocationData();
		data.latitude = location.getLatitude();
		data.longitude = location.getLongitude();
		data.direction = location.getDirection();

		showLocation(p, data);
	}

	/**
	 * The overlay is created once and re-added if onPause removed it; every fix re-centres the
	 * camera, on the target when hasTarget is set and on the user otherwise.
	 */
	private void showLocation(GeoPoint point, LocationData data) {
		if (locationOverlay == null) {
			locationOverlay = new MyLocationOverlay(mapView);
		}

		locationOverlay.setData(data);

		if (!mapView.getOverlays().contains(locationOverlay)) {
			mapView.getOverlays().add(locationOverlay);
		}

		mapView.refresh();

		if (!hasTarget) {
			mapView.getController().animateTo(point);
		} else {
			mapView.getController().animateTo(targetPoint);
		}
	}

	private void initPopup() {
		// add bubble popup
		popupOverlay = new PopupOverlay(mapView, popupClickListener);
	}

	/**
	 * Clears every overlay, not only those added here, then redraws.
	 */
	private void clearOverlays() {
		mapView.getOverlays().clear();
		mapView.refresh();
	}

	// ////////////////////////////////////////////////////////////////
	// //
	// Internal class definitions.
	// //
	// ////////////////////////////////////////////////////////////////

	class MyLocationListener implements BDLocationListener {
		/**
		 * Fixes are delivered while the listener is registered, between onResume and onPause; null
		 * fixes are ignored.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				Codec.log(TAG, "onReceiveLocation: " + location.getLatitude() + ":" + location.getLongitude());
				updateLocation(location);
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
			Codec.log(TAG, "onReceivePoi: " + location.getLatitude() + ":" + location.getLongitude());
		}
	}

	/**
	 * Redraws on every camera change so the overlays follow the map.
	 */
	class MapStatusListener implements MKMapStatusChangeListener {
		@Override
		public void onMapStatusChange(MKMapStatus status) {
			if (status != null) {
				mapView.refresh();
			}
		}
	}

	/**
	 * Registered in initMap, but every touch callback is a no-op; marker taps reach MarkerOverlay
	 * instead.
	 */
	class MapTouchListener implements MKMapTouchListener {
		@Override
		public void onMapClick(GeoPoint point) {
			// do nothing here
		}

		@Override
		public void onMapDoubleClick(GeoPoint point) {
			// do nothing here
		}

		@Override
		public void onMapLongClick(GeoPoint point) {
			// do nothing here
		}
	}

	/**
	 * Only animation end triggers work, a redraw; a tap on a base-map POI is only logged.
	 */
	class MapViewListener implements MKMapViewListener {
		@Override
		public void onClickMapPoi(MapPoi poi) {
			Codec.log(TAG, poi.strText + " " + poi.offset + " " + poi.geoPt.getLatitudeE6() + " " + poi.geoPt.getLongitudeE6());
		}

		@Override
		public void onGetCurrentMap(Bitmap bmap) {
			// do nothing here
		}

		@Override
		public void onMapAnimationFinish() {
			mapView.refresh();
		}

		@Override
		public void onMapLoadFinish() {
			// do nothing here
		}

		@Override
		public void onMapMoveFinish() {
			// do nothing here
		}
	}

	/**
	 * Holds the search result or target markers; the first onTap handles a tap on a marker and the
	 * second a tap anywhere else on the map.
	 */
	class MarkerOverlay extends ItemizedOverlay<PoiOverlayItem> {
		final MapActivity mapActivity = MapActivity.this;

		public MarkerOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		/**
		 * Highlights the tapped marker, makes it the selection read by the bubble actions, and
		 * shows the bubble lifted by 30 scaled by density, for example 60 pixels at density 2.
		 */
		@Override
		public boolean onTap(int index) {
			PoiOverlayItem item = getItem(index);
			Drawable d = getResources().getDrawable(R.drawable.map_marker_hl);
			item.setMarker(d);
			markerOverlay.updateItem(item);

			mapView.refresh();
			selectedItem = item;

			bubbleView.setTag(item);
			bubbleTitle.setText(item.getTitle());
			popupOverlay.showPopup(bubbleView, item.getPoint(), (int) (30 * density));

			GeoPoint point = item.getPoint();
			// Posted so it runs after this tap handling returns; returning true marks the tap as
			// consumed.
			handler.post(new MapOverlayRunnable(this, point));

			return true;
		}

		/**
		 * Restores the default marker on the selection, hides the bubble and drops the route;
		 * clearing the route endpoints lets the next route request go through even for the same
		 * points.
		 */
		@Override
		public boolean onTap(GeoPoint point, MapView mapView) {
			if (popupOverlay != null) {
				if (selectedItem != null) {
					Drawable defaultMarker = getResources().getDrawable(R.drawable.map_marker);
					selectedItem.setMarker(defaultMarker);
					markerOverlay.updateItem(selectedItem);
					selectedItem = null;
				}
				popupOverlay.hidePop();
				mapView.removeView(bubbleView);
				// clear route overlay
				mapView.getOverlays().remove(routeOverlay);
				routeOverlay = null;
				routeStartPoint = null;
				routeEndPoint = null;
				mapView.refresh();
			}
			// Returning false leaves the tap unconsumed.
			return false;
		}
	}

	/**
	 * Search result markers carry their MKPoiInfo; the target marker from the intent has none.
	 */
	class PoiOverlayItem extends OverlayItem {
		MKPoiInfo poiInfo;

		public PoiOverlayItem(GeoPoint point, String title, String snippet) {
			super(point, title, snippet);
		}

		public void setPoiInfo(MKPoiInfo poiInfo) {
			this.poiInfo = poiInfo;
		}
	}

	/**
	 * Shows the category titles in the search panel; positions outside the list give a null
	 * category.
	 */
	class CategoryAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<SearchCategory> categoryList;

		public CategoryAdapter(Context ctx, List<SearchCategory> category) {
			context = ctx;
			inflater = LayoutInflater.from(ctx);
			categoryList = category;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return categoryList != null ? categoryList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getCategory(position);
		}

		public SearchCategory getCategory(int position) {
			SearchCategory category = null;
			try {
				// Out-of-range positions are caught and turned into null rather than thrown.
				category = categoryList != null ? categoryList.get(position) : null;
			} catch (IndexOutOfBoundsException e) {
				category = null;
			}
			return category;
		}

		@Override
		public long getItemId(int position) {
			// The id is the category object's hash code, not its position.
			return getCategory(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when given one; a fresh holder is still built and tagged on
			// each bind.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.map_search_category_item, null);
			}

			SearchCategory category = getCategory(position);
			if (getCount() > 0 && category != null) {

				// bind data to the views of the layout.
				CategoryViewHolder holder = new CategoryViewHolder();
				holder.category = category;
				convertView.setTag(holder);

				// title
				TextView title = (TextView) convertView.findViewById(R.id.category_title);
				if (title != null) {
					holder.titleView = title;
					title.setTag(holder);
					title.setText(MapActivity.this.getString(category.titleRes));
				}
			}

			return convertView;
		}
	}

	static class SearchCategory {
		/**
		 * Holds a string resource id that getView resolves with getString.
		 */
		public int titleRes = 0;
	}

	static class CategoryViewHolder {
		public SearchCategory category;
		public TextView titleView;
	}

	/**
	 * Handles results of MKSearch requests; only driving routes and POI searches do any work,
	 * every other callback is empty.
	 */
	class SearchListener implements MKSearchListener {
		final MapActivity mapActivity = MapActivity.this;

		/**
		 * 根据geo坐标获取地址信息
		 */
		@Override
		public void onGetAddrResult(MKAddrInfo result, int iError) {
		}

		/**
		 * 获取公交车信息
		 */
		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int iError) {
		}

		/**
		 * 获取驾乘路线
		 */
		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
			// On success, draws only the first route of the first plan, creating the overlay once
			// and re-adding it if onPause removed it; errors and null results are ignored.
			Codec.log(TAG, "onGetDrivingRouteResult");

			if (iError == 0 && result != null) {

				if (routeOverlay == null) {
					routeOverlay = new RouteOverlay(MapActivity.this, mapView);
				}

				if (!mapView.getOverlays().contains(routeOverlay)) {
					mapView.getOverlays().add(routeOverlay);
				}

				routeOverlay.setData(result.getPlan(0).getRoute(0));
				mapView.refresh();
			}
		}

		/**
		 * 获取poi详情搜索结果
		 */
		@Override
		public void onGetPoiDetailSearchResult(int type, int iError) {
		}

		/**
		 * 获取poi检索结果
		 */
		@Override
		public void onGetPoiResult(MKPoiResult result, int type, int iError) {
			// 100: no result found
			if (iError == 100) {
				DialogUtils.showToast(MapActivity.this, getString(R.string.result_not_found));
			} else if (iError != 0 || result == null) {
				DialogUtils.showToast(MapActivity.this, getString(R.string.search_error));
			} else {
				// A successful search with no POIs is reported the same way as error code 100.
				List<MKPoiInfo> list = result.getAllPoi();
				if (list == null || list.size() <= 0) {
					DialogUtils.showToast(MapActivity.this, getString(R.string.result_not_found));
					return;
				}

				if (markerOverlay == null) {
					markerOverlay = new MarkerOverlay(getResources().getDrawable(R.drawable.map_marker), mapView);
				}

				// Drops the old markers, the selection, the popup and any route before showing the
				// new results.
				markers.clear();
				markerOverlay.removeAll();
				selectedItem = null;
				if (popupOverlay != null) {
					popupOverlay.hidePop();
				}
				if (routeOverlay != null) {
					mapView.getOverlays().remove(routeOverlay);
					routeOverlay = null;
				}

				// Each result becomes a marker titled with its name and carries its MKPoiInfo.
				for (MKPoiInfo info : list) {
					PoiOverlayItem item = new PoiOverlayItem(info.pt, info.name, "");
					item.setPoiInfo(info);
					markerOverlay.addItem(item);
					markers.add(item);
				}

				if (!mapView.getOverlays().contains(markerOverlay)) {
					mapView.getOverlays().add(markerOverlay);
				}

				mapView.refresh();

				// Only the first result with a non-null point is used to move the camera; the loop
				// stops there.
				for (MKPoiInfo info : list) {
					if (info.pt != null) {
						mapView.getMapStatus().targetGeo = info.pt;
						GeoPoint point = info.pt;
						handler.post(new MapCameraRunnable(this, point));
						break;
					}
				}
			}
		}

		/**
		 * 获取在线建议搜索结果
		 */
		@Override
		public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
		}

		/**
		 * 获取公交换乘路线
		 */
		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
		}

		/**
		 * 获取步行路线
		 */
		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {
		}

		/**
		 * Share-URL results are ignored, like the other unused callbacks.
		 */
		@Override
		public void onGetShareUrlResult(MKShareUrlResult result, int type, int iError) {
		}
	}
}
