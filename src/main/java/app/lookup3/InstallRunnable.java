/*
 * Carries a handler, an id and an id array; running it starts InstallStepRunnable on a new thread,
 * keeping the request off the caller.
 */
package app.lookup3;

public class InstallRunnable implements Runnable
{
    public final WatchSyncHandler handler;
    public final int id;
    public final int[] ids;

    public InstallRunnable(final WatchSyncHandler handler, final int id, final int[] ids)
    {
        this.handler = handler;
        this.id = id;
        this.ids = ids;
    }

    @Override
    public void run()
    {
        new Thread(new InstallStepRunnable(this)).start();
    }
}
