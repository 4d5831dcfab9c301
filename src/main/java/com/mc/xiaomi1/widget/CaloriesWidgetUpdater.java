/*
 * Builds the calories RemoteViews, including the bitmap, on the thread it runs in, then posts a
 * CaloriesWidgetPoster to the context's main looper to apply them to its widget id. If building
 * throws, the error is dropped and nothing is posted, so the widget keeps its old content.
 */
package com.mc.xiaomi1.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

public class CaloriesWidgetUpdater implements Runnable {
    public final Context context;
    public final AppWidgetManager manager;
    public final int widgetId;

    public CaloriesWidgetUpdater(Context context, AppWidgetManager appWidgetManager, int i) {
        this.context = context;
        this.manager = appWidgetManager;
        this.widgetId = i;
    }

    @Override
    public void run() {
        try {
            final RemoteViews views = CaloriesWidget.createViews(this.context);
            new Handler(this.context.getMainLooper()).post(new CaloriesWidgetPoster(this, views));
        } catch (Exception e) {
        }
    }
}
