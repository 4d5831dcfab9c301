/*
 * Carries the inflated stress view, its RemoteViews and the widget ids from HomeStressWidget to
 * the render step.
 */
package com.mc.xiaomi1.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.mc.xiaomi1.model.UserPreferences;

public class StressUpdateTask implements Runnable {
    public final Context context;
    public final View view;
    public final RemoteViews views;
    public final int[] ids;
    public final HomeStressWidget widget;

    public StressUpdateTask(HomeStressWidget widget, Context context, View view, RemoteViews views, int[] ids) {
        this.widget = widget;
        this.context = context;
        this.view = view;
        this.views = views;
        this.ids = ids;
    }

    @Override
    public void run() {

        try {
            // Waits 200 ms, blocking whatever thread runs this task, then posts StressRenderTask
            // to the main looper with the theme read at that moment.
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        new Handler(context.getMainLooper()).post(new StressRenderTask(this, UserPreferences.getInstance(context).getWidgetTheme()));
    }
}
