/*
 * Renders the heart rate widget as a bitmap of an arc gauge with a bpm label, and lets a tap
 * request a new reading. Rendering follows the dashboard pattern: onUpdate starts a
 * HeartRateUpdateTask thread per id, and requestUpdate builds once for all instances. Both paths
 * go through buildViews and renderHeartRate before updateAppWidget is posted to the main looper. A
 * tap broadcasts a custom action back to onReceive, which sets the static loading flag, sends two
 * service intents and schedules a 10 second timeout. The flag is shared by all instances and read
 * on each build to show or hide the progress bar.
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
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import spans.StyledBuilder;

import app.config2.AppConfig;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.ui.components.ArcProgress;

import app.plugin.AppUtils;

import app.tables8.ThemeHelper;

import app.tables4.ByteTables;

/**
 * Implementation of App Widget functionality.
 */
public class HeartRateWidget extends AppWidgetProvider {

    /**
     * Shared by every instance. It is set by a tap and cleared by the timeout or clearLoading;
     * buildViews and renderHeartRate read it to toggle the progress bar.
     */
    public static boolean loading;

    /**
     * Static bridge that lets the timeout Runnable call refresh on the receiver instance that
     * scheduled it.
     */
    public static void refreshWidget(HeartRateWidget homeHeartWidget, Context context) {
        homeHeartWidget.refresh(context);
    }

    public static boolean isLoading() {
        return loading;
    }

    public static void setLoading(boolean loading) {
        HeartRateWidget.loading = loading;
    }

    public static RemoteViews getDefaultViews(Context context) {
        return buildViews(context);
    }

