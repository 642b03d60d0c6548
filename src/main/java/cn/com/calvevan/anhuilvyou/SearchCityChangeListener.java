/*
 * Stores a picked city id on the search screen and searches again. The search is skipped only when
 * the same non-empty id is picked twice in a row.
 */
package cn.com.calvevan.anhuilvyou;

import android.text.TextUtils;

import cn.com.calvevan.anhuilvyou.widgets.CityTypeChoiceView;

class SearchCityChangeListener implements CityTypeChoiceView.OnCityPickedListener {

	final SearchActivity activity;

	SearchCityChangeListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPicked(String cityId) {
		
		// An empty pick always triggers a search, and it also replaces the stored id with the
		// empty value.
		if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(activity.cityId) || (!activity.cityId.equals(cityId))) {
			
			activity.cityId = cityId;
			activity.search();
		}
	}

}
