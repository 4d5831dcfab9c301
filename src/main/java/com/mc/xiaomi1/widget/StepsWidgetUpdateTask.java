/*
 * Builds the steps widget views on the thread that runs it, a new thread started by
 * StepsWidget.updateWidgetInBackground. It then posts a StepsWidgetPostRunnable to the context's
 * main looper to apply them. That runnable reads this task's manager and widget id.
 */
package com.mc.xiaomi1.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

public class StepsWidgetUpdateTask implements Runnable {
    public final Context context;
    public final AppWidgetManager manager;
    public final int appWidgetId;

    public StepsWidgetUpdateTask(Context context, AppWidgetManager manager, int appWidgetId) {
        this.context = context;
        this.manager = manager;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public void run() {
        try {
            final RemoteViews views = StepsWidget.buildViews(context);
            Handler handlerUi = new Handler(context.getMainLooper());
            handlerUi.post(new StepsWidgetPostRunnable(this, views));
        } catch (Throwable ignored) {
        }
    }
}
