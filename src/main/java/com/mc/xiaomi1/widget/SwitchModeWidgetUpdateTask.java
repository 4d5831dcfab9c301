/*
 * Builds the switch-mode widget views off the main thread and posts a SwitchModeWidgetPostRunnable
 * to apply them to one widget id. Unlike the steps task, it first asks a fresh AppWidgetManager
 * for every instance of SwitchModeWidget and builds nothing when there are none, even though it
 * was given a single id.
 */
package com.mc.xiaomi1.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

public class SwitchModeWidgetUpdateTask implements Runnable {
    public final Context context;
    public final AppWidgetManager manager;
    public final int appWidgetId;

    public SwitchModeWidgetUpdateTask(Context context, AppWidgetManager manager, int appWidgetId) {
        this.context = context;
        this.manager = manager;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public void run() {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, SwitchModeWidget.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            if (appWidgetIds != null && appWidgetIds.length != 0) {
                final RemoteViews views = SwitchModeWidget.buildViews(context);
                Handler handlerUi = new Handler(context.getMainLooper());
                handlerUi.post(new SwitchModeWidgetPostRunnable(this, views));
            }
        } catch (Exception ignore) {
        }
    }
}
