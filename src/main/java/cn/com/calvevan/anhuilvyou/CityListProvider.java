/*
 * Feeds the city choice view with the full city list, fetched through SearchApi with the owning
 * NormalListActivity as the context.
 */
package cn.com.calvevan.anhuilvyou;

import cn.com.calvevan.anhuilvyou.api.SearchApi;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.widgets.CityTypeChoiceView;

class CityListProvider implements CityTypeChoiceView.CityDataProvider{
    /**
     * Held only so it can be passed as the context of the SearchApi call.
     */
    final NormalListActivity activity;

    CityListProvider(NormalListActivity activity) {
        this.activity = activity;
    }

    /**
     * Supplies the city list to the choice view from SearchApi.
     */
    @Override
    public Result provideCities() {
        return SearchApi.getAllCities(activity);
    }
}
