/*
 * Carries the inflated weight view, its RemoteViews and widget ids from HomeWeightWidget to
 * WeightRenderTask.
 */
package com.mc.xiaomi1.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.mc.xiaomi1.model.UserPreferences;

public class WeightUpdateTask implements Runnable {
    public final Context context;
    public final View view;
    public final RemoteViews views;
    public final int[] ids;
    public final HomeWeightWidget widget;

    public WeightUpdateTask(HomeWeightWidget widget, Context context, View view, RemoteViews views, int[] ids) {
        this.widget = widget;
        this.context = context;
        this.view = view;
        this.views = views;
        this.ids = ids;
    }

    @Override
    public void run() {


        try {
            // Pauses 200 ms on the thread running this task, then posts WeightRenderTask to the
            // main looper with the widget theme read at that time.
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        new Handler(context.getMainLooper()).post(new WeightRenderTask(this, UserPreferences.getInstance(context).getWidgetTheme()));


    }
}
