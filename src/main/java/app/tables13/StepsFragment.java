/*
 * Fragment with two charts and their panels. The first chart has one stacked bar per day:
 * loadChartData builds it on a worker thread from StatsRepository and applies it on the UI thread.
 * A tap on a day, or a later reload, calls showDayInfo. That fills the day panel and starts
 * DayDataLoader, which feeds renderChart, buildBarEntries and showDayList to draw an intraday
 * chart and an interval list. The other controls save to UserPreferences and broadcast action
 * strings. The fragment keeps rootView, selectedDay, the custom-range dates and host. onAttach
 * must find a RemindersHostCallbacks, decorate wires views before the first posted reload, and
 * onResume/onPause pair the receiver that triggers reloads.
 */
package app.tables13;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.BackupManager;
import com.xiaomi.helper.SafeRunnable;
import com.xiaomi.helper.StepsHelper;
import com.xiaomi.helper.ViewClickHandler;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelX.WorkoutList;
import com.mc.xiaomi1.modelX.WorkoutRecord;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.modelXHelper.RecordStore;
import com.mc.xiaomi1.ui.customVibration.CustomVibrationBandActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.main10.health.CaloriesActivity;
import com.mc.xiaomi1.ui.statisticsHealth.StatisticsHealthActivity;

import app.tables19.BaseCallsFragment;
import app.tables19.RemindersHostCallbacks;
import app.tables19.ViewBinder;

import broadcast.BroadcastHelper;

import app.lookup16.CustomFormatXAxisRenderer;
import app.lookup16.DateTimeAxisFormatter;
import app.lookup16.ListAxisFormatter;
import app.lookup16.NumberAxisFormatter;

import app.plugin.AppUtils;

import app.config2.AppConfig;
import config.ScoreCalculator;

import app.model3.Interval;

import app.lookup3.DeviceFeatureUtils;

import app.reflect3.DateTimeRangeDialog;

import app.model.NotifyType;

import app.analytics.SharedPrefs;

import spans.StyledBuilder;

import app.sync.SyncManager;

import common.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the ViewBinder the base class calls: decorate sets the view up once, and bind only asks
 * for a reload.
 */
public class StepsFragment extends BaseCallsFragment implements ViewBinder
{

    /**
     * Registered in onResume and unregistered in onPause. Intents rejected by
     * AppUtils.isIntentInvalid are dropped. The data-changed action string (the same one sent
     * after edits) leads to onDataChanged, which reloads on the UI thread.
     */
    public final BroadcastReceiver stepsBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (AppUtils.isIntentInvalid(intent))
                return;

