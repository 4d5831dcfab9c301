/*
 * Runs the branch chosen by InstallResultHandler on a worker thread and reads every upload
 * parameter from the owner, with the version taken from its info field.
 */
package app.lookup3;

public class InstallResultRunnable implements Runnable {
    private final InstallResultHandler owner;
    private final Boolean enabled;

    public InstallResultRunnable(InstallResultHandler r, final Boolean enabled) {
        this.owner = r;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // Unboxing enabled throws NullPointerException if the callback received null.
        if (this.enabled) {
            WatchSyncHandler.uploadPhotoAsync(this.owner.handler, true, this.owner.name, this.owner.info.version, this.owner.uri, this.owner.callback);
        }
        else {
            WatchSyncHandler.startFileUpload(this.owner.handler, this.owner.name, this.owner.size, this.owner.file, this.owner.replace, this.owner.info.version, this.owner.uri, this.owner.notify, this.owner.callback);
        }
    }
}
