/*
 * Renders the heart-rate home widget in the same way CovidRenderTask renders the COVID one. It
 * takes the card view prepared by HeartUpdateTask, recolours it for the theme mode and measures it
 * at the widget's width. It then draws it into a bitmap that becomes the RemoteViews image. A
 * partial update then sends the bitmap to the widgets.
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

import com.github.mikephil.charting.charts.LineChart;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import app.tables4.ByteTables;

import app.plugin.AppUtils;

import app.tables8.BaseWidgetProvider;
import app.tables8.ThemeHelper;

/**
 * Touches Views directly, so it has to run on the main thread, where HeartUpdateTask posts it.
 */
public class HeartRenderTask implements Runnable {
    /**
     * Theme mode: 1 black background with white text, 2 transparent with black text, 3 ThemeHelper
     * colours, anything else white with materialText.
     */
    public final int mode;
    public final HeartUpdateTask outer;

    public HeartRenderTask(HeartUpdateTask heartUpdateTask, int i) {
        this.outer = heartUpdateTask;
        this.mode = i;
    }

    @Override
    public void run() {
        ViewGroup viewGroup = (ViewGroup) this.outer.view.findViewById(R.id.rootView);
        // Hides the heart button view (8 is View.GONE) so it is not part of the bitmap.
        DialogViewHelper.getInstance().setVisibilitySimple(this.outer.view.findViewById(R.id.imageViewHeartButtonView), 8);
        // When the loaded setting does not match byteAt(77), textViewHomeHeart8 shows
        // AppConfig.proOnly and the line chart is emptied with a localized no-data message.
        if (ByteTables.getInstance().loadSettings(this.outer.context) != ByteTables.byteAt(77)) {
            ((TextView) viewGroup.findViewById(R.id.textViewHomeHeart8)).setText(AppConfig.proOnly);
            LineChart lineChart = (LineChart) viewGroup.findViewById(R.id.chartHomeHeart);
            lineChart.clear();
            lineChart.setNoDataText(AppUtils.localize(this.outer.context, BaseWidgetProvider.getEncodedString()));
        }
        TextView[] textViewArr = (TextView[]) AppUtils.castArray(AppUtils.findViewsByTags(viewGroup, AppUtils.tagsOf(new String[]{"info"})), TextView.class);
        int i = this.mode;
        if (i == 1) {
            viewGroup.setBackgroundColor(ContextCompat.getColor(this.outer.context, R.color.black));
            ThemeHelper.getInstance().setTextColors(this.outer.context, ContextCompat.getColor(this.outer.context, R.color.white), textViewArr);
        } else if (i == 2) {
            // 0 is a fully transparent colour, so the home screen shows through the bitmap.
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
        // Width is measured exactly; height is only bounded above, so the chart card chooses its
        // height.
        this.outer.view.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
        // The layout height is width × 0.35, for example 700 for a width of 2000. The bitmap below
        // still uses the measured height.
        this.outer.view.layout(0, 0, width, (int) (((double) width) * 0.35d));
        Bitmap createBitmap = Bitmap.createBitmap(width, viewGroup.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        this.outer.view.draw(new Canvas(createBitmap));
        this.outer.views.setImageViewBitmap(R.id.imageViewRoot, createBitmap);
        // The loading state is cleared once, so only the first finished render hides the progress
        // bar.
        if (this.outer.widget.isLoading) {
            this.outer.views.setViewVisibility(R.id.progressBarLoading, 8);
            this.outer.widget.isLoading = false;
        }
        AppWidgetManager instance = AppWidgetManager.getInstance(this.outer.context);
        // Without a manager the drawn bitmap stays only in views and the widgets are not updated.
        if (instance != null) {
            HeartUpdateTask heartUpdateTask = this.outer;
            instance.partiallyUpdateAppWidget(heartUpdateTask.appWidgetIds, heartUpdateTask.views);
        }
    }
}
