/*
 * Runs on the main thread to attach the filter dialog's current adapter to its category input,
 * logging any failure instead of throwing.
 */
package app.watchface;

public class AdapterUpdater implements Runnable {
    public final FilterListLoader loader;

    public AdapterUpdater(FilterListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            loader.categoryView.setAdapter(WatchFaceFilterDialog.getAdapter(loader.dialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
