/*
 * Reacts to a type pick by storing the id as the list activity's categoryId and restarting its
 * loading, but only when the id differs from the current one.
 */
package cn.com.calvevan.anhuilvyou;

import cn.com.calvevan.anhuilvyou.widgets.CityTypeChoiceView;

class TypeChangeListener implements CityTypeChoiceView
        .OnTypePickedListener {
    final NormalListActivity activity;

    TypeChangeListener(NormalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String typeId) {
        // A null on either side counts as a change, so picking null, or picking while no id is
        // set, always reloads.
        if (activity.categoryId == null || typeId == null || !activity.categoryId
                .equals(typeId)) {
            activity.categoryId = typeId;
            activity.stopLoading();
            activity.startLoading();
            if(activity.adapter!=null){
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
