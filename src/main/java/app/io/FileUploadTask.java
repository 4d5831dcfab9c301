/*
 * Uploads a file through WatchSyncHandler.sendMessage and turns the reported status and progress
 * into TransferCallback events.
 */
package app.io;

import java.io.File;

import app.command.StatusListener;
import app.lookup3.WatchSyncHandler;

public class FileUploadTask extends FileTask {
    public final int mode;
    public final int flags;

    public FileUploadTask(int mode, File file, int flags, TransferCallback callback) {
        super(file, callback);
        this.mode = mode;
        this.flags = flags;
    }

    @Override
    public void execute(WatchSyncHandler client) {
        send(client);
    }

    /**
     * Mode 1 maps to type 15; every other mode maps to 0.
     */
    public final int getType() {
        if (mode != 1) return 0;
        return 15;
    }

    /**
     * Hook run after onComplete when the status is zero; it is empty here, so subclasses can
     * override it.
     */
    public void onSuccess(WatchSyncHandler ignored) {}

    public final void send(WatchSyncHandler client) {
        // The fifth argument is 0 for mode 0 and -1000 for any other mode. A zero errorCode
        // reports completion and then onSuccess; any other code reports onError(-1, "").
        client.sendMessage(2,
                getType(),
                getFile().getAbsolutePath(),
                flags,
                mode == 0 ? 0 : -1000,
                new StatusListener() {
                    @Override
                    public void onStatusChanged(String tag, int errorCode) {
                        if (errorCode == 0) {
                            getCallback().onComplete();
                            onSuccess(client);
                        } else {
                            getCallback().onError(-1, "");
                        }
                    }
                    @Override
                    public void onProgressChanged(String tag, int sent, int total) {
                        getCallback().onProgress(sent, total);
                    }
                });
    }
}
