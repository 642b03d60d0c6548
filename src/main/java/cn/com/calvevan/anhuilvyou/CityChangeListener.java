/*
 * Reacts to a city pick by storing the code as the list activity's areaCode and restarting its
 * loading, but only when the code differs from the current one.
 */
package cn.com.calvevan.anhuilvyou;

import cn.com.calvevan.anhuilvyou.widgets.CityTypeChoiceView;

class CityChangeListener implements CityTypeChoiceView.OnCityPickedListener {
    final NormalListActivity activity;
    CityChangeListener(NormalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String cityCode) {
        // A null on either side counts as a change, so picking null, or picking while no code is
        // set, always reloads.
        if (activity.areaCode == null || cityCode == null || !activity.areaCode.equals
                (cityCode)) {
            activity.areaCode = cityCode;
            // The running load is stopped before a new one starts with the updated areaCode.
            activity.stopLoading();
            activity.startLoading();
            if(activity.adapter!=null){
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
