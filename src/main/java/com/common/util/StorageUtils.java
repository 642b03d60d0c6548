/*
 * Builds paths on external storage: a hidden app folder with a download subfolder, the package's
 * Android/data folder, and file paths named after the last segment of a URL. Directories are
 * created on demand, and the results of mkdirs are not checked.
 */
package com.common.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public final class StorageUtils {

    public static File getExternalStorage() {
        return Environment.getExternalStorageDirectory();
    }

    public static File getAppDir() throws IOException {
        File storage = getExternalStorage();
        File appDir = new File(storage, ".AnhuiLvyou");
        if (!appDir.exists()) {
            // The .nomedia marker is written only when the folder is first created, and its
            // IOException passes to the caller.
            appDir.mkdirs();
            new File(appDir, ".nomedia").createNewFile();
        }
        return appDir;
    }

    public static File getDownloadDir() throws IOException {
        File appDir = getAppDir();
        File downloadDir = new File(appDir, "download");
        if (!downloadDir.exists())
            downloadDir.mkdirs();
        return downloadDir;
    }

    public static File getAppExternalDir(Context ctx) {
        String packageName = ctx.getPackageName();
        File storage = getExternalStorage();
        File dataDir = new File(storage, "/Android/data/" + packageName);
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir;
    }

    public static String getCroppedImagePath(Context context) {
        File dir = getAppExternalDir(context);
        // The name is fixed, so every call returns the same path.
        File cropped = new File(dir, "cropped.png");
        return cropped.getAbsolutePath();
    }

    public static String getFilePath(Context ctx, String url) {
        String fileName = getFileName(url);
        if (!TextUtils.isEmpty(fileName)) {
            return new File(getAppExternalDir(ctx), fileName).getAbsolutePath();
        }
        return null;
    }

    public static String getFileName(String url) {
        // Takes the text after the last slash, e.g. a/b/app.apk gives app.apk; a URL ending in a
        // slash gives an empty name, and one with no slash is returned whole.
        return TextUtils.isEmpty(url) ? "" : url.substring(url.lastIndexOf('/') + 1);
    }
}
