/*
 * Starts (type 11) or ends (type 10) a workout session, updating UserPreferences and its workout
 * options and driving the connection, alarms, location tracking and TTS around it. Starting clears
 * the workout counters, copies the intent's WorkoutSettings and, unless the options are dual mode
 * or locked, sets Bluetooth LE and an interval from the settings' level. Ending reverses this,
 * restoring the default Bluetooth LE and interval and cancelling the timer and display alarms.
 * Afterwards, for any type, preferences are pushed again, the thread sleeps four seconds and the
 * mode is flushed before workout progress is triggered. Nothing runs without a connection or while
 * the service is suspended.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.ApplicationMC;
import com.xiaomi.helper.ReminderHelper;
import com.xiaomi.helper.TtsManager;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.WorkoutSettings;

import java.util.Date;

import app.tables4.ByteTables;

public class HandleWorkoutStateRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public HandleWorkoutStateRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(this.handler.service) != null && !ApplicationMC.isServiceSuspended()) {
            // 11 starts a workout, 10 ends it
            int type = this.intent.getIntExtra("type", 0);
            // The reconnect delay is reset for every type, before any branch runs.
            BaseService.getConnection(this.handler.service).reconnect.resetCurrentDelay();
            UserPreferences prefs = UserPreferences.getInstance(this.handler.service.getApplicationContext());
            if (type == 11) {
                // The counters are cleared before the settings are read, so a start intent without
                // "workout" still leaves the workout marked active with zeroed counters when it
                // returns below.
                prefs.setWorkoutActive(true);
                prefs.getWorkoutOptions().setMarked(false);
                prefs.getWorkoutOptions().setElapsedBase(0);
                prefs.getWorkoutOptions().setAccumulatedSeconds(0);
                WorkoutSettings settings = (WorkoutSettings) this.intent.getParcelableExtra("workout");
                if (settings != null) {
                    prefs.getWorkoutOptions().copyFrom(this.handler.service.getApplicationContext(), settings);
                    prefs.setIrTime(settings.getStartTimestamp());
                    // The same ByteTables check guards the end branch; the reminder helper gets 8
                    // here and 9 on end.
                    if (ByteTables.getInstance2().initFromContext(this.handler.service.getApplicationContext()) == ByteTables.tableByte(57)) {
                        ReminderHelper.triggerTasker(this.handler.service.getApplicationContext(), 8);
                    }
                    // Dual mode only pushes preferences, and locked options keep the current
                    // Bluetooth LE and interval. Otherwise levels 1, 2 and 3 map to intervals 1,
                    // 60 and 600, and any other level leaves the interval unchanged.
                    if (prefs.getWorkoutOptions().isDualMode()) {
                        BaseService.triggerPreferencesUpdate(this.handler.service);
                    } else if (!prefs.getWorkoutOptions().isLocked()) {
                        prefs.setBluetoothLe(true);
                        if (settings.getLevel() == 1) {
                            prefs.setInterval(1);
                        } else if (settings.getLevel() == 2) {
                            prefs.setInterval(60);
                        } else if (settings.getLevel() == 3) {
                            prefs.setInterval(600);
                        }
                    }
                    WorkoutSessionHelper.getInstance().recalculateHeartStats(this.handler.service.getApplicationContext(), false);
                    // The session helper singleton becomes the connection's zone manager after its
                    // heart stats have been recalculated.
                    BaseService.getConnection(this.handler.service).zoneManager = WorkoutSessionHelper.getInstance();
                    // Connected workouts only push preferences; the rest of the setup (location,
                    // session reset, split timer, display timer, TTS) runs only when not
                    // connected.
                    if (prefs.getWorkoutOptions().isConnected()) {
                        BaseService.triggerPreferencesUpdate(this.handler.service);
                    } else {
                        if (prefs.getWorkoutOptions().isAutoPaused()) {
                            BaseService.triggerLocationService(this.handler.service, prefs.getWorkoutOptions().getLevelValue(), false);
                        }
                        if (BaseService.getConnection(this.handler.service) != null) {
                            BaseService.getConnection(this.handler.service).resetSession(prefs);
                        }
                        // The split timer alarm needs both a split and a positive timeout in
                        // seconds; the display timer likewise needs the wheel and a positive
                        // reminder in minutes.
                        if (prefs.getWorkoutOptions().hasSplit() && prefs.getWorkoutOptions().getTimeoutSeconds() > 0) {
                            BaseService.triggerTimerAlarm(this.handler.service, 1, true);
                        }
                        if (prefs.getWorkoutOptions().hasWheel() && prefs.getWorkoutOptions().getReminderMinutes() > 0) {
                            BaseService.triggerDisplayTimer(this.handler.service);
                        }
                        if (prefs.getWorkoutOptions().hasAnyFeature()) {
                            TtsManager.getInstance().initTts(this.handler.service.getApplicationContext());
                        }
                    }
                } else {
                    // Without settings the start returns here, skipping the final preferences
                    // push, the sleep and the flush.
                    return;
                }
            } else if (type == 10) {
                if (ByteTables.getInstance2().initFromContext(this.handler.service.getApplicationContext()) == ByteTables.tableByte(57)) {
                    ReminderHelper.triggerTasker(this.handler.service.getApplicationContext(), 9);
                }
                if (prefs.getWorkoutOptions().isDualMode() && BaseService.getConnection(this.handler.service).mode != null) {
                    BaseService.getConnection(this.handler.service).mode.cancel();
                }
                if (!prefs.getWorkoutOptions().isConnected()) {
                    // The mode sync runs on a new thread so this runnable does not wait for it,
                    // and only for unlocked options with level value 1.
                    if (!prefs.getWorkoutOptions().isLocked() && prefs.getWorkoutOptions().getLevelValue() == 1) {
                        new Thread(new Runnable() {
                            public void run() {
                                BaseService.getConnection(handler.service).mode.sync();
                            }
                        }).start();
                    }
                    if (prefs.getWorkoutOptions().isAutoPaused()) {
                        BaseService.triggerLocationTracking(this.handler.service);
                    }
                }
                // The hidden flag is cleared only while a wake lock is held, and that lock is
                // released together with it.
                if (BaseService.getWakeLock(this.handler.service) != null) {
                    prefs.getWorkoutOptions().setHidden(false);
                    BaseService.releaseWakeLockFor(this.handler.service);
                }
                prefs.setWorkoutActive(false);
                prefs.setModifiedAt(new Date().getTime());
                prefs.getWorkoutOptions().setMarked(false);
                prefs.getWorkoutOptions().setElapsedBase(0);
                prefs.getWorkoutOptions().setAccumulatedSeconds(0);
                prefs.setModifiedAt(new Date().getTime());
                // Restores the default Bluetooth LE and interval that the start branch may have
                // overridden.
                prefs.setBluetoothLe(prefs.isBluetoothLeDefault());
                prefs.setInterval(prefs.getDefaultInterval());
                BaseService.getConnection(this.handler.service).resetFromSettings();
                BaseService.cancelTimerAlarms(this.handler.service);
                BaseService.cancelWorkoutDisplayAlarm(this.handler.service);
                BaseService.triggerPreferencesUpdate(this.handler.service);
                // After the reset, connected workouts start a sync; otherwise TTS is released when
                // any feature could have started it.
                if (prefs.getWorkoutOptions().isConnected()) {
                    BaseService.getConnection(this.handler.service).startSync(false, false, true);
                } else if (prefs.getWorkoutOptions().hasAnyFeature()) {
                    TtsManager.getInstance().release(this.handler.service.getApplicationContext());
                }
            }
            // Reached by every type except a start without settings, including types other than 10
            // and 11.
            BaseService.triggerPreferencesUpdate(this.handler.service);
            try {
                // Waits four seconds before flushing the mode; an interrupt only cuts the wait
                // short, and the flush still runs.
                Thread.sleep(4000);
            } catch (InterruptedException e) {
            }
            BaseService.getConnection(this.handler.service).mode.flush();
            BaseService.triggerWorkoutProgress(this.handler.service);
        }
    }
}
