/*
 * Ties the map activity to the location service: once bound it stores the service, registers the
 * activity's location listener and requests an update.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MapServiceConnection implements ServiceConnection {
    final MapActivity activity;

    MapServiceConnection(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.setLocationService(((LocationService.LocationBinder) service)
                .getService());
        // Registering before requestUpdate puts the listener in place before the requested update
        // is asked for.
        activity.getLocationService().registerListener(activity.locationListener);
        activity.getLocationService().requestUpdate();
    }
}
