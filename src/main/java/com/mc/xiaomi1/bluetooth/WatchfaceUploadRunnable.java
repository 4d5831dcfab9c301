/*
 * Opens WatchfaceUploadActivity's upload flow for the import task's URI, using the service's
 * application context and a false flag; it is handed to loadWatchface as its last argument.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.ui.ralrenia.WatchfaceUploadActivity;

class WatchfaceUploadRunnable implements Runnable {
    private final WatchfaceImportTask task;

    WatchfaceUploadRunnable(WatchfaceImportTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        WatchfaceUploadActivity.openUpload(
                task.importHandler.handler.service.getApplicationContext(),
                task.uri, false);
    }
}
