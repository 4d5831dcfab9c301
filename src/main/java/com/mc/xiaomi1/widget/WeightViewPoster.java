/*
 * Runnable that WeightWidgetUpdater posts to the main thread. It pushes the prepared RemoteViews
 * to the updater's widget id through the updater's AppWidgetManager and swallows any exception.
 */
package com.mc.xiaomi1.widget;

import android.widget.RemoteViews;

public class WeightViewPoster implements Runnable {
    public final RemoteViews views;
    public final WeightWidgetUpdater task;

    public WeightViewPoster(WeightWidgetUpdater task, RemoteViews views) {
        this.task = task;
        this.views = views;
    }

    @Override
    public void run() {
        try {
            task.manager.updateAppWidget(task.appWidgetId, views);
        } catch (Exception ignored) {

        }
    }
}
