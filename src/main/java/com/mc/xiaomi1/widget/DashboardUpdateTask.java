/*
 * Runnable that builds the dashboard RemoteViews through DashboardWidget.getDefaultViews on
 * whatever thread runs it. It then posts a DashboardViewUpdater to the main looper, which applies
 * the views to the one stored widget id. Any Throwable while building is swallowed, and nothing is
 * posted.
 */
package com.mc.xiaomi1.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

/**
 * Builds the dashboard views off the main thread and posts the update back to it.
 */
public class DashboardUpdateTask implements Runnable {
    public final Context context;
    public final AppWidgetManager manager;
    public final int appWidgetId;

    public DashboardUpdateTask(Context context2, AppWidgetManager appWidgetManager, int i) {
        context = context2;
        manager = appWidgetManager;
        appWidgetId = i;
    }

    @Override
    public void run() {
        try {
            final RemoteViews remoteViews = DashboardWidget.getDefaultViews(context);
            new Handler(context.getMainLooper()).post(new DashboardViewUpdater(this, remoteViews));
        } catch (Throwable th) {
        }
    }
}
