/*
 * Holds one import's data and produces a Watchface for WatchfaceApplyCallback. If the request
 * already carried a watchface, that watchface goes straight to the callback. Otherwise
 * WatchfaceUploadActivity.loadWatchface builds one from the URI stream, label and note, with a
 * WatchfaceUploadRunnable as its last argument.
 */
package com.mc.xiaomi1.bluetooth;

import android.net.Uri;

import com.mc.xiaomi1.model.Watchface;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.ralrenia.WatchfaceUploadActivity;

class WatchfaceImportTask implements Runnable {
    /**
     * The fields are package-visible so that the supplier, the callback and the upload runnable
     * can read them.
     */
    final WatchfaceImportHandler importHandler;
    final boolean skipApply;
    final String md5Hash;
    final Watchface watchface;
    final Uri uri;
    final String label;
    final String note;

    WatchfaceImportTask(WatchfaceImportHandler importHandler, boolean skipApply,
                        String md5Hash, Watchface watchface, Uri uri, String label, String note) {
        this.importHandler = importHandler;
        this.skipApply = skipApply;
        this.md5Hash = md5Hash;
        this.watchface = watchface;
        this.uri = uri;
        this.label = label;
        this.note = note;
    }

    @Override
    public void run() {
        System.currentTimeMillis();
        ValueCallback callback = new WatchfaceApplyCallback(this);

        // Loading goes through UriStreamSupplier, so the file is opened again here instead of
        // reusing the stream the handler hashed.
        if (watchface == null) {
            WatchfaceUploadActivity.loadWatchface(
                    importHandler.handler.service.getApplicationContext(),
                    null,
                    new UriStreamSupplier(this),
                    label, note, false,
                    callback,
                    new WatchfaceUploadRunnable(this));
        } else {
            callback.accept(watchface);
        }
    }
}
