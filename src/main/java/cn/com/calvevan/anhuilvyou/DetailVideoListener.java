/*
 * Opens NormalListActivity with list type 24 and the detail activity's detailId as "type id", read
 * at click time rather than when the listener is built.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

class DetailVideoListener implements View.OnClickListener {
    final DetailActivity activity;

    DetailVideoListener(DetailActivity activity) {
        this.activity = activity;
    }

    // Open list
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NormalListActivity.class);
        intent.putExtra("list type", 24);
        intent.putExtra("type id", activity.detailId);
        activity.startActivity(intent);
    }
}
