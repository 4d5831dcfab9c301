/*
 * Runs on the thread started by checkSyncHint. It reads the last daily sync time from
 * SettingsStore and, when that time is too old, posts a SyncHintCallback to the view so the hint
 * appears on the UI thread.
 */
package app.tables12;

import android.content.Context;
import android.view.View;

import app.plugin.AppUtils;

public class SyncHintRunnable implements Runnable {
    public final StressPeriodPage page;
    public final View view;
    public final Context context;

    public SyncHintRunnable(StressPeriodPage page, View view, Context context) {
        this.page = page;
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        long lastSyncTime = com.mc.xiaomi1.modelXHelper.SettingsStore.instance.getDailyTime();
        // Show the hint when the last sync is more than two days old
        if (System.currentTimeMillis() - lastSyncTime > 2 * 86400000) {
            AppUtils.postSafely(view, new SyncHintCallback(this));
        }
    }
}
