/*
 * Runnable that asks the location service's client for a location and logs the status code
 * requestLocation returns without acting on it.
 */
package cn.com.calvevan.anhuilvyou;

import com.common.util.Codec;

class LocationRequestRunnable implements Runnable {
    final LocationService service;

    LocationRequestRunnable(LocationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        int res = service.locationClient.requestLocation();
        Codec.log("LocationService", "requestLocation: " + res);
    }
}
