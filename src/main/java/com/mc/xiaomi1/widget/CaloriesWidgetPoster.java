/*
 * Main-thread step of a single-widget calories refresh: applies the views built by
 * CaloriesWidgetUpdater to that updater's widget id, dropping any Throwable from the manager.
 */
package com.mc.xiaomi1.widget;

import android.widget.RemoteViews;

public class CaloriesWidgetPoster implements Runnable {
    public final CaloriesWidgetUpdater updater;
    public final RemoteViews views;

    public CaloriesWidgetPoster(CaloriesWidgetUpdater caloriesWidgetUpdater, RemoteViews remoteViews) {
        this.updater = caloriesWidgetUpdater;
        this.views = remoteViews;
    }

    @Override
    public void run() {
        try {
            this.updater.manager.updateAppWidget(this.updater.widgetId, this.views);
        } catch (Throwable th) {
        }
    }
}
