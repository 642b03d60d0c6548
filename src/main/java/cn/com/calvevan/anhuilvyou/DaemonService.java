/*
 * A long-lived background service whose binder lets clients start APK downloads, check for
 * upgrades and refresh the weather report. Update checks and weather refreshes run as
 * BackgroundTask subclasses built with the service's handler. Their compute calls VersionApi or
 * WeatherApi, and their onResult stores the result or acts on it. The binder and these tasks share
 * three service fields: the checking flag, the lazily created DownloadManager and the cached
 * weather report. onStartCommand asks for START_STICKY, and onDestroy starts the service again.
 */
package cn.com.calvevan.anhuilvyou;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.IBinder;

import cn.com.calvevan.anhuilvyou.api.VersionApi;
import cn.com.calvevan.anhuilvyou.api.WeatherApi;
import cn.com.calvevan.anhuilvyou.data.AppProperties;
import cn.com.calvevan.anhuilvyou.data.WeatherReport;
import cn.com.calvevan.wuhulvyou.R;

import com.framework.base.BackgroundTask;
import com.framework.base.DownloadManager;
import com.common.util.Codec;
import com.common.util.DialogUtils;
import com.google.code.microlog4android.config.PropertyConfigurator;

public class DaemonService extends Service {
	
	private DaemonBinder binder = new DaemonBinder();
	private DownloadManager downloadManager;
	/**
	 * Created with the service, which Android runs on the main thread; it is passed to every
	 * background task and to the download manager.
	 */
	private Handler handler = new Handler();
	private WeatherReport cachedWeatherReport;
	/**
	 * Set in checkUpdate and cleared only in handleProperties. Until that callback runs, further
	 * checks are refused.
	 */
	private boolean checking = false;//正在检查更新，防止多次重复检查
	
	@Override
	public IBinder onBind(Intent intent) {
		Codec.log("DaemonService", "onBind");
		
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		
		Codec.log("DaemonService", "onStartCommand");
		
		// START_STICKY asks the system to recreate the service after it has been killed.
		return START_STICKY;
	}
	//called first. this will run in the main thread
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		Codec.log("DaemonService", "onCreate");
		
		PropertyConfigurator
				.getConfigurator(this).configure();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Codec.log("DaemonService", "onUnbind");
		
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		Codec.log("DaemonService", "onDestroy");
		
		// Starting itself again from onDestroy means the service comes back after being stopped.
		Intent intent = new Intent();  
        intent.setClass(this, DaemonService.class);  
        startService(intent);
	}
	
	AnhuiLvyouApp getMyApplication() {
		return (AnhuiLvyouApp) getApplication();
	}
	
	class DaemonBinder extends IDaemonService.DaemonServiceStub {

		@Override
		public void download(String url) {
			// Created on the first download and reused afterwards. It posts to the handler created
			// with the service.
			if (downloadManager == null) {
				downloadManager = new DownloadManager(DaemonService.this);
				downloadManager.setHandler(handler);
			}
			
			downloadManager.startDownload(url);
		}

		@Override
		public boolean isDownloading() {
			// Returns false until the first download has created the manager.
			return downloadManager != null ? downloadManager.isDownloading() : false;
		}

		@Override
		public void checkUpdate(boolean silent) {
			//正在检查升级
			if (checking) {
				return;
			}
			
			//正在下载时，不检查更新
			if (isDownloading()) {
				return;
			}
			
			//不要同时执行2个checkupdate
			checking = true;
			UpgradeCheckCallback callback = new UpgradeCheckCallback(
					handler, DaemonService.this);
			
			callback.setSilent(silent);
			callback.start();
		}

		@Override
		public boolean isCheckingUpdate() {
			return checking;
		}

		@Override
		public boolean promptUpgrade(AppProperties data, boolean notifyUser) {
			PackageInfo pi = Codec.getPackageInfo(DaemonService.this);
			
			// A regular or a forced update opens UpgradeActivity with the properties.
			// FLAG_ACTIVITY_NEW_TASK is needed because a service has no activity task of its own.
			// The other flags keep the screen out of history and out of recents. Only this branch
			// returns true.
			if (data.needsUpdate(pi.versionCode) || data.needsForceUpdate(pi.versionCode)) {
				Intent intent = new Intent();
				intent.setClass(DaemonService.this, UpgradeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				intent.putExtra("app_properties", data);
				startActivity(intent);
				return true;
			} else if (notifyUser) {
				DialogUtils.showToast(DaemonService.this, 
						getString(R.string.no_new_version));
				return false;
			}
			
			return false;
		}

		@Override
		public boolean isWeatherReportEnabled() {
			// Until refreshWeatherReport's callback stores a report, or when it stored null, a default
			// WeatherReport answers.
			return cachedWeatherReport != null ?
					cachedWeatherReport.isEnabled() : new WeatherReport().isEnabled();
		}
		
		@Override
		public void refreshWeatherReport() {
			WeatherReportCallback callback = new WeatherReportCallback(handler, 
					DaemonService.this);
			
			callback.start();
		}
	}
	
	class UpgradeCheckCallback extends BackgroundTask<Object> {
		
		boolean silent = false;
		
		public UpgradeCheckCallback(Handler handler, Context ctx) {
			super(handler, ctx);
		}

		public void setSilent(boolean silent) {
			this.silent = silent;
		}
		
		@Override
		public Object compute() {
			return loadProperties();
		}

		@Override
		public void onResult(Object obj) {
			handleProperties((AppProperties) obj);
		}

		public AppProperties loadProperties() {
			return VersionApi.getVersion(context);
		}
		
		public void handleProperties(AppProperties properties) {
			// Cleared before the result is checked, so a failed or null fetch still allows the
			// next check.
			checking = false;
			
			if (properties != null && properties.isSuccess()) {
				//cached update url in database
				AnhuiLvyouApp app = getMyApplication();
				// The APK URL is stored in the app prefs before the user is prompted.
				app.getPrefs().setApkUrl(properties.getUrl());
				
				try {
					// Only a check that is not silent tells the user when no update is needed.
					binder.promptUpgrade(properties, !silent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	class WeatherReportCallback extends BackgroundTask<Object> {

		public WeatherReportCallback(Handler handler, Context ctx) {
			super(handler, ctx);
		}

		@Override
		public Object compute() {
			return loadWeatherReport();
		}

		@Override
		public void onResult(Object obj) {
			setWeatherReport((WeatherReport) obj);
		}

		public WeatherReport loadWeatherReport() {
			return WeatherApi.getWeather(context);
		}
		
		public void setWeatherReport(WeatherReport data) {
			//cache in memory
			cachedWeatherReport = data;
			
			// The same report, even a null one, is also handed to the application object, outside
			// this service's binder.
			AnhuiLvyouApp app = (AnhuiLvyouApp) context.getApplicationContext();
			app.setWeatherReport(data);
		}
	}
}
