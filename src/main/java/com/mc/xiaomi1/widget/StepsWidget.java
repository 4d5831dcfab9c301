/*
 * Draws a home-screen widget showing today's step count, a progress ring toward the step goal and
 * a distance line, and refreshes it on request. renderSteps inflates a layout off-screen, draws it
 * into a bitmap and hands that bitmap to the RemoteViews that createViews builds. Updates fan out
 * from onUpdate to one worker thread per widget id, each running a StepsWidgetUpdateTask that
 * posts the finished views back to the main thread through StepsWidgetPostRunnable. The static
 * flags loading and showResultToast are shared by every instance and thread: onReceive sets them
 * when a refresh starts, and onRefreshDone or a one-second timeout clears them.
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

import com.mc.xiaomi1.R;
import com.xiaomi.helper.StepsHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.modelXHelper.DayStore;
import com.mc.xiaomi1.ui.components.ArcProgress;

import app.plugin.AppUtils;

import java.util.Locale;

import app.tables8.ThemeHelper;

import app.tables4.ByteTables;

public class StepsWidget extends AppWidgetProvider {
    /**
     * Set only when a tap (the status-prefix action) starts the refresh, so only that refresh ends
     * with a toast. The quiet start action, onRefreshDone and the timeout all clear it.
     */
    public static boolean showResultToast = false;
    /**
     * While true, createViews shows the progress bar. It is static so the receiver, the worker
     * threads and onRefreshDone all read one value.
     */
    public static boolean loading = false;

    /**
     * Goes through an instance because updateAllWidgets is an instance method; the timeout in
     * onReceive redraws this way.
     */
    public static void updateWidget(StepsWidget widget, Context context) {
        widget.updateAllWidgets(context);
    }

    public static boolean isLoading() {
        return loading;
    }

    public static void setLoading(boolean val) {
        loading = val;
    }

    public static RemoteViews buildViews(Context context) {
        return StepsWidget.createViews(context);
    }

    /**
     * Builds a complete view tree: the tap handler, the loading indicator taken from the loading
     * flag, and the rendered steps bitmap. It reads preferences and today's stats, so callers run
     * it on worker threads and apply the result on the main thread.
     */
    public static RemoteViews createViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_steps);

        Intent switchActionIntent = AppUtils.createIntent(context, StepsWidget.class);
        switchActionIntent.setAction(AppConfig.getStatusPrefix());
        // The fixed request code 105 means every rebuild asks for the same broadcast PendingIntent
        // rather than adding a new one.
        PendingIntent pendingSwitchActionIntent = PendingIntent.getBroadcast(context, 105, switchActionIntent, AppUtils.getPendingIntentFlags());
        views.setOnClickPendingIntent(R.id.imageViewRoot, pendingSwitchActionIntent);

        if (loading) {
            views.setViewVisibility(R.id.progressBarLoading, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.progressBarLoading, View.GONE);
        }

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // Steps come from DayStore and distance from today's record in StatsRepository, each read
        // once per build.
        int steps = DayStore.INSTANCE.getCurrentSteps(context);
        int distance = StatsRepository.instance.getTodayDay().distance;
        // Without a stored distance for today, compute it from the steps
        renderSteps(context, views, steps, distance == 0 ? StepsHelper.getDayEnergy(context, System.currentTimeMillis(), steps, userPreferences.isF9Enabled()) : distance);
        return views;
    }

    /**
     * Clears loading and shows the refreshed toast only for a tap-started refresh. It then resets
     * the toast flag so a later quiet refresh stays silent. It does not redraw, so the progress
     * bar stays until the next update.
     */
    public static void onRefreshDone(Context context) {
        loading = false;
        if (showResultToast) {
            Toast.makeText(context, context.getString(R.string.widget_steps_refreshed), Toast.LENGTH_SHORT).show();
        }
        showResultToast = false;
    }

    /**
     * RemoteViews cannot host a custom view such as ArcProgress, so the layout is filled in
     * off-screen, drawn into a bitmap and set as the image of imageViewRoot. Any exception, or a
     * missing inflater or preferences, leaves views with no step image.
     */
    public static void renderSteps(Context context, RemoteViews views, int steps, int distanceSteps) {
        try {
            int themeMode = UserPreferences.getInstance(context).getThemeMode();
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            LayoutInflater layoutInflater = AppUtils.getLayoutInflater(context);
            if (layoutInflater != null && userPreferences != null) {
                View viewRoot = layoutInflater.inflate(R.layout.widget_render_steps, null);
                ArcProgress progress = viewRoot.findViewById(R.id.stepsProgress);
                TextView tvStepsTitle = viewRoot.findViewById(R.id.textViewHomeStepsTitle);
                TextView tvSteps = viewRoot.findViewById(R.id.textViewHomeSteps);
                TextView tvStepsDistance = viewRoot.findViewById(R.id.textViewHomeStepsDistance);
                TextView tvStepsProgress = viewRoot.findViewById(R.id.textViewStepsProgress);
                // Theme 1 gives a black ring centre with white numbers, and 2 only darkens the
                // numbers. Theme 3 defers to ThemeHelper. Any other value uses the material text
                // colour with a white centre and black numbers.
                if (themeMode == 1) {
                    progress.setInnerColor(ContextCompat.getColor(context, R.color.black));
                    tvSteps.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tvStepsProgress.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if (themeMode == 2) {
                    tvSteps.setTextColor(ContextCompat.getColor(context, R.color.black));
                    tvStepsProgress.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else if (themeMode == 3) {
                    ThemeHelper.getInstance().applyTextColor(context, tvStepsTitle, tvSteps, tvStepsDistance, tvStepsProgress);
                    ThemeHelper.getInstance().applyProgressColor(context, progress);
                } else {
                    ThemeHelper.getInstance().setTextColors(context, ContextCompat.getColor(context, R.color.materialText), tvStepsTitle, tvSteps, tvStepsDistance, tvStepsProgress);
                    progress.setInnerColor(ContextCompat.getColor(context, R.color.white));
                    tvSteps.setTextColor(ContextCompat.getColor(context, R.color.black));
                    tvStepsProgress.setTextColor(ContextCompat.getColor(context, R.color.black));
                }
                // Restricted to the pro version
                if (ByteTables.getInstance().queryState(context) == ByteTables.tableEntryA(66)) {
                    progress.setProgress(0f);
                    tvSteps.setText(context.getString(R.string.pro_only));
                    tvStepsDistance.setText("");
                    tvStepsProgress.setText("");
                } else {
                    // Computed in double and truncated: 4500 steps with a goal of 6000 gives 75,
                    // and 7000 steps gives 116, so values above 100 pass through. A goal of 0
                    // makes the quotient infinite, which the cast turns into Integer.MAX_VALUE, or
                    // 0 when steps are also 0.
                    int progressPercent = (int)((double)steps * 100 / (double)userPreferences.getStepsGoal());
                    progress.setProgress(progressPercent);
                    tvSteps.setText(String.valueOf(steps));
                    tvStepsDistance.setText(AppUtils.formatDistance(distanceSteps, userPreferences.getSteps(), context, Locale.getDefault(), true, false, true, 0.7f));
                    tvStepsProgress.setText(progressPercent + "%");
                    // The spoken description is set only here, so the restricted branch sets none.
                    views.setContentDescription(R.id.imageViewRoot, context.getString(R.string.steps) + ": " + tvSteps.getText() + context.getString(R.string.settings_miband2_display_distance) + ": " + tvStepsDistance.getText() + context.getString(R.string.progress) + ": " +  tvStepsProgress.getText());
                }
                // This can only hide the bar; showing it while loading is left to createViews.
                if (!loading) {
                    views.setViewVisibility(R.id.progressBarLoading, View.GONE);
                }
                // The view is laid out and drawn at this fixed square, whatever the widget's cell
                // size.
                float sizeRowDp = 102.0F;
                int sizePx = AppUtils.dpToPx(context, sizeRowDp);
                viewRoot.measure(sizePx, sizePx);
                viewRoot.layout(0, 0, sizePx, sizePx);
                Bitmap vBitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
                viewRoot.draw(new Canvas(vBitmap));
                views.setImageViewBitmap(R.id.imageViewRoot, vBitmap);
            }
        } catch (Throwable ignore) {}
    }

    /**
     * Builds one RemoteViews on a new thread and applies it to every instance at once on the main
     * thread. It returns without building when no instance exists, and swallows all errors.
     */
    public static void updateAllInBackground(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    ComponentName thisWidget = new ComponentName(context, StepsWidget.class);
                    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
                    if (appWidgetIds == null || appWidgetIds.length == 0) {
                        return;
                    }
                    final RemoteViews views = StepsWidget.buildViews(context);
                    Handler handlerUi = new Handler(context.getMainLooper());
                    handlerUi.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ComponentName thisWidget = new ComponentName(context, StepsWidget.class);
                                AppWidgetManager.getInstance(context).updateAppWidget(thisWidget, views);
                            } catch (Throwable throwable) {
                            }
                        }
                    });
                } catch (Throwable throwable) {
                }
            }
        }).start();
    }

    /**
     * Starts one thread per widget id, and each thread builds its own views, so three widgets mean
     * three renders.
     */
    public static void updateWidgetInBackground(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        new Thread(new StepsWidgetUpdateTask(context, appWidgetManager, appWidgetId)).start();
    }

    /**
     * getClass().getName() names the runtime class, so a subclass would update its own widgets. An
     * empty id array makes onUpdate do nothing.
     */
    public final void updateAllWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidgetComponentName = new ComponentName(context.getPackageName(), getClass().getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
        onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Runs when the first instance is placed. It pushes the bare layout with the progress bar
     * hidden, with no click handler or step image until the next update fills them in.
     */
    @Override
    public void onEnabled(Context context) {
        try {
            RemoteViews remoteViews;
            AppWidgetManager gm = AppWidgetManager.getInstance(context);
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_steps);
            ComponentName thisWidget = new ComponentName(context.getPackageName(), StepsWidget.class.getName());
            remoteViews.setViewVisibility(R.id.progressBarLoading, View.GONE);
            gm.updateAppWidget(thisWidget, remoteViews);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDisabled(Context context) {
    }

    /**
     * Called by the system and by updateAllWidgets; every id's work leaves the broadcast thread at
     * once.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        int widgetCount = appWidgetIds.length;
        for (int i = 0; i < widgetCount; i++) {
            int widgetId = appWidgetIds[i];
            StepsWidget.updateWidgetInBackground(context, appWidgetManager, widgetId);
        }
    }

    /**
     * super.onReceive first dispatches the standard widget broadcasts to onUpdate, onEnabled and
     * the others. A tap or the second fixed action then starts a refresh, while the refresh action
     * only redraws.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        super.onReceive(context, intent);
        if (AppConfig.getStatusPrefix().equals(intent.getAction()) || "837a8746-c1f0-414b-9686-5389e46da74d".equals(intent.getAction())) {
            // Only a tap asks for a toast; the other start action refreshes quietly and sets up no
            // timeout.
            if ("837a8746-c1f0-414b-9686-5389e46da74d".equals(intent.getAction())) {
                showResultToast = false;
            } else {
                showResultToast = true;
            }
            loading = true;
            if (showResultToast) {
                // Broadcasts the status request with checkConnected set to 1.
                Intent statusIntent = AppUtils.createIntentAction("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                statusIntent.putExtra("checkConnected", 1);
                AppUtils.sendBroadcast(context, statusIntent);
                // Stop the loading state if no refresh result arrived in time
                Handler handlerUi = new Handler(Looper.getMainLooper());
                // After 1000 ms it clears the flags and redraws only if loading is still true, so
                // a refresh that already finished causes no second redraw.
                handlerUi.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StepsWidget.isLoading()) {
                            loading = false;
                            showResultToast = false;
                            StepsWidget.updateWidget(StepsWidget.this, context);
                        }
                    }
                }, 1000);
            }
            // Redraws at once, before any result, so the new views show the loading state.
            updateAllWidgets(context);
        } else {
            // Redraws from current data and leaves both flags untouched.
            if (AppConfig.getWidgetRefreshAction().equals(intent.getAction())) {
                updateAllWidgets(context);
            }
        }
    }
}