    public static RemoteViews buildViews(Context context) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_heart_rate);

        Intent intentUpdate = AppUtils.createIntentFor(context, HeartRateWidget.class);
        intentUpdate.setAction(AppConfig.inAppUserCanceled());
        // The click is a broadcast to this provider carrying the action that onReceive treats as a
        // tap, sent with request code 101.
        rv.setOnClickPendingIntent(R.id.imageViewRoot, PendingIntent.getBroadcast(context, 101, intentUpdate, AppUtils.getPendingIntentFlags()));

        // The progress bar follows the loading flag at build time and changes only on a later
        // build.
        if (loading) {
            rv.setViewVisibility(R.id.progressBarLoading, View.VISIBLE);
        } else {
            rv.setViewVisibility(R.id.progressBarLoading, View.GONE);
        }

        // Uses the latest heart rate in StatsRepository at the moment of the build.
        renderHeartRate(context, rv, StatsRepository.instance.getLatestHeartRate());

        return rv;
    }

    /**
     * Clears the flag without redrawing, so a visible progress bar stays until some later build.
     */
    public static void clearLoading(Context context) {
        loading = false;
    }

    /**
     * Draws the gauge and label into a bitmap on rv. Any Throwable is swallowed, leaving rv with
     * only what buildViews set before.
     */
    public static void renderHeartRate(final Context context, final RemoteViews rv, int latestHeartRate) {
        try {
            int theme = UserPreferences.getInstance(context).getWidgetTheme();
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            if (userPreferences == null) {
                try {
                    UserPreferences.refreshInstance(context);
                    userPreferences = UserPreferences.getInstance(context);
                } catch (Exception e) {
                }
            }

            LayoutInflater inflater = AppUtils.getLayoutInflater(context);
            // Nothing is rendered unless both an inflater and preferences are available.
            if (inflater != null && userPreferences != null) {


                View view = inflater.inflate(R.layout.widget_render_heart, null);

                final ArcProgress mHeartRateProgressBar = view.findViewById(R.id.heartProgress);
                TextView textViewHomeHeartTitle = view.findViewById(R.id.textViewHomeHeartTitle);
                final TextView mHeartRateLabel = view.findViewById(R.id.textViewHomeHeart);
                TextView textViewHomeHeartValue2 = view.findViewById(R.id.textViewHomeHeartValue2);

                // Theme 1 gives a black gauge centre and a white label, while theme 2 only turns
                // the label black. Theme 3 uses ThemeHelper for title, label and gauge. Any other
                // value uses materialText for the title, a white centre and a black label.
                if (theme == 1) {
                    mHeartRateProgressBar.setInnerColor(ContextCompat.getColor(context, R.color.black));
                    mHeartRateLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if (theme == 2) {
                    mHeartRateLabel.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else if (theme == 3) {
                    ThemeHelper.getInstance().applyTextColor(context, textViewHomeHeartTitle, mHeartRateLabel);
                    ThemeHelper.getInstance().applyProgressColor(context, mHeartRateProgressBar);
                } else {
                    ThemeHelper.getInstance().setTextColors(context, ContextCompat.getColor(context, R.color.materialText), textViewHomeHeartTitle, mHeartRateLabel);
                    mHeartRateProgressBar.setInnerColor(ContextCompat.getColor(context, R.color.white));
                    mHeartRateLabel.setTextColor(ContextCompat.getColor(context, R.color.black));
                }

                // If the ByteTables state equals the compared entry, the gauge is emptied, the
                // label shows pro_only and no content description is set.
                if (ByteTables.getInstance().queryState(context) == ByteTables.tableEntry(85)) {
                    mHeartRateProgressBar.setProgress(0.0f);
                    mHeartRateLabel.setText(context.getString(R.string.pro_only));
                } else {
                    // Progress is the reading as a truncated percentage of getCount(): 90 bpm with
                    // a count of 180 gives 50, and 95 gives 52. The division is done in double, so
                    // a count of 0 yields infinity, which the cast turns into Integer.MAX_VALUE; a
                    // reading of 0 over a count of 0 yields NaN, which casts to 0.
                    int progress = (int) (latestHeartRate * 100d / userPreferences.getCount());
                    mHeartRateProgressBar.setProgress(progress);

                    StyledBuilder builder = new StyledBuilder(String.valueOf(latestHeartRate)).appendWithSpan(context.getString(R.string.heart_bpm), new RelativeSizeSpan(0.5f));
                    mHeartRateLabel.setText(builder);

                    // The description reuses the label text, so it includes the bpm suffix.
                    String desc = context.getString(R.string.main_tab_heart_monitor) + ": " + mHeartRateLabel.getText();
                    rv.setContentDescription(R.id.imageViewRoot, desc);
                }

                // This only hides the bar; showing it is left to buildViews.
                if (!loading) {
                    rv.setViewVisibility(R.id.progressBarLoading, View.GONE);
                }

                // The bitmap is a square of 102 dp; measure and layout must come before draw, or
                // the detached view draws at zero size.
                int size = AppUtils.dpToPx(context, 102f);
                view.measure(size, size);
                view.layout(0, 0, size, size);

                // ARGB_8888 keeps the transparency around the round gauge.
                Bitmap ret = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(ret);
                view.draw(c);

                rv.setImageViewBitmap(R.id.imageViewRoot, ret);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Same pattern as the dashboard: one background build for all instances, posted to the main
     * looper only when at least one instance exists.
     */
    public static void requestUpdate(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, HeartRateWidget.class));
                    if (appWidgetIds != null && appWidgetIds.length != 0) {
                        final RemoteViews remoteViews = getDefaultViews(context);
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ComponentName thisWidget = new ComponentName(context, HeartRateWidget.class);
                                    AppWidgetManager manager = AppWidgetManager.getInstance(context);
                                    manager.updateAppWidget(thisWidget, remoteViews);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Each call starts a thread with a HeartRateUpdateTask, and the ids render in parallel.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        new Thread(new HeartRateUpdateTask(context, appWidgetManager, appWidgetId)).start();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int i : appWidgetIds) {
            updateWidget(context, appWidgetManager, i);
        }
    }

    @Override
    public void onEnabled(Context context) {
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_heart_rate);
            ComponentName thisWidget = new ComponentName(context.getPackageName(), HeartRateWidget.class.getName());
            remoteViews.setViewVisibility(R.id.progressBarLoading, View.GONE);
            manager.updateAppWidget(thisWidget, remoteViews);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisabled(Context context) {

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // super.onReceive must run first so the standard widget broadcasts still reach onUpdate,
        // onEnabled and onDisabled.
        super.onReceive(context, intent);

        // For the tap action, loading is set before anything else so that the refresh below shows
        // the progress bar.
        if (AppConfig.inAppUserCanceled().equals(intent.getAction())) {
            loading = true;
            // Stop the loading indicator if no reading arrived within 10 seconds
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If loading was already cleared within the 10 seconds, e.g. by clearLoading,
                    // no extra refresh happens.
                    if (HeartRateWidget.isLoading()) {
                        HeartRateWidget.setLoading(false);
                        HeartRateWidget.refreshWidget(HeartRateWidget.this, context);
                    }
                }
            }, 10000L);

            // First service request, carrying checkConnected set to 1.
            Intent intentService = AppUtils.createServiceIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
            intentService.putExtra("checkConnected", 1);
            AppUtils.sendToService(context, intentService);

            // Redraws all instances while loading is true, so the progress bar appears before the
            // second request is sent.
            refresh(context);

            // Second service request, carrying testMode set to true.
            intentService = AppUtils.createServiceIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
            intentService.putExtra("testMode", true);
            AppUtils.sendToService(context, intentService);
        } else if (AppConfig.inAppUserAlreadyBought().equals(intent.getAction())) {
            refresh(context);
        }
    }

    public final void refresh(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Looks up every instance id for this provider class and routes them through onUpdate, so
        // each id gets its own background render thread.
        onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName())));
    }
}
