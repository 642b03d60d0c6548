/*
 * Moves the auto-playing gallery one item right on the UI thread, or at the last item stops
 * auto-scroll and scrolls back, then reports the index to the page listener.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.view.KeyEvent;

class AutoPlayStep implements Runnable {
	final AutoPlayTask task;
	private final int count;

	AutoPlayStep(AutoPlayTask task, int count) {
		this.task = task;
		this.count = count;
	}

	@Override
	public void run() {
		int index = this.task.gallery.getSelectedItemPosition();
		// With count 5, index 3 moves right and reports 4, while index 4 stops and reports 4.
		if (index < this.count - 1) {
			this.task.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			index = index + 1;
		} else {
			this.task.gallery.stopAutoScroll();
			this.task.gallery.scrollPrevious();
		}
		if (this.task.gallery.listener != null)
			this.task.gallery.listener.onPageSelected(this.task.gallery, index);
	}
}
