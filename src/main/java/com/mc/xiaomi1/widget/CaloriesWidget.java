/*
 * Home-screen widget that shows today's calories as an arc, a number and a percent of the user's
 * calorie goal, rendered off-screen into a bitmap. onUpdate starts a CaloriesWidgetUpdater thread
 * per id, which builds views through createViews and posts a CaloriesWidgetPoster to the main
 * looper. The static loading and userRequested flags are shared across instances and threads.
 * onReceive sets them, buildViews reads loading, and finishRefresh or a 1 s timeout clears them.
 * The shown value depends on two preferences: computed versus stored calories, and calorie balance
 * versus plain intake.
 */
package com.mc.xiaomi1.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.config2.AppConfig;

import app.plugin.AppUtils;

import app.tables8.ThemeHelper;

import app.tables4.ByteTables;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.DayStatsHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.ui.components.ArcProgress;

public class CaloriesWidget extends AppWidgetProvider {
    /**
     * True only for a tap on the widget; gates the connection check, the timeout and the toast in
     * finishRefresh.
     */
    public static boolean userRequested = false;
    /**
     * Drives the spinner in every build until finishRefresh or the timeout clears it.
     */
    public static boolean loading = false;

    public static void refreshWidget(CaloriesWidget caloriesWidget, Context context) {
        caloriesWidget.refresh(context);
    }

    public static boolean isLoading() {
        return loading;
    }

    public static void setLoading(boolean value) {
        loading = value;
    }

    public static void finishRefresh(Context context) {
        loading = false;
        if (userRequested) {
            Toast.makeText(context, context.getString(R.string.done), 0).show();
        }
        userRequested = false;
    }

    public static RemoteViews createViews(Context context) {
        return buildViews(context);
    }

