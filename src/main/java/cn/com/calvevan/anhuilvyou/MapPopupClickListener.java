/*
 * Popup tap handler that only logs the current user point; the index of the tapped item is
 * ignored.
 */
package cn.com.calvevan.anhuilvyou;

import com.common.util.Codec;
import com.baidu.mapapi.map.PopupClickListener;

class MapPopupClickListener implements PopupClickListener {
    final MapActivity activity;

    MapPopupClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedPopup(int index) {
        Codec.log("MapActivity", "onClickedPopup " + activity.userPoint);
    }
}
