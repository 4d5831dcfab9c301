/*
 * Completes a weight-widget refresh on the main looper, using the view, RemoteViews and ids held
 * by a WeightUpdateTask. It hides the add image, replaces the weight figures and chart with
 * placeholders when the settings check fails, and applies the theme. It then renders the view to a
 * bitmap and pushes it to the widgets as a partial update.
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

public class WeightRenderTask implements Runnable {
    /**
     * Theme from preferences: 1 black, 2 transparent, 3 ThemeHelper colours, and any other value
     * white with materialText text.
     */
    public final int mode;
    public final WeightUpdateTask task;

    public WeightRenderTask(WeightUpdateTask task, int mode) {
        this.task = task;
        this.mode = mode;
    }
    @Override
    public void run() {

        ViewGroup rootGroup = task.view.findViewById(R.id.rootView);
        DialogViewHelper.getInstance().setVisibilitySimple(task.view.findViewById(R.id.imageViewAdd), View.GONE);
        // If the settings value is not the table byte, the weight text shows pro-only, and the
        // suggestion and chart get a localized placeholder while the chart data is cleared.
        if (ByteTables.getInstance2().loadSettings(task.context) != ByteTables.byteAt(77)) {
            ((TextView) rootGroup.findViewById(R.id.textViewHomeWeight8)).setText(AppConfig.proOnly);
            ((TextView) rootGroup.findViewById(R.id.textViewWeightLossSuggestion)).setText(AppUtils.localize(task.context, BaseWidgetProvider.getEncodedString()));
            LineChart lineChart = (LineChart) rootGroup.findViewById(R.id.chartHomeWeight);
            lineChart.clear();
            lineChart.setNoDataText(AppUtils.localize(task.context, BaseWidgetProvider.getEncodedString()));
        }

        // Only TextViews tagged "info" take the theme colour; untagged text keeps its own.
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
        // Width is exact; a very large AT_MOST height lets the card choose its own height.
        task.view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
        // Layout height is width * 0.7, for example 280 px for 400 px, while the bitmap height
        // comes from the measured root, so they need not match.
        task.view.layout(0, 0, width, (int) (width * 0.7));
        Bitmap bitmap = Bitmap.createBitmap(width, rootGroup.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        task.view.draw(canvas);
        task.views.setImageViewBitmap(R.id.imageViewRoot, bitmap);
        // The progress bar is removed only while isLoading is true, and the flag is then reset.
        if (task.widget.isLoading) {
            task.views.setViewVisibility(R.id.progressBarLoading, View.GONE);
            task.widget.isLoading = false;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(task.context);
        if (appWidgetManager != null) {
            // Only the fields set on these RemoteViews are merged into the existing widgets.
            appWidgetManager.partiallyUpdateAppWidget(task.ids, task.views);
        }
    }
}