    /**
     * Starts from the calories stored on today's day record in StatsRepository. When computed
     * calories are on, that value is replaced by DayStatsHelper's totals for the same day. The
     * result only matters when calorie balance is off, because drawCaloriesBitmap recomputes the
     * number otherwise.
     */
    public static RemoteViews buildViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_calories);
        Intent clickIntent = AppUtils.createIntent(context, CaloriesWidget.class);
        clickIntent.setAction(AppConfig.getCaloriesWidgetAction());
        // Taps broadcast the calories widget action back to this provider; 0 and 8 below are
        // VISIBLE and GONE.
        remoteViews.setOnClickPendingIntent(R.id.imageViewRoot, PendingIntent.getBroadcast(context, 105, clickIntent, AppUtils.getPendingIntentFlags()));
        if (loading) {
            remoteViews.setViewVisibility(R.id.progressBarLoading, 0);
        } else {
            remoteViews.setViewVisibility(R.id.progressBarLoading, 8);
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        StatsRepository statsRepository = StatsRepository.instance;
        int i = statsRepository.getTodayDay().calories;
        if (userPreferences.useComputedCalories()) {
            i = DayStatsHelper.getInstance().toTotals(context, statsRepository.getTodayDay()).getCalories();
        }
        drawCaloriesBitmap(context, remoteViews, i);
        return remoteViews;
    }

    /**
     * Styles the render layout for the widget theme and fills in the value and the percent. It
     * then lays the layout out as a 102 dp square and draws it into the bitmap for imageViewRoot.
     * A null inflater skips drawing and any Throwable is dropped, leaving the previous image.
     */
    public static void drawCaloriesBitmap(Context context, RemoteViews remoteViews, int i) {
        try {
            int theme = UserPreferences.getInstance(context).getWidgetTheme();
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            LayoutInflater inflater = AppUtils.getLayoutInflater(context);
            if (inflater != null && userPreferences != null) {
                View rootView = inflater.inflate(R.layout.widget_render_calories, null);
                ArcProgress arcProgress = (ArcProgress) rootView.findViewById(R.id.caloriesProgress);
                TextView titleView = (TextView) rootView.findViewById(R.id.textViewHomeCaloriesTitle);
                TextView valueView = (TextView) rootView.findViewById(R.id.textViewHomeCalories);
                TextView progressView = (TextView) rootView.findViewById(R.id.textViewCaloriesProgress);
                if (theme == 1) {
                    arcProgress.setInnerColor(ContextCompat.getColor(context, R.color.black));
                    valueView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    progressView.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if (theme == 2) {
                    valueView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    progressView.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else if (theme == 3) {
                    ThemeHelper.getInstance().applyTextColor(context, titleView, valueView, progressView);
                    ThemeHelper.getInstance().applyProgressColor(context, arcProgress);
                } else {
                    // The value and progress colors from ThemeHelper are overwritten with black
                    // just after, so only the title keeps materialText.
                    ThemeHelper.getInstance().setTextColors(context, ContextCompat.getColor(context, R.color.materialText), titleView, valueView, progressView);
                    arcProgress.setInnerColor(ContextCompat.getColor(context, R.color.white));
                    valueView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    progressView.setTextColor(ContextCompat.getColor(context, R.color.black));
                }
                // Locked feature: show the pro-only notice instead of the value
                if (ByteTables.getInstance().queryState(context) == ByteTables.tableEntryA(84)) {
                    arcProgress.setProgress(0.0f);
                    valueView.setText(context.getString(R.string.pro_only));
                    // Clears the percent text so no old percentage stays visible in the locked
                    // state.
                    progressView.setText("");
                } else {
                    int goal = userPreferences.getCaloriesGoal();
                    int calories;
                    // In balance mode the shown number is DayStatsHelper's balance goal plus its
                    // day total, and the i argument is ignored; a balance goal of 1800 and a day
                    // total of -300 show 1500.
                    if (userPreferences.useCalorieBalance()) {
                        DayStatsHelper.CalorieBalance balance = DayStatsHelper.getInstance().computeTodayBalance(context);
                        calories = balance.goal + balance.dayTotal;
                    } else {
                        calories = 0;
                    }
                    int percent;
                    if (userPreferences.useCalorieBalance()) {
                        // In both modes the percent is taken against the preference goal and
                        // truncated toward zero: 1500 of a 2000 goal gives 75. With a goal of 0,
                        // the double division yields infinity or NaN, which the int cast turns
                        // into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
                        percent = (int) ((calories * 100.0d) / goal);
                    } else {
                        calories = i;
                        percent = (int) ((i * 100.0d) / goal);
                    }
                    arcProgress.setProgress(percent);
                    valueView.setText(String.valueOf(calories));
                    progressView.setText(percent + "%");
                    // The spoken description is built from the texts just set, so it matches what
                    // is drawn.
                    remoteViews.setContentDescription(R.id.imageViewRoot, context.getString(R.string.home_calories) + ": " + ((Object) valueView.getText()) + context.getString(R.string.progress) + ": " + ((Object) progressView.getText()));
                }
                // buildViews already applied the spinner state; this repeats only the GONE case.
                if (!loading) {
                    remoteViews.setViewVisibility(R.id.progressBarLoading, 8);
                }
                // measure and layout have to happen before draw, otherwise the view has no size
                // and the bitmap is blank.
                int size = AppUtils.dpToPx(context, 102.0f);
                rootView.measure(size, size);
                rootView.layout(0, 0, size, size);
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                rootView.draw(new Canvas(bitmap));
                remoteViews.setImageViewBitmap(R.id.imageViewRoot, bitmap);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Builds once off the main thread and applies the same views to every placed instance through
     * the ComponentName. Returns early when none is placed and drops all errors.
     */
    public static void updateAllWidgets(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CaloriesWidget.class));
                    if (appWidgetIds == null || appWidgetIds.length == 0) {
                        return;
                    }
                    final RemoteViews views = CaloriesWidget.createViews(context);
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, CaloriesWidget.class), views);
                            } catch (Throwable th) {
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * One thread per widget id, so several placed widgets each rebuild the bitmap.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int i) {
        new Thread(new CaloriesWidgetUpdater(context, appWidgetManager, i)).start();
    }

    /**
     * Reruns onUpdate for all ids of this provider; used by taps, the timeout and the refresh
     * action.
     */
    public final void refresh(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName())));
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onEnabled(Context context) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_calories);
            ComponentName componentName = new ComponentName(context.getPackageName(), CaloriesWidget.class.getName());
            // Unlike the battery widget, hides the spinner on the initial blank layout; the first
            // onUpdate adds the click handler and bitmap.
            remoteViews.setViewVisibility(R.id.progressBarLoading, 8);
            appWidgetManager.updateAppWidget(componentName, remoteViews);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets the superclass route standard widget broadcasts such as APPWIDGET_UPDATE to
        // onUpdate before the custom actions are checked.
        super.onReceive(context, intent);
        // The tap action and the second action both start a loading refresh; only the tap sets
        // userRequested.
        if (AppConfig.getCaloriesWidgetAction().equals(intent.getAction()) || "837a8746-c1f0-414b-9686-5389e46da74d".equals(intent.getAction())) {
            if ("837a8746-c1f0-414b-9686-5389e46da74d".equals(intent.getAction())) {
                userRequested = false;
            } else {
                userRequested = true;
            }
            loading = true;
            // Taps also send checkConnected set to 1. The 1000 ms timer acts only if loading is
            // still true: it then clears both flags and redraws without the spinner.
            if (userRequested) {
                // Ask for a connection check and stop the spinner after a timeout
                Intent checkIntent = AppUtils.createActionIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                checkIntent.putExtra("checkConnected", 1);
                AppUtils.sendIntent(context, checkIntent);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CaloriesWidget.this.isLoading()) {
                            CaloriesWidget.this.setLoading(false);
                            userRequested = false;
                            CaloriesWidget.this.refreshWidget(CaloriesWidget.this, context);
                        }
                    }
                }, 1000L);
            }
            // Redraws at once so the spinner appears while loading is true; unlike the battery
            // widget, no further action is sent here.
            refresh(context);
            return;
        }
        // The shared refresh action redraws without touching the flags.
        if (AppConfig.getWidgetRefreshAction().equals(intent.getAction())) {
            refresh(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // An empty id array starts no thread.
        for (int i : appWidgetIds) {
            updateWidget(context, appWidgetManager, i);
        }
    }
}
