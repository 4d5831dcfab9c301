/*
 * Shows one day's sleep. loadDay records the day and reads its group from SleepStore on a new
 * thread, then hands showSleepDetails to AppUtils.runOnFragmentUiSafe. showSleepDetails sums each
 * kind of minutes over the group's sleeps, fills the texts and the list of sleeps, then calls
 * loadHeart. loadHeart hides the heart and SpO2 cards and starts a SleepHeartLoader thread with
 * the chart. dayTime is shared state: the date picker, loadData and showSleepDetails all move it.
 * loadLatch is counted down and replaced after each day shown, so every latch reports one
 * completed showing.
 */
package app.lookup9;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepGroup;
import com.mc.xiaomi1.modelX.Spo2;
import com.mc.xiaomi1.modelXHelper.SleepStore;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import app.plugin.AppUtils;
import app.tables19.ViewBinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The sleep page: the sleep of one day (the last night unless another day is picked), its totals
 * by kind, the sleeps it is made of, and the heart rate and SpO2 during it.
 */
public class SleepFragment extends BaseLoader implements ViewBinder, DataLoader {

    /**
     * What the host screen offers the page.
     */
    public interface SleepHost {
        void showMessage(String message);
    }

    /**
     * Set only when the attached context implements SleepHost; null before attach and again after
     * detach.
     */
    public SleepHost listener;
    /** A time in the day shown. */
    public long dayTime = System.currentTimeMillis();
    /**
     * Both are assigned only in showSleepDetails, once a non-null group is shown with a live view.
     * Nothing in this class sets dataLoaded back to false.
     */
    public SleepGroup currentGroup;
    public boolean dataLoaded;

