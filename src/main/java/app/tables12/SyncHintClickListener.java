/*
 * Handles a tap on the sync hint by calling the page's openBandLastSync with the context that
 * SyncHintRunnable captured.
 */
package app.tables12;

import android.view.View;

public class SyncHintClickListener implements View.OnClickListener {
    public final SyncHintCallback callback;

    public SyncHintClickListener(SyncHintCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        SyncHintRunnable runnable = callback.runnable;
        runnable.page.openBandLastSync(runnable.context);
    }
}
