/*
 * Binds the steps card on the home screen. A tap sets the card listener's state to 1, and a
 * background thread loads recent day records and posts setupChart to the holder's handler.
 * setupChart styles the bar chart, wires bar taps to the steps screen, clears the hint container
 * and starts a ChartDataTask on another thread. That task fills the chart and posts hints back
 * through holderHandler. getContext may return null, so each stage checks it again.
 */
package app.steps;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.WorkoutList;
import com.mc.xiaomi1.modelXHelper.DayStore;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.ui.main10.health.StepsActivity;

import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;
import app.lookup16.NumberAxisFormatter;
import app.lookup16.SelectionTouchListener;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class StepsViewHolder2 extends CardViewHolder {

    public StepsViewHolder2(View itemView, WeakReference<Context> context, HomeCardCallbacks listener) {
        super(itemView, context, listener);
    }

    // Inherited context and handler for the chart helpers outside this class.
    Context holderContext() {
        return getContext();
    }

    Handler holderHandler() {
        return handler;
    }

    @Override
    public void bindData() {

        Context context = getContext();
        // With no context nothing is bound, not even the click handler.
        if (context == null) {
            return;
        }

        UserPreferences userPreferences = UserPreferences.getInstance(context);

        bindClick(itemView, new Runnable() {
            @Override
            public void run() {

                listener.setState(1);
            }
        });


        new Thread(new SafeRunnable() {
            @Override
            public void execute() {

                // Read again on the worker thread, since the context can be gone by the time it
                // runs.
                Context context = getContext();

                if (context == null) {
                    return;
                }


                final long ahora = System.currentTimeMillis();

                // Both sources are asked for eight days counted back from the current time.
                final List dayRecords1 = DayStore.INSTANCE.getRecentDays(context, ahora, 8);

                final List dayRecords2 = StatsRepository.instance.getDaysBack(System.currentTimeMillis(), 8);

                // Reversed in place. The chart draws records left to right in list order, so this
                // decides which day sits at the left.
                Collections.reverse(dayRecords1);
                Collections.reverse(dayRecords2);


                handler.post(new SafeRunnable() {
                    @Override
                    public void execute() {

                        // Checked again on the handler because the view or context can be lost
                        // between loading and posting.
                        if (itemView != null && getContext() != null) {

                            // Any exception from chart setup is swallowed, leaving the chart as it
                            // was.
                            try {
                                setupChart(itemView, dayRecords1);
                            }catch(Exception e){

                            }

                        }
                    }
                });
            }
        }).start();
    }


    public final void setupChart(View _itemView, List records) {

        final Context context = getContext();

        if (_itemView == null || context == null) return;
        final BarChart chart = _itemView.findViewById(R.id.steps_chart);

        Description description = chart.getDescription();
        description.setEnabled(false);

        // Shown until ChartDataTask supplies data.
        chart.setNoDataText(context.getString(R.string.loading));

        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragDecelerationFrictionCoef(0.9f);

        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);

        chart.setPinchZoom(true);


        Legend legend = chart.getLegend();

        legend.setEnabled(false);


        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));

        leftAxis.setDrawGridLines(false);

        // axis range
        leftAxis.setAxisMinimum(0f);

        leftAxis.setValueFormatter(new NumberAxisFormatter(0));


        YAxis rightAxis = chart.getAxisRight();

        rightAxis.setEnabled(false);

        rightAxis.setAxisMinimum(0f);

        chart.setExtraBottomOffset(4f);


        final SelectionTouchListener onChartGestureListener = new SelectionTouchListener() {

            @Override
            public void onEntrySelected(Entry entry, Highlight h) {
                // The entry data is the WorkoutList that ChartDataTask attached, and a bar without
                // it does nothing.
                WorkoutList record = (WorkoutList) entry.getData();

                if (record == null) return;


                Intent intent = new Intent(getContext(), StepsActivity.class);

                // Opens the steps screen with the integer 2 and the tapped day's timestamp as
                // extras.
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", record.getTime());

                context.startActivity(intent);
            }

            @Override
            public void onNothingSelected() {

            }

        };

        SelectionTouchListener.attachTouchListener(chart, onChartGestureListener);

        chart.setOnChartValueSelectedListener(onChartGestureListener);

        // Given to the hint group as its completion callback; it opens the steps screen with no
        // extras.
        Runnable onCompleteShowLastStatsRunnable = new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(getContext(), StepsActivity.class);

                context.startActivity(intent);

            }
        };

        ViewGroup hintContainer = (ViewGroup) itemView.findViewById(R.id.containerStepsHints);

        // Cleared before the new task runs so hints from an earlier bind are not added twice.
        hintContainer.removeAllViews();

        // Chart data is built off the handler thread; the task posts back to it when hints are
        // ready.
        new Thread(new ChartDataTask(this, records, chart, hintContainer, onCompleteShowLastStatsRunnable)).start();

    }


}
