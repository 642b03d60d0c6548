/*
 * Stores a picked category id on the search screen and searches again. The search is skipped only
 * when the same non-empty id is picked twice in a row.
 */
package cn.com.calvevan.anhuilvyou;

import android.text.TextUtils;

import cn.com.calvevan.anhuilvyou.widgets.CityTypeChoiceView;

class SearchTypeChangeListener implements CityTypeChoiceView.OnTypePickedListener {

	final SearchActivity activity;

	SearchTypeChangeListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPicked(String typeId) {
		
		if (TextUtils.isEmpty(typeId) || TextUtils.isEmpty(activity.categoryId) || (!activity.categoryId.equals(typeId))) {
			activity.categoryId = typeId;
			activity.search();
		}
	}

}
