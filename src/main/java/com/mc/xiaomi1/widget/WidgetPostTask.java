/*
 * Main-thread half of a per-instance sleep widget update: it pushes already built RemoteViews to
 * the one widget ID held by the WidgetRefreshTask that created it, ignoring any failure.
 */
package com.mc.xiaomi1.widget;

import android.widget.RemoteViews;

public class WidgetPostTask implements Runnable {
    public final WidgetRefreshTask outer;
    public final RemoteViews views;

    public WidgetPostTask(WidgetRefreshTask task, RemoteViews views) {
        this.outer = task;
        this.views = views;
    }

    @Override
    public void run() {
        try {
            final WidgetRefreshTask widgetRefreshTask = WidgetPostTask.this.outer;
            widgetRefreshTask.manager.updateAppWidget(widgetRefreshTask.widgetId, this.views);
        } catch (Exception ignored) {
        }
    }
}
