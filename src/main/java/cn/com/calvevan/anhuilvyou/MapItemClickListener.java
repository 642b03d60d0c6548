/*
 * Category picker handler: puts the tapped category's title into the search box and hides the
 * category list.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;
import android.widget.AdapterView;

class MapItemClickListener implements AdapterView.OnItemClickListener {
    final MapActivity activity;

    MapItemClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows without a CategoryViewHolder tag are ignored; no search is started here.
        if (view.getTag() != null) {
            MapActivity.CategoryViewHolder holder = (MapActivity.CategoryViewHolder) view.getTag();
            activity.searchKeyword
                    .setText(activity.getString(holder.category.titleRes));
            activity.categoryList.setVisibility(View.INVISIBLE);
        }
    }
}
