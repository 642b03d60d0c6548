/*
 * Dialog click listener that opens Wi-Fi settings through NetworkUtils for the Context it was
 * built with, whatever button was clicked.
 */
package com.common.util;

import android.content.Context;
import android.content.DialogInterface;

class OpenWifiListener implements android.content.DialogInterface.OnClickListener {

    private final Context context;

    OpenWifiListener(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NetworkUtils.openWifiSettings(context);
    }

}
