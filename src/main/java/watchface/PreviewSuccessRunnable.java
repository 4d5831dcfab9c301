package watchface;

/**
 * Passes the built item to the adapter's listener on the main thread.
 */
public class PreviewSuccessRunnable implements Runnable {

    public final BuildTask task;

    public PreviewSuccessRunnable(BuildTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        WatchfaceAdapter.getListener(task.listener.adapter).accept(task.item);
    }
}
