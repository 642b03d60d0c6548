/*
 * Chooses the start path: when syncVersion returns true, initGallery runs; otherwise the main tab
 * opens at once.
 */
package cn.com.calvevan.anhuilvyou;

class StartLaunchRunnable implements Runnable {

	final StartActivity activity;

	StartLaunchRunnable(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.syncVersion()) {
			this.activity.initGallery();
		} else {
			this.activity.openMainTab();
		}
	}

}
