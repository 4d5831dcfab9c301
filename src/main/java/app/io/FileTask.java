/*
 * Base for a file transfer job: it holds the file and its callback, and each subclass's execute
 * runs the job against a WatchSyncHandler.
 */
package app.io;

import java.io.File;

import app.lookup3.WatchSyncHandler;

public abstract class FileTask {
    public final File file;
    public final TransferCallback callback;

    public FileTask(File file, TransferCallback callback) {
        this.file = file;
        this.callback = callback;
    }

    public final File getFile() {
        return file;
    }

    public final TransferCallback getCallback() {
        return callback;
    }

    public abstract void execute(WatchSyncHandler session);
}
