/*
 * Adapts a NormalListActivity to CityTypeChoiceView's data-provider interface, so the choice view
 * can ask for categories without knowing the activity. listType is not copied here; it is read
 * from the activity on each call, so a change to it shows on the next request.
 */
package cn.com.calvevan.anhuilvyou;

import cn.com.calvevan.anhuilvyou.api.BaseApi;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.widgets.CityTypeChoiceView;

class TypeListProvider implements CityTypeChoiceView.TypeDataProvider {
    final NormalListActivity activity;

    TypeListProvider(NormalListActivity activity) {
        this.activity = activity;
    }

    /**
     * Fetches categories for the activity's current listType, passed as a string.
     */
    @Override
    public Result provideTypes() {
        return BaseApi.getCategories(activity, String.valueOf(activity.listType));
    }
}
