/*
 * Load step for the steps-streak widget. It keeps the widget, context, view, RemoteViews and ids,
 * sleeps 200 ms, reads the widget type from UserPreferences, and posts a StepsStreakRenderTask to
 * the main looper.
 */
package com.mc.xiaomi1.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.mc.xiaomi1.model.UserPreferences;

public class StepsStreakLoadTask implements Runnable {

    public final HomeStepsStreakWidget widget;
    public final Context context;
    public final View view;
    public final RemoteViews views;
    public final int[] appWidgetIds;

    public StepsStreakLoadTask(HomeStepsStreakWidget widget, Context context, View view,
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
            // The thread pauses 200 ms before reading the type. An interrupt cuts the pause short,
            // and the task carries on after printing the trace.
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int widgetType = UserPreferences.getInstance(context).getWidgetType();

        // Handing the render to the main looper keeps the measuring and drawing of the view on the
        // UI thread.
        new Handler(context.getMainLooper()).post(new StepsStreakRenderTask(this, widgetType));
    }
}
