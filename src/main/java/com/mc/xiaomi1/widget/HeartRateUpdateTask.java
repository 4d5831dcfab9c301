/*
 * Runnable that builds heart rate RemoteViews through HeartRateWidget.getDefaultViews on its own
 * thread. It then posts a HeartRateViewUpdater to the main looper to apply them to one widget id.
 * Only Exception is caught, so an Error escapes run and nothing is posted.
 */
package com.mc.xiaomi1.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

/**
 * Builds the heart rate views off the main thread and posts the update back to it.
 */
public class HeartRateUpdateTask implements Runnable {
    public final Context context;
    public final AppWidgetManager manager;
    public final int appWidgetId;

    public HeartRateUpdateTask(Context context2, AppWidgetManager appWidgetManager, int i) {
        context = context2;
        manager = appWidgetManager;
        appWidgetId = i;
    }

    @Override
    public void run() {
        try {
            final RemoteViews remoteViews = HeartRateWidget.getDefaultViews(context);
            new Handler(context.getMainLooper()).post(new HeartRateViewUpdater(this, remoteViews));
        } catch (Exception e) {
        }
    }
}
