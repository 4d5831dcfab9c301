/*
 * Carries what the SpO2 render step needs: the widget, context, view, RemoteViews and widget ids.
 * When run, it waits 200 ms, reads the widget type, and posts a Spo2RenderTask to the main looper.
 */
package com.mc.xiaomi1.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.mc.xiaomi1.model.UserPreferences;

public class Spo2LoadTask implements Runnable {

    public final HomeSpo2Widget widget;
    public final Context context;
    public final View view;
    public final RemoteViews views;
    public final int[] appWidgetIds;

    public Spo2LoadTask(HomeSpo2Widget widget, Context context, View view, RemoteViews views, int[] appWidgetIds) {
        this.widget = widget;
        this.context = context;
        this.view = view;
        this.views = views;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public void run() {
        try {
            // An interrupt only prints the stack trace; the task still goes on to post the render.
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int widgetType = UserPreferences.getInstance(context).getWidgetType();

        // Posting to the main looper runs the measure and draw of the view on the UI thread,
        // whatever thread called run().
        new Handler(context.getMainLooper()).post(new Spo2RenderTask(this, widgetType));
    }
}
