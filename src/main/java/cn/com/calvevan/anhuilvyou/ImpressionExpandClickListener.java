package cn.com.calvevan.anhuilvyou;

import android.view.View;

class ImpressionExpandClickListener implements View.OnClickListener {
    final ImpressionActivity activity;

    ImpressionExpandClickListener(ImpressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When collapsed is true the intro is capped at 4 lines. When false it is unlimited.
        activity.collapsed = !activity.collapsed;
        if (activity.collapsed) {
            activity.introView.setMaxLines(4);
        } else {
            activity.introView.setMaxLines(Integer.MAX_VALUE);
        }
        activity.introView.invalidate();
    }
}
