/*
 * Runs the search screen's search each time the attached view is clicked.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

	final SearchActivity activity;

	SearchButtonClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.search();
	}

}
