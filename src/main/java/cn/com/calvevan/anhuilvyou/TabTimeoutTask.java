/*
 * Closes the exit window: it clears exitPending and cancels exitToast when one exists.
 */
package cn.com.calvevan.anhuilvyou;

class TabTimeoutTask implements Runnable {

	final TabActivity activity;

	TabTimeoutTask(TabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.exitPending = false;
		if (this.activity.exitToast != null) {
			this.activity.exitToast.cancel();
		}
	}

}
