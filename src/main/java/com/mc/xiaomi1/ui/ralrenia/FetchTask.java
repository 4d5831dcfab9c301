/*
 * Fetches a watchface binary for WatchfaceUploadActivity into a given file on a background thread
 * and, unless silent, then starts the upload. The target may be a Watchface, whose link is used,
 * or a plain URL string; an empty URL ends the task at once. When the activity's current watchface
 * is type 3, its local bin file is copied instead. On success the file's content URI is stored on
 * the activity, CompleteRunnable is posted and a new thread calls startUpload; an I/O error posts
 * ManualDownloadRunnable instead.
 */
package com.mc.xiaomi1.ui.ralrenia;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.helper.ralrenia.bandbbs.BandbbsWatchface;
import com.mc.xiaomi1.model.Watchface;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import app.plugin.AppUtils;
import app.lookup8.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;

public class FetchTask implements Runnable {
    public final WatchfaceUploadActivity activity;
    /**
     * Either a Watchface or a URL string; any other type leaves the URL empty, so the task does
     * nothing.
     */
    public final Object target;
    public final File file;
    /**
     * Optional Referer header value; null or empty sends no header.
     */
    public final String referer;
    public final Handler handler;
    public final ProgressDialog dialog;
    public final ValueCallback callback;
    /**
     * When true, the upload is not started after the fetch, but progress is still posted and the
     * dialog still dismissed.
     */
    public final boolean silent;
    public final Runnable onDone;

    public FetchTask(WatchfaceUploadActivity activity, Object target, File file, String referer, Handler handler, ProgressDialog dialog, ValueCallback callback, boolean silent, Runnable onDone) {
        this.activity = activity;
        this.target = target;
        this.file = file;
        this.referer = referer;
        this.handler = handler;
        this.dialog = dialog;
        this.callback = callback;
        this.silent = silent;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        String downloadUrl = "";
        Watchface watchface = null;
        if (target instanceof Watchface) {
            watchface = (Watchface) target;
            // A type 1 watchface with no link gets a URL from the Bandbbs helper, which is passed
            // to setBinName before the link is read back with getDownloadLink.
            if (watchface.getType() == 1 && watchface.getDownloadLink().isEmpty()) {
                watchface.setBinName(BandbbsWatchface.fetchDownloadUrl(watchface));
            }
            downloadUrl = watchface.getDownloadLink();
        } else if (target instanceof String) {
            downloadUrl = (String) target;
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        final boolean[] done = new boolean[]{true};
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // type 3: the original file is stored locally and only copied
            if (WatchfaceUploadActivity.getCurrentWatchface(activity) != null && WatchfaceUploadActivity.getCurrentWatchface(activity).getType() == 3) {
                File originalBin = WatchfaceUploadActivity.getCurrentWatchface(activity).getBinFile(activity.getApplicationContext());
                if (!originalBin.exists()) {
                    // When the local file is missing, a toast is posted and the task ends without
                    // completing or dismissing the dialog.
                    new Handler(Looper.getMainLooper()).post(new MissingFileRunnable(this));

                    return;
                }

                try {
                    FileUtils.copyFile(originalBin, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Copy errors are logged and end the task with no outcome posted.
                    return;
                }
            } else {
                Request.Builder urlBuilder = new Request.Builder().url(downloadUrl);
                if (referer != null && !referer.isEmpty()) {
                    urlBuilder.header("Referer", referer);
                }

                inputStream = AppUtils.getHttpClient().newCall(urlBuilder.build()).execute().body().byteStream();
                fileOutputStream = new FileOutputStream(file);
                // available() serves as the total length; if it is 0, no progress is reported.
                int totalLength = inputStream.available();
                int total = 0;
                int read;
                int progress = -1;
                byte[] buf = new byte[2048];
                int tmpProgress;

                while ((read = inputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, read);
                    total += read;
                    if (totalLength > 0) {
                        // Percentage by integer division, e.g. 512 of 2048 bytes gives 25; posting
                        // only on change limits updates to one per percent.
                        tmpProgress = Math.round(total * 100 / totalLength);
                        if (progress != tmpProgress) {
                            // ProgressRunnable shares the done flag, so only its first run
                            // switches the dialog to determinate.
                            handler.post(new ProgressRunnable(this, done, tmpProgress));
                            progress = tmpProgress;
                        }
                    }
                }

                // Closing and nulling here keeps the finally block from closing twice; if a close
                // throws, the finally block tries again.
                try {
                    inputStream.close();
                    fileOutputStream.close();
                    inputStream = null;
                    fileOutputStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Only a Watchface target is reported as downloaded; plain URL fetches skip this.
                if (target instanceof Watchface) {
                    WatchfaceUploadActivity.onWatchfaceDownloaded((Watchface) target);
                }
            }

            // Nothing is posted once the activity is closing, so the callback and upload never run
            // for a closed screen.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                // The URI is stored before CompleteRunnable is posted, because that runnable reads
                // it back for the callback.
                WatchfaceUploadActivity.setDownloadedFileUri(activity, GenericFileProvider.getUriForFile(activity.getApplicationContext(), file));
                new Handler(Looper.getMainLooper()).post(new CompleteRunnable(this));
                if (!silent) {
                    // startUpload runs on a fresh thread, separate from both this worker and the
                    // main thread.
                    Thread thread = new Thread(new StartThreadRunnable(this));
                    thread.start();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            // Any I/O failure, including the HTTP call, falls back to letting the user open the
            // URL themselves.
            new Handler(Looper.getMainLooper()).post(new ManualDownloadRunnable(this, downloadUrl));
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
