/*
 * Supplies the type choice view with its categories by calling SearchApi.getAllTypes with the
 * search activity and returning that Result unchanged.
 */
package cn.com.calvevan.anhuilvyou;

import cn.com.calvevan.anhuilvyou.api.SearchApi;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.widgets.CityTypeChoiceView;

class SearchTypeProvider implements CityTypeChoiceView.TypeDataProvider {
	
	final SearchActivity activity;
	
	SearchTypeProvider(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public Result provideTypes() {
		return SearchApi.getAllTypes(activity);
	}

}
