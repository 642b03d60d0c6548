/*
 * Message handler bound to a gallery; its switch has no cases, so every message passes through
 * unhandled.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.os.Handler;
import android.os.Message;

class GalleryHandler extends Handler {
	GalleryHandler(MyGallery gallery) {
		this.gallery = gallery;
	}

	final MyGallery gallery;

	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}
