/*
 * Starts the app by recording the screen size with width as the shorter side, plus density and
 * dpi, in static fields that static getters hand to other code. It then clears the main and sub
 * width overrides and configures the shared ImageLoader. The area code and city name are cached in
 * static fields. They are written through getPrefs() and lazily reloaded from it when empty.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.com.calvevan.wuhulvyou.R;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class MyApplication extends AnhuiLvyouApp {

	private static Display display;
	private static int screenWidth;
	private static int screenHeight;
	private static float widthRatio;
	private static float heightRatio;
	private static float scale;
	private static float density;
	private static float xdpi;
	private static float ydpi;
	private static int mainWidth = 0;
	private static int subWidth = 0;
	private static String cityName = null;
	private static String areaCode = null;

	@Override
	public void onCreate() {
		super.onCreate();
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// Swaps the sides when the display is landscape, so screenWidth always holds the shorter
		// side and screenHeight the longer.
		if (screenWidth > screenHeight) {
			int temp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = temp;
		}

		// Ratios are taken against 1920 and 1080, and scale keeps the smaller of the two; a
		// 1080x1920 screen gives widthRatio 0.5625, heightRatio about 1.78, and scale 0.5625.
		widthRatio = (float) screenWidth / 1920;
		heightRatio = (float) screenHeight / 1080;
		scale = widthRatio > heightRatio ? heightRatio : widthRatio;

		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		density = dm.density;
		xdpi = dm.xdpi;
		ydpi = dm.ydpi;

		// The DisplayMetrics pixel sizes replace the earlier getWidth/getHeight values and need
		// the same swap, so the shorter side stays in screenWidth.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		if (screenWidth > screenHeight) {
			int temp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = temp;
		}
		
		mainWidth = 0;
		subWidth = 0;
		
		initImageLoader(getApplicationContext());
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static float getDensity() {
		return density;
	}

	public static void setMainWidth(int width) {
		mainWidth = width;
	}

	/**
	 * A width of zero or less means none was set, so the result falls back to a third of the
	 * screen height; for example, a height of 1920 gives 640.
	 */
	public static int getMainWidth() {
		int tmp = mainWidth;
		if (tmp <= 0) {
			tmp = getScreenHeight() / 3;
		}
		return tmp;
	}

	public static void setSubWidth(int width) {
		subWidth = width;
	}

	/**
	 * Clamps an unset or negative sub width to 0.
	 */
	public static int getSubWidth() {
		int tmp = subWidth;
		if (tmp <= 0) {
			tmp = 0;
		}
		return tmp;
	}
	
	public void saveLocation(String code, String name) {
		areaCode = code;
		cityName = name;
		
		// The static cache is updated before saving, so later getters return the new values
		// without reading preferences.
		getPrefs().saveCity(areaCode, cityName);
	}
	
	public String getAreaCode() {
		if (TextUtils.isEmpty(areaCode)) {
			// A null or empty cached code is reloaded from preferences, with "340200" passed as
			// the fallback value.
			areaCode = getPrefs().getCityId("340200");
		}
		
		return areaCode;
	}
	
	public String getCityName() {
		if (TextUtils.isEmpty(cityName)) {
			cityName = getPrefs().getCityName(getString(R.string.default_city_name));
		}
		
		return cityName;
	}
	
	/**
	 * 初始化ImageLoader
	 * 
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		// Requests run on threads below normal priority in LIFO order, so the newest requested
		// image is fetched first; disc cache files are named by an MD5 of the key.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
}
