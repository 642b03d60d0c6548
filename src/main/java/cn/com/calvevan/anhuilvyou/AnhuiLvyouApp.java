/*
 * Application object holding process-wide helpers and cached data for the app's screens. The
 * activity stack, preference manager, service helper and Baidu map manager are each created on
 * their first getter or init call. prepareEnvironment creates the first three and raises the flag
 * that isEnvironmentReady reports. cleanupEnvironment releases all four, drops the cached user,
 * map and weather data and the sharing clients, and lowers the flag. User info and map state are
 * read from the preferences on first access and saved back through them. The class also starts,
 * stops and binds the location and daemon services, and builds the WeChat and Umeng sharing
 * clients on demand.
 */
package cn.com.calvevan.anhuilvyou;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.DisplayMetrics;

import cn.com.calvevan.anhuilvyou.helper.ServiceHelper;
import cn.com.calvevan.anhuilvyou.api.ApiClient;
import cn.com.calvevan.anhuilvyou.model.MapState;
import cn.com.calvevan.anhuilvyou.data.UserInfo;
import cn.com.calvevan.anhuilvyou.data.WeatherReport;
import cn.com.calvevan.wuhulvyou.R;

import com.framework.base.ActivityStack;
import com.framework.base.PrefsManager;
import com.common.util.Codec;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class AnhuiLvyouApp extends Application {
	
	private ActivityStack activityStack;
	private PrefsManager prefs;
	private BMapManager mapManager; // 百度地图管理器
	/**
	 * Handed to BMapManager.init in initMapManager. cleanupEnvironment sets it to null, and
	 * nothing in this class assigns it again.
	 */
	private MKGeneralListener generalListener = new NetworkStateListener();

	private UserInfo userInfo;
	private MapState mapState;
	private WeatherReport weatherReport;
	
	private ServiceHelper serviceHelper;
	
	/**
	 * Raised only by prepareEnvironment and lowered by cleanupEnvironment. It does not reflect
	 * whether the map manager exists, because prepareEnvironment never creates one.
	 */
	private boolean prepared = false;
		
	// Tencent open api
	private IWXAPI weixinApi;
	/**
	 * Holds the result of registerApp, so shareWebpage calls registration again on each share
	 * until it returns true.
	 */
	private boolean weixinRegistered = false;
	
	// Umeng
    private UMSocialService socialService;
    
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		
		// Debug switches for the two helper classes are set once here, before any activity is
		// created.
		Codec.setDebug(true);
		ApiClient.setDebug(false);

	}
	
	protected ComponentName startLocationService() {
		
		Intent intent = new Intent(getApplicationContext(), LocationService.class);
		
    	return startService(intent);
    }
	
	protected boolean stopLocationService() {
		
		Intent intent = new Intent(getApplicationContext(), LocationService.class);
		
    	return stopService(intent);
    }
	
	/**
	 * BIND_AUTO_CREATE creates the service if it is not already running. The caller must later
	 * pass the same connection to unbindLocationService.
	 */
	protected boolean bindLocationService(Context context, ServiceConnection conn) {
		
		Intent intent = new Intent(context, LocationService.class);
		
		return bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}
		
	protected void unbindLocationService(ServiceConnection conn) {
		
		// A null connection is skipped instead of being handed to unbindService.
		if (conn != null) {
			unbindService(conn);
		}
	}
	
	public boolean bindDaemonService(Context context, ServiceConnection conn) {
		
	    // Without a connection nothing is bound, and the method returns false.
	    if (conn != null) {
            Intent intent = new Intent(context, DaemonService.class);        
            return bindService(intent, conn, BIND_AUTO_CREATE);
        } else {
            return false;
        }        
	}
	
	protected void unbindDaemonService(ServiceConnection conn) {
		
	    if (conn != null) {
	        unbindService(conn);
        }
	}
	
	/**
	 * The API object is created once and kept. Registration is retried on every call until it
	 * succeeds. The title also serves as the message description.
	 */
	public void shareWebpage(String title, String link, int scene) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
	    if (weixinApi == null) {
	        weixinApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
	    }
	    
	    if (!weixinRegistered) {
	        weixinRegistered = weixinApi.registerApp("YOUR_WEIXIN_APP_ID");
	    }
	    
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.mediaObject = webpage;
        msg.description = title;
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, so two requests sent
        // within the same millisecond share an id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The scene is passed straight through to WeChat, so callers must supply a value
        // the SDK accepts.
        req.scene = scene;
        
        weixinApi.sendReq(req);
	}
	
	/**
	 * Built once. The listed platforms are removed, leaving Sina, WeChat and WeChat Moments in
	 * that display order, and the WeChat app id is registered for both WeChat targets. Later calls
	 * return the same object until cleanupEnvironment drops it.
	 */
	public UMSocialService getSocialService() {
	    
	    if (socialService == null) {
	        socialService = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
	        socialService.getConfig().removePlatform(SHARE_MEDIA.DOUBAN, SHARE_MEDIA.EMAIL, 
	                SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.GENERIC, SHARE_MEDIA.GOOGLEPLUS, SHARE_MEDIA.INSTAGRAM, 
	                SHARE_MEDIA.LAIWANG, SHARE_MEDIA.LAIWANG_DYNAMIC, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, 
	                SHARE_MEDIA.RENREN, SHARE_MEDIA.SMS, SHARE_MEDIA.TENCENT, SHARE_MEDIA.TWITTER, 
	                SHARE_MEDIA.YIXIN, SHARE_MEDIA.YIXIN_CIRCLE);
	        
	        socialService.getConfig().setPlatforms(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
	        
	        socialService.getConfig().supportWXPlatform(this, "YOUR_WEIXIN_APP_ID", "");
	        socialService.getConfig().supportWXCirclePlatform(this, "YOUR_WEIXIN_APP_ID", "");
	        
	        socialService.getConfig().setPlatformOrder(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
	    }
	    
	    return socialService;
	}
	
	/**
	 * The stack is created if missing, so this never returns null. After releaseActivityStack has
	 * called exit on the old stack, the next call builds a new one.
	 */
	public ActivityStack getActivityStack() {
		
		initActivityStack();
		return activityStack;
	}
	
	void initActivityStack() {
		
		if (activityStack == null) {
			activityStack = new ActivityStack();
		}
	}
	
	/**
	 * exit runs on the stack before the reference is cleared, so the stack is shut down rather
	 * than just dropped.
	 */
	void releaseActivityStack() {
		
		if (activityStack != null) {
			activityStack.exit();
			activityStack = null;
		}
	}
	
	void initServiceHelper() {
		
		if (serviceHelper == null) {
			serviceHelper = new ServiceHelper(this);
		}
	}
	
	void releaseServiceHelper() {
		
		if (serviceHelper != null) {
			serviceHelper.release();
			serviceHelper = null;
		}
	}
	
	/**
	 * Lazily created, like the activity stack. After releasePrefs has reset the old manager, a new
	 * one is built on demand.
	 */
	public PrefsManager getPrefs() {
	    
	    initPrefs();
	    return prefs;
	}
	
	void initPrefs() {
	    
	    if (prefs == null) {
	        prefs = new PrefsManager(this);
	    }
	}
	
	void releasePrefs() {
	    
	    if (prefs != null) {
	        prefs.reset();
	        prefs = null;
        }
	}
	
	/**
	 * The first call both constructs the manager and initialises it with the key from
	 * R.string.map_app_key and generalListener. Later calls return it as is.
	 */
	public BMapManager getMapManager() {
		
		initMapManager();
		return mapManager;
	}
	
	void initMapManager() {
		
		if (mapManager == null) {
			mapManager = new BMapManager(this);
	        mapManager.init(getString(R.string.map_app_key), generalListener);
		}
	}
	
	void destroyMapManager() {

		if (mapManager != null) {
			mapManager.destroy();
	        mapManager = null;
		}
	}
	
	public boolean isEnvironmentReady() {
		
		return prepared;
	}
	
	/**
	 * The map manager is left out here; it is created on the first getMapManager call.
	 */
	public void prepareEnvironment() {
		
		Codec.log("Application", "prepareEnvironment");
		
		initActivityStack();
		initServiceHelper();
		initPrefs();
		prepared = true;
	}
	
	/**
	 * After this call, getters rebuild fresh helpers on demand. getUserInfo and getMapState reload
	 * from the preferences, because their caches are now null.
	 */
	public void cleanupEnvironment() {
		
		Codec.log("Application", "cleanupEnvironment");
		
		releaseActivityStack();
		releasePrefs();
		releaseServiceHelper();
		destroyMapManager();
		
		socialService = null;
		
		generalListener = null;
		
		mapState = null;
		userInfo = null;
		weatherReport = null;
		
		weixinApi = null;
		weixinRegistered = false;
		
		prepared = false;
	}

	/**
	 * All activities are finished through the stack before System.exit(0) ends the process.
	 * getActivityStack first creates a stack if none exists.
	 */
	public void exitApp() {
		
		getActivityStack().finishAll();
		System.exit(0);
	}
	
	public UserInfo getUserInfo() {
		
	    // Loaded from the preferences on first access; getPrefs creates it if needed.
	    if (userInfo == null) {
	        userInfo = getPrefs().loadUserInfo();
	    }
		return userInfo;
	}
	
	/**
	 * A new value is accepted only when nothing is cached yet or the new value is a logged-in
	 * user. With a user cached, passing null or a logged-out user changes nothing and saves
	 * nothing. An accepted value is also saved to the preferences.
	 */
	public void setUserInfo(UserInfo userInfo) {
		
	    if (this.userInfo == null || (userInfo != null && userInfo.isLoggedIn())) {
	        this.userInfo = userInfo;
	        this.getPrefs().saveUserInfo(userInfo);
	    }
    }
    
    /**
     * The cached UserInfo object is kept with its token cleared, and the stored token is cleared
     * in the preferences.
     */
    public void clearUserInfo() {
        
        if (userInfo != null) {
            userInfo.setToken(null);
        }
        this.getPrefs().clearUserToken();
    }
	
	public MapState getMapState() {
		
	    // Loaded from the preferences on first access and cached afterwards.
	    if (mapState == null) {
    	    mapState = getPrefs().loadMapState();
    	}
    	
		return mapState;
	}
	
	/**
	 * The state is replaced and saved only when one is already cached. Otherwise the call is
	 * ignored, so callers should call getMapState first.
	 */
	public void setMapState(MapState mapState) {
		
		if (this.mapState != null) {
			this.mapState = mapState;
			getPrefs().saveMapState(mapState);
		}
	}
	
	public void setWeatherReport(WeatherReport report) {
		
		this.weatherReport = report;
	}

	/**
	 * Fills a fresh DisplayMetrics from the default display and returns its density scale, for
	 * example 1.0 at 160 dpi and 2.0 at 320 dpi.
	 */
	public static float getScreenDensity(Activity activity) {
        // 获取屏幕密度
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);        
        return dm.density;
    }
	
	/**
	 * Both callbacks only log the error code the map SDK reports.
	 */
	class NetworkStateListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int error) {
            
            Codec.log("Application", "onGetNetworkState: " + error);            
        }

		@Override
		public void onGetPermissionState(int error) {
			Codec.log("Application", "onGetPermissionState: " + error);            
		}  		
	}
}
