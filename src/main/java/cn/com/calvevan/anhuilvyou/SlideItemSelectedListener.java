/*
 * Starts loading the next page of slides as the selection nears the end of those loaded.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;
import android.widget.AdapterView;

class SlideItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ImageSlideActivity activity;

    SlideItemSelectedListener(ImageSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Fires while pages remain and size minus position is below 5; with 20 loaded, position 16
        // gives 4, so a LoadSlideTask starts.
        if (activity.lastLoadedPage < activity.totalPages
                && activity.loadedImages.size() - position < 5) {
            activity.new LoadSlideTask(activity).execute();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
