/*
 * Opens the topic whose index in the activity's topics list equals the clicked row's position, so
 * that list and the adapter's rows must stay in the same order.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;
import android.widget.AdapterView;

class SummaryItemClickListener implements AdapterView.OnItemClickListener {
    final Home2Activity activity;

    SummaryItemClickListener(Home2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Open topic
        activity.openSummary(activity.topics.get(position));
    }
}
