/*
 * Worker-thread half of a per-instance sleep widget update: run builds the views through
 * SleepWidget.createViews, then posts a WidgetPostTask to the context's main looper so
 * updateAppWidget happens there. The stored widget ID is used only by that posted task.
 */
package com.mc.xiaomi1.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

public class WidgetRefreshTask implements Runnable {
    public final Context context;
    public final AppWidgetManager manager;
    public final int widgetId;

    public WidgetRefreshTask(Context context, AppWidgetManager manager, int widgetId) {

        this.context = context;
        this.manager = manager;
        this.widgetId = widgetId;
    }

    @Override
    public void run() {
        try {
            final RemoteViews views = SleepWidget.createViews(WidgetRefreshTask.this.context);
            final Handler handler = new Handler(WidgetRefreshTask.this.context.getMainLooper());
            handler.post(new WidgetPostTask(WidgetRefreshTask.this, views));
        } catch (Exception ignored) {
        }
    }
}
