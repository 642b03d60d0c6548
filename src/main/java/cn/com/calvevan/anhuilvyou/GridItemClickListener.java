/*
 * Opens the slide viewer at the tapped grid position, passing the category, its image type, paging
 * state and the labels of every loaded summary.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ImageGridAtivity activity;

    GridItemClickListener(ImageGridAtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Labels are kept in grid order, matching the position sent as "first image pos".
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < activity.summaries.size(); i++) {
            labels.add(activity.summaries.get(i).getLabel());
        }
        Intent i = new Intent(activity, ImageSlideActivity.class);
        i.putExtra("id", activity.categoryId);
        i.putExtra("name", activity.categoryName);
        i.putExtra("image type", activity.imageType);
        i.putExtra("last loaded page", activity.lastLoadedPage);
        i.putExtra("total pages", activity.totalPages);
        i.putExtra("first image pos", position);
        i.putStringArrayListExtra("image loaded datas", labels);
        activity.startActivity(i);
    }
}
