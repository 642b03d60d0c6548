/*
 * Opens the detail screen for a tapped search result. It passes a fixed type of 1, plus the
 * summary's primary value as the id and its secondary value as the name.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchResultClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;
	
	SearchResultClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Taps are ignored when no results are loaded or the position lies past the end of the
		// summaries list.
		if (activity.summaries == null || activity.summaries.size() <= position) {
			return;
		}
		
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra("detail type", 1);
		intent.putExtra("detail id", activity.summaries.get(position).getPrimaryValue());
		intent.putExtra("detail name", activity.summaries.get(position).getSecondaryValue());
		
		activity.startActivity(intent);
	}

}
