/*
 * Home-screen widget that shows the newest weight entry as an arc of progress toward the user's
 * goal. Refresh and update broadcasts go through refresh, which looks up every placed instance and
 * calls onUpdate. onUpdate starts one WeightWidgetUpdater thread per id. That thread calls
 * buildRemoteViews, which wires the launch click, sets the spinner from the shared static loading
 * flag and lets renderWeight draw an offscreen layout into a bitmap on the remote image.
 * WeightViewPoster then applies the finished views on the main thread.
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
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.config2.AppConfig;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.modelXHelper.WeightStore;
import com.mc.xiaomi1.ui.components.ArcProgress;


import app.tables8.ThemeHelper;

import app.tables4.ByteTables;

import java.util.ArrayList;
import java.util.List;

public class WeightWidget extends AppWidgetProvider {

    /**
     * When true, a refresh broadcast also sends a connection-check broadcast and schedules a
     * second refresh one second later. The delayed runnable clears it.
     */
    public static boolean pendingRefresh = false;
    /**
     * Static, so all provider instances and the worker threads share one value. It decides whether
     * buildRemoteViews shows progressBarLoading. The refresh action sets it, and the delayed check
     * clears it.
     */
    public static boolean loading = false;

    public static boolean isLoading() {
        return loading;
    }

    public static void setLoading(boolean loading) {
        WeightWidget.loading = loading;
    }

    /**
     * Called by WeightWidgetUpdater on its background thread.
     */
    public static RemoteViews createViews(Context context) {
        return buildRemoteViews(context);
    }

    public static RemoteViews buildRemoteViews(Context context) {
        RemoteViews views = new RemoteViews(
                context.getPackageName(),
                R.layout.widget_weight
        );

        // open the app when clicked
        Intent appIntent = new Intent(context, AppUtils.getLauncherActivityClass(context));
        appIntent.setAction(Intent.ACTION_MAIN);
        appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        appIntent.putExtra(AppConfig.actionExtraKey, "31111538-0e34-4022-96cc-eb54e2b66286");
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Sets the intent's data to the intent's own serialized form, so the data differs when the
        // extras differ. The system ignores extras but compares data when it matches
        // PendingIntents, so this stops it reusing a PendingIntent with other extras.
        appIntent.setData(Uri.parse(appIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent appPendingIntent = PendingIntent.getActivity(context, 108,
                appIntent, AppUtils.getPendingIntentFlags());
        views.setOnClickPendingIntent(R.id.imageViewRoot, appPendingIntent);

        if (loading) {
            views.setViewVisibility(R.id.progressBarLoading, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.progressBarLoading, View.GONE);
        }

        // A null history becomes an empty list, so renderWeight takes its empty-history branch
        // instead of failing on size().
        List<Weight> weightHistory = WeightStore.INSTANCE.getWeightHistory();
        if (weightHistory == null) {
            weightHistory = new ArrayList<>();
        }
        renderWeight(context, views, weightHistory);

        return views;
    }

    /**
     * Inflates widget_render_weight with no parent and themes it. It fills the view from history
     * element 0 and, if present, element 1. It then lays the view out as a fixed square, draws it
     * into a bitmap and sets that bitmap on imageViewRoot. Any Throwable is swallowed, so the
     * views keep whatever was set before the failure.
     */
    public static void renderWeight(final Context context, final RemoteViews views, List<Weight> weightHistory) {
        try {
            int themeMode = UserPreferences.getInstance(context).getWidgetTheme();
            UserPreferences preferences = UserPreferences.getInstance(context);
            final LayoutInflater inflater = AppUtils.getLayoutInflater(context);
            // Without an inflater or preferences nothing is drawn, and the views keep only the
            // click intent and spinner state from buildRemoteViews.
            if (inflater == null || preferences == null) {
                return;
            }

            View renderView = inflater.inflate(R.layout.widget_render_weight, null);

            final ArcProgress weightProgress = (ArcProgress) renderView.findViewById(R.id.weightProgress);
            final TextView textViewWeight = (TextView) renderView.findViewById(R.id.textViewHomeWeightTitle);
            final TextView textViewWeightValue = (TextView) renderView.findViewById(R.id.textViewWeightValue);
            final TextView textViewWeightDiff = (TextView) renderView.findViewById(R.id.textViewWeightDiff);
            final TextView textViewWeightProgress = (TextView) renderView.findViewById(R.id.textViewWeightProgress);


            // Theme 1 gives white text on a black inner arc, and 2 gives black text on the default
            // arc colors. Theme 3 hands text and arc colors to ThemeHelper. Any other value
            // applies materialText to all four texts, then sets value and progress text to black
            // on a white inner arc.
            if (themeMode == 1) {
                weightProgress.setInnerColor(ContextCompat.getColor(context, R.color.black));
                textViewWeightValue.setTextColor(ContextCompat.getColor(context, R.color.white));
                textViewWeightProgress.setTextColor(ContextCompat.getColor(context, R.color.white));
                textViewWeightDiff.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else if (themeMode == 2) {
                textViewWeightValue.setTextColor(ContextCompat.getColor(context, R.color.black));
                textViewWeightProgress.setTextColor(ContextCompat.getColor(context, R.color.black));
                textViewWeightDiff.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else if (themeMode == 3) {
                ThemeHelper.getInstance().applyTextColor(context, textViewWeight, textViewWeightValue, textViewWeightDiff, textViewWeightProgress);
                ThemeHelper.getInstance().applyProgressColor(context, weightProgress);
            } else {
                ThemeHelper.getInstance().setTextColors(context, ContextCompat.getColor(context, R.color.materialText), textViewWeight, textViewWeightValue, textViewWeightDiff, textViewWeightProgress);
                weightProgress.setInnerColor(ContextCompat.getColor(context, R.color.white));
                textViewWeightValue.setTextColor(ContextCompat.getColor(context, R.color.black));
                textViewWeightProgress.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            // When the status equals statusCode(67), the value shows the pro_only string and the
            // arc, diff and progress text are blanked. No content description is set in this
            // branch.
            boolean isLocked = ByteTables.getInstance().getStatus(context) == ByteTables.statusCode(67);

            if (isLocked) {
                // Handle locked state
                weightProgress.setProgress(0);
                textViewWeightValue.setText(context.getString(R.string.pro_only));
                textViewWeightDiff.setText("");
                textViewWeightProgress.setText("");
            } else if (weightHistory.size() == 0) {
                weightProgress.setProgress(0);
                textViewWeightValue.setText("-");
                textViewWeightDiff.setText("");
                textViewWeightProgress.setText("");
                return;
            } else {
                double weightGoal = preferences.getWeightGoal();
                boolean gainGoal = preferences.isWeightGainGoal();

                final Weight weight = weightHistory.get(0);
                // The change from the previous entry is stored on the newest Weight with
                // setBodyFat and read back below for color and text. For example, 80.5 kg after
                // 81.0 kg stores -0.5. With one entry, the Weight's own getBodyFat value is used.
                if (weightHistory.size() >= 2) {
                    Weight last = weightHistory.get(1);
                    double diff = weight.getKilograms() - last.getKilograms();
                    weight.setBodyFat(diff);
                }

                // Percent stays 0 when no goal is set. Below the goal it is weight/goal, so 60 kg
                // against 75 kg gives 80. At or above the goal it drops by the overshoot
                // percentage: 82.5 kg against 75 gives per 10 and percent 90. It floors at 0 once
                // the weight reaches twice the goal. The same formula applies whether or not a
                // gain goal is set.
                int percent = 0;
                if (weightGoal > 0) {
                    if (weight.getKilograms() < weightGoal) {
                        percent = (int)((weight.getKilograms() / weightGoal) * 100);
                    } else {
                        double per = (weight.getKilograms() - weightGoal) / weightGoal * 100.0;
                        percent = 100 - ((int) per);
                        if (percent < 0) {
                            percent = 0;
                        }
                    }
                }
                weightProgress.setProgress(percent);
                textViewWeightValue.setText(weight.formatWeight());
                textViewWeightProgress.setText(percent + "%");

                // Zero change is shown in black. Otherwise green means the weight moved in the
                // goal's direction (up for a gain goal, down otherwise) and red means the
                // opposite.
                if (weight.getBodyFat() == 0) {
                    textViewWeightDiff.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else if (gainGoal) {
                    if (weight.getBodyFat() > 0.0f) {
                        textViewWeightDiff.setTextColor(ContextCompat.getColor(context, R.color.green));
                    } else {
                        textViewWeightDiff.setTextColor(ContextCompat.getColor(context, R.color.red));
                    }
                } else {
                    if (weight.getBodyFat() < 0.0f) {
                        textViewWeightDiff.setTextColor(ContextCompat.getColor(context, R.color.green));
                    } else {
                        textViewWeightDiff.setTextColor(ContextCompat.getColor(context, R.color.red));
                    }
                }
                textViewWeightDiff.setText(AppUtils.formatDiff(weight.getBodyFat(), ""));

                // The image holds all the text, so the accessibility description is built from the
                // value, diff and progress text views.
                views.setContentDescription(
                        R.id.imageViewRoot,
                        context.getString(R.string.userprofile_weight) + ": " +
                                textViewWeightValue.getText() + " " +
                                textViewWeightDiff.getText() +
                                context.getString(R.string.progress) + ": " + textViewWeightProgress.getText()
                );
            }

            // This only hides the spinner; buildRemoteViews decides the visible case.
            if (!loading) {
                views.setViewVisibility(R.id.progressBarLoading, View.GONE);
            }

            // The face is a fixed 102dp square converted to pixels for the current density. The
            // view is measured and laid out at that size before drawing, so the bitmap and the
            // layout match.
            int imageSize = AppUtils.dpToPx(context, 102.0f);

            renderView.measure(imageSize, imageSize);
            renderView.layout(0, 0,
                    imageSize,
                    imageSize);

            final Bitmap renderBitmap = Bitmap.createBitmap(
                    imageSize,
                    imageSize,
                    Bitmap.Config.ARGB_8888
            );

            final Canvas c = new Canvas(renderBitmap);
            renderView.draw(c);

            views.setImageViewBitmap(R.id.imageViewRoot, renderBitmap);
        } catch (Throwable th) {
        }
    }

    /**
     * Each id gets its own thread so inflating and drawing stay off the caller's thread. The
     * result returns to the main thread through WeightViewPoster.
     */
    public static void updateWidgetAsync(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        new Thread(new WeightWidgetUpdater(context, appWidgetManager, appWidgetId)).start();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidgetAsync(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // When the first instance is placed, every instance of this provider gets a bare layout
        // with the spinner hidden. No weight bitmap appears until an update runs.
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            RemoteViews views = new RemoteViews(
                    context.getPackageName(),
                    R.layout.widget_weight
            );
            ComponentName thisWidget = new ComponentName(
                    context.getPackageName(),
                    WeightWidget.class.getName()
            );

            views.setViewVisibility(R.id.progressBarLoading, View.GONE);
            appWidgetManager.updateAppWidget(thisWidget, views);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        super.onReceive(context, intent);

        // The refresh action turns the spinner on before redrawing. The redraw here runs at once,
        // and if pendingRefresh is set a second one follows after the delayed check.
        if (AppConfig.getWidgetRefreshAction().equals(intent.getAction())) {
            setLoading(true);

            // check if device connected before we refresh
            if (pendingRefresh) {
                Intent connectedIntent = AppUtils.createIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");

                connectedIntent.putExtra("checkConnected", 1);
                AppUtils.sendBroadcast(context, connectedIntent);
                // After 1000 ms on the main looper, if loading is still set, it and pendingRefresh
                // are cleared and the widget redraws with the spinner hidden.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoading()) {
                            setLoading(false);
                            pendingRefresh = false;
                            refreshWidget(WeightWidget.this, context);
                        }
                    }
                }, 1000);
            }

            refresh(context);
            return;
        }

        // The update action and the fixed action string redraw without touching the loading flag.
        if (AppConfig.getWidgetUpdateAction().equals(intent.getAction())) {
            refresh(context);
            return;
        }

        if ("48dcaaae-48bb-462f-89ae-830741a42389".equals(intent.getAction())) {
            refresh(context);
            return;
        }
    }

    /**
     * Finds every placed instance of this provider class and runs the same path as a system
     * update. With none placed, the loop in onUpdate does nothing.
     */
    public final void refresh(Context context) {
        // Get all ids
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
                new ComponentName(
                        context.getPackageName(),
                        getClass().getName()
                )
        );

        onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Static bridge that lets the delayed runnable in onReceive reach the instance method.
     */
    public static void refreshWidget(WeightWidget weightWidget, Context context) {
        weightWidget.refresh(context);
    }
}
