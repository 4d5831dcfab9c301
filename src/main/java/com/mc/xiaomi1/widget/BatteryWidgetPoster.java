/*
 * Runs on the main looper after BatteryWidgetUpdater has built the views and applies them to the
 * single widget id the updater holds; any exception from the manager is ignored.
 */
package com.mc.xiaomi1.widget;

import android.widget.RemoteViews;

public class BatteryWidgetPoster implements Runnable {
    public final BatteryWidgetUpdater updater;
    public final RemoteViews views;

    public BatteryWidgetPoster(BatteryWidgetUpdater batteryWidgetUpdater, RemoteViews remoteViews) {
        this.updater = batteryWidgetUpdater;
        this.views = remoteViews;
    }

    @Override
    public void run() {
        try {
            this.updater.manager.updateAppWidget(this.updater.widgetId, this.views);
        } catch (Exception e) {
        }
    }
}
