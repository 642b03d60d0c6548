/*
 * Runnable that scrolls the given gallery back one item when run.
 */
package cn.com.calvevan.anhuilvyou.widgets;

class GalleryUpdater implements Runnable {
	final MyGallery gallery;

	GalleryUpdater(MyGallery gallery) {
		this.gallery = gallery;
	}

	public void run() {
		this.gallery.scrollPrevious();
	}
}
