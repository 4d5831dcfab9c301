/*
 * End of the reinstall chain: it walks back through the runnables to the InstallFinishHandler and
 * starts a photo upload with false and that owner's stored values.
 */
package app.lookup3;

public class ReloadRunnable implements Runnable
{
    private final ThreadLaunchRunnable t;

    public ReloadRunnable(final ThreadLaunchRunnable t) {
        this.t = t;
    }

    @Override
    public void run() {
        final InstallFinishHandler owner = this.t.p.r.listener.owner;
        WatchSyncHandler.uploadPhotoAsync(owner.handler, false, owner.name, owner.version, owner.uri, owner.callback);
    }
}
