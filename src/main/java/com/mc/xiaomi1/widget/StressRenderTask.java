/*
 * Finishes a stress-widget refresh on the main looper. It takes the inflated card view held by a
 * StressUpdateTask, hides the add and warning elements, and masks the chart when the settings
 * check fails. It then applies the theme, draws the view into a bitmap and sends that to the
 * widget ids as a partial update.
 */
package com.mc.xiaomi1.widget;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import app.tables4.ByteTables;
import app.plugin.AppUtils;
import app.tables8.BaseWidgetProvider;
import app.tables8.ThemeHelper;

import com.github.mikephil.charting.charts.LineChart;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

public class StressRenderTask implements Runnable {
    public final StressUpdateTask task;
    /**
     * Widget theme from preferences: 1 black, 2 transparent, 3 ThemeHelper colours, and anything
     * else white with materialText text.
     */
    public final int mode;

    public StressRenderTask(StressUpdateTask task, int mode) {
        this.task = task;
        this.mode = mode;
    }
    @Override
    public void run() {

        ViewGroup rootGroup = task.view.findViewById(R.id.rootView);
        DialogViewHelper.getInstance().setVisibilitySimple(task.view.findViewById(R.id.imageViewAdd), View.GONE);
        DialogViewHelper.getInstance().setVisibilitySimple(task.view.findViewById(R.id.containerMonitoringDisabledWarning), View.GONE);
        DialogViewHelper.getInstance().setVisibilitySimple(task.view.findViewById(R.id.containerOfficialAppWarning), View.GONE);
        // When the settings value differs from the table byte, the stress text becomes the
        // pro-only string and the chart is emptied to show a localized placeholder.
        if (ByteTables.getInstance2().loadSettings(task.context) != ByteTables.byteAt(77)) {
            ((TextView) rootGroup.findViewById(R.id.textViewHomeStress)).setText(AppConfig.proOnly);
            LineChart lineChart = (LineChart) rootGroup.findViewById(R.id.chartHomeStress);
            lineChart.clear();
            lineChart.setNoDataText(AppUtils.localize(task.context, BaseWidgetProvider.getEncodedString()));
        }

        // Only TextViews tagged "info" are recoloured; other text keeps its layout colour.
        TextView[] textViewList = AppUtils.castArray(AppUtils.findViewsByTags(rootGroup, AppUtils.listOf("info")), TextView.class);
        if (mode == 1) {
            rootGroup.setBackgroundColor(ContextCompat.getColor(task.context, R.color.black));
            ThemeHelper.getInstance().setTextColors(task.context, ContextCompat.getColor(task.context, R.color.white), textViewList);
        } else if (mode == 2) {
            rootGroup.setBackgroundColor(0);
            ThemeHelper.getInstance().setTextColors(task.context, ContextCompat.getColor(task.context, R.color.black), textViewList);
        } else if (mode == 3) {
            ThemeHelper.getInstance().applyBackgroundColor(task.context, rootGroup);
            ThemeHelper.getInstance().applyTextColor(task.context, textViewList);
        } else {
            rootGroup.setBackgroundColor(ContextCompat.getColor(task.context, R.color.white));
            ThemeHelper.getInstance().setTextColors(task.context, ContextCompat.getColor(task.context, R.color.materialText), textViewList);
        }
        int width = task.widget.getWidgetWidth();
        // Width is fixed exactly, while the height gets a very large AT_MOST bound so the content
        // decides it.
        task.view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
        // Layout height is width * 0.36, for example 144 px for a 400 px width, but the bitmap
        // takes the measured root height, so the two can differ.
        task.view.layout(0, 0, width, (int) (width * 0.36));
        Bitmap bitmap = Bitmap.createBitmap(width, rootGroup.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        task.view.draw(canvas);
        task.views.setImageViewBitmap(R.id.imageViewRoot, bitmap);
        // The loading spinner is hidden only while isLoading is set, and the flag is cleared here.
        if (task.widget.isLoading) {
            task.views.setViewVisibility(R.id.progressBarLoading, View.GONE);
            task.widget.isLoading = false;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(task.context);
        if (appWidgetManager != null) {
            // partiallyUpdateAppWidget merges these views into the existing widgets instead of
            // replacing their whole layout.
            appWidgetManager.partiallyUpdateAppWidget(task.ids, task.views);
        }
    }
}
