/*
 * Routes widget-related broadcast actions to the matching widget classes. Each broadcast is
 * handled on a new thread. That thread first compares the ByteTables status with statusCode(16)
 * and drops the action on mismatch. Timestamps in the receiver's fields throttle repeated redraws
 * per widget kind. Loading indicators are cleared before the throttle check. The update-all action
 * redraws every widget kind without throttling.
 */
package com.mc.xiaomi1.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config2.AppConfig;

import app.tables4.ByteTables;

public class WidgetReceiver extends BroadcastReceiver {
    /**
     * Millisecond timestamps of each kind's last redraw in this receiver instance. They start at
     * 0, so the first matching broadcast always passes its throttle.
     */
    public long lastStepsUpdate;
    public long lastCaloriesUpdate;
    public long lastSleepUpdate;
    public long lastBatteryUpdate;
    public long lastHeartRateUpdate;
    public long lastDashboardUpdate;

    /**
     * Matches the same eight actions that onReceive dispatches on. It only tests the string and
     * triggers nothing.
     */
    public static boolean isWidgetAction(String action) {
        return "60bbfa90-a632-4424-b241-c968d4e8e9ec".equals(action) ||
                AppConfig.ACTION_SLEEP_UPDATE.equals(action) ||
                "a8c917b5-549d-4e24-a7d0-8cf550d5c671".equals(action) ||
                "4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action) ||
                "6df58f55-d07e-413c-bdf8-7189896169b1".equals(action) ||
                AppConfig.ACTION_UPDATE_ALL_WIDGETS.equals(action) ||
                "6ac89796-deec-4c45-8cce-0bdbc55e86fe".equals(action) ||
                AppConfig.ACTION_WORKOUT_UPDATE.equals(action);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();
        // A null action can match nothing below, so the method returns before starting a thread.
        if (action == null) {
            return;
        }
        try {
            // The work runs on a new thread. Any Throwable inside is printed and ends that thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean isAllowed = ByteTables.getInstance().getStatus(context) == ByteTables.statusCode(16);
                        if (!isAllowed) {
                            return;
                        }

                        // All five device-data actions redraw the dashboard without a throttle.
                        if ("60bbfa90-a632-4424-b241-c968d4e8e9ec".equals(action) ||
                                AppConfig.ACTION_SLEEP_UPDATE.equals(action) ||
                                "a8c917b5-549d-4e24-a7d0-8cf550d5c671".equals(action) ||
                                "4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action) ||
                                "6df58f55-d07e-413c-bdf8-7189896169b1".equals(action)) {
                            lastDashboardUpdate = System.currentTimeMillis();
                            DashboardWidget.requestUpdate(context.getApplicationContext());
                        }

                        if ("6ac89796-deec-4c45-8cce-0bdbc55e86fe".equals(action)) {
                            SwitchModeWidget.updateAllInBackground(context.getApplicationContext());
                        }
                        if ("60bbfa90-a632-4424-b241-c968d4e8e9ec".equals(action)) {
                            if ("60bbfa90-a632-4424-b241-c968d4e8e9ec".equals(action)) {
                                StepsWidget.onRefreshDone(context);
                                CaloriesWidget.finishRefresh(context);
                            }

                            // Steps redraw at most once per 3 s and calories at most once per 2
                            // min. With lastStepsUpdate at 8000, a broadcast at 10000 is skipped
                            // and one at 11001 redraws.
                            if (System.currentTimeMillis() - lastStepsUpdate > 3000) {
                                StepsWidget.updateAllInBackground(context.getApplicationContext());
                                lastStepsUpdate = System.currentTimeMillis();
                            }

                            if (System.currentTimeMillis() - lastCaloriesUpdate > 2 * 60_000) {
                                CaloriesWidget.updateAllWidgets(context.getApplicationContext());
                                lastCaloriesUpdate = System.currentTimeMillis();
                            }
                        }
                        // Loading stops first, so it clears even when the redraw is throttled. A
                        // second sleep broadcast within 1 s returns from the thread without
                        // redrawing.
                        if (AppConfig.ACTION_SLEEP_UPDATE.equals(action)) {
                            SleepWidget.stopLoading(context);

                            if (System.currentTimeMillis() - lastSleepUpdate < 1000) {
                                return;
                            }
                            lastSleepUpdate = System.currentTimeMillis();

                            SleepWidget.refreshAllAsync(context.getApplicationContext());
                        }
                        // Same pattern as sleep: the refresh state is finished before the 1 s
                        // throttle can return early.
                        if ("a8c917b5-549d-4e24-a7d0-8cf550d5c671".equals(action)) {
                            BatteryWidget.finishRefresh(context);

                            if (System.currentTimeMillis() - lastBatteryUpdate < 1000) {
                                return;
                            }
                            lastBatteryUpdate = System.currentTimeMillis();

                            BatteryWidget.updateAllWidgets(context.getApplicationContext());
                        }
                        // Both heart-rate actions share one 1 s throttle, but only the first of
                        // them clears the loading state.
                        if ("4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action) ||
                                "6df58f55-d07e-413c-bdf8-7189896169b1".equals(action)) {
                            if ("4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action)) {
                                HeartRateWidget.clearLoading(context);
                            }

                            if (System.currentTimeMillis() - lastHeartRateUpdate < 1000) {
                                return;
                            }
                            lastHeartRateUpdate = System.currentTimeMillis();

                            HeartRateWidget.requestUpdate(context.getApplicationContext());
                        }
                        // The intent goes to WorkoutStartWidget before all its instances are
                        // redrawn.
                        if (AppConfig.ACTION_WORKOUT_UPDATE.equals(action)) {
                            WorkoutStartWidget.handleAction(context, intent);
                            WorkoutStartWidget.updateAllWidgets(context.getApplicationContext());
                        }

                        // Redraws every widget kind regardless of the timestamps and without
                        // updating them.
                        if (AppConfig.ACTION_UPDATE_ALL_WIDGETS.equals(action)) {
                            DashboardWidget.requestUpdate(context.getApplicationContext());
                            SwitchModeWidget.updateAllInBackground(context.getApplicationContext());
                            StepsWidget.updateAllInBackground(context.getApplicationContext());
                            CaloriesWidget.updateAllWidgets(context.getApplicationContext());
                            SleepWidget.refreshAllAsync(context.getApplicationContext());
                            BatteryWidget.updateAllWidgets(context.getApplicationContext());
                            HeartRateWidget.requestUpdate(context.getApplicationContext());

                            WorkoutStartWidget.updateAllWidgets(context.getApplicationContext());
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }).start();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
