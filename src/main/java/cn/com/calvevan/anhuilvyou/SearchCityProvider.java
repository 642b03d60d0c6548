/*
 * Supplies the city choice view with its cities by calling SearchApi.getAllCities with the search
 * activity and returning that Result unchanged.
 */
package cn.com.calvevan.anhuilvyou;

import cn.com.calvevan.anhuilvyou.api.SearchApi;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.widgets.CityTypeChoiceView;

class SearchCityProvider implements CityTypeChoiceView.CityDataProvider {

	final SearchActivity activity;
	
	SearchCityProvider(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Result provideCities() {
		return SearchApi.getAllCities(activity);
	}
	
}
