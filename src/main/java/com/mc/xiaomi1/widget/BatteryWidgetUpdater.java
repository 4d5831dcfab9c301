/*
 * Background half of a single-widget battery refresh. It builds the RemoteViews, including the
 * bitmap, with BatteryWidget.createViews on its own thread, then posts a BatteryWidgetPoster to
 * the context's main looper to apply them. If building throws, the error is dropped and nothing is
 * posted.
 */
package com.mc.xiaomi1.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

public class BatteryWidgetUpdater implements Runnable {
    public final Context context;
    public final AppWidgetManager manager;
    public final int widgetId;

    public BatteryWidgetUpdater(Context context, AppWidgetManager appWidgetManager, int i) {
        this.context = context;
        this.manager = appWidgetManager;
        this.widgetId = i;
    }

    @Override
    public void run() {
        try {
            final RemoteViews views = BatteryWidget.createViews(this.context);
            new Handler(this.context.getMainLooper()).post(new BatteryWidgetPoster(this, views));
        } catch (Exception e) {
        }
    }
}
