/*
 * Offers a camera, album or cancel choice in a dialog and reports camera as 0 and album as 1
 * through PickListener; cancel reports nothing.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.com.calvevan.anhuilvyou.MyApplication;
import cn.com.calvevan.wuhulvyou.R;

public class ImagePickDialog extends Dialog {
		
	/**
	 * Package-visible so the click listener classes can notify it; when it is null, a choice just
	 * closes the dialog.
	 */
	PickListener listener = null;

	public ImagePickDialog(Context context,PickListener listener) {
		super(context,R.style.Theme_PageDialog);
		this.listener=listener;
	}

	public interface PickListener{
		void onPick(int which);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pick_view);
		setCanceledOnTouchOutside(true);
		View root=findViewById(R.id.root);
		// The root is stretched to the full screen width so the dialog spans the screen.
		ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
		layoutParams.width = MyApplication.getScreenWidth();
		root.setLayoutParams(layoutParams);
		
		findViewById(R.id.camera).setOnClickListener(new CameraClickListener(this));
		findViewById(R.id.album).setOnClickListener(new AlbumClickListener(this));
		findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
	}
	
	
	
}
