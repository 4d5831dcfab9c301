package com.mc.xiaomi1.widget;

import android.widget.RemoteViews;

/**
 * Pushes the built views to a single widget instance on the main thread.
 */
public class HeartRateViewUpdater implements Runnable {
    /**
     * The task supplies both the manager and the target widget id.
     */
    public final HeartRateUpdateTask task;
    public final RemoteViews views;

    public HeartRateViewUpdater(HeartRateUpdateTask task, RemoteViews remoteViews) {
        this.task = task;
        views = remoteViews;
    }

    @Override
    public void run() {
        try {
            // Errors are swallowed, so one failed instance does not crash the main looper.
            task.manager.updateAppWidget(task.appWidgetId, views);
        } catch (Exception e) {}
    }
}
