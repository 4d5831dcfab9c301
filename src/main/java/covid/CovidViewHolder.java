/*
 * Binds a home card that judges recent heart-rate readings and shows the verdict as an icon, a
 * text line and a bar chart. bindData styles the chart, wires a tap on the card to an explanatory
 * dialog and a disable button to a confirmation dialog, then starts a background thread. That
 * thread reads a heart summary covering historyDays, sets covidStatus from it and fills the chart.
 * It then posts the icon and text update to the main looper, which ends by calling runAction.
 * covidStatus is the state shared by the background check, the main-thread update and the tap
 * dialog.
 */
package covid;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import config.ScoreCalculator;

import app.lookup16.CustomFormatXAxisRenderer;

import app.plugin.AppUtils;

import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelXHelper.HeartStats;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;
import com.xiaomi.helper.SafeRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CovidViewHolder extends CardViewHolder {
    /**
     * Day count passed to HeartStats.getHeartSummary, so it sets how many readings the check and
     * the chart cover.
     */
    public final int historyDays=5;
    /**
     * Starts at 0, so a dialog opened before the first background check finishes shows the
     * missing-data message; -1 and 1 are set only by checkCovidStatus.
     */
    public int covidStatus=0;

    public CovidViewHolder(View v, WeakReference<Context> context, HomeCardCallbacks  listener) {
        super(v, context, listener);
    }

    @Override
    public void bindData() {
        final Context context = getContext();
        final UserPreferences userPreferences = UserPreferences.getInstance(context);
        // Nothing is wired when either the context or the preferences instance is missing, so the
        // card then keeps no click handlers and no data.
        if (userPreferences == null || context == null) return;

        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                showCovidDialog(contextOf(CovidViewHolder.this), actionsOf(CovidViewHolder.this));
            }
        });

        // The confirmation dialog changes preferences only on the positive button: it sets the F7
        // flag to true, saves, and passes 22 to the listener's setState. The negative button just
        // dismisses.
        itemView.findViewById(R.id.buttonCovidDisable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialAlertDialogBuilder(alertContext(CovidViewHolder.this))
                .setTitle(titleContext(CovidViewHolder.this).getString(R.string.confirm))
                .setMessage(dialogRootContext(CovidViewHolder.this).getString(R.string.are_you_sure))
                .setPositiveButton(positiveContext(CovidViewHolder.this).getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UserPreferences userPreferences=UserPreferences.getInstance(confirmContext(CovidViewHolder.this));
                        userPreferences.setF7Enabled(true);
                        userPreferences.save(preferencesContext(CovidViewHolder.this));
                        preferencesActions(CovidViewHolder.this).setState(22);
                    }
                })
                .setNegativeButton(cancelContext(CovidViewHolder.this).getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    //cancelled
                    }
                })
                .show();
            }
        });

        // Styling is applied here on the binding thread, before any data exists; the data itself
        // comes later from the background check.
        BarChart barChart=(BarChart)itemView.findViewById(R.id.chartHomeCovid);
        if (barChart!=null){
            styleChart(getContext(), barChart);
        }

        // The heart summary query and chart data building run on this new thread, which keeps them
        // off the caller; view changes go back to the main thread through the Handler post in
        // checkCovidStatus.
        new Thread(new Runnable() {
            @Override
            public void run() {
                evaluateStatus(CovidViewHolder.this,itemView);
            }
        }).start();
    }

    /**
     * Static bridge so the anonymous Runnable can reach the private checkCovidStatus through the
     * holder it is given.
     */
    public static void evaluateStatus(CovidViewHolder vh, final View view) {
        vh. checkCovidStatus(view);
    }

    /**
     * Most static helpers below return either getContext() or the listener field for use inside
     * anonymous callbacks; refreshAfterUpdate is the exception and calls runAction instead.
     */
    public static Context contextOf(CovidViewHolder vh) {
        return vh.getContext();
    }

    public static HomeCardCallbacks actionsOf(CovidViewHolder vh) {
        return vh.listener;
    }

    public static Context intentContext(CovidViewHolder vh) {
        return vh.getContext();
    }

    public static Context resourceContext(CovidViewHolder vh) {
        return vh.getContext();
    }

    public static Context startContext(CovidViewHolder vh) {
        return vh.getContext();
    }

    public static Context dialogContext(CovidViewHolder vh) {
        return vh.getContext();
    }

    public static void refreshAfterUpdate(CovidViewHolder vh) {
        vh.runAction();
    }

    public static Context cancelContext(CovidViewHolder vh) {
        return vh.getContext();
    }

    public static Context positiveContext(CovidViewHolder vh) {
        return vh.getContext();
    }

    public static Context confirmContext(CovidViewHolder vh) {
        return vh.getContext();
    }

    public static Context preferencesContext(CovidViewHolder vh) {
        return vh.getContext();
    }

    public static HomeCardCallbacks preferencesActions(CovidViewHolder vh) {
        return vh.listener;
    }

    public static Context dialogRootContext(CovidViewHolder vh) {
        return vh.getContext();
    }

    public static Context titleContext(CovidViewHolder vh) {
        return vh.getContext();
    }

    public static Context alertContext(CovidViewHolder vh) {
        return vh.getContext();
    }

    /**
     * Turns the chart into a static display: no touch, drag, zoom, legend or description, and both
     * y axes hidden. Only the bottom x axis with its day labels stays visible.
     */
    private void styleChart(Context context, BarChart bc) {
        if (bc==null) return;
        if (context==null) return;

        bc.getDescription().setEnabled(false);
        // An empty string means a chart without data draws no placeholder text.
        bc.setNoDataText("");

        bc.setDragDecelerationFrictionCoef(0.9f);
        bc.setTouchEnabled(false);
        bc.setDragEnabled(false);
        bc.setScaleEnabled(false);
        bc.setDrawGridBackground(false);
        bc.setHighlightPerDragEnabled(false);
        bc.setPinchZoom(false);

        bc.getLegend().setEnabled(false);

        // keep x-axis
        XAxis xAxis = bc.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColorLight));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The custom x-axis renderer is built with the left-axis transformer, so labels are placed
        // in the same coordinate space as the bars.
        bc.setXAxisRenderer(new CustomFormatXAxisRenderer(bc.getViewPortHandler(), bc.getXAxis(), bc.getTransformer(YAxis.AxisDependency.LEFT)));
        xAxis.setTextSize(12F);

        // disable bar boundaries axis
        YAxis leftAxis = bc.getAxisLeft();
        leftAxis.setEnabled(false);
        // Both y axes are disabled but still get a minimum of 0, so bars are scaled up from zero
        // rather than from the smallest reading.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = bc.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);

        bc.setExtraOffsets(4F,4F,4F,4F);
    }

    /**
     * Runs on the background thread. It computes covidStatus from the summary counts and the last
     * reading, fills the chart, and then posts the icon and text update to the main thread.
     */
    private void checkCovidStatus(final View view){
        if (view==null) return;

        final HeartStats.HeartSummary heartSummary;
        heartSummary=HeartStats.INSTANCE.getHeartSummary(historyDays);
        int zeros=heartSummary.zeroCount, lowCount=heartSummary.lowCount,
                highCount= heartSummary.highCount;
        double sum=heartSummary.heartSum;
        final List<Heart> items = heartSummary.heartList;

        // Returning here happens before covidStatus is reset, so a null list leaves the previous
        // status, chart and views as they were.
        if (items==null ) return;

        // -1: latest value at least 10 above the average, 1: normal, 0: not enough data
        covidStatus=0;
        // Needs fewer than two zero and fewer than two low counts, a non-zero highCount (it is the
        // divisor below), and a non-zero last reading. For example, zeros=2 fails this test and
        // the status becomes 0.
        if (zeros<2 && lowCount<2 && highCount!=0 && items.get(items.size()-1).getBpm()!=0) {
            // sum is a double, so the average is not truncated. Example: sum=350 and highCount=5
            // give 70, so the threshold is 80; a last bpm of 82 gives -1 and 75 gives 1.
            if (items.get(items.size() - 1).getBpm() >= (sum/highCount) + 10) {
                covidStatus = -1;
            } else {
                covidStatus = 1;
            }
        } else
            covidStatus=0;

        // The chart is filled from the full list whatever status was chosen, including status 0.
        bindChartData(items);

        // Views may be touched only on the main thread, so the icon and text update is queued on
        // the main looper and runs after this method returns.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SafeRunnable() {
            @Override
            public void execute() {
                final Context context=dialogContext(CovidViewHolder.this);
                if (context==null) return;
                final ImageView imageViewCovidStatus=(ImageView)itemView.findViewById(R.id.imageViewCovidStatus);
                final TextView textViewCovidStatus=(TextView)itemView.findViewById(R.id.textViewCovidStatus);
                // There is no default case, so a status other than 0, 1 or -1 would leave the icon
                // and text unchanged.
                switch(covidStatus){
                    case 0:
                        imageViewCovidStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.smile_zipped));
                        textViewCovidStatus.setText(context.getString(R.string.covid_status_missing_data));
                        break;
                    case 1:
                        imageViewCovidStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.smile_positive));
                        textViewCovidStatus.setText(context.getString(R.string.covid_status_ok));
                        break;
                    case -1:
                        imageViewCovidStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.smile_negative));
                        textViewCovidStatus.setText(context.getString(R.string.covid_status_check));
                        break;
                }
                // runAction is called only after the views reflect the new status, and only if a
                // context was available.
                refreshAfterUpdate(CovidViewHolder.this);
            }
        });

    }

    /**
     * The list is raw and each element is cast to Heart, so any other element type throws
     * ClassCastException while the bars are being built.
     */
    private void bindChartData(final List items) {
            if (itemView == null) return;
            BarChart barChart = (BarChart) itemView.findViewById(R.id.chartHomeCovid);
            if (barChart == null) return;
            Context context = getContext();
            if (context == null) return;

            final UserPreferences userPreferences = UserPreferences.getInstance(context);

            final ArrayList<String> labels = new ArrayList<>();
            final ArrayList<BarEntry> entries = new ArrayList<>();
            // The loop index becomes the bar's x position and the position of its label, so bar i
            // is labelled labels.get(i).
            int i = 0;
            for (Object item : items) {
                final Heart h = (Heart) item;
                // Each bar is a stacked entry with a single value, the reading's bpm; setData
                // keeps the Heart object attached to its bar.
                BarEntry val0=new BarEntry(i, new float[]{h.getBpm()});
                val0.setData(h);
                entries.add(val0);
                labels.add(AppUtils.formatDayOfWeek(context, h.getTimestamp2(), true));
                i++;
            }

            final String hm = context.getString(R.string.main_tab_heart_monitor);
            BarDataSet dataSet = new BarDataSet(entries, hm);
            dataSet.setColor(ContextCompat.getColor(context, R.color.heart));
            dataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            BarData barData = new BarData(dataSets);

            barData.setValueTextSize(12F);
            barData.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
            barData.setDrawValues(true);
            // Shows the value above each bar rounded to a whole number, for example 72.6 is shown
            // as 73.
            barData.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.valueOf(Math.round(value));
                }
            });

            final XAxis mBottomAxis = barChart.getXAxis();
            final float xGran = 1.0f;
            // A granularity of 1 keeps axis labels on whole-number positions, matching the integer
            // x positions of the bars.
            mBottomAxis.setGranularity(xGran);
            mBottomAxis.setAvoidFirstLastClipping(false);
            mBottomAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String label = "";
                    // The axis value is rounded to the nearest bar index. For example 3.6 maps to
                    // 4; -0.6 rounds to -1 and, like any index past the last label, gets an empty
                    // label.
                    final int i = (int) Math.round(value);
                    if (i < 0 || i > labels.size() - 1) {
                        return label;
                    }
                    label = labels.get(i);
                    return label;
                }
            });

            // A failure while setting the data is only printed, and the chart keeps whatever it
            // showed before; postInvalidate asks for a redraw from this non-UI thread.
            try {
                barChart.setData(barData);
                barChart.postInvalidate();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

    }

    public void showCovidDialog(Context context, HomeCardCallbacks listener){
        final UserPreferences userPreferences=UserPreferences.getInstance(context);

        // Stays empty if covidStatus is not one of the three known values, and the message then
        // begins with the blank line.
        String status="";
        switch(covidStatus){
            case 0:
                status=context.getString(R.string.covid_status_missing_data);
                break;
            case 1:
                status=context.getString(R.string.covid_status_ok);
                break;
            case -1:
                // The dialog uses the longer warning string for -1, while the card text uses
                // covid_status_check.
                status=context.getString(R.string.covid_status_check_warning);
                break;
        }

        new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.heart_checks))
                .setMessage(status+"\n\n"+context.getString(R.string.covid_disclaimer))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // The OK button only dismisses the dialog.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setNeutralButton(context.getString(R.string.open_tutorial), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Opens WebBrowserActivity with three extras: the help title, the integer
                        // 2, and a URL made of ScoreCalculator.getBaseUrl(), then "help/", then a
                        // page name decoded from Base64 at run time.
                        Intent intent = new Intent(intentContext(CovidViewHolder.this), WebBrowserActivity.class);
                        intent.putExtra(
                                "8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef",
                                resourceContext(CovidViewHolder.this).getString(R.string.help)
                        );
                        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                        String base64Url;
                        base64Url = ScoreCalculator.getBaseUrl() + "help/" + new String(Base64.decode("Y292aWQxOS5waHA=", Base64.DEFAULT));
                        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", base64Url);
                        startContext(CovidViewHolder.this).startActivity(intent);
                    }
                })
                .show();
    }

}
