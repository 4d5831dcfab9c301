/*
 * Finishes an SpO2 widget update on the main thread. It hides the add icon and both warning
 * containers. If a ByteTables setting doesn't match the expected value, it puts placeholder text
 * into the card. It then colors the background and the "info"-tagged text views by widget type.
 * Last, it measures, lays out and draws the off-screen view into a bitmap and pushes that bitmap
 * into the RemoteViews with a partial widget update.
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

import com.github.mikephil.charting.charts.LineChart;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import app.tables4.ByteTables;

import app.plugin.AppUtils;

import app.tables8.ThemeHelper;
import app.tables8.BaseWidgetProvider;

public class Spo2RenderTask implements Runnable {
    public final Spo2LoadTask loadTask;
    /**
     * Widget type read by Spo2LoadTask: 1, 2 and 3 each pick a scheme, and any other value takes
     * the white default.
     */
    public final int widgetType;

    public Spo2RenderTask(Spo2LoadTask loadTask, int widgetType) {
        this.loadTask = loadTask;
        this.widgetType = widgetType;
    }

    @Override
    public void run() {
        // root is the rootView child of the load task's view. Its measured height later sets the
        // bitmap height.
        ViewGroup root = loadTask.view.findViewById(R.id.rootView);


        DialogViewHelper.getInstance().setVisibilitySimple(loadTask.view.findViewById(R.id.imageViewAdd), View.GONE);

        DialogViewHelper.getInstance().setVisibilitySimple(loadTask.view.findViewById(R.id.containerMonitoringDisabledWarning), View.GONE);
        DialogViewHelper.getInstance().setVisibilitySimple(loadTask.view.findViewById(R.id.containerOfficialAppWarning), View.GONE);



        // When loadSettings differs from ByteTables.lookup(77), the value text becomes
        // AppConfig.proOnly. The chart is also cleared, and its empty-state text becomes the
        // localized string from BaseWidgetProvider.
        if(ByteTables.getInstance2().loadSettings(loadTask.context) != ByteTables.lookup(77)) {

            TextView textViewHomeSpo2 = root.findViewById(R.id.textViewHomeSpo2);
            textViewHomeSpo2.setText(AppConfig.proOnly);


            LineChart chartHomeSpo2 = root.findViewById(R.id.chartHomeSpo2);
            chartHomeSpo2.clear();
            chartHomeSpo2.setNoDataText(AppUtils.localize(loadTask.context, BaseWidgetProvider.getEncodedString()));
        }




        // Collects every view under root tagged "info" and casts the result to TextView[] for the
        // color calls below.
        TextView[] infoTextViews = (TextView[]) AppUtils.castArray(AppUtils.findViewsByTags(root, AppUtils.asList(new String[]{"info"})), TextView.class);

        if (widgetType == 1) {
            root.setBackgroundColor(ContextCompat.getColor(loadTask.context, R.color.black));
            ThemeHelper.getInstance().setTextColors(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.white),
                    infoTextViews);
        }  else if(widgetType == 2) {
            // A transparent background shows through in the widget because the bitmap below keeps
            // an alpha channel.
            root.setBackgroundColor(Color.TRANSPARENT);
            ThemeHelper.getInstance().setTextColors(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.black),
                    infoTextViews);

        } else if(widgetType == 3) {
            // Type 3 takes both the background and the text colors from ThemeHelper instead of
            // fixed resources.
            ThemeHelper.getInstance().applyBackgroundColor(loadTask.context, root);
            ThemeHelper.getInstance().applyTextColor(loadTask.context, infoTextViews);
        } else {
            root.setBackgroundColor(ContextCompat.getColor(loadTask.context, R.color.white));
            ThemeHelper.getInstance().setTextColors(loadTask.context, ContextCompat.getColor(loadTask.context, R.color.materialText),
                    infoTextViews);
        }

        int width = loadTask.widget.getWidgetWidth();
        // Truncates toward zero: a width of 1000 gives 360, and 333 gives 119 (from 119.88). This
        // value only sets the layout bounds.
        int height = (int) (width * 0.36);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits within the 30 size bits of a
        // MeasureSpec. With AT_MOST the content picks its own height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        // The color changes above must come before measuring and drawing, or the bitmap would show
        // the old colors.
        loadTask.view.measure(widthSpec, heightSpec);
        loadTask.view.layout(0, 0, width, height);
        // The bitmap's height comes from root's measured height, not the 0.36 ratio. ARGB_8888
        // costs 4 bytes a pixel, so 1000 by 360 is about 1.4 MB.
        Bitmap b = Bitmap.createBitmap(width, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        loadTask.view.draw(c);

        loadTask.views.setImageViewBitmap(R.id.imageViewRoot, b);

        // Only the first render after loading hides the progress bar, and clearing the flag means
        // later renders skip it.
        if (loadTask.widget.isLoading) {
            loadTask.views.setViewVisibility(R.id.progressBarLoading, View.GONE);
            loadTask.widget.isLoading = false;
        }

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(loadTask.context);
        if (widgetManager != null) {
            // partiallyUpdateAppWidget applies only the actions set on this RemoteViews to the
            // listed widgets; their other views are left as they were.
            widgetManager.partiallyUpdateAppWidget(loadTask.appWidgetIds, loadTask.views);
        }
    }


}
