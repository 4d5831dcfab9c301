/*
 * Shows a stacked bar chart of daily energy totals over a chosen span of days, plus a panel with
 * either one tapped day's breakdown or the averages and sums for the whole span. The refresh
 * broadcast, bind and decorate all reach onActionReceived, which moves to the UI thread and calls
 * reloadChart(false). reloadChart runs buildChartData on a new thread; that method reads the saved
 * interval code, fetches and converts the days, builds the bars and posts them back to the UI
 * thread. The interval, the BMR and steps visibility, the goal and the formula live in
 * UserPreferences and are saved on each change. The entries, selectedDay and custom range fields
 * are shared between background builds and UI callbacks.
 */
package app.tables19;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import app.analytics.SharedPrefs;
import broadcast.BroadcastHelper;
import common.UiUtils;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.lookup16.ListAxisFormatter;
import app.lookup16.NumberAxisFormatter;
import app.plugin.AppUtils;
import app.model3.DaySummary;
import app.reflect3.DateTimeRangeDialog;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.DayStatsHelper;
import com.xiaomi.helper.ViewClickHandler;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The host activity must implement RemindersHostCallbacks or onAttach throws. rootView is
 * inherited, and nearly every method checks it for null because broadcasts, posted runnables and
 * background builds can run before the view exists or after it is gone.
 */
public class CaloriesFragment extends BaseCallsFragment implements ViewBinder {
    public final String tag = getClass().getSimpleName();
    /**
     * Skips intents that AppUtils.isInvalidIntent rejects and reacts to a single action, which it
     * forwards to onActionReceived. That path rebuilds the chart without switching to the averages
     * panel.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isInvalidIntent(intent)) {
                return;
            }
            // The same action string is added to the filter in onResume and compared again in
            // onActionReceived, decorate and bind, so every copy must stay identical for refreshes
            // to reach the chart.
            if ("3f272837-22e9-4726-b412-ecd628e6823c".equals(intent.getAction())) {
                onActionReceived("3f272837-22e9-4726-b412-ecd628e6823c");
            }
        }
    };
    /**
     * The day last shown in the detail panel. It is assigned only in showDayDetails, and
     * buildChartData shows it again after a rebuild whose updateAverages flag is false.
     */
    public DaySummary selectedDay;
    /**
     * Set in onAttach and cleared in onDetach, so every use checks it for null first.
     */
    public RemindersHostCallbacks listener;
    /**
     * Becomes true once the stored tap counter is above 3, which means the fourth counted tap. It
     * is read only in decorate, so the hint's visibility changes on the next decorate, not at the
     * moment of the tap.
     */
    public boolean hintDismissed;
    /**
     * Holds the DaySummary objects from the latest build. buildChartData replaces it on a
     * background thread, while bindAverages, showDayDetails and the export action read it on other
     * threads.
     */
    public List entries;
    /**
     * Both dates start at construction time. They are passed to the range dialog, and
     * buildChartData reads them only when the interval code is 100.
     */
    public Date rangeStart = new Date();
    public Date rangeEnd = new Date();

