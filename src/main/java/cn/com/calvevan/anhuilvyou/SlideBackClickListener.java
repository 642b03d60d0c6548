/*
 * Click handler for the slide viewer's back control; it simply calls onBackPressed.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class SlideBackClickListener implements View.OnClickListener {
    final ImageSlideActivity activity;

    SlideBackClickListener(ImageSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