            if ("60bbfa90-a632-4424-b241-c968d4e8e9ec".equals(intent.getAction()))
                onDataChanged("60bbfa90-a632-4424-b241-c968d4e8e9ec");
        }
    };
    /**
     * Set in onAttach and cleared in onDetach, so every use checks it for null. It shows short
     * notices outside the fragment pager.
     */
    public RemindersHostCallbacks host;
    /**
     * True once the stored bar-tap counter is above 3. It is read in decorate; when true the hint
     * text is hidden and taps no longer increment the counter.
     */
    public boolean hintShown;
    /**
     * The day last passed to showDayInfo; it stays null until the first day is shown.
     * loadChartData reopens it after a reload, and the total-steps editor changes its total.
     */
    public Day selectedDay;
    /**
     * Bounds of the custom range (interval code 100). These same Date objects are passed to
     * DateTimeRangeDialog. loadChartData takes the last day from endDate and the day count from
     * the gap between the two.
     */
    public Date startDate = new Date();
    public Date endDate = new Date();
    public final String tag = getClass().getSimpleName();

    // lets the helper runnables of this fragment reach the root view
    public static View getRootView(StepsFragment fragment)
    {
        return fragment.rootView;
    }

    /**
     * Sets up the per-day bar chart that loadChartData fills. A tap on a bar whose data is a Day,
     * or a WorkoutRecord resolved to its day, calls showDayInfo(day, false). Nothing is done when
     * context is null. Drag, scaling and pinch zoom are on. The left axis starts at zero with
     * whole-number labels; the right axis and the legend are off.
     */
    private void setupDayChart(final Context context, BarChart chart)
    {
        if (context == null)
        {
            return;
        }

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
        {
            @Override
            public void onValueSelected(Entry e, Highlight h)
            {
                Day day = null;

                if (e.getData() instanceof WorkoutRecord)
                {
                    day = ((WorkoutRecord) e.getData()).getDay();
                } else if (e.getData() instanceof Day)
                {
                    day = (Day) e.getData();
                }

                if (day == null)
                {
                    return;
                }

                // Each tap made while the hint is still visible bumps the stored counter. Once it
                // passes 3, decorate hides the hint the next time the view is set up.
                if (!hintShown)
                {
                    SharedPrefs.getInstance().incrementInt(getContext(), "chartTapBarHint");
                }

                showDayInfo(day, false);
            }

            @Override
            public void onNothingSelected()
            {
            }
        });
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(context.getString(R.string.loading));
        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setPinchZoom(true);
        chart.getLegend().setEnabled(false);

        XAxis x = chart.getXAxis();
        x.setTextSize(12f);
        x.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
        x.setDrawGridLines(false);
        x.setDrawAxisLine(true);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis y = chart.getAxisLeft();
        y.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
        y.setDrawGridLines(false);
        y.setAxisMinimum(0f);
        y.setValueFormatter(new NumberAxisFormatter(0));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);

        chart.setExtraBottomOffset(4f);
    }

    /**
     * Factory that attaches an empty arguments bundle before the fragment is added.
     */
    public static StepsFragment newInstance()
    {
        StepsFragment fragment = new StepsFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Maps a stored interval code to its button: 5 is one week, 6 two weeks, 7 one month. Any
     * other code gives null, which leaves no button highlighted. With ignoreClickListener true
     * only the highlight changes, through handleTap. Otherwise onClick runs selectInterval, which
     * also saves the code when the button is non-null and starts a reload on a new thread.
     */
    private void updateIntervalButtons(View root, ViewClickHandler clickHandler, int interval, boolean ignoreClickListener)
    {
        View activeButton = null;

        //update active button
        if (interval == 5)
        {
            activeButton = root.findViewById(R.id.steps_chart_interval_1w);
        } else if (interval == 6)
        {
            activeButton = root.findViewById(R.id.steps_chart_interval_2w);
        } else if (interval == 7)
        {
            activeButton = root.findViewById(R.id.steps_chart_interval_1m);
        }

        if (ignoreClickListener)
        {
            clickHandler.handleTap(activeButton);
        } else
        {
            clickHandler.onClick(activeButton);
        }
    }

    @Override
    public View decorate(final View fragmentView)
    {
        hintShown = SharedPrefs.getInstance().getInt(getContext(), "chartTapBarHint") > 3;

        setupViews();
        hideUnavailableViews();

        fragmentView.post(new Runnable()
        {
            public void run()
            {
                onDataChanged("60bbfa90-a632-4424-b241-c968d4e8e9ec");
            }
        });

        return fragmentView;
    }


    /**
     * On save, overwrites the steps of the record at the chosen time and adds the same difference
     * to that record's day, so the day total follows without a full recount. Example: the record
     * had 300 and the user enters 500, so delta is 200 and a day at 4000 becomes 4200. Both rows
     * are inserted and queued for sync, then two actions are sent; the first is the one this
     * fragment reloads on.
     */
    public void showStepsEditor()
    {
        Dialog dialog = new AddStepDialog(getContext(), new AddStepDialog.OnStepSavedListener()
        {
            @Override
            public void onStepSaved(long time, int steps)
            {
                Record record = RecordStore.INSTANCE.getRecordForTime(time);

                int oldSteps = record.steps;
                int newSteps = steps;
                int delta = newSteps - oldSteps;

                // A. STEPS
                record.steps = steps;
                NotifyDb.getInstance().getRecordDao().insert(record);
                SyncManager.getInstance().queueSync(record);

                // B. DAY STEPS
                Day day = record.getDay();
                day.steps += delta;
                NotifyDb.getInstance().getDayDao().insert(day);
                SyncManager.getInstance().queueSync(day);

                AppUtils.sendAction(getContext(), "60bbfa90-a632-4424-b241-c968d4e8e9ec");
                AppUtils.sendAction(getContext(), "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
            }
        }).create();

        dialog.show();
    }

    /**
     * Switches the lower area to the multi-day summary: the average panel is shown, and the day
     * info, the intraday chart and the interval list are hidden. DayLoadUiUpdater hides the
     * average panel again when a day is loaded.
     */
    public final void showStatsPanel()
    {
        if (rootView == null || getContext() == null)
        {
            return;
        }

        rootView.findViewById(R.id.containerStepsAverage).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.containerStepsDayInfo).setVisibility(View.GONE);
        rootView.findViewById(R.id.stepsB_chart).setVisibility(View.GONE);
        rootView.findViewById(R.id.containerStepsInfo).setVisibility(View.GONE);
    }

    /**
     * Sets up the chart that buildBarEntries fills with intraday intervals. Tapping a bar whose
     * data is an Interval shows its summary through host, if host is attached. Pinch zoom is off
     * here, unlike the per-day chart; the axis setup is otherwise the same.
     */
    public final void setupWeekChart(final Context context, BarChart chart)
    {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
        {
            @Override
            public void onValueSelected(Entry e, Highlight h)
            {
                if (e.getData() instanceof Interval)
                {
                    Interval interval = (Interval) e.getData();

                    if (host != null)
                    {
                        host.showNotice(interval.formatSummary(context), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onNothingSelected()
            {
            }
        });

        // no description text
        chart.getDescription().setText("");
        chart.getDescription().setEnabled(false);

        chart.setNoDataText(getString(R.string.no_data_found));

        chart.setTouchEnabled(true);


        // enable scaling and dragging
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);

        chart.setPinchZoom(false);

        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new NumberAxisFormatter(0));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);

        chart.setExtraBottomOffset(4f);
    }

    /**
     * Binds every control under rootView, so rootView must already exist. If the intraday chart
     * view is missing, the method returns before any other control is bound.
     */
    public void setupViews()
    {
        UserPreferences up = UserPreferences.getInstance(getContext());

        BarChart weekChart = (BarChart) rootView.findViewById(R.id.stepsB_chart);
        if (weekChart == null)
        {
            return;
        }

        setupWeekChart(getContext(), weekChart);

        rootView.findViewById(R.id.imageViewStepsStatistics).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getContext(), StatisticsHealthActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.textViewStepsChartHint).setVisibility(hintShown ? View.GONE : View.VISIBLE);

        BarChart dayChart = (BarChart) rootView.findViewById(R.id.steps_day_chart);
        setupDayChart(getContext(), dayChart);


        // One handler shared by the three interval buttons, the popup menu and
        // updateIntervalButtons. handleTap resets all three backgrounds and text styles and then
        // highlights only v; a null v leaves none highlighted. The SDK check picks
        // setTextAppearance(int) on API 23 and later, and the older (Context, int) form below
        // that.
        final ViewClickHandler chartIntervalClickAdapter = new ViewClickHandler()
        {
            @Override
            public void handleTap(View v)
            {
                if (rootView != null)
                {
                    rootView.findViewById(R.id.steps_chart_interval_1w).setBackgroundResource(0);
                    rootView.findViewById(R.id.steps_chart_interval_2w).setBackgroundResource(0);
                    rootView.findViewById(R.id.steps_chart_interval_1m).setBackgroundResource(0);

                    if (v != null)
                    {
                        v.setBackgroundResource(R.drawable.steps_graph_time_interval_back);
                    }

                    //TEXT APPEARANCE
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        ((TextView) rootView.findViewById(R.id.steps_chart_interval_1w)).setTextAppearance(R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
                        ((TextView) rootView.findViewById(R.id.steps_chart_interval_2w)).setTextAppearance(R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
                        ((TextView) rootView.findViewById(R.id.steps_chart_interval_1m)).setTextAppearance(R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);

                        if (v != null)
                        {
                            ((TextView) v).setTextAppearance(R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextHighlighted);
                        }
                    } else
                    {
                        ((TextView) rootView.findViewById(R.id.steps_chart_interval_1w)).setTextAppearance(getContext(), R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
                        ((TextView) rootView.findViewById(R.id.steps_chart_interval_2w)).setTextAppearance(getContext(), R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
                        ((TextView) rootView.findViewById(R.id.steps_chart_interval_1m)).setTextAppearance(getContext(), R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);

                        if (v != null)
                        {
                            ((TextView) v).setTextAppearance(getContext(), R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextHighlighted);
                        }
                    }
                }
            }

            // Highlights the view, then stores its interval code (5, 6 or 7) for a known button
            // id. A null view skips the save, which is what the custom-range path relies on.
            // Unless skipReload is set, the chart reloads with the summary on a new thread.
            public void selectInterval(View view, boolean showLoadingToast, boolean skipReload)
            {
                if (!showLoadingToast)
                {
                    Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
                }

                if (rootView != null)
                {
                    handleTap(view);

                    if (view != null)
                    {
                        if (view.getId() == (R.id.steps_chart_interval_1w))
                        {
                            UserPreferences.getInstance(getContext()).setStepsChartInterval(5);
                        } else if (view.getId() == (R.id.steps_chart_interval_2w))
                        {
                            UserPreferences.getInstance(getContext()).setStepsChartInterval(6);
                        } else if (view.getId() == (R.id.steps_chart_interval_1m))
                        {
                            UserPreferences.getInstance(getContext()).setStepsChartInterval(7);
                        }
                        UserPreferences.getInstance(getContext()).save(getContext());
                    }

                    if (!skipReload)
                    {
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                reloadChart(true);
                            }
                        }).start();
                    }
                }
            }

            @Override
            public void onClick(View v)
            {
                selectInterval(v, false, false);
            }
        };

        // Lets the user overwrite the selected day's total; nothing happens until a day has been
        // shown. If the text does not parse as an integer, the caught exception keeps the current
        // value. The chosen number then goes to StepsHelper.setDaySteps.
        rootView.findViewById(R.id.containerStepsTotal).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (selectedDay == null)
                {
                    return;
                }

                // create dialog
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());

                builder.setTitle(getContext().getString(R.string.main_edit_value));

                final EditText text = DialogViewHelper.newEditText(getContext(), String.valueOf(selectedDay.getSteps()));
                text.setInputType(InputType.TYPE_CLASS_NUMBER);

                // Set up the input
                View inputContainer = DialogViewHelper.wrapInCenteredPadding(getContext(), text);

                builder.setView(inputContainer);

                builder.setPositiveButton(getContext().getString(android.R.string.ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String value = text.getText().toString();

                        int steps = selectedDay.getSteps();

                        try
                        {
                            steps = Integer.parseInt(value);
                        } catch (Exception ex)
                        {
                        }

                        StepsHelper.getInstance().setDaySteps(selectedDay, steps, getContext());
                    }
                });

                builder.setNegativeButton(getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                });

                Dialog dialog = builder.create();

                dialog.setOnShowListener(new DialogInterface.OnShowListener()
                {
                    @Override
                    public void onShow(DialogInterface dialogInterface)
                    {
                        text.requestFocus();
                        text.setSelection(text.getText().length());

                        // show keyboard
                        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (imm != null)
                        {
                            // The keyboard toggle runs 100 ms after the dialog is shown, once the
                            // field has taken focus. The InputMethodManager is fetched once and
                            // captured for the delayed call.
                            text.postDelayed(new SafeRunnable()
                            {
                                @Override
                                public void execute()
                                {
                                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                                }
                            }, 100L);
                        }
                    }
                });

                dialog.show();
            }
        });

        // The whole more-options row can be hidden by preference. Its expandable container always
        // starts collapsed, so the arrow toggle below begins from GONE.
        if (up.shouldHideMoreOptions())
        {
            DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.relativeStepsMoreOptions), View.GONE);
        }

        DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.stepsMoreOptionsContainer), View.GONE);

        // Expanding shows the container, flips the arrow and scrolls toward the row. Collapsing
        // hides the container and restores the left arrow.
        DialogViewHelper.getInstance().setClickOrTouchListener(rootView.findViewById(R.id.relativeStepsMoreOptions), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (rootView != null)
                {
                    if (rootView.findViewById(R.id.stepsMoreOptionsContainer).getVisibility() == View.GONE)
                    {
                        rootView.findViewById(R.id.stepsMoreOptionsContainer).setVisibility(View.VISIBLE);
                        ((ImageView) rootView.findViewById(R.id.imageViewIconStepsMoreArrow)).setImageResource(R.drawable.drawer_down);

                        // Scroll to the "More Options" section
                        View targetView = rootView.findViewById(R.id.relativeStepsMoreOptions);
                        // The nearest scrollable parent may be null, and then no scroll happens.
                        // The scroll is posted so the row's top is read after the container has
                        // become visible. A ScrollView scrolls smoothly; any other container
                        // jumps.
                        View scrollContainer = UiUtils.findScrollableParent(targetView);

                        if (scrollContainer != null)
                        {
                            scrollContainer.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (scrollContainer instanceof ScrollView)
                                    {
                                        ((ScrollView) scrollContainer).smoothScrollTo(0, targetView.getTop());
                                    } else
                                    {
                                        scrollContainer.scrollTo(0, targetView.getTop());
                                    }
                                }
                            });
                        }
                    } else
                    {
                        rootView.findViewById(R.id.stepsMoreOptionsContainer).setVisibility(View.GONE);
                        ((ImageView) rootView.findViewById(R.id.imageViewIconStepsMoreArrow)).setImageResource(R.drawable.drawer_left);
                    }
                }
            }
        });

        // After a new daily goal is entered it is saved, the shown value is refreshed and the
        // chart reloads without the summary. The goal is also broadcast in the stepsGoal extra. A
        // goal above the best day raises the y-axis cap in loadChartData.
        rootView.findViewById(R.id.relativeStepsGoal).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (v instanceof Button)
                {
                    return;
                }

                DialogViewHelper.getInstance().showNumberInput(getContext(), getString(R.string.setting_steps_goal),
                        getString(R.string.steps),
                        UserPreferences.getInstance(getContext()).getStepsGoal(), new IntCallback()
                        {
                            @Override
                            public void accept(int goal)
                            {
                                UserPreferences.getInstance(getContext()).setStepsGoal(goal);
                                UserPreferences.getInstance(getContext()).save(getContext());

                                showGoalValue(rootView);

                                reloadChart(false);

                                Intent intent = AppUtils.newIntent("227d42d5-9da0-4436-b838-caf2d599f2f9");
                                intent.putExtra("stepsGoal", goal);
                                AppUtils.sendIntent(getContext(), intent);
                            }
                        });
            }
        });

        showGoalValue(rootView);

        // Opens the vibration editor only when DeviceFeatureUtils reports a connected device;
        // otherwise an alert is shown. The reach-goal config goes through
        // UserPreferences.putTransientObject, and the result comes back to onActivityResult with
        // request code 10084.
        rootView.findViewById(R.id.buttonStepsGoalVibration).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!DeviceFeatureUtils.notifyConnected(getContext(), true))
                {
                    DeviceFeatureUtils.showNotSupportedAlert(getContext());
                    return;
                }

                Intent intent = AppUtils.newActivityIntent(getContext(), CustomVibrationBandActivity.class);
                intent.putExtra("customVibration", UserPreferences.getInstance(getContext()).putTransientObject(UserPreferences.getInstance(getContext()).getSportReachGoalConfig()));
                startActivityForResult(intent, 10084);
            }
        });

        // Without a connected device the vibration button is hidden from the start. The check that
        // follows can also hide it.
        if (!DeviceFeatureUtils.notifyConnected(getContext(), true))
        {
            rootView.findViewById(R.id.buttonStepsGoalVibration).setVisibility(View.GONE);
        }

        if (DeviceFeatureUtils.isXiaomiPlatform())
        {
            //remove vibrations
            DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.buttonStepsGoalVibration), View.GONE);
        }

        // Both minute goals use bindIntPicker: the provider reads the current value, and the
        // callback saves the new one. The callback then sends the same action string for both
        // goals, so the action alone does not say which goal changed.
        DialogViewHelper.getInstance().bindIntPicker(rootView.findViewById(R.id.relativeStepsActiveGoal), getContext(),
                getString(R.string.steps_active_goal), new SafeIntProvider()
                {
                    @Override
                    public int readInt()
                    {
                        return UserPreferences.getInstance(getContext()).getActiveGoal();
                    }
                }, new IntCallback()
                {
                    @Override
                    public void accept(int newValue)
                    {
                        UserPreferences.getInstance(getContext()).setActiveGoal(newValue);
                        UserPreferences.getInstance(getContext()).save(getContext());

                        AppUtils.sendAction(getContext(), "2f7cabe4-cab4-4b20-b4da-ee36ca08ec44");
                    }
                }, rootView.findViewById(R.id.textViewStepsActiveGoalValue), getString(R.string.minutes));

        DialogViewHelper.getInstance().bindIntPicker(rootView.findViewById(R.id.relativeStepsIntensiveGoal), getContext(),
                getString(R.string.steps_intensive_goal), new SafeIntProvider()
                {
                    @Override
                    public int readInt()
                    {
                        return UserPreferences.getInstance(getContext()).getIntensiveGoal();
                    }
                }, new IntCallback()
                {
                    @Override
                    public void accept(int newValue)
                    {
                        UserPreferences.getInstance(getContext()).setIntensiveGoal(newValue);
                        UserPreferences.getInstance(getContext()).save(getContext());

                        AppUtils.sendAction(getContext(), "2f7cabe4-cab4-4b20-b4da-ee36ca08ec44");
                    }
                }, rootView.findViewById(R.id.textViewStepsIntensiveGoalValue), getString(R.string.minutes));

        // Toggling the progressive goal saves the flag, shows or hides the progressive value row,
        // and broadcasts the flag together with the current progressive value.
        DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeStepsGoalProgressive)
                , rootView.findViewById(R.id.switchStepsGoalProgressive), up.isStepsGoalProgressive(),
                new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton e, boolean isChecked)
                    {
                        UserPreferences up = UserPreferences.getInstance(getContext());
                        up.setStepsGoalProgressive(isChecked);
                        up.save(getContext());

                        updateProgressiveVisibility(rootView);

                        Intent intent = AppUtils.newIntent("7c1675bd-6d19-4cf4-9d6e-366bb3efd255");
                        intent.putExtra("stepsGoalProgressive", isChecked);
                        intent.putExtra("stepsGoalProgressiveValue", up.getStepsGoalProgressiveValue());

                        AppUtils.sendIntent(getContext(), intent);
                    }
                });

        // Applies the saved flag to the progressive row once when the view is set up; the switch
        // listener keeps it in sync afterwards.
        updateProgressiveVisibility(rootView);

        DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeStepsOverall)
                , rootView.findViewById(R.id.switchStepsOverall), up.isStepsOverallEnabled(),
                new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton e, boolean isChecked)
                    {
                        UserPreferences up = UserPreferences.getInstance(getContext());
                        up.setOverallEnabled(isChecked);
                        up.save(getContext());
                    }
                });

        // Entering a new progressive value sets it, refreshes the text and broadcasts it together
        // with the current progressive flag, using the same action as the switch.
        rootView.findViewById(R.id.textViewStepsGoalProgressValue).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogViewHelper.getInstance().showNumberInput(getContext(), getString(R.string.setting_steps_goal_progressive),
                        getString(R.string.steps),
                        UserPreferences.getInstance(getContext()).getStepsGoalProgressiveValue(), new IntCallback()
                        {
                            @Override
                            public void accept(int goal)
                            {
                                UserPreferences.getInstance(getContext()).setStepsGoalProgressiveValue(goal);

                                showProgressiveGoalValue(rootView);

                                Intent intent = AppUtils.newIntent("7c1675bd-6d19-4cf4-9d6e-366bb3efd255");
                                intent.putExtra("stepsGoalProgressive", UserPreferences.getInstance(getContext()).isStepsGoalProgressive());
                                intent.putExtra("stepsGoalProgressiveValue", goal);

                                AppUtils.sendIntent(getContext(), intent);
                            }
                        });
            }
        });

        showProgressiveGoalValue(rootView);

        // After confirmation, recomputes the day totals on a new thread. It then sends the
        // data-changed action, so this fragment reloads through its receiver. Finally it goes back
        // to the fragment's UI through UiUtils.runOnFragmentUiSafe to call notifyHostPageShown and
        // show a done toast.
        rootView.findViewById(R.id.relativeStepsRecalc).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogViewHelper.getInstance().showConfirmDialog(getContext(), getString(R.string.steps_days_total_recalculate), new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();

                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                StepsHelper.getInstance().recalculateDayStats(getContext());

                                AppUtils.sendAction(getContext(), "60bbfa90-a632-4424-b241-c968d4e8e9ec");

                                UiUtils.runOnFragmentUiSafe(StepsFragment.this, new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        notifyHostPageShown();

                                        Toast.makeText(getContext(), getString(R.string.done), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }).start();
                    }
                });
            }
        });

        // Asks for confirmation and broadcasts the reset action. The positive button sends
        // onlyBand true, the neutral button sends false, and cancel sends nothing.
        rootView.findViewById(R.id.relativeStepsReset).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new MaterialAlertDialogBuilder(getContext())

                        .setMessage(getString(R.string.steps_reset_confirmation) + "\n(" + getString(R.string.band_feature_not_supported) + ")")
                        .setTitle(getString(R.string.are_you_sure))
                        .setPositiveButton(getString(R.string.only_band), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                Intent intent = AppUtils.newIntent("eddbdcb0-5aee-4db8-a41e-58a83c65cc1e");
                                intent.putExtra("onlyBand", true);
                                AppUtils.sendIntent(getContext(), intent);
                            }
                        })
                        .setNeutralButton(getString(R.string.all), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                Intent intent = AppUtils.newIntent("eddbdcb0-5aee-4db8-a41e-58a83c65cc1e");
                                intent.putExtra("onlyBand", false);
                                AppUtils.sendIntent(getContext(), intent);
                            }
                        })
                        .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        })

                        .show();
            }
        });

        // Presets the range to the start and end of yesterday (now minus 86,400,000 ms, one day).
        // On OK, records between the two dates are removed. These local Date objects shadow the
        // fragment fields, so the custom chart range is left untouched.
        rootView.findViewById(R.id.relativeStepsDeleteData).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Date startDate = new Date();
                startDate.setTime(AppUtils.getStartOfDay(System.currentTimeMillis() - 86400000L));
                Date endDate = new Date();
                endDate.setTime(AppUtils.getEndOfDay(System.currentTimeMillis() - 86400000L));

                DateTimeRangeDialog dialog = new DateTimeRangeDialog(getContext(), R.style.AppThemeNotify, startDate, endDate);
                dialog.setOkListener(new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        StepsHelper.getInstance().removeRecordsInRange(getContext(), startDate.getTime(), endDate.getTime());
                    }
                });
                dialog.show();
            }
        });

        // The switch shows or hides the length editor and saves the flag. The editor's first
        // visibility, a few lines down, comes from the same preference.
        DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeStepLength), rootView.findViewById(R.id.switchStepLength),
                up.isStepLengthEnabled(), new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton e, boolean isChecked)
                    {
                        rootView.findViewById(R.id.containerStepsLength).setVisibility(isChecked ? View.VISIBLE : View.GONE);

                        UserPreferences up = UserPreferences.getInstance(getContext());
                        up.setStepLengthEnabled(isChecked);
                        up.save(getContext());
                    }
                });

        rootView.findViewById(R.id.containerStepsLength).setVisibility(up.isStepLengthEnabled() ? View.VISIBLE : View.GONE);

        // The first entry of the length unit array becomes the label. If the array is null or
        // empty, "cm" is used instead.
        String[] lengthUnits = getResources().getStringArray(R.array.length_unit_array);

        String unit = "cm";
        if (lengthUnits != null && lengthUnits.length > 0)
        {
            unit = lengthUnits[0];
        }

        ((TextView) rootView.findViewById(R.id.textViewStepLengthUnit)).setText(unit);

        final EditText stepLength = rootView.findViewById(R.id.editTextStepLength);
        stepLength.setText(String.valueOf(up.getStepLength()));
        // Only the Done action is handled. The text is parsed as a double and saved, and the chart
        // reloads through onDataChanged. Unparseable text is silently ignored, but Done still
        // counts as handled; any other action returns false.
        stepLength.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    try
                    {
                        double length = Double.parseDouble(stepLength.getText().toString());

                        UserPreferences up = UserPreferences.getInstance(getContext());
                        up.setStepLength(length);
                        up.save(getContext());

                        onDataChanged("60bbfa90-a632-4424-b241-c968d4e8e9ec");
                    } catch (Exception ex)
                    {
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // Losing focus also saves a valid length, but without the reload that the Done key
        // triggers.
        stepLength.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    try
                    {
                        double length = Double.parseDouble(stepLength.getText().toString());

                        UserPreferences up = UserPreferences.getInstance(getContext());
                        up.setStepLength(length);
                        up.save(getContext());
                    } catch (Exception ex)
                    {
                    }
                }
            }
        });

        // create popup for time interval selection menu
        final ImageView btnTime = (ImageView) rootView.findViewById(R.id.stepsChartMoreIntervalsButton);

        // Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(getContext(), btnTime);

        // Entries from index 5 on are added to the popup with their array index as the item id, so
        // choosing one stores that index as the interval code. With the mapping in loadChartData,
        // ids 8, 9 and 10 give 60, 180 and 365 days.
        String[] filterOptions = getResources().getStringArray(R.array.steps_filter);

        // Inflating the Popup using xml file
        popup.inflate(R.menu.menu_popup_steps);

        int start = 5;

        for (int i = start; i < filterOptions.length; i++)
        {
            String opt = filterOptions[i];

            popup.getMenu().add(0, i, 0, opt);
        }

        btnTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popup.show();
            }
        });

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                // Share takes a screenshot of the chart container and passes it to
                // AppUtils.shareViewScreenshot with the activity.
                if (item.getItemId() == R.id.menu_steps_share)
                {
                    Toast.makeText(getContext(), getContext().getString(R.string.send_app_logreport_generating), Toast.LENGTH_SHORT).show();

                    ViewGroup containerView = (ViewGroup) rootView.findViewById(R.id.stepsDayChartContainer);

                    AppUtils.shareViewScreenshot(containerView, getActivity());
                } else if (item.getItemId() == R.id.menu_steps_custom_interval)
                {
                    //custom date
                    DateTimeRangeDialog dialog = new DateTimeRangeDialog(getContext(), R.style.AppThemeNotify,
                            startDate, endDate);
                    // On OK the interval code becomes 100, which makes loadChartData read
                    // startDate and endDate. onClick(null) clears the button highlight and skips
                    // saving a button code.
                    dialog.setOkListener(new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            UserPreferences.getInstance(getContext()).setStepsChartInterval(100);
                            UserPreferences.getInstance(getContext()).save(getContext());

                            chartIntervalClickAdapter.onClick(null);

                            reloadChart(true);
                        }
                    });
                    dialog.show();
                } else
                {
                    // Other items store their id directly as the interval code.
                    // updateIntervalButtons with false then goes through onClick, which highlights
                    // the matching button if there is one.
                    int interval = item.getItemId();

                    UserPreferences.getInstance(getContext()).setStepsChartInterval(interval);
                    UserPreferences.getInstance(getContext()).save(getContext());

                    updateIntervalButtons(rootView, chartIntervalClickAdapter, interval, false);
                }

                // Every menu choice, share included, then reloads the chart with the multi-day
                // summary.
                reloadChart(true);

                return true;
            }
        });

        // Only runs with an attached activity. The list container is captured as a screenshot and
        // shared, with a notice through host first.
        rootView.findViewById(R.id.stepsShareButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (getActivity() != null)
                {
                    if (host != null)
                    {
                        host.showNotice(getString(R.string.send_app_logreport_generating), -1);
                    }

                    ViewGroup containerView = (ViewGroup) rootView.findViewById(R.id.containerStepsList);
                    AppUtils.shareViewScreenshot(containerView, getActivity());
                }
            }
        });

        // Highlights the stored interval's button through handleTap only, so no reload starts
        // here; the reload posted in decorate does the first load.
        updateIntervalButtons(rootView, chartIntervalClickAdapter, UserPreferences.getInstance(getContext()).getStepsChartInterval(), true);
        updateIntervalButtons(rootView, chartIntervalClickAdapter, UserPreferences.getInstance(getContext()).getStepsChartInterval(), true);

        ((TextView) rootView.findViewById(R.id.steps_chart_interval_1w)).setText(UiUtils.pickShortUnit(getString(R.string.graph_interval_1w), getString(R.string.graph_interval_1w_local)));
        ((TextView) rootView.findViewById(R.id.steps_chart_interval_2w)).setText(UiUtils.pickShortUnit(getString(R.string.graph_interval_2weeks), getString(R.string.graph_interval_2weeks_local)));
        ((TextView) rootView.findViewById(R.id.steps_chart_interval_1m)).setText(UiUtils.pickShortUnit(getString(R.string.graph_interval_1month), getString(R.string.graph_interval_1month_local)));

        // All three buttons share the handler, so each tap restyles all of them and saves the
        // tapped button's code.
        rootView.findViewById(R.id.steps_chart_interval_1w).setOnClickListener(chartIntervalClickAdapter);
        rootView.findViewById(R.id.steps_chart_interval_2w).setOnClickListener(chartIntervalClickAdapter);
        rootView.findViewById(R.id.steps_chart_interval_1m).setOnClickListener(chartIntervalClickAdapter);

        // When BackupManager reports no connected watch, both hint texts are hidden.
        if (!BackupManager.isWatchConnected(getContext()))
        {
            rootView.findViewById(R.id.textViewStepsMiFitHint).setVisibility(View.GONE);
            rootView.findViewById(R.id.textViewStepsMiFitHint2).setVisibility(View.GONE);
        }
    }

    /**
     * Called on DayDataLoader's worker thread. It fills the intraday chart and then builds the
     * interval list from the grouped result; the UI changes are posted inside the two helpers. It
     * returns silently if the view or the chart is gone.
     */
    public final void renderChart(List<WorkoutRecord> intervals, boolean singleDay)
    {
        View root = rootView;

        if (root == null)
            return;


        final BarChart chart = (BarChart) root.findViewById(R.id.stepsB_chart);
        if (chart == null)
        {
            return;
        }

        // The copy keeps the caller's list unchanged, because buildBarEntries may add padding
        // records to the list it receives.
        final List<Interval> entries = buildBarEntries(chart, new ArrayList<>(intervals));

        showDayList(entries, singleDay);
    }

    public final void showGoalValue(View container)
    {
        ((TextView) container.findViewById(R.id.textViewStepsGoalValue))
                .setText(String.valueOf(UserPreferences.getInstance(getContext()).getStepsGoal()));
    }

    public final void showProgressiveGoalValue(View container)
    {
        ((TextView) container.findViewById(R.id.textViewStepsGoalProgressValue))
                .setText(String.valueOf(UserPreferences.getInstance(getContext()).getStepsGoalProgressiveValue()));
    }

    /**
     * Switches to the summary panel, then fills it for the loaded days. It shows a title from the
     * first day to the last day in list order, plus average and total steps, distance and calories
     * from StepsHelper. An empty list leaves the panel visible with whatever text it had before.
     */
    public final void showSummary(List<Day> stepsList)
    {
        if (rootView == null || getContext() == null)
        {
            return;
        }

        UserPreferences up = UserPreferences.getInstance(getContext());

        showStatsPanel();

        if (stepsList.size() < 1)
        {
            return;
        }

        WorkoutList average = StepsHelper.getInstance().averageDaySummary(getContext(), stepsList);
        WorkoutList total = StepsHelper.getInstance().sumDaySummary(getContext(), stepsList);
        ((TextView) rootView.findViewById(R.id.textViewStepsTitle)).setText(stepsList.get(0).getDisplayDate(getContext()) + " - " +
                stepsList.get(stepsList.size() - 1).getDisplayDate(getContext()));

        ((TextView) rootView.findViewById(R.id.textViewStepsAvg)).setText(average.getSteps() + " " + getString(R.string.steps).toLowerCase());
        ((TextView) rootView.findViewById(R.id.textViewStepsTotal)).setText(total.getSteps() + " " + getString(R.string.steps).toLowerCase());

        ((TextView) rootView.findViewById(R.id.textViewDistanceAvg)).setText(AppUtils.formatDistance(average.getW(),
                UserPreferences.getInstance(getContext()).getDistanceUnit(),
                getContext(), Locale.getDefault()));
        ((TextView) rootView.findViewById(R.id.textViewCaloriesAvg)).setText(UiUtils.formatPlainValue(average.getCalories(getContext(), up.isCaloriesFromSteps()),
                getContext()));
        ((TextView) rootView.findViewById(R.id.textViewDistanceTotal)).setText(AppUtils.formatDistance(total.getW(),
                UserPreferences.getInstance(getContext()).getDistanceUnit(),
                getContext(), Locale.getDefault()));
        ((TextView) rootView.findViewById(R.id.textViewCaloriesTotal)).setText(UiUtils.formatPlainValue(total.getCalories(getContext(), up.isCaloriesFromSteps()),
                getContext()));
    }

    /**
     * Makes day the selection, fills the day panel with steps, distance, calories and active and
     * intensive minutes, then starts DayDataLoader on a new thread for the intraday chart and
     * list. selectedDay is set before the null checks, so it is kept even when the view is gone.
     */
    public void showDayInfo(final Day day, boolean internal)
    {
        selectedDay = day;

        // Only user taps (internal false) show a notice through host. Reloads pass true and stay
        // quiet.
        if (!internal)
        {
            // make notice visible outside of fragment pager
            if (host != null)
            {
                host.showNotice(day.getDisplayDate(getContext()) + ":  " + day.getSteps() + " " + getString(R.string.steps), Toast.LENGTH_SHORT);
            }
        }

        View root = this.rootView;
        final Context context = getContext();
        if (root == null || context == null)
        {
            return;
        }

        UserPreferences up = UserPreferences.getInstance(context);

        ((TextView) root.findViewById(R.id.textViewInfoStepsTotal)).setText(String.valueOf(day.getSteps()));
        ((TextView) root.findViewById(R.id.textViewInfoDistanceTotal)).setText(AppUtils.formatDistanceStyled(day.getDistance(context), up.getDistanceUnit()
                , context, Locale.getDefault(), true, false, false, 1.0f));
        ((TextView) root.findViewById(R.id.textViewInfoCaloriesTotal)).setText(UiUtils.formatEnergyCompact(day.getCaloriesFor(context, up.isCaloriesFromSteps(), up.isStepsOverallEnabled()), context, false, 1.0f));

        // Opens the calories screen for this day, passing a fixed value 1 and the day's timestamp
        // as the two extras.
        root.findViewById(R.id.containerInfoCaloriesTotal).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getContext(), CaloriesActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", day.getTimeMillis());
                startActivity(intent);
            }
        });

        ((TextView) root.findViewById(R.id.textViewInfoDayActive)).setText(new StyledBuilder(String.valueOf(day.activeMinutes))
                .appendWithSpan(" " + context.getString(R.string.unit_minutes), new RelativeSizeSpan(0.5f)));
        ((TextView) root.findViewById(R.id.textViewInfoDayIntensive)).setText(new StyledBuilder(String.valueOf(day.intensiveMinutes))
                .appendWithSpan(" " + context.getString(R.string.unit_minutes), new RelativeSizeSpan(0.5f)));

        final Day targetDay = day;

        // The internal flag becomes the loader's third argument, which decides later whether the
        // list scroll happens.
        new Thread(new DayDataLoader(this, targetDay, internal)).start();
    }

    /**
     * Finds the per-day chart and runs loadChartData on a new thread. Any exception there is
     * caught and dropped, so a failed load leaves the previous chart on screen. showDaySummary
     * picks whether the range summary or a single day is shown afterwards.
     */
    public void reloadChart(final boolean showDaySummary)
    {
        View root = rootView;

        if (root == null)
        {
            return;
        }

        final BarChart chartOrDay = root.findViewById(R.id.steps_day_chart);

        if (chartOrDay == null)
        {
            return;
        }

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    loadChartData(chartOrDay, showDaySummary);
                } catch (Exception ex)
                {
                }
            }
        }).start();
    }

    /**
     * Runs on a worker thread: it reads days from StatsRepository and builds one stacked bar per
     * day. The chart update and the follow-up panel are posted to the UI thread; without an
     * activity nothing is applied.
     */
    public void loadChartData(final BarChart chart, final boolean showDaySummary)
    {
        final Context context = getContext();
        if (context == null) { return; }

        // Interval codes map to day counts: 5 gives 7, 6 gives 14, 7 gives 30, 8 gives 60, 9 gives
        // 180, 10 gives 365, and 100 uses the custom range. Any other code shows a single day.
        int days = 1;
        int interval = UserPreferences.getInstance(context).getStepsChartInterval();
        long nowMillis = System.currentTimeMillis();

        if (interval == 5) { days = 7; }
        else if (interval == 6) { days = 14; }
        else if (interval == 7) { days = 30; }
        else if (interval == 8) { days = 60; }
        else if (interval == 9) { days = 180; }
        else if (interval == 10) { days = 365; }
        else if (interval == 100)
        {
            try
            {
                // Whole days between the bounds, plus one. A gap of 2 days 23 hours truncates to 2
                // and gives 3 days. The range then ends at endDate instead of now.
                long diffMillis = (endDate.getTime() - startDate.getTime());
                int diffDays = Math.round(Math.abs(diffMillis / (24L * 60L * 60L * 1000L)));
                days = diffDays + 1;
            } catch (Exception ex) { days = 1; }
            nowMillis = endDate.getTime();
        }

        // Load days based on stats timespan
        List<Day> days2 = StatsRepository.instance.getDaysBack(nowMillis, days);
        Collections.reverse(days2);

        // Populate chart data
        ArrayList<String> xVals2 = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        UserPreferences up = UserPreferences.getInstance(context);
        int index = 0;
        int highestYValue = 0;
        for (Day day : days2)
        {
            int steps = day.getSteps();
            highestYValue = Math.max(highestYValue, steps);

            calendar.setTimeInMillis(day.getTimeMillis());

            BarEntry barEntry;
            // Each bar has two stack slots. Weekdays put steps in the first slot. Weekend days,
            // when highlighting is on, put them in the second slot, so the two set colours below
            // tell them apart. Example: 8000 weekend steps give {0, 8000}, drawn in the weekend
            // colour.
            if (up.shouldHighlightWeekend() && AppUtils.isWeekend(calendar))
            {
                barEntry = new BarEntry(index, new float[]{0.0f, steps});
            }
            else
            {
                barEntry = new BarEntry(index, new float[]{steps, 0.0f});
            }

            // The Day stored on the entry is what the tap listener in setupDayChart reads to open
            // that day.
            barEntry.setData(day);
            entries.add(barEntry);
            index++;

            // Up to 7 days get weekday labels; longer ranges get date labels. The label list index
            // matches the bar x index.
            if (days2.size() <= 7)
            {
                xVals2.add(UiUtils.formatDateDayOfWeek(getContext(), day.getTimeMillis(), true));
            }
            else
            {
                xVals2.add(UiUtils.formatDateTimeValue(getContext(), day.getTimeMillis()));
            }
        }

        final IAxisValueFormatter axisFormatter = new ListAxisFormatter(xVals2);
        final XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(axisFormatter);

        BarDataSet set = new BarDataSet(entries, context.getString(R.string.main_tab_steps));
        final int barColor = ContextCompat.getColor(context, R.color.steps_progr);
        final int barColorWeekend = ContextCompat.getColor(context, R.color.steps_progr_week);
        set.setColors(new int[] {barColor, barColorWeekend});

        // Value text shrinks as bars multiply: 12 for up to 7 bars, 7 for up to 15, and 5 beyond
        // that.
        if (xVals2.size() <= 7)
        {
            set.setValueTextSize(12f);
        }
        else if (xVals2.size() <= 15)
        {
            set.setValueTextSize(7f);
        }
        else
        {
            set.setValueTextSize(5f);
        }
        set.setValueTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextHighContrastColor));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        final BarData finalChartData = new BarData(dataSets);
        finalChartData.setValueFormatter(new IValueFormatter()
        {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler)
            {
                if (entry instanceof BarEntry)
                {
                    BarEntry barEntry = (BarEntry) entry;
                    // The value is blanked only for stacks with at least four slots whose value
                    // equals slot 1 or 3. The entries built above have two slots, so their values
                    // always print as whole numbers.
                    if (barEntry.getYVals().length >= 4
                            && (value == barEntry.getYVals()[1] || value == barEntry.getYVals()[3]))
                    {
                        return "";
                    }
                }

                return String.valueOf((int) value);
            }
        });

        // Set maximum y-value based on goal
        final int yAxisMax;
        // When the goal is above the best day, the axis top becomes goal × 1.1 so the goal fits
        // with headroom: a goal of 10000 and a best day of 7000 give 11000. Otherwise 0 keeps the
        // automatic maximum.
        if (up.getStepsGoal() > highestYValue)
        {
            yAxisMax = Math.round(up.getStepsGoal() * 1.1f);
        }
        else
        {
            yAxisMax = 0;
        }

        Activity activity = getActivity();
        if (activity != null)
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    chart.setData(finalChartData);
                    // The maximum is reset before it is optionally set, so a cap from an earlier
                    // goal does not remain once days exceed the goal.
                    chart.getAxisLeft().resetAxisMaximum();

                    if (yAxisMax > 0)
                    {
                        chart.getAxisLeft().setAxisMaximum(yAxisMax);
                    }

                    // Animating also redraws the chart; without animation, invalidate forces the
                    // redraw.
                    if (!UserPreferences.getInstance(getContext()).isChartAnimationDisabled())
                    {
                        chart.animateY(500);
                    }
                    else
                    {
                        chart.invalidate();
                    }
                    // Clears any highlighted bar left from the previous data.
                    chart.highlightValues(null);

                    // Follow-up order: the range summary if requested, else the selected day, else
                    // the last loaded day, else the stats panel when nothing loaded. The internal
                    // true used here suppresses the host notice and the list scroll.
                    if (showDaySummary)
                    {
                        showSummary(days2);
                    }
                    else if (selectedDay != null)
                    {
                        showDayInfo(selectedDay, true);
                    }
                    else
                    {
                        if (days2.size() > 0)
                        {
                            showDayInfo(days2.get(days2.size() - 1), true);
                        } else
                        {
                            showStatsPanel();
                        }
                    }
                }
            });
        }
    }

    /**
     * Group interval data in three different categories
     *
     * @param intervals interval data
     */
    public final List<Interval> buildBarEntries(BarChart dayChart, List<WorkoutRecord> intervals)
    {
        Context context = getContext();
        if (context == null)
        {
            return new ArrayList<>();
        }

        if (intervals.size() == 0)
        {
            intervals.add(new WorkoutRecord(new Date().getTime(), 0));
            intervals.add(new WorkoutRecord(new Date().getTime() + 1, 0));
        } else if (intervals.size() == 1)
        {
            WorkoutRecord source = intervals.get(0);
            intervals.add(new WorkoutRecord(source.getTime() + 1, source.getSteps()));
        }

        ArrayList<BarEntry> entries = new ArrayList<>();
        long firstMillis = 0;
        long lastMillis = 0;

        if (intervals.size() > 0)
        {
            firstMillis = intervals.get(0).getTime();
            lastMillis = intervals.get(intervals.size() - 1).getTime();
        }

        boolean dayView = (lastMillis - firstMillis) < (26L * 60L * 60L * 1000L); // spans under 26 hours are shown as a single day


        long timeOffset = firstMillis;

        List<Interval> grouped;
        // Bar slot width is 10 minutes in ms. It becomes one hour for the non-day path and also
        // goes to the axis formatter.
        int interval = 60 * 10 * 1000;
        boolean isEmpty = false;

        // Within a day the records are grouped by StepsHelper.groupByTimeGap, and each group
        // becomes one bar carrying its Interval as data for the tap listener.
        if (dayView)
        {
            grouped = StepsHelper.getInstance().groupByTimeGap(context, intervals);

            for (Interval intervalData : grouped)
            {
                // The x value is the count of whole 10-minute slots from the first record to the
                // group's midpoint. A midpoint 35 minutes in gives 3.
                int positionDataList = (int) ((intervalData.getMidpointMillis() - timeOffset) / (interval));
                entries.add(new BarEntry(positionDataList, intervalData.getSteps(), intervalData));
            }
        }
        else
        {
            // Spans of 26 hours or more draw no bars: grouped stays empty, the formatter gets
            // 1-hour steps, and the chart and day info are hidden on the UI thread.
            grouped = new ArrayList<>();
            interval = (60 * 60 * 1000);
            isEmpty = true;
        }

        // The formatter covers first to last record at the chosen step. Its label count is forced
        // on the axis so the labels line up with it.
        DateTimeAxisFormatter formatter = new DateTimeAxisFormatter(context,
                firstMillis, lastMillis, interval, true, false, false);

        XAxis xAxis = dayChart.getXAxis();
        xAxis.setLabelCount(formatter.getLabelCount(context), true);
        xAxis.setValueFormatter(formatter);

        // A new renderer is installed on every call, built from the chart's current view port and
        // left-axis transformer.
        CustomFormatXAxisRenderer xAxisRenderer = new CustomFormatXAxisRenderer(dayChart.getViewPortHandler(), xAxis, dayChart.getTransformer(YAxis.AxisDependency.LEFT));
        dayChart.setXAxisRenderer(xAxisRenderer);

        BarDataSet set1 = new BarDataSet(entries, "DataSet");
        set1.setColor(ContextCompat.getColor(context, R.color.steps));
        set1.setBarBorderWidth(0.1f);
        set1.setBarBorderColor(ContextCompat.getColor(context, R.color.steps_progr_bg));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        final BarData data = new BarData(dataSets);
        data.setValueTextSize(9f);
        // Values are not drawn on intraday bars, so the 9f text size set just before has no
        // visible effect. Bars fill 85% of their slot.
        data.setDrawValues(false);
        data.setBarWidth(0.85f);

        final float centerXPoint = 0f;
        final boolean hide = isEmpty;

        Activity activity = getActivity();

        if (activity != null)
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    View chartInfo = null;
                    if (rootView != null)
                    {
                        chartInfo = rootView.findViewById(R.id.containerStepsDayInfo);
                    }

                    if (hide)
                    {
                        dayChart.setVisibility(View.GONE);

                        DialogViewHelper.getInstance().setVisibilitySimple(chartInfo, View.GONE);
                    } else
                    {
                        dayChart.setData(data);

                        // fitScreen clears any zoom left over from a previous day. The zoom that
                        // follows, with factor 1, leaves the scale unchanged.
                        dayChart.fitScreen();
                        dayChart.zoom(1.0f, 1.0f, centerXPoint, dayChart.getCenterOfView().getY(), dayChart.getAxisLeft().getAxisDependency());

                        dayChart.setVisibility(View.VISIBLE);
                        DialogViewHelper.getInstance().setVisibilitySimple(chartInfo, View.VISIBLE);

                        dayChart.invalidate();
                    }
                }
            });
        }

        // Returns the groups, or an empty list for wide spans, which makes the interval list empty
        // too.
        return grouped;
    }

    /**
     * Rebuilds the interval list on the UI thread. The entries are merged through
     * StepsHelper.mergeActiveSummaries and idle ones are skipped. Each remaining interval gets one
     * row with its start and end, steps, distance and calories.
     */
    public void showDayList(final List<Interval> entries, final boolean singleDay)
    {
        if (getContext() == null)
        {
            return;
        }

        Activity activity = getActivity();
        if (activity != null)
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    View root = rootView;

                    final Context context = getContext();

                    if (root == null || context == null)
                    {
                        return;
                    }

                    UserPreferences up = UserPreferences.getInstance(context);

                    ViewGroup listContainer = root.findViewById(R.id.containerStepsInfo);
                    if (listContainer == null)
                    {
                        return;
                    }

                    // Old rows are removed first so repeated loads don't pile up.
                    listContainer.removeAllViews();
                    listContainer.setVisibility(View.VISIBLE);

                    List<Interval> merged = StepsHelper.getInstance().mergeActiveSummaries(context, entries);

                    for (Interval intervalData : merged)
                    {
                        if(intervalData.isIdle())
                        {
                            continue;
                        }
                        // Distance comes from StepsHelper.stepsToEnergyDefault applied to the step
                        // count, and is then formatted in the user's distance unit.
                        View rowView = View.inflate(context, R.layout.list_row_steps_info, null);
                        ((TextView) rowView.findViewById(R.id.textViewTimeStart)).setText(intervalData.formatStartTime(context));
                        ((TextView) rowView.findViewById(R.id.textViewTimeEnd)).setText(intervalData.formatEndTime(context));
                        ((TextView) rowView.findViewById(R.id.textViewSteps)).setText(String.valueOf(intervalData.getSteps()));
                        ((TextView) rowView.findViewById(R.id.textViewDistance)).setText(AppUtils.formatDistanceShort(StepsHelper.stepsToEnergyDefault(intervalData.getSteps(), up), up.getDistanceUnit(),
                                context, Locale.getDefault(), true, false));
                        ((TextView) rowView.findViewById(R.id.textViewCalories)).setText(UiUtils.formatPlainValue(intervalData.getCalories(), getContext()));

                        listContainer.addView(rowView);
                    }

                    // For a single day, the title is that day's label taken from the first entry's
                    // start, so entries needs at least one element here. Otherwise the scroll view
                    // is reset to the top after layout.
                    if (singleDay)
                    {
                        ((TextView) root.findViewById(R.id.textViewStepsTitle))
                                .setText(new WorkoutList(entries.get(0).getStartMillis(), 0, 0).getDayLabel(context, true));
                    } else
                    {
                        ScrollView scrollView = root.findViewById(R.id.scrollViewStepsMonitorMain);
                        if (scrollView != null)
                            scrollView.post(new Runnable()
                            {
                                public void run()
                                {
                                    scrollView.scrollTo(0, 0);
                                }
                            });
                    }
                }
            });
        }
    }

    /**
     * Shows the progressive value row only while the progressive goal flag is on.
     */
    public final void updateProgressiveVisibility(View container)
    {
        boolean progressiveEnabled = UserPreferences.getInstance(getContext()).isStepsGoalProgressive();
        container.findViewById(R.id.containerStepsGoalProgressive)
                .setVisibility(progressiveEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts to the UI thread and reloads without the summary, but only for the data-changed action
     * string; other strings do nothing. Without an attached activity no reload happens.
     */
    public void onDataChanged(final String what)
    {
        Activity activity = getActivity();

        if (activity != null)
        {
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    if (what.equals("60bbfa90-a632-4424-b241-c968d4e8e9ec"))
                    {
                        reloadChart(false);
                    }
                }
            });
        }
    }

    @Override
    public void bind(View view)
    {
        // Each bind asks for a fresh reload instead of reusing earlier chart data.
        onDataChanged("60bbfa90-a632-4424-b241-c968d4e8e9ec");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only handles request code 10084. On RESULT_OK it saves preferences and broadcasts an
        // action whose extra carries the reach-goal notify type code.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10084)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                UserPreferences.getInstance(getContext()).save(getContext());

                Intent intent = new Intent("1cf8008f-3e9d-4ac9-8979-fbbcf2b5689f");
                intent.putExtra("8aee2812-7784-4094-bf1b-254623c80fe6", NotifyType.SPORT_REACH_GOAL.getCode());

                AppUtils.sendIntent(getContext(), intent);
            }
        }
    }

    @Override
    public void onAttach(Context ctx)
    {
        super.onAttach(ctx);

        // The attaching context must implement RemindersHostCallbacks; otherwise attaching fails
        // with a RuntimeException carrying the context's string.
        if (!(ctx instanceof RemindersHostCallbacks))
        {
            throw new RuntimeException(ctx.toString());
        }

        host = (RemindersHostCallbacks) ctx;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.main_fragment_steps, container, false);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        host = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        try
        {
            // Unregisters from both BroadcastHelper and the context, mirroring onResume. The
            // exception thrown when the receiver isn't registered is caught and ignored.
            BroadcastHelper.getInstance(getContext()).unregisterReceiver(stepsBroadcastReceiver);
            getContext().unregisterReceiver(stepsBroadcastReceiver);
        } catch (Exception ex)
        {
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("60bbfa90-a632-4424-b241-c968d4e8e9ec");

        try
        {
            // Registers for the data-changed action with BroadcastHelper and also as an exported
            // context receiver that requires the permission from
            // ScoreCalculator.broadcastPermission. Any registration error is ignored.
            BroadcastHelper.getInstance(getContext()).registerReceiver(stepsBroadcastReceiver, filter);
            ContextCompat.registerReceiver(getContext(), stepsBroadcastReceiver, filter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception ex)
        {
        }
    }
}
