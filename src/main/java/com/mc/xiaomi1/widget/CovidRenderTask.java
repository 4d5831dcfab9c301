/*
 * Renders the COVID home-screen widget on the main thread. It takes the inflated card view held by
 * a CovidUpdateTask, restyles it for the chosen theme mode, and measures and lays it out at the
 * widget's width. It then draws the view into a bitmap and sets that bitmap as the image of the
 * RemoteViews. Finally it pushes the result to the widgets with a partial update, so other parts
 * of the widget layout keep their state.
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

import com.github.mikephil.charting.charts.BarChart;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import app.tables4.ByteTables;

import app.plugin.AppUtils;

import app.tables8.BaseWidgetProvider;
import app.tables8.ThemeHelper;

/**
 * Must run on the main thread because it measures, lays out and draws real Views; CovidUpdateTask
 * posts it through a main-looper Handler.
 */
public class CovidRenderTask implements Runnable {
    /**
     * 1 gives a black background with white text, 2 a transparent background with black text, 3
     * colours from ThemeHelper, and any other value a white background with materialText.
     */
    public final int mode;
    public final CovidUpdateTask outer;

    public CovidRenderTask(CovidUpdateTask covidUpdateTask, int i) {
        this.outer = covidUpdateTask;
        this.mode = i;
    }

    @Override
    public void run() {
        ViewGroup viewGroup = (ViewGroup) this.outer.view.findViewById(R.id.rootView);
        // 8 is View.GONE, so the disable button is left out of the drawn bitmap, where it could
        // not be tapped anyway.
        DialogViewHelper.getInstance().setVisibilitySimple(this.outer.view.findViewById(R.id.buttonCovidDisable), 8);
        // When loadSettings differs from byteAt(77), the title and status show AppConfig.proOnly.
        // The bar chart is cleared and given localized no-data text, so no figures reach the
        // bitmap.
        if (ByteTables.getInstance().loadSettings(this.outer.context) != ByteTables.byteAt(77)) {
            TextView textView = (TextView) viewGroup.findViewById(R.id.textViewTitle);
            String str = AppConfig.proOnly;
            textView.setText(str);
            ((TextView) viewGroup.findViewById(R.id.textViewCovidStatus)).setText(str);
            BarChart barChart = (BarChart) viewGroup.findViewById(R.id.chartHomeCovid);
            barChart.clear();
            barChart.setNoDataText(AppUtils.localize(this.outer.context, BaseWidgetProvider.getEncodedString()));
        }
        // Only TextViews tagged "info" are recoloured below; untagged text keeps its layout colour
        // in every mode.
        TextView[] textViewArr = (TextView[]) AppUtils.castArray(AppUtils.findViewsByTags(viewGroup, AppUtils.tagsOf(new String[]{"info"})), TextView.class);
        int i = this.mode;
        if (i == 1) {
            viewGroup.setBackgroundColor(ContextCompat.getColor(this.outer.context, R.color.black));
            ThemeHelper.getInstance().setTextColors(this.outer.context, ContextCompat.getColor(this.outer.context, R.color.white), textViewArr);
        } else if (i == 2) {
            viewGroup.setBackgroundColor(0);
            ThemeHelper.getInstance().setTextColors(this.outer.context, ContextCompat.getColor(this.outer.context, R.color.black), textViewArr);
        } else if (i == 3) {
            ThemeHelper.getInstance().applyBackgroundColor(this.outer.context, viewGroup);
            ThemeHelper.getInstance().applyTextColor(this.outer.context, textViewArr);
        } else {
            viewGroup.setBackgroundColor(ContextCompat.getColor(this.outer.context, R.color.white));
            ThemeHelper.getInstance().setTextColors(this.outer.context, ContextCompat.getColor(this.outer.context, R.color.materialText), textViewArr);
        }
        int width = this.outer.widget.getWidgetWidth();
        // The width is forced exactly (1073741824 is MeasureSpec.EXACTLY), and the height is
        // AT_MOST a very large bound, so the content picks its own height.
        this.outer.view.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
        // The layout height is 35% of the width: a width of 1000 gives 350. The bitmap height,
        // however, comes from the measured height of rootView.
        this.outer.view.layout(0, 0, width, (int) (((double) width) * 0.35d));
        Bitmap createBitmap = Bitmap.createBitmap(width, viewGroup.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        this.outer.view.draw(new Canvas(createBitmap));
        this.outer.views.setImageViewBitmap(R.id.imageViewRoot, createBitmap);
        // The progress bar is hidden only on the first render after loading starts; clearing the
        // flag makes later renders skip this step.
        if (this.outer.widget.isLoading) {
            this.outer.views.setViewVisibility(R.id.progressBarLoading, 8);
            this.outer.widget.isLoading = false;
        }
        AppWidgetManager instance = AppWidgetManager.getInstance(this.outer.context);
        // The partial update applies only the actions recorded on views to every id in
        // appWidgetIds.
        if (instance != null) {
            CovidUpdateTask covidUpdateTask = this.outer;
            instance.partiallyUpdateAppWidget(covidUpdateTask.appWidgetIds, covidUpdateTask.views);
        }
    }
}
