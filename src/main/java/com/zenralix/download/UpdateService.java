/*
 * Runs one app update download as a started service. onStartCommand checks the URL and starts a
 * background thread. That thread fetches the file through DownloadApi on the shared OkHttpClient,
 * and save streams it to disk. Reports go through UpdateProgressHandler: onProgress refreshes the
 * notification, or on the final report clears it, installs the APK or shows a failure toast, and
 * stops the service. The downloading flag is set in onStartCommand and cleared in onProgress, so a
 * start while a download runs only shows a toast.
 */
package com.zenralix.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.zenralix.BgbApplication;
import com.zenralix.download.progress.DownloadProgressHandler;
import com.zenralix.download.progress.ProgressBean;
import com.zenralix.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Downloads the new app version (extra "downurl") into the app's external download folder,
 * shows the progress in a notification and then offers the APK for installation.
 */
public class UpdateService extends Service {

    private static final String TAG = "UpdateService";
    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFY_ID = 0x5550;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    /**
     * True from the start of a download until onProgress gets the final done report.
     */
    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent == null ? null : intent.getStringExtra("downurl");
        // While a download runs, any new start only shows a toast, and its URL is ignored.
        if (downloading) {
            ToastUtils.showShort("新版本正在下载中，请稍候");
            return START_NOT_STICKY;
        }
        // A missing or unparseable URL stops only this start request, through stopSelf with its
        // startId, and shows no notification.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        downloading = true;
        ToastUtils.showShort("正在后台下载新版本");
        showNotification(0);
        // The file name comes from the URL path, so two downloads with the same file name write to
        // the same file.
        final File apk = new File(getDownloadDir(), apkName(httpUrl));
        // Retrofit needs a base URL, so the root of the download URL is used. The full URL is then
        // passed to retrofitDownload as is.
        final DownloadApi api = new Retrofit.Builder()
                .baseUrl(httpUrl.resolve("/"))
                .client(BgbApplication.getInstance().getOkHttpClient())
                .build()
                .create(DownloadApi.class);
        final UpdateProgressHandler handler = new UpdateProgressHandler(apk);
        // The blocking execute call runs on its own thread named after TAG. Any failure, including
        // a non-success status or an empty body, deletes the partial file and sends a final report
        // with read -1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response<ResponseBody> response = api.retrofitDownload(url).execute();
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IllegalStateException("HTTP " + response.code());
                    }
                    save(response.body(), apk, handler);
                } catch (Exception e) {
                    Log.e(TAG, "download " + url, e);
                    apk.delete();
                    handler.report(-1, -1, true);
                }
            }
        }, TAG).start();
        // With START_NOT_STICKY the system does not restart the service after its process is
        // killed.
        return START_NOT_STICKY;
    }

    // Copies the body to the file, reporting each new percent (and the end) to the handler.
    private void save(ResponseBody body, File file, UpdateProgressHandler handler) throws Exception {
        // contentLength is -1 when the length is unknown. Then percent is always -1, equal to the
        // start value of lastPercent, so only the final report is sent.
        long total = body.contentLength();
        long read = 0;
        int lastPercent = -1;
        InputStream in = body.byteStream();
        OutputStream out;
        // If the file cannot be opened, the body is closed here, because the finally below has not
        // been entered yet.
        try {
            out = new FileOutputStream(file);
        } catch (Exception e) {
            body.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                // Long math keeps read * 100 from overflowing int. For a total of 200,000 bytes,
                // the first 8192-byte read gives 819,200 / 200,000 = 4, so the first report is 4%.
                int percent = total > 0 ? (int) (read * 100 / total) : -1;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    handler.report(read, total, false);
                }
            }
            out.flush();
        } finally {
            out.close();
            body.close();
        }
        // The done report comes only after both streams are closed, so install sees the complete
        // file. An exception skips this line, and the caller sends the failure report instead.
        handler.report(read, total, true);
    }

    /**
     * Receives the progress on the main thread.
     */
    private class UpdateProgressHandler extends DownloadProgressHandler {
        private final File apk;

        UpdateProgressHandler(File apk) {
            this.apk = apk;
        }

        /**
         * Called from the download thread. It wraps the values in a ProgressBean and passes it to
         * sendMessage.
         */
        void report(long read, long total, boolean done) {
            sendMessage(new ProgressBean(read, total, done));
        }

        @Override
        protected void onProgress(long progress, long total, boolean done) {
            // Reports that are not done only refresh the notification, and an unknown total shows
            // as 0%.
            if (!done) {
                showNotification(total > 0 ? (int) (progress * 100 / total) : 0);
                return;
            }
            downloading = false;
            notificationManager.cancel(NOTIFY_ID);
            // progress below zero marks the failure report (-1, -1) sent from the download
            // thread's catch block.
            if (progress < 0) {
                ToastUtils.showShort("下载失败，请检查网络后重试");
            } else {
                ToastUtils.showShort("下载完成");
                install(apk);
            }
            // stopSelf without an id stops the service even if other start requests arrived in the
            // meantime.
            stopSelf();
        }
    }

    /**
     * The first call creates the manager, the channel (needed from Android 8) and the builder.
     * Later calls reuse the builder and change only the bar and text, and setOnlyAlertOnce keeps
     * these updates silent.
     */
    private void showNotification(int percent) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        "版本更新", NotificationManager.IMPORTANCE_LOW));
            }
            builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("正在下载新版本")
                    .setOngoing(true)
                    .setOnlyAlertOnce(true);
        }
        builder.setProgress(100, percent, false).setContentText(percent + "%");
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    // Opens the system installer for the APK (through the app's FileProvider from Android 7).
    private void install(File apk) {
        // Any failure here, such as no app able to open the package, leaves the file in place and
        // shows its path in a toast.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "com.zenralix.fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "install " + apk, e);
            ToastUtils.showShort("安装包已保存至" + apk.getPath());
        }
    }

    private File getDownloadDir() {
        // Prefers the app-specific external downloads folder and falls back to internal storage
        // when that folder is unavailable (null).
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    // The last path segment when it names an .apk, else "update.apk".
    private static String apkName(HttpUrl url) {
        // A path ending in /files/app-2.apk gives app-2.apk. A path ending in /files/latest, or a
        // bare root whose only segment is empty, gives update.apk.
        List<String> segments = url.pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return !TextUtils.isEmpty(last) && last.endsWith(".apk") ? last : "update.apk";
    }
}
