package com.mc.xiaomi1.widget;

import android.widget.RemoteViews;

/**
 * Pushes the built views to a single widget instance on the main thread.
 */
public class DashboardViewUpdater implements Runnable {
    /**
     * The task supplies both the manager and the target widget id.
     */
    public final DashboardUpdateTask task;
    public final RemoteViews views;

    public DashboardViewUpdater(DashboardUpdateTask task, RemoteViews remoteViews) {
        this.task = task;
        views = remoteViews;
    }

    @Override
    public void run() {
        // Errors are swallowed, so one failed instance does not crash the main looper.
        try {
            task.manager.updateAppWidget(task.appWidgetId, views);
        } catch (Exception e) {
        }
    }
}
