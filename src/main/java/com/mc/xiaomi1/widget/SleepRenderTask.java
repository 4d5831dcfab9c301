/*
 * Draws the sleep home card into the widget on the main thread. It takes the card view from
 * SleepUpdateTask and hides its help and notes buttons. It applies the theme mode and measures the
 * view at the widget's width. It then renders the view into a bitmap for the RemoteViews image.
 * The widget ids get a partial update. It differs from the heart and COVID renderers in the
 * settings check it uses and in the taller layout height.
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

import app.plugin.AppUtils;

import app.tables8.BaseWidgetProvider;
import app.tables8.ThemeHelper;

import app.tables4.ByteTables;

public class SleepRenderTask implements Runnable {
    /**
     * 1 black background with white text, 2 transparent with black text, 3 ThemeHelper colours,
     * other values white with materialText.
     */
    public final int mode;
    /**
     * The update task whose view, RemoteViews, widget and ids this render reads and writes.
     */
    public final SleepUpdateTask outer;

    public SleepRenderTask(SleepUpdateTask sleepUpdateTask, int i) {
        this.outer = sleepUpdateTask;
        this.mode = i;
    }

    @Override
    public void run() {
        ViewGroup viewGroup = (ViewGroup) this.outer.view.findViewById(R.id.rootView);
        // Both buttons are set to GONE (8), since they would be drawn into a static bitmap that
        // cannot take taps.
        DialogViewHelper.getInstance().setVisibilitySimple(viewGroup.findViewById(R.id.buttonSleepNoDataHelp), 8);
        DialogViewHelper.getInstance().setVisibilitySimple(viewGroup.findViewById(R.id.buttonSleepNotes), 8);
        // When evaluate differs from lookupByte(39), the title shows AppConfig.proOnly, the sleep
        // and good-sleep texts are blanked, and the details chart is cleared with a localized
        // no-data message.
        if (ByteTables.ensureInstance().evaluate(this.outer.context) != ByteTables.lookupByte(39)) {
            ((TextView) viewGroup.findViewById(R.id.textViewHomeSleepTitle)).setText(AppConfig.proOnly);
            ((TextView) viewGroup.findViewById(R.id.textViewHomeSleep)).setText("");
            ((TextView) viewGroup.findViewById(R.id.textViewGoodSleepTitle)).setText("");
            LineChart lineChart = (LineChart) viewGroup.findViewById(R.id.sleepDetailsChart);
            lineChart.clear();
            lineChart.setNoDataText(AppUtils.localize(this.outer.context, BaseWidgetProvider.getEncodedString()));
        }
        // Only views tagged "info" get their text colour changed by the mode branches.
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
        // An exact width with an upper-bounded height lets the sleep card report its natural
        // height.
        this.outer.view.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
        // The sleep card is laid out at 70% of the width, for example 700 for a width of 1000,
        // twice the ratio the heart and COVID cards use. The bitmap height still comes from the
        // measured height.
        this.outer.view.layout(0, 0, width, (int) (((double) width) * 0.7d));
        Bitmap createBitmap = Bitmap.createBitmap(width, viewGroup.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        this.outer.view.draw(new Canvas(createBitmap));
        this.outer.views.setImageViewBitmap(R.id.imageViewRoot, createBitmap);
        // Hides the progress bar on the first render only, then clears the flag.
        if (this.outer.widget.isLoading) {
            this.outer.views.setViewVisibility(R.id.progressBarLoading, 8);
            this.outer.widget.isLoading = false;
        }
        AppWidgetManager instance = AppWidgetManager.getInstance(this.outer.context);
        // The bitmap reaches the widgets only if an AppWidgetManager is available.
        if (instance != null) {
            SleepUpdateTask sleepUpdateTask = this.outer;
            instance.partiallyUpdateAppWidget(sleepUpdateTask.appWidgetIds, sleepUpdateTask.views);
        }
    }
}
