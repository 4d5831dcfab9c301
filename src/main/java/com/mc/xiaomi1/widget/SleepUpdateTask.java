/*
 * Waits one second off the main thread, then posts a SleepRenderTask to the main looper with the
 * user's theme mode. The delay is five times the 200 ms used by the heart and COVID tasks.
 */
package com.mc.xiaomi1.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.mc.xiaomi1.model.UserPreferences;

public class SleepUpdateTask implements Runnable {
    public final int[] appWidgetIds;
    public final Context context;
    public final HomeSleepWidget widget;
    public final View view;
    public final RemoteViews views;

    public SleepUpdateTask(HomeSleepWidget homeSleepWidget, Context context, View view, RemoteViews remoteViews, int[] appWidgetIds) {
        this.widget = homeSleepWidget;
        this.context = context;
        this.view = view;
        this.views = remoteViews;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public void run() {
        try {
            // An interruption prints the trace and the render is posted without waiting further.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The theme mode is read when posting, so it reflects any change made during the delay.
        new Handler(this.context.getMainLooper()).post(new SleepRenderTask(this, UserPreferences.getInstance(this.context).getThemeMode()));
    }
}
