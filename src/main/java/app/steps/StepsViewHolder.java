/*
 * Fills the home-screen steps card with today's step count, goal rings, active and intensive
 * minutes, distance, calories, an optional last-week average, a motivational sentence and an
 * intraday bar chart with 1000-step goal markers. bindData applies preference-driven visibility,
 * wires the click handlers and configures the chart, then reads step counts on a worker thread and
 * posts updateLastWeekView and updateStepsView through handler. updateStepsView updates the text
 * and step ring, then on another thread runs loadHistory, which calls renderChart, which calls
 * showMotivationalText, before posting the minute and calorie views. refresh picks a full rebind,
 * a full update or the cheaper updateStepsLocal. State is shared through this card's fields and
 * through static fields on HomeFragment, MainAppActivity and ApplicationMC.
 */
package app.steps;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.lookup16.CustomFormatXAxisRenderer;
import app.lookup16.DateTimeAxisFormatter;
import app.lookup16.ValueLineRenderer;
import app.config2.AppConfig;
import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;
import app.settings6.HomeFragment;
import app.model3.Interval;
import spans.StyledBuilder;
import app.plugin.AppUtils;
import app.lookup8.DefaultList;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.DayStatsHelper;
import com.xiaomi.helper.StepsHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.WorkoutRecord;
import com.mc.xiaomi1.modelXHelper.DayStore;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.ui.MainAppActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.tankery.lib.circularseekbar.CircularSeekBar;

/**
 * Verwaltet die Anzeige der Schrittzahlen auf der Überblick-Seite
 */
public class StepsViewHolder extends CardViewHolder {

    /**
     * Written from the worker thread in updateStepsView using today's Day. The posted UI runnable
     * and showInfoDialog read activeMinutes and intensiveMinutes, so the dialog shows 0 until
     * updateStepsView's thread has run once.
     */
    public int activeMinutes, intensiveMinutes, lightMinutes, moderateMinutes;
    /**
     * Step count last passed to updateStepsView. refresh compares each incoming value with it to
     * choose a full update or updateStepsLocal, and updateStepsLocal leaves it unchanged.
     */
    public int currentSteps;
    /**
     * Created in setupChart and configured again in renderChart. renderChart dereferences it only
     * when the chart's renderer is a CombinedChartRenderer, the type setupChart installs
     * sub-renderers on, so setupChart has to run before any chart render.
     */
    public GoalLineRenderer goalRenderer;
    public StepsBarRenderer barRenderer;

    /**
     * All state comes from CardViewHolder. Because the context is held weakly, each method in this
     * class checks getContext() for null before it touches views or preferences.
     */
    public StepsViewHolder(View view, WeakReference<Context> contextRef, HomeCardCallbacks listener) {
        super(view, contextRef, listener);
    }

