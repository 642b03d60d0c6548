/*
 * Timer callback that hands each auto-play tick to the gallery's UI thread via post, so gallery
 * state is only touched there.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import java.util.TimerTask;

class AutoPlayTask extends TimerTask {
	final MyGallery gallery;
	private final int count;

	AutoPlayTask(MyGallery gallery, int count) {
		this.gallery = gallery;
		this.count = count;
	}

	public void run() {
		this.gallery.post(new AutoPlayStep(this, count));
	}
}
