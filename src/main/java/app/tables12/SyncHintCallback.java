/*
 * Shows the data sync hint label in the view that SyncHintRunnable captured. It then attaches
 * SyncHintClickListener, so a tap on the label calls the page's openBandLastSync.
 */
package app.tables12;

import android.view.View;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

public class SyncHintCallback extends SafeRunnable {
    public final SyncHintRunnable runnable;

    public SyncHintCallback(SyncHintRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void execute() {
        DialogViewHelper.getInstance().setVisibilitySimple(runnable.view.findViewById(R.id.textViewDataSyncHint), View.VISIBLE);
        DialogViewHelper.getInstance().setClickOrTouchListener(runnable.view.findViewById(R.id.textViewDataSyncHint),
                new SyncHintClickListener(this));
    }
}
