/*
 * Opens ImageSlideActivity for the detail screen that owns the load task, starting at the tapped
 * image and handing over the already loaded image urls along with the detail's id and name.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ImageSlideClickListener implements View.OnClickListener {
    final DetailActivity.DetailLoadTask loadTask;
    private final int firstPosition;
    private final ArrayList imageUrls;

    ImageSlideClickListener(DetailActivity.DetailLoadTask task, int pos, ArrayList imageUrls) {
        loadTask = task;
        this.firstPosition = pos;
        this.imageUrls = imageUrls;
    }

    // Slide image
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(loadTask.owner, ImageSlideActivity.class);
        intent.putExtra("id", loadTask.owner.detailId);
        intent.putExtra("name", loadTask.owner.detailName);
        intent.putExtra("image type", 4);
        // Page values 1 and 1 describe the passed list as a single, fully loaded page.
        intent.putExtra("last loaded page", 1);
        intent.putExtra("total pages", 1);
        intent.putExtra("first image pos", firstPosition);
        intent.putStringArrayListExtra("image loaded datas", imageUrls);
        loadTask.owner.startActivity(intent);
    }
}
