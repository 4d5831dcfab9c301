/*
 * Runs on the main thread to apply views already built by a StepsWidgetUpdateTask to that task's
 * single widget id, ignoring any failure.
 */
package com.mc.xiaomi1.widget;

import android.widget.RemoteViews;

public class StepsWidgetPostRunnable implements Runnable {
    public final StepsWidgetUpdateTask task;
    public final RemoteViews views;

    public StepsWidgetPostRunnable(StepsWidgetUpdateTask task, RemoteViews views) {
        this.task = task;
        this.views = views;
    }

    @Override
    public void run() {
        try {
            task.manager.updateAppWidget(task.appWidgetId, views);
        } catch (Throwable ignored) {
        }
    }
}
