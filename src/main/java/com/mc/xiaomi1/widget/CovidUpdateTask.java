/*
 * Waits 200 ms off the main thread, then posts a CovidRenderTask to the main looper with the
 * user's current theme mode. It carries the widget, context, inflated view, RemoteViews and widget
 * ids that the render step reads.
 */
package com.mc.xiaomi1.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.mc.xiaomi1.model.UserPreferences;

public class CovidUpdateTask implements Runnable {
    public final int[] appWidgetIds;
    public final Context context;
    public final HomeCovidWidget widget;
    public final View view;
    public final RemoteViews views;

    public CovidUpdateTask(HomeCovidWidget homeCovidWidget, Context context, View view, RemoteViews remoteViews, int[] appWidgetIds) {
        this.widget = homeCovidWidget;
        this.context = context;
        this.view = view;
        this.views = remoteViews;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public void run() {
        // If the thread is interrupted, the trace is printed and the render is still posted, just
        // sooner.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The theme mode is read now, after the delay, so a change made during the wait is used.
        new Handler(this.context.getMainLooper()).post(new CovidRenderTask(this, UserPreferences.getInstance(this.context).getThemeMode()));
    }
}
