/*
 * Downloads one file at a time and reports on it through a single status-bar notification.
 * startDownload does nothing while the downloading flag is set; otherwise it clears the shared
 * state and starts a DownloadTask. That task deletes any old copy and hands the URL, target path
 * and DownloadListenerAdapter to ApiClient.download, and the adapter's callbacks show and advance
 * the progress notification. A non-empty result path replaces it with one that opens the package
 * installer; otherwise the notification is cancelled and a toast reports the failure. The
 * progress, notification and downloading fields are shared by these steps.
 */
package com.framework.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;
import com.framework.base.ResultListeners.ResultListener;
import android.widget.Toast;

import cn.com.calvevan.anhuilvyou.api.ApiClient;
import cn.com.calvevan.wuhulvyou.R;
import com.common.util.FileUtils;
import com.common.util.StorageUtils;

import java.io.File;
import java.io.IOException;

public class DownloadManager {

    /**
     * The same id serves progress, completion and cancellation, so each new notification replaces
     * the one before it.
     */
    static final int NOTIFY_ID = 1024;

    /**
     * Highest percentage shown so far; updateProgress only moves it forward.
     */
    private int progress = 0;
    private boolean downloading = false;
    private Context context;
    private Notification notification;
    private Handler handler;

    /**
     * Passed into each download so that its callbacks reach this instance's notification methods.
     */
    private ResultListener listener = new DownloadListenerAdapter(this);

    public DownloadManager(Context context) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void startDownload(String url) {
        if (downloading)
            return;
        // reset also clears downloading, so the flag must be set after it.
        reset();
        downloading = true;
        new DownloadTask(handler, context, url).start();
    }

    private void reset() {
        downloading = false;
        notification = null;
        progress = 0;
    }

    public Intent createInstallIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start from the notification's PendingIntent, outside any
        // existing activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    final void showProgressNotification(String url) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String fileName = StorageUtils.getFileName(url);
        // The notification is built once per download and reused; later calls only change its
        // title and reset the bar to 0 out of 100.
        if (notification == null) {
            PendingIntent pending = PendingIntent.getActivity(context, 0,
                    new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification);
            Notification n = new Notification();
            n.icon = R.drawable.noti;
            n.contentView = contentView;
            n.when = System.currentTimeMillis();
            n.contentIntent = pending;
            n.tickerText = context.getString(R.string.apk_download_ticker_text);
            n.flags |= Notification.FLAG_AUTO_CANCEL;

            notification = n;
        }
        notification.contentView.setTextViewText(R.id.download_title,
                context.getString(R.string.apk_downloading, fileName));
        notification.contentView.setProgressBar(R.id.download_progress, 100, 0, false);
        notificationManager.notify(NOTIFY_ID, notification);
    }

    private void showCompleteNotification(String path) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pending = PendingIntent.getActivity(context, 0,
                createInstallIntent(path), PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.msg_notification);
        Notification n = new Notification();
        n.icon = R.drawable.noti;
        n.contentView = contentView;
        n.when = System.currentTimeMillis();
        n.contentIntent = pending;
        n.tickerText = context.getString(R.string.apk_downloaded);
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        // DEFAULT_ALL adds the default sound, vibration and lights to the completion notice, which
        // the progress notice lacks.
        n.defaults = Notification.DEFAULT_ALL;

        n.contentView.setTextViewText(R.id.noti_title, context.getString(R.string.apk_install_prompt));

        notification = n;
        notificationManager.notify(NOTIFY_ID, notification);
    }

    void cancelNotification(int id) {
        Context ctx = context.getApplicationContext();
        NotificationManager mgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        mgr.cancel(id);
    }

    void updateProgress(int progress) {
        // Only larger values are drawn, so repeated or out-of-order reports cause no notify call;
        // e.g. after 40, a report of 35 is dropped and 41 redraws.
        if (progress > this.progress) {
            this.progress = progress;
            notification.contentView.setProgressBar(R.id.download_progress, 100, progress, false);
            Context ctx = context.getApplicationContext();
            NotificationManager mgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            mgr.notify(NOTIFY_ID, notification);
        }
    }

    private void onDownloadFailed() {
        cancelNotification(NOTIFY_ID);
        reset();
        Toast.makeText(context, R.string.apk_download_failed, Toast.LENGTH_LONG).show();
    }

    private class DownloadTask extends BackgroundTask<String> {

        private String url;

        @Override
        public void onResult(String result) {
            onDownloaded(result);
        }

        @Override
        public String compute() {
            return downloadFile();
        }

        public DownloadTask(Handler handler, Context ctx, String url) {
            super(handler, ctx);
            this.url = url;
        }

        public String downloadFile() {
            String path = getDownloadPath(url);
            // Any earlier copy at the target path is removed before the download.
            if (new File(path).exists()) {
                FileUtils.deleteFile(path);
            }
            return ApiClient.download(context, url, path, handler, listener, 1);
        }

        public void onDownloaded(String path) {
            // A null or empty path means the download failed; on success, state is reset before
            // the install notification takes over the shared id.
            if (!TextUtils.isEmpty(path)) {
                reset();
                showCompleteNotification(path);
            } else {
                onDownloadFailed();
            }
        }

    }

    public static File getDownloadFile(String url) {
        File downloadDir;
        try {
            downloadDir = StorageUtils.getDownloadDir();
        } catch (IOException e) {
            // If the app folder's .nomedia marker can't be created, the file goes in the external
            // storage root instead.
            downloadDir = Environment.getExternalStorageDirectory();
        }
        String fileName = StorageUtils.getFileName(url);
        // Null when the URL gives no file name, e.g. one ending in a slash.
        return TextUtils.isEmpty(fileName) ? null : new File(downloadDir, fileName);
    }

    public static String getDownloadPath(String url) {
        File file = getDownloadFile(url);
        return file != null ? file.getAbsolutePath() : null;
    }
}
