package cn.com.calvevan.anhuilvyou;

import android.widget.AbsListView;

class PagedListScrollListener implements AbsListView.OnScrollListener {

	final PagedListActivity owner;

	PagedListScrollListener(PagedListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Loads when within five rows of the end, the last row included. It also needs fewer rows than
	 * totalCount and loadingPage not past lastLoadedPage.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Load the next page when close to the end of the list
		if ((firstVisibleItem + visibleItemCount >= totalItemCount - 5) && totalItemCount < this.owner.totalCount
				&& this.owner.loadingPage <= this.owner.lastLoadedPage) {
			// A fresh task is created for each page, and the field keeps the latest one.
			this.owner.loadTask = this.owner.new PageLoadTask(owner);
			this.owner.loadTask.execute();
		}
	}

}
