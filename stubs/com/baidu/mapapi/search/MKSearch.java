// Stand-in for the map SDK's MKSearch: nearby search over places.json; a driving route is the straight line between its ends.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

public class MKSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public void init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
	}

	// Answers on the main thread: error 0 with the places within radius metres whose name holds key, else 100.
	public void poiSearchNearBy(String key, GeoPoint centre, int radius) {
		final ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		try (InputStream in = MKSearch.class.getResourceAsStream("places.json")) {
			JSONArray places = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			for (int i = 0; i < places.length(); i++) {
				JSONObject place = places.getJSONObject(i);
				MKPoiInfo info = new MKPoiInfo();
				info.name = place.getString("name");
				info.pt = new GeoPoint((int) Math.round(place.getDouble("lat") * 1e6), (int) Math.round(place.getDouble("lng") * 1e6));
				if (info.name.contains(key) && DistanceUtil.getDistance(centre, info.pt) <= radius) {
					found.add(info);
				}
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException(e);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetPoiResult(found.isEmpty() ? null : new MKPoiResult(found), 0, found.isEmpty() ? 100 : 0);
			}
		});
	}

	/**
	 * The policy is ignored in this stub, unlike the SDK, where it chooses what the driving route
	 * favours.
	 */
	public void setDrivingPolicy(int policy) {
	}

	/**
	 * Both city names are ignored here, unlike the SDK, which sends them with the route request.
	 */
	public void drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKDrivingRouteResult result = new MKDrivingRouteResult(new MKRoutePlan(new MKRoute(Arrays.asList(start.pt, end.pt))));
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(result, 0);
			}
		});
	}

	public void destory() {
		handler.removeCallbacksAndMessages(null);
	}
}
