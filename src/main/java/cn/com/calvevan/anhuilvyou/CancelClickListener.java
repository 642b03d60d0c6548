/*
 * Click handler that ends the image cropper with a cancelled result and no result data, so the
 * caller gets RESULT_CANCELED.
 */
package cn.com.calvevan.anhuilvyou;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ImageCropperActivity activity;

    CancelClickListener(ImageCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
