/*
 * Stand-in for AppUpdater (com.king.app.updater.AppUpdater): start() hands the APK url to
 * Android's DownloadManager, which downloads it with a notification into the app's external
 * download folder.
 */
package com.king.app.updater;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class AppUpdater {

    private final Context mContext;
    private final String mUrl;

    public AppUpdater(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    /** Starts the download; returns the DownloadManager id, or -1 when nothing was started. */
    public long start() {
        if (mUrl == null || !(mUrl.startsWith("http://") || mUrl.startsWith("https://"))) {
            return -1;
        }
        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return -1;
        }
        Uri uri = Uri.parse(mUrl);
        String fileName = uri.getLastPathSegment();
        if (fileName == null || !fileName.endsWith(".apk")) {
            fileName = mContext.getPackageName() + ".apk";
        }
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, fileName);
        return manager.enqueue(request);
    }
}
