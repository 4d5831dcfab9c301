/*
 * Response handler for one asynchronous HTTP download of a firmware or watchface file. The HTTP
 * library writes the body to its own temporary file. On success this handler copies that file to
 * the chosen cache target, records its name and content URI on the activity, posts
 * DownloadSuccessRunnable to the main thread and starts a background check of the file. Progress
 * is reduced to whole percents and posted only when the percent changes, while failures post
 * DownloadFailureRunnable. The downloading flag is shared with DownloadProgressRunnable so the
 * dialog leaves indeterminate mode only once.
 */
package com.mc.xiaomi1.ui.updateFirmware;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import cz.msebera.android.httpclient.Header;

import app.plugin.AppUtils;

import java.io.File;
import java.io.IOException;

public class FirmwareDownloadHandler extends FileAsyncHttpResponseHandler {
    /**
     * True until the first progress task switches the dialog to determinate mode.
     */
    public boolean downloading = true;
    /**
     * Starts at -1 so that even a first reading of 0% differs and is posted.
     */
    public int lastPercent = -1;
    public final UpdateFirmwareActivity activity;
    public final ProgressDialog dialog;
    public final String url;
    public final File file;
    public final ValueCallback callback;
    /**
     * Handed to the file check that runs after a successful download.
     */
    public final boolean checkFile;
    /**
     * Handler that receives the progress posts; downloadFile passes one bound to the main looper.
     */
    public final Handler handler;

    public FirmwareDownloadHandler(UpdateFirmwareActivity activity, Context activityContext, ProgressDialog dialog, String url, File file, ValueCallback callback, boolean checkFile, Handler handler) {
        super(activityContext);
        this.activity = activity;
        this.dialog = dialog;
        this.url = url;
        this.file = file;
        this.callback = callback;
        this.checkFile = checkFile;
        this.handler = handler;
    }

    @Override
    public void onFailure(int responseCode, Header[] headers, Throwable throwable, File file) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            new Handler(Looper.getMainLooper()).post(new DownloadFailureRunnable(this, throwable));
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // A total size of zero or less means the size is unknown; nothing is posted and the dialog
        // stays indeterminate.
        if (totalSize > 0) {
            // The long division truncates before rounding. Example: 512,000 of 2,048,000 bytes
            // gives 51,200,000 / 2,048,000 = 25, which becomes 25%.
            int percent = Math.round((bytesWritten * 100L) / totalSize);
            // Posting only on a change means one task per percent rather than one per received
            // chunk.
            if (this.lastPercent != percent) {
                this.lastPercent = percent;
                this.handler.post(new DownloadProgressRunnable(this, percent));
            }
        }
    }

    @Override
    public void onSuccess(int responseCode, Header[] headers, File file) {
        // Once the activity is destroyed or finishing, nothing is copied, stored or posted.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            UpdateFirmwareActivity.setFileName(activity, file.getName());
            try {
                // Copies from the library's temporary file to the target. If the copy fails, a
                // toast asks about storage permission, and the method returns before the URI is
                // stored or any task is posted.
                AppUtils.copyFile(file, this.file);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this.activity, "Unable to save file, please check storage app permission", Toast.LENGTH_LONG).show();
                return;
            }
            // The temporary file is removed only after a successful copy.
            file.delete();
            UpdateFirmwareActivity.setFileUri(activity, GenericFileProvider.getUriForFile(activity.getApplicationContext(), this.file));
            new Handler(Looper.getMainLooper()).post(new DownloadSuccessRunnable(this));
            // The check runs on its own thread because checkFirmwareFile opens and parses the file
            // synchronously.
            new Thread(new ThirdPartyDownloadRunnable(this)).start();
        }
    }

    public static boolean isDownloading(FirmwareDownloadHandler handler) {
        return handler.downloading;
    }

    public static void setDownloading(FirmwareDownloadHandler handler, boolean status) {
        handler.downloading = status;
    }
}
