/*
 * Holds the image, the crop view and the flags shared with ImageCropperView, which reads cropping
 * and pickingArea from this activity and sets selectedArea when an area is picked. onCreate
 * decodes the file, fits it in the view and runs startupTask directly on the calling thread.
 * cropImage then draws the chosen area into a new bitmap, shows it in place of the original and
 * calls saveResult, which writes the file and finishes.
 */
package cn.com.calvevan.anhuilvyou;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import cn.com.calvevan.wuhulvyou.R;

import cn.com.calvevan.anhuilvyou.util.BitmapUtils;
import com.common.util.StorageUtils;
import com.imagecrop.view.crop.CropArea;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image at the "image_path" extra and scales the crop to outputWidth x outputHeight. The
 * result is written as PNG to StorageUtils.getCroppedImagePath and the activity finishes with
 * RESULT_OK; when the crop or the write fails it finishes with no result. An empty path or a
 * missing file finishes at once.
 */
public class ImageCropperActivity extends Activity {

	ImageCropperView cropView;
	CropArea selectedArea;
	Bitmap bitmap;
	boolean keepAspect = true;
	final Handler handler = new Handler();

	boolean circleCrop = false;

	/**
	 * Size the crop is scaled to; when either is 0 the crop keeps its own size.
	 */
	int outputWidth = 128;
	int outputHeight = 128;
	boolean detectFaces = true;
	/**
	 * Set when cropImage starts; it stops a second crop and makes ImageCropperView refuse touches.
	 */
	boolean cropping;
	/**
	 * While true, touches in the view choose an area instead of moving it; ImageCropperView clears
	 * it once one is chosen.
	 */
	boolean pickingArea;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_cropper);
		String imagePath = getIntent().getStringExtra("image_path");
		if (!TextUtils.isEmpty(imagePath)) {
			File file = new File(imagePath);
			if (!file.exists()) {
				finish();
				return;
			}
			bitmap = BitmapFactory.decodeFile(imagePath, null);

			cropView = (ImageCropperView) findViewById(R.id.image);
			cropView.setImageBitmap(bitmap);

			// Start in full screen mode
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			findViewById(R.id.discard_btn).setOnClickListener(
					new CancelClickListener(this));
			findViewById(R.id.save_btn).setOnClickListener(
					new CropClickListener(this));
			fitImage();
			startupTask.run();
		} else {
			finish();
		}

	}

	/**
	 * Resets the view's base matrix to the bitmap and centres it when it shows at scale 1.
	 */
	private void fitImage() {
		if (!isFinishing()) {
			cropView.setImageBitmapResetBase(bitmap, true);
			if (cropView.getScale() == 1F) {
				cropView.center(true, true);
			}
		}
	}

	/**
	 * Does nothing until an area is selected, or while a crop runs. Example: a 300x300 crop rect
	 * is copied into a 300x300 RGB_565 bitmap, then scaled to the default 128x128.
	 */
	final void cropImage() {
		if (selectedArea == null || cropping) {
			return;
		}
		cropping = true;
		Rect cropRect = selectedArea.getCropRect();
		int width = cropRect.width();
		int height = cropRect.height();

		Bitmap croppedImage = null;

		try {
			croppedImage = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		} catch (java.lang.OutOfMemoryError e) {
			// Out of memory: the activity finishes with no result.
			bitmap = null;
			finish();
			return;
		}
		Canvas canvas = new Canvas(croppedImage);
		Rect dstRect = new Rect(0, 0, width, height);
		canvas.drawBitmap(bitmap, cropRect, dstRect, null);

		if (outputWidth != 0 && outputHeight != 0) {
			Bitmap scaled = BitmapUtils.transformBitmap(new Matrix(), croppedImage,
					outputWidth, outputHeight, true, true);
			// transformBitmap can hand back its input, so the first crop is recycled only when a
			// different bitmap came back.
			if (croppedImage != scaled) {
				croppedImage.recycle();
			}
			croppedImage = scaled;
		}

		cropView.clear();
		// The original is recycled after the view is cleared and before the crop replaces it in
		// the field.
		bitmap.recycle();

		cropView.setImageBitmapResetBase(croppedImage, true);
		cropView.center(true, true);
		cropView.areas.clear();
		bitmap = croppedImage;
		saveResult();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees whichever bitmap the field holds at that point, which is the crop after cropImage
		// has run.
		recycleBitmap();
	}

	void recycleBitmap() {
		if (this.bitmap != null && !this.bitmap.isRecycled()) {
			// recycle original one;
			this.bitmap.recycle();
			this.bitmap = null;
			System.gc();
		}
	}
	
	/**
	 * Created during construction, before onCreate runs it.
	 */
	Runnable startupTask = new FaceCropTask(this);
	
	/**
	 * RESULT_OK is set only after the write and close succeed; if the file cannot be opened or
	 * written, the activity still finishes, with no result. With a null bitmap nothing happens and
	 * the activity stays open.
	 */
	public void saveResult() {
		if (this.bitmap != null) {
			// Compress to PNG format
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();  
			this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);  
			byte[] byteArray = byteArrayOutputStream.toByteArray();
			
			File croppedFile = new File(StorageUtils
					.getCroppedImagePath(ImageCropperActivity.this));
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(croppedFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			try {
				if (fos != null) {
					try {
						fos.write(byteArray);
					} finally {
						fos.close();
					}
					setResult(RESULT_OK);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			finish();
		}
	}
}
