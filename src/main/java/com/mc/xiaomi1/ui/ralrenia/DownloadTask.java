/*
 * Downloads or copies a watchface binary into a target file on a background thread, then reads its
 * package name back into the watchface and saves preferences. Type 3 watchfaces are copied from
 * their locally stored bin file; other types are streamed over HTTP, and type 1 first gets its URL
 * from the Bandbbs helper. Progress goes to the supplied handler, while success and failure are
 * posted to the main thread as DownloadSuccessRunnable and DownloadFailureRunnable, which read
 * this task's fields.
 */
package com.mc.xiaomi1.ui.ralrenia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mc.xiaomi1.helper.ralrenia.bandbbs.BandbbsWatchface;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.Watchface;

import topics.model.WatchfaceInfo;

import app.plugin.AppUtils;
import app.lookup8.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;

public class DownloadTask implements Runnable {
    public final Watchface watchface;
    public final Context context;
    public final File target;
    /**
     * When true, no progress updates and no success runnable are posted, though the failure toast
     * still shows.
     */
    public final boolean silent;
    /**
     * Progress updates are posted here, so it should belong to the thread that owns the dialog.
     */
    public final Handler handler;
    public final ProgressDialog dialog;
    public final Runnable onSuccess;
    public final Runnable onFailure;

    public DownloadTask(Watchface watchface, Context context, File target, boolean silent, Handler handler, ProgressDialog dialog, Runnable onSuccess, Runnable onFailure) {
        this.watchface = watchface;
        this.context = context;
        this.target = target;
        this.silent = silent;
        this.handler = handler;
        this.dialog = dialog;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        String downloadUrl = watchface.getDownloadLink();
        // Type 1 replaces the stored link with one fetched at download time, on this worker
        // thread.
        if (watchface.getType() == 1) {
            downloadUrl = BandbbsWatchface.fetchDownloadUrl(watchface);
        }
        // One-element array so the posted progress runnables can clear it: the first update
        // switches the dialog from indeterminate to determinate, and later ones only set the
        // value.
        final boolean[] done = new boolean[]{true};
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // type 3: the original file is stored locally and only copied
            if (watchface != null && watchface.getType() == 3) {
                File originalBin = watchface.getBinFile(context);
                // A missing local copy only shows a toast and returns, so neither outcome runnable
                // runs and the dialog is not dismissed here.
                if (!originalBin.exists()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Error: cannot find original watchface file. Please delete and re-add to your ralrenia list", Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }

                try {
                    FileUtils.copyFile(originalBin, target);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                // The response body is streamed straight into the target file in 2048-byte chunks.
                inputStream = AppUtils.getHttpClient().newCall(new Request.Builder().url(downloadUrl).build()).execute().body().byteStream();
                fileOutputStream = new FileOutputStream(target);
                // available() gives the bytes readable without blocking and is used as the total;
                // when it is 0, no progress is posted.
                int totalLength = inputStream.available();
                byte[] input = new byte[2048];
                int total = 0;
                int progress = -1;
                int read;

                while ((read = inputStream.read(input)) != -1) {
                    fileOutputStream.write(input, 0, read);
                    total += read;
                    if (totalLength > 0) {
                        // Integer percentage, e.g. 1024 of 4096 bytes gives 25; an update is
                        // posted only when this value changes, so there is at most one per percent
                        // step.
                        final int tmpProgress = Math.round(total * 100 / totalLength);
                        if (progress != tmpProgress) {
                            if (!silent) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (done[0]) {
                                            dialog.setIndeterminate(false);
                                            done[0] = false;
                                        }
                                        dialog.setProgress(tmpProgress);
                                    }
                                });
                            }

                            progress = tmpProgress;
                        }
                    }
                }

                // The streams are closed and nulled here so the finally block does not close them
                // again; that block covers early returns and exceptions.
                try {
                    inputStream.close();
                    fileOutputStream.close();
                    fileOutputStream = null;
                    inputStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                WatchfaceUploadActivity.onWatchfaceDownloaded(watchface);
            }

            // The file is parsed only if the context is not an Activity or the Activity is still
            // alive; otherwise the task ends with no outcome posted.
            if (!(context instanceof Activity) || (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing())) {
                byte[] bytes = FileUtils.readFileBytes(target, 12582912L);
                // The package name parsed from the binary becomes the native face id, and the
                // whole preferences object is saved so the change persists.
                WatchfaceInfo info = WatchfaceInfo.parse(bytes);
                watchface.setNativeFaceId(info.packageName);
                UserPreferences.getInstance(context).save(context);
                if (!silent) {
                    new Handler(Looper.getMainLooper()).post(new DownloadSuccessRunnable(this));
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Only I/O failures reach here; any other exception propagates out of run after the
            // finally block.
            if ((!(context instanceof Activity) || !((Activity) context).isDestroyed() && !((Activity) context).isFinishing())) {
                new Handler(Looper.getMainLooper()).post(new DownloadFailureRunnable(this));
            }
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
