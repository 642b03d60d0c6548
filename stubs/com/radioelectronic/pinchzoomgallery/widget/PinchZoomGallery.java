// Stand-in for the pinch-zoom gallery library's PinchZoomGallery: a plain Gallery, as the app uses only Gallery's members.
package com.radioelectronic.pinchzoomgallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class PinchZoomGallery extends Gallery {
	public PinchZoomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
