/*
 * Checks connectivity and Wi-Fi state through system services and opens the system network
 * settings. checkNetwork ties these together: when no network is available it shows a setup
 * dialog. That dialog's listener opens Wi-Fi settings if Wi-Fi is off, or the wider wireless
 * settings otherwise. Both open methods fall back to launching the settings app's wireless screen
 * by explicit component when their intent has no handler.
 */
package com.common.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import cn.com.calvevan.anhuilvyou.util.DialogUtils;

public class NetworkUtils {

    public static boolean isWifiEnabled(Context ctx) {
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // A missing service counts as disabled instead of throwing.
        return wifi != null ? wifi.isWifiEnabled() : false;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or there is no active network; isNetworkAvailable
        // treats both cases as unavailable.
        return conn != null ? conn.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        NetworkInfo info = getActiveNetworkInfo(ctx);
        return info != null ? info.isAvailable() : false;
    }

    public static void openWifiSettings(Context ctx) {
        try {
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            ctx.startActivity(i);
        } catch (ActivityNotFoundException e) {
            openWirelessSettingsFallback(ctx);
        }
    }

    public static void openWirelessSettings(Context ctx) {
        try {
            Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            ctx.startActivity(i);
        } catch (ActivityNotFoundException e) {
            openWirelessSettingsFallback(ctx);
        }
    }

    static void openWirelessSettingsFallback(Context ctx) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setComponent(
                    new ComponentName("com.android.settings",
                            "com.android.settings.WirelessSettings"));
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns the availability at once. The dialog is shown only when that value is false, and the
     * choice made in it does not change the returned value.
     */
    public static boolean checkNetwork(Context ctx) {
        boolean ready = isNetworkAvailable(ctx);
        if (!ready) {
            if (!isWifiEnabled(ctx)) {
                DialogUtils.showNetworkSetupDialog(ctx, new OpenWifiListener(ctx));
            } else {
                DialogUtils.showNetworkSetupDialog(ctx, new OpenWirelessListener(ctx));
            }
        }
        return ready;
    }
}
