/*
 * Opens the normal list as list type 22 for one summary, sending its secondary value as the
 * impression type and its primary value as the type id.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

class ImpressionListClickListener implements View.OnClickListener {
    final ImpressionActivity activity;
    /**
     * Captured per click target, so each row opens its own summary.
     */
    private final Summary summary;

    ImpressionListClickListener(ImpressionActivity activity, Summary summary) {
        this.activity = activity;
        this.summary = summary;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, NormalListActivity.class);
        i.putExtra("list type", 22);
        i.putExtra("impression type", summary.getSecondaryValue());
        i.putExtra("type id", summary.getPrimaryValue());
        activity.startActivity(i);
    }
}
