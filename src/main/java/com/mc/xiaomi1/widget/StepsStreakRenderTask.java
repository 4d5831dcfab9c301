/*
 * Renders the steps-streak widget on the main thread. If a ByteTables setting doesn't match, it
 * puts placeholder text into the card and empties the day container. It then colors the background
 * and the "info"-tagged text by widget type. Last, it measures, lays out and draws the off-screen
 * view into an ARGB bitmap and updates the widget ids with it.
 */
package com.mc.xiaomi1.widget;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.config2.AppConfig;

import com.mc.xiaomi1.R;

import app.tables4.ByteTables;

import app.plugin.AppUtils;

import app.tables8.ThemeHelper;
import app.tables8.BaseWidgetProvider;

public class StepsStreakRenderTask implements Runnable {
    public final StepsStreakLoadTask loadTask;
    /**
     * Type from UserPreferences: 1 is black, 2 is transparent, 3 follows ThemeHelper, and anything
     * else is white.
     */
    public final int widgetType;

    public StepsStreakRenderTask(StepsStreakLoadTask loadTask, int widgetType) {
        this.loadTask = loadTask;
        this.widgetType = widgetType;
    }

    @Override
    public void run() {
        ViewGroup root = loadTask.view.findViewById(R.id.rootView);


        // On a mismatch with ByteTables.lookup(77), the streak text becomes AppConfig.proOnly and
        // the last-streak line shows a localized string. All day views are removed, so the bitmap
        // shows no day row.
        if(ByteTables.getInstance2().loadSettings(loadTask.context) != ByteTables.lookup(77)) {

            TextView textViewHomeStepsStreak = root.findViewById(R.id.textViewHomeStepsStreak);
            textViewHomeStepsStreak.setText(AppConfig.proOnly);


            TextView textViewStepsStreakLast = root.findViewById(R.id.textViewStepsStreakLast);
            textViewStepsStreakLast.setText(AppUtils.localize(loadTask.context, BaseWidgetProvider.getEncodedString()));

            ViewGroup containerDays = root.findViewById(R.id.containerDays);
            containerDays.removeAllViews();

        }

        // Only the TextViews tagged "info" under root get the colors set below.
        TextView[] infoTextViews = (TextView[]) AppUtils.castArray(AppUtils.findViewsByTags(root, AppUtils.asList(new String[]{"info"})), TextView.class);

        if (widgetType == 1) {
            root.setBackgroundColor(ContextCompat.getColor(loadTask.context, R.color.black));
            ThemeHelper.getInstance().setTextColors(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.white),
                    infoTextViews);
        }  else if(widgetType == 2) {
            root.setBackgroundColor(Color.TRANSPARENT);
            ThemeHelper.getInstance().setTextColors(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.black),
                    infoTextViews);

        } else if(widgetType == 3) {
            // Type 3 leaves the colors to ThemeHelper, for the root background and for the tagged
            // text.
            ThemeHelper.getInstance().applyBackgroundColor(loadTask.context, root);
            ThemeHelper.getInstance().applyTextColor(loadTask.context, infoTextViews);
        } else {
            root.setBackgroundColor(ContextCompat.getColor(loadTask.context, R.color.white));
            ThemeHelper.getInstance().setTextColors(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.materialText),
                    infoTextViews);
        }

        int width = loadTask.widget.getWidgetWidth();
        // A width of 1000 gives 850. Truncation toward zero makes 999 give 849 (from 849.15). The
        // bitmap itself uses the measured height.
        int height = (int) (width * 0.85);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // 536870911 fits the 30-bit MeasureSpec size, and AT_MOST lets the content choose its
        // height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        loadTask.view.measure(widthSpec, heightSpec);
        loadTask.view.layout(0, 0, width, height);
        // Colors were applied before this draw, so the bitmap shows the chosen scheme. ARGB_8888
        // keeps the transparent background of type 2.
        Bitmap b = Bitmap.createBitmap(width, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        loadTask.view.draw(c);

        loadTask.views.setImageViewBitmap(R.id.imageViewRoot, b);

        // The progress bar is hidden once, on the first render after loading, and then the flag
        // stays false.
        if (loadTask.widget.isLoading) {
            loadTask.views.setViewVisibility(R.id.progressBarLoading, View.GONE);
            loadTask.widget.isLoading = false;
        }

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(loadTask.context);
        if (widgetManager != null) {
            // Only the changes recorded on this RemoteViews go to the listed widgets, since
            // partiallyUpdateAppWidget merges rather than replaces.
            widgetManager.partiallyUpdateAppWidget(loadTask.appWidgetIds, loadTask.views);
        }
    }

}