    @Override
    public void bindData() {
        // A null context means the card is no longer attached to a live context, so binding stops
        // before any view or preference is touched.
        Context context = getContext();

        if (context == null) {
            // Nicht initialisiert
            return;
        }

        UserPreferences prefs = UserPreferences.getInstance(context);

        View parent = itemView;

        // Last week anzeigen oder ausblenden
        if (prefs.isStepsLastWeekEnabled()) {
            // Some layouts may not contain the last-week container, so each lookup is
            // null-checked. Visibility here depends only on the preference. updateLastWeekView
            // later shows the container again once a positive average has been loaded.
            if (parent.findViewById(R.id.containerStepsLastWeek) != null)
                parent.findViewById(R.id.containerStepsLastWeek).setVisibility(View.VISIBLE);
        } else {
            if (parent.findViewById(R.id.containerStepsLastWeek) != null)
                parent.findViewById(R.id.containerStepsLastWeek).setVisibility(View.GONE);
        }

        // Alle Circular SeekBars de-selektieren
        CircularSeekBar progress = parent.findViewById(R.id.circularSeekBarSteps);
        // The three rings act as progress displays. Disabling them keeps touches from moving their
        // values, which are set only from code in updateStepsView and updateStepsLocal.
        if (progress != null) progress.setEnabled(false);
        CircularSeekBar progressActive = parent.findViewById(R.id.circularSeekBarActive);
        if (progressActive != null) progressActive.setEnabled(false);
        CircularSeekBar progressIntensive = parent.findViewById(R.id.circularSeekBarIntensive);
        if (progressIntensive != null) progressIntensive.setEnabled(false);

        // Display or hide the motivational text
        TextView motivationalText = parent.findViewById(R.id.textViewStepsMotivational);
        // A missing view is skipped silently. When it is present, the preference decides
        // visibility, and showMotivationalText fills in the text later.
        if (motivationalText != null) {
            if (prefs.isStepsMotivationalEnabled()) {
                motivationalText.setVisibility(View.VISIBLE);
            } else {
                motivationalText.setVisibility(View.GONE);
            }
        }

        // Set click listener for minutes-layout
        DialogViewHelper.getInstance().setClickOrTouchListener(parent.findViewById(R.id.containerStepsIntensity), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfoDialog();
            }
        });

        // Reset button
        Button btnReset = parent.findViewById(R.id.buttonStepsReset);
        // Unlike the other views, the reset button is used without a null check, so any layout
        // bound to this holder must contain buttonStepsReset.
        btnReset.setVisibility(prefs.isStepsResetButtonEnabled() ? View.VISIBLE : View.GONE);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog has three choices. Two of them send the same internal
                // intent and differ only in the boolean onlyBand extra, and cancel does nothing.
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getContext());
                dialog.setMessage(getContext().getString(R.string.steps_reset_confirmation));
                dialog.setTitle(getContext().getString(R.string.are_you_sure));

                dialog.setPositiveButton(getContext().getString(R.string.only_band), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // AppUtils.createIntent builds the intent from a fixed key, and
                        // AppUtils.sendIntent dispatches it. This handler adds onlyBand=true; the
                        // neutral button below adds onlyBand=false.
                        Intent intent = AppUtils.createIntent("eddbdcb0-5aee-4db8-a41e-58a83c65cc1e");
                        intent.putExtra("onlyBand", true);
                        AppUtils.sendIntent(getContext(), intent);
                    }
                });
                dialog.setNeutralButton(getContext().getString(R.string.all), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = AppUtils.createIntent("eddbdcb0-5aee-4db8-a41e-58a83c65cc1e");
                        intent.putExtra("onlyBand", false);
                        AppUtils.sendIntent(getContext(), intent);
                    }
                });
                // The empty handler still makes a cancel button appear. Dialog buttons dismiss the
                // dialog on their own, so no body is needed.
                dialog.setNegativeButton(getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                dialog.show();
            }
        });

        // Set click listeners
        bindClick(parent, new Runnable() {
            @Override
            public void run() {
                // Open panel
                listener.setState(1);
            }
        });

        // Runs on the UI thread before the worker thread starts. This guarantees goalRenderer and
        // barRenderer exist before renderChart, reached later through updateStepsView and
        // loadHistory, configures them.
        setupChart(parent);

        ViewGroup containerDays = parent.findViewById(R.id.containerDays);

        // Storage reads happen off the UI thread. The captured context is the one checked non-null
        // above, and view changes are handed back through handler.post.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserPreferences preferences = UserPreferences.getInstance(context);

                DayStore dayStore = DayStore.INSTANCE;
                // This local shadows the field. The field is only assigned when the posted
                // updateStepsView call runs on the UI thread.
                int currentSteps = dayStore.getCurrentSteps(context);
                int lastSteps = 0;

                // The preference is read again inside the thread, so a setting change made since
                // the top of bindData is respected. When the setting is off, lastSteps stays 0 and
                // the last-week view is not updated.
                if (preferences.isStepsLastWeekEnabled()) {
                    // Letzte Woche Schritte
                    ArrayList currentWeek = dayStore.getRecentDays(context, System.currentTimeMillis(), 7);
                    // Passes the current time and a count of 7 to DayStore, then takes the steps
                    // of the record summary that StepsHelper averages from those days.
                    lastSteps = StepsHelper.getInstance().averageRecordSummary(currentWeek).getSteps();
                }

                final int finalLastSteps = lastSteps;
                final int finalCurrentSteps = currentSteps;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An average of 0, from the preference being off or from no recorded
                        // steps, leaves the last-week text untouched. bindData has already set the
                        // container's visibility from the preference.
                        if (finalLastSteps > 0) {
                            updateLastWeekView(parent, finalLastSteps);
                        }

                        updateStepsView(parent, finalCurrentSteps);
                    }
                });
            }
        }).start();
    }

    /**
     * Prepares the chart's appearance only; renderChart supplies the data. It returns early
     * without creating the renderers when the chart view or context is missing, and hides the
     * chart when the steps-chart preference is off.
     */
    public final void setupChart(View parent) {
        Context context = getContext();

        CombinedChart chart = parent.findViewById(R.id.stepsChartDetails);
        if (chart == null || context == null) {
            return;
        }

        UserPreferences preferences = UserPreferences.getInstance(context);
        if (!preferences.isStepsChartEnabled()) {
            chart.setVisibility(View.GONE);
            return;
        }

        // Show chart
        chart.setVisibility(View.VISIBLE);

        // Set custom renderer
        goalRenderer = new GoalLineRenderer(context, chart, chart.getAnimator(), chart.getViewPortHandler());
        // The bar renderer receives the primary text color in its constructor. Both renderers
        // share the chart's animator and viewport handler, so they draw in the same coordinate
        // space as the axes.
        barRenderer = new StepsBarRenderer(context, chart, chart.getAnimator(), chart.getViewPortHandler(), ContextCompat.getColor(context, R.color.primaryTextColor));

        // Replacing the sub-renderers means only these two draw data. CombinedChartRenderer draws
        // them in list order, so goal lines are painted on top of the bars.
        List<DataRenderer> fights_renderers = new ArrayList<>();
        fights_renderers.add(barRenderer);
        fights_renderers.add(goalRenderer);

        ((CombinedChartRenderer) chart.getRenderer()).setSubRenderers(fights_renderers);

        chart.getDescription().setEnabled(false);

        // Disable user interaction
        chart.setTouchEnabled(false);
        // Dragging, scaling and pinch zoom are all turned off, and touch is disabled above, so the
        // chart cannot be moved away from the fitScreen view that renderChart sets.
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setPinchZoom(false);

        chart.getLegend().setEnabled(false);

        // Configure the x-axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColorLight));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.steps_progr_lite));
        // With force set to true, exactly 4 labels are drawn, spread evenly from the axis minimum
        // to the maximum that renderChart sets.
        xAxis.setLabelCount(4, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);

        //Configure the Y axis
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // The left axis is hidden, but its minimum still fixes the bottom of the value range at 0
        // for data that depends on the left axis.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // Adds 10 units of padding on every side, so goal values drawn at the top of the marker
        // lines and the outer x labels are not clipped at the view edges.
        chart.setExtraOffsets(10, 10, 10, 10);
    }

    /**
     * Runs on the worker thread that updateStepsView starts. It loads today's records and a
     * comparison day, then passes both lists and the live count to renderChart. The comparison day
     * is the same weekday last week, or yesterday when last week has no records.
     */
    public final void loadHistory(int currentSteps) {
        if (getContext() == null) {
            // Not loaded
            return;
        }

        // The query covers the local calendar day of now, from AppUtils.startOfDay to
        // AppUtils.endOfDay.
        long timeNow = new Date().getTime();

        // Get records
        List<WorkoutRecord> records = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(AppUtils.startOfDay(timeNow), AppUtils.endOfDay(timeNow));

        // Get last week
        Calendar cal = Calendar.getInstance();
        // Calendar.add keeps the time of day and handles month and year boundaries. Only the date
        // matters, because the queries below use start and end of that day.
        cal.add(Calendar.DAY_OF_YEAR, -7);
        long lastWeekTime = cal.getTimeInMillis();

        // Get yesterday
        Calendar calYesterday = Calendar.getInstance();
        calYesterday.add(Calendar.DAY_OF_YEAR, -1);
        long yesterdayTime = calYesterday.getTimeInMillis();

        List<WorkoutRecord> recordsLastWeek = null;

        // Check if cache contains data for last week
        Reference reference = HomeFragment.contextRef;
        // HomeFragment.contextRef is a static weak reference used as a cache for the comparison
        // list. The garbage collector may clear it at any time, and that case simply falls through
        // to a fresh query.
        if (reference != null) {
            // The reference is available
            recordsLastWeek = (List<WorkoutRecord>) reference.get();

            // Check if the cached data matches last week or yesterday
            if (recordsLastWeek != null && recordsLastWeek.size() > 0
                    && (AppUtils.isSameDay(recordsLastWeek.get(0).getTime(), lastWeekTime)
                    || AppUtils.isSameDay(recordsLastWeek.get(0).getTime(), yesterdayTime))) {
                // Yes found data, use cached data
            } else {
                // The cache is accepted only when its first record falls on last week's day or
                // yesterday. Example: a list cached on Monday from the previous Monday fails both
                // checks on Tuesday and is reloaded. An empty cached list is also rejected and
                // reloaded.
                recordsLastWeek = null;
            }
        }

        // The last-week query comes first and yesterday is only a fallback. The result is cached
        // even when yesterday is empty as well; its size of 0 then fails the check above on the
        // next call, which forces another query.
        if (recordsLastWeek == null) {
            // Nothing stored in memory get fresh from database
            recordsLastWeek = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(AppUtils.startOfDay(lastWeekTime), AppUtils.endOfDay(lastWeekTime));

            if (recordsLastWeek.size() == 0) {
                // Nothing found, use yesterday instead
                recordsLastWeek = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(AppUtils.startOfDay(yesterdayTime), AppUtils.endOfDay(yesterdayTime));
            }

            // Cache it
            HomeFragment.contextRef = new WeakReference<>(recordsLastWeek);
        }

        // Render chart with the loaded data
        renderChart(recordsLastWeek, records, currentSteps);
    }

    /**
     * Builds the message from two formatted strings: active minutes with the active goal and 30,
     * and intensive minutes with the intensive goal and 90. A formatting exception is swallowed,
     * so the dialog still shows with whatever text was appended before the failure.
     */
    public final void showInfoDialog() {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        StringBuilder info = new StringBuilder();

        try {
            // Aktiv
            String activeText = String.format(getContext().getString(R.string.steps_info_active_message), String.valueOf(activeMinutes), String.valueOf(userPreferences.getActiveMinutesGoal()),
                    String.valueOf(30));

            info.append(activeText);

            info.append("\n\n");

            // Intensiv
            String intensiveText = String.format(getContext().getString(R.string.steps_info_intensive_message), String.valueOf(intensiveMinutes), String.valueOf(userPreferences.getIntensiveMinutesGoal()),
                    String.valueOf(90));

            info.append(intensiveText);
        } catch (Exception e) {
        }

        // OK only closes the dialog. The read-more button opens the in-app browser activity.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(getContext().getString(R.string.notice_alert_title))
                .setMessage(info.toString())
                .setPositiveButton(getContext().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNeutralButton(getContext().getString(R.string.read_more), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The extra value is built on each click from a byte array. Each int
                        // constant is unsigned-shifted and cast to byte, which keeps only the low
                        // 8 bits, and new String decodes the array with the platform default
                        // charset.
                        String extraValue = new Object() {
                            public int seed;

                            @Override
                            public String toString() {
                                seed = -1259807528;
                                byte[] bs = {(byte) (-1496041055 >>> 2), (byte) (-344697961 >>> 16), (byte) (1214870774 >>> 8),
                                        (byte) (1457645530 >>> 17), (byte) (1416049760 >>> 12), (byte) (1217301707 >>> 14),
                                        (byte) (-319718270 >>> 11), (byte) (-1335337391 >>> 9), (byte) (2012427432 >>> 24),
                                        (byte) (1971440093 >>> 2), (byte) (710801962 >>> 14), (byte) (-1132414120 >>> 10),
                                        (byte) (2051869718 >>> 13), (byte) (-2040178022 >>> 16), (byte) (-1948756980 >>> 14),
                                        (byte) (-933028680 >>> 6), (byte) (-291776151 >>> 21), (byte) (394188262 >>> 23),
                                        (byte) (1979039400 >>> 10), (byte) (-935756738 >>> 15), (byte) (473757300 >>> 4),
                                        (byte) (398841352 >>> 23), (byte) (53221984 >>> 19), (byte) (-717886604 >>> 3),
                                        (byte) (-758435989 >>> 8), (byte) (798859588 >>> 10), (byte) (858405887 >>> 19),
                                        (byte) (-376997883 >>> 18), (byte) (-342922038 >>> 8), (byte) (-1365772512 >>> 21),
                                        (byte) (-1167577809 >>> 16), (byte) (1063795660 >>> 3), (byte) (-130214162 >>> 7),
                                        (byte) (2142477095 >>> 6), (byte) (-1265338111 >>> 23), (byte) (661249126 >>> 20),
                                        (byte) (2060607305 >>> 17), (byte) (1581731273 >>> 5), (byte) (167424826 >>> 3),
                                        (byte) (289955643 >>> 9), (byte) (697902194 >>> 18), (byte) (-1768446663 >>> 20),
                                        (byte) (243319488 >>> 21), (byte) (1706578777 >>> 18), (byte) (-1665455965 >>> 11),
                                        (byte) (1458044846 >>> 17), (byte) (-1831100863 >>> 11), (byte) (-208151383 >>> 15),
                                        (byte) (-643695175 >>> 22), (byte) (-1846750494 >>> 9), (byte) (-878440308 >>> 19),
                                        (byte) (-1225951464 >>> 20), (byte) (1311946552 >>> 15), (byte) (-1238927562 >>> 4),
                                        (byte) (-1927479515 >>> 14), (byte) (-1766156649 >>> 7), (byte) (-612691259 >>> 11),
                                        (byte) (-132985812 >>> 5), (byte) (-1175728138 >>> 23), (byte) (-1635601252 >>> 7),
                                        (byte) (-1920010070 >>> 18), (byte) (-653924122 >>> 1), (byte) (696134089 >>> 19),
                                        (byte) (-1152653793 >>> 4), (byte) (764220501 >>> 13), (byte) (1222145567 >>> 4),
                                        (byte) (-2096106405 >>> 1), (byte) (-281831650 >>> 11), (byte) (-2053806888 >>> 18),
                                        (byte) (-557333449 >>> 17), (byte) (-823090458 >>> 1), (byte) (1565154201 >>> 9),
                                        (byte) (-321825429 >>> 21), (byte) (316541509 >>> 17), (byte) (-1675851480 >>> 14),
                                        (byte) (363283894 >>> 5), (byte) (-818383386 >>> 15), (byte) (1760128514 >>> 24),
                                        (byte) (-1636841905 >>> 22), (byte) (1940646814 >>> 24), (byte) (545393362 >>> 1),
                                        (byte) (24192567 >>> 4), (byte) (-1737867950 >>> 22), (byte) (-845305026 >>> 21),
                                        (byte) (-682996877 >>> 6), (byte) (-1087325004 >>> 15), (byte) (1808032724 >>> 8),
                                        (byte) (-341466488 >>> 19), (byte) (46832236 >>> 6), (byte) (1708252141 >>> 10),
                                        (byte) (-1243973666 >>> 14), (byte) (-294326001 >>> 16), (byte) (-1472400800 >>> 15),
                                        (byte) (-1319073612 >>> 2), (byte) (-887137700 >>> 6), (byte) (690482638 >>> 5),
                                        (byte) (1600131802 >>> 4), (byte) (-139712128 >>> 13), (byte) (-1399888482 >>> 21),
                                        (byte) (-1682760382 >>> 6), (byte) (1813546318 >>> 24), (byte) (60966197 >>> 19),
                                        (byte) (-1259807528 >>> 6)};
                                return new String(bs);
                            }
                        }.toString();

                        // Open the in-app browser
                        Intent browserIntent = new Intent(getContext(), WebBrowserActivity.class);
                        // WebBrowserActivity gets three extras under fixed keys: the read_more
                        // string as the first extra, the integer 2 and the string built above.
                        browserIntent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getContext().getString(R.string.read_more));
                        browserIntent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                        browserIntent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", extraValue);
                        // getContext() is called again here; the activity is started from whatever
                        // context the holder currently references.
                        getContext().startActivity(browserIntent);
                    }
                })
                .show();
    }

    /**
     * Called from renderChart on a worker thread, so the text update is posted to the TextView and
     * runs on the UI thread. averageMinute is the minutes-per-1000-steps value renderChart
     * computed, targetSteps is the next 1000-step goal, and targetTime is its estimated time in
     * milliseconds.
     */
    public final void showMotivationalText(final int totalSteps, final int averageMinute, final int targetSteps, final long targetTime) {
        Context context = getContext();
        TextView motivationaltextView = itemView.findViewById(R.id.textViewStepsMotivational);

        if (context == null || motivationaltextView == null) {
            // Not loaded yet
            return;
        }

        // Run this on the UI thread
        motivationaltextView.post(new Runnable() {
            @Override
            public void run() {
                UserPreferences userPreferences = UserPreferences.getInstance(context);
                // The goal falls back to 8000 steps if no preferences instance is returned.
                int percentageGoal = userPreferences != null ? userPreferences.getStepsGoal() : 8000;

                boolean update = true;

                // MainAppActivity.pendingCounter holds the string resource id chosen last, and
                // activeTabIndex holds the step count seen on the previous call. A new sentence is
                // picked only when no id is stored yet, when steps went down, or when they rose by
                // more than 40. Example: previous 2000 and now 2030 keeps the sentence, while 2050
                // picks a new one.
                if (MainAppActivity.pendingCounter != 0) {
                    if (MainAppActivity.activeTabIndex > totalSteps || totalSteps - MainAppActivity.activeTabIndex > 40) {
                        update = true;
                    } else {
                        update = false;
                    }
                }

                // Updated on every call, not only when a new sentence is picked. Repeated gains of
                // 40 steps or fewer therefore never trigger a new pick, however large their sum.
                MainAppActivity.activeTabIndex = totalSteps;

                try {
                    // Below 1000 steps a motivation is needed to start
                    if (totalSteps < 1000) {
                        if (update) {
                            // The resource name is built from a random number in the range given
                            // to AppUtils.randomInt, then resolved to an id by name.
                            int number = AppUtils.randomInt(1, 9);
                            String numberString = String.format("steps_motivational_start_%s", String.valueOf(number));

                            MainAppActivity.pendingCounter = AppUtils.getStringId(context, numberString);
                        }

                        // When update is false, the previously stored id is shown even if steps
                        // have since moved into another band. This happens when the band changes
                        // within a 40-step gain.
                        motivationaltextView.setText(context.getString(MainAppActivity.pendingCounter));
                    } else if (totalSteps < percentageGoal) {
                        // Below the goal a motivation is needed to encourage to do more steps
                        if (update) {
                            // averageMinute is minutes per 1000 steps, so a value under 80 means
                            // the recent pace is quick and selects the fast family; 80 or more
                            // selects the middle family.
                            if (averageMinute < 80) {
                                int number = AppUtils.randomInt(1, 4);
                                String numberString = String.format("steps_motivational_fast_%s", String.valueOf(number));

                                MainAppActivity.pendingCounter = AppUtils.getStringId(context, numberString);
                            } else {
                                int number = AppUtils.randomInt(1, 5);
                                String numberString = String.format("steps_motivational_middle_%s", String.valueOf(number));

                                MainAppActivity.pendingCounter = AppUtils.getStringId(context, numberString);
                            }
                        }

                        motivationaltextView.setText(context.getString(MainAppActivity.pendingCounter));

                        // Append time when done
                        int timeLeft = (int) (targetTime - System.currentTimeMillis());
                        // timeLeft is milliseconds until the estimated goal time and is rounded
                        // down to a multiple of 15. renderChart caps targetTime at the end of the
                        // current day, which keeps the value far below the int limit of about 24.8
                        // days.
                        timeLeft = timeLeft - timeLeft % 15;
                        if (timeLeft > 0) {
                            String text = motivationaltextView.getText().toString().trim();

                            // Append ',' to motivational text
                            if (!text.endsWith("!") && !text.endsWith(",") && !text.endsWith(".") && !text.endsWith("?") && !text.endsWith(";") && !text.endsWith(":")) {
                                // A comma is added only when the sentence does not already end in
                                // punctuation, so the time phrase reads as a continuation of it.
                                text += ",";
                            }

                            // The phrase gets the target step count and whole minutes. Example: 45
                            // minutes left gives 2,700,000 ms, which divided by 60,000 is 45,
                            // passed through AppUtils.formatMinutes.
                            text += " " + String.format(context.getString(R.string.steps_motivational_progress_time), String.valueOf(targetSteps), String.valueOf(AppUtils.formatMinutes(context, timeLeft / (1000 * 60))));

                            motivationaltextView.setText(text);
                        }
                    } else {
                        if (update) {
                            int number = AppUtils.randomInt(1, 7);
                            String numberString = String.format("steps_motivational_done_%s", String.valueOf(number));

                            MainAppActivity.pendingCounter = AppUtils.getStringId(context, numberString);
                        }

                        motivationaltextView.setText(context.getString(MainAppActivity.pendingCounter));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // Any failure, such as a resource name that does not resolve, replaces the
                    // text with a fixed English fallback, so the view never keeps stale text after
                    // an error.
                    motivationaltextView.setText("Start moving!");
                }
            }
        });
    }

    /**
     * Erstellt den Balken-Chart mit den Schritt-Zielvergleichen
     *
     * @param lastWeekSteps    Schritte mit deren Zeitstempel vom Vergleichstag
     * @param steps            Schritte mit deren Zeitstempel vom heutigen Tag
     * @param stepsCurrentTime Aktuelle Schritte am heutigen Tag
     */
    public final void renderChart(List<WorkoutRecord> lastWeekSteps, List<WorkoutRecord> steps, int stepsCurrentTime) {
        // The x unit throughout is a 10-minute slot counted from the start of the first record's
        // day. Example: a record at 09:35 is 575 minutes in, and 575 / 10 = 57.5, which the int
        // cast truncates to slot 57. Chart changes are posted to handler because this method runs
        // on a worker thread.
        CombinedChart chart = itemView.findViewById(R.id.stepsChartDetails);

        Context context = getContext();

        if (context == null || chart == null) {
            // Not loaded yet
            return;
        }

        // With no records today, the chart is hidden and the method returns. The ApplicationMC
        // next-goal fields keep whatever values they had before.
        if (steps.size() == 0) {
            // No steps, do not view an empty chart
            createSampleRecords();

            // Disable chart
            CombinedChart c = chart;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    c.setVisibility(View.GONE);
                }
            });
            return;
        }

        // A single record gets a twin 1 ms later with the same count. This modifies the list
        // passed in, so afterwards that list has two entries.
        if (steps.size() == 1) {
            // Just one record, copy this one
            WorkoutRecord rec = steps.get(0);

            steps.add(new WorkoutRecord(rec.getTime() + 1, rec.getSteps()));
        }

        // Zwischenziele (je 1000 Schritte)
        DefaultList<DefaultList<Entry>> stepsDueGoals = new DefaultList<>(new DefaultList<>(new Entry()));

        // Nächstes Ziel
        DefaultList<Entry> stepsDue = new DefaultList<>(new Entry());

        // steps is non-empty at this point, so both bounds are always set: the start of the first
        // record's day and the end of the last record's day.
        long dateStartTime = 0;
        long dateEndTime = 0;

        if (steps.size() > 0) {
            long dateTimeStart = steps.get(0).getTime();
            long dateTimeEnd = steps.get(steps.size() - 1).getTime();

            dateStartTime = AppUtils.startOfDay(dateTimeStart);
            dateEndTime = AppUtils.endOfDay(dateTimeEnd);
        }

        // Alle Schritte in Vergleichsmodus
        List<BarEntry> stepsLastWeekEntries = buildBarEntries(lastWeekSteps);

        // Comparison-day bars are placed by buildBarEntries relative to their own day's start, so
        // they line up with today's bars by time of day.
        BarDataSet set2 = new BarDataSet(stepsLastWeekEntries, "DataSetCompare");
        set2.setColor(ContextCompat.getColor(context, R.color.steps_progr_bg_lite));
        set2.setBarBorderWidth(0f);

        // Alle heutigen Schritte
        List<BarEntry> stepsEntries = buildBarEntries(steps);

        BarDataSet set1 = new BarDataSet(stepsEntries, "DataSet");
        set1.setColor(ContextCompat.getColor(context, R.color.steps_progr_lite));
        set1.setBarBorderWidth(0f);

        // maxStepsForDay covers both days and sets the goal-line height. maxStepsBefore covers
        // today only and is passed to the bar renderer.
        int maxStepsForDay = 0;

        for (BarEntry barEntry : stepsLastWeekEntries) {
            maxStepsForDay = (int) Math.max(maxStepsForDay, barEntry.getY());
        }

        int maxStepsBefore = 0;

        for (BarEntry barEntry : stepsEntries) {
            maxStepsForDay = (int) Math.max(maxStepsForDay, barEntry.getY());
            maxStepsBefore = (int) Math.max(maxStepsBefore, barEntry.getY());
        }

        //
        // Ziele ermitteln
        ApplicationMC.nextGoalSteps = 0;
        // Both static goal fields are cleared before recomputing, so a run that produces no
        // estimate leaves them at 0 rather than at stale values.
        ApplicationMC.nextGoalTime = 0;

        if (steps.size() > 0) {
            final int STEP_BUFFER = 1000;

            int goalLineHeight;
            // Markers reach 10% above the tallest bar, or 100 when every bar is 0. Example: a
            // maximum of 2400 gives markers 2640 high.
            if (maxStepsForDay == 0) {
                // Nothing ..
                goalLineHeight = 100;
            } else {
                // Puffer für Zielverlauf der Ziellinie
                goalLineHeight = (int) (maxStepsForDay * 1.10f);
            }

            // Zeit von Tag
            long dateTimeStart = steps.get(0).getTime();

            long timeStampGoal = 0;

            // Records hold cumulative counts, so adding each record's count minus the previous one
            // makes goalBuffer the steps since the last 1000 boundary. lastGoal is the number of
            // the next marker, so its label is lastGoal * 1000.
            int lastGoal = 1;
            int goalBuffer = 0;
            int lastStep = 0;
            int lastStepNotTooFarBeforeGoal = -1;
            int stepsPerMinute1000 = 0;

            List<Integer> stepsPerMinutesForCalculation = new ArrayList<>();

            // Schritte im 1000er-Bereich
            for (WorkoutRecord step : steps) {
                goalBuffer += step.getSteps() - lastStep;

                // At most one marker is made per record. Example: counts 400, 1200 and 3700 give
                // buffers 400, then 1200 (marker 1000, leaving 200), then 2700 (marker 2000,
                // leaving 1700), so lastGoal ends at 3.
                if (goalBuffer >= STEP_BUFFER) {
                    goalBuffer -= STEP_BUFFER;

                    // Zeit berechnen
                    long dateTime = step.getTime();

                    // Ermittle den Ziel bezogenen Punkt
                    float point = (int) ((dateTime - dateStartTime) / (10 * 60 * 1000));

                    // Minuten bis zum Erreichen dieses Ziels
                    if (stepsPerMinute1000 == 0) {
                        // The first value is minutes from the first record to the first goal
                        // record. Later values are minutes between consecutive goal records,
                        // because dateTimeStart moves to each goal time. When later values exist,
                        // their average below replaces the first value.
                        stepsPerMinute1000 = (int) ((dateTime - dateTimeStart) / (1000 * 60));
                    } else {
                        int stepsPerMinute = (int) ((dateTime - dateTimeStart) / (1000 * 60));

                        stepsPerMinutesForCalculation.add(stepsPerMinute);
                    }

                    // A marker is three points at the same x: y -10, goalLineHeight, then -10
                    // again. Drawn filled, this forms a narrow spike. Only the middle point
                    // carries the goal step count as its entry data.
                    DefaultList<Entry> aa = new DefaultList<>(new Entry());
                    aa.add(new Entry(point, -10, 0));
                    aa.add(new Entry(point, goalLineHeight, lastGoal * STEP_BUFFER));
                    aa.add(new Entry(point, -10, 0));

                    stepsDueGoals.add(aa);

                    // Nächstes Ziel
                    lastGoal++;

                    dateTimeStart = dateTime;
                }

                lastStep = step.getSteps();

                // Records the first record, in list order, that is within 300 steps of the live
                // count. The value stored is the number of minutes from that record until now,
                // which gives the current pace as 300 steps over that many minutes.
                if (stepsCurrentTime - lastStep <= 300 && lastStepNotTooFarBeforeGoal == -1) {
                    // Minuten seit dem ersten Eintrag, der höchstens 300 Schritte unter dem aktuellen Stand liegt
                    lastStepNotTooFarBeforeGoal = (int) ((System.currentTimeMillis() - step.getTime()) / (1000 * 60));
                }
            }

            // Ziellinien entfernen, die zu nah an der zuletzt behaltenen liegen
            if (stepsDueGoals.size() > 1) {
                // Thins markers that crowd the next kept marker to the right. Positions are
                // divided by the last marker's x, and the allowed gap depends on screen density:
                // 6% at density 1 or less, 5% up to 2, otherwise 4%. Example: with the last marker
                // at x 60 and density 2, a marker at 58 (ratio 0.967, gap 0.033) is removed, while
                // one at 50 (ratio 0.833) is kept and becomes the new reference. Any exception
                // skips thinning entirely.
                try {
                    float maxX = (int) stepsDueGoals.get(stepsDueGoals.size() - 1).get(1).getX();
                    float arrayLastMaxX = stepsDueGoals.get(stepsDueGoals.size() - 1).get(1).getX() / maxX;

                    List<DefaultList<Entry>> removeAll = new ArrayList<>();

                    float isBeneathBuffer;

                    if (AppUtils.getDensity(getContext()) <= 1) {
                        isBeneathBuffer = 0.06f;
                    } else if (AppUtils.getDensity(getContext()) <= 2) {
                        isBeneathBuffer = 0.05f;
                    } else {
                        isBeneathBuffer = 0.04f;
                    }

                    for (int i = stepsDueGoals.size() - 2; i >= 0; i--) {
                        float arrayCurrentXMax = (stepsDueGoals.get(i)).get(1).getX() / maxX;

                        // Only markers strictly left of the current reference and closer than the
                        // allowed gap are removed. A removed marker does not become the reference,
                        // so distance is always measured to the nearest kept marker.
                        if (arrayLastMaxX - arrayCurrentXMax > 0 && (arrayLastMaxX - arrayCurrentXMax) < isBeneathBuffer) {
                            removeAll.add(stepsDueGoals.get(i));
                        } else {
                            // Merken des Vorgänger-Punktes
                            arrayLastMaxX = arrayCurrentXMax;
                        }
                    }

                    if (removeAll.size() > 0) {
                        stepsDueGoals.removeAll(removeAll);
                    }
                } catch (Exception e) {

                }
            }

            // Ermitteln der Zeiten in minuten für den nächsten 1000er Schritt-Puffer
            if (stepsPerMinutesForCalculation.size() > 0) {
                // Integer average of the later intervals. Example: 50, 70 and 61 minutes add up to
                // 181, and 181 / 3 = 60 minutes per 1000 steps.
                int stepsPerMinuteTotal = 0;

                for (int stepsPerMinute : stepsPerMinutesForCalculation) {
                    stepsPerMinuteTotal += stepsPerMinute;
                }

                // Averages outside 4 to 240 minutes then fall back to 120 minutes per 1000 steps.
                stepsPerMinute1000 = stepsPerMinuteTotal / stepsPerMinutesForCalculation.size();
            }

            // Standardwert für die Zeit für einen weiteren 1000er Schritt-Puffer in Minuten.
            if (stepsPerMinute1000 < 4 || stepsPerMinute1000 > 240) {
                // Standard: 2 Stunden
                stepsPerMinute1000 = 120;
            }

            // A recent pace takes priority over the averages when the 300-step window spans 2 to
            // 79 minutes, scaled to 1000 steps. Example: 300 steps in 15 minutes gives 15 * 1000 /
            // 300 = 50 minutes.
            if (lastStepNotTooFarBeforeGoal >= 2 && lastStepNotTooFarBeforeGoal < 80) {
                // Aus dem aktuellen Tempo hochrechnen
                stepsPerMinute1000 = (int) Math.round((lastStepNotTooFarBeforeGoal * 1000.0) / 300.0);
            }

            // Nächst zu erwartender Puffer für den 1000er Schritt
            timeStampGoal = new Date().getTime() + (STEP_BUFFER - goalBuffer) * stepsPerMinute1000 / STEP_BUFFER * (1000 * 60);

            // The estimate is now plus the steps still missing times minutes per 1000, divided by
            // 1000 in integer math, in milliseconds. Example: a buffer of 400 and a pace of 50
            // give 600 * 50 / 1000 = 30 minutes. An estimate past midnight is pulled back to one
            // minute before the day ends.
            if (timeStampGoal > AppUtils.endOfDay(System.currentTimeMillis())) {
                // An Tagesende abspeichern
                timeStampGoal = AppUtils.endOfDay(System.currentTimeMillis()) - (1000 * 60);
            }

            // Chart-Ende bis hinter das nächste Ziel erweitern
            dateEndTime = Math.max(dateEndTime, timeStampGoal + (60 * 20 * 1000)); // 20 Minuten Puffer

            // Erzeuge Punkte für das Ziel
            float point = (int) ((timeStampGoal - dateStartTime) / (10 * 60 * 1000));

            // The next-goal spike uses y -1 at its base, unlike the -10 of the reached markers.
            // Its label is the next 1000-step target.
            stepsDue.add(new Entry(point, -1, 0));
            stepsDue.add(new Entry(point, goalLineHeight, lastGoal * STEP_BUFFER));
            stepsDue.add(new Entry(point, -1, 0));

            // The next-goal steps and time are published to ApplicationMC static fields, and the
            // same values go to showMotivationalText along with the pace.
            ApplicationMC.nextGoalSteps = lastGoal * STEP_BUFFER;
            ApplicationMC.nextGoalTime = timeStampGoal;

            // Zeige Motivationalstext mit Zusatzinfos
            showMotivationalText(stepsCurrentTime, stepsPerMinute1000, lastGoal * STEP_BUFFER, timeStampGoal);
        }

        // This configuration applies only when the chart's renderer is a ValueLineRenderer; with
        // the CombinedChartRenderer from setupChart, the block further down is the one that runs.
        if (chart.getRenderer() instanceof ValueLineRenderer) {
            ValueLineRenderer lineRenderer = (ValueLineRenderer) chart.getRenderer();
            lineRenderer.configureDefault(false, 0f, maxStepsForDay, AppUtils.dpToPx(context, 14f), 0, true, true);
        }

        // The formatter gets the day bounds and the 10-minute slot width, so axis positions
        // convert back to clock times.
        DateTimeAxisFormatter xAxisFormatter = new DateTimeAxisFormatter(context, dateStartTime, dateEndTime, 10 * 60 * 1000, true, false, false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(xAxisFormatter);
        // The axis spans every slot up to dateEndTime, which renderChart may have extended to 20
        // minutes past the next goal. Example: one full day is 86,399,999 ms, and dividing by
        // 600,000 gives slot 143.
        xAxis.setAxisMaximum((dateEndTime - dateStartTime) / (10 * 60 * 1000));

        // The custom x-axis renderer uses the left-axis transformer, which matches the left axis
        // that all data in this chart depends on.
        chart.setXAxisRenderer(new CustomFormatXAxisRenderer(chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)));

        // Set some values
        Typeface typeface = null;

        // If the font cannot be loaded, typeface stays null and the value labels keep the default
        // font.
        try {
            typeface = ResourcesCompat.getFont(context, R.font.carter_one);
        } catch (Exception e) {

        }

        // create a dataset and give it a type
        List<ILineDataSet> setGoals = new ArrayList<ILineDataSet>();

        // Each marker gets its own LineDataSet, so every spike is drawn and filled separately
        // instead of as one line joining all markers.
        for (int i = 0; i < stepsDueGoals.size(); i++) {
            LineDataSet goalSet = new LineDataSet(stepsDueGoals.get(i), "DataSetGoals");
            if (typeface != null) goalSet.setValueTypeface(typeface);
            // Customise the plotted line data
            final int color = AppConfig.colorN;
            goalSet.setColor(color);
            goalSet.setFillColor(color);
            goalSet.setFillAlpha(240);
            goalSet.setDrawFilled(true);
            goalSet.setLineWidth(2.2f);
            goalSet.setDrawCircles(false);
            goalSet.setDrawValues(true);
            goalSet.setValueTextSize(12f);
            goalSet.setValueTextColor(color);

            setGoals.add(goalSet);
        }

        // The next-goal set is styled like the markers but in AppConfig.colorI with a slightly
        // thicker line, which sets it apart from the reached goals in colorN.
        LineDataSet setGoal = new LineDataSet(stepsDue, "DataSetGoalNext");
        if (typeface != null) setGoal.setValueTypeface(typeface);

        final int color = AppConfig.colorI;
        setGoal.setColor(color);
        setGoal.setFillColor(color);
        setGoal.setFillAlpha(240);
        setGoal.setDrawFilled(true);
        setGoal.setLineWidth(2.4f);
        setGoal.setDrawCircles(false);
        setGoal.setDrawValues(true);
        setGoal.setValueTextSize(12f);
        setGoal.setValueTextColor(color);

        setGoals.add(setGoal);

        // The bars list the comparison day first and today second. CombinedData holds a single
        // LineData, so only the last line setData call counts: when markers exist that is setGoals
        // (markers plus the next-goal set appended above), otherwise the next-goal set alone.
        CombinedData data = new CombinedData();
        data.setData(new BarData(set2, set1));

        // Darstellung für das Ziel mit dem nächstmöglichem 1000er Schritt-Ziel und einem Füllfarbe
        data.setData(new LineData(setGoal));

        if (stepsDueGoals.size() > 0) {
            // Darstellung für die Einzelbereiche der 1000er Schritt-Ziele
            data.setData(new LineData(setGoals));
        } else {
            data.setData(new LineData(setGoal));
        }

        // goalRenderer and barRenderer were created in setupChart. The bar renderer is scaled to
        // today's highest bar and gets 14 dp converted to pixels.
        if (chart.getRenderer() instanceof CombinedChartRenderer) {
            goalRenderer.configure(false);
            barRenderer.configure(false, 0f, maxStepsBefore, AppUtils.dpToPx(context, 14f), 0);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Data, zoom reset and visibility are applied together on the UI thread, so the
                // chart becomes visible only once it has the new data.
                chart.setData(data, false);

                chart.fitScreen();

                // Show it
                chart.setVisibility(View.VISIBLE);

                // Update
                chart.invalidate();
            }
        });
    }

    /**
     * The cheaper path that refresh takes for changes under 100 steps. It updates the count, ring,
     * percentage and distance with no animation and no background work, and does not change
     * currentSteps. Example: with currentSteps at 5000, updates of 5060 and 5099 take this path,
     * and 5100 triggers a full update.
     */
    public final void updateStepsLocal(final View parent, final int steps) {
        Context context = getContext();

        // The preferences are fetched before the null checks; a null result is among the
        // conditions that stop the update.
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        if (parent == null || context == null || userPreferences == null) {
            // Not loaded
            return;
        }

        // The temporary record exists only so its scoreFor method can derive the distance from the
        // step count under the current preferences.
        final WorkoutRecord record = new WorkoutRecord(System.currentTimeMillis(), steps);

        // Nun rendern wir die ViewData
        TextView stepsTextView = parent.findViewById(R.id.textViewHomeSteps);
        if (stepsTextView != null) {
            stepsTextView.setText(String.valueOf(steps));
        }

        // Circular SeekBar
        CircularSeekBar progress = itemView.findViewById(R.id.circularSeekBarSteps);
        if (progress != null) {
            // The ring is capped at 100, but the percentage text below is not. Example: 12,000
            // steps against an 8,000 goal fills the ring and shows 150%.
            progress.setProgress(Math.min(100, (int) ((steps * 100.0) / userPreferences.getStepsGoal())));
        }

        // Prozent
        TextView percentageView = parent.findViewById(R.id.textViewStepsProgress);
        if (percentageView != null) {
            int percentage = (int) Math.round((steps * 100.0) / userPreferences.getStepsGoal());
            StyledBuilder styles = new StyledBuilder(String.valueOf(percentage)).appendWithSpan("%", new RelativeSizeSpan(0.5f));

            percentageView.setText(styles);
        }

        // Distance
        TextView distanceTextView = parent.findViewById(R.id.textViewHomeStepsDistance);
        if (distanceTextView != null) {
            distanceTextView.setText(AppUtils.formatDistance(record.scoreFor(userPreferences), userPreferences.getDistanceUnit(), getContext(), Locale.getDefault(), true, false, true, 0.5f, true));
        }
    }

    /**
     * The full path. It updates the count and ring on the calling thread, then loads history, the
     * chart and daily stats on a new thread, and posts the minute, distance and calorie views back
     * through handler.
     */
    public final void updateStepsView(final View parentView, final int steps) {
        final Context context = getContext();
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        if (parentView == null || context == null) {
            // Not loaded
            return;
        }

        // Stored before any view work, so refresh compares later values against this one.
        currentSteps = steps;

        // Steps
        TextView stepsTextView = parentView.findViewById(R.id.textViewHomeSteps);
        if (stepsTextView != null) {
            stepsTextView.setText(String.valueOf(steps));
        }

        // Circular SeekBar
        CircularSeekBar progress = itemView.findViewById(R.id.circularSeekBarSteps);
        if (progress != null) {
            // The target is the capped percentage of the goal. The ring's current value is read
            // only to decide between animating and setting directly.
            final int progressValue = Math.min(100, (int) ((steps * 100.0) / userPreferences.getStepsGoal()));
            int progressCurrentValue = (int) progress.getProgress();

            // Animate it to the target value if the difference is great enough
            if (!userPreferences.isAnimationsDisabled() && (progressValue - progressCurrentValue) >= 4) {
                // Animation runs only when animations are enabled and the ring moves up by at
                // least 4 points. Example: from 40 to 46 animates, while 40 to 42 or 40 to 30 is
                // set at once. The hardware layer is dropped 700 ms later, after the 600 ms
                // animation has finished.
                progress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progress.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                        // ObjectAnimator drives the ring through its progress setter, starting
                        // from the value the ring has when the delayed runnable executes.
                        ObjectAnimator animation = ObjectAnimator.ofFloat(progress, "progress", progress.getProgress(), progressValue);
                        animation.setDuration(600);
                        animation.start();
                        animation.setAutoCancel(true);

                        progress.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progress.setLayerType(View.LAYER_TYPE_NONE, null);
                            }
                        }, 700);
                    }
                }, 100);
            } else {
                // Set it directly
                progress.setProgress(progressValue);
            }
        }

        // Prozent
        TextView percentageView = parentView.findViewById(R.id.textViewStepsProgress);
        // Rounded and uncapped, matching updateStepsLocal, with the percent sign drawn at half
        // size.
        if (percentageView != null) {
            int percentage = (int) Math.round((steps * 100.0) / userPreferences.getStepsGoal());
            StyledBuilder styles = new StyledBuilder(String.valueOf(percentage)).appendWithSpan("%", new RelativeSizeSpan(0.5f));

            percentageView.setText(styles);
        }

        // Start a new thread to avoid main-thread interaction
        new Thread(new Runnable() {
            @Override
            public void run() {
                // History and the chart load only when the chart preference is on. loadHistory
                // runs synchronously here, so the chart work, including the motivational text,
                // finishes before the stats below are read.
                if (UserPreferences.getInstance(context).isStepsChartEnabled()) {
                    loadHistory(steps); // Load historic steps
                }

                StatsRepository representation = StatsRepository.instance;
                // today's Day comes from the StatsRepository singleton. The minute fields are
                // written here on the worker thread and read by the posted runnable.
                Day day = representation.getTodayDay();

                activeMinutes = day.activeMinutes;
                intensiveMinutes = day.intensiveMinutes;
                lightMinutes = day.activeMinutes;
                moderateMinutes = day.intensiveMinutes;

                int caloriesPerDay = day.calories;
                int distanceInMeters = day.distance;

                // A stored distance of 0 is replaced by one computed from the step count and the
                // distance mode in the preferences.
                if (distanceInMeters == 0) {
                    distanceInMeters = StepsHelper.computeDistance(context, System.currentTimeMillis(), steps, userPreferences.getDistanceMode());
                }

                Context stepsContext = getContext();
                // With workouts included, the daily calorie total from DayStatsHelper replaces the
                // Day's own calorie value.
                if (userPreferences.isCaloriesWithWorkouts()) {
                    caloriesPerDay = DayStatsHelper.getInstance().toTotals(stepsContext, representation.getTodayDay()).getCalories();
                }

                // Capped at 100. Example: 1500 calories against a 2000 goal gives 75.
                int caloriesPerDayPercentage = Math.min(100, (int) ((caloriesPerDay * 100.0) / userPreferences.getCaloriesGoal()));

                int energyBurned = 0;
                // In balance mode the shown energy is the balance goal plus the day total, and the
                // bar uses remaining plus burned against the calorie goal, again capped at 100.
                if (userPreferences.isCaloriesBalanceEnabled()) {
                    final DayStatsHelper.CalorieBalance balance = DayStatsHelper.getInstance().computeTodayBalance(stepsContext);
                    energyBurned = balance.goal + balance.dayTotal;
                    caloriesPerDayPercentage = Math.min(100, (int) ((balance.remaining + balance.burned) * 100.0 / userPreferences.getCaloriesGoal()));
                }

                final int finalCaloriesPerDayPercentage = caloriesPerDayPercentage;
                final int finalEnergyBurned = energyBurned;
                final int finalDistanceInMeters = distanceInMeters;
                final int finalCaloriesPerDay = caloriesPerDay;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each minute percentage is capped at 100, and the active ring shows the
                        // larger of the two. Example: 15 of 30 active minutes is 50% and 20 of 25
                        // intensive minutes is 80%, so the active ring shows 80.
                        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
                        // --------------------------------------------------------------
                        int intensiveMinutesPercentage = Math.min(100, (int) ((intensiveMinutes * 100.0) / userPreferences.getIntensiveMinutesGoal()));
                        int minutesPercentage = Math.min(100, (int) ((activeMinutes * 100.0) / userPreferences.getActiveMinutesGoal()));
                        int totalPercentage = Math.max(intensiveMinutesPercentage, minutesPercentage);

                        CircularSeekBar progressIntensiveSeekBar = itemView.findViewById(R.id.circularSeekBarIntensive);
                        if (progressIntensiveSeekBar != null) {
                            // The intensive ring is hidden at 0% and shown again once any
                            // intensive minutes count toward its goal.
                            if (intensiveMinutesPercentage == 0) {
                                progressIntensiveSeekBar.setVisibility(View.GONE);
                            } else {
                                progressIntensiveSeekBar.setVisibility(View.VISIBLE);

                                // 'Intense' sports
                                progressIntensiveSeekBar.setProgress(intensiveMinutesPercentage);
                            }
                        }

                        // Aktive Minuten
                        CircularSeekBar progressActiveSeekBar = itemView.findViewById(R.id.circularSeekBarActive);
                        if (progressActiveSeekBar != null) {
                            progressActiveSeekBar.setVisibility(View.VISIBLE);

                            progressActiveSeekBar.setProgress(totalPercentage);
                        }

                        // Active Minuten
                        TextView minutesTextView = parentView.findViewById(R.id.textViewHomeStepsActive);
                        // Minutes are shown as the number followed by a half-size unit string.
                        if (minutesTextView != null) {
                            StyledBuilder builder = new StyledBuilder(String.valueOf(activeMinutes)).appendWithSpan(
                                    " " + stepsContext.getString(R.string.unit_minutes),
                                    new RelativeSizeSpan(0.5f));
                            minutesTextView.setText(builder);
                        }

                        // Intensive Minuten
                        TextView intensiveTextView = parentView.findViewById(R.id.textViewHomeStepsIntensive);
                        if (intensiveTextView != null) {
                            StyledBuilder builder = new StyledBuilder(String.valueOf(intensiveMinutes)).appendWithSpan(
                                    " " + stepsContext.getString(R.string.unit_minutes),
                                    new RelativeSizeSpan(0.5f));
                            intensiveTextView.setText(builder);
                        }
                        // --------------------------------------------------------------

                        // Distance
                        TextView distanceTextView = parentView.findViewById(R.id.textViewHomeStepsDistance);
                        if (distanceTextView != null) {
                            distanceTextView.setText(AppUtils.formatDistance(finalDistanceInMeters, userPreferences.getDistanceUnit(), getContext(), Locale.getDefault(), true, false, true, 0.5f, true));
                        }

                        // Kalorien
                        TextView caloriesTextView = parentView.findViewById(R.id.textViewStepsCalories);
                        if (caloriesTextView != null) {
                            // Balance mode shows the energy computed from the balance; otherwise
                            // the day's calories are shown.
                            if (!userPreferences.isCaloriesBalanceEnabled()) {
                                caloriesTextView.setText(AppUtils.formatEnergyWithSpans(finalCaloriesPerDay, getContext(), true, 0.5f, true));
                            } else {
                                // Energy from the calorie balance
                                caloriesTextView.setText(AppUtils.formatEnergyWithSpans(finalEnergyBurned, getContext(), true, 0.5f, true));
                            }
                        }

                        // The indicator moves to the capped percentage with animation.
                        LinearProgressIndicator indicator = parentView.findViewById(R.id.linearProgressIndicatorCalories);
                        if (indicator != null) {
                            indicator.setProgressCompat(finalCaloriesPerDayPercentage, true);
                        }

                        // runAction from CardViewHolder is called only after every view in this
                        // update has been filled.
                        runAction();
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the container regardless of the preference. bindData calls this only with a positive
     * average, which happens only when the preference is on.
     */
    public final void updateLastWeekView(View parentView, int stepsLastWeek) {
        if (parentView == null)
            return;

        if (parentView.findViewById(R.id.containerStepsLastWeek) != null)
            parentView.findViewById(R.id.containerStepsLastWeek).setVisibility(View.VISIBLE);

        TextView stepsLastWeekTextView = parentView.findViewById(R.id.textViewHomeStepsLastWeek);
        if (stepsLastWeekTextView != null) {
            stepsLastWeekTextView.setText(String.valueOf(stepsLastWeek));
        }
    }

    /**
     * Dispatches card updates by payload: null or empty triggers a full bindData, a single Integer
     * is treated as a step count, and any other payload is ignored.
     */
    @Override
    public void refresh(List data) {
        if (data == null || data.size() == 0) {
            // Reload all data again
            bindData();
            return;
        }

        if (data.size() == 1) {
            Object obj = data.get(0);

            // If the steps value is significantly different update the graphics

            if (obj instanceof Integer) {
                // Integer could be steps
                final int steps = ((Integer) obj).intValue();

                // The 100-step threshold is measured against the last full update, because
                // updateStepsLocal does not change currentSteps. Small increments therefore add up
                // until a full update runs.
                if (Math.abs(steps - currentSteps) >= 100) {
                    updateStepsView(itemView, steps);
                } else {
                    updateStepsLocal(itemView, steps);
                }
            }
        }
    }

    /**
     * Builds a new list of six records across today: 1 step at 00:01:01, 1 at 08:00, 500 at 12:00,
     * 16:00 and 20:00, and 1 at 23:58:59, all offset from the local start of day.
     */
    public final List createSampleRecords() {
        ArrayList steps = new ArrayList();
        // Create sample data

        long currentTimeInMillis = AppUtils.startOfDay(new Date().getTime());
        steps.add(new WorkoutRecord(currentTimeInMillis + 61000, 1));
        steps.add(new WorkoutRecord(currentTimeInMillis + 8 * 60 * 60 * 1000, 1));

        steps.add(new WorkoutRecord(currentTimeInMillis + 12 * 60 * 60 * 1000, 500));
        steps.add(new WorkoutRecord(currentTimeInMillis + 16 * 60 * 60 * 1000, 500));
        steps.add(new WorkoutRecord(currentTimeInMillis + 20 * 60 * 60 * 1000, 500));
        steps.add(new WorkoutRecord(currentTimeInMillis + 24 * 60 * 60 * 1000 - 61000, 1));

        return steps;
    }

    /**
     * Converts records into one bar per interval that has steps, placed at the 10-minute slot of
     * the interval's midpoint, with the Interval kept as the bar's data. Example: a midpoint at
     * 14:05 is 845 minutes in, which is slot 84.
     */
    public final ArrayList buildBarEntries(List history) {
        Context context = getContext();

        // An empty history or a missing context gives an empty list, which renderChart turns into
        // an empty bar set.
        if (context == null || history.size() == 0) {
            return new ArrayList();
        }

        long dateStartTime = 0;
        long dateEndTime = 0;

        if (history.size() > 0) {
            long dateTimeStart = ((WorkoutRecord) history.get(0)).getTime();
            long dateTimeEnd = ((WorkoutRecord) history.get(history.size() - 1)).getTime();

            dateStartTime = AppUtils.startOfDay(dateTimeStart);
            dateEndTime = AppUtils.endOfDay(dateTimeEnd);
        }

        ArrayList<BarEntry> stepsEntries = new ArrayList<>();

        // Only group when the records span less than 26 hours
        if (dateEndTime - dateStartTime < 26 * 60 * 60 * 1000) {
            // Grouping runs only when the first record's day start and the last record's day end
            // are less than 26 hours apart, which holds only when all records fall on one day.
            // Records from two days span about 48 hours and produce no bars.
            List<Interval> intervals = StepsHelper.getInstance().groupByTimeGap(context, history);

            // Schleife über alle Schritte
            for (Interval interval : intervals) {
                if (interval.getSteps() > 0) {
                    // Ermittle den Ziel bezogenen Punkt
                    int point = (int) (((interval.getMidpointMillis() - dateStartTime)) / (10 * 60 * 1000));

                    stepsEntries.add(new BarEntry(point, interval.getSteps(), interval));
                }
            }

            return stepsEntries;
        }

        return stepsEntries;
    }
}
