/*
 * Locate button handler: clears hasTarget, then asks the location service for a fresh update;
 * before the service is connected only the flag changes.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class MapLocateClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapLocateClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hasTarget = false;
        if (activity.getLocationService() != null) {
            activity.getLocationService().requestUpdate();
        }
    }
}
