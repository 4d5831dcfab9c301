/*
 * Home-screen widget that draws the daily steps card with its chart and rings. populateViews wraps
 * the given view in a StepsViewHolder and attaches a StepsLoadTask. That task posts a
 * StepsRenderTask, which draws the view into a bitmap for the RemoteViews. createLoadingView
 * inflates the steps layout and fits its chart to the widget width. onReceive refreshes on the
 * same custom action as the streak widget, throttled to one refresh per ten seconds.
 */
package com.mc.xiaomi1.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import app.steps.StepsViewHolder;

import java.lang.ref.WeakReference;

import app.tables8.CardStyle;
import app.tables8.BaseWidgetProvider;

public class HomeStepsWidget extends BaseWidgetProvider {
    /**
     * Epoch milliseconds of the last accepted refresh. The initial 0 lets the first matching
     * broadcast on this instance through.
     */
    public long lastRefreshTime;

    @Override
    public int getRequestCode() {
        // Per-class constant; the streak and SpO2 widgets return 10177 and 10181.
        return 10176;
    }

    @Override
    public View createLoadingView(Context context) {
        LayoutInflater inflater = AppUtils.getInflater(context);
        if (inflater == null) {
            // A null inflater gives no loading view.
            return null;
        }

        int width = getWidgetWidth();

        View view = inflater.inflate(R.layout.home_steps8, null);

        View details = view.findViewById(R.id.stepsChartDetails);
        // The chart's width becomes the widget width less the pixel value of 22 dp from dpToPx.
        // For example, a 1080 px widget with a 66 px result leaves 1014 px.
        details.getLayoutParams().width = width - AppUtils.dpToPx(context, 22.0F);

        return view;
    }

    @Override
    public void populateViews(Context context, RemoteViews views, View view, int[] appWidgetIds) {
        try {

            UserPreferences pref = UserPreferences.getInstance(context);
            // A missing preferences instance gets one refresh attempt. Exceptions from it are
            // dropped, and the card stays unbound if it is still missing.
            if(pref == null)
            {
                try {UserPreferences.refreshInstance(context);
                    pref = UserPreferences.getInstance(context);
                }catch (Exception ignored){}
            }

            if(pref != null) {
                StepsViewHolder viewHolder = new StepsViewHolder(view, new WeakReference<>(context), new CardStyle());

                // The StepsLoadTask is stored on the holder before bindData, so binding can go on
                // to the bitmap render.
                viewHolder.action = new StepsLoadTask(this, context, view, views, appWidgetIds);
                viewHolder.bindData();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The ten-second gate measures from the last accepted broadcast: one at t+9999 ms is
        // ignored, one at t+10000 ms refreshes.
        if ("60bbfa90-a632-4424-b241-c968d4e8e9ec".equals(intent.getAction()) && (System.currentTimeMillis() - lastRefreshTime >= 10000L)) {
            lastRefreshTime = System.currentTimeMillis();
            // The render task hides the progress bar only while isLoading is true; this refresh
            // starts with it cleared.
            isLoading = false;
            refreshWidgets(context);
        }
    }
}
