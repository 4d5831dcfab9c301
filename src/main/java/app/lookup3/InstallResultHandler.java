/*
 * Callback that continues the install on a fresh thread using the parameters stored at
 * construction: a true result leads to a photo upload, and a false result leads to a full file
 * upload.
 */
package app.lookup3;

import android.net.Uri;

import com.mc.xiaomi1.ui.helper.ValueCallback;

import topics.model.WatchfaceInfo;

import java.io.File;

public class InstallResultHandler extends ValueCallback
{
    public final File file;
    public final boolean notify;
    public final long size;
    public final String name;
    public final Uri uri;
    public final WatchfaceInfo info;
    public final WatchSyncHandler handler;
    public final boolean replace;
    public final ValueCallback callback;

    public InstallResultHandler(WatchSyncHandler handler, final String name, final WatchfaceInfo info, final Uri uri, final ValueCallback callback, final long size, final File file, final boolean replace, final boolean notify) {
        this.handler = handler;
        this.name = name;
        this.info = info;
        this.uri = uri;
        this.callback = callback;
        this.size = size;
        this.file = file;
        this.replace = replace;
        this.notify = notify;
    }

    @Override
    public void accept(Object o) {
        // A non-Boolean argument throws ClassCastException here, before any thread is started.
        onResult((Boolean) o);
    }

    public void onResult(final Boolean enabled) {
        // The upload work is moved off the calling thread so that the callback returns at once.
        new Thread(new InstallResultRunnable(this, enabled)).start();
    }
}
