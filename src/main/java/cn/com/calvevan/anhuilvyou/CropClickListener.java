/*
 * Click handler that asks the cropper activity to crop; all cropping work is left to cropImage.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class CropClickListener implements View.OnClickListener {
    final ImageCropperActivity activity;

    CropClickListener(ImageCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cropImage();
    }
}
