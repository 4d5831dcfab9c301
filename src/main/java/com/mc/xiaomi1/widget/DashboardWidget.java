/*
 * Renders the dashboard widget by inflating an ordinary layout off screen and filling it with
 * battery level, step count, a sleep or calorie figure and the latest heart rate. The layout is
 * then drawn into a bitmap, and that bitmap is set as the RemoteViews image. Work reaches
 * buildViews in two ways: onUpdate calls updateWidget, which starts one DashboardUpdateTask thread
 * per widget id, and requestUpdate builds once for all instances. Both paths then post
 * updateAppWidget to the main looper. buildViews attaches a launcher click intent before rendering
 * in updateViews, which reads shared singletons and swallows every Throwable, so a failure leaves
 * the views tappable but without a bitmap.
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
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import spans.StyledBuilder;

import common.UiUtils;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.DayStatsHelper;
import com.xiaomi.helper.SleepHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelXHelper.DayStore;
import com.mc.xiaomi1.modelXHelper.StatsRepository;

import app.plugin.AppUtils;

import app.tables8.ThemeHelper;

import app.tables4.ByteTables;

/**
 * Implementation of App Widget functionality.
 */
public class DashboardWidget extends AppWidgetProvider {

    /**
     * Entry point used by both DashboardUpdateTask and requestUpdate; it only delegates to
     * buildViews, so both paths render the same way.
     */
    public static RemoteViews getDefaultViews(Context context) {
        return buildViews(context);
    }

