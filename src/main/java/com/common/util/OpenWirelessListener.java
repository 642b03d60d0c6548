/*
 * Dialog click listener that opens wireless settings through NetworkUtils for the Context given at
 * construction, ignoring which button was clicked.
 */
package com.common.util;

import android.content.Context;
import android.content.DialogInterface;

class OpenWirelessListener implements android.content.DialogInterface.OnClickListener {

    private final Context context;

    OpenWirelessListener(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NetworkUtils.openWirelessSettings(context);
    }

}
