/*
 * Routes download callbacks to the owning DownloadManager: success shows the progress notification
 * for the URL, progress moves its bar, and failure cancels the notification under NOTIFY_ID.
 */
package com.framework.base;

import com.framework.base.ResultListeners.ResultListener;

class DownloadListenerAdapter implements ResultListener {

    final DownloadManager owner;

    DownloadListenerAdapter(DownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String url) {
        owner.showProgressNotification(url);
    }

    @Override
    public void onFailure(String msg) {
        owner.cancelNotification(DownloadManager.NOTIFY_ID);
    }

    @Override
    public void onProgress(String url, int progress) {
        owner.updateProgress(progress);
    }

}