    /**
     * Creates new RemoteViews on each call, so every update replaces the click target and the
     * image together rather than patching an earlier instance.
     */
    public static RemoteViews buildViews(Context context) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_dashboard);

        // Resolves the launcher activity at run time and marks the intent MAIN/LAUNCHER, so
        // tapping the widget opens the app as the home screen icon would.
        Intent intent = new Intent(context, UiUtils.getLauncherActivityClass(context));
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 10059 keeps this PendingIntent apart from others the app creates for the
        // same target; the flags come from AppUtils.getPendingIntentFlags.
        rv.setOnClickPendingIntent(R.id.imageViewRoot, PendingIntent.getActivity(context, 10059, intent, AppUtils.getPendingIntentFlags()));

        // Rendering comes after the click intent is set, so a rendering failure still leaves the
        // widget tappable.
        updateViews(context, rv, false);

        return rv;
    }

    /**
     * Draws the dashboard into a bitmap on rv. Every step sits in one try that catches Throwable
     * and only prints the stack trace, so callers never see an error and rv keeps whatever was set
     * before the failure.
     */
    public static void updateViews(final Context context, RemoteViews rv, boolean transparent) {
        try {
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            // A null preferences instance triggers one refreshInstance attempt; if that throws or
            // still yields null, nothing is rendered.
            if (userPreferences == null) {
                try {
                    UserPreferences.refreshInstance(context);
                    userPreferences = UserPreferences.getInstance(context);
                } catch (Exception e) {
                }
            }
            UserPreferences finalUserPreferences = userPreferences;
            if (finalUserPreferences != null) {
                // Theme codes below: 0 gives a white background, 1 black, 2 transparent and 3 a
                // ThemeHelper colour; any other value keeps the layout's own background.
                int theme = UserPreferences.getInstance(context).getWidgetTheme();
                LayoutInflater inflater = AppUtils.getLayoutInflater(context);
                if (inflater != null) {
                    // Inflated with no parent because it is never attached to a window; it exists
                    // only to be measured, drawn and dropped.
                    View view = inflater.inflate(R.layout.widget_render_dashboard, null);

                    ImageView imageViewBattery = view.findViewById(R.id.imageViewBattery);
                    ImageView imageViewSteps = view.findViewById(R.id.imageViewSteps);
                    ImageView imageViewSleep = view.findViewById(R.id.imageViewSleep);
                    ImageView imageViewHeart = view.findViewById(R.id.imageViewHeart);

                    TextView textViewBattery = view.findViewById(R.id.textViewBattery);
                    TextView textViewSteps = view.findViewById(R.id.textViewSteps);
                    TextView textViewSleep = view.findViewById(R.id.textViewSleep);
                    TextView textViewHeart = view.findViewById(R.id.textViewHeart);

                    // Each cast assumes the root background is a GradientDrawable; any other
                    // drawable throws ClassCastException and ends the render through the outer
                    // catch.
                    if (theme == 0) {
                        ((GradientDrawable) view.getBackground()).setColor(ContextCompat.getColor(context, R.color.white));
                    } else if (theme == 1) {
                        ((GradientDrawable) view.getBackground()).setColor(ContextCompat.getColor(context, R.color.black));
                    } else if (theme == 2) {
                        ((GradientDrawable) view.getBackground()).setColor(Color.TRANSPARENT);
                    } else if (theme == 3) {
                        ThemeHelper.getInstance().applyDrawableColor(context, (GradientDrawable) view.getBackground());

                        // In theme 3 the ThemeHelper colour is replaced by transparent whenever
                        // workoutMinutes() returns 0.
                        if (finalUserPreferences.workoutMinutes() == 0) {
                            ((GradientDrawable) view.getBackground()).setColor(Color.TRANSPARENT);
                        }
                    }

                    StatsRepository statsRepository = StatsRepository.instance;
                    int battery = finalUserPreferences.getBatteryLevel();
                    // Steps come from DayStore and battery is the stored preference value; heart
                    // rate is read later from StatsRepository.
                    int totalStepsInApp = DayStore.INSTANCE.getCurrentSteps(context);

                    // When the ByteTables state equals the entry it is compared with, all four
                    // slots show the pro_only text. In that case the battery icon and the content
                    // description are left unset, and only colours and the bitmap follow.
                    if (ByteTables.getInstance().queryState(context) == ByteTables.tableEntry(60)) {
                        textViewBattery.setText(context.getString(R.string.pro_only));
                        textViewSteps.setText(context.getString(R.string.pro_only));
                        textViewSleep.setText(context.getString(R.string.pro_only));
                        textViewHeart.setText(context.getString(R.string.pro_only));
                    } else {
                        // A battery level of 0 is shown as a dash; any other value, e.g. 57,
                        // becomes "57" followed by a half-size percent sign.
                        if (battery == 0) {
                            textViewBattery.setText("-");
                        } else {
                            StyledBuilder builder = new StyledBuilder(String.valueOf(battery)).appendWithSpan("%", new RelativeSizeSpan(0.5f));
                            textViewBattery.setText(builder);
                        }

                        // Each bucket includes its upper bound: 15 gives battery10, 16 gives
                        // battery25, 80 gives battery75 and 81 gives battery100. A level of 0 or
                        // below leaves the layout's default icon.
                        if (battery > 0 && battery <= 15) {
                            imageViewBattery.setImageResource(R.drawable.battery10);
                        } else if (battery > 15 && battery <= 30) {
                            imageViewBattery.setImageResource(R.drawable.battery25);
                        } else if (battery > 30 && battery <= 60) {
                            imageViewBattery.setImageResource(R.drawable.battery50);
                        } else if (battery > 60 && battery <= 80) {
                            imageViewBattery.setImageResource(R.drawable.battery75);
                        } else if (battery > 80) {
                            imageViewBattery.setImageResource(R.drawable.battery100);
                        }

                        //sleep
                        if (finalUserPreferences.isB7Enabled() || finalUserPreferences.getB6Value() == 99) {
                            // When isB7Enabled() is true or getB6Value() is 99, the sleep slot
                            // shows calories with the calories icon instead of sleep.
                            DayStatsHelper.CalorieBalance balance = DayStatsHelper.getInstance().computeTodayBalance(context);
                            int totalCaloriesBurned = balance.intake;
                            // Sums goal, remaining and burned from today's balance: goal 2000,
                            // remaining 300 and burned 450 display 2750. The other setting shows
                            // intake instead.
                            int remaining = balance.goal + balance.remaining + balance.burned;

                            imageViewSleep.setImageResource(R.drawable.calories);

                            if (finalUserPreferences.showTotalCalories()) {
                                textViewSleep.setText(String.valueOf(remaining));
                            } else {
                                textViewSleep.setText(String.valueOf(totalCaloriesBurned));
                            }
                        } else {
                            // A missing current sleep record shows a dash.
                            Sleep sleep = SleepHelper.getInstance().findCurrentSleep(context.getApplicationContext());
                            if (sleep == null) {
                                textViewSleep.setText("-");
                            } else {
                                SpannableStringBuilder span = UiUtils.formatDurationSpan(context, sleep.getTotalMinutes(finalUserPreferences.isShortFormat()), true);
                                // The formatted span is kept when its plain text is at most 7
                                // characters. Text of 8 or more characters is replaced by the
                                // output of AppUtils.formatSleepDuration for the same minutes.
                                textViewSleep.setText(span.toString().length() > 7 ? SpannableStringBuilder.valueOf(AppUtils.formatSleepDuration(context, sleep.getTotalMinutes(finalUserPreferences.isShortFormat()))) : span);
                            }
                        }

                        //steps
                        textViewSteps.setText(String.valueOf(totalStepsInApp));

                        //heart
                        int heartRate = statsRepository.getLatestHeartRate();
                        // Unlike battery, heart rate is shown even when it is 0, followed by the
                        // bpm suffix at half size.
                        StyledBuilder builder = new StyledBuilder(String.valueOf(heartRate)).appendWithSpan(context.getString(R.string.heart_bpm), new RelativeSizeSpan(0.5f));
                        textViewHeart.setText(builder);

                        //desc
                        String desc = context.getString(R.string.battery) + ": " + battery + "%" + context.getString(R.string.steps) + ": " + totalStepsInApp + context.getString(R.string.main_tab_sleep) + ": " + textViewSleep.getText() + context.getString(R.string.main_tab_heart_monitor) + ": " + textViewHeart.getText();
                        // The description reads the sleep and heart text back from the views, so
                        // it matches whichever sleep or calorie variant was drawn; it is set only
                        // in this branch.
                        rv.setContentDescription(R.id.imageViewRoot, desc);
                    }

                    // Tints reach only the steps, sleep and heart icons; the battery icon keeps
                    // its own drawable colours in every theme. Themes 0 and 2 use black.
                    if (theme == 0 || theme == 2) {
                        imageViewSteps.setColorFilter(ContextCompat.getColor(context, R.color.black));
                        imageViewSleep.setColorFilter(ContextCompat.getColor(context, R.color.black));
                        imageViewHeart.setColorFilter(ContextCompat.getColor(context, R.color.black));

                        textViewBattery.setTextColor(ContextCompat.getColor(context, R.color.black));
                        textViewSteps.setTextColor(ContextCompat.getColor(context, R.color.black));
                        textViewSleep.setTextColor(ContextCompat.getColor(context, R.color.black));
                        textViewHeart.setTextColor(ContextCompat.getColor(context, R.color.black));
                    } else if (theme == 3) {
                        // Theme 3 hands icon tints and text colours to ThemeHelper.
                        ThemeHelper.getInstance().applyIconTints(context, imageViewSteps, imageViewSleep, imageViewHeart);
                        ThemeHelper.getInstance().applyTextColor(context, textViewBattery, textViewSteps, textViewSleep, textViewHeart);
                    } else {
                        // Theme 1 and any unknown theme value use white icons and text.
                        imageViewSteps.setColorFilter(ContextCompat.getColor(context, R.color.white));
                        imageViewSleep.setColorFilter(ContextCompat.getColor(context, R.color.white));
                        imageViewHeart.setColorFilter(ContextCompat.getColor(context, R.color.white));

                        textViewBattery.setTextColor(ContextCompat.getColor(context, R.color.white));
                        textViewSteps.setTextColor(ContextCompat.getColor(context, R.color.white));
                        textViewSleep.setTextColor(ContextCompat.getColor(context, R.color.white));
                        textViewHeart.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }

                    // The bitmap size is fixed at 243 by 60 dp, converted to pixels, whatever size
                    // the widget has on the home screen.
                    int width = AppUtils.dpToPx(context, 243f);
                    int height = AppUtils.dpToPx(context, 60f);

                    // A detached view has no size until it is measured and laid out; drawing
                    // before these calls would give an empty bitmap.
                    view.measure(width, height);
                    view.layout(0, 0, width, height);

                    // ARGB_8888 keeps the alpha channel, so transparent backgrounds from themes 2
                    // and 3 stay see-through on the home screen.
                    Bitmap ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(ret);
                    view.draw(c);

                    // Only this bitmap reaches the home screen inside the RemoteViews; the
                    // inflated view is discarded.
                    rv.setImageViewBitmap(R.id.imageViewRoot, ret);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes every dashboard instance at once. A new thread lists the instance ids and builds
     * views only if at least one id exists, then posts a single updateAppWidget by component to
     * the main looper. Failures at either stage are swallowed.
     */
    public static void requestUpdate(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, DashboardWidget.class));
                    if (appWidgetIds != null && appWidgetIds.length != 0) {
                        final RemoteViews remoteViews = getDefaultViews(context);
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ComponentName thisWidget = new ComponentName(context, DashboardWidget.class);
                                    AppWidgetManager manager = AppWidgetManager.getInstance(context);
                                    manager.updateAppWidget(thisWidget, remoteViews);
                                } catch (Throwable e) {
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
     * Per-instance path: each call starts its own thread running a DashboardUpdateTask, so several
     * ids render in parallel, each with its own RemoteViews.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        new Thread(new DashboardUpdateTask(context, appWidgetManager, appWidgetId)).start();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Runs on the broadcast's thread; rendering is pushed to background threads, so this
        // returns at once.
        for (int i : appWidgetIds) {
            updateWidget(context, appWidgetManager, i);
        }
    }

    @Override
    public void onEnabled(Context context) {
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // On first placement the bare layout is pushed to all instances with no click intent
            // or bitmap; content arrives with the next onUpdate or requestUpdate.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_dashboard);
            ComponentName thisWidget = new ComponentName(context.getPackageName(), DashboardWidget.class.getName());
            manager.updateAppWidget(thisWidget, remoteViews);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisabled(Context context) {
    }
}
