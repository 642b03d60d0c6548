/*
 * Static helpers that build and show standard dialogs and toasts on a Context, and hide the soft
 * keyboard. The confirm and alert helpers both go through createAlertBuilder, so the theme is
 * chosen in one place. Each show method returns the shown object so that callers can dismiss or
 * cancel it later.
 */
package com.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class DialogUtils {

    public static AlertDialog.Builder createAlertBuilder(Context context) {
        // API levels above HONEYCOMB (11) get the dark Holo theme constructor; older levels fall
        // back to the default theme.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            return new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
        }
        return new AlertDialog.Builder(context);
    }

    public static Toast showToast(Context ctx, String msg) {
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }

    public static ProgressDialog showProgressDialog(Context context, String msg) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMax(100);
        progressDialog.setMessage(msg);
        // The back key can't dismiss this dialog, so the caller must keep the returned dialog and
        // dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    public static AlertDialog showConfirmDialog(Context ctx, String positiveText, DialogInterface.OnClickListener positive,
            String negativeText, DialogInterface.OnClickListener negative, String msg, boolean cancelable) {
        return DialogUtils.createAlertBuilder(ctx)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(negativeText, negative)
                .setMessage(msg)
                .setCancelable(cancelable)
                .show();
    }

    public static AlertDialog showAlertDialog(Context ctx, String positiveText, String msg,
            DialogInterface.OnClickListener positive) {
        return createAlertBuilder(ctx)
                .setMessage(msg)
                .setPositiveButton(positiveText, positive)
                .setCancelable(false)
                .show();
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; that exception, like any other
            // here, is swallowed, so the call then does nothing.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }
}
