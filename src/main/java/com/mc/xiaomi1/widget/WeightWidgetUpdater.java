/*
 * Background job for one widget id. It builds the weight widget's RemoteViews off the main thread,
 * then posts a WeightViewPoster to the main looper to apply them; any exception drops the update.
 */
package com.mc.xiaomi1.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

public class WeightWidgetUpdater implements Runnable {
    public final Context context;
    public final AppWidgetManager manager;
    public final int appWidgetId;

    public WeightWidgetUpdater(Context context, AppWidgetManager manager, int appWidgetId) {
        this.context = context;
        this.manager = manager;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public void run() {
        try {
            RemoteViews views = WeightWidget.createViews(context);
            // The handler is bound to the context's main looper, so the AppWidgetManager call in
            // WeightViewPoster runs on the main thread.
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new WeightViewPoster(this, views));
        } catch (Exception ignored) {

        }
    }
}
