package cn.com.calvevan.anhuilvyou;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
    final ImageGridAtivity activity;

    GridScrollListener(ImageGridAtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads more when within 10 items of the end, the last included, while below totalCount.
        // Example: with 40 items, this fires for first + visible from 30 to 40.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 10
                && totalItemCount < activity.totalCount) {
            activity.loadTask = activity.new LoadGridTask(activity);
            activity.loadTask.execute();
        }
    }
}
