/*
 * Draws the steps widget on the main thread. If a ByteTables result doesn't match the expected
 * value, it blanks the six text fields and clears the combined chart, leaving a localized no-data
 * text. It then colors the background, the three circular seek bars and the "info"-tagged text by
 * widget type. Last, it renders the view into a bitmap sized to the widget width and pushes it to
 * the widgets with a partial update.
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

import com.github.mikephil.charting.charts.CombinedChart;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import app.tables8.ThemeHelper;
import app.tables8.BaseWidgetProvider;

import app.tables4.ByteTables;

public class StepsRenderTask implements Runnable {
    public final StepsLoadTask loadTask;
    /**
     * Value from UserPreferences.getWidgetType(). Types 1, 2 and 3 have their own branches, and
     * everything else falls to the white scheme.
     */
    public final int widgetType;

    public StepsRenderTask(StepsLoadTask loadTask, int widgetType) {
        this.loadTask = loadTask;
        this.widgetType = widgetType;
    }

    @Override
    public void run() {
        // The rootView child found here gives both the views to restyle and the measured height of
        // the bitmap.
        ViewGroup root = loadTask.view.findViewById(R.id.rootView);

        // Blanks the texts when getResult differs from ByteTables.lookupFirst(7). Each field gets
        // an empty string so that values from the last bind don't show.
        if(ByteTables.getInstance().getResult(loadTask.context) != ByteTables.lookupFirst(7)) {
            TextView textViewStepsProgress = root.findViewById(R.id.textViewStepsProgress);
            textViewStepsProgress.setText("");

            TextView textViewHomeStepsHint = root.findViewById(R.id.textViewHomeSteps);
            textViewHomeStepsHint.setText("");

            TextView textViewHomeStepsDistanceHint = root.findViewById(R.id.textViewHomeStepsDistance);
            textViewHomeStepsDistanceHint.setText("");

            TextView textViewHomeStepsActiveLabel = root.findViewById(R.id.textViewHomeStepsActive);
            textViewHomeStepsActiveLabel.setText("");

            TextView textViewStepsCalories = root.findViewById(R.id.textViewStepsCalories);
            textViewStepsCalories.setText("");

            TextView textViewHomeStepsIntensive = root.findViewById(R.id.textViewHomeStepsIntensive);
            textViewHomeStepsIntensive.setText("");

            CombinedChart chartHome = root.findViewById(R.id.stepsChartDetails);
            chartHome.clear();
            // Clearing removes the chart's data, so the localized string from BaseWidgetProvider
            // is what the chart shows in place of data.
            chartHome.setNoDataText(AppUtils.localize(loadTask.context, BaseWidgetProvider.getEncodedString()));
        }

        // The texts tagged "info" under root are the only ones recolored by the ThemeHelper calls
        // below.
        TextView[] infoTextViews = (TextView[]) AppUtils.castArray(AppUtils.findViewsByTags(root, AppUtils.asList(new String[]{"info"})), TextView.class);

        // Type 1: black background, the three rings given black, and white info text.
        if (widgetType == 1) {
            root.setBackgroundColor(ContextCompat.getColor(loadTask.context, R.color.black));
            ThemeHelper.getInstance().applyCircleColor(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.black),
                    root.findViewById(R.id.circularSeekBarSteps));
            ThemeHelper.getInstance().applyCircleColor(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.black),
                    root.findViewById(R.id.circularSeekBarActive));
            ThemeHelper.getInstance().applyCircleColor(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.black),
                    root.findViewById(R.id.circularSeekBarIntensive));
            ThemeHelper.getInstance().setTextColors(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.white),
                    infoTextViews);
        }  else if(widgetType == 2) {
            // Type 2: transparent background, rings given white, and black text. Transparency
            // survives because the bitmap is ARGB_8888.
            root.setBackgroundColor(Color.TRANSPARENT);
            ThemeHelper.getInstance().applyCircleColor(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.white),
                    root.findViewById(R.id.circularSeekBarSteps));
            ThemeHelper.getInstance().applyCircleColor(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.white),
                    root.findViewById(R.id.circularSeekBarActive));
            ThemeHelper.getInstance().applyCircleColor(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.white),
                    root.findViewById(R.id.circularSeekBarIntensive));
            ThemeHelper.getInstance().setTextColors(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.black),
                    infoTextViews);

        } else if(widgetType == 3) {
            // Type 3 takes the background and text colors from ThemeHelper, and each ring gets the
            // value UserPreferences.workoutMinutes() returns.
            ThemeHelper.getInstance().applyBackgroundColor(loadTask.context, root);
            ThemeHelper.getInstance().applyCircleColor(loadTask.context, UserPreferences.getInstance(loadTask.context).workoutMinutes(),
                    root.findViewById(R.id.circularSeekBarSteps));
            ThemeHelper.getInstance().applyCircleColor(loadTask.context, UserPreferences.getInstance(loadTask.context).workoutMinutes(),
                    root.findViewById(R.id.circularSeekBarActive));
            ThemeHelper.getInstance().applyCircleColor(loadTask.context, UserPreferences.getInstance(loadTask.context).workoutMinutes(),
                    root.findViewById(R.id.circularSeekBarIntensive));
            ThemeHelper.getInstance().applyTextColor(loadTask.context, infoTextViews);
        } else {
            // Default for any other type: white background, rings given white, and text in the
            // materialText color.
            root.setBackgroundColor(ContextCompat.getColor(loadTask.context, R.color.white));
            ThemeHelper.getInstance().applyCircleColor(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.white),
                    root.findViewById(R.id.circularSeekBarSteps));
            ThemeHelper.getInstance().applyCircleColor(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.white),
                    root.findViewById(R.id.circularSeekBarActive));
            ThemeHelper.getInstance().applyCircleColor(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.white),
                    root.findViewById(R.id.circularSeekBarIntensive));
            ThemeHelper.getInstance().setTextColors(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.materialText),
                    infoTextViews);
        }

        int width = loadTask.widget.getWidgetWidth();
        // Truncated toward zero: a width of 800 gives 680, and 901 gives 765 (from 765.85). It
        // bounds only the layout call, not the bitmap.
        int height = (int) (width * 0.85);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // The height spec is 536870911 (Integer.MAX_VALUE >> 2) with AT_MOST, which fits a
        // MeasureSpec and lets the card measure as tall as its content.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        // Measure, then layout, then draw: the view must have a size and position before drawing,
        // or its children would get no bounds.
        loadTask.view.measure(widthSpec, heightSpec);
        loadTask.view.layout(0, 0, width, height);
        // Bitmap height follows root's measured height. At 4 bytes a pixel, 800 by 680 is about
        // 2.2 MB.
        Bitmap b = Bitmap.createBitmap(width, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        loadTask.view.draw(c);

        loadTask.views.setImageViewBitmap(R.id.imageViewRoot, b);

        // The first render after loading hides the spinner and clears the flag, so later renders
        // leave its visibility alone.
        if (loadTask.widget.isLoading) {
            loadTask.views.setViewVisibility(R.id.progressBarLoading, View.GONE);
            loadTask.widget.isLoading = false;
        }

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(loadTask.context);
        if (widgetManager != null) {
            // The partial update sends only the bitmap, plus the spinner change when one was made,
            // to the listed widget ids.
            widgetManager.partiallyUpdateAppWidget(loadTask.appWidgetIds, loadTask.views);
        }
    }

}
