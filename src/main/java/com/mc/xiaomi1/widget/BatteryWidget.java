/*
 * Home-screen widget that shows the stored battery level as an arc and a percentage, drawn
 * off-screen into a bitmap because RemoteViews cannot host the custom ArcProgress view. Refreshes
 * run through onUpdate, which starts one BatteryWidgetUpdater thread per widget id; that thread
 * builds views with createViews and hands them to BatteryWidgetPoster on the main looper. The
 * static loading and userRequested flags are shared across receiver instances and threads.
 * onReceive sets them, buildViews reads loading to show the spinner, and finishRefresh or a 10 s
 * timeout clears them.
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.config2.AppConfig;

import app.plugin.AppUtils;

import app.tables8.ThemeHelper;

import app.tables4.ByteTables;

import spans.StyledBuilder;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.ui.components.ArcProgress;

public class BatteryWidget extends AppWidgetProvider {
    /**
     * Set when the refresh came from a widget tap rather than from the other trigger action; only
     * then does finishRefresh show a toast and onReceive start the connection check and timeout.
     */
    public static boolean userRequested = false;
    /**
     * While true, every build shows progressBarLoading; cleared by finishRefresh or by the timeout
     * in onReceive.
     */
    public static boolean loading = false;

    public static void refreshWidget(BatteryWidget batteryWidget, Context context) {
        batteryWidget.refresh(context);
    }

    public static boolean isLoading() {
        return loading;
    }

    public static void setLoading(boolean value) {
        loading = value;
    }

    public static RemoteViews createViews(Context context) {
        return buildViews(context);
    }

    /**
     * Builds a fresh RemoteViews on every call. A tap broadcasts the battery widget action back to
     * this provider, and the spinner follows the loading flag (0 is VISIBLE, 8 is GONE). The image
     * is drawn from the last level saved in UserPreferences, so no device query happens here.
     */
    public static RemoteViews buildViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_battery);
        Intent clickIntent = AppUtils.createIntent(context, BatteryWidget.class);
        clickIntent.setAction(AppConfig.getBatteryWidgetAction());
        remoteViews.setOnClickPendingIntent(R.id.imageViewRoot, PendingIntent.getBroadcast(context, 104, clickIntent, AppUtils.getPendingIntentFlags()));
        if (loading) {
            remoteViews.setViewVisibility(R.id.progressBarLoading, 0);
        } else {
            remoteViews.setViewVisibility(R.id.progressBarLoading, 8);
        }
        drawBatteryBitmap(context, remoteViews, UserPreferences.getInstance(context).getBatteryLevel());
        return remoteViews;
    }

    public static void finishRefresh(Context context) {
        loading = false;
        if (userRequested) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, context.getString(R.string.widget_battery_refreshed), 0).show();
        }
        userRequested = false;
    }

    /**
     * Inflates a render-only layout, styles it for the widget theme and sets the value. It then
     * lays the layout out as a fixed 102 dp square and draws it into an ARGB bitmap placed in
     * imageViewRoot. Every Throwable is swallowed and a null inflater skips drawing, so on failure
     * the widget keeps its previous image.
     */
    public static void drawBatteryBitmap(Context context, RemoteViews remoteViews, int i) {
        try {
            int theme = UserPreferences.getInstance(context).getWidgetTheme();
            LayoutInflater inflater = AppUtils.getLayoutInflater(context);
            if (inflater != null) {
                View rootView = inflater.inflate(R.layout.widget_render_battery, null);
                ArcProgress arcProgress = (ArcProgress) rootView.findViewById(R.id.batteryProgress);
                TextView titleView = (TextView) rootView.findViewById(R.id.textViewHomeBatteryTitle);
                TextView valueView = (TextView) rootView.findViewById(R.id.textViewHomeBattery);
                TextView secondValueView = (TextView) rootView.findViewById(R.id.textViewHomeBatteryValue2);
                if (theme == 1) {
                    arcProgress.setInnerColor(ContextCompat.getColor(context, R.color.black));
                    valueView.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if (theme == 2) {
                    valueView.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else if (theme == 3) {
                    ThemeHelper.getInstance().applyTextColor(context, titleView, valueView);
                    ThemeHelper.getInstance().applyProgressColor(context, arcProgress);
                } else {
                    // The ThemeHelper call colors title and value first; the value color is then
                    // overwritten with black two lines below, so only the title keeps
                    // materialText.
                    ThemeHelper.getInstance().setTextColors(context, ContextCompat.getColor(context, R.color.materialText), titleView, valueView);
                    arcProgress.setInnerColor(ContextCompat.getColor(context, R.color.white));
                    valueView.setTextColor(ContextCompat.getColor(context, R.color.black));
                }
                // Locked feature: show the pro-only notice instead of the value
                if (ByteTables.getInstance().queryState(context) == ByteTables.tableEntryA(102)) {
                    arcProgress.setProgress(0.0f);
                    valueView.setText(context.getString(R.string.pro_only));
                } else {
                    arcProgress.setProgress(i);
                    // For a level of 85 the text reads 85 followed by a % sign at half size, and
                    // the content description becomes the battery label plus ": 85%".
                    valueView.setText(new StyledBuilder(String.valueOf(i)).appendWithSpan("%", new RelativeSizeSpan(0.5f)));
                    remoteViews.setContentDescription(R.id.imageViewRoot, context.getString(R.string.battery) + ": " + String.valueOf(i) + "%");
                }
                // buildViews already set the spinner state; this only repeats the GONE case.
                if (!loading) {
                    remoteViews.setViewVisibility(R.id.progressBarLoading, 8);
                }
                // measure and layout must run before draw, or the views have zero size and the
                // bitmap stays blank.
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
     * Builds one RemoteViews off the main thread and applies it to every instance of this provider
     * at once through the ComponentName. Does nothing when no instance is placed, and drops errors
     * in both threads.
     */
    public static void updateAllWidgets(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, BatteryWidget.class));
                    if (appWidgetIds == null || appWidgetIds.length == 0) {
                        return;
                    }
                    final RemoteViews views = BatteryWidget.createViews(context);
                    // The update itself is posted to the main looper, the same way
                    // BatteryWidgetPoster applies per-id updates.
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, BatteryWidget.class), views);
                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Each call starts its own thread, so refreshing several widgets builds the bitmap once per
     * widget.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int i) {
        new Thread(new BatteryWidgetUpdater(context, appWidgetManager, i)).start();
    }

    /**
     * Re-runs onUpdate for every id registered to this class; this is how the tap, the timeout and
     * the refresh action all redraw.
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
            // Pushes the bare layout with no click handler or bitmap; the first onUpdate fills
            // these in.
            AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context.getPackageName(), BatteryWidget.class.getName()), new RemoteViews(context.getPackageName(), R.layout.widget_battery));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches standard widget broadcasts such as APPWIDGET_UPDATE to
        // onUpdate before the custom actions are checked.
        super.onReceive(context, intent);
        // Both the tap action and the second action start a loading refresh; only the tap counts
        // as user requested.
        if (AppConfig.getBatteryWidgetAction().equals(intent.getAction()) || "9cdfc745-3dab-4b3a-bfc5-ca65240e4baa".equals(intent.getAction())) {
            if ("9cdfc745-3dab-4b3a-bfc5-ca65240e4baa".equals(intent.getAction())) {
                userRequested = false;
            } else {
                userRequested = true;
            }
            loading = true;
            // Taps also send checkConnected set to 1. The 10 000 ms timer acts only if loading is
            // still true: it then clears both flags and redraws without the spinner.
            if (userRequested) {
                // Ask for a connection check and stop the spinner after a timeout
                Intent checkIntent = AppUtils.createActionIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                checkIntent.putExtra("checkConnected", 1);
                AppUtils.sendIntent(context, checkIntent);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (BatteryWidget.this.isLoading()) {
                            BatteryWidget.this.setLoading(false);
                            userRequested = false;
                            BatteryWidget.this.refreshWidget(BatteryWidget.this, context);
                        }
                    }
                }, 10000L);
            }
            // Redraws immediately so the spinner shows while loading is true.
            refresh(context);
            if (userRequested) {
                // A user-requested refresh also sends this further action after the redraw threads
                // are started.
                AppUtils.sendAction(context, "17cf8df6-0727-4b0c-acd9-94d989ce88e7");
                return;
            }
            return;
        }
        // The shared refresh action redraws and leaves both flags unchanged.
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
