/*
 * Turns a list of day records into one stacked bar per day and sets matching weekday labels on the
 * x axis. It sizes the left axis against the user's step goal, then hands the chart its data. Goal
 * hints are built on the same worker thread and posted to the holder's handler as a HintsRunnable,
 * which reads this task's container and onDone. The holder must still have a context and view, or
 * nothing is built.
 */
package app.steps;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.lookup16.ListAxisFormatter;
import app.plugin.AppUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import com.xiaomi.helper.StepsHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.WorkoutList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

// Fills the steps chart off the main thread, then posts the goal hints back to it.
public class ChartDataTask extends SafeRunnable {
    public final StepsViewHolder2 holder;
    /**
     * Each record is a WorkoutList, and list order gives the x position. Record n becomes the bar
     * at x = n and the label at index n.
     */
    public final List records;
    public final BarChart chart;
    public final ViewGroup container;
    /**
     * Not run here: HintsRunnable passes it to the expandable hint group.
     */
    public final Runnable onDone;

    public ChartDataTask(StepsViewHolder2 holder, List records, BarChart chart, ViewGroup container, Runnable onDone) {
        this.holder = holder;
        this.records = records;
        this.chart = chart;
        this.container = container;
        this.onDone = onDone;
    }

    @Override
    public void execute() {

        final Context context = holder.holderContext();

        if (context == null || holder.itemView == null) return;

        // Largest daily step count, later compared with the goal to choose the axis top.
        int valueSteps = 0;


        ArrayList<String> labels = new ArrayList<>();

        ArrayList<BarEntry> entries0 = new ArrayList<>();

        int counts = 0;
        Calendar cal = Calendar.getInstance();

        UserPreferences userPreferences = UserPreferences.getInstance(context);


        for (Iterator<WorkoutList> it1 = records.iterator(); it1.hasNext(); ) {
            WorkoutList record1 = it1.next();
            int valor = record1.getSteps();

            valueSteps = Math.max(valueSteps, valor);


            cal.setTimeInMillis(record1.getTime());

            BarEntry barEntry;

            // Each bar is a two-part stack whose nonzero part picks the colour, because the set's
            // colours apply by stack index. Part 0 uses steps_progr and part 1 uses
            // steps_progr_week. With highlighting on, a start-of-week day puts its steps in part
            // 1.
            if (userPreferences.isHighlightStartOfWeek() && AppUtils.isStartOfWeek(cal)) {
                barEntry = new BarEntry(counts, new float[]{0, (int) valor});
            } else {
                barEntry = new BarEntry(counts, new float[]{(int) valor, 0});
            }

            // Stores the record on the entry so the chart's selection listener can read it back
            // and open that day.
            barEntry.setData(record1);


            entries0.add(barEntry);

            counts++;
            String formatted = AppUtils.formatDayOfWeek(holder.holderContext(), record1.getTime(), true);

            labels.add(formatted);
        }


        // Labels were added in the same loop as entries, so label n names the bar at x = n.
        chart.getXAxis().setValueFormatter(new ListAxisFormatter(labels));

        BarDataSet set = new BarDataSet(entries0, context.getString(R.string.main_tab_steps));

        set.setColors(ContextCompat.getColor(context, R.color.steps_progr), ContextCompat.getColor(context, R.color.steps_progr_week));

        set.setValueTextSize(11f);

        set.setValueTextColor(ContextCompat.getColor(holder.holderContext(), R.color.primaryTextHighContrastColor));


        ArrayList<IBarDataSet> dataSetsA = new ArrayList<>();
        dataSetsA.add(set);


        BarData data = new BarData(dataSetsA);

        data.setValueFormatter(new BarValueFormatter(this));


        int goalSteps = userPreferences.getStepsGoal();

        int maxSet = 0;

        // The axis is raised only when the goal exceeds every day's steps, and then to the goal
        // plus 10 percent. For example, a goal of 8000 and a best day of 6000 give 8800. Otherwise
        // maxSet stays 0 and the chart scales itself.
        if (goalSteps > valueSteps) {
            maxSet = (int) Math.round(goalSteps * 1.1f);
        }

        // Reset first so a maximum from an earlier run does not stick when this run needs
        // automatic scaling.
        chart.getAxisLeft().resetAxisMaximum();

        if (maxSet > 0)
            chart.getAxisLeft().setAxisMaximum(maxSet);

        chart.setData(data);

        // postInvalidate is used rather than invalidate because this runs on a worker thread.
        chart.postInvalidate();


        List hintGroups;

        hintGroups = StepsHelper.getInstance().buildStepGoalHints(holder.holderContext(), records);

        // The hints are computed here off the handler, and only binding them into views is posted
        // back.
        holder.holderHandler().post(new HintsRunnable(this, context, hintGroups));
    }
}
