/*
 * Click handler for the image grid's back control; it acts like the system back key by calling
 * onBackPressed.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class GridBackClickListener implements View.OnClickListener {
    final ImageGridAtivity activity;

    GridBackClickListener(ImageGridAtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
