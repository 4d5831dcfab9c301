/*
 * Home-screen widget that draws a steps-streak card. populateViews binds a StepsStreakCardLoader
 * to the given view and gives it a StepsStreakLoadTask, which ends in StepsStreakRenderTask
 * drawing the view into the RemoteViews bitmap. The loading view comes from the streak layout,
 * with its header narrowed to the widget width. onReceive listens for the same action string as
 * HomeStepsWidget but refreshes at most once every ten seconds.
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

import app.steps.StepsStreakCardLoader;

import java.lang.ref.WeakReference;

import app.tables8.CardStyle;
import app.tables8.BaseWidgetProvider;

public class HomeStepsStreakWidget extends BaseWidgetProvider {
    /**
     * Epoch milliseconds of the last refresh accepted by onReceive. It starts at 0, so this
     * instance's first matching broadcast passes the ten-second check.
     */
    public long lastRefreshTime;

    @Override
    public int getRequestCode() {
        // Per-class constant, set apart from 10176 for HomeStepsWidget and 10181 for the SpO2
        // widget.
        return 10177;
    }

    @Override
    public View createLoadingView(Context context) {
        LayoutInflater inflater = AppUtils.getInflater(context);
        if (inflater == null) {
            // No inflater means no loading view; null is returned.
            return null;
        }

        int width = getWidgetWidth();

        View view = inflater.inflate(R.layout.home_steps8_streak, null);

        View details = view.findViewById(R.id.rootViewHeader);
        // Narrows the header to the widget width less the pixel count dpToPx gives for 22 dp. For
        // example, 720 px less 33 px is 687 px.
        details.getLayoutParams().width = width - AppUtils.dpToPx(context, 22.0F);

        return view;
    }

    @Override
    public void populateViews(Context context, RemoteViews views, View view, int[] appWidgetIds) {
        try {

            UserPreferences pref = UserPreferences.getInstance(context);
            // One refresh of the preferences singleton is tried when none exists. If it throws or
            // still yields null, nothing is bound.
            if(pref == null)
            {
                try {UserPreferences.refreshInstance(context);
                    pref = UserPreferences.getInstance(context);
                }catch (Exception ignored){}
            }

            if(pref != null) {
                StepsStreakCardLoader viewHolder = new StepsStreakCardLoader(view, new WeakReference<>(context), new CardStyle());

                // The load task must be in the action field before bindData is called, because
                // that field links the card to the rendering step.
                viewHolder.action = new StepsStreakLoadTask(this, context, view, views, appWidgetIds);
                viewHolder.bindData();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // For example, matching broadcasts at t, t+4000 and t+10000 ms refresh at t and at t+10000
        // only; the one at t+4000 falls inside the window.
        if ("60bbfa90-a632-4424-b241-c968d4e8e9ec".equals(intent.getAction()) && (System.currentTimeMillis() - lastRefreshTime >= 10000L)) {
            lastRefreshTime = System.currentTimeMillis();
            // While this flag is true the render tasks hide the progress bar, and resetting it
            // before refreshWidgets changes that step.
            isLoading = false;
            refreshWidgets(context);
        }
    }
}