    /**
     * The arguments bundle is empty. The first day shown comes from dayTime's initializer, the
     * time the fragment was created.
     */
    public static SleepFragment newInstance() {
        SleepFragment fragment = new SleepFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /** Counted down each time a day has been shown. */
    public CountDownLatch loadLatch = new CountDownLatch(1);

    /**
     * Fetch the latch again before each wait. showSleepDetails replaces it after counting down, so
     * a latch taken earlier may already be released.
     */
    public static CountDownLatch getLoadLatch(SleepFragment fragment) {
        return fragment.loadLatch;
    }

    public static int getWhiteColor(SleepFragment fragment) {
        return ContextCompat.getColor(fragment.requireContext(), R.color.white);
    }

    /** The red of the heart rate line during sleep. */
    public static int getAccentRed() {
        // A fixed opaque red, built in code and not read from the app's colour resources.
        return Color.rgb(0xE5, 0x39, 0x35);
    }

    public static int getBackgroundCardColor(SleepFragment fragment) {
        return ContextCompat.getColor(fragment.requireContext(), R.color.backgroundCardColor);
    }

    // The panels of the page that the heart loader fills: all of them stand in the page's view.

    public static View viewForBehaviorPanel(SleepFragment fragment) {
        // Each of these returns the page's root view, so findViewById on any of them searches the
        // whole page. getView gives null before onCreateView and after the view is destroyed.
        return fragment.getView();
    }

    public static View viewForDeepPanel(SleepFragment fragment) {
        return fragment.getView();
    }

    public static View viewForLightPanel(SleepFragment fragment) {
        return fragment.getView();
    }

    public static View viewForTurnoverPanel(SleepFragment fragment) {
        return fragment.getView();
    }

    public static View viewForSleepIntervalInfo(SleepFragment fragment) {
        return fragment.getView();
    }

    public static View viewForDetailsInfoView(SleepFragment fragment) {
        return fragment.getView();
    }

    public static View viewForHeartInfoView(SleepFragment fragment) {
        return fragment.getView();
    }

    public static View viewForParserPicker(SleepFragment fragment) {
        return fragment.getView();
    }

    public static View viewForSpo2InfoView(SleepFragment fragment) {
        return fragment.getView();
    }

    /**
     * The heart rate of the sleep on the view's heart chart: bpm by seconds since start.
     */
    public static void bindHeartChart(Context context, View view, List hearts, long start, long end) {
        // The list is raw and each element is cast to Heart, so a list holding another type throws
        // ClassCastException.
        if (context == null || view == null || hearts == null) {
            return;
        }
        LineChart chart = view.findViewById(R.id.chartSleepHeartDetail);
        List<Entry> entries = new ArrayList<>();
        for (Object o : hearts) {
            Heart heart = (Heart) o;
            // Readings of 0 bpm or below are left out rather than drawn as drops to zero.
            if (heart.getBpm() > 0) {
                // x is seconds since the sleep start: a reading 90,000 ms after start lands at
                // 90.0. The Heart itself is kept as the entry's data.
                entries.add(new Entry((heart.getTimestamp() - start) / 1000f, heart.getBpm(), heart));
            }
        }
        LineDataSet set = new LineDataSet(entries, "SleepHeartDetail");
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setColor(getAccentRed());
        showLine(chart, set, start, end);
    }

    /**
     * The SpO2 readings of the sleep on the view's SpO2 chart: percent by seconds since start.
     */
    public static void bindSpo2Chart(Context context, View view, List readings, long start, long end) {
        if (context == null || view == null || readings == null) {
            return;
        }
        LineChart chart = view.findViewById(R.id.chartSleepSpo2);
        List<Entry> entries = new ArrayList<>();
        for (Object o : readings) {
            Spo2 spo2 = (Spo2) o;
            // As for heart rate, non-positive SpO2 values are dropped and x is seconds since
            // start.
            if (spo2.getValue() > 0) {
                entries.add(new Entry((spo2.getTimestamp() - start) / 1000f, spo2.getValue(), spo2));
            }
        }
        LineDataSet set = new LineDataSet(entries, "SleepSpo2");
        // Point circles are drawn on this line, unlike the heart line.
        set.setDrawCircles(true);
        set.setDrawValues(false);
        set.setColor(ContextCompat.getColor(context, R.color.sleep));
        showLine(chart, set, start, end);
    }

    public static void showLine(LineChart chart, LineDataSet set, long start, long end) {
        // A layout without this chart id leaves findViewById null; nothing is drawn then.
        if (chart == null) {
            return;
        }
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setAxisMinimum(0);
        // The axis spans the sleep in seconds, with a floor of 1: a 7-hour sleep gives 25,200, and
        // an end at or before the start still gives a non-empty axis.
        chart.getXAxis().setAxisMaximum(Math.max(1, (end - start) / 1000f));
        // Replaces any data the chart held. notifyDataSetChanged and invalidate make it recompute
        // and redraw.
        chart.setData(new LineData(set));
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    public Activity getParentActivity() {
        return getActivity();
    }

    public static SleepHost getListener(SleepFragment fragment) {
        return fragment.listener;
    }

    public static boolean isDataLoaded(SleepFragment fragment) {
        return fragment.dataLoaded;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SleepHost) {
            listener = (SleepHost) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the page holds no host after detaching.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_sleep, container, false);
    }

    @Override
    public View decorate(final View rootView) {
        // The date text opens the picker to choose another day.
        rootView.findViewById(R.id.textViewSleepDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });
        rootView.findViewById(R.id.relativeSleepMoreOptions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View options = rootView.findViewById(R.id.sleepMoreOptionsContainer);
                // Each tap flips the options container between shown and gone.
                options.setVisibility(options.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // decorate and bind each call loadDay, and each call starts its own thread.
        loadDay(dayTime);
        return rootView;
    }

    @Override
    public void bind(View view) {
        loadDay(dayTime);
    }

    /**
     * Picks the day whose sleep the page shows.
     */
    public void openDatePicker() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The picker opens on the date of the day currently shown.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayTime);
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Picks noon of the chosen day in the default time zone. Seconds are zeroed, but
                // milliseconds keep whatever the fresh Calendar held.
                picked.set(year, month, dayOfMonth, 12, 0, 0);
                loadDay(picked.getTimeInMillis());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Reads the sleep of the day time falls on from the store on a worker thread and shows it.
     */
    public void loadDay(final long time) {
        // Set before the thread starts, so a bind during the read asks for this same day.
        dayTime = time;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The store read runs off the main thread; only the display step is handed back
                // through runOnFragmentUiSafe.
                final SleepGroup group = SleepStore.INSTANCE.getSleepForDay(time);
                AppUtils.runOnFragmentUiSafe(SleepFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        showSleepDetails(group);
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the day of the group again, after its sleeps were changed.
     */
    @Override
    public void loadData(Context context, SleepGroup day) {
        // After an edit, the group's end time picks the day again. A null group or an end time of
        // 0 falls back to the current dayTime.
        if (day != null && day.getEndTime() > 0) {
            loadDay(day.getEndTime());
        } else {
            loadDay(dayTime);
        }
    }

    /**
     * Shows the group: its day, the minutes of each kind summed over its sleeps, and the sleeps.
     */
    public void showSleepDetails(SleepGroup group) {
        View view = getView();
        Context context = getContext();
        // With no view, no context or no group, nothing changes and the latch is not counted down,
        // so anyone waiting keeps waiting.
        if (view == null || context == null || group == null) {
            return;
        }
        currentGroup = group;
        dataLoaded = true;
        // The shown date follows the group's end time. A group ending at 0 keeps the time that was
        // asked for.
        if (group.getEndTime() > 0) {
            dayTime = group.getEndTime();
        }

        int deep = 0;
        int light = 0;
        int rem = 0;
        int awake = 0;
        int total = 0;
        // The preference only decides whether awake minutes count toward each sleep's total. The
        // per-kind sums ignore it.
        boolean includeAwake = UserPreferences.getInstance(context).isSleepTotalIncludeAwake();
        for (Object o : group.getSleeps()) {
            Sleep sleep = (Sleep) o;
            deep += sleep.getDeepMinutes();
            light += sleep.getLightMinutes();
            rem += sleep.getRemMinutes();
            awake += sleep.getAwakeMinutes();
            total += sleep.getTotalMinutes(includeAwake);
        }

        ((TextView) view.findViewById(R.id.textViewSleepDate)).setText(AppUtils.formatDateWithTime(context, dayTime));
        ((TextView) view.findViewById(R.id.textViewSleepTotal)).setText(AppUtils.formatHoursMinutes(total));
        ((TextView) view.findViewById(R.id.textViewSleepDeep)).setText(AppUtils.formatHoursMinutes(deep));
        ((TextView) view.findViewById(R.id.textViewSleepLight)).setText(AppUtils.formatHoursMinutes(light));
        ((TextView) view.findViewById(R.id.textViewSleepRem)).setText(AppUtils.formatHoursMinutes(rem));
        ((TextView) view.findViewById(R.id.textViewSleepAwakeTotal)).setText(AppUtils.formatHoursMinutes(awake));
        // A day without sleeps shows the empty text, and every total reads as zero minutes.
        view.findViewById(R.id.textViewSleepEmpty).setVisibility(group.getSleeps().isEmpty() ? View.VISIBLE : View.GONE);

        // One row a sleep: when it started and ended, and how long it lasted.
        List<String> rows = new ArrayList<>();
        for (Object o : group.getSleeps()) {
            Sleep sleep = (Sleep) o;
            // One row per sleep: its start and end times, then its total under the same awake
            // setting as the day's total.
            rows.add(sleep.formatStartTimeText(context) + " - " + sleep.formatEndTime(context)
                    + "   " + AppUtils.formatHoursMinutes(sleep.getTotalMinutes(includeAwake)));
        }
        ListView listView = view.findViewById(R.id.listViewSleep);
        // A new adapter on each showing replaces the previous day's rows.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));

        // Heart loading starts before the latch is released, so a waiter on the latch may run
        // before the charts are filled.
        loadHeart(view, group);
        // Counting down releases whoever held the old latch. The fresh latch then waits for the
        // next showing.
        loadLatch.countDown();
        loadLatch = new CountDownLatch(1);
    }

    /**
     * The heart rate (and SpO2, when measured) during the sleep, loaded by SleepHeartLoader on a
     * worker thread; the heart card stays hidden until it has values.
     */
    public final void loadHeart(View view, SleepGroup group) {
        // Both cards are hidden first, so a day without sleeps, which returns next, never keeps
        // the previous day's charts.
        DialogViewHelper.getInstance().setVisibilityWithCard(view.findViewById(R.id.containerSleepHeart), View.GONE);
        DialogViewHelper.getInstance().setVisibilityWithCard(view.findViewById(R.id.containerSleepSpo2), View.GONE);
        if (group.getSleeps().isEmpty()) {
            return;
        }
        LineChart chart = view.findViewById(R.id.chartSleepHeart);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setAxisMinimum(0);
        // The x axis covers the whole group in seconds, with a floor of 1, the same scale as
        // showLine.
        chart.getXAxis().setAxisMaximum(Math.max(1, (group.getEndTime() - group.getStartTime()) / 1000f));
        LineData data = new LineData();
        // An empty LineData is attached now, and that same instance is passed to the loader along
        // with the chart.
        chart.setData(data);
        // The loader gets a new list holding the group's sleeps, together with the group's start
        // and end times.
        new Thread(new SleepHeartLoader(this, getContext(), group, new ArrayList(group.getSleeps()),
                group.getStartTime(), group.getEndTime(), chart, data)).start();
    }
}
