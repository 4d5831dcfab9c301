/*
 * Routes a scheduled broadcast to app work according to its integer "type" extra. onReceive passes
 * three gates, then takes a wake lock and runs the routing on a new thread. Most branches build an
 * intent through AppUtils and send it, while some call the weather, settings or call helpers
 * directly. Exact codes are tested before the thousand-wide ranges, and a final branch takes any
 * other non-negative code. Each range test is a static testRange method that delegates to an
 * instance isInRange check.
 */
package com.mc.xiaomi1.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config2.AppConfig;
import app.config2.Constants;

import app.tables.WeatherManager;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.ui.assistant.tasker.ActivityWakeUpAlarmStartedEvent;

import app.plugin.AppUtils;

import app.broadcast.CallManager;
import app.broadcast.WakeLocker;

public class RemindReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The gates run in order: an intent AppUtils rejects, the app-wide ignoreBroadcasts flag,
        // or BaseService not running each ends the call before any wake lock is taken.
        if (AppUtils.shouldIgnore(intent)) {
            return;
        } else if (ApplicationMC.ignoreBroadcasts) {
            return;
        } else if (!isServiceRunning(context)) {
            return;
        } else {
            // The wake lock is taken on the receiver's thread before the worker starts, so the
            // device cannot sleep in the gap; the worker releases it as its last step.
            WakeLocker.acquireWakeLock(context);
            // The routing runs off the receiver's thread so onReceive returns at once; context and
            // intent are captured as finals for the Runnable.
            Thread thread = new Thread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // A missing extra reads as -100, which matches no branch, not even the type >=
                    // 0 one, so the worker only releases the wake lock.
                    int type = intent.getIntExtra("type", -100);
                    if (type == 2) {
                        Intent serviceIntent = AppUtils.createIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                        serviceIntent.putExtra("checkConnected", 1);
                        serviceIntent.putExtra("fromAlarm", true);
                        AppUtils.dispatchIntent(context, serviceIntent);
                    } else if (type == 56) {
                        Intent serviceIntent = AppUtils.createIntent("4148cf14-f03e-4f27-916c-9cd4d404ef50");
                        // snoozeMode is passed through and is false when absent; the same incoming
                        // intent is also forwarded through FireReceiver with the wake-up text, and
                        // the alarm-started event is fired.
                        serviceIntent.putExtra("snoozeMode", intent.getBooleanExtra("snoozeMode", false));
                        AppUtils.dispatchIntent(context, serviceIntent);
                        FireReceiver.forwardBroadcast(context, intent, Constants.Texts.getWakeUpText());
                        ActivityWakeUpAlarmStartedEvent.Companion.trigger(context);
                    } else if (type == 4) {
                        UserPreferences.getInstance(context);
                        Intent serviceIntent = AppUtils.createIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                        serviceIntent.putExtra("checkConnected", 0);
                        // Intent extras keep one value per key, so this second put replaces the 0
                        // above: checkConnected is 1 only when wakeUpLatency is true.
                        if (intent.getBooleanExtra("wakeUpLatency", false)) {
                            serviceIntent.putExtra("checkConnected", 1);
                        }
                        AppUtils.dispatchIntent(context, serviceIntent);
                    } else if (type == 5) {
                        AppUtils.dispatchAction(context, "efc10361-35af-4bcf-b0ae-93530b14d1a4");
                    } else if (RemindReceiver.testRange7000(RemindReceiver.this, type)) {
                        Intent serviceIntent = AppUtils.createIntent("377ac2ff-1a6d-4d00-a78e-f3742684f03b");
                        serviceIntent.putExtra("name", intent.getStringExtra("reminder"));
                        AppUtils.dispatchIntent(context, serviceIntent);
                    } else if (type == 41) {
                        AppUtils.dispatchAction(context, AppConfig.scheduledAction);
                    } else if (type == 42) {
                        // The snooze end time is cleared to 0 before the follow-up action is sent.
                        UserPreferences.getInstance(context).setSnoozeEndTime(0L);
                        AppUtils.dispatchAction(context, "0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
                    } else if (type == 11) {
                        AppUtils.dispatchAction(context, "a3d650c2-4af1-4805-bc60-b71e6db0f765");
                    } else if (type == 12) {
                        Intent serviceIntent = AppUtils.createIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
                        serviceIntent.putExtra("optimizeMode", true);
                        AppUtils.dispatchIntent(context, serviceIntent);
                    } else if (type == 13) {
                        Intent serviceIntent = AppUtils.createIntent("3a77e6fd-55b8-4fcf-91be-c68ec57617e2");
                        // timerNumber is 1 when the extra is absent.
                        serviceIntent.putExtra("timerNumber", intent.getIntExtra("timerNumber", 1));
                        AppUtils.dispatchIntent(context, serviceIntent);
                    } else if (type == 30) {
                        Intent serviceIntent = AppUtils.createIntent("c76c9f65-1e7a-473b-84c7-cad3d338c765");
                        AppUtils.dispatchIntent(context, serviceIntent);
                    } else if (type == 16) {
                        AppUtils.dispatchAction(context, "e1404245-18e9-462d-8434-5bb13f6ef4ac");
                    } else if (type == 17) {
                        AppUtils.dispatchAction(context, "1d4a4264-4550-4bf9-b7fa-7019f967054d");
                    } else if (RemindReceiver.testRange6000(RemindReceiver.this, type)) {
                        Intent serviceIntent = AppUtils.createIntent("4b98eb04-9c5c-4f22-bdb2-4a63165d48f6");
                        serviceIntent.putExtra("num", intent.getIntExtra("alarmNum", 0));
                        AppUtils.dispatchIntent(context, serviceIntent);
                    } else if (RemindReceiver.testRange5000(RemindReceiver.this, type)) {
                        Intent serviceIntent = AppUtils.createIntent("d96bf359-490b-4034-8d93-4d27a0913ce3");
                        serviceIntent.putExtra("timerID", intent.getIntExtra("timerID", 0));
                        AppUtils.dispatchIntent(context, serviceIntent);
                    } else if (type == 22) {
                        AppUtils.dispatchAction(context, "ebf80051-bb70-4fab-b4f8-544cd12f22ef");
                    } else if (type == 33) {
                        Intent serviceIntent = AppUtils.createIntent("e8548d59-d580-4cb0-be53-6204fe2d1d65");
                        AppUtils.dispatchIntent(context, serviceIntent);
                    } else if (type == 38) {
                        // Resets the counter that type 43 advances, then cancels and reschedules
                        // the weather refresh.
                        SettingsStore.instance.setCounter(0L);
                        WeatherManager.getInstance().onRefreshCancelled(context);
                        WeatherManager.getInstance().scheduleRefresh(context);
                    } else if (type == 39) {
                        WeatherManager.getInstance().scheduleCurrentRefresh(context);
                        AppUtils.dispatchAction(context, "ca06705b-bdbb-4d83-af77-204241b72a4e");
                    } else if (type == 43) {
                        // The refresh is retried only while the counter read back is at most 2.
                        // After a type 38 reset, the first two type 43 broadcasts bring it to 1
                        // and 2 and reschedule; the third sees 3 and does nothing.
                        SettingsStore.instance.incrementCounter();
                        if (SettingsStore.instance.getCounter() <= 2L) {
                            WeatherManager.getInstance().onRefreshCancelled(context);
                            WeatherManager.getInstance().scheduleRefresh(context);
                        }
                    } else if (RemindReceiver.testRange9000(RemindReceiver.this, type)) {
                        Intent serviceIntent = AppUtils.createIntent("97a6410c-8769-4915-89dc-728bf7cd50ef");
                        serviceIntent.putExtra("reminderID", intent.getStringExtra("reminderID"));
                        serviceIntent.putExtra("autoSet", intent.getBooleanExtra("autoSet", false));
                        AppUtils.dispatchIntent(context, serviceIntent);
                    } else if (RemindReceiver.testRange8000(RemindReceiver.this, type)) {
                        Intent serviceIntent = AppUtils.createIntent("7d4b8f65-0f13-40c9-a358-4b5022ee24c4");
                        serviceIntent.putExtra("reminderID", intent.getStringExtra("reminderID"));
                        AppUtils.dispatchIntent(context, serviceIntent);
                    } else if (type == 45) {
                        // The static helper is released and then cleared, so a repeated type 45
                        // finds null and does nothing.
                        if (BaseService.notifyHelper != null) {
                            BaseService.notifyHelper.release();
                            BaseService.notifyHelper = null;
                        }
                    } else if (type == 46) {
                        AppUtils.dispatchAction(context, "cae25663-30a1-4a91-91d4-08bccc36d6a0");
                    } else if (type == 55) {
                        Intent serviceIntent = AppUtils.createIntent("6eee4bc7-fa69-46e9-a2d4-2a85178be895");
                        String key = "4436627f-408a-43f1-a12b-983c5b501c01";

                        serviceIntent.putExtra(key, 3);
                        AppUtils.dispatchIntent(context, serviceIntent);
                    } else if (type == 57) {
                        AppUtils.dispatchAction(context, "21159446-1bc4-4334-9708-a5c89eb34f2c");
                    } else if (type == 58) {
                        CallManager.getInstance(context).rejectCallWithSms(context, false);
                    } else if (type >= 0) {
                        AppUtils.dispatchAction(context, "48719a3b-c475-45d0-b9f0-608369ff9891");
                    }
                    // Runs after every branch, including the case where no branch matched.
                    WakeLocker.releaseWakeLock(context);
                }
            });
            thread.start();
        }
    }

    public final boolean isServiceRunning(Context context) {
        // "activity" is the ActivityManager service name; when that lookup gives null, the check
        // reports the service as running, so the broadcast is still handled.
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        if (manager == null) {
            return true;
        }
        // Integer.MAX_VALUE asks for every running service; entries are matched by BaseService's
        // fully qualified class name, and null entries are skipped.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service != null && service.service != null && BaseService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public final boolean isInRange7000(int type) {
        // The range checks are half-open, with the lower bound included and the upper bound
        // excluded, so 8000 falls in the 8000 range and not the 7000 one.
        return type >= 7000 && type < 8000;
    }

    public final boolean isInRange8000(int type) {
        return type >= 8000 && type < 9000;
    }

    public final boolean isInRange9000(int type) {
        return type >= 9000 && type < 10000;
    }

    public final boolean isInRange6000(int type) {
        return type >= 6000 && type < 7000;
    }

    public final boolean isInRange5000(int type) {
        return type >= 5000 && type < 6000;
    }

    /**
     * Static bridge called by the worker thread's anonymous Runnable, which passes in the
     * enclosing receiver instance.
     */
    public static boolean testRange7000(RemindReceiver remindReceiver, int type) {
        return remindReceiver.isInRange7000(type);
    }

    public static boolean testRange8000(RemindReceiver remindReceiver, int type) {
        return remindReceiver.isInRange8000(type);
    }

    public static boolean testRange9000(RemindReceiver remindReceiver, int type) {
        return remindReceiver.isInRange9000(type);
    }

    public static boolean testRange6000(RemindReceiver remindReceiver, int type) {
        return remindReceiver.isInRange6000(type);
    }

    public static boolean testRange5000(RemindReceiver remindReceiver, int type) {
        return remindReceiver.isInRange5000(type);
    }
}
