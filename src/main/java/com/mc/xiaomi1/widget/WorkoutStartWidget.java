package com.mc.xiaomi1.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.widget.RemoteViews;

import app.config2.AppConfig;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.WorkoutSettings;
import com.mc.xiaomi1.ui.workouts.WorkoutTypeRef;

/**
 * Home-screen widget that starts a workout of the type picked in
 * WidgetWorkoutStartConfigureActivity. A tap is sent to WidgetReceiver as ACTION_WORKOUT_UPDATE
 * with the widget id; handleAction then opens the app on the workout, and the widgets are redrawn.
 */
public class WorkoutStartWidget extends AppWidgetProvider {
    private static final String PREFS_NAME = "com.mc.xiaomi1.widget.WorkoutStartWidget";
    private static final String PREF_PREFIX_KEY = "workoutType_";

    /**
     * Stores the workout type chosen for one widget id. The configure activity calls it before
     * the first update, so the render reads it.
     */
    public static void saveWorkoutType(Context context, int appWidgetId, int type) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(PREF_PREFIX_KEY + appWidgetId, type);
        editor.apply();
    }

    /**
     * The workout type of one widget id; the default sport mode when none was saved.
     */
    public static int loadWorkoutType(Context context, int appWidgetId) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(PREF_PREFIX_KEY + appWidgetId, AppUtils.getDefaultSportMode());
    }

    public static void deleteWorkoutType(Context context, int appWidgetId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(PREF_PREFIX_KEY + appWidgetId);
        editor.apply();
    }

    public static RemoteViews buildViews(Context context, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_workout_start);

        WorkoutTypeRef workoutType = new WorkoutTypeRef(loadWorkoutType(context, appWidgetId));
        views.setImageViewResource(R.id.imageViewWorkoutStartIcon, workoutType.getLabelResId(context));

        // While a workout runs, a tap saves it, so the label says stop instead of the type name.
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences != null && userPreferences.isWorkoutRunning()) {
            views.setTextViewText(R.id.textViewWorkoutStartName, context.getString(R.string.stop));
        } else {
            views.setTextViewText(R.id.textViewWorkoutStartName, workoutType.getLabel(context));
        }

        // The widget id is the request code, so each instance keeps its own click intent.
        Intent clickIntent = new Intent(context, WidgetReceiver.class);
        clickIntent.setAction(AppConfig.ACTION_WORKOUT_UPDATE);
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        views.setOnClickPendingIntent(R.id.widgetWorkoutStartRoot,
                PendingIntent.getBroadcast(context, appWidgetId, clickIntent, AppUtils.getPendingIntentFlags()));
        return views;
    }

    /**
     * A tap on one widget: a running workout is saved; otherwise the saved workout of the widget's
     * type begins, or the new-workout screen opens when there is none of that type. A broadcast
     * without a widget id only asks for the redraw that follows.
     */
    public static void handleAction(Context context, Intent intent) {
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences == null) {
            return;
        }

        Intent launchIntent = AppUtils.createIntent(context, AppUtils.getLauncherActivityClass(context));
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        WorkoutSettings workoutSettings = userPreferences.getWorkoutByType(loadWorkoutType(context, appWidgetId), false);
        if (userPreferences.isWorkoutRunning() || workoutSettings == null) {
            launchIntent.putExtra(AppConfig.actionExtraKey, "96bc6546-d7f1-42fd-932e-984f30752368");
        } else {
            launchIntent.putExtra("action", "96bc6546-d7f1-42fd-932e-984f30752368");
            launchIntent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", (Parcelable) workoutSettings);
        }
        context.startActivity(launchIntent);
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        try {
            appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, appWidgetId));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The views are built on a new thread for each widget id; updateAppWidget may be called from
     * any thread.
     */
    public static void updateWidgetAsync(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                updateWidget(context, appWidgetManager, appWidgetId);
            }
        }).start();
    }

    /**
     * Redraws every placed instance of this widget.
     */
    public static void updateAllWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WorkoutStartWidget.class));
        for (int appWidgetId : appWidgetIds) {
            updateWidgetAsync(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidgetAsync(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            deleteWorkoutType(context, appWidgetId);
        }
    }
}
