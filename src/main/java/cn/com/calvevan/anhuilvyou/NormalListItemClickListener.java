/*
 * Forwards a list tap to onSummaryClicked with the summary at that position.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;
import android.widget.AdapterView;

class NormalListItemClickListener implements android.widget.AdapterView
        .OnItemClickListener{
    final NormalListActivity activity;

    NormalListItemClickListener(NormalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int
            position, long l) {
        // Taps past the loaded summaries, or before any are loaded, are dropped.
        if (activity.summaries != null && activity.summaries.size() > position) {
            activity.onSummaryClicked(position, activity.summaries.get(position));
        }
    }
}
