/*
 * Delays 200 ms on its calling thread, then posts a HeartRenderTask to the main looper with the
 * theme mode read from UserPreferences. Its fields are the shared state the render step uses:
 * widget, context, view, RemoteViews and ids.
 */
package com.mc.xiaomi1.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.mc.xiaomi1.model.UserPreferences;

public class HeartUpdateTask implements Runnable {
    public final int[] appWidgetIds;
    public final Context context;
    public final HomeHeartWidget widget;
    public final View view;
    public final RemoteViews views;

    public HeartUpdateTask(HomeHeartWidget homeHeartWidget, Context context, View view, RemoteViews remoteViews, int[] appWidgetIds) {
        this.widget = homeHeartWidget;
        this.context = context;
        this.view = view;
        this.views = remoteViews;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public void run() {
        // An interruption only prints the trace; the render is posted anyway.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The Handler is bound to the main looper so the render touches Views on the UI thread
        // whatever thread this runs on.
        new Handler(this.context.getMainLooper()).post(new HeartRenderTask(this, UserPreferences.getInstance(this.context).getThemeMode()));
    }
}
