/*
 * Service that wraps a Baidu LocationClient for other components. onCreate configures the client
 * once. onBind starts the client and returns a LocationBinder, whose getService hands callers this
 * instance. onDestroy stops the client, while onUnbind does not. Callers register
 * BDLocationListener objects and may call requestUpdate, which acts only while the client runs.
 * distanceBetween is a static helper for the distance between two latitude and longitude pairs.
 */
package cn.com.calvevan.anhuilvyou;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.common.util.Codec;

public class LocationService extends Service {

	private final IBinder binder = new LocationBinder();
	private BMapManager mapManager;
	LocationClient locationClient;
	/**
	 * Created with the service object, so posted runnables run on the main thread's looper.
	 */
	private Handler handler = new Handler();
	
	@Override
	public IBinder onBind(Intent intent) {
		Codec.log("LocationService", "____________onBind");
		startLocating();
		return binder;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		Codec.log("LocationService", "____________onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Codec.log("LocationService", "____________onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Codec.log("LocationService", "____________onCreate");
		initLocation();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Codec.log("LocationService", "____________onDestroy");
		stopLocating();
	}

	private void initLocation() {
		if(mapManager == null) {
			// The map manager comes from the application object rather than being created here.
			mapManager = ((AnhuiLvyouApp)getApplication()).getMapManager();
		}
		if(locationClient == null) {
			locationClient = new LocationClient(this.getApplicationContext());
			LocationClientOption option = new LocationClientOption();
			// Uses high-accuracy mode, bd09ll coordinates and scan span 0, and asks for address
			// and device direction.
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			option.setCoorType("bd09ll");
			option.setScanSpan(0);
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(true);
			locationClient.setLocOption(option);
		}
	}
	
	private void startLocating() {
		// The guards make start and stop idempotent, so a repeat bind does not restart a running
		// client.
		if(locationClient != null && !locationClient.isStarted()) locationClient.start();
	}
	
	private void stopLocating() {
		if(locationClient != null && locationClient.isStarted()) locationClient.stop();
	}
	
	public void registerListener(BDLocationListener listener) {
		// Null listeners, and calls made before the client exists, are ignored.
		if(locationClient != null && listener != null) locationClient.registerLocationListener(listener);
	}
	
	public void unregisterListener(BDLocationListener listener) {
		if(locationClient != null && listener != null) locationClient.unRegisterLocationListener(listener);
	}
	
	public void requestUpdate() {
		if(locationClient != null && locationClient.isStarted()) {
			// Nothing is posted while the client is stopped, for example before the first bind.
			handler.post(new LocationRequestRunnable(this));
		}
	}
	
	public static double distanceBetween(double latitude1, double longitude1,
			double latitude2, double longitude2) {
		// Stays NaN if any coordinate is NaN, so callers must check the result with Double.isNaN.
		double distance = Double.NaN;
		if(!Double.isNaN(latitude1) && !Double.isNaN(longitude1)
				&& !Double.isNaN(latitude2) && !Double.isNaN(longitude2)) {
			// Degrees are scaled to integer microdegrees and truncated. For example, 31.2345678
			// becomes 31234567.
			distance = DistanceUtil.getDistance(new GeoPoint((int)(latitude1 * 1e6), (int)(longitude1 * 1e6)),
					new GeoPoint((int)(latitude2 * 1e6), (int)(longitude2 * 1e6)));
		}
		return distance;
	}
	
	public class LocationBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }
}
