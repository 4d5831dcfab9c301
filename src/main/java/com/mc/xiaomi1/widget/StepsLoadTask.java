/*
 * Bridges binding and drawing for the steps widget. It keeps the widget, context, view,
 * RemoteViews and ids, pauses 200 ms, reads the widget type from UserPreferences, and posts a
 * StepsRenderTask on the main looper.
 */
package com.mc.xiaomi1.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.mc.xiaomi1.model.UserPreferences;

public class StepsLoadTask implements Runnable {

    public final HomeStepsWidget widget;
    public final Context context;
    public final View view;
    public final RemoteViews views;
    public final int[] appWidgetIds;

    public StepsLoadTask(HomeStepsWidget widget, Context context, View view,
                         RemoteViews views, int[] appWidgetIds) {
        this.widget = widget;
        this.context = context;
        this.view = view;
        this.views = views;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int widgetType = UserPreferences.getInstance(context).getWidgetType();

        // The Handler on the main looper puts the render's view work on the UI thread.
        new Handler(context.getMainLooper()).post(new StepsRenderTask(this, widgetType));
    }
}
