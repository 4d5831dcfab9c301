/*
 * Opens an input stream for the import task's URI with the service's application context, so the
 * watchface loader can read the file when it needs it.
 */
package com.mc.xiaomi1.bluetooth;

import app.lookup8.FileUtils;

import com.mc.xiaomi1.ui.helper.ValueSupplier;

import java.io.InputStream;

class UriStreamSupplier implements ValueSupplier {
    private final WatchfaceImportTask task;

    UriStreamSupplier(WatchfaceImportTask task) {
        this.task = task;
    }

    @Override
    public InputStream get() {
        return FileUtils.openUriStream(
                task.importHandler.handler.service.getApplicationContext(),
                task.uri);
    }
}
