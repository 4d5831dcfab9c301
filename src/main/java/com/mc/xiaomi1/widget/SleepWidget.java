/*
 * Provides a sleep summary widget whose face is a bitmap rendered from the current Sleep record,
 * showing the deep-sleep share as arc progress and the total and deep durations as text. A tap
 * comes back to onReceive, which sets the shared static loading flag, redraws with the progress
 * bar shown, sends two broadcasts and arms a ten-second timeout that clears the flag. Views are
 * built off the main thread: onUpdate starts one WidgetRefreshTask thread per instance, and
 * refreshAllAsync builds one set of views for all instances. Both post the final updateAppWidget
 * back to the main looper.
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
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.config2.AppConfig;


import com.mc.xiaomi1.R;
import com.xiaomi.helper.SleepHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.ui.components.ArcProgress;

import app.plugin.AppUtils;

import app.tables8.ThemeHelper;

import app.tables4.ByteTables;

public class SleepWidget extends AppWidgetProvider {

    @Override
    public void onDisabled(Context context) {}

    @Override
    public void onEnabled(Context context) {
        try {
            AppWidgetManager m1 = AppWidgetManager.getInstance(context);
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_sleep);
            m1.updateAppWidget(new ComponentName(context.getPackageName(), SleepWidget.class.getName()), rv);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Called first so standard widget broadcasts still reach onUpdate and the other callbacks.
        super.onReceive(context, intent);
        // The flag is cleared before the redraw, so the progress bar is hidden in the rebuilt
        // views.
        if (AppConfig.inAppUserAlreadyBought().equals(intent.getAction())) {
            loading = false;
            refresh(context);
        } else if ("d45f2bd0-1d89-42d4-9c5e-f1c8f5c2bf1e".equals(intent.getAction())) {
            // Set before the refresh below so the rebuilt views show the progress bar. Being
            // static, it applies to every instance at once.
            loading = true;

            // Hide the loading indicator if no update cleared it within 10 seconds
            new Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared and the widget redrawn only if nothing else has cleared
                    // it during the ten seconds. SleepWidget.this is the provider that received
                    // the tap.
                    if (isLoading()) {
                        setLoading(false);
                        refreshWidget(SleepWidget.this, context);
                    }
                }
            }, 10000);

            Intent intent1 = AppUtils.newActionIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
            intent1.putExtra("checkConnected", 1);
            AppUtils.sendBroadcast(context, intent1);

            // The redraw runs between the two broadcasts, with loading already true, so the
            // progress bar is requested before the broadcast with force true goes out.
            refresh(context);

            Intent intent2 = AppUtils.newActionIntent("ef7bbed1-9618-49d4-9355-fb8132b5551a");
            intent2.putExtra("force", true);
            AppUtils.sendBroadcast(context, intent2);
        }
    }

    /**
     * Runs onUpdate for every placed instance of the runtime class. With no instances, the loop in
     * onUpdate does nothing.
     */
    public final void refresh(Context context) {
        AppWidgetManager m1 = AppWidgetManager.getInstance(context);
        int[] ids = m1.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName()));
        onUpdate(context, m1, ids);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each ID gets its own thread, but createViews ignores the ID, so every instance receives
        // identical content.
        for (int widgetID : appWidgetIds) {
            updateWidgetAsync(context, appWidgetManager, widgetID);
        }
    }

    /**
     * Static and shared by all instances and threads. A tap sets it; the purchase action, the
     * timeout, setLoading(false) or stopLoading clear it. buildViews reads it to choose the
     * progress bar visibility.
     */
    public static boolean loading = false;


    public static boolean isLoading() {
        return loading;
    }

    public static void setLoading(boolean loading) {
        SleepWidget.loading = loading;
    }

    public static void refreshWidget(SleepWidget widgetProvider, Context context) {
        widgetProvider.refresh(context);
    }

    /**
     * Returns at once. The thread builds the views, and WidgetRefreshTask posts a WidgetPostTask
     * to the main looper for the actual update.
     */
    public static void updateWidgetAsync(Context context, AppWidgetManager manager, int widgetID) {
        new Thread(new WidgetRefreshTask(context, manager, widgetID)).start();
    }

    /**
     * Builds one RemoteViews on a worker thread and applies it to all instances by component name
     * on the main looper. Nothing is built when no instance is placed, and errors at either stage
     * are ignored.
     */
    public static void refreshAllAsync(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, SleepWidget.class));
                    if (appWidgetIds != null && appWidgetIds.length != 0) {
                        final RemoteViews views = createViews(context);
                        final Handler handler = new Handler(context.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ComponentName name = new ComponentName(context, SleepWidget.class);
                                    AppWidgetManager.getInstance(context).updateAppWidget(name, views);
                                } catch (Exception ignored) {}
                            }
                        });
                    }
                } catch (Exception ignored) {}
            }
        }).start();
    }

    public static RemoteViews createViews(Context context) {
        RemoteViews views = buildViews(context);
        return views;
    }

    /**
     * The tap intent is explicit to this provider, with request code 107 and no per-instance data,
     * so all instances share one equal PendingIntent.
     */
    public static RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_sleep);

        Intent intent = AppUtils.newIntent(context, SleepWidget.class);
        intent.setAction("d45f2bd0-1d89-42d4-9c5e-f1c8f5c2bf1e");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 107, intent, AppUtils.getPendingIntentFlags());
        views.setOnClickPendingIntent(R.id.imageViewRoot, pendingIntent);

        // Visibility is fixed into the RemoteViews at this point, so a later change to loading
        // shows only after another rebuild.
        if (loading) {
            views.setViewVisibility(R.id.progressBarLoading, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.progressBarLoading, View.GONE);
        }

        // Rendering errors are swallowed so the views still carry the tap intent and the loading
        // state.
        try {
            renderViews(context, views);
        } catch (Exception e) {}

        return views;
    }

    /**
     * Only clears the flag. The widget keeps showing the progress bar until something rebuilds its
     * views.
     */
    public static void stopLoading(Context context) {
        loading = false;
    }

    public static void renderViews(Context context, RemoteViews views) {
        try {
            // Preferences are loaded on demand. If they are still null afterwards, nothing is
            // drawn and the views keep only the layout defaults.
            if (UserPreferences.getInstance(context) == null) {
                try {
                    UserPreferences.load(context);
                } catch (Exception e) {}
            }

            if (UserPreferences.getInstance(context) != null) {
                // The record is fetched before any view work and may be null, which selects the
                // placeholder branch below.
                Sleep sleep = SleepHelper.getInstance().findCurrentSleep(context);
                int showerModeStyle = UserPreferences.getInstance(context).getWidgetTheme();

                LayoutInflater inflater = AppUtils.getLayoutInflater(context);
                if (inflater != null) {
                    View widgetLayout = inflater.inflate(R.layout.widget_render_sleep, null);

                    ArcProgress sleepProgress = widgetLayout.findViewById(R.id.sleepProgress);
                    TextView textViewHomeSleepTitle = widgetLayout.findViewById(R.id.textViewHomeSleepTitle);
                    TextView textViewHomeSleep = widgetLayout.findViewById(R.id.textViewHomeSleep);
                    TextView textViewHomeSleepDeep = widgetLayout.findViewById(R.id.textViewHomeSleepDeep);
                    ImageView imageViewSleepQuality = widgetLayout.findViewById(R.id.imageViewSleepQuality);

                    // Theme 1 darkens the arc's inner colour and whitens the main text, and theme
                    // 2 only makes the main text black. Theme 3 defers to ThemeHelper for all
                    // three texts and the arc. Theme 0 or any other value uses materialText for
                    // the texts, a white inner colour and black main text.
                    if (showerModeStyle == 1) {
                        sleepProgress.setInnerColor(ContextCompat.getColor(context, R.color.black));
                        textViewHomeSleep.setTextColor(ContextCompat.getColor(context, R.color.white));
                    } else if (showerModeStyle == 2) {
                        textViewHomeSleep.setTextColor(ContextCompat.getColor(context, R.color.black));
                    } else if (showerModeStyle == 3) {
                        ThemeHelper.getInstance().applyTextColor(context, textViewHomeSleepTitle, textViewHomeSleep, textViewHomeSleepDeep);
                        ThemeHelper.getInstance().applyProgressColor(context, sleepProgress);
                    } else {
                        ThemeHelper.getInstance().setTextColors(context, ContextCompat.getColor(context, R.color.materialText), textViewHomeSleepTitle, textViewHomeSleep, textViewHomeSleepDeep);
                        sleepProgress.setInnerColor(ContextCompat.getColor(context, R.color.white));
                        textViewHomeSleep.setTextColor(ContextCompat.getColor(context, R.color.black));
                    }

                    // When ByteTables.queryState matches tableEntryA(125), the data is replaced by
                    // the pro_only text with an empty arc and no quality icon. No content
                    // description is set in that case.
                    if (ByteTables.getInstance().queryState(context) == ByteTables.tableEntryA(125)) {
                        sleepProgress.setProgress(0);
                        textViewHomeSleep.setText(context.getString(R.string.pro_only));
                        textViewHomeSleepDeep.setText("");
                        imageViewSleepQuality.setVisibility(View.GONE);
                    } else {
                        if (sleep != null) {
                            // The arc value is deep minutes as a truncated percentage of the
                            // total, which includes awake time only when that preference is set.
                            // For example, 90 deep of 450 total gives 90*100.0/450 = 20. A zero
                            // total makes the double division NaN or Infinity, which the int cast
                            // turns into 0 or Integer.MAX_VALUE.
                            sleepProgress.setProgress((int) ((((double) sleep.getDeepMinutes()) * 100.0) / (double) sleep.getTotalMinutes(UserPreferences.getInstance(context).isSleepTotalIncludeAwake())));
                            SpannableStringBuilder spannable1 = AppUtils.formatDurationSpan(context, sleep.getTotalMinutes(UserPreferences.getInstance(context).isSleepTotalIncludeAwake()), true);
                            // A formatted total longer than seven characters is replaced by the
                            // shorter plain format. The deep duration below follows the same rule.
                            textViewHomeSleep.setText(spannable1.toString().length() > 7 ? SpannableStringBuilder.valueOf(AppUtils.formatDurationShort(context, sleep.getTotalMinutes(UserPreferences.getInstance(context).isSleepTotalIncludeAwake()))) : spannable1);
                            SpannableStringBuilder spannable2 = AppUtils.formatDurationSpan(context, sleep.getDeepMinutes(), true);
                            textViewHomeSleepDeep.setText(spannable2.toString().length() > 7 ? SpannableStringBuilder.valueOf(AppUtils.formatDurationShort(context, sleep.getDeepMinutes())) : spannable2);

                            // The quality icon is hidden when tips are enabled and shown with the
                            // record's smile icon otherwise.
                            if (UserPreferences.getInstance(context).tipsEnabled() == true) {
                                imageViewSleepQuality.setVisibility(View.GONE);
                            } else {
                                imageViewSleepQuality.setVisibility(View.VISIBLE);
                                imageViewSleepQuality.setImageResource(sleep.getSmileIcon(UserPreferences.getInstance(context).isSleepTotalIncludeAwake()));
                            }
                        } else {
                            // Without a record, the arc is empty and the total shows a dash.
                            sleepProgress.setProgress(0);
                            textViewHomeSleep.setText("-");
                            textViewHomeSleepDeep.setText("");
                            imageViewSleepQuality.setVisibility(View.GONE);
                        }

                        // The accessibility text is built from labels and from the texts actually
                        // set above, so it reflects any shortened or placeholder values. The
                        // quality part is added only when a record exists.
                        StringBuilder stringBuilderContentDescription = new StringBuilder();
                        stringBuilderContentDescription.append(context.getString(R.string.main_tab_sleep)).append(": ");
                        stringBuilderContentDescription.append(textViewHomeSleep.getText());
                        stringBuilderContentDescription.append(context.getString(R.string.main_sleep_export_column_deep_sleep)).append(": ");
                        stringBuilderContentDescription.append(textViewHomeSleepDeep.getText());
                        if (sleep != null) {
                            stringBuilderContentDescription.append(context.getString(R.string.sleep_quality_title)).append(": ");
                            stringBuilderContentDescription.append(sleep.getQualityText(context));
                        }
                        views.setContentDescription(R.id.imageViewRoot, stringBuilderContentDescription);
                    }

                    // The offscreen layout is laid out at a square size from
                    // AppUtils.dpToPx(context, 102) and drawn into an ARGB_8888 bitmap, which
                    // becomes the widget image.
                    int draw = AppUtils.dpToPx(context,102);
                    widgetLayout.measure(draw, draw);
                    widgetLayout.layout(0, 0, draw, draw);
                    Bitmap returnedBitmap = Bitmap.createBitmap(draw, draw, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(returnedBitmap);
                    widgetLayout.draw(canvas);

                    views.setImageViewBitmap(R.id.imageViewRoot, returnedBitmap);
                }
            }
        } catch (Throwable e) {
        }
    }

}