    /**
     * Attaches an empty argument bundle; onCreate reads it but takes nothing from it.
     */
    public static CaloriesFragment newInstance() {
        CaloriesFragment fragment = new CaloriesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps interval codes 5 to 8 to the four inline buttons. Any other code, such as 9, 10 or 100
     * from the popup, leaves the button null, so every inline button loses its highlight. With
     * manual false the call goes through onClick, which shows the loading toast, restyles, skips
     * saving because the button is null and starts a reload.
     */
    private void applyInterval(final View rootView, final ViewClickHandler intervalHandler, final int interval, final boolean manual) {
        View selectedIntervalButton = null;
        if (interval == 5) {
            selectedIntervalButton = rootView.findViewById(R.id.calories_chart_interval_1w);
        } else if (interval == 6) {
            selectedIntervalButton = rootView.findViewById(R.id.calories_chart_interval_2w);
        } else if (interval == 7) {
            selectedIntervalButton = rootView.findViewById(R.id.calories_chart_interval_1m);
        } else if (interval == 8) {
            selectedIntervalButton = rootView.findViewById(R.id.calories_chart_interval_2m);
        }

        // Used when the saved interval is restored during binding; this path only restyles, with
        // no toast, no save and no reload.
        if (manual) {
            intervalHandler.handleTap(selectedIntervalButton);
        } else {
            intervalHandler.onClick(selectedIntervalButton);
        }
    }

    /**
     * Reads the tap counter before bindViews because bindViews uses hintDismissed to decide
     * whether the hint is visible.
     */
    @Override
    public View decorate(View rootView) {
        int chartInteractHints = SharedPrefs.getInstance().getInt2(getContext(), "chartTapBarHint");
        hintDismissed = chartInteractHints > 3;

        bindViews();
        hideUnavailableViews();
        // Posting delays the first load until after the current UI message, so the listeners and
        // button styles set by bindViews are already in place when the data arrives.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                onActionReceived("3f272837-22e9-4726-b412-ecd628e6823c");
            }
        });
        return rootView;
    }

    /**
     * Sets up the tap handler and the axis styling. A tap on a bar counts toward the hint, shows
     * the date and total through the host, and fills the detail panel for that day.
     */
    public final void setupChart(Context context, BarChart chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry selected, Highlight highlight) {
                // The cast works because buildChartData attaches each bar's DaySummary as its
                // data; a bar with no data is ignored.
                DaySummary summary = (DaySummary) selected.getData();
                if (summary != null) {
                    if (rootView != null) {
                        if (!hintDismissed) {
                            SharedPrefs.getInstance().incrementInt(getContext(), "chartTapBarHint");
                        }
                        if (listener != null) {
                            String message = summary.formatDate(getContext()) + ":  " + summary.getTotalEnergy() + " " + DayStatsHelper.getCaloriesUnit(getContext());
                            listener.showToast(message, Toast.LENGTH_SHORT);
                        }

                        showDayDetails(summary);
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                // nothing
            }
        });
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(context.getString(R.string.loading));
        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setPinchZoom(true);
        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        // Both Y axes start at zero so every stack is drawn from the baseline. The right axis is
        // hidden but given the same minimum.
        leftAxis.setAxisMinimum(0);
        leftAxis.setValueFormatter(new NumberAxisFormatter(0));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0);

        chart.setExtraBottomOffset(4);

    }

    /**
     * Wires every control in the view. All of it is skipped when rootView is null. The single
     * interval handler is shared by the four inline buttons, the popup menu and the custom range
     * dialog.
     */
    public void bindViews() {
        Context context = getContext();
        UserPreferences prefs = UserPreferences.getInstance(context);

        if (rootView != null) {
            BarChart chart = (BarChart) rootView.findViewById(R.id.calories_day_chart);

            setupChart(context, chart);

            TextView textViewHint = rootView.findViewById(R.id.textViewCaloriesChartHint);
            textViewHint.setVisibility(hintDismissed ? View.GONE : View.VISIBLE);

            // onClick runs when an inline button is tapped: loading toast, restyle, save the
            // matching code, then a reload that shows averages. handleTap only restyles.
            ViewClickHandler intervalHandler = new ViewClickHandler() {
                @Override
                public void onClick(View v) {
                    handleInterval(v, false, false);
                }

                @Override
                public void handleTap(View v) {
                    // Clears all four backgrounds first and then highlights v, so exactly one
                    // button is highlighted, or none when v is null.
                    if (rootView != null) {
                        rootView.findViewById(R.id.calories_chart_interval_1w).setBackgroundResource(0);
                        rootView.findViewById(R.id.calories_chart_interval_2w).setBackgroundResource(0);
                        rootView.findViewById(R.id.calories_chart_interval_1m).setBackgroundResource(0);
                        rootView.findViewById(R.id.calories_chart_interval_2m).setBackgroundResource(0);
                        if (v != null) {
                            v.setBackgroundResource(R.drawable.calories_graph_time_interval_back);
                        }

                        // The setTextAppearance(int) overload exists only from API 23; older
                        // releases need the overload that takes a Context, so both branches apply
                        // the same styles.
                        if (Build.VERSION.SDK_INT >= 23) {
                            ((TextView) rootView.findViewById(R.id.calories_chart_interval_1w)).setTextAppearance(R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
                            ((TextView) rootView.findViewById(R.id.calories_chart_interval_2w)).setTextAppearance(R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
                            ((TextView) rootView.findViewById(R.id.calories_chart_interval_1m)).setTextAppearance(R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
                            ((TextView) rootView.findViewById(R.id.calories_chart_interval_2m)).setTextAppearance(R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
                            if (v != null) {
                                ((TextView) v).setTextAppearance(R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextHighlighted);
                            }
                        } else {
                            ((TextView) rootView.findViewById(R.id.calories_chart_interval_1w)).setTextAppearance(getContext(), R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
                            ((TextView) rootView.findViewById(R.id.calories_chart_interval_2w)).setTextAppearance(getContext(), R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
                            ((TextView) rootView.findViewById(R.id.calories_chart_interval_1m)).setTextAppearance(getContext(), R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
                            ((TextView) rootView.findViewById(R.id.calories_chart_interval_2m)).setTextAppearance(getContext(), R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
                            if (v != null) {
                                ((TextView) v).setTextAppearance(getContext(), R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextHighlighted);
                            }
                        }
                    }
                }

                // If minimumValue is false a loading toast is shown, and if dontReload is true no
                // reload starts. A null source skips saving, so callers that store the interval
                // themselves pass null. The only caller here passes false for both flags.
                public void handleInterval(View source, boolean minimumValue, boolean dontReload) {
                    if (!minimumValue) {
                        Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
                    }
                    if (rootView != null) {
                        handleTap(source);

                        if (source != null) {
                            if (source.getId() == R.id.calories_chart_interval_1w) {
                                UserPreferences.getInstance(getContext()).setChartInterval(5);
                            } else if (source.getId() == R.id.calories_chart_interval_2w) {
                                UserPreferences.getInstance(getContext()).setChartInterval(6);
                            } else if (source.getId() == R.id.calories_chart_interval_1m) {
                                UserPreferences.getInstance(getContext()).setChartInterval(7);
                            } else if (source.getId() == R.id.calories_chart_interval_2m) {
                                UserPreferences.getInstance(getContext()).setChartInterval(8);
                            }
                            // Saves even when the source id matched none of the four buttons,
                            // which stores the preferences without a change.
                            UserPreferences.getInstance(getContext()).save(getContext());
                        }

                        if (!dontReload) {
                            // Starts a thread whose only job is to call reloadChart, and
                            // reloadChart itself starts another thread for the build.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    reloadChart(true);
                                }
                            }).start();
                        }
                    }
                }
            };

            // Opens a popup that holds the inflated menu items (BMR and steps toggles, share and
            // custom range) together with the extra interval items added below.
            final View moreIntervalsButton = (ImageView) rootView.findViewById(R.id.caloriesChartMoreIntervalsButton);

            final PopupMenu popup = new PopupMenu(getContext(), moreIntervalsButton);

            String[] items = getResources().getStringArray(R.array.steps_filter);
            popup.inflate(R.menu.menu_popup_calories);


                // Each array entry from index 5 onward becomes a menu item whose id equals its
                // index, and the else branch of the listener stores that id as the interval code.
                // For example, index 9 stores code 9, which buildChartData maps to 180 days.
                for (int item = 5; item < items.length; item++) {
                    popup.getMenu().add(0, item, 0, items[item]);
                }


            moreIntervalsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.show();
                }
            });

            // Each checkbox shows the inverse of its stored hidden flag, so a checked item means
            // that segment is drawn.
            popup.getMenu().findItem(R.id.menu_calories_bmr_show).setChecked(!prefs.isBmrHidden());
            popup.getMenu().findItem(R.id.menu_calories_steps_show).setChecked(!prefs.isStepsHidden());
            // A popup does not toggle checkable items by itself, so each toggle flips the check
            // state and stores the inverse as the hidden flag. Every branch then reaches the
            // reloadChart(true) call after the chain, and returning true marks the click as
            // handled.
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.menu_calories_bmr_show) {
                        item.setChecked(!item.isChecked());
                        UserPreferences.getInstance(getContext()).setBmrHidden(!item.isChecked());
                        UserPreferences.getInstance(getContext()).save(getContext());
                    } else if (item.getItemId() == R.id.menu_calories_steps_show) {
                        item.setChecked(!item.isChecked());
                        UserPreferences.getInstance(getContext()).setStepsHidden(!item.isChecked());
                        UserPreferences.getInstance(getContext()).save(getContext());
                    } else if (item.getItemId() == R.id.menu_steps_share) {
                        Toast.makeText(getContext(), getContext().getString(R.string.send_app_logreport_generating), Toast.LENGTH_SHORT).show();

                        View shareView = rootView.findViewById(R.id.caloriesDayChartContainer);
                        AppUtils.shareViewAsImage((ViewGroup) shareView, getActivity());
                    } else if (item.getItemId() == R.id.menu_steps_custom_interval) {
                        // On OK the dialog stores code 100 and saves. It clears the inline
                        // highlights through onClick(null), which also starts a reload, and then
                        // reloads once more.
                        DateTimeRangeDialog d = new DateTimeRangeDialog(getContext(), R.style.AppThemeNotify, rangeStart, rangeEnd);
                        d.setOkListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                UserPreferences.getInstance(getContext()).setChartInterval(100);
                                UserPreferences.getInstance(getContext()).save(getContext());

                                intervalHandler.onClick(null);
                                reloadChart(true);
                            }
                        });
                        d.show();
                    } else {
                        // Any id not matched above is one of the added interval items, so its id
                        // is the interval code itself.
                        int itemInterval = item.getItemId();
                        UserPreferences.getInstance(getContext()).setChartInterval(itemInterval);
                        UserPreferences.getInstance(getContext()).save(getContext());

                        applyInterval(rootView, intervalHandler, itemInterval, false);
                    }
                    // Runs after every branch, including share and the branch that only opens the
                    // range dialog, so the chart is rebuilt with averages right away.
                    reloadChart(true);
                    return true;
                }
            });

            // Restores the saved interval with manual true: only the highlight is set here, and
            // the first load comes from the runnable posted in decorate.
            int cachedInterval = UserPreferences.getInstance(getContext()).getChartInterval();

            applyInterval(rootView, intervalHandler, cachedInterval, true);

            ((TextView) rootView.findViewById(R.id.calories_chart_interval_1w)).setText(UiUtils.pickShortUnit(getString(R.string.graph_interval_1w), getString(R.string.graph_interval_1w_local)));
            ((TextView) rootView.findViewById(R.id.calories_chart_interval_2w)).setText(UiUtils.pickShortUnit(getString(R.string.graph_interval_2weeks), getString(R.string.graph_interval_2weeks_local)));
            ((TextView) rootView.findViewById(R.id.calories_chart_interval_1m)).setText(UiUtils.pickShortUnit(getString(R.string.graph_interval_1month), getString(R.string.graph_interval_1month_local)));
            ((TextView) rootView.findViewById(R.id.calories_chart_interval_2m)).setText(UiUtils.pickShortUnit(getString(R.string.graph_interval_2months), getString(R.string.graph_interval_2months_local)));

            // All four buttons share one handler, which tells them apart by view id inside
            // handleInterval.
            rootView.findViewById(R.id.calories_chart_interval_1w).setOnClickListener(intervalHandler);
            rootView.findViewById(R.id.calories_chart_interval_2w).setOnClickListener(intervalHandler);
            rootView.findViewById(R.id.calories_chart_interval_1m).setOnClickListener(intervalHandler);
            rootView.findViewById(R.id.calories_chart_interval_2m).setOnClickListener(intervalHandler);

            // Shares the list container as an image. The notice with -1 goes through the host, and
            // this is skipped when the fragment has no activity.
            final View stepsShareButton = rootView.findViewById(R.id.caloriesShareButton);
            stepsShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        if (listener != null) {
                            listener.showNotice(getString(R.string.send_app_logreport_generating), -1);
                        }
                        View shareView = rootView.findViewById(R.id.containerCaloriesList);
                        AppUtils.shareViewAsImage((ViewGroup) shareView, getActivity());
                    }
                }
            });

            // The options container starts hidden. Tapping its header toggles it and switches the
            // arrow icon between the down and left drawables.
            DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.caloriesMoreOptionsContainer), View.GONE);
            DialogViewHelper.getInstance().setClickOrTouchListener(rootView.findViewById(R.id.relativeCaloriesMoreOptions), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rootView.findViewById(R.id.caloriesMoreOptionsContainer).getVisibility() == View.GONE) {
                        rootView.findViewById(R.id.caloriesMoreOptionsContainer).setVisibility(View.VISIBLE);
                        ((ImageView) rootView.findViewById(R.id.imageViewIconCaloriesMoreArrow)).setImageResource(R.drawable.drawer_down);

                        // After the section opens, the nearest scrollable ancestor is scrolled so
                        // the header sits at the top. This is posted so the newly visible
                        // container is laid out first. A ScrollView scrolls smoothly; any other
                        // scrollable jumps.
                        final View scrollView = rootView.findViewById(R.id.relativeCaloriesMoreOptions);
                        final View currentScrollable = UiUtils.findScrollableParent(scrollView);
                        if (currentScrollable != null) {
                            currentScrollable.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (currentScrollable instanceof ScrollView) {
                                        ((ScrollView) currentScrollable).smoothScrollTo(0, scrollView.getTop());
                                    } else {
                                        currentScrollable.scrollTo(0, scrollView.getTop());
                                    }
                                }
                            });
                        }
                    } else {
                        rootView.findViewById(R.id.caloriesMoreOptionsContainer).setVisibility(View.GONE);
                        ((ImageView) rootView.findViewById(R.id.imageViewIconCaloriesMoreArrow)).setImageResource(R.drawable.drawer_left);
                    }
                }
            });

            // Opens a number input that starts from the current calories goal. On accept it saves
            // the value, refreshes the goal label and launches an action intent. If the clicked
            // view is a Button, no dialog opens.
            rootView.findViewById(R.id.relativeCaloriesGoal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof Button) {
                        return;
                    }

                    DialogViewHelper.getInstance().showNumberInput(getContext(), getString(R.string.setting_calories_goal), getString(R.string.home_calories), UserPreferences.getInstance(getContext()).getCaloriesGoal(), new IntCallback() {
                        @Override
                        public void accept(int value) {
                            UserPreferences.getInstance(getContext()).setCaloriesGoal(value);
                            UserPreferences.getInstance(getContext()).save(getContext());
                            bindGoalValue(rootView);

                            // The action string is used as given. The extra named stepsGoal
                            // carries the current steps goal read from preferences.
                            Intent settingsIntent = AppUtils.createActionIntent("227d42d5-9da0-4436-b838-caf2d599f2f9");
                            settingsIntent.putExtra("stepsGoal", UserPreferences.getInstance(getContext()).getStepsGoal());
                            AppUtils.launchIntent(getContext(), settingsIntent);
                        }
                    });
                }
            });

            bindGoalValue(rootView);

            // The switch starts from the stored steps-only flag and saves each change; no reload
            // happens here.
            DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeCaloriesStepsOnly), rootView.findViewById(R.id.switchCaloriesStepsOnly), prefs.isCaloriesStepsOnly(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    UserPreferences.getInstance(getContext()).setCaloriesStepsOnly(isChecked);
                    UserPreferences.getInstance(getContext()).save(getContext());
                }
            });

            // The export runs on a new thread and uses the entries list from the most recent
            // build, so it exports the days currently on the chart.
            DialogViewHelper.getInstance().setOnClickRunnable(rootView.findViewById(R.id.relativeCaloriesExportData), new Runnable() {
                @Override
                public void run() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DayStatsHelper.getInstance().exportDays(getContext(), entries);
                        }
                    }).start();
                }
            });

            // The current formula is read through the provider and its label is shown in the value
            // text view. Picking a new one saves it and rebuilds the chart with averages.
            DialogViewHelper.getInstance().bindStringChoiceDefault(getContext(), rootView.findViewById(R.id.relativeCaloriesBMRFormula),
                    new SafeIntProvider() {
                        @Override
                        public int readInt() {
                            return UserPreferences.getInstance(getContext()).getCalorieFormula();
                        }
                    }, DayStatsHelper.getInstance().getLabels(), rootView.findViewById(R.id.textViewCaloriesBMRFormulaValue), new IntCallback() {
                        @Override
                        public void accept(int value) {
                            UserPreferences.getInstance(getContext()).setCalorieFormula(value);
                            UserPreferences.getInstance(getContext()).save(getContext());
                            reloadChart(true);
                        }
                    });

            // When this preference is set, the whole options header is hidden along with the
            // container under it.
            if (prefs.isMoreOptionsHidden()) {
                DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.relativeCaloriesMoreOptions), View.GONE);
            }
        }
    }

    /**
     * Swaps the day detail panel for the averages panel. An empty list returns before any view
     * changes, so the previous panel stays visible. The title goes from the first element's date
     * to the last element's, so the range shown follows the list order.
     */
    public final void bindAverages(List<DaySummary> hourlyStats) {
        if (rootView != null && getContext() != null) {

            if (hourlyStats.size() < 1) {
                return;
            }

            rootView.findViewById(R.id.containerCaloriesDayDetails).setVisibility(View.GONE);
            rootView.findViewById(R.id.containerCaloriesAverage).setVisibility(View.VISIBLE);

            // The average and the sum come from the same list, so their four lines always cover
            // the same days.
            DaySummary average = DayStatsHelper.getInstance().averageTotals(hourlyStats);
            DaySummary sum = DayStatsHelper.getInstance().sumTotals(hourlyStats);

            TextView textViewStepsTitle = rootView.findViewById(R.id.textViewCaloriesTitle);
            textViewStepsTitle.setText(hourlyStats.get(0).formatDate(getContext()) + " - " + hourlyStats.get(hourlyStats.size() - 1).formatDate(getContext()));

            TextView textViewGoalBMR = rootView.findViewById(R.id.textViewCaloriesBMRAvg);
            // getActiveEnergy is shown with the BMR label, getRestEnergy with the steps label and
            // getBonusEnergy with the workouts label. The same mapping is used in showDayDetails
            // and in the chart's stack slots.
            textViewGoalBMR.setText(average.getActiveEnergy() + " " + DayStatsHelper.getCaloriesUnit(getContext()) + " - " + getString(R.string.calories_bmr));
            TextView textViewGoalSteps = (TextView) rootView.findViewById(R.id.textViewCaloriesStepsAvg);
            textViewGoalSteps.setText(average.getRestEnergy() + " " + DayStatsHelper.getCaloriesUnit(getContext()) + " - " + getString(R.string.steps));
            TextView textViewGoalWorkouts = (TextView) rootView.findViewById(R.id.textViewCaloriesWorkoutsAvg);
            textViewGoalWorkouts.setText(average.getBonusEnergy() + " " + DayStatsHelper.getCaloriesUnit(getContext()) + " - " + getString(R.string.workouts));
            TextView textViewGoalTotal = (TextView) rootView.findViewById(R.id.textViewCaloriesTotalAvg);
            textViewGoalTotal.setText(average.getTotalEnergy() + " " + DayStatsHelper.getCaloriesUnit(getContext()) + " - " + getString(R.string.total));


            // These four views take the sum values, and the four above take the averages.
            TextView textViewGoalAveBMR = (TextView) rootView.findViewById(R.id.textViewCaloriesBMRTotal);
            textViewGoalAveBMR.setText(sum.getActiveEnergy() + " " + DayStatsHelper.getCaloriesUnit(getContext()) + " - " + getString(R.string.calories_bmr));
            TextView textViewGoalAveSteps = (TextView) rootView.findViewById(R.id.textViewCaloriesStepsTotal);
            textViewGoalAveSteps.setText(sum.getRestEnergy() + " " + DayStatsHelper.getCaloriesUnit(getContext()) + " - " + getString(R.string.steps));
            TextView textViewGoalAveWorkouts = (TextView) rootView.findViewById(R.id.textViewCaloriesWorkoutsTotal);
            textViewGoalAveWorkouts.setText(sum.getBonusEnergy() + " " + DayStatsHelper.getCaloriesUnit(getContext()) + " - " + getString(R.string.workouts));
            TextView textViewGoalAveTotal = (TextView) rootView.findViewById(R.id.textViewCaloriesTotalTotal);
            textViewGoalAveTotal.setText(sum.getTotalEnergy() + " " + DayStatsHelper.getCaloriesUnit(getContext()) + " - " + getString(R.string.total));

        }
    }

    /**
     * Uses the view it is given rather than the field. It is called once during binding and again
     * after each goal change.
     */
    public final void bindGoalValue(View rootView) {
        TextView textViewGoalValue = (TextView) rootView.findViewById(R.id.textViewCaloriesGoalValue);
        textViewGoalValue.setText(String.valueOf(UserPreferences.getInstance(getContext()).getCaloriesGoal()));
    }

    /**
     * Stores the day so a later rebuild can show it again, then swaps in the detail panel. The
     * total line shows only the unit, while each part line adds its label.
     */
    public void showDayDetails(final DaySummary day) {
        if (rootView == null) {
            return;
        }
        selectedDay = day;
        rootView.findViewById(R.id.containerCaloriesAverage).setVisibility(View.GONE);
        rootView.findViewById(R.id.containerCaloriesDayDetails).setVisibility(View.VISIBLE);

        TextView textViewStepsTitle = rootView.findViewById(R.id.textViewCaloriesTitle);
        textViewStepsTitle.setText(day.formatDateOrToday(getContext(), true));

        TextView textViewGoalDayTotal = (TextView) rootView.findViewById(R.id.textViewCaloriesDayTotal);
        textViewGoalDayTotal.setText(day.getTotalEnergy() + " " + DayStatsHelper.getCaloriesUnit(getContext()));
        TextView textViewGoalDayBMR = rootView.findViewById(R.id.textViewCaloriesDayBMR);
        textViewGoalDayBMR.setText(day.getActiveEnergy() + " " + DayStatsHelper.getCaloriesUnit(getContext()) + " - " + getString(R.string.calories_bmr));
        TextView textViewGoalDaySteps = rootView.findViewById(R.id.textViewCaloriesDaySteps);
        textViewGoalDaySteps.setText(day.getRestEnergy() + " " + DayStatsHelper.getCaloriesUnit(getContext()) + " - " + getString(R.string.steps));
        TextView textViewGoalDayWorkouts = (TextView) rootView.findViewById(R.id.textViewCaloriesDayWorkouts);
        textViewGoalDayWorkouts.setText(day.getBonusEnergy() + " " + DayStatsHelper.getCaloriesUnit(getContext()) + " - " + getString(R.string.workouts));

    }

    /**
     * Takes the same refresh path as the broadcast, so binding rebuilds the chart without
     * switching to averages.
     */
    @Override
    public void bind(View rootView) {
        onActionReceived("3f272837-22e9-4726-b412-ecd628e6823c");
    }

    /**
     * Checks the view and the chart on the calling thread, then builds on a new thread. Any
     * exception from the build is discarded, so a failed build leaves the chart showing its
     * previous data.
     */
    public void reloadChart(final boolean updateAverages) {
        if (rootView == null) {
            return;
        }
        final BarChart chart = (BarChart) rootView.findViewById(R.id.calories_day_chart);

        if (chart == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    buildChartData(chart, updateAverages);
                } catch (Exception ex) {
                }
            }
        }).start();
    }

    /**
     * The host must implement RemindersHostCallbacks; any other context makes attach fail with a
     * RuntimeException carrying the context's string form.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof RemindersHostCallbacks) {
            listener = (RemindersHostCallbacks) context;
        } else {
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    /**
     * The view is inflated without attaching it to the container, because the fragment framework
     * adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_fragment_calories, container, false);

        return rootView;
    }


    /**
     * Clearing the listener makes later callbacks skip the host calls, which all check it for
     * null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Both unregister calls share one try block, so an exception from the first one, for example a
     * receiver that was never registered, also skips the second.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            BroadcastHelper.getInstance(getContext()).unregisterReceiver(refreshReceiver);
            getContext().unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * The same receiver and filter are registered through BroadcastHelper and directly on the
     * context. The context registration is exported and requires the permission held in
     * ScoreCalculator.broadcastPermission, and onPause removes both.
     */
    @Override
    public void onResume() {
        super.onResume();

        IntentFilter f = new IntentFilter();
        f.addAction("3f272837-22e9-4726-b412-ecd628e6823c");

        BroadcastHelper.getInstance(getContext()).registerReceiver(refreshReceiver, f);
        ContextCompat.registerReceiver(getContext(), refreshReceiver, f, (String) ScoreCalculator.broadcastPermission.get(), null, Context.RECEIVER_EXPORTED);
    }

    /**
     * Runs off the UI thread. Interval codes map to day counts: 5 to 7, 6 to 14, 7 to 30, 8 to 60,
     * 9 to 180 and 10 to 365, code 100 uses the custom range, and any other code gives 1 day.
     */
    public void buildChartData(final BarChart chart, final boolean updateAverages) {
        Context refContext = getContext();
        if (refContext == null) {
            return;
        }

        int days = 1;
        int pickedInterval = UserPreferences.getInstance(refContext).getChartInterval();

        if (pickedInterval == 5) {
            days = 7;
        } else if (pickedInterval == 6) {
            days = 14;
        } else if (pickedInterval == 7) {
            days = 30;
        } else if (pickedInterval == 8) {
            days = 60;
        } else if (pickedInterval == 9) {
            days = 180;
        } else if (pickedInterval == 10) {
            days = 365;
        } else if (pickedInterval == 100) {
            try {
                // The millisecond difference is divided by a day in long arithmetic, so partial
                // days are cut off before the rounding, and the +1 counts both ends. For example,
                // from noon on day 1 to 11:00 on day 3 is 47 hours, 47 / 24 = 1, so 2 days. abs
                // accepts a reversed range.
                long diff = rangeEnd.getTime() - rangeStart.getTime();
                days = (int) Math.round(Math.abs((diff / (24 * 60 * 60 * 1000)))) + 1;
            } catch (Exception ex) {
                days = 1;
            }
        }

        // The span ends now, or at rangeEnd when the custom range is active.
        long timeTo = new Date().getTime();

        if (pickedInterval == 100) {
            timeTo = rangeEnd.getTime();
        }

        // The fetched list is reversed and then converted, and the entries field is replaced here
        // on the background thread before any UI code sees the new data.
        List dayList = StatsRepository.instance.getDaysBack(timeTo, days);
        Collections.reverse(dayList);

        entries = DayStatsHelper.getInstance().toTotalsList(refContext, dayList);

        ArrayList<String> xLabels = new ArrayList<>();

        List<BarEntry> values = new ArrayList<>();

        int index = 0;
        Calendar calendar = Calendar.getInstance();

        UserPreferences prefs = UserPreferences.getInstance(refContext);
        int stepsGoal = prefs.getStepsGoal();

        // The budget used for the remaining-to-goal segment comes from the helper using the steps
        // goal, not from the stored calories goal shown in the options.
        int calorieGoal = DayStatsHelper.getInstance().getBudget(refContext, stepsGoal);

        for (DaySummary entry : (List<DaySummary>) entries) {

            int active = entry.getActiveEnergy();
            int bonus = entry.getBonusEnergy();
            int step = entry.getRestEnergy();
            int total = entry.getTotalEnergy();
            // The remaining segment fills the bar up to the budget. With a budget of 2200 and a
            // total of 1800 it is 400; at or above the budget it is 0.
            int info = total < calorieGoal ? calorieGoal - total : 0;

            // Hiding BMR zeroes both the active and the remaining segments; hiding steps zeroes
            // only the rest-energy segment. The total used above is unchanged.
            if (prefs.isBmrHidden()) {
                info = 0;
                active = 0;
            }

            if (prefs.isStepsHidden()) {
                step = 0;
            }

            calendar.setTimeInMillis(entry.getTimestamp());
            BarEntry bar = null;

            // weekend days use the last two stack slots so they get their own colors
            if (prefs.isWeekendHighlightEnabled() && AppUtils.isWeekend(calendar)) {
                // Stack slots are ordered rest, bonus, active, remaining, weekend active, weekend
                // remaining. For example, a weekday with 1500 active puts it in slot 2, while a
                // weekend day puts it in slot 4 and its remaining value in slot 5.
                bar = new BarEntry(index++, new float[]{step, bonus, 0, 0, active, info});
            } else {
                bar = new BarEntry(index++, new float[]{step, bonus, active, info, 0, 0});
            }
            // Attaching the day lets the chart's tap handler recover the DaySummary for the tapped
            // bar.
            bar.setData(entry);
            values.add(bar);

            // Labels are added in the same order as the bar indexes, so ListAxisFormatter can find
            // a bar's label by its x value.
            xLabels.add(UiUtils.formatDateTimeValue(refContext, entry.getTimestamp()));
        }

        chart.getXAxis().setValueFormatter(new ListAxisFormatter(xLabels));

        BarDataSet set1;
        set1 = new BarDataSet(values, refContext.getString(R.string.home_calories));
        // The six colors line up with the six stack slots by position, so the weekend slots get
        // their own pair of colors.
        set1.setColors(ContextCompat.getColor(refContext, R.color.steps), ContextCompat.getColor(refContext, R.color.distance),
                ContextCompat.getColor(refContext, R.color.calories_progr), ContextCompat.getColor(refContext, R.color.calories_progr_bg),
                ContextCompat.getColor(refContext, R.color.calories_progr_week), ContextCompat.getColor(refContext, R.color.calories_progr_bg_week));

        // Value text shrinks with the bar count: up to 7 bars use 12, 8 to 15 use 7, and more use
        // 5. A 14-day view uses 7, and a 30-day view uses 5.
        if (xLabels.size() <= 7) {
            set1.setValueTextSize(12f);
        } else if (xLabels.size() <= 15) {
            set1.setValueTextSize(7f);
        } else {
            set1.setValueTextSize(5f);
        }
        set1.setValueTextColor(ContextCompat.getColor(refContext, R.color.primaryTextHighContrastColor));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();

        dataSets.add(set1);

        BarData data = new BarData(dataSets);

        // Labels stacked segments by comparing the value with the entry's slots in a fixed order,
        // not by the segment's position. Zeros and values equal to the remaining slots 3 or 5 get
        // no label. Slot 1 shows its own value. Slots 2 and 4 show the running sum of rest, bonus
        // and active, so the active segment's label is the total below the remaining gap.
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                if (entry instanceof BarEntry) {
                    BarEntry barEntry = (BarEntry) entry;

                    if (value == 0) {
                        return "";
                    }

                    if (barEntry.getYVals().length >= 6 && value == barEntry.getYVals()[3]) {
                        return "";
                    }

                    if (value == barEntry.getYVals()[5]) {
                        return "";
                    }

                    if (value > 0 && barEntry.getYVals().length >= 6 && value == barEntry.getYVals()[1]) {
                        return String.valueOf((int) barEntry.getYVals()[1]);
                    }

                    if (value > 0 && barEntry.getYVals().length >= 6 && value == barEntry.getYVals()[2]) {
                        return String.valueOf((int) (barEntry.getYVals()[0] + barEntry.getYVals()[1] + barEntry.getYVals()[2]));
                    }

                    if (value > 0 && barEntry.getYVals().length >= 6 && value == barEntry.getYVals()[4]) {
                        return String.valueOf((int) (barEntry.getYVals()[0] + barEntry.getYVals()[1] + barEntry.getYVals()[4]));
                    }
                }

                return String.valueOf((int) value);
            }
        });

        // The data is applied on the UI thread. A fragment with no activity drops the result, and
        // one that is being removed or is detached skips it.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isRemoving() || isDetached()) {
                        return;
                    }
                    // set data
                    chart.setData(data);

                    // animateY redraws the chart as it animates; when animation is disabled,
                    // invalidate is needed to draw the new data.
                    if (!UserPreferences.getInstance(getContext()).isChartAnimationDisabled()) {
                        chart.animateY(1000);
                    } else {
                        chart.invalidate();
                    }

                    // Clears any highlight so no bar stays selected after the data changes.
                    chart.highlightValues(null);

                    // If updateAverages is true the averages panel is shown. Otherwise the stored
                    // day from an earlier build is shown again, or the last entry when nothing has
                    // been selected.
                    if (updateAverages) {
                        bindAverages(entries);
                    } else {
                        if (selectedDay != null) {
                            showDayDetails(selectedDay);
                        } else {
                            //select the last day in the list
                            if (entries.size() > 0) {
                                showDayDetails((DaySummary) entries.get(entries.size() - 1));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Called from the receiver, bind and the runnable posted in decorate. It moves to the UI
     * thread, and only the refresh action starts reloadChart(false). Without an activity the call
     * does nothing.
     */
    public void onActionReceived(final String action) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (action.equals("3f272837-22e9-4726-b412-ecd628e6823c")) {
                        reloadChart(false);
                    }
                }
            });
        }
    }
}
