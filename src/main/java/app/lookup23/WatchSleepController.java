/*
 * Links a watch to the sleep-tracking app. It relays alarm, snooze, dismiss and tracking actions
 * as broadcasts through SleepAppIntents, and schedules alarms either on the phone or, through the
 * host BleConnectionManager, on the watch. Sensor samples pass through onSamples and addSample,
 * which turn each pair of consecutive samples into movement values held in pending lists.
 * flushData folds those values into one sum/min/max/maxRaw row and broadcasts the rows once
 * batchSize of them exist. Heart-rate readings are throttled and sent in groups of four. Short
 * alarms run through wakeRunnable on a main-looper Handler, and stopVibration clears every
 * callback pending on it.
 */
package app.lookup23;

import static app.lookup23.SleepAppIntents.sendActionToSleepApp;
import static app.lookup23.SleepAppIntents.sendToSleepApp;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;

import app.tables3.WrapperAction;
import app.config2.Constants;
import app.logging.FileLogger;
import app.model3.SensorSample;
import app.tables4.ByteTables;
import app.plugin.AppUtils;
import app.lookup3.DeviceFeatureUtils;
import app.lookup3.NotificationSender;
import app.lookup3.WatchSyncHandler;

import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.receiver.RemindReceiver;
import com.mc.xiaomi1.ui.assistant.tasker.SensorDataTriggerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WatchSleepController {

    public static final String TAG = "c";

    /**
     * Only wakeRunnable is posted here; stopVibration removes all pending callbacks and messages.
     */
    public final Handler handler;

    public boolean alarmActive = false;
    public boolean trackingActive = false;
    public boolean vibrating = false;
    public boolean snoozed = false;
    public boolean alarmArmed = false;
    /**
     * snoozeFromWatch and dismissFromWatch accept actions within 240000 ms of this time;
     * scheduleQuickAlarm sets it to 0, which closes that window.
     */
    public long alarmTime;
    /**
     * Shared by snooze and dismiss, so either one blocks both for 10 s.
     */
    public long lastWatchActionTime;
    /**
     * A value of 2, or 4 and above, makes addSample record movement even when a sample is not
     * valid.
     */
    public byte motionState;
    /**
     * addHeartValue ignores readings that arrive within 60000 ms of this time.
     */
    public long lastHeartValueTime;

    /**
     * Set by flushData; flushDataIfDue waits 9999 ms after it. Its initial value of 0 lets the
     * first check flush.
     */
    public long lastUpdateTime;
    public int counter;

    /**
     * Accepted readings wait here until four are collected.
     */
    public ArrayList<Float> heartValues = new ArrayList<>();

    /**
     * Number of rows per DATA_UPDATE broadcast; with the default of 1, every flush sends.
     */
    public int batchSize = 1;

    /**
     * These four lists run in parallel: each flushData call appends one element to every list, and
     * all four are cleared together, which keeps their indices aligned.
     */
    public ArrayList<Float> sumValues = new ArrayList<>();
    public ArrayList<Float> minValues = new ArrayList<>();
    public ArrayList<Float> maxValues = new ArrayList<>();
    public ArrayList<Float> maxRawValues = new ArrayList<>();

    /**
     * Movement values since the last flush, one per pair of consecutive samples.
     */
    public ArrayList<Double> pendingValues = new ArrayList<>();
    public ArrayList<Double> pendingMaxValues = new ArrayList<>();

    /**
     * Baseline for the next movement value; setAlarmActive clears it, so the next sample becomes a
     * new baseline without adding a value.
     */
    public SensorSample lastSample;
    public boolean forced = false;

    public static WatchSleepController instance;

    public static WatchSleepController getInstance() {
        return instance;
    }

    /**
     * Only the first notification from that package is checked; a missing service or no
     * notifications gives false.
     */
    public static boolean isSleepNotificationOngoing() {
        NotificationService service = NotificationService.getInstance();
        if (service != null) {
            List<StatusBarNotification> notificationSleep = service.findAllByPackage("com.urbandroid.sleep");
            if (notificationSleep != null && notificationSleep.size() > 0 && notificationSleep.get(0).isOngoing()) {
                return true;
            }
        }
        return false;
    }

    public void setAlarmActive(boolean alarmActive) {
        this.alarmActive = alarmActive;
        alarmArmed = false;
        lastSample = null;
    }

    public void setVibrating(boolean vibrating) {
        this.vibrating = vibrating;
    }

    /**
     * Each construction replaces the static instance, so getInstance returns null until one
     * exists.
     */
    public WatchSleepController(BleConnectionManager host) {
        this.host = host;
        handler = new Handler(Looper.getMainLooper());
        instance = this;
    }

    public final BleConnectionManager host;

    public boolean snoozeFromWatch() {
        // Example: with alarmTime at 07:00, a call at 07:03 passes and one at 06:55 does not; a
        // second call within 10 s returns false.
        if (Math.abs(System.currentTimeMillis() - alarmTime) < 4*60*1000 && System.currentTimeMillis() - lastWatchActionTime > 10000) {
            stopVibration();
            sendActionToSleepApp(host.getAppContext(), "com.urbandroid.sleep.watch.SNOOZE_FROM_WATCH");
            lastWatchActionTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public boolean dismissFromWatch() {
        if (Math.abs(System.currentTimeMillis() - alarmTime) < 4*60*1000 && System.currentTimeMillis() - lastWatchActionTime > 10000) {
            stopVibration();
            sendActionToSleepApp(host.getAppContext(), "com.urbandroid.sleep.watch.DISMISS_FROM_WATCH");
            lastWatchActionTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public void scheduleAlarm(int timeFromNow) {
        UserPreferences preferences = UserPreferences.getInstance(host.getAppContext());
        // When the phone-alarm preference holds and the ByteTables check matches, only a phone
        // alarm is set, one second later than requested, and vibration is not stopped.
        if (DeviceFeatureUtils.notifyConnected(host.getAppContext(), true)
                && preferences.isSleepAsAndroidAlarmOnPhone()
                && ByteTables.getInstance2().resolveValue(host.getAppContext()) == ByteTables.lookupFirst(0x49)) {
                AppUtils.setAlarm(host.getAppContext(), System.currentTimeMillis()+timeFromNow+1000, createAlarmIntent(host.getAppContext()), true);
            return;
        }
        // Removing earlier callbacks first leaves at most one pending wakeRunnable.
        stopVibration();
        // Example: 60000 ms runs on the handler, while 61000 ms goes to the watch as alarm slot
        // 18.
        if (timeFromNow < 61000) {
            handler.postDelayed(wakeRunnable, timeFromNow);
        } else {
            AlarmRecord alarm = UserPreferences.getInstance(host.getAppContext()).getConfigSlot18();
            alarm.setRepeatMask(0);
            alarm.setEnabled(false);
            alarm.setSnoozeMinutes(15);
            alarm.setTimeMillis(System.currentTimeMillis() + timeFromNow);
            alarm.setActive(true);
            alarmTime = alarm.getTimeMillis();
            host.setAlarm(alarm);
        }
    }


    public void startSleepTrack(Context context) {
        sendToSleepApp(context, new Intent("com.urbandroid.sleep.alarmclock.START_SLEEP_TRACK"));
    }

    public void startSleepTrackWithIdealAlarm(Context context) {
        sendToSleepApp(context, new Intent("com.urbandroid.sleep.alarmclock.START_SLEEP_TRACK_WITH_IDEAL_ALARM_ACTION"));
    }

    public void scheduleQuickAlarm() {
        // The phone branch only cancels the phone alarm. Otherwise the shared record is written as
        // inactive, one minute ahead, and sent to the watch.
        if (UserPreferences.getInstance(host.getAppContext()).isSleepAsAndroidAlarmOnPhone() && ByteTables.getInstance2().resolveValue(host.getAppContext()) == ByteTables.lookupFirst(0x0c)) {
            AppUtils.cancelAlarm(host.getAppContext(), createAlarmIntent(host.getAppContext()));
            return;
        }
        stopVibration();
        AlarmRecord alarm = UserPreferences.getInstance(host.getAppContext()).getConfigSlot18();
        alarm.setRepeatMask(0);
        alarm.setEnabled(false);
        alarm.setSnoozeMinutes(15);
        alarm.setTimeMillis(System.currentTimeMillis() + 60*1000);
        alarm.setActive(false);
        // With 0, the difference in the snooze/dismiss checks is far over 240000 ms, so watch
        // actions are refused.
        alarmTime = 0;
        host.setAlarm(alarm);
    }

    public void stopLullaby(Context context) {
        sendToSleepApp(context, new Intent("com.urbandroid.sleep.ACTION_LULLABY_STOP_PLAYBACK"));
    }

    public void stopSleepTrack(Context context) {
        sendToSleepApp(context, new Intent("com.urbandroid.sleep.alarmclock.STOP_SLEEP_TRACK"));
    }

    public void pauseTracking(Context context) {
        sendToSleepApp(context, new Intent("com.urbandroid.sleep.ACTION_PAUSE_TRACKING"));
    }

    public boolean isActive() {
        return isAlarmActive() || isTracking() || isSnoozed();
    }

    public boolean isSnoozed() {
        return snoozed;
    }

    public boolean isTracking() {
        return trackingActive;
    }

    public boolean isAlarmActive() {
        return alarmActive;
    }

    public boolean isAlarmOrVibrating() {
        return isAlarmActive() || vibrating;
    }

    public void snoozeAlarm(Context context) {
        sendToSleepApp(context, new Intent("com.urbandroid.sleep.alarmclock.ALARM_SNOOZE"));
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
        // Also marks the alarm active.
        this.alarmActive = true;
    }

    /**
     * A whole batch of rows waits for the sleep app (the batch is sent when the next row is made).
     */
    public boolean isFull() {
        return sumValues.size() >= batchSize;
    }

    public boolean isLastSampleStale() {
        // True when there is no sample or the last one is more than 30000 ms old.
        return lastSample == null || (lastSample != null && System.currentTimeMillis() - lastSample.getTimestamp() > 30000);
    }

    public void addHeartValue(int hr) {
        if (System.currentTimeMillis() - lastHeartValueTime < 60000) {
            FileLogger.writeLog(host.getAppContext(), TAG, "SaS - addHeartValue too many " + hr);
            return;
        }
        FileLogger.writeLog(host.getAppContext(), TAG, "SaS - addHeartValue " + hr);
        lastHeartValueTime = System.currentTimeMillis();
        heartValues.add((float) hr);
        // Four accepted readings are at least 60 s apart, so each batch covers at least 180 s.
        if (heartValues.size() >= 4) {
            Intent intent = new Intent("com.urbandroid.sleep.watch.HR_DATA_UPDATE");
            intent.putExtra("DATA", AppUtils.toFloatArray(heartValues));
            sendToSleepApp(host.getAppContext(), intent);
            FileLogger.writeLog(host.getAppContext(), TAG, "HR_DATA_UPDATE " + Arrays.toString(intent.getFloatArrayExtra("DATA")));
            heartValues.clear();
        }
    }

    /**
     * Every block is converted and passed through addSample as coming from the watch. While
     * tracking, the whole array is broadcast and the method returns before any flush. Otherwise
     * data is flushed only if at least one sample arrived and the 9999 ms interval has passed.
     */
    public void onSamples(List<app.command.SensorSample> blocks) {
        ArrayList<SensorSample> samples = new ArrayList<>();

        for (app.command.SensorSample block : blocks) {
            SensorSample s = SensorSample.fromSample(block);
            addSample(s, true);
            samples.add(s);

        }
        if (trackingActive) {
            Intent intent = AppUtils.actionIntent("1ccfd9ca-dcd6-46f1-832b-98f61da28399");
            intent.putExtra("5767ddcd-c646-42fa-8dcb-f95b9071ef23", (Parcelable[]) AppUtils.toArray(samples, SensorSample.class));
            AppUtils.sendBroadcast(host.getAppContext(), intent);
        }

        if ((trackingActive || UserPreferences.getInstance(host.getAppContext()).isHeartRateAlert())) {
            // No triggers run while the host notify queue is full.
            if (!host.notifyQueue.isFull()) {
                for (SensorSample sample : samples) {
                    SensorDataTriggerActivity.Companion.trigger(host.getAppContext(), sample);
                }
            }
            if (trackingActive) {
                return;
            }
        }

        if (samples.size() > 0) {
            flushDataIfDue();
        }
    }

    public final void addSample(SensorSample sample, boolean fromWatch) {

        // Samples that do not come from the watch are broadcast one at a time here; onSamples
        // broadcasts watch samples as an array.
        if (!fromWatch && trackingActive) {
            Intent intent = AppUtils.actionIntent("1ccfd9ca-dcd6-46f1-832b-98f61da28399");
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", sample);
            AppUtils.sendBroadcast(host.getAppContext(), intent);
        }

        if ((!fromWatch && trackingActive) || UserPreferences.getInstance(host.getAppContext()).isHeartRateAlert()) {
            if (!host.notifyQueue.isFull()) {
                SensorDataTriggerActivity.Companion.trigger(host.getAppContext(), sample);
            }
            // While tracking, no movement value is recorded when the sample is not from the watch
            // or the heart-rate alert is on.
            if (trackingActive) {
                return;
            }
        }


        double mdistance = 0;
        double power = 0;
        if (lastSample != null) {
            // A value needs a previous sample; the first sample only becomes the baseline.
            if (motionState == 2 || motionState >= 4 || (sample.isValid() && lastSample.isValid())) {
                mdistance = sample.manhattanDistance(lastSample);
                power = sample.dotProduct(lastSample);
                // Example: a distance of 1000 gives 1000 * 9.806 / 1000 = 9.806.
                pendingValues.add(mdistance * 9.806 / 1000);
                pendingMaxValues.add(power * 9.806 / 1000);
            } else {
                // Zeros keep one value per sample pair, so they count toward min and sum.
                pendingValues.add(0.0);
                pendingMaxValues.add(0.0);
            }
        }
        // Every call that gets this far moves the baseline, invalid samples included.
        lastSample = sample;
    }

    /**
     * Moves alarmTime forward to now, so the snooze/dismiss window opens. It then vibrates the
     * watch or sends the title as text, and sets vibrating so that stopVibration later sends a
     * stop.
     */
    public final Runnable wakeRunnable = new Runnable() {
        @Override
        public void run() {
            updateAlarmTime(System.currentTimeMillis(), false);
            if (DeviceFeatureUtils.notifyConnected(getHost(WatchSleepController.this).getAppContext(), true)) {
                getHost(WatchSleepController.this).getMode().vibrate(0, 300, 300, 20);
            } else if (Constants.alwaysTrue()) {
                getHost(WatchSleepController.this).sendRequests(NotificationSender.getInstance().createTextItems(getHost(WatchSleepController.this).getAppContext().getString(R.string.sleep_as_android_title)));
            }
            updateVibrating(WatchSleepController.this, true);
        }
    };

    public static BleConnectionManager getHost(WatchSleepController c) {
        return c.host;
    }

    public static void updateVibrating(WatchSleepController c, boolean v) {
        c.vibrating = v;
    }

    public void updateAlarmTime(long alarmTime, boolean resetOthers) {
        // Without resetOthers the time only moves forward; for example, with 1000 stored, a call
        // with 500 leaves 1000.
        if (!resetOthers && this.alarmTime >= alarmTime) return;
        this.alarmTime = alarmTime;
    }

    public void setSnoozed(boolean snoozed) {
        this.snoozed = snoozed;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setTracking(boolean trackingActive) {
        this.trackingActive = trackingActive;
    }

    public void scheduleAlarmAt(long timeMillis, int hour, int minute) {
        // Stored before any branch, so the watch window follows this time even when the alarm is
        // cancelled.
        alarmTime = timeMillis;
        if (UserPreferences.getInstance(host.getAppContext()).isSleepAsAndroidAlarmOnPhone() && ByteTables.getInstance2().resolveValue(host.getAppContext()) == ByteTables.lookupFirst(0x2c)) {
            // On the phone branch, a time in the past cancels the phone alarm and a future time
            // sets it.
            if (System.currentTimeMillis() > timeMillis) {
                AppUtils.cancelAlarm(host.getAppContext(), createAlarmIntent(host.getAppContext()));
            } else {
                AppUtils.setAlarm(host.getAppContext(), timeMillis, createAlarmIntent(host.getAppContext()), true);
            }
            return;
        }
        AlarmRecord alarm = UserPreferences.getInstance(host.getAppContext()).getConfigSlot18();
        alarm.setRepeatMask(0);
        alarm.setEnabled(false);
        alarm.setSnoozeMinutes(15);
        alarm.setTimeWithHourMinute(timeMillis, hour, minute);
        // A past time sends an inactive record and leaves vibration alone.
        if (System.currentTimeMillis() > timeMillis) {
            alarm.setActive(false);
        } else {
            stopVibration();
            // Example: 30000 ms ahead sends an inactive record and posts wakeRunnable with a delay
            // of about 30000 ms; 61000 ms or more sends an active record instead.
            if (timeMillis - System.currentTimeMillis() < 61000) {
                alarm.setActive(false);
                handler.postDelayed(wakeRunnable, timeMillis - System.currentTimeMillis());
            } else {
                alarm.setActive(true);
                alarm.setDayOfWeekMask(timeMillis);
            }
        }
        host.setAlarm(alarm);
    }

    public final void stopVibration() {
        // Runs first so that a pending wakeRunnable cannot start vibration after the stop.
        handler.removeCallbacksAndMessages(null);
        // A stop is sent only when vibrating is set, which wakeRunnable does.
        if (vibrating) {
            if (DeviceFeatureUtils.notifyConnected(host.getAppContext(), true)) {
                host.getMode().vibrate(0, 100, 200, 1);
            } else if (Constants.alwaysTrue()) {
                host.sendRequest(new WrapperAction(WatchSyncHandler.buildToggleRequest(1, true)));
            }
            setVibrating(false);
        }
    }

    public void dismissCaptcha(Context context) {
        sendToSleepApp(context, new Intent("com.urbandroid.sleep.alarmclock.ALARM_DISMISS_CAPTCHA"));
    }

    public final PendingIntent createAlarmIntent(Context context) {
        // The request code 46 and the action are fixed, and PendingIntent matching ignores extras,
        // so setting and cancelling refer to the same alarm.
        Intent intent = AppUtils.explicitIntent(context, RemindReceiver.class);
        intent.setAction("SasCustomAlarm");
        intent.putExtra("type", 46);
        return PendingIntent.getBroadcast(context.getApplicationContext(), 46, intent, AppUtils.pendingIntentFlags());
    }

    /**
     * Synchronized so that two flushes cannot change the shared lists at the same time. Example:
     * pending [0.0, 2.0, 1.0] gives sum 3.0, min 0.0 and max 2.0.
     */
    public final synchronized void flushData() {
        double min,max,sum,maxRaw;
        min = Double.MAX_VALUE;
        max = Double.MIN_VALUE;
        maxRaw = Double.MIN_VALUE;
        sum = 0;
        for (Double value : pendingValues) {
            min = Math.min(min, value);
            max = Math.max(max, value);
            sum += value;
        }
        for (Double value : pendingMaxValues) {
            maxRaw = Math.max(maxRaw, value);
        }
        // A sentinel left unchanged, as with empty pending lists, is reported as 0.0, so an empty
        // flush still adds an all-zero row.
        if (min == Double.MAX_VALUE) min = 0.0;
        if (max == Double.MIN_VALUE) max = 0.0;
        if (maxRaw == Double.MIN_VALUE) maxRaw = 0.0;
        sumValues.add((float) sum);
        minValues.add((float) min);
        maxValues.add((float) max);
        maxRawValues.add((float) maxRaw);

        pendingValues.clear();
        pendingMaxValues.clear();

        lastUpdateTime = System.currentTimeMillis();

        // Example: with batchSize 3, rows collect until the third one, and then all three are sent
        // in order.
        if (sumValues.size()>=batchSize) {
            Intent amd = new Intent("com.urbandroid.sleep.watch.DATA_UPDATE");
            amd.putExtra("MAX_RAW_DATA", AppUtils.toFloatArray(maxRawValues));
            amd.putExtra("MAX_DATA", AppUtils.toFloatArray(maxValues));
            amd.putExtra("MIN_DATA", AppUtils.toFloatArray(minValues));
            amd.putExtra("SUM_DATA", AppUtils.toFloatArray(sumValues));
            sendToSleepApp(host.getAppContext(), amd);
            FileLogger.writeLog(host.getAppContext(), TAG, "SaS_DataUpdate SUM_DATA = " + Arrays.toString(amd.getFloatArrayExtra("SUM_DATA")));

            maxRawValues.clear();
            sumValues.clear();
            maxValues.clear();
            minValues.clear();
        }
    }

    public final void flushDataIfDue() {
        // Flushes at most once every 9999 ms; onSamples is the only caller shown.
        if (System.currentTimeMillis() - lastUpdateTime >= 9999) {
            flushData();
        }
    }
}
