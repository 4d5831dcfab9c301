/*
 * Runs on the main thread to apply views built by a SwitchModeWidgetUpdateTask to that task's
 * widget id, ignoring any Exception.
 */
package com.mc.xiaomi1.widget;

import android.widget.RemoteViews;

public class SwitchModeWidgetPostRunnable implements Runnable {
    public final SwitchModeWidgetUpdateTask task;
    public final RemoteViews views;

    public SwitchModeWidgetPostRunnable(SwitchModeWidgetUpdateTask task, RemoteViews views) {
        this.task = task;
        this.views = views;
    }

    @Override
    public void run() {
        try {
            task.manager.updateAppWidget(task.appWidgetId, views);
        } catch (Exception ignore) {
        }
    }
}
