/*
 * Runs as the app's long-lived Android service. It owns the BleConnectionManager for the paired
 * band and registers broadcast receivers for system events (Bluetooth, battery, screen, time,
 * airplane mode), for the app's own command actions, for automation actions and for a
 * sleep-tracking app's watch protocol. It turns those events into calls on the connection,
 * preference changes and AlarmManager schedules. Scheduled work goes through PendingIntents aimed
 * at RemindReceiver, each told apart by request code and action, and the static trigger methods
 * let other classes call into a given instance. State reaches the main side through sendUpdate,
 * which broadcasts to GlobalMainReceiver on one background executor and waits for a reply tagged
 * with a per-call id. onCreate registers the receivers, onStartCommand builds the connection on
 * first start and starts startupTask, and onDestroy unregisters everything and closes the
 * connection.
 */
package com.mc.xiaomi1.bluetooth;

import app.alexa.AlexaManager2;
import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import standby.DeviceCommand;

import app.config2.AnalyticsLogger;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.Constants;
import app.config2.CryptoHelper;

import app.tables.WeatherManager;

import app.tables4.ByteTables;

import app.lookup3.BluetoothHelper;
import app.lookup3.DeviceFeatureUtils;
import app.lookup3.LocationTracker;
import app.lookup3.NotificationSender;
import app.lookup3.Workout2;

import app.tables3.MessageFormatter;

import app.plugin.AppUtils;
import app.lookup8.FileUtils;


import schedule.ProfileScheduler;
import schedule.ScheduleState;

import app.analytics.BackupUtils;
import app.analytics.StorageEntry;

import app.healthsync.HealthSync;
import app.healthsync.HealthSyncManager;

import app.tables3.IndexQuery;

import reminder.ReminderNotifier;
import app.logging.FileLogger;
import app.notification2.NotificationBuilder2;
import app.pedometer.StepCounter;
import app.broadcast.CallManager;
import calendar.sync.CalendarSync;
import app.lookup23.SleepAppIntents;
import broadcast.BroadcastHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.NotifyLocationService;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AlarmHelper;
import com.xiaomi.helper.CalendarSyncScheduler;
import com.xiaomi.helper.DeviceRegistry;
import com.xiaomi.helper.DriveBackupManager;
import com.xiaomi.helper.HeartRateHelper;
import com.xiaomi.helper.MediaActionHelper;
import com.mc.xiaomi1.helper.BackupManager;
import com.xiaomi.helper.ProfileHelper;
import com.xiaomi.helper.SafeRunnable;
import com.xiaomi.helper.SleepHelper;
import com.xiaomi.helper.StepsHelper;
import com.xiaomi.helper.TtsManager;
import com.xiaomi.helper.WeightCalculator;
import com.mc.xiaomi1.helper.db.BackupReceiver;
import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.TimerReminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Profile;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.modelXHelper.StatsCleanupWorker;
import com.mc.xiaomi1.receiver.GlobalMainReceiver;
import com.mc.xiaomi1.receiver.RemindReceiver;
import com.mc.xiaomi1.tile.AODTileService;
import com.mc.xiaomi1.tile.HeartTileService;
import com.mc.xiaomi1.tile.ScreenMirrorTileService;
import com.mc.xiaomi1.tile.ShowerModeTileService;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.tools.PhoneLostActivity;
import com.mc.xiaomi1.widget.SwitchModeWidget;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;
import com.survivingwithandroid.weather.lib.model.DayForecast;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class BaseService extends Service {

    public static final String logTag = "BaseService";
    public static long lastSyncTime;
    public static ScheduleState scheduleState;
    public static DeviceRegistry notifyHelper;
    public static MediaPlayer mediaPlayer;
    /** The Alexa voice client that AlexaManager opens; null while Alexa is not connected. */
    public static AlexaManager2 sleepHelper;
    /**
     * Starts at 0 and stays there until the first screen broadcast; after that the device-state
     * receiver sets 2 on screen on and 1 on screen off.
     */
    public static int screenState;
    /**
     * Maps a reminder id to the small integer that getReminderCode hands out. The map lives only
     * in this process, so after a restart the codes are handed out again in first-use order.
     */
    public static final HashMap idByName = new HashMap<>();
    /**
     * A single worker thread, so sendToMain broadcasts leave in the order they were submitted and
     * never run on the caller's thread.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Time of the last discovery-finished broadcast that was acted on; another one within 1000 ms
     * of it is ignored.
     */
    public long lastDiscoveryTime;
    /**
     * Read and written only through getLastCheckTime and setLastCheckTime here.
     */
    public long lastEventTime;
    /**
     * Holds one flag per low-battery threshold, set to true once that threshold has alerted. It is
     * set to null while the phone charges, so the alerts can fire again on the next discharge.
     */
    public boolean[] batteryLowAlerts;
    /**
     * Mirror of batteryLowAlerts for the charging thresholds; it is set to null whenever the phone
     * is not charging.
     */
    public boolean[] batteryHighAlerts;
    /**
     * Exposed through getLastAlarmTime and setLastAlarmTime.
     */
    public long lastCallResume;
    public Handler mainHandler;
    public StringBuilder logBuffer;
    /**
     * Time of the last settings sync started by the standby command; such syncs run at most once
     * every 120000 ms.
     */
    public long lastInterruptTime;
    public StepCounter sleepMonitor;
    public BleConnectionManager connection;
    public AnalyticsLogger notifyHelper2;
    /**
     * The alarm-cancel and snooze paths cancel this task with Future.cancel(true), and vibrate
     * passes it to the connection's command queue. While it is non-null, unlocking the phone also
     * runs the alarm-cancel path.
     */
    public Future pendingTask;
    public CallManager dataSync;
    /**
     * Released only through releaseWakeLock, which first checks isHeld.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Creation time. onStartCommand measures a 10000 ms window from it to decide whether the
     * skipInit and checkInit extras apply.
     */
    public long startTime;
    /**
     * alarmCancelReceiver ignores broadcasts that arrive within 4000 ms of this time. After
     * acting, it sets this time 250000 ms in the past.
     */
    public long lastActionTime;
    /**
     * Time of the last reconnect started by an ACL-connected broadcast; a new one needs 5000 ms to
     * have passed.
     */
    public long lastConnectTime;
    /**
     * The reminder currently on show. showReminder sets it, dismissReminder clears it once the
     * reminder is found, and retryPendingReminder shows it again.
     */
    public String pendingReminderKey = null;
    /**
     * Maps a notification key to the start-of-day stamp of the day on which a reminder with a
     * daily limit was marked done; isDismissedToday compares that stamp with the start of today.
     */
    public final HashMap reminderDays = new HashMap<>();

    /**
     * The static accessors and triggers below let other classes in the package read and set an
     * instance's fields and call its methods through a BaseService reference.
     */
    public static BleConnectionManager getConnection(BaseService service) {
        return service.connection;
    }

    public static StepCounter getSleepMonitor(BaseService service) {
        return service.sleepMonitor;
    }

    public static void setSleepMonitor(BaseService service, StepCounter monitor) {
        service.sleepMonitor = monitor;
    }

    public static void setConnection(BaseService service, BleConnectionManager connection) {
        service.connection = connection;
    }

    /**
     * The service is at work: set when it is created, cleared when StopServiceTask stops it.
     */
    public boolean active;

    public static void setActive(BaseService service, boolean active) {
        service.active = active;
    }

    /**
     * Takes the service out of the foreground (its notification goes), or puts it back there with
     * the status notification while the user wants a foreground service.
     */
    public static void setForeground(BaseService service, boolean foreground) {
        if (!foreground || !UserPreferences.getInstance(service.getApplicationContext()).isForegroundService()) {
            service.stopForeground(true);
            return;
        }
        // Notification id 15 is the id that showNotification and onStartCommand also use, so the
        // foreground notification is the status notification.
        Notification notification = NotificationBuilder2.getInstance().buildNotification(service.getApplicationContext(), service.connection, null);
        if (notification != null) {
            service.startForeground(15, notification);
        }
    }

    public static StringBuilder getLogBuffer(BaseService service) {
        return service.logBuffer;
    }

    public static void setLogBuffer(BaseService service, StringBuilder buffer) {
        service.logBuffer = buffer;
    }

    public static Handler getMainHandler(BaseService service) {
        return service.mainHandler;
    }

    public static void setMainHandler(BaseService service, Handler handler) {
        service.mainHandler = handler;
    }

    public static PowerManager.WakeLock getWakeLock(BaseService service) {
        return service.wakeLock;
    }

    public static void setWakeLock(BaseService service, PowerManager.WakeLock wakeLock) {
        service.wakeLock = wakeLock;
    }

    public static void releaseWakeLockFor(BaseService service) {
        service.releaseWakeLock();
    }

    public static CallManager getCallManager(BaseService service) {
        return service.dataSync;
    }

    public static long getLastActionTime(BaseService service) {
        return service.lastActionTime;
    }

    public static void setLastActionTime(BaseService service, long time) {
        service.lastActionTime = time;
    }

    public static Future getPendingTask(BaseService service) {
        return service.pendingTask;
    }

    public static void setPendingTask(BaseService service, Future task) {
        service.pendingTask = task;
    }

    public static void vibrateOnPattern(BaseService service, int[] pattern) {
        service.vibrate(pattern);
    }

    /**
     * A pauseId of 2 uses timer 2's time; any other value uses timer 1's time.
     */
    public static void triggerTimerAlarm(BaseService service, int pauseId, boolean continuous) {
        service.scheduleWorkoutTimer(pauseId, continuous);
    }

    public static void triggerDisplayTimer(BaseService service) {
        service.scheduleWorkoutDisplayTimer();
    }

    public static void triggerWorkoutProgress(BaseService service) {
        service.scheduleWorkoutProgress();
    }

    public static void triggerNotification(BaseService service, String title, String text, boolean locationShareUrl) {
        service.sendTextToBand(title, text, locationShareUrl);
    }

    public static void triggerAllReminders(BaseService service) {
        service.scheduleReminders();
    }

    public static void triggerSettingsBackup(BaseService service, boolean manual, boolean force) {
        service.backup(manual, force);
    }

    public static String getLogTag() {
        return logTag;
    }

    public static void dispatchToService(BaseService service, Intent msg) {
        service.sendUpdate(msg);
    }

    public static void sendUpdateBroadcast(BaseService service, Intent msg) {
        service.sendUpdate(msg);
    }

    public static void triggerPreferencesUpdate(BaseService service) {
        service.updateHeartRateMonitoring();
    }

    /**
     * Re-arms the auto-sync alarm through scheduleAutoSync; force recomputes the next time even
     * when the stored one is still ahead.
     */
    public static void triggerSleepCheck(BaseService service, boolean force) {
        service.scheduleAutoSync(force);
    }

    public static void triggerLocationService(BaseService service, int segment, boolean setAlarm) {
        service.startLocationTracking(segment, setAlarm);
    }

    /**
     * Sends the location service its stop request through stopLocationService.
     */
    public static void triggerLocationTracking(BaseService service) {
        service.stopLocationService();
    }

    public static void cancelTimerAlarms(BaseService service) {
        service.cancelWorkoutTimers();
    }

    public static void cancelTimerAlarm(BaseService service, int pauseId) {
        service.cancelWorkoutTimer(pauseId);
    }

    public static void cancelWorkoutDisplayAlarm(BaseService service) {
        service.cancelWorkoutDisplayTimer();
    }

    /**
     * Returns the same PendingIntent that getSmartAlarmIntent builds, so callers can cancel or
     * match that alarm with it.
     */
    public static PendingIntent getActionIntent(Context context, int alarmId) {
        return getSmartAlarmIntent(context, alarmId);
    }

    /**
     * Writes the same field as setPendingTask.
     */
    public static void setWakeTask(BaseService service, Future task) {
        service.pendingTask = task;
    }

    public static void rescheduleAlarms(BaseService service) {
        service.scheduleSmartAlarms();
    }

    public static void setBatteryHighAlerts(BaseService service, boolean[] alerts) {
        service.batteryHighAlerts = alerts;
    }

    public static void setBatteryLowAlerts(BaseService service, boolean[] alerts) {
        service.batteryLowAlerts = alerts;
    }

    public static void notifyDeviceFound(BaseService service, BluetoothDevice device, boolean onDiscovery) {
        service.onDeviceFound(device, onDiscovery);
    }

    /**
     * Rebuilds the status notification without a message.
     */
    public static void updateConnectionState(BaseService service) {
        service.refreshNotification();
    }

    public static void startPowerNap(BaseService service) {
        service.startPowerNap();
    }

    public static void triggerFinishPowerNap(BaseService service) {
        service.finishPowerNap();
    }

    /**
     * With force, syncHealthIfDue skips its interval check.
     */
    public static void refreshSleepStats(BaseService service, boolean force) {
        service.syncHealthIfDue(force);
    }

    public static void triggerNextMeasurement(BaseService service) {
        service.scheduleHealthSync();
    }

    public static void restoreBackupFromIntent(BaseService service, Intent intent) {
        service.restoreBackup(intent);
    }

    public static void triggerTileUpdate(BaseService service) {
        service.updateTiles();
    }

    public static void triggerVibrateTest(BaseService service, long patternId) {
        service.testVibration(patternId);
    }

    public static void triggerCancelAllAlarms(BaseService service) {
        service.cancelAllAlarms();
    }

    public static void triggerCalendarListener(BaseService service) {
        service.registerCalendarObserver();
    }

    public static void stopTimer(BaseService service, int timerId) {
        service.dismissTimer(timerId);
    }

    public static void processTimer(BaseService service, int timerId) {
        service.scheduleTimer(timerId);
    }

    public static void setCallManager(BaseService service, CallManager callManager) {
        service.dataSync = callManager;
    }

    /**
     * Runs startupTask on a new thread; the task returns at once if it already ran in the last
     * 20000 ms.
     */
    public static void startup(BaseService service) {
        new Thread(service.startupTask).start();
    }

    public static AnalyticsLogger getNotifyHelper(BaseService service) {
        return service.notifyHelper2;
    }

    public static void scheduleReminder(BaseService service, String reminderId) {
        service.showReminder(reminderId);
    }

    /**
     * Passes the flag straight through as scheduleReminder's cancel argument.
     */
    public static void triggerRefreshReminder(BaseService service, String reminderId, boolean cancel) {
        service.scheduleReminder(reminderId, cancel);
    }

    /**
     * Passes showError on as scheduleReminder's cancel argument, the same call the method above
     * makes.
     */
    public static void triggerReminder(BaseService service, String reminderId, boolean showError) {
        service.scheduleReminder(reminderId, showError);
    }

    public static void triggerScheduleReminder(BaseService service, String reminderId, boolean fromDisplay, boolean dismissOnBand) {
        service.snoozeReminder(reminderId, fromDisplay, dismissOnBand);
    }

    /**
     * Shows again the reminder that showReminder recorded, if one is still pending.
     */
    public static void retryPendingReminder(BaseService service) {
        String reminderKey = service.pendingReminderKey;
        if (reminderKey != null) {
            service.showReminder(reminderKey);
        }
    }

    public static void triggerBackup(BaseService service, boolean manual) {
        service.backup(manual);
    }

    public static void scheduleAutoRefresh(BaseService service) {
        service.scheduleWidgetRefresh();
    }

    /**
     * With disableConnected set, a phone-lost interval of zero also stops phone-lost mode on the
     * connection.
     */
    public static void triggerSnooze(BaseService service, boolean disableConnected) {
        service.startPhoneLost(disableConnected);
    }

    /**
     * Re-syncs the time to the band only while phone-lost minutes are set and the connection is
     * ready.
     */
    public static void triggerResume(BaseService service) {
        service.resyncPhoneLost();
    }

    public static long getLastCheckTime(BaseService service) {
        return service.lastEventTime;
    }

    public static void setLastCheckTime(BaseService service, long time) {
        service.lastEventTime = time;
    }

    public static void cancelSmartAlarmCheck(BaseService service) {
        service.cancelPeriodicAlarm();
    }

    public static long getLastAlarmTime(BaseService service) {
        return service.lastCallResume;
    }

    public static void setLastAlarmTime(BaseService service, long time) {
        service.lastCallResume = time;
    }

    /**
     * Handles the long list of app actions that onCreate registers under the broadcast permission.
     */
    public final BroadcastReceiver mainReceiver = new ServiceCommandHandler(this);

    /**
     * Stops the wake-up alarm that is ringing or pending and then decides whether to arm it again.
     * The work runs on a new thread, so onReceive returns at once.
     */
    public final BroadcastReceiver alarmCancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores intents that AppUtils.isInvalid rejects, and any call made before
            // preferences exist.
            if (AppUtils.isInvalid(intent) || UserPreferences.getInstance(getApplicationContext()) == null) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Example: for two cancels 3 s apart, the second sees less than 4000 ms since
                    // lastActionTime and stops here.
                    if ((new Date()).getTime() - lastActionTime < 4000L)
                        return;

                    AppUtils.sendAction(getApplicationContext(), "9f961ec4-c534-406e-9fc4-32c0314ecd96");

                    AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
                    // getWakeUpIntent(false) and getWakeUpIntent(true) differ only in an extra,
                    // and PendingIntent matching ignores extras, so this cancels the alarm set by
                    // either variant.
                    mgr.cancel(getWakeUpIntent(false));
                    mgr.cancel(getWakeUpLatencyIntent());
                    mgr.cancel(getSmartAlarmIntent(getApplicationContext(), 17));
                    // Copied to a local first, because other threads can replace pendingTask
                    // between the null check and the cancel.
                    Future tmp = pendingTask;
                    if (tmp != null) {
                        tmp.cancel(true);
                    }

                    if (connection != null)
                        connection.wakeUpCheckTime = 0L;
                    // The time is set 250000 ms back rather than to now, so the 4000 ms guard
                    // above does not reject the next cancel.
                    lastActionTime = new Date().getTime() - 250000L;
                    final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                    NotificationManager mNotificationManager2;
                    mNotificationManager2 = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
                    // Removes the notification with id 14.
                    mNotificationManager2.cancel(14);
                    // An explicit disable extra, or a wake-up alarm already disabled elsewhere,
                    // turns the alarm off and tells the main side. Otherwise the alarm stays
                    // enabled and its next occurrence is scheduled below.
                    if (intent.getBooleanExtra("disable", false) || !userPreferences.getWakeUpAlarm().isEnabled()) {
                        userPreferences.getWakeUpAlarm().setEnabled(false);
                        final Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                        msg.putExtra("type", "40f4391f-1ad5-43e5-95e1-73dab50462ca");
                        msg.putExtra("wakeUpEnabled", false);
                        sendUpdate(msg);
                    }
                    // scheduleWakeUp cancels and re-arms, so the next occurrence takes the place
                    // of the alarm just cancelled.
                    if (userPreferences.getWakeUpAlarm().isEnabled())
                        scheduleWakeUp();
                    AppUtils.sendAction(context, "10007");
                }
            }).start();

        }
    };
    public BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isInvalid(intent)) {
                return;
            }
            LocationTracker.getInstance(connection).stopTracking();
        }
    };
    /**
     * Snoozes the wake-up alarm: it enables the alarm again, cancels what is pending and sets a
     * new pair of exact alarms snoozeMinutes from now. Unlike the cancel path, it has no 4000 ms
     * guard.
     */
    public final BroadcastReceiver alarmRestartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isInvalid(intent) || UserPreferences.getInstance(getApplicationContext()) == null) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {

                    final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                    userPreferences.getWakeUpAlarm().setEnabled(true);
                    AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
                    mgr.cancel(getWakeUpIntent(true));
                    mgr.cancel(getWakeUpLatencyIntent());
                    mgr.cancel(getSmartAlarmIntent(getApplicationContext(), 17));
                    AppUtils.sendAction(getApplicationContext(), "9f961ec4-c534-406e-9fc4-32c0314ecd96");
                    Future tmp = pendingTask;
                    if (tmp != null) {
                        tmp.cancel(true);
                    }
                    if (connection != null)
                        connection.wakeUpCheckTime = 0L;

                    // Example: a 10-minute snooze gives nextTime = now + 600000, with the latency
                    // alarm 80000 ms earlier at now + 520000.
                    long nextTime = System.currentTimeMillis() + userPreferences.getWakeUpAlarm().getSnoozeMinutes() * 60000L;
                    AppUtils.setExactAlarm(getApplicationContext(), nextTime - 80000L, getWakeUpLatencyIntent());
                    // Armed with snoozeMode true; scheduleWakeUp arms the same slot with false.
                    AppUtils.setExactAlarm(getApplicationContext(), nextTime, getWakeUpIntent(true));
                }
            }).start();
        }
    };
    /**
     * Handles the phone-lost stop action. It zeroes the interval and informs the main side, then
     * on a new thread calls startPhoneLost(true), which with zero minutes stops phone-lost mode on
     * the connection.
     */
    public final BroadcastReceiver phoneLostReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isInvalid(intent)) {
                return;
            }

            String action = intent.getAction();
            Runnable tmp = null;
            if (action.equals("d642459a-5576-4f76-8a4f-193cd113739e")) {

                UserPreferences.getInstance(getApplicationContext()).setPhoneLostMinutes(0);
                Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);

                msg.putExtra("type", "fb0380e9-fe4f-4ac3-9f16-62761fa4ecae");
                msg.putExtra("phoneLostMinutes", 0);
                sendUpdate(msg);
                tmp = new Runnable() {
                    @Override
                    public void run() {
                        startPhoneLost(true);
                    }
                };

            }
            if (tmp != null)
                new Thread(tmp).start();

        }
    };

    /**
     * Acts only while the connection is ready. The update-interval action defaults to 1 when its
     * extra is missing, and the start and stop actions switch forced tracking and the band's
     * sensors together.
     */
    public final BroadcastReceiver workoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && connection != null && connection.isReady()) {
                if ("90f28bb4-b343-4132-91cc-c856ff718c04".equals(action)) {

                    int updateInterval = intent.getIntExtra("052ef359-2931-433c-94dd-89281ea7c8c7", 1);
                    connection.mode.setUpdateInterval(updateInterval);

                } else if ("98fa6f88-27d4-4710-a01d-666bcbed55e2".equals(action)) {
                    connection.notifyQueue.setTracking(true);
                    connection.notifyQueue.setForced(true);
                    connection.mode.startSensors();
                } else if ("a2dd924d-7eed-4b26-a900-6e7cc25d89e7".equals(action)) {

                    connection.notifyQueue.setTracking(false);
                    connection.notifyQueue.setForced(false);
                    connection.mode.stopSensors();
                }
            }
        }
    };

    /**
     * Handles each system event on its own new thread. Any Throwable inside is caught and printed,
     * so one failing event does not stop later ones.
     */
    public final BroadcastReceiver deviceStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (action == null)
                return;

            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                            // When Bluetooth turns off, the connection state is cleared before the
                            // connection is told.
                            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                                resetConnection();
                                if (connection != null) {
                                    connection.onBluetoothOff();
                                }
                            } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {

                                try {
                                    // If the service has no connection yet, this runs the same
                                    // first-start setup as a normal start; the null intent makes
                                    // every start flag read as false.
                                    if (connection == null) {
                                        onStartCommand(null, 0, 0);
                                    }
                                } catch (Error ex) {
                                    ex.printStackTrace();
                                    return;
                                }
                                resetConnection();
                                // Gives a running firmware update 4000 ms after its action is
                                // sent. It then restarts the connection and re-runs startupTask,
                                // which returns at once if it ran in the last 20000 ms.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (connection != null && connection.firmwareUpdate.running) {
                                                AppUtils.sendAction(getApplicationContext(), "45380919-b2a4-48c9-b7c9-a89e0deccdde");
                                                Thread.sleep(4000L);
                                            }
                                            if (connection != null) {
                                                connection.onBluetoothOn();
                                            }
                                            new Thread(startupTask).start();
                                        } catch (Exception ex) {
                                        }
                                    }
                                }).start();

                            }

                        } else {
                            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                                // Discovery results go to onDeviceFound, which releases the
                                // connect latch after 6000 ms.
                                onDeviceFound(device, true);

                            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                                // Drops duplicate finish broadcasts that arrive within 1000 ms of
                                // the last one.
                                if (System.currentTimeMillis() - lastDiscoveryTime < 1000L) {

                                    return;
                                }
                                lastDiscoveryTime = System.currentTimeMillis();
                                // After 100 ms, counts connectLatch down once if it still has a
                                // count, so a connect step waiting on it is released.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (connection != null && connection.connectLatch != null) {
                                            try {
                                                if (connection.connectLatch.getCount() > 0L) {
                                                    connection.connectLatch.countDown();
                                                }
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                }, 100L);
                            } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                // Nothing to do while the band is already connected.
                                if (connection != null && connection.isConnected()) {
                                    return;
                                }

                                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                                // Only the saved band's address counts; the reconnect waits 1000
                                // ms and then checks the connection state again.
                                if (device != null && userPreferences.getBandAddress().equals(device.getAddress())) {

                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // state 2 means a connection attempt is already running
                                            if (connection != null && !connection.isConnected() && connection.getState() != 2) {

                                                long current = System.currentTimeMillis();
                                                // Example: with ACL events at t=0 and t=3 s, only
                                                // the first starts connectIfNeeded; an event at t=6
                                                // s would start another.
                                                if (current - lastConnectTime > 5000L) {
                                                    lastConnectTime = current;
                                                    connection.connectIfNeeded(true);

                                                }

                                            }
                                        }
                                    }, 1000L);

                                }
                            } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {

                                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                                intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);

                                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                                // Acts only when a band is configured and the event is for its
                                // address; a new bond made while disconnected is passed to
                                // onBonded.
                                if (userPreferences != null && !userPreferences.getBandName().isEmpty()) {
                                    if (device.getAddress().equals(userPreferences.getBandAddress())) {

                                        if (bondState == BluetoothDevice.BOND_BONDED) {
                                            if (connection != null && !connection.isConnected()) {

                                                connection.onBonded();
                                            }
                                        }
                                    }
                                }

                            } else if (action.equals(Intent.ACTION_BATTERY_CHANGED) || action.equals("c7d3edd7-bc63-4013-88a0-7776b8bd2139")) {

                                // ACTION_BATTERY_CHANGED carries level and scale. The app's own
                                // action is handled the same way, so it must use the same extras.
                                int level = intent.getIntExtra("level", -1);
                                int scale = intent.getIntExtra("scale", -1);
                                int plugged = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                                // Both charging and full count as charging for the alert logic.
                                final boolean isCharging = plugged == BatteryManager.BATTERY_STATUS_CHARGING
                                        || plugged == BatteryManager.BATTERY_STATUS_FULL;
                                final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                                if (!userPreferences.getBatteryLowAlert(getApplicationContext()).isDisabled()
                                        && ByteTables.getInstance().getLevel(getApplicationContext()) == ByteTables.expected(110)) {
                                    if (isCharging) {
                                        batteryLowAlerts = null;
                                    }
                                    if (!isCharging && level > -1 && scale > -1) {

                                        // Example: level 45 of scale 100 gives 45. The float
                                        // division keeps level 1 of scale 3 at 33 instead of
                                        // truncating to 0 before the multiply.
                                        int percentage = (int) ((float) level / scale * 100.0F);
                                        Integer[] intAlerts = AppUtils.parseIntegers(userPreferences.getBatteryLowAlert(getApplicationContext()).getExtraData().split(","), false);
                                        // The flag array is rebuilt whenever the number of
                                        // thresholds changes, which forgets any alerts already
                                        // given.
                                        if (batteryLowAlerts == null || (batteryLowAlerts.length != intAlerts.length))
                                            batteryLowAlerts = new boolean[intAlerts.length];
                                        // pos ends as the last index whose threshold is at or
                                        // above the charge, in the order parseIntegers returns.
                                        // Example: thresholds 30,20,10 at 15% match 30 and 20, so
                                        // pos is 1; at 35% nothing matches and pos stays -1.
                                        int pos = -1;
                                        int counter = 0;
                                        for (int intAlert : intAlerts) {
                                            if (intAlert >= percentage) {
                                                pos = counter;
                                            }
                                            counter++;
                                        }
                                        if (pos >= 0) {
                                            // Each threshold alerts once per discharge: the flag
                                            // set below blocks repeats until charging clears the
                                            // array.
                                            if (batteryLowAlerts[pos] == false) {
                                                IndexQuery batteryLowAlert[] = {IndexQuery.defaultPattern()};
                                                if (connection != null && connection.isReady()) {
                                                    connection.mode.alert(batteryLowAlert);
                                                }

                                                // A duplicate is changed here, so the saved rule
                                                // keeps its own text; an empty text falls back to
                                                // the low-battery title string.
                                                NotificationRule ixh = userPreferences.getBatteryLowAlert(getApplicationContext()).duplicate();
                                                ixh.setForceShow(true);
                                                if (ixh.getText().isEmpty()) {
                                                    ixh.setSummary(percentage + "% " + context.getString(R.string.tool_phone_battery_low_title));
                                                } else {
                                                    ixh.setSummary(percentage + "% " + ixh.getText());
                                                }
                                                ixh.setVibration(IndexQuery.defaultPattern());
                                                NotificationSender.getInstance().enqueue(BaseService.this.connection, ixh);

                                                batteryLowAlerts[pos] = true;

                                            }
                                        }
                                    }
                                }
                                if (!userPreferences.getBatteryHighAlert(getApplicationContext()).isDisabled()
                                        && ByteTables.getInstance().getLevel(getApplicationContext()) == ByteTables.expected(83)) {
                                    // Mirror of the low-battery logic for charging: the flags
                                    // clear as soon as the phone is unplugged.
                                    if (!isCharging) {
                                        batteryHighAlerts = null;
                                    }
                                    if (isCharging && level > -1 && scale > -1) {
                                        int percentage = (int) ((float) level / scale * 100.0F);
                                        Integer[] intAlerts = AppUtils.parseIntegers(userPreferences.getBatteryHighAlert(getApplicationContext()).getExtraData().split(","), true);
                                        if (batteryHighAlerts == null || (batteryHighAlerts.length != intAlerts.length))
                                            batteryHighAlerts = new boolean[intAlerts.length];
                                        // pos ends as the last index whose threshold is at or
                                        // below the charge. Example: thresholds 80,90 at 85% give
                                        // pos 0; at 95% pos is 1.
                                        int pos = -1;
                                        int counter = 0;
                                        for (int intAlert : intAlerts) {
                                            if (intAlert <= percentage) {
                                                pos = counter;
                                            }
                                            counter++;
                                        }
                                        if (pos >= 0) {
                                            if (batteryHighAlerts[pos] == false) {

                                                IndexQuery batteryAlert[] = {IndexQuery.defaultPattern()};
                                                if (connection != null && connection.isReady())
                                                    connection.mode.alert(batteryAlert);

                                                NotificationRule ixh = userPreferences.getBatteryHighAlert(getApplicationContext()).duplicate();
                                                ixh.setForceShow(true);
                                                if (ixh.getText().isEmpty()) {
                                                    ixh.setSummary(percentage + "% " + context.getString(R.string.tool_phone_battery_high_title));
                                                } else {
                                                    ixh.setSummary(percentage + "% " + ixh.getText());
                                                }
                                                ixh.setVibration(IndexQuery.defaultPattern());
                                                NotificationSender.getInstance().enqueue(BaseService.this.connection, ixh);
                                                batteryHighAlerts[pos] = true;

                                            }
                                        }
                                    }
                                }
                            } else if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
                                if (connection != null) {
                                    // Stamps on the connection the time when airplane mode
                                    // changed.
                                    connection.airplaneModeTime = new Date().getTime();
                                }
                            } else if (action.equals(Intent.ACTION_TIMEZONE_CHANGED) || action.equals(Intent.ACTION_TIME_CHANGED)) {

                                // Sends the new time to the band unless a firmware update is
                                // running or the connection is not ready.
                                if (!connection.firmwareUpdate.running && connection.isReady()) {
                                    connection.mode.syncTime();
                                }
                            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                                screenState = 2;
                            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                                screenState = 1;
                            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {

                                UserPreferences.getInstance(getApplicationContext());
                                if (connection != null) {
                                    connection.onUserPresent();
                                }
                                // While a task is pending, unlocking the phone runs the
                                // alarm-cancel path with a copy of this intent. The copy lacks the
                                // disable extra, so the wake-up alarm stays enabled unless it was
                                // already off.
                                if (pendingTask != null) {
                                    Intent i = AppUtils.copyIntent(intent);
                                    alarmCancelReceiver.onReceive(getApplicationContext(), i);
                                }

                            }
                        }

                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();


        }
    };

    /**
     * Lays out the schedules after a start. It schedules profiles and auto-sync, then reminders,
     * smart alarms, widget refresh and weather, then the phone-lost re-sync and the wake-up alarm,
     * and about five minutes later an automatic backup; the sleeps space these steps apart.
     */
    public final Runnable startupTask = new Runnable() {
        // Shared by every thread that runs this same Runnable instance, so starts that overlap
        // within 20000 ms become no-ops.
        public long lastStartupTime = 0L;

        @Override
        public void run() {
            if (System.currentTimeMillis() - lastStartupTime < 20000L)
                return;
            lastStartupTime = System.currentTimeMillis();
            UserPreferences.getInstance(getApplicationContext());

            try {

                scheduleProfiles();
                scheduleAutoSync(false);
                Thread.sleep(5000L);
                scheduleReminders();
                scheduleSmartAlarms();
                scheduleWidgetRefresh();
                WeatherManager.getInstance().restartSchedules(getApplicationContext());
                Thread.sleep(1000L);
                resyncPhoneLost();
                Thread.sleep(5000L);
                scheduleWakeUp();
                // A 300000 ms pause comes before the backup. An interrupt or any exception ends
                // the task silently and skips the steps after it.
                Thread.sleep(300000L);
                backup(false);

            } catch (Exception ex) {
            }
        }
    };

    /**
     * Handles the standby command, sleep-phone tracking on do-not-disturb or airplane-mode
     * changes, and a set of automation actions that may need a matching password extra.
     */
    public final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();

            if (action == null) {
                return;
            }
            if (action.equals("ab1e0f96-6b29-4808-a2be-9f86004634da")) {
                // A missing extra reads as -1 and leaves the standby mode unchanged; the settings
                // sync after it runs at most once per 120000 ms.
                int standByMode = intent.getIntExtra("34c27da4-f194-400f-a8c6-6872d708e9e1", -1);
                if (standByMode > -1)
                    DeviceCommand.INSTANCE.setStandbyMode(getApplicationContext(), standByMode);

                if (System.currentTimeMillis() - lastInterruptTime > 120000L) {
                    lastInterruptTime = System.currentTimeMillis();
                    connection.syncSettings(false);
                }
                return;
            }
            // These two system actions do not return here. After the sleep bookkeeping they pass
            // through the checks below and match none of the action branches.
            if (action.equals("android.app.action.INTERRUPTION_FILTER_CHANGED")
                    || action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {

                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                if (userPreferences != null) {
                    boolean inCall = false;
                    boolean silent = false;
                    // Sleep phone mode 7 ties sleep tracking to do-not-disturb, and mode 6 ties it
                    // to airplane mode.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && action.equals("android.app.action.INTERRUPTION_FILTER_CHANGED")) {
                        if (userPreferences.getSleepPhoneMode() == 7) {
                            inCall = true;
                        }
                        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Any interruption filter other than ALL or UNKNOWN counts as silent.
                        silent = mNotificationManager != null
                                && mNotificationManager.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_ALL
                                && mNotificationManager.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
                    }
                    if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
                        if (inCall || userPreferences.getSleepPhoneMode() == 6) {
                            inCall = true;
                        }
                        silent = intent.getBooleanExtra("state", false);
                    }
                    // Entering silent stores the start time. Leaving silent with a stored start
                    // records a manual sleep from that start to now and clears the stored start.
                    if (inCall) {
                        SettingsStore st = SettingsStore.instance;
                        final long sleepTime = st.getLong("sleepPhoneStarted");
                        if (!silent && sleepTime > 0L) {
                            SleepHelper.getInstance().addManualSleep(getApplicationContext(), sleepTime, System.currentTimeMillis());
                            st.setLong("sleepPhoneStarted", 0L);
                        } else {
                            st.setLong("sleepPhoneStarted", System.currentTimeMillis());
                        }
                    }
                }
            }
            if (ByteTables.getInstance().getLevel(getApplicationContext()) == ByteTables.reference(48))
                return;
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            // Actions containing com.mc.miband are refused with a toast while the automation
            // integration is off.
            if (!userPreferences.isTaskerEnabled() && action.toLowerCase().contains("com.mc.miband")) {
                Toast.makeText(BaseService.this, "Tasker integration disabled!", Toast.LENGTH_SHORT).show();
                return;
            }
            // With a password set, the intent must carry that password under the extra key that
            // parsePack's toString builds at run time; a missing or different value drops the
            // intent.
            if (!TextUtils.isEmpty(userPreferences.getTaskerPassword())) {
                Object parsePack = new Object() {
                    public int key;

                    @Override
                    public String toString() {
                        key = -1302466004;
                        byte[] parsePackBytes = {(byte) (-423174068 >>> 9), (byte) (-505204487 >>> 7),
                                (byte) (1372485904 >>> 13), (byte) (-562881881 >>> 16),
                                (byte) (-543744786 >>> 1), (byte) (-327879236 >>> 2),
                                (byte) (280127945 >>> 2), (byte) (-1302466004 >>> 23)};
                        return new String(parsePackBytes);
                    }
                };
                if (!userPreferences.getTaskerPassword().equals(intent.getStringExtra(parsePack.toString())))
                    return;
            }
            if (action.equals(Constants.Texts.getRefreshAction())) {

                if (connection != null && connection.isReady()) {
                    connection.mode.refresh();
                }
            } else if (action.equals(Constants.Texts.getHeartMonitorOnAction())) {
                userPreferences.setHeartMonitorEnabled(true);
                Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                msg.putExtra("type", "8bb23858-ab39-4030-9c2b-d0a7ca55e1b3");
                msg.putExtra("enabled", userPreferences.isHeartMonitorEnabled());
                sendUpdate(msg);
                Intent msg2 = AppUtils.createIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");
                msg2.putExtra("enabled", 11);
                msg2.putExtra("userPresence", true);
                msg2.putExtra("interval", userPreferences.getHeartMonitorInterval());
                AppUtils.sendIntent(getApplicationContext(), msg2);

            } else if (action.equals(Constants.Texts.getHeartMonitorOffAction())) {
                userPreferences.setHeartMonitorEnabled(false);
                Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                msg.putExtra("type", "8bb23858-ab39-4030-9c2b-d0a7ca55e1b3");
                msg.putExtra("enabled", userPreferences.isHeartMonitorEnabled());
                sendUpdate(msg);
                Intent msg2 = AppUtils.createIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");
                msg2.putExtra("enabled", 10);
                msg2.putExtra("userPresence", true);
                msg2.putExtra("interval", userPreferences.getHeartMonitorInterval());
                AppUtils.sendIntent(getApplicationContext(), msg2);

            } else if (action.equals(Constants.Texts.getAlarmOnAction()) || action.equals(Constants.Texts.getAlarmOffAction())) {

                // Alarm numbers 1 to 8 pick a stored alarm; any other value, including the default
                // -1, does nothing.
                int alarmNumber = intent.getIntExtra("alarm", -1);
                boolean enable = action.equals(Constants.Texts.getAlarmOnAction());
                AlarmRecord wakeUp = null;
                if (alarmNumber == 1) {
                    wakeUp = userPreferences.getAlarm1();
                } else if (alarmNumber == 2) {
                    wakeUp = userPreferences.getAlarm2();
                } else if (alarmNumber == 3) {
                    wakeUp = userPreferences.getAlarm3();
                } else if (alarmNumber == 4) {
                    wakeUp = userPreferences.getAlarm4();
                } else if (alarmNumber == 5) {
                    wakeUp = userPreferences.getAlarm5();
                } else if (alarmNumber == 6) {
                    wakeUp = userPreferences.getAlarm6();
                } else if (alarmNumber == 7) {
                    wakeUp = userPreferences.getAlarm7();
                } else if (alarmNumber == 8) {
                    wakeUp = userPreferences.getAlarm8();
                }

                if (wakeUp != null) {

                    wakeUp.setEnabled(enable);

                    // Turning off an alarm that is currently active also sends the same action the
                    // alarm-cancel path sends first.
                    if (!enable && wakeUp.isActive()) {
                        AppUtils.sendAction(getApplicationContext(), "9f961ec4-c534-406e-9fc4-32c0314ecd96");
                    }
                    // After the change, scheduleSmartAlarms re-arms the phone-side alarms.
                    connection.enableAllAlarms(false);
                    scheduleSmartAlarms();
                    AppUtils.sendAction(context, "48d27c2f-e3df-4f54-9386-1cef69bb0d9f");
                }
            } else if (action.equals(Constants.Texts.getProfileAction())) {
                String profileName = intent.getStringExtra("profile");
                if (!TextUtils.isEmpty(profileName)) {
                    // An unknown profile name parses to null and is ignored.
                    final Profile profile = ProfileHelper.parse(profileName);
                    if (profile != null) {
                        ProfileHelper.switchProfile(getApplicationContext(), UserPreferences.getInstance(getApplicationContext()), profile);
                        refreshNotification();
                        AppUtils.sendAction(getApplicationContext(), "26e42805-5660-4f15-921d-f5283773c66e");
                    }
                }
            } else if (action.equals(Constants.Texts.getWeatherRefreshAction())) {
                WeatherManager.getInstance().refreshInBackground(getApplicationContext());
            } else if (action.equals(Constants.Texts.getPhoneLostStartAction())) {

                // The interval extra defaults to 5 minutes.
                userPreferences.setPhoneLostMinutes(intent.getIntExtra("interval", 5));

                Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                msg.putExtra("type", "231b6a79-b8fc-479c-a451-373c64eb70e3");
                msg.putExtra("ce52a851-d029-4282-beff-a334ab89cafa", userPreferences.getPhoneLostMinutes());
                sendUpdate(msg);
                Intent msg2 = AppUtils.createIntent("d0914ad4-be9e-4112-9911-2ef3a975368e");
                msg2.putExtra("minutes", userPreferences.getPhoneLostMinutes());
                AppUtils.sendIntent(getApplicationContext(), msg2);
                PhoneLostActivity.showPhoneLostNotification(getApplicationContext(), false);

            } else if (action.equals(Constants.Texts.getPhoneLostStopAction())) {
                AppUtils.sendAction(getApplicationContext(), "d642459a-5576-4f76-8a4f-193cd113739e");
                PhoneLostActivity.cancelNotification(getApplicationContext());
            } else if (action.equals(Constants.Texts.getFeatureOnAction())) {
                Intent enCalories = AppUtils.createIntent("6eee4bc7-fa69-46e9-a2d4-2a85178be895");
                enCalories.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 4);
                AppUtils.sendIntent(context, enCalories);
            } else if (action.equals(Constants.Texts.getFeatureOffAction())) {
                Intent disableCalories = AppUtils.createIntent("6eee4bc7-fa69-46e9-a2d4-2a85178be895");
                disableCalories.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 5);
                AppUtils.sendIntent(context, disableCalories);
            } else if (action.equals(Constants.Texts.getBackupAction())) {
                backup(true);
            } else if (action.equals(Constants.Texts.getWeatherAction())) {

                // Special float values are allowed, so NaN or infinite readings can be serialized.
                Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
                // Starts from the stored current weather and overwrites its fields from the
                // extras; missing numeric extras become 0.
                CurrentWeather currentWeather = gson.fromJson(userPreferences.getCurrentWeather(), CurrentWeather.class);

                currentWeather.weather.temperature.setMaxTemp(intent.getFloatExtra("currentTempMax", 0.0F));
                currentWeather.weather.temperature.setMinTemp(intent.getFloatExtra("currentTempMin", 0.0F));
                currentWeather.weather.temperature.setTemp(intent.getFloatExtra("currentTemp", 0.0F));

                currentWeather.weather.currentCondition.setHumidity(intent.getIntExtra("humidity", 0));
                currentWeather.weather.currentCondition.setUV(intent.getIntExtra("UV", 0));
                currentWeather.weather.currentCondition.setWeatherId(intent.getIntExtra("currentWeatherCode", 0));
                currentWeather.weather.currentCondition.setDescr(intent.getStringExtra("currentWeatherDescr"));

                currentWeather.weather.wind.setDeg(intent.getFloatExtra("windDegrees", 0.0F));
                currentWeather.weather.wind.setSpeed(intent.getFloatExtra("windSpeed", 0.0F));

                String cityName = intent.getStringExtra("locationName");
                // A missing location name keeps the stored one.
                if (cityName != null) {
                    userPreferences.setWeatherLocation(cityName);
                }

                String currentWeatherJson = gson.toJson(currentWeather);
                userPreferences.setCurrentWeather(currentWeatherJson);

                WeatherForecast forecastToday = new WeatherForecast();
                // Each forecast day is stamped at the top of the current hour, in seconds, one
                // calendar day apart. Example: data received at 14:37 gives today 14:00, tomorrow
                // 14:00, and so on for five days.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);

                DayForecast forecast = new DayForecast();
                forecast.forecastTemp.max = intent.getFloatExtra("day1.max", 0.0F);
                forecast.forecastTemp.min = intent.getFloatExtra("day1.min", 0.0F);
                forecast.weather.currentCondition.setWeatherId(intent.getIntExtra("day1.weatherCode", 0));
                forecast.weather.currentCondition.setCondition(intent.getStringExtra("day1.weatherDescr"));
                forecast.weather.currentCondition.setDescr(intent.getStringExtra("day1.weatherDescr"));
                forecast.timestamp = cal.getTimeInMillis() / 1000L;
                forecastToday.addForecast(forecast);

                cal.add(Calendar.DAY_OF_YEAR, 1);
                forecast = new DayForecast();
                forecast.forecastTemp.max = intent.getFloatExtra("day2.max", 0.0F);
                forecast.forecastTemp.min = intent.getFloatExtra("day2.min", 0.0F);
                forecast.weather.currentCondition.setWeatherId(intent.getIntExtra("day2.weatherCode", 0));
                forecast.weather.currentCondition.setCondition(intent.getStringExtra("day2.weatherDescr"));
                forecast.weather.currentCondition.setDescr(intent.getStringExtra("day2.weatherDescr"));
                forecast.timestamp = cal.getTimeInMillis() / 1000L;
                forecastToday.addForecast(forecast);

                cal.add(Calendar.DAY_OF_YEAR, 1);
                forecast = new DayForecast();
                forecast.forecastTemp.max = intent.getFloatExtra("day3.max", 0.0F);
                forecast.forecastTemp.min = intent.getFloatExtra("day3.min", 0.0F);
                forecast.weather.currentCondition.setWeatherId(intent.getIntExtra("day3.weatherCode", 0));
                forecast.weather.currentCondition.setCondition(intent.getStringExtra("day3.weatherDescr"));
                forecast.weather.currentCondition.setDescr(intent.getStringExtra("day3.weatherDescr"));
                forecast.timestamp = cal.getTimeInMillis() / 1000L;
                forecastToday.addForecast(forecast);

                cal.add(Calendar.DAY_OF_YEAR, 1);
                forecast = new DayForecast();
                forecast.forecastTemp.max = intent.getFloatExtra("day4.max", 0.0F);
                forecast.forecastTemp.min = intent.getFloatExtra("day4.min", 0.0F);
                forecast.weather.currentCondition.setWeatherId(intent.getIntExtra("day4.weatherCode", 0));
                forecast.weather.currentCondition.setCondition(intent.getStringExtra("day4.weatherDescr"));
                forecast.weather.currentCondition.setDescr(intent.getStringExtra("day4.weatherDescr"));
                forecast.timestamp = cal.getTimeInMillis() / 1000L;
                forecastToday.addForecast(forecast);

                cal.add(Calendar.DAY_OF_YEAR, 1);
                forecast = new DayForecast();
                forecast.forecastTemp.max = intent.getFloatExtra("day5.max", 0.0F);
                forecast.forecastTemp.min = intent.getFloatExtra("day5.min", 0.0F);
                forecast.weather.currentCondition.setWeatherId(intent.getIntExtra("day5.weatherCode", 0));
                forecast.weather.currentCondition.setCondition(intent.getStringExtra("day5.weatherDescr"));
                forecast.weather.currentCondition.setDescr(intent.getStringExtra("day5.weatherDescr"));
                forecast.timestamp = cal.getTimeInMillis() / 1000L;
                forecastToday.addForecast(forecast);
                cal.add(Calendar.DAY_OF_YEAR, 1);

                String forecastJson = gson.toJson(forecastToday);
                userPreferences.setWeatherForecast(forecastJson);

                Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                msg.putExtra("type", "c1a0a90e-38b3-42ad-b3c5-a91dcffe7833");
                msg.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", currentWeatherJson);
                msg.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", forecastJson);
                msg.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", cityName);
                sendUpdate(msg);
                // After the pushed data is stored, a background weather refresh is also requested.
                WeatherManager.getInstance().refreshInBackground(getApplicationContext());

            } else if (action.equals(Constants.Texts.getRecomputeAction())) {

                // The range defaults to the start of today through now; a range whose start is
                // after its end is ignored.
                final long start = intent.getLongExtra("start", AppUtils.startOfDay(System.currentTimeMillis()));
                final long end = intent.getLongExtra("end", System.currentTimeMillis());
                if (start <= end) {
                    // Steps, sleep, sleep details, heart rate and weight are exported in turn on
                    // one thread, then the done broadcast is sent.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            StepsHelper.getInstance().exportRecordsToFile(getApplicationContext(), start, end, true, AppConfig.RECOMPUTE_TAG + "Steps");
                            SleepHelper.getInstance().exportSleepsWithOptions(getApplicationContext(), start, end, true, AppConfig.RECOMPUTE_TAG + "Sleep");
                            SleepHelper.getInstance().exportIntervalsWithOptions(getApplicationContext(), start, end, true, AppConfig.RECOMPUTE_TAG + "SleepDetails");
                            HeartRateHelper.getInstance().exportHeartData(getApplicationContext(), start, end, true, AppConfig.RECOMPUTE_TAG + "Heart");
                            WeightCalculator.getInstance().exportWeightsToFile(getApplicationContext(), start, end, true, AppConfig.RECOMPUTE_TAG + "Weight");

                            sendBroadcast(new Intent(Constants.Texts.getRecomputeDoneAction()));

                        }
                    }).start();
                }
            } else if (action.equals(Constants.Texts.getQuietModeOnAction())) {
                userPreferences.setQuietMode(true);
                connection.mode.onSettingsChanged();

                Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                msg.putExtra("type", "eeb0dcec-8aeb-45cf-87be-efc7380dfc02");
                msg.putExtra("enabled", true);
                sendUpdate(msg);
                Intent msg2 = AppUtils.createIntent("05cdc106-cdab-48ba-874f-de1739462bbf");
                msg2.putExtra("enabled", userPreferences.isQuietMode());
                AppUtils.sendIntent(getApplicationContext(), msg2);

            } else if (action.equals(Constants.Texts.getQuietModeOffAction())) {
                userPreferences.setQuietMode(false);
                connection.mode.onSettingsChanged();

                Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                msg.putExtra("type", "eeb0dcec-8aeb-45cf-87be-efc7380dfc02");
                msg.putExtra("enabled", false);
                sendUpdate(msg);
                Intent msg2 = AppUtils.createIntent("05cdc106-cdab-48ba-874f-de1739462bbf");
                msg2.putExtra("enabled", userPreferences.isQuietMode());
                AppUtils.sendIntent(getApplicationContext(), msg2);

            } else if (action.equals(Constants.Texts.getQuietModeToggleAction())) {

                // Toggle flips the stored flag and shows the new state as a toast.
                userPreferences.setQuietMode(!userPreferences.isQuietMode());
                connection.mode.onSettingsChanged();

                Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                msg.putExtra("type", "eeb0dcec-8aeb-45cf-87be-efc7380dfc02");
                msg.putExtra("enabled", userPreferences.isQuietMode());
                sendUpdate(msg);
                Intent msg2 = AppUtils.createIntent("05cdc106-cdab-48ba-874f-de1739462bbf");
                msg2.putExtra("enabled", userPreferences.isQuietMode());
                AppUtils.sendIntent(getApplicationContext(), msg2);
                if (userPreferences.isQuietMode()) {
                    Toast.makeText(BaseService.this, getString(R.string.enabled), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseService.this, getString(R.string.disabled), Toast.LENGTH_SHORT).show();
                }


            } else if (action.equals(Constants.Texts.getButtonModeOffAction())) {
                // Each of these actions first runs the ByteTables level check with its own
                // argument. On a mismatch it shows AppConfig.proOnly as a toast on the main thread
                // and in the status notification, then stops.
                if (ByteTables.getInstance().getLevel(getApplicationContext(), false) != ByteTables.expected(74)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
                        }
                    });
                    showNotificationMessage(AppConfig.proOnly);
                    return;
                }
                userPreferences.setButtonMode(false);
                Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                msg.putExtra("type", "136ec910-99f1-476f-b30f-faf588e490f4");
                msg.putExtra("mode", userPreferences.isButtonMode());
                sendUpdate(msg);
                String enabledMsg = getString(R.string.notification_button_mode_enabled);
                if (userPreferences.isButtonMode()) {
                    enabledMsg = getString(R.string.notification_button_mode_disabled);
                }
                showNotificationMessage(enabledMsg);
            } else if (action.equals(Constants.Texts.getButtonModeOnAction())) {
                if (ByteTables.getInstance().getLevel(getApplicationContext(), false) != ByteTables.expected(45)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
                        }
                    });
                    showNotificationMessage(AppConfig.proOnly);
                    return;
                }
                userPreferences.setButtonMode(true);
                Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                msg.putExtra("type", "136ec910-99f1-476f-b30f-faf588e490f4");
                msg.putExtra("mode", userPreferences.isButtonMode());
                sendUpdate(msg);
                String enabledMsg = getString(R.string.notification_button_mode_enabled);
                if (userPreferences.isButtonMode()) {
                    enabledMsg = getString(R.string.notification_button_mode_disabled);
                }
                showNotificationMessage(enabledMsg);
            } else if (action.equals(Constants.Texts.getSleepingTimeOffAction())) {
                if (ByteTables.getInstance().getLevel(getApplicationContext(), false) != ByteTables.expected(9)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
                        }
                    });
                    showNotificationMessage(AppConfig.proOnly);
                    return;
                }
                userPreferences.setSleepingTime(false);
                userPreferences.setSleepingTimeManual(false);
                Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                msg.putExtra("type", "6ae90996-f0d7-489a-a467-ae405e03c20f");
                msg.putExtra("sleepingTime", userPreferences.isSleepingTime());
                sendUpdate(msg);

            } else if (action.equals(Constants.Texts.getSleepingTimeOnAction())) {
                if (ByteTables.getInstance().getLevel(getApplicationContext(), false) != ByteTables.expected(41)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
                        }
                    });
                    showNotificationMessage(AppConfig.proOnly);
                    return;
                }
                userPreferences.setSleepingTime(true);
                userPreferences.setSleepingTimeManual(true);

                Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                msg.putExtra("type", "6ae90996-f0d7-489a-a467-ae405e03c20f");
                msg.putExtra("sleepingTime", userPreferences.isSleepingTime());
                sendUpdate(msg);
            } else if (action.equals(Constants.Texts.getFindBandAction())) {
                if (ByteTables.getInstance().getLevel(getApplicationContext(), false) != ByteTables.expected(62)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
                        }
                    });
                    showNotificationMessage(AppConfig.proOnly);
                    return;
                }
                if (connection != null)
                    connection.findBand();
            } else if (action.equals(Constants.Texts.getMediaAction())) {
                if (ByteTables.getInstance().getLevel(getApplicationContext(), false) != ByteTables.expected(74)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
                        }
                    });
                    showNotificationMessage(AppConfig.proOnly);
                    return;
                }
                MediaActionHelper.getInstance().sendPlayPauseAction(getApplicationContext(), 1);
            } else if (action.equals(Constants.Texts.getWorkoutPauseAction())) {
                if (ByteTables.getInstance().getLevel(getApplicationContext(), false) != ByteTables.expected(45)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
                        }
                    });
                    showNotificationMessage(AppConfig.proOnly);
                    return;
                }
                toggleWorkoutPause(false);
            } else if (action.equals(Constants.Texts.getSyncSettingsAction())) {
                connection.syncSettings(true);
            } else if (action.equals(Constants.Texts.getConnectAction()) || action.equals(Constants.Texts.getReconnectAction())) {
                if (ByteTables.getInstance().getLevel(getApplicationContext(), false) != ByteTables.expected(124)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
                        }
                    });
                    showNotificationMessage(AppConfig.proOnly);
                    return;
                }
                // Reconnect always calls connectIfNeeded; connect calls it only when the
                // connection is not ready.
                if (!action.equals(Constants.Texts.getConnectAction()) || !connection.isReady()) {
                    connection.connectIfNeeded(true);
                }
            } else if (intent.getAction().equals(Constants.Texts.getModeResetAction())) {
                if (ByteTables.getInstance().getLevel(getApplicationContext(), false) != ByteTables.expected(9)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
                        }
                    });
                    showNotificationMessage(AppConfig.proOnly);
                    return;
                }
                // Reset sets mode 0 and nap sets mode 3; both refresh the status notification.
                userPreferences.setMode(0);
                Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                msg.putExtra("type", "6cd0b0a0-a6bb-40eb-9a30-a413682be14c");
                msg.putExtra("mode", userPreferences.getMode());
                sendUpdate(msg);
                refreshNotification();
            } else if (intent.getAction().equals(Constants.Texts.getModeNapAction())) {
                if (ByteTables.getInstance().getLevel(getApplicationContext(), false) != ByteTables.expected(43)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
                        }
                    });
                    showNotificationMessage(AppConfig.proOnly);
                    return;
                }
                userPreferences.setMode(3);
                Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                msg.putExtra("type", "6cd0b0a0-a6bb-40eb-9a30-a413682be14c");
                msg.putExtra("mode", userPreferences.getMode());
                sendUpdate(msg);
                refreshNotification();
            }
        }
    };

    /**
     * Implements a sleep-tracking app's watch protocol: each of its actions maps to tracking,
     * batch-size, alarm, notification or vibration calls on the connection's notify queue and
     * mode.
     */
    public final BroadcastReceiver notifyHelper2Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            // With the integration disabled, tracking is switched off and the action is ignored.
            if (userPreferences.isSleepAsAndroidDisabled()) {
                connection.notifyQueue.setTracking(false);
                return;
            }

            if (userPreferences.isDebugLog()) {
                // With debug logging on, each action received is written to the log file.
                FileLogger.writeLog(context, "2b3668a3-de2b", intent.getAction());
            }

            if ("com.urbandroid.sleep.watch.CHECK_CONNECTED".equals(intent.getAction())) {

                // The connection is confirmed only when the band is ready; otherwise the other app
                // gets no reply.
                if (connection != null && connection.isReady()) {

                    SleepAppIntents.sendActionToSleepApp(getApplicationContext(), "com.urbandroid.sleep.watch.CONFIRM_CONNECTED");
                }

            } else if ("com.urbandroid.sleep.watch.START_TRACKING".equals(intent.getAction())) {

                if (connection != null) {
                    connection.notifyQueue.setForced(false);
                    connection.notifyQueue.setTracking(true);
                    connection.mode.startTracking();
                    connection.mode.startSensors();
                }

            } else if ("com.urbandroid.sleep.watch.STOP_TRACKING".equals(intent.getAction())) {

                if (connection != null) {
                    connection.notifyQueue.setForced(false);
                    connection.notifyQueue.setTracking(false);
                    connection.mode.stopSensors();
                    connection.mode.stopTracking();
                    connection.notifyQueue.scheduleQuickAlarm();
                }

            } else if ("com.urbandroid.sleep.watch.SET_SUSPENDED".equals(intent.getAction())) {

                if (connection != null) {
                    connection.notifyQueue.setForced(false);
                    connection.notifyQueue.setSnoozed(intent.getBooleanExtra("SUSPENDED", false));
                }

            } else if ("com.urbandroid.sleep.watch.SET_BATCH_SIZE".equals(intent.getAction())) {

                if (connection != null) {
                    // SIZE defaults to 10 when absent.
                    connection.notifyQueue.setBatchSize((int) intent.getLongExtra("SIZE", 10L));
                }

            } else if ("com.urbandroid.sleep.watch.START_ALARM".equals(intent.getAction())) {

                if (!userPreferences.isSleepAsAndroidAlarmDisabled() && connection != null) {

                    try {
                        // A 50 ms pause before acting on the alarm start.
                        Thread.sleep(50L);
                    } catch (InterruptedException ignored) {
                    }

                    // DELAY defaults to 60000, and -1 turns the alarm off and runs the quick-alarm
                    // path. If the phone's notification service reports an alarm already active,
                    // the delay drops to 0.
                    int delay = intent.getIntExtra("DELAY", 60000);
                    if (delay == -1) {

                        connection.notifyQueue.setAlarmActive(false);
                        connection.notifyQueue.scheduleQuickAlarm();

                    } else {
                        NotificationService ns = NotificationService.getInstance();
                        if (ns != null && ns.isAlarmActive()) {
                            delay = 0;
                        }
                        connection.notifyQueue.scheduleAlarm(delay);
                    }
                }
            } else if ("com.urbandroid.sleep.watch.STOP_ALARM".equals(intent.getAction())) {

                if (!userPreferences.isSleepAsAndroidAlarmDisabled() && connection != null) {
                    connection.notifyQueue.scheduleQuickAlarm();
                }

            } else if ("com.urbandroid.sleep.watch.UPDATE_ALARM".equals(intent.getAction())) {
                if (!userPreferences.isSleepAsAndroidAlarmDisabled()) {

                    int hour = intent.getIntExtra("HOUR", 0);
                    int minute = intent.getIntExtra("MINUTE", 0);
                    // TIMESTAMP defaults to one minute from now; HOUR and MINUTE default to 0.
                    long time = intent.getLongExtra("TIMESTAMP", System.currentTimeMillis() + 60000L);

                    if (connection != null) {

                        connection.notifyQueue.scheduleAlarmAt(time, hour, minute);

                    }

                }
            } else if ("com.urbandroid.sleep.watch.SHOW_NOTIFICATION".equals(intent.getAction())) {
                if (!userPreferences.isSleepAsAndroidAlarmDisabled()) {

                    // Shown even under do-not-disturb, and neither repeated nor logged.
                    final NotificationRule ixh = new NotificationRule("com.mc.xiaomi1", "Sleep as Android");
                    ixh.setForceShow(true);
                    ixh.setIgnoreDoNotDisturb(true);
                    ixh.setBody(intent.getStringExtra("TEXT"));
                    ixh.setHeaderText(intent.getStringExtra("TITLE"));
                    ixh.setNoRepeat(true);
                    ixh.setNoLog(true);
                    NotificationSender.getInstance().enqueue(BaseService.this.connection, ixh);
                }
            } else if ("com.urbandroid.sleep.watch.HINT".equals(intent.getAction())) {

                if (!userPreferences.isSleepAsAndroidAlarmDisabled()) {

                    // REPEAT defaults to 1, so the count passed is 2.
                    connection.mode.vibrate(0, 400, 300, intent.getIntExtra("REPEAT", 1) + 1);

                }
            }
        }
    };

    /**
     * Calendar provider changes that arrive within 4000 ms of the last accepted one are dropped;
     * accepted ones sync on a new thread.
     */
    public final BroadcastReceiver calendarReceiver = new BroadcastReceiver() {
        // This field belongs to the receiver and is separate from the service's static
        // lastSyncTime.
        public long lastSyncTime = 0L;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (System.currentTimeMillis() - lastSyncTime < 4000L) {
                return;
            }
            lastSyncTime = System.currentTimeMillis();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CalendarSync.getInstance().syncIfEnabled(connection);
                }
            }).start();
        }

    };

    /**
     * Queues the broadcast on the shared executor with withResult true, so the caller never waits
     * for the reply.
     */
    public static void sendToMain(final Context context, final Intent intent) {
        dispatchToMain(context.getApplicationContext(), intent, true);
    }

    /**
     * With withResult true, the work is submitted to the single executor and the call returns at
     * once. With false, it runs on the caller's thread and blocks up to 4000 ms for the reply.
     * Throwables are printed in both cases.
     */
    public static void dispatchToMain(final Context context, final Intent intent, final boolean withResult) {
        if (withResult) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        broadcastToMain(context.getApplicationContext(), intent, withResult);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
            return;
        }
        try {
            broadcastToMain(context.getApplicationContext(), intent, withResult);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Sends the intent to GlobalMainReceiver with a fresh UUID and registers a one-shot receiver
     * that uses that UUID as its action. Whichever comes first, the reply or a 4000 ms timeout,
     * runs the callback and unregisters the receiver.
     */
    public static void broadcastToMain(final Context context, final Intent intent, final boolean withResult) {
        // While skipSync is set, every update to the main side is a no-op.
        if (UserPreferences.getInstance(context).skipSync) {
            return;
        }
        final String id = UUID.randomUUID().toString();
        // This version is captured before sending. The callback saves the preferences unless a
        // reply arrived and the saved version has moved past it.
        final long versionCode = UserPreferences.getInstance(context).getVersion();
        final CountDownLatch latch = new CountDownLatch(1);
        final IntentFilter filter = new IntentFilter();
        filter.addAction(id);
        final PairCallback<Intent, Boolean> callback = new PairCallback<Intent, Boolean>() {
            @Override
            public void accept(Intent response, Boolean success) {
                // without a fresh answer the settings are written again
                if (!success || UserPreferences.getInstance(context).getSavedVersion() <= versionCode) {
                    try {
                        UserPreferences.getInstance(context).save(context);
                    } catch (Exception ex) {
                    }
                }
                if (!withResult) {
                    try {
                        if (latch.getCount() > 0L)
                            latch.countDown();
                    } catch (Exception ex) {
                    }
                }
            }
        };

        final BroadcastReceiver[] receivers = new BroadcastReceiver[1];
        // Each call gets its own Handler, so removeCallbacksAndMessages(null) drops only this
        // call's timeout.
        final Handler handler = new Handler(context.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Timeout path: no reply within 4000 ms counts as a failure.
                handler.removeCallbacksAndMessages(null);
                try {
                    context.unregisterReceiver(receivers[0]);
                } catch (Exception ex) {

                }
                callback.accept(new Intent(), Boolean.FALSE);
            }
        }, 4000L);
        receivers[0] = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent response) {
                // Replies that AppUtils.isInvalid rejects are ignored, and the timeout still
                // stands.
                if (!AppUtils.isInvalid(response)) {
                    callback.accept(response, Boolean.TRUE);
                    handler.removeCallbacksAndMessages(null);
                    try {
                        context.unregisterReceiver(receivers[0]);
                    } catch (Exception ex) {

                    }
                }
            }
        };
        // Replies are accepted only from senders that hold the broadcast permission.
        ContextCompat.registerReceiver(context,
                receivers[0], filter, ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);

        intent.putExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", id);

        intent.setClass(context, GlobalMainReceiver.class);

        AppUtils.sendIntent(context, intent);
        if (!withResult) {
            try {
                // Only the blocking mode waits here; the callback counts the latch down on either
                // a reply or the timeout.
                latch.await(4000L, TimeUnit.MILLISECONDS);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    public static boolean start(Context context) {
        return startWithExtras(context, null);
    }

    /**
     * Returns false when BLUETOOTH_CONNECT is not granted on Android 12 or later, or when the
     * start throws; otherwise it returns true once the start request is made.
     */
    public static boolean startWithExtras(Context context, final Bundle extras) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            Intent intent = new Intent(context, BaseService.class);
            if (extras != null) {
                intent.putExtras(extras);
            }

            // On Android 8 or later, a foreground start is used only while the user keeps the
            // foreground service on; the service must then call startForeground, which
            // onStartCommand does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && UserPreferences.getInstance(context).isForegroundService()) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Codes start at 1 and follow first use. Example: the ids a, b, a give 1, 2, 1.
     */
    public static Integer getReminderCode(String reminder) {
        HashMap map = idByName;
        Integer code = (Integer) map.get(reminder);
        if (code == null) {
            code = map.size() + 1;
            map.put(reminder, code);
        }
        return code;

    }

    /**
     * Request code alarmId + 6000 and a per-alarm action keep each alarm separate. Example: alarm
     * 17 gets code 6017 and action smartAlarmPost17.
     */
    public static PendingIntent getSmartAlarmIntent(Context context, int alarmId) {
        Intent msg = AppUtils.createIntent(context, RemindReceiver.class);
        int requestCode = alarmId + 6000;
        msg.putExtra("type", requestCode);
        msg.putExtra("alarmNum", alarmId);
        msg.setAction("smartAlarmPost" + alarmId);
        return PendingIntent.getBroadcast(context, requestCode, msg, AppUtils.pendingIntentFlags());
    }

    /**
     * Request code timerId + 5000. The action is shared, so the request code alone tells timers
     * apart.
     */
    public static PendingIntent getTimerIntent(Context context, int timerId) {
        Intent msg = AppUtils.createIntent(context, RemindReceiver.class);
        int requestCode = timerId + 5000;
        msg.putExtra("type", requestCode);
        msg.putExtra("timerID", timerId);
        msg.setAction("REMIND_TIMER");
        return PendingIntent.getBroadcast(context, requestCode, msg, AppUtils.pendingIntentFlags());
    }

    /**
     * Copies restored content out of downloadFolder: the database unless dbCopied is set, files
     * whose names contain btn_a_ into the alternate subfolder, and files starting with ico_ into
     * the subfolder. A single-thread pool runs the tasks in that order, and the caller blocks up
     * to 30 minutes for them to finish.
     */
    public static void restoreFiles(final Context context, final File downloadFolder, final boolean dbCopied, final boolean listened, final boolean doNotDisableLoop) {

        ExecutorService pool = Executors.newSingleThreadExecutor();

        List<Future<?>> futures = new LinkedList<>();
        if (!dbCopied) {
            futures.add(pool.submit(new Runnable() {
                @Override
                public void run() {
                    File dbFileInput = new File(downloadFolder, "backup.db");
                    // A missing backup.db is skipped, but the progress action is still sent.
                    if (dbFileInput.exists())
                        NotifyDb.getInstance().restore(context, dbFileInput, doNotDisableLoop);
                    AppUtils.sendAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                }
            }));
        }
        futures.add(pool.submit(new Runnable() {
            @Override
            public void run() {
                File[] imgs = downloadFolder.listFiles();
                if (imgs != null) {
                    File downloadCacheFolder = BackupUtils.getAlternateSubfolder(context);
                    try {
                        // One failed copy ends the loop for the rest of this group's files.
                        for (File fileCached : imgs) {
                            if (fileCached.getName().contains("btn_a_")) {
                                FileUtils.copyFile(fileCached, BackupUtils.childFile(downloadCacheFolder, fileCached.getName()));
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                AppUtils.sendAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
            }
        }));
        futures.add(pool.submit(new Runnable() {
            @Override
            public void run() {
                File[] imgs2 = downloadFolder.listFiles();
                if (imgs2 != null) {
                    File downloadCacheFolder2 = BackupUtils.getSubfolder(context);
                    try {
                        for (File fileCached2 : imgs2) {
                            if (fileCached2.getName().startsWith("ico_")) {
                                FileUtils.copyFile(fileCached2, BackupUtils.childFile(downloadCacheFolder2, fileCached2.getName()));
                            }
                        }
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
        }));
        pool.shutdown();

        try {
            pool.awaitTermination(30L, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void scheduleAlarm(Context context, int alarmId) {
        AlarmHelper.getInstance().computeNextAlarmTime(context, alarmId);
    }

    /**
     * Cancels the pending reminder plus the backup, widget, health-sync, auto-sync, power-nap,
     * wake-up, phone-lost, smart alarms 1 to 8 and 17 to 19, timer 0, workout display and timer
     * alarms, the connection's reconnect alarms and the weather alarms.
     */
    public final void cancelAllAlarms() {
        dismissPendingReminder();
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        mgr.cancel(getAutoBackupIntent());
        mgr.cancel(getWidgetRefreshIntent());
        mgr.cancel(getHealthSyncIntent());
        mgr.cancel(getAutoSyncIntent());
        mgr.cancel(getPowerNapIntent());
        mgr.cancel(getWakeUpIntent(false));
        mgr.cancel(getWakeUpLatencyIntent());
        mgr.cancel(getPhoneLostIntent());
        mgr.cancel(getSmartAlarmIntent(getApplicationContext(), 1));
        mgr.cancel(getSmartAlarmIntent(getApplicationContext(), 2));
        mgr.cancel(getSmartAlarmIntent(getApplicationContext(), 3));
        mgr.cancel(getSmartAlarmIntent(getApplicationContext(), 4));
        mgr.cancel(getSmartAlarmIntent(getApplicationContext(), 5));
        mgr.cancel(getSmartAlarmIntent(getApplicationContext(), 6));
        mgr.cancel(getSmartAlarmIntent(getApplicationContext(), 7));
        mgr.cancel(getSmartAlarmIntent(getApplicationContext(), 8));
        mgr.cancel(getSmartAlarmIntent(getApplicationContext(), 17));
        mgr.cancel(getSmartAlarmIntent(getApplicationContext(), 18));
        mgr.cancel(getSmartAlarmIntent(getApplicationContext(), 19));
        mgr.cancel(getTimerIntent(getApplicationContext(), 0));
        mgr.cancel(getWorkoutDisplayIntent());
        // Workout timers 0, 1 and 2 share one request code and one action, so these three calls
        // target the same alarm.
        mgr.cancel(getWorkoutTimerIntent(0));
        mgr.cancel(getWorkoutTimerIntent(1));
        mgr.cancel(getWorkoutTimerIntent(2));
        mgr.cancel(connection.buildReconnectIntent());
        BleConnectionManager current = connection;
        mgr.cancel(current.reconnect.createRemindIntent(current.context));
        WeatherManager.cancelAlarms(getApplicationContext());
    }

    public final void backup(final boolean manual) {
        backup(manual, false);
    }

    /**
     * Writes an encrypted copy of the preferences to settingsv2.bak, then asks the backup side for
     * a full backup. On its reply it records the time, schedules the next automatic run and, if
     * enabled, uploads to the cloud drive.
     */
    public final void backup(final boolean manual, final boolean force) {
        if (!manual) {
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            // automatic backups run at most every 48 hours
            if (userPreferences.isAutoBackupDisabled() || System.currentTimeMillis() - SettingsStore.instance.getLastBackupTime() < 172800000L) {
                // A skipped automatic backup still makes sure the next one is scheduled, unless
                // automatic backup is off.
                if (!userPreferences.isAutoBackupDisabled())
                    scheduleAutoBackup();
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                try {
                    CryptoHelper crypto = new CryptoHelper();
                    StorageEntry entry = BackupUtils.refreshBackupFile(getApplicationContext(), "settingsv2.bak");
                    // Serialized with the preferences' own Gson. Any failure in this block is
                    // swallowed, and the backup request below still goes out.
                    String betterData = UserPreferences.getGson().toJson(userPreferences);
                    OutputStream out = getContentResolver().openOutputStream(entry.getUri());
                    String encryptedData = crypto.encrypt(new String(betterData.getBytes()));
                    if (encryptedData != null && !encryptedData.equals("")) {
                        out.write(encryptedData.getBytes());
                        out.close();
                    }
                } catch (Exception ex) {

                }

                final Bundle extras = new Bundle();
                extras.putInt("mode", 3);
                extras.putBoolean("485590f4-5ec0-43e2-bb66-ed3ccb00a971", manual);

                // The request is sent with a timeout argument of 1800000 ms, which is 30 minutes.
                BackupReceiver.sendRequestWithTimeout(getApplicationContext(), "7ab30fc9-8c51-4ce1-9067-d2bd30192053", extras, new BackupReceiver.ResultCallback() {
                    @Override
                    public void onResult(Bundle bundle) {

                        SettingsStore.instance.setLastBackupTime(System.currentTimeMillis());
                        AppUtils.sendAction(getApplicationContext(), "3d836646-14ce-4ce9-8e09-686f29b997f7");

                        scheduleAutoBackup();
                        if (userPreferences.isDriveBackupEnabled()) {
                            // With Wi-Fi only set, the upload stops when Wi-Fi is not connected;
                            // if the check itself throws, the upload goes ahead.
                            if (userPreferences.isBackupWifiOnly()) {
                                try {
                                    if (!((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                                        return;
                                    }
                                } catch (Throwable ex) {
                                    ex.printStackTrace();
                                }
                            }
                            // Without a signed-in drive account, the user is told by a toast and
                            // nothing is uploaded.
                            if (!DriveBackupManager.getInstance().isSignedIn(getApplicationContext())) {
                                try {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), "Please login to Google Drive or disable auto backup", Toast.LENGTH_LONG).show();

                                        }
                                    });
                                } catch (Exception ex) {
                                }
                            } else {
                                DriveBackupManager.getInstance().uploadBackup(getApplicationContext(), force);
                            }
                        }

                    }
                }, 1800000);

            }
        }).start();
    }

    /**
     * Starts a power nap. Phone-lost is switched off, the start time is recorded, the mode is set
     * to 3 unless the user keeps the current mode, and an exact alarm is set for the end. Example:
     * 20 minutes gives an alarm at now + 1200000 ms.
     */
    public final void startPowerNap() {

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.setPhoneLostMinutes(0);
        userPreferences.setPowerNapStart(new Date().getTime());
        userPreferences.setPowerNapActive(true);

        if (!userPreferences.isPowerNapKeepMode()) {

            userPreferences.setMode(3);
        }

        long wakeUpTime = new Date().getTime() + userPreferences.getPowerNapMinutes() * 60000;
        AppUtils.setExactAlarm(getApplicationContext(), wakeUpTime, this.getPowerNapIntent());

        refreshNotification();
    }

    public final void scheduleProfiles() {
        if (ByteTables.getInstance().getLevel(getApplicationContext(), false) == ByteTables.expected(30)) {
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            ProfileScheduler.getInstance().schedule(getApplicationContext(), userPreferences.getProfileSchedules(), false);
        }
    }

    /**
     * Pushes data to the two health back ends in turn, sending each enabled type from its own
     * stored start, clamped by HealthSyncManager.clampStartTime, up to now. In the first block, a
     * failure of one type is printed and the next type still runs.
     */
    public final void syncHealthData() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (new ByteTables().getLevel(getApplicationContext()) != ByteTables.expected(29)) {
            if (userPreferences.isFitStepsSync()) {
                HealthSync sync = HealthSync.getInstance();
                long start = HealthSyncManager.clampStartTime(SettingsStore.instance.getRetryTime());
                long time = new Date().getTime();
                try {
                    sync.syncSteps(getApplicationContext(), start, time, true, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (userPreferences.isFitHeartSync()) {
                HealthSync sync = HealthSync.getInstance();
                long start = HealthSyncManager.clampStartTime(SettingsStore.instance.getBootTime());
                long time = new Date().getTime();
                try {
                    sync.syncHeartRates(getApplicationContext(), start, time, true, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (userPreferences.isFitWeightSync()) {
                HealthSync sync = HealthSync.getInstance();
                long start = HealthSyncManager.clampStartTime(SettingsStore.instance.getExpireTime());
                long time = new Date().getTime();
                try {
                    sync.syncWeight(getApplicationContext(), start, time, true, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // With delayed sleep sync, sleep is sent only from the configured hour of the day
            // onward.
            if (userPreferences.isFitSleepSync() && (!userPreferences.isSleepSyncDelayed()
                    || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= userPreferences.getSleepSyncHour())) {
                HealthSync sync = HealthSync.getInstance();
                long start = SettingsStore.instance.getWakeTime();
                boolean tooOld;
                // older than five days: only the last ten days are sent
                if (System.currentTimeMillis() - start > 432000000L) {
                    start = new Date().getTime() - 864000000L;
                    tooOld = true;
                } else {
                    tooOld = false;
                }
                long time = new Date().getTime();
                List list = NotifyDb.getInstance().getSleepDao().getSleepsSince(start);
                // Widens the window to a sleep that began before the mark and runs more than
                // 300000 ms past it, so the whole sleep is sent. Example: with a mark at 06:00 and
                // a sleep from 23:00 to 07:30, the start moves back to 23:00.
                if (!tooOld && !list.isEmpty()
                        && (((Sleep) list.get(0)).startTime < start && ((Sleep) list.get(list.size() - 1)).endTime - start > 300000L)) {
                    start = ((Sleep) list.get(0)).startTime;
                }
                try {
                    sync.syncSleep(getApplicationContext(), start, time, true, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (userPreferences.isFitWorkoutSync()) {
                HealthSync sync = HealthSync.getInstance();
                long last = SettingsStore.instance.getLong(HealthSync.FIT_WORKOUT_TIME);
                // With no stored workout time, the last 864000000 ms (ten days) are sent.
                long start = last == 0L ? System.currentTimeMillis() - 864000000L : last;
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    sync.syncWorkouts(getApplicationContext(), start, currentTimeMillis, true, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // The second back end runs only on Android 8 or later. One try covers all of its types, so
        // an exception skips the types after it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && new ByteTables().getLevel(getApplicationContext()) != ByteTables.expected(10)) {
            try {
                if (userPreferences.isHealthStepsSync()) {
                    long start = HealthSyncManager.clampStartTime(SettingsStore.instance.getPollTime());
                    long time = new Date().getTime();
                    HealthSyncManager.getInstance().syncSteps(getApplicationContext(), start, time, true, true);
                }
                if (userPreferences.isHealthHeartSync()) {
                    long start = HealthSyncManager.clampStartTime(SettingsStore.instance.getPushTime());
                    long time = new Date().getTime();
                    HealthSyncManager.getInstance().syncHeartRates(getApplicationContext(), start, time, true, true);
                }
                if (userPreferences.isHealthWeightSync()) {
                    long start = HealthSyncManager.clampStartTime(SettingsStore.instance.getNoticeTime());
                    long time = new Date().getTime();
                    HealthSyncManager.getInstance().syncWeights(getApplicationContext(), start, time, true, true);
                }
                if (userPreferences.isHealthSleepSync() && (!userPreferences.isSleepSyncDelayed()
                        || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= userPreferences.getSleepSyncHour())) {
                    long start = HealthSyncManager.clampStartTime(SettingsStore.instance.getTrialTime());
                    long time = new Date().getTime();
                    HealthSyncManager.getInstance().syncSleeps(getApplicationContext(), start, time, true, true);
                }
                if (userPreferences.isHealthWorkoutSync()) {
                    long last = SettingsStore.instance.getHealthWorkoutTime();
                    long start = last == 0L ? System.currentTimeMillis() - 864000000L : last;
                    long currentTimeMillis = System.currentTimeMillis();
                    HealthSyncManager.getInstance().syncWorkouts(getApplicationContext(), start, currentTimeMillis, true, true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Every state update to the main side goes through here and is queued on the shared executor.
     */
    public final void sendUpdate(Intent msg) {
        sendToMain(getApplicationContext(), msg);
    }

    /**
     * Starts a background health sync when one is due. It is synchronized, so two callers cannot
     * both pass the interval check and stamp the time.
     */
    public final synchronized void syncHealthIfDue(boolean force) {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (ApplicationMC.isBackgroundRestricted()) {
            return;
        }
        if (!userPreferences.isFitSyncEnabled() && !userPreferences.isHealthConnectSyncEnabled()) {
            return;
        }
        if (!force) {
            long currentTimeMillis = System.currentTimeMillis();
            SettingsStore settingsStore = SettingsStore.instance;
            // The check allows 40000 ms of slack. Example: with a 3600000 ms interval, a call
            // 3570000 ms after the last sync already counts as due.
            if (currentTimeMillis - settingsStore.getLastHealthSyncTime() < userPreferences.getHealthSyncInterval() - 40000) {
                // Inside the interval, only a pending delayed sleep sync gets through: sleep sync
                // on and delayed, the hour past the sleep sync hour, and not yet synced. It is
                // then marked as synced and the sync runs.
                if (!userPreferences.isFitSleepSync() || !userPreferences.isSleepSyncDelayed()
                        || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= userPreferences.getSleepSyncHour()
                        || settingsStore.isSleepSynced()) {
                    return;
                }
                settingsStore.setSleepSynced();
            }
        }
        // Without a connection nothing runs, and the last sync time stays unchanged.
        if (connection != null) {
            SettingsStore.instance.setLastHealthSyncTime(System.currentTimeMillis());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    syncHealthData();
                }
            }).start();
        }
    }

    /**
     * Dismisses the reminder on show without marking it done for the day.
     */
    public final void dismissPendingReminder() {
        String reminderKey = pendingReminderKey;
        if (reminderKey != null) {
            dismissReminder(reminderKey, false);
        }
    }

    /**
     * Sends a text straight to the band as a forced notification that ignores do-not-disturb;
     * locationShareUrl marks it as carrying a location. MessageFormatter turns it into the request
     * list that the connection sends.
     */
    public final void sendTextToBand(String title, String text, boolean locationShareUrl) {
        UserPreferences.getInstance(getApplicationContext());
        final NotificationRule ixh = new NotificationRule("com.mc.xiaomi1");
        ixh.setHeaderText(title);
        ixh.setBody(text);
        ixh.setTitle(title);
        ixh.setSummary(text);
        ixh.setIgnoreDoNotDisturb(true);
        ixh.setForceShow(true);
        if (locationShareUrl) {
            ixh.setLocation(true);
        }
        List vibrates = new ArrayList<>();
        vibrates.addAll(MessageFormatter.buildMessageParts(this.connection, title, text, ixh, true));
        this.connection.sendRequests(vibrates);
    }

    /**
     * The periodic alarm is cancelled only while a connection exists.
     */
    public final void cancelPeriodicAlarm() {
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (connection != null) {
            mgr.cancel(getPeriodicIntent());
        }
    }

    /**
     * Schedules the next automatic backup 48 hours after the last one, but no earlier than now.
     * The time moves to 02:00 that day when its hour is past 05, and one day later if that time
     * has already passed.
     */
    public final void scheduleAutoBackup() {
        long last = Math.max(new Date().getTime() - 172800000L, SettingsStore.instance.getLastBackupTime());
        Calendar cal = Calendar.getInstance();
        // Example: a last backup on Monday 14:00 gives Wednesday 14:00, then Wednesday 02:00. With
        // no backup yet and now at 10:00, the target is now, moved to 02:00 today, which has
        // passed, so tomorrow 02:00.
        cal.setTimeInMillis(last + 172800000L);
        // backups run at night
        if (cal.get(Calendar.HOUR_OF_DAY) > 5) {
            cal.set(Calendar.HOUR_OF_DAY, 2);
            cal.set(Calendar.MINUTE, 0);
        }
        // Targets between 00:00 and 05:59 keep their own minute and second.
        if (cal.getTimeInMillis() < new Date().getTime()) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        AppUtils.setAlarm(getApplicationContext(), cal.getTimeInMillis(), getAutoBackupIntent());
    }

    public final void resetConnection() {
        if (connection != null)
            connection.clearState();
    }

    /**
     * Arms the health-sync alarm at the stored next time. If that time has passed, it uses now
     * plus the interval, pushed out of the sleep window when needed. It returns without arming
     * when background work is restricted, no sync target is on, or the interval is 0.
     */
    public final void scheduleHealthSync() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (ApplicationMC.isBackgroundRestricted() || !(userPreferences.isFitSyncEnabled() || userPreferences.isHealthConnectSyncEnabled()) || userPreferences.getHealthSyncInterval() == 0) {
            return;
        }
        SettingsStore settingsStore = SettingsStore.instance;
        long delay = settingsStore.getNextHealthSyncTime();
        if (delay < new Date().getTime()) {
            delay = new Date().getTime() + userPreferences.getHealthSyncInterval();

            // Example: with sleep starting at 23:00 and a due time of Tuesday 01:30, setting the
            // hour to 23 gives Tuesday 23:00, and adding one hour gives Wednesday 00:00.
            if (userPreferences.isSleepingTime() && (userPreferences.isSleepTime(delay) || userPreferences.isSleepTimeExtended(delay))) {
                Calendar calSleep = Calendar.getInstance();
                calSleep.setTimeInMillis(delay);
                Calendar sleepTime = Calendar.getInstance();
                sleepTime.setTimeInMillis(userPreferences.getSleepStart().getTimeInMillis());
                calSleep.set(Calendar.HOUR_OF_DAY, sleepTime.get(Calendar.HOUR_OF_DAY));
                calSleep.add(Calendar.HOUR_OF_DAY, 1);
                calSleep.set(Calendar.MINUTE, 0);
                calSleep.set(Calendar.SECOND, 0);
                if (calSleep.getTimeInMillis() < (new Date()).getTime())
                    calSleep.add(Calendar.DAY_OF_YEAR, 1);
                delay = calSleep.getTimeInMillis();
            }

            // Stored, so later calls reuse this time until it passes.
            settingsStore.setNextHealthSyncTime(delay);

        }
        if (delay > 0L) {
            AppUtils.setAlarm(getApplicationContext(), delay, getHealthSyncIntent());
        }
    }

    public final void cancelWorkoutTimers() {
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        mgr.cancel(getWorkoutTimerIntent(1));
        mgr.cancel(getWorkoutTimerIntent(2));
    }

    /**
     * Zero minutes ends phone-lost mode. Otherwise the connection is told to keep phone-lost mode
     * until one minute past the interval, and an exact alarm is set for the interval's end.
     * Example: 5 minutes gives until now + 360000 and an alarm at now + 300000. Either way, the
     * minutes are broadcast.
     */
    public final void startPhoneLost(boolean disableConnected) {

        PendingIntent intentOption = getPhoneLostIntent();
        int continueInactiveInterval = UserPreferences.getInstance(getApplicationContext()).getPhoneLostMinutes();
        if (continueInactiveInterval == 0) {
            if (disableConnected && this.connection != null) {
                this.connection.stopPhoneLost();
            }
            AppUtils.sendAction(getApplicationContext(), "e1fa6006-3e32-44f4-9205-d04946650a9d");
        } else {
            long pause = (new Date()).getTime() + (continueInactiveInterval + 1) * 60000;
            if (this.connection != null)
                this.connection.setPhoneLostUntil(pause);
            long assistLookup = System.currentTimeMillis() + 60000 * continueInactiveInterval;
            AppUtils.setExactAlarm(getApplicationContext(), assistLookup, intentOption);
        }
        Intent msg = AppUtils.createIntent("7f0d3495-4a8f-4fc7-b6ca-08f7bafe6a59");
        msg.putExtra("minutes", continueInactiveInterval);
        AppUtils.sendIntent(getApplicationContext(), msg);

    }

    public final void cancelWorkoutTimer(int pauseId) {

        PendingIntent pauseIntent = getWorkoutTimerIntent(pauseId);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(pauseIntent);
    }

    /**
     * Simple mode hides all four quick-settings tiles. Otherwise the heart and shower tiles are
     * shown, and the mirror and always-on-display tiles follow what the band supports.
     */
    public final void updateTiles() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        boolean heartTile;
        boolean mirrorTile;
        boolean showerTile;
        boolean aodTile;
        if (userPreferences.isSimpleMode()) {
            heartTile = false;
            mirrorTile = false;
            showerTile = false;
            aodTile = false;
        } else {
            mirrorTile = DeviceFeatureUtils.supportsScreenMirror(userPreferences);
            aodTile = DeviceFeatureUtils.supportsAod(userPreferences);
            showerTile = true;
            heartTile = true;
        }
        AppUtils.setComponentEnabled(getApplicationContext(), new ComponentName(this, HeartTileService.class), heartTile);
        AppUtils.setComponentEnabled(getApplicationContext(), new ComponentName(this, ScreenMirrorTileService.class), mirrorTile);
        AppUtils.setComponentEnabled(getApplicationContext(), new ComponentName(this, ShowerModeTileService.class), showerTile);
        AppUtils.setComponentEnabled(getApplicationContext(), new ComponentName(this, AODTileService.class), aodTile);
    }

    public final void cancelWorkoutDisplayTimer() {
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(getWorkoutDisplayIntent());
    }

    /**
     * Re-arms a workout timer only while a workout runs. Times are absolute, and a time of 0 or
     * less leaves the timer cancelled.
     */
    public final void scheduleWorkoutTimer(int pauseId, boolean continuous) {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences != null && userPreferences.isWorkoutRunning()) {
            PendingIntent timerIntent = getWorkoutTimerIntent(pauseId);
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(timerIntent);
            long time = userPreferences.getWorkout().getTimer1Time();
            if (pauseId == 2) {
                time = userPreferences.getWorkout().getTimer2Time();
            }
            if (continuous && !userPreferences.isPreciseTimers()) {
                // Continuous timers fire 200 ms early unless precise timers are on.
                time -= 200L;
            }
            if (time > 0L) {
                AppUtils.setExactAlarm(getApplicationContext(), time, timerIntent);
            }
        }
    }

    public final void stopWorkoutDisplay() {

        if (connection != null)
            connection.stopWorkoutDisplay();
    }

    /**
     * Re-arms the display timer at the workout's display time, and only while a workout runs.
     */
    public final void scheduleWorkoutDisplayTimer() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null || !userPreferences.isWorkoutRunning()) {
            return;
        }

        PendingIntent assistIntent = getWorkoutDisplayIntent();
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        mgr.cancel(assistIntent);
        long time = userPreferences.getWorkout().getDisplayTime();
        if (time > 0L)
            AppUtils.setExactAlarm(getApplicationContext(), time, assistIntent);

    }

    /**
     * Disables the timer, clears its end time and cancels its alarm.
     */
    public final void dismissTimer(int timerId) {

        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);

        TimerReminder rem = TimerReminder.fromIndex(getApplicationContext(), timerId);
        rem.setDisabled(true);
        rem.setEndTime(0L);

        PendingIntent remIntent = getTimerIntent(getApplicationContext(), timerId);
        mgr.cancel(remIntent);
    }

    /**
     * Shows a reminder on the band unless it is disabled, and records it as the pending one. With
     * auto-snooze, the snooze is arranged first, without dismissing on the band.
     */
    public final void showReminder(String reminderId) {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences != null) {
            Reminder rem = (Reminder) userPreferences.getReminders().get(reminderId);
            if (rem != null) {
                // The notification key is set to the id even when the reminder is disabled.
                rem.setNotificationKey(reminderId);
                if (!rem.isDisabled()) {
                    pendingReminderKey = reminderId;

                    if (rem.isAutoSnooze()) {
                        snoozeReminder(reminderId, true, false);
                    }

                    NotificationSender.getInstance().enqueue(this.connection, rem);
                }
            }
        }
    }

    /**
     * Arms the timer's alarm at its end time unless the timer is disabled.
     */
    public final void scheduleTimer(int timerId) {
        TimerReminder rem = TimerReminder.fromIndex(getApplicationContext(), timerId);
        if (!rem.isDisabled()) {
            AppUtils.setExactAlarm(getApplicationContext(), rem.getEndTime(), getTimerIntent(getApplicationContext(), timerId));
        }
    }

    /**
     * Needs location permission and shows a toast without it. It then starts the location service
     * in the foreground with the segment and the alarm flag.
     */
    public final void startLocationTracking(int segment, boolean setAlarm) {
        if (!AppUtils.hasLocationPermission(getApplicationContext(), true)) {
            AppUtils.showToast(getApplicationContext(), getString(R.string.permission_location_warning));
            return;
        }
        // Makes sure the tracker instance exists for this connection before the service starts.
        LocationTracker.getInstance(connection);
        Intent geofenceStart = new Intent(this, NotifyLocationService.class);
        geofenceStart.putExtra("7b09203f-1a62-40e4-9c39-d1df6f527ed0", segment);
        geofenceStart.putExtra("9b3fe8b2-30e6-4f78-8e68-7179cadb7858", setAlarm);
        try {
            ContextCompat.startForegroundService(this, geofenceStart);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Looks for NotificationService among the running services of this process. If it is missing,
     * restartNotificationService switches the component off and on.
     */
    public final void checkNotificationService() {
        ComponentName cm = new ComponentName(this, NotificationService.class);
        ActivityManager tmp = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (tmp != null) {
            List<ActivityManager.RunningServiceInfo> runningServices = tmp.getRunningServices(Integer.MAX_VALUE);
            if (runningServices != null) {
                boolean running = false;
                for (ActivityManager.RunningServiceInfo service : runningServices) {
                    if (service.service.equals(cm) && service.pid == android.os.Process.myPid()) {
                        running = true;
                    }
                }
                if (!running) {
                    restartNotificationService();
                }
            }
        }

    }

    /**
     * Sends the location service a stop extra through a foreground start; a failure shows a toast
     * asking for background location permission.
     */
    public final void stopLocationService() {
        if (!AppUtils.hasLocationPermission(getApplicationContext(), true)) {
            AppUtils.showToast(getApplicationContext(), getString(R.string.permission_location_warning));
            return;
        }
        try {
            Intent geofenceStart = new Intent(this, NotifyLocationService.class);
            geofenceStart.putExtra("be13221b-cbc0-4d0c-adf2-1425ca0884b6", true);
            ContextCompat.startForegroundService(this, geofenceStart);
        } catch (Throwable ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Please grant background location permission", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each PendingIntent factory targets RemindReceiver with its own request code and action, and
     * carries the same code as a type extra. Calling a factory again yields a PendingIntent that
     * matches the earlier one, which cancel relies on.
     */
    public final PendingIntent getAutoBackupIntent() {
        Intent msg = AppUtils.createIntent(getApplicationContext(), RemindReceiver.class);
        msg.putExtra("type", 22);
        msg.setAction("autoBackup");
        return PendingIntent.getBroadcast(getApplicationContext(), 22, msg, AppUtils.pendingIntentFlags());
    }

    public final void releaseWakeLock() {
        try {
            if (wakeLock != null && wakeLock.isHeld())
                wakeLock.release();
        } catch (Exception ex) {
        }
    }

    public final PendingIntent getWidgetRefreshIntent() {
        Intent msg = AppUtils.createIntent(getApplicationContext(), RemindReceiver.class);
        msg.putExtra("type", 41);
        msg.setAction("autoRefreshWidget");
        return PendingIntent.getBroadcast(getApplicationContext(), 41, msg, AppUtils.pendingIntentFlags());
    }

    /**
     * Disables and then re-enables the component, both with DONT_KILL_APP so this process keeps
     * running.
     */
    public final void restartNotificationService() {
        ComponentName cm = new ComponentName(this, NotificationService.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(cm, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(cm, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

    }

    public final PendingIntent getHealthSyncIntent() {
        Intent msg = AppUtils.createIntent(getApplicationContext(), RemindReceiver.class);
        msg.putExtra("type", 17);
        msg.setAction("autoSyncGFit");
        return PendingIntent.getBroadcast(getApplicationContext(), 17, msg, AppUtils.pendingIntentFlags());
    }

    public void refreshNotification() {
        showNotificationMessage(null);
    }

    public final PendingIntent getAutoSyncIntent() {
        Intent msg = AppUtils.createIntent(getApplicationContext(), RemindReceiver.class);
        msg.putExtra("type", 33);
        msg.setAction("5c157a32-c21d-4cca-b8cf-418c8144919d");
        return PendingIntent.getBroadcast(getApplicationContext(), 33, msg, AppUtils.pendingIntentFlags());
    }

    public void showNotificationMessage(String message) {
        showNotification(message, false);
    }

    public PendingIntent getPeriodicIntent() {
        Intent msg = AppUtils.createIntent(getApplicationContext(), RemindReceiver.class);
        msg.putExtra("type", 55);
        msg.setAction("fb2dab3c-e2a5-49f9-b22e-fe1ed4da0314");
        return PendingIntent.getBroadcast(getApplicationContext(), 55, msg, AppUtils.pendingIntentFlags());
    }

    /**
     * Builds the status notification off the main thread and posts it under id 15, the foreground
     * notification's id. Nothing happens unless the foreground option is on, or while the app is
     * exiting with a connection. With resume, the notification is rebuilt 1600 ms later.
     */
    public void showNotification(final String message, final boolean resume) {
        if (UserPreferences.getInstance(getApplicationContext()) == null
                || !UserPreferences.getInstance(getApplicationContext()).isForegroundService()) {
            return;
        }
        if (connection != null && ApplicationMC.exiting)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Notification notification = NotificationBuilder2.getInstance().buildNotification(getApplicationContext(), connection, message);
                if (notification == null)
                    return;

                new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
                    @Override
                    public void execute() {
                        NotificationManager mNotificationManager2;
                        mNotificationManager2 = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
                        if (mNotificationManager2 != null)
                            mNotificationManager2.notify(15, notification);
                        if (resume) {
                            new Handler(Looper.getMainLooper()).postDelayed(new SafeRunnable() {
                                @Override
                                public void execute() {
                                    refreshNotification();
                                }
                            }, 1600L);
                        }
                    }
                });
            }
        }).start();
    }

    public final PendingIntent getPowerNapIntent() {
        Intent msg = AppUtils.createIntent(getApplicationContext(), RemindReceiver.class);
        msg.putExtra("type", 16);
        msg.setAction("powerNapFinish");
        return PendingIntent.getBroadcast(getApplicationContext(), 16, msg, AppUtils.pendingIntentFlags());
    }

    /**
     * Sends a one-off test notification with the given vibration pattern; a missing connection
     * surfaces as a NullPointerException and is reported by toast.
     */
    public final void testVibration(long patternId) {

        List keyCodes = new ArrayList<>();

        keyCodes.addAll(IndexQuery.listOf((int) patternId));

        NotificationRule ixh = new NotificationRule();
        ixh.setNotificationKey("testvibrate");
        ixh.setLabel("testVibrate");
        ixh.setRepeatCount(0);
        ixh.setNoRepeat(true);

        Workout2 workout = new Workout2(ixh, keyCodes);
        try {
            connection.enqueueNotification(workout);
        } catch (NullPointerException ex) {
            Toast.makeText(getApplicationContext(), "Vibrate: Xiaomi MiBand not paired", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both snoozeMode values share request code 56 and the same action; PendingIntent matching
     * ignores extras, so both address one alarm.
     */
    public final PendingIntent getWakeUpIntent(boolean snoozeMode) {
        Intent msg = AppUtils.createIntent(getApplicationContext(), RemindReceiver.class);
        msg.putExtra("type", 56);
        msg.putExtra("snoozeMode", snoozeMode);
        msg.setAction("reminderWakeup");
        return PendingIntent.getBroadcast(getApplicationContext(), 56, msg, AppUtils.pendingIntentFlags());
    }

    /**
     * Synchronized, so pattern requests reach the connection's queue one at a time, each together
     * with the current pendingTask.
     */
    public final synchronized void vibrate(int[] vibrateId) {
        connection.queueCommand(vibrateId, pendingTask);
    }

    public final PendingIntent getWakeUpLatencyIntent() {
        Intent msg = AppUtils.createIntent(getApplicationContext(), RemindReceiver.class);
        msg.putExtra("type", 4);
        msg.putExtra("wakeUpLatency", true);
        msg.setAction("reminderLatency");
        return PendingIntent.getBroadcast(getApplicationContext(), 4, msg, AppUtils.pendingIntentFlags());
    }

    /**
     * Flips a running workout between paused and running. Resuming adds the paused time, re-arms
     * the timers and resumes the band; pausing records the start and cancels the timers.
     * manualResume picks spoken or vibration feedback, and otherwise an on-screen notice is shown;
     * the main side then gets the new state.
     */
    public void toggleWorkoutPause(boolean manualResume) {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null || !userPreferences.isWorkoutRunning())
            return;

        if (userPreferences.getWorkout().isPaused()) {
            // 946684800 seconds: pause start values before the year 2000 are ignored
            if (userPreferences.getWorkout().getPauseStart() > 946684800L) {
                // The pause start is set from currentTimeMillis below, so an unset value of 0
                // fails the test. Example: paused at T and resumed at T + 90500 ms adds 90
                // seconds.
                int totalPauseSeconds = (int) ((System.currentTimeMillis() - userPreferences.getWorkout().getPauseStart()) / 1000L);
                userPreferences.getWorkout().addPausedSeconds(totalPauseSeconds);
            }
            userPreferences.getWorkout().setPaused(false);
            if (userPreferences.getWorkout().isTimerEnabled() && userPreferences.getWorkout().getTimerInterval() > 0) {
                scheduleWorkoutTimer(1, true);
            }
            if (userPreferences.getWorkout().isDisplayTimerEnabled() && userPreferences.getWorkout().getDisplayInterval() > 0) {
                scheduleWorkoutDisplayTimer();
            }
            // Phone-only workouts leave the band alone.
            if (!userPreferences.getWorkout().isPhoneOnly())
                connection.mode.resumeWorkout();
            if (manualResume) {

                if (userPreferences.getWorkout().isTtsEnabled()) {
                    TtsManager.getInstance().speak(getApplicationContext(), getString(R.string.workout_tts_resumed));
                }

                if (userPreferences.getWorkout().getCustomVibration().isEnabled()) {
                    userPreferences.getWorkout().getCustomVibration().setText(getString(R.string.workout_tts_resumed));
                    Intent msg = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                    msg.putExtra("workoutNotification", true);
                    msg.putExtra("customVibration", (Parcelable) userPreferences.getWorkout().getCustomVibration());
                    AppUtils.sendIntent(getApplicationContext(), msg);
                }

            } else {
                AppUtils.showNotice(getApplicationContext(), getString(R.string.workout_tts_resumed), -1);

            }

        } else {
            userPreferences.getWorkout().setPauseStart(System.currentTimeMillis());
            userPreferences.getWorkout().setPaused(true);
            cancelWorkoutTimers();
            cancelWorkoutDisplayTimer();
            if (!userPreferences.getWorkout().isPhoneOnly())
                connection.mode.pauseWorkout();
            if (manualResume) {
                if (userPreferences.getWorkout().isTtsEnabled()) {
                    TtsManager.getInstance().speak(getApplicationContext(), getString(R.string.workout_tts_paused));
                }

                if (userPreferences.getWorkout().getCustomVibration().isEnabled()) {
                    userPreferences.getWorkout().getCustomVibration().setText(getString(R.string.workout_tts_paused));
                    final Intent msg = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                    msg.putExtra("workoutNotification", true);
                    msg.putExtra("customVibration", (Parcelable) userPreferences.getWorkout().getCustomVibration());
                    AppUtils.sendIntent(getApplicationContext(), msg);
                }
            } else {
                AppUtils.showNotice(getApplicationContext(), getString(R.string.workout_tts_paused), -1);
            }
        }

        refreshNotification();
        Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
        msg.putExtra("type", "4d0bc01f-47a8-46be-a013-69f8fc861042");
        msg.putExtra("pause", userPreferences.getWorkout().isPaused());
        msg.putExtra("workoutPauseLast", userPreferences.getWorkout().getPauseStart());
        msg.putExtra("totalSeconds", userPreferences.getWorkout().getTotalSeconds());
        sendUpdate(msg);

    }

    /**
     * Request code is 7000 plus the reminder's code. The data URI and the action both embed the
     * id, so two reminders never match each other. Example: the second id seen gets 7002.
     */
    public final PendingIntent getReminderIntent(String reminderId) {
        int reminderNum = getReminderCode(reminderId);

        Intent msg = AppUtils.createIntent(getApplicationContext(), RemindReceiver.class);
        int requestCode = reminderNum + 7000;
        msg.putExtra("type", requestCode);
        msg.putExtra("reminder", reminderId);
        msg.setData(Uri.parse("custom://" + reminderId));
        msg.setAction("reminder " + reminderId);
        return PendingIntent.getBroadcast(getApplicationContext(), requestCode, msg, AppUtils.pendingIntentFlags());
    }

    public final PendingIntent getPhoneLostIntent() {
        Intent msg = AppUtils.createIntent(getApplicationContext(), RemindReceiver.class);
        msg.putExtra("type", 5);
        msg.setAction("phoneLost");
        return PendingIntent.getBroadcast(getApplicationContext(), 5, msg, AppUtils.pendingIntentFlags());
    }

    public final PendingIntent getWorkoutDisplayIntent() {
        Intent msg = AppUtils.createIntent(getApplicationContext(), RemindReceiver.class);
        msg.putExtra("type", 30);
        msg.setAction("workoutAssistanceTimerDisplay");
        return PendingIntent.getBroadcast(getApplicationContext(), 30, msg, AppUtils.pendingIntentFlags());
    }

    /**
     * Request code 13 for every pauseId; only the timerNumber extra differs.
     */
    public final PendingIntent getWorkoutTimerIntent(int pauseId) {
        Intent msg = AppUtils.createIntent(getApplicationContext(), RemindReceiver.class);
        msg.putExtra("type", 13);
        msg.setAction("workoutAssistanceTimer");

        msg.putExtra("timerNumber", pauseId);
        return PendingIntent.getBroadcast(getApplicationContext(), 13, msg, AppUtils.pendingIntentFlags());
    }

    public final PendingIntent getWorkoutProgressIntent() {
        Intent msg = AppUtils.createIntent(getApplicationContext(), RemindReceiver.class);
        msg.putExtra("type", 11);
        msg.setAction("workoutProgress");
        return PendingIntent.getBroadcast(getApplicationContext(), 11, msg, AppUtils.pendingIntentFlags());
    }

    /**
     * Restores from the URI extra: a cloud document is first copied to the cache, the archive is
     * unzipped into the cache, and restoreFiles moves the pieces. The reply broadcast carries
     * error true on any failure.
     */
    public final void restoreBackup(Intent intent) {
        Intent msg = AppUtils.createIntent("5af31857-0194-4199-bbf1-40c0318b28a9");
        Uri uri = (Uri) intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        if (uri == null) {
            msg.putExtra("error", true);
            AppUtils.sendIntent(getApplicationContext(), msg);
            return;
        }
        boolean dbCopied = intent.getBooleanExtra("e9f1c05d-9865-4cac-89fd-762f844ec200", false);
        intent.getBooleanExtra("de6e6e40-d576-4d40-a3ce-e8c2e068b865", false);
        boolean doNotDisableLoop = intent.getBooleanExtra("5bf0e513-cea0-4186-9734-6a353abbcfc2\n", false);
        File file = null;
        // documents from Google Drive are copied to the cache first
        if (uri.toString().contains("content://com.google.android.apps.docs.storage/document/")) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                file = BackupUtils.childFile(getCacheDir(), "backupDrive.nxk");
                OutputStream out = new FileOutputStream(file);
                try {
                    try {
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }
                    // The URI is swapped for a FileProvider URI only after the copy completes; if
                    // copying throws, the error is printed and the original URI is kept.
                    uri = GenericFileProvider.getUriForFile(getApplicationContext(), file);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                msg.putExtra("error", true);
                AppUtils.sendIntent(getApplicationContext(), msg);
                return;
            }
        }
        // Removes any stale backup.db, so restoreFiles only sees the one from this archive.
        new File(getCacheDir(), "backup.db").delete();
        if (AppUtils.unzip(getApplicationContext(), uri, getCacheDir())) {
            if (file != null) {
                try {
                    file.delete();
                } catch (Exception ex) {
                }
            }
            // Passing false for dbCopied makes restoreFiles restore the database; the call blocks
            // until its tasks end or 30 minutes pass.
            restoreFiles(getApplicationContext(), getCacheDir(), false, dbCopied, doNotDisableLoop);
            AppUtils.sendIntent(getApplicationContext(), msg);
        } else {
            msg.putExtra("error", true);
            AppUtils.sendIntent(getApplicationContext(), msg);
        }
    }

    /**
     * Alarms 1 to 8 are armed only when background work is not restricted; alarm 17 is armed in
     * every case.
     */
    public final void scheduleSmartAlarms() {

        if (!ApplicationMC.isBackgroundRestricted()) {

            scheduleAlarm(getApplicationContext(), 1);
            scheduleAlarm(getApplicationContext(), 2);
            scheduleAlarm(getApplicationContext(), 3);
            scheduleAlarm(getApplicationContext(), 4);
            scheduleAlarm(getApplicationContext(), 5);
            scheduleAlarm(getApplicationContext(), 6);
            scheduleAlarm(getApplicationContext(), 7);
            scheduleAlarm(getApplicationContext(), 8);
        }
        scheduleAlarm(getApplicationContext(), 17);

    }

    /**
     * The refresh interval is capped at 600000 ms. Example: 30 minutes gives 10 minutes, and 5
     * minutes stays 5. This also re-arms the health-sync alarm.
     */
    public final void scheduleWidgetRefresh() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences != null && !userPreferences.isWidgetRefreshDisabled() && userPreferences.isWidgetAutoRefresh()) {
            PendingIntent widgetIntent = getWidgetRefreshIntent();
            long time = userPreferences.getWidgetRefreshMinutes() * 60000;
            long nextUpdate = new Date().getTime() + Math.min(time, 600000L);
            AppUtils.setAlarm(getApplicationContext(), nextUpdate, widgetIntent);
            scheduleHealthSync();
        }
    }

    /**
     * Keeps the next auto-sync time under a stored key. The time is recomputed when forced or
     * already past, and the alarm is re-armed either way.
     */
    public final void scheduleAutoSync(boolean force) {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (!ApplicationMC.isBackgroundRestricted() && !userPreferences.isSimpleMode() && userPreferences.isAutoSyncEnabled()
                && new ByteTables().getLevel(getApplicationContext()) == ByteTables.expected(124)) {
            PendingIntent intentcr = this.getAutoSyncIntent();
            SettingsStore settingsStore = SettingsStore.instance;
            long delay = settingsStore.getLong("8b74c278-f26f-48d9-954c-7d13db96b6ed");
            if (force || System.currentTimeMillis() > delay) {
                // Example: with 60 minutes, start hour 7 and now 05:30, 06:30 is before 07:00, so
                // the sync moves to 07:00 today.
                long next = System.currentTimeMillis() + userPreferences.getAutoSyncMinutes() * 60000;
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(next);
                if (cal.get(Calendar.HOUR_OF_DAY) < userPreferences.getAutoSyncStartHour()) {
                    cal.set(Calendar.HOUR_OF_DAY, userPreferences.getAutoSyncStartHour());
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    if (cal.getTimeInMillis() < System.currentTimeMillis())
                        cal.add(Calendar.DAY_OF_YEAR, 1);
                }
                delay = cal.getTimeInMillis();

            }
            settingsStore.putLong("8b74c278-f26f-48d9-954c-7d13db96b6ed", delay);

            AppUtils.setAlarm(getApplicationContext(), delay, intentcr);
        }
    }

    /**
     * During a workout, heart rate is off only when the workout is GPS-only and its heart rate is
     * off; a workout with its display off instead stops the band display and returns. Outside
     * workouts, the heart monitor preference applies.
     */
    public final void updateHeartRateMonitoring() {
        if (!ApplicationMC.isBackgroundRestricted() && connection != null && connection.mode != null) {
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            if (userPreferences.isWorkoutRunning()) {
                if (userPreferences.getWorkout().isDisplayOff()) {
                    stopWorkoutDisplay();
                    return;
                }

                final boolean withHeartRate = !userPreferences.getWorkout().isGpsOnly() || !userPreferences.getWorkout().isHeartRateOff();
                connection.mode.setHeartRateMonitoring(withHeartRate);
            } else {
                connection.mode.setHeartRateMonitoring(userPreferences.isHeartMonitorEnabled());
            }
            connection.mode.onSettingsChanged();

            refreshNotification();
        }
    }

    /**
     * Arms the workout progress alarm if a progress time is set.
     */
    public final void scheduleWorkoutProgress() {

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null) return;

        PendingIntent pauseIntent = getWorkoutProgressIntent();
        long time = userPreferences.getWorkout().getProgressTime();

        if (time > 0L)
            AppUtils.setExactAlarm(getApplicationContext(), time, pauseIntent);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so no client can bind; the service is only started.
        return null;
    }

    /**
     * Registers the broadcast receivers. Those for the app's own actions require the broadcast
     * permission; the receivers for system, automation and sleep-tracking broadcasts are
     * registered without one.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        startTime = System.currentTimeMillis();
        active = true;
        IntentFilter manual = new IntentFilter();
        manual.addAction("96cee6ec-9615-486f-a1c8-d2c2b91a30a9");
        manual.addAction("17cf8df6-0727-4b0c-acd9-94d989ce88e7");
        manual.addAction("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
        manual.addAction("87b24061-40b3-46f3-9713-cc4a58c5abdb");
        manual.addAction("cd660b8a-b49e-4635-bdff-7a0d8272f940");
        manual.addAction("eb87d409-78f7-4c02-ba7b-65aafbe2d14f");
        manual.addAction("610f6425-d886-4603-a643-127b5b2fc981");
        manual.addAction("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
        manual.addAction("7c0b7c66-a145-4610-b988-bc2a1c1879bf");
        manual.addAction("a57aeef5-1a99-4874-a126-1f2de948240f");
        manual.addAction("227d42d5-9da0-4436-b838-caf2d599f2f9");
        manual.addAction("7c1675bd-6d19-4cf4-9d6e-366bb3efd255");
        manual.addAction("5533acf8-a035-45c2-bd70-ed7546552523");
        manual.addAction("9054be3e-a621-4d06-ad21-3a2203340c6a");
        manual.addAction("ef2491ea-f6d6-4f4c-9efa-bdcafe7f6a2a");
        manual.addAction("48719a3b-c475-45d0-b9f0-608369ff9891");
        manual.addAction("10661422-608e-4bfb-834b-d81444406c6c");
        manual.addAction("4148cf14-f03e-4f27-916c-9cd4d404ef50");
        manual.addAction("b889f1fc-d637-4d7b-b1c9-e719d0a51e04");
        manual.addAction("86e57da5-cbf5-4122-b9ea-00f8d8cbf368");
        manual.addAction("efc10361-35af-4bcf-b0ae-93530b14d1a4");
        manual.addAction("d0914ad4-be9e-4112-9911-2ef3a975368e");
        manual.addAction("3ab83e9a-1c3a-4dd8-9915-94cf5ef1e06e");
        manual.addAction("42ab80f8-ab82-48eb-b584-4db2f4f6a3a3");
        manual.addAction("377ac2ff-1a6d-4d00-a78e-f3742684f03b");
        manual.addAction("88dbb40c-51c7-4ea6-8b3a-90fa37d2e97a");
        manual.addAction("75785c74-c6d4-44b4-82f1-a70f483fecf6");
        manual.addAction("6afddb33-9ec7-48a5-b644-05f55746cb41");
        manual.addAction("8ac07ba7-c164-4d75-a95b-844d0850e932");
        manual.addAction("f2a8251f-d60b-471d-9e40-04c51bb81e02");
        manual.addAction("62201560-7f35-4511-ae63-e5a3642fd720");
        manual.addAction("8712ac63-1003-4bd1-b457-16e5ce5596ca");
        manual.addAction("9907f9fc-a09f-48ca-aca4-87acbe88d254");
        manual.addAction("4f2c731a-353d-4ff9-bbe0-115bb473122c");
        manual.addAction("0ff8f49d-a789-446b-8e43-4eba80128662");
        manual.addAction("31c0b9ed-26c6-4e70-92e8-248740cc8b6e");
        manual.addAction("a3d650c2-4af1-4805-bc60-b71e6db0f765");
        manual.addAction("a24389ea-8304-47e8-a98c-297e257a9543");
        manual.addAction("ef7bbed1-9618-49d4-9355-fb8132b5551a");
        manual.addAction("e9afda9e-c104-40bf-8116-92b577046262");
        manual.addAction("199f1c71-201b-4416-9ee3-3143d217fe1e");
        manual.addAction("3a77e6fd-55b8-4fcf-91be-c68ec57617e2");
        manual.addAction("c76c9f65-1e7a-473b-84c7-cad3d338c765");
        manual.addAction("0a0a2b5f-cfb3-4f5b-8e99-9d5f986d00ac");
        manual.addAction("30b95bac-e1ae-422f-bb1c-aa0c783e22a0");
        manual.addAction("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
        manual.addAction("2d91b314-a0b6-47e3-ba9f-672afaf076b4");
        manual.addAction("b7649611-1040-4d7a-87da-f74b6cc32c4c");
        manual.addAction("b510b092-10fd-424c-828c-7d2dfebed3d6");
        manual.addAction("78e3e130-6554-44f9-ba18-599d217b23e5");
        manual.addAction("b4524645-cbeb-443b-baf7-77e2aa17bf02");
        manual.addAction("797c1882-263e-4e21-b069-328d2512007a");
        manual.addAction("3e03d29c-f701-4738-8665-2883d16b58d4");
        manual.addAction("e1404245-18e9-462d-8434-5bb13f6ef4ac");
        manual.addAction("e60efbbd-90c9-4595-b941-7f022f66a8d3");
        manual.addAction("2666bb07-d535-4500-b528-700ffb0eab36");
        manual.addAction("0941dae2-4232-43e2-892f-98c94124cf8e");
        manual.addAction("5844661a-5d96-4dc8-b95d-68df19568a3e");
        manual.addAction("1d4a4264-4550-4bf9-b7fa-7019f967054d");
        manual.addAction("d4586e7f-5f60-4052-9af7-f3fe682a242d");
        manual.addAction("a7cbd353-79b9-4dd7-ab92-431be2f27fdb");
        manual.addAction("a0014b55-271c-4227-95f1-2930d4c0641d");
        manual.addAction("b860f6bf-5ef4-4d93-9479-1461dc2e41ff");
        manual.addAction("538ac622-143d-400d-8c45-96f9c75e84c7");
        manual.addAction("2bc18c84-9bb1-44bf-bc1a-8628bf52342b");
        manual.addAction("3274c811-0477-444d-be23-e8e7dae06ec4");
        manual.addAction("4b98eb04-9c5c-4f22-bdb2-4a63165d48f6");
        manual.addAction("80f5c61b-4088-4cf0-b73e-aa198d8f2933");
        manual.addAction("2ca92a35-8a87-44df-9557-079a0860d60d");
        manual.addAction("5a405229-b804-4997-8e20-38f99df54b61");
        manual.addAction("ce6cb1b2-918b-4875-9f6a-966c9a556d5a");
        manual.addAction("ebf80051-bb70-4fab-b4f8-544cd12f22ef");
        manual.addAction("c7861a51-819e-4c92-8d1b-ca2d96575f2a");
        manual.addAction("e8548d59-d580-4cb0-be53-6204fe2d1d65");
        manual.addAction("da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
        manual.addAction("44bab626-d864-4f39-982f-c458fcd3a854");
        manual.addAction("a13743ed-3bed-4dc0-b8b1-6eba038f4606");
        manual.addAction("8d055475-0959-4f27-9b1d-3539a2313c63");
        manual.addAction("86f46e25-85cd-4766-9064-c1a73f9e4766");
        manual.addAction("5e99213c-085d-4359-bc2a-9337d6820748");
        manual.addAction("eb01aa07-770b-4f1c-b945-88d9ceb72e7f");
        manual.addAction("432bc0bb-9b03-4085-8f52-c3d41116a985");
        // The widget refresh action is also sent once to SwitchModeWidget further down.
        String widgetAction = AppConfig.getWidgetRefreshAction();
        manual.addAction(widgetAction);
        manual.addAction("d96bf359-490b-4034-8d93-4d27a0913ce3");
        manual.addAction("108f5841-e828-4f66-b0b2-9f0d55603de4");
        manual.addAction("59f286cc-2d66-4473-b1d0-cd72035631e7");
        manual.addAction("1abd2224-65f9-4c5d-a6df-d72acc4b493c");
        manual.addAction("1cf8008f-3e9d-4ac9-8979-fbbcf2b5689f");
        manual.addAction("e42ec2c6-8c99-4249-b99e-42b20ca22dbb");
        manual.addAction("4d03da76-7001-40b2-a007-c3031ff18bba");
        manual.addAction("b780d33a-0fc3-401f-bfff-95943cfe9f66");
        manual.addAction("995c5a9a-52c2-481e-a4e6-35417a5fc2a7");
        manual.addAction("302ff3b3-953f-4a3c-8c3e-b8451f20fe53");
        manual.addAction("c214039c-7da3-4be7-a39c-7138cf1cebda");
        manual.addAction("fc53784d-e0be-463a-924d-bd6c1d8a11a3");
        manual.addAction("1ac09986-e43c-4c48-b9e0-4fecfb63d74f");
        manual.addAction("e7486945-fce9-4142-8f09-99920d3727c9");
        manual.addAction("4b24bdbb-d70f-45c0-8425-6b90cdd1816f");
        manual.addAction(AppConfig.getExtraAction());
        manual.addAction(AppConfig.ACTION_FIRST);
        manual.addAction("48e84641-8e20-4bee-a194-6255eb242897");
        manual.addAction("20110552-fb03-4d00-9445-6ce327581993");
        manual.addAction("9cc394ee-ccb5-46ce-bc08-11553ad57576");
        manual.addAction("37042435-7106-479e-9583-b54dd3ae5308");
        manual.addAction("d94f1ab3-fcd4-4146-9958-2e8a394aebb1");
        manual.addAction("7b886b13-8751-456b-9bd1-3e9dc9eebe8a");
        manual.addAction("7f190b0e-f982-4bf0-b502-c8b59214f77e");
        manual.addAction("5be6410e-82db-48b2-aea5-f1b398e2a136");
        manual.addAction("ca06705b-bdbb-4d83-af77-204241b72a4e");
        manual.addAction("8c639ee0-9ca0-4405-a0fe-21865d5aea92");
        manual.addAction("69770de5-56ab-4402-9090-1716de993f06");
        manual.addAction("da561deb-2ce6-4912-ba9a-7ff99f59e960");
        manual.addAction("05722ef6-3b6d-4593-a530-d6afd5256405");
        manual.addAction("be19c6e9-d328-4847-a273-96947eca0141");
        manual.addAction("eddbdcb0-5aee-4db8-a41e-58a83c65cc1e");
        manual.addAction("3cf499d6-9a23-40b5-97c6-120e8aebcc5b");
        manual.addAction("3fdab696-6097-4f8a-86d8-9ed09baf0730");
        manual.addAction("b1183485-0803-40c4-90f2-5eaa1073059c");
        manual.addAction("46166f65-e183-4aae-9228-95d93da98722");
        manual.addAction("2cf7aa6a-3c3b-4107-b27b-b5ac77f4f4b7");
        manual.addAction("b37d740c-3e17-4571-b9ac-b68bd8463c6c");
        manual.addAction("a95f26a6-dd6d-44dd-9e55-3c3802d710e2");
        manual.addAction("dc8cbb68-4a32-41ea-b235-78ae721fe8c0");
        manual.addAction("61f4bb63-8187-4ebe-898a-410e773ca0bd");
        manual.addAction("2afb95af-0c51-4c01-ada1-6ad677cfb33f");
        manual.addAction("c50a4d8b-5758-43a4-849f-155d9cf89fb4");
        manual.addAction("cea525f9-fa92-4a37-893c-bdaf9441b6da");
        manual.addAction("09559ce6-1edd-4fa4-986b-24ea4abbd49e");
        manual.addAction("3e04f41f-9bfb-4200-87a3-a10e951ac118");
        manual.addAction("231ed523-1315-4430-a880-db75cf72141a");
        manual.addAction("89dc2faf-3b8d-4b43-8833-8245a7fd6b58");
        manual.addAction("91fd7333-364c-4de4-b8b1-ccdfdd9d03b1");
        manual.addAction("19124f8e-274a-48b4-88e4-10fece38cb29");
        manual.addAction("41e33e3b-e27b-43d0-a613-4ea278ea7635");
        manual.addAction("46957bc2-96a0-4d53-9703-28e6f3ce67eb");
        manual.addAction("b231317d-814a-4896-9144-952f76ff2782");
        manual.addAction("2eba594a-4628-4fea-961a-21afcea79e3a");
        manual.addAction("57914e43-3b97-4cca-a402-30dd1bd459dd");
        manual.addAction("429bd5f8-16c0-42a0-bbd9-d049bcd83e58");
        manual.addAction("97a6410c-8769-4915-89dc-728bf7cd50ef");
        manual.addAction("7d4b8f65-0f13-40c9-a358-4b5022ee24c4");
        manual.addAction("178f2106-1ffa-11e9-ab14-d663bd873d93");
        manual.addAction("3d73c383-023a-448b-a451-30a04647fa2c");
        manual.addAction("18e6481c-b20e-4979-af0e-dd6d827a8e8e");
        manual.addAction("e2cadd4c-959a-4a1b-914c-2a69aeb1bda7");
        manual.addAction("3875218e-c02d-4475-9863-7bb567063ec7");
        manual.addAction("cae25663-30a1-4a91-91d4-08bccc36d6a0");
        manual.addAction("6c88820d-54e9-4aaa-abfc-ee2c38a5da99");
        manual.addAction("b89d114d-c256-4c73-bafd-2fd1f0c3821b");
        manual.addAction("6d345e57-31af-4f2c-840b-a52a7e0151ba");
        manual.addAction("cffdd001-9c96-4da6-9e11-aa3949428eb4");
        manual.addAction("ce35fc4d-b361-4c67-8e0a-0f0957414070");
        manual.addAction("274bd823-a42a-4df0-8607-3ca88dcd147d");
        manual.addAction("2ffe092c-8f7f-45f5-afc7-9504aee6454f");
        manual.addAction("f0949eaf-2293-4402-ad89-d6f0fbe198f2");
        manual.addAction("7cc44d07-5594-45dd-8636-5eaa1c054dd1");
        manual.addAction("4bd9980d-fe0e-48f7-9338-6ab2c008a881");
        manual.addAction("1d43a267-6aa6-46b6-8c9a-f004251adf82");
        manual.addAction("e049b395-5d46-4745-865f-9ce1454a81e6");
        manual.addAction("012fd287-c26a-4402-9780-573d8cefd190");
        manual.addAction("ad5622d5-3262-4327-84ec-1fc4a9ecfba0");
        manual.addAction("6eee4bc7-fa69-46e9-a2d4-2a85178be895");
        manual.addAction("492c4b37-1968-4827-8b58-0bc202dd9eb5");
        manual.addAction("39b4cd9f-aead-4195-81db-10f8d68425fe");
        manual.addAction("f5c6afcd-ad13-4376-9161-b4c242040859");
        manual.addAction("f013a576-20ad-471b-85ff-0caee19c7081");
        manual.addAction("21159446-1bc4-4334-9708-a5c89eb34f2c");
        manual.addAction("a5334a3f-4c3f-41da-94b9-43022b475a7e");
        manual.addAction("498b5170-a8ef-4603-abc0-f3220951bf28");
        manual.addAction("42d67a72-6ce0-4c9b-bbd6-f400120910a5");
        manual.addAction("5f8611f6-1284-4a62-95f8-ed4a50bbec68");
        manual.addAction("44ee4cec-0b6e-42b7-9ed6-257e8744673e");
        manual.addAction("1be9c7d5-a7f9-43b0-b6cf-27be94b7c5c2");
        manual.addAction("891926e7-6522-41ef-bb17-2633a3f5f0da");
        manual.addAction("73bdaf4e-6c5d-4b86-a8ce-6fc02d523bd6");
        manual.addAction("28bf50b3-5bf3-4a7f-97ca-128c830804e4");
        manual.addAction("1051a7b6-52e7-4882-934f-523edd54059a");
        manual.addAction("5c3ef9bc-0242-42c3-969f-9cf3ad509c1f");
        manual.addAction("b22acfee-edc6-4bbc-82a7-d031f458b739");
        manual.addAction("348f4da6-4e44-4893-9268-fe1da6e97f67");
        manual.addAction("5ae2492a-3fc1-41aa-bc78-afaed68e155c");
        manual.addAction("2dc19233-078f-4f54-8fda-7559a2cb18a9");
        manual.addAction("81ccf656-c80a-4aaa-a02b-e529a52d44c7");
        manual.addAction("4db19f04-0542-4e7f-a229-801b360f0a28");
        manual.addAction("a8405c7c-e049-416c-89ae-51c1982b50aa");
        manual.addAction("5aa6b1fa-7604-4ec8-ba36-a54fbd842290");

        ContextCompat.registerReceiver(this,
                mainReceiver, manual, ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);

        ContextCompat.registerReceiver(this,
                phoneLostReceiver, new IntentFilter("d642459a-5576-4f76-8a4f-193cd113739e"), ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        ContextCompat.registerReceiver(this,
                alarmCancelReceiver, new IntentFilter("53702d5c-90b2-4770-9156-1b1c19ca77d9"), ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        ContextCompat.registerReceiver(this, alarmRestartReceiver, new IntentFilter("2d47be8c-a3a7-4e01-bb48-a3895874ece1"), ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        ContextCompat.registerReceiver(this, stopReceiver, new IntentFilter("52979004-3811-473d-9705-247772849d7e"), ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction("c7d3edd7-bc63-4013-88a0-7776b8bd2139");
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        ContextCompat.registerReceiver(this,
                deviceStateReceiver, filter, ContextCompat.RECEIVER_EXPORTED);

        final IntentFilter workout = new IntentFilter();
        workout.addAction("90f28bb4-b343-4132-91cc-c856ff718c04");
        workout.addAction("f214d574-94ae-48b3-b81b-d402ca496da4");
        workout.addAction("120be686-9468-4868-bc37-709cdca70ddf");
        workout.addAction("c1cc7bde-7f29-48a2-a940-6cefed0ef6cb");
        workout.addAction("98fa6f88-27d4-4710-a01d-666bcbed55e2");
        workout.addAction("a2dd924d-7eed-4b26-a900-6e7cc25d89e7");

        ContextCompat.registerReceiver(this, workoutReceiver, workout, ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);

        // Asks the mode widget to refresh as the service comes up.
        Intent msgi = AppUtils.createIntent(getApplicationContext(), SwitchModeWidget.class);
        msgi.setAction(widgetAction);
        AppUtils.sendIntent(getApplicationContext(), msgi);

        final IntentFilter commands = new IntentFilter();
        commands.addAction(Constants.Texts.getRefreshAction());
        commands.addAction(Constants.Texts.getHeartMonitorOnAction());
        commands.addAction(Constants.Texts.getHeartMonitorOffAction());
        commands.addAction(Constants.Texts.getQuietModeOnAction());
        commands.addAction(Constants.Texts.getQuietModeOffAction());
        commands.addAction(Constants.Texts.getQuietModeToggleAction());
        commands.addAction(Constants.Texts.getButtonModeOffAction());
        commands.addAction(Constants.Texts.getButtonModeOnAction());
        commands.addAction(Constants.Texts.getSleepingTimeOffAction());
        commands.addAction(Constants.Texts.getSleepingTimeOnAction());
        commands.addAction(Constants.Texts.getFindBandAction());
        commands.addAction(Constants.Texts.getMediaAction());
        commands.addAction(Constants.Texts.getWorkoutPauseAction());
        commands.addAction(Constants.Texts.getConnectAction());
        commands.addAction(Constants.Texts.getReconnectAction());
        commands.addAction(Constants.Texts.getModeResetAction());
        commands.addAction(Constants.Texts.getModeNapAction());
        commands.addAction(Constants.Texts.getSyncSettingsAction());
        commands.addAction(Constants.Texts.getRecomputeAction());
        commands.addAction(Constants.Texts.getAlarmOnAction());
        commands.addAction(Constants.Texts.getAlarmOffAction());
        commands.addAction(Constants.Texts.getProfileAction());
        commands.addAction(Constants.Texts.getWeatherRefreshAction());
        commands.addAction(Constants.Texts.getPhoneLostStartAction());
        commands.addAction(Constants.Texts.getPhoneLostStopAction());
        commands.addAction(Constants.Texts.getFeatureOnAction());
        commands.addAction(Constants.Texts.getFeatureOffAction());
        commands.addAction(Constants.Texts.getBackupAction());
        commands.addAction(Constants.Texts.getWeatherAction());
        // The interruption filter broadcast exists from Android 6 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            commands.addAction("android.app.action.INTERRUPTION_FILTER_CHANGED");
        }
        commands.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        commands.addAction("ab1e0f96-6b29-4808-a2be-9f86004634da");
        ContextCompat.registerReceiver(this,
                commandReceiver, commands, ContextCompat.RECEIVER_EXPORTED);

        final IntentFilter notifyFilter = new IntentFilter();
        notifyFilter.addAction("com.urbandroid.sleep.watch.CHECK_CONNECTED");
        notifyFilter.addAction("com.urbandroid.sleep.watch.START_TRACKING");
        notifyFilter.addAction("com.urbandroid.sleep.watch.STOP_TRACKING");
        notifyFilter.addAction("com.urbandroid.sleep.watch.SET_SUSPENDED");
        notifyFilter.addAction("com.urbandroid.sleep.watch.SET_BATCH_SIZE");
        notifyFilter.addAction("com.urbandroid.sleep.watch.START_ALARM");
        notifyFilter.addAction("com.urbandroid.sleep.watch.STOP_ALARM");
        notifyFilter.addAction("com.urbandroid.sleep.watch.UPDATE_ALARM");
        notifyFilter.addAction("com.urbandroid.sleep.watch.SHOW_NOTIFICATION");
        notifyFilter.addAction("com.urbandroid.sleep.watch.HINT");

        ContextCompat.registerReceiver(this,
                notifyHelper2Receiver, notifyFilter, ContextCompat.RECEIVER_EXPORTED);

    }

    /**
     * Unregisters the receivers, stops calendar watching, detaches the phone listeners, closes the
     * connection and stops location tracking.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(mainReceiver);
        if (connection != null && connection.backupReceiver != null) {
            unregisterReceiver(connection.backupReceiver);
        }

        unregisterReceiver(commandReceiver);

        unregisterReceiver(notifyHelper2Receiver);

        unregisterReceiver(phoneLostReceiver);
        unregisterReceiver(alarmCancelReceiver);
        unregisterReceiver(alarmRestartReceiver);
        unregisterReceiver(stopReceiver);
        try {
            // Android 7 and later cancel the scheduled calendar work; older versions unregister
            // the receiver, which is not registered when calendar sync is off, so the exception is
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                WorkManager.getInstance(getApplicationContext()).cancelUniqueWork("a94d1890-739c-4e78-877f-935f3f8baa25");
            } else {
                unregisterReceiver(calendarReceiver);
            }
        } catch (Exception ex) {
        }
        unregisterReceiver(deviceStateReceiver);

        unregisterReceiver(workoutReceiver);

        if (dataSync != null) {
            dataSync.unregisterPhoneListeners();
        }
        if (connection != null) {
            connection.close(false);
        }

        stopLocationService();
        // Cleared last, so a later start builds a new connection.
        connection = null;
    }

    /**
     * Also called with a null intent from the Bluetooth-on path when no connection exists.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stale preferences are replaced from a parcel in the start intent when one is present,
        // and otherwise reloaded from storage.
        if (UserPreferences.needsReload() && intent != null && intent.hasExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544")) {
            try {
                UserPreferences.setInstance((UserPreferences) intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (UserPreferences.needsReload()) {
            try {
                UserPreferences.reload(getApplicationContext());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // Calls startForeground early, as a foreground start requires; a null notification drops
        // foreground instead.
        if (userPreferences.isForegroundService()) {
            Notification notification = NotificationBuilder2.getInstance().buildNotification(getApplicationContext(), connection, null);
            if (notification != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(15, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
                } else {
                    startForeground(15, notification);
                }
            } else {
                stopForeground(true);
            }
        } else {
            AppUtils.sendAction(getApplicationContext(), AppConfig.SERVICE_STARTED);
            stopForeground(true);
        }
        boolean resumeConnection = false;
        boolean skipConnection = intent != null && intent.getBooleanExtra("skipConnection", false);
        boolean appInstall;
        // First start of this instance: builds the connection and its backup receiver, whose
        // callbacks run on a dedicated HandlerThread.
        if (connection == null) {
            try {
                connection = new BleConnectionManager(this, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            connection.backupReceiver = new BackupReceiver(this);
            final HandlerThread handlerThread = new HandlerThread("0d384d31-db11-47b8-b4c6-cb656e5ef123");
            handlerThread.start();
            final Looper looper = handlerThread.getLooper();
            final Handler handler = new Handler(looper);
            BackupReceiver receiver = connection.backupReceiver;
            ContextCompat.registerReceiver(this, receiver, receiver.createFilter(), ScoreCalculator.broadcastPermission.get(), handler, ContextCompat.RECEIVER_EXPORTED);

            // Loads the strings, then after 10000 ms asks the mode widget to refresh.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    AppConfig.loadStrings(BaseService.this);

                    try {
                        Thread.sleep(10000L);
                    } catch (InterruptedException ex) {
                    }
                    Intent msgi = AppUtils.createIntent(getApplicationContext(), SwitchModeWidget.class);
                    msgi.setAction(AppConfig.getWidgetRefreshAction());
                    AppUtils.sendIntent(getApplicationContext(), msgi);
                }
            }).start();

            app.plugin.AppUtils.init(getApplicationContext());
            registerCalendarObserver();
            appInstall = true;
        } else {
            appInstall = false;
        }

        // The analytics logger is created once per instance.
        if (notifyHelper2 == null)
            notifyHelper2 = new AnalyticsLogger(getApplicationContext());
        BroadcastHelper.getInstance(getApplicationContext()).sendBroadcast(AppUtils.createIntent("40728f3a-e5d3-4ff1-8d29-a045830a9f5f"));
        // A null intent, from a sticky restart or the Bluetooth-on path, reads every flag as
        // false.
        int exitAppMode = intent != null ? intent.getIntExtra("exitAppMode", 0) : 0;
        boolean checkInit = intent != null && intent.getBooleanExtra("checkInit", false);
        boolean skipInit = intent != null && intent.getBooleanExtra("skipInit", false);
        // skipInit is honoured only after the first 10000 ms, and checkInit turns into skipInit
        // after that window. Example: checkInit 30 s after creation skips the startup task.
        if (skipInit && System.currentTimeMillis() - startTime < 10000L)
            skipInit = false;
        if (checkInit && System.currentTimeMillis() - startTime > 10000L)
            skipInit = true;

        boolean wasExiting;
        // exitAppMode 2 after an exit pauses the heart monitor for 120000 ms, forces the startup
        // task to run, and clears the exiting flag.
        if (exitAppMode == 2) {
            wasExiting = ApplicationMC.exiting;
            if (wasExiting) {
                if (userPreferences.isHeartMonitorEnabled()) {
                    userPreferences.setHeartMonitorPausedUntil(System.currentTimeMillis() + 120000L);
                }
                skipInit = false;
            }
            ApplicationMC.exiting = false;
        } else {
            wasExiting = false;
        }
        // Only a later start that follows an exit resumes the connection.
        if (!appInstall) {
            resumeConnection = wasExiting;
        }

        AppUtils.sendAction(getApplicationContext(), AppConfig.SERVICE_STARTED);
        // If the app is still exiting, the service returns without asking for a sticky restart.
        if (ApplicationMC.exiting)
            return START_NOT_STICKY;

        // Phone call listeners are registered once; after a failure, dataSync stays null and the
        // next start tries again.
        if (dataSync == null) {
            try {
                dataSync = CallManager.getInstance(this);
                dataSync.registerPhoneListeners(this);
            } catch (Throwable ex) {

                ex.printStackTrace();
            }
        }
        if (!skipConnection) {
            checkNotificationService();

            if (resumeConnection) {
                if (!BackupManager.isInstalled(getApplicationContext())) {
                    connection.enableCallListener(true);
                }

                connection.start(true);
            }

        }

        // With skipInit, only the health-sync alarm is re-armed instead of running the whole
        // startup task.
        if (!skipInit) {
            new Thread(startupTask).start();
        } else {
            scheduleHealthSync();
        }
        // Repeated now that the connection exists, so the notification can reflect it.
        if (userPreferences.isForegroundService()) {
            final Notification notification = NotificationBuilder2.getInstance().buildNotification(getApplicationContext(), connection, null);
            if (notification != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(15, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
                } else {
                    startForeground(15, notification);
                }
            } else {
                stopForeground(true);
            }
        } else {
            stopForeground(true);
        }
        ApplicationMC.applyPreferences(userPreferences);
        // A running workout with GPS on resumes location tracking with its current segment.
        if (userPreferences.isWorkoutRunning() && userPreferences.getWorkout().isGpsActive()) {
            startLocationTracking(userPreferences.getWorkout().getGpsSegment(), true);
        }

        // Simple mode gets a StepCounter on the connection, created once.
        if (userPreferences.isSimpleMode() && sleepMonitor == null) {
            sleepMonitor = new StepCounter(connection);
        }

        if (!skipConnection) {

            // Arms auto sync, then after 240000 ms (four minutes) runs a health sync if one is
            // due.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    scheduleAutoSync(false);
                    try {
                        Thread.sleep(240000L);
                    } catch (Exception ex) {

                    }
                    syncHealthIfDue(false);
                }
            }).start();
        }
        if (appInstall && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateTiles();
        }
        try {
            // Daily cleanup with a one-hour initial delay; KEEP leaves an existing schedule
            // untouched on later starts.
            PeriodicWorkRequest statsCleanupWork = new PeriodicWorkRequest.Builder(StatsCleanupWorker.class, 1L, TimeUnit.DAYS)
                    .setInitialDelay(1L, TimeUnit.HOURS)
                    .build();

            WorkManager.getInstance(getApplicationContext()).enqueueUniquePeriodicWork(StatsCleanupWorker.class.getSimpleName() + "_cleanup", ExistingPeriodicWorkPolicy.KEEP, statsCleanupWork);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        // START_STICKY lets the system restart the service with a null intent.
        return START_STICKY;
    }

    /**
     * Cancels the reminder's alarm, then hands the connection the reminder, the cancel flag, its
     * PendingIntent and whether it was done today.
     */
    public final void scheduleReminder(String reminderId, boolean cancel) {
        PendingIntent intent = getReminderIntent(reminderId);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(intent);

        Reminder rem = (Reminder) UserPreferences.getInstance(getApplicationContext()).getReminders().get(reminderId);
        if (rem != null) {
            connection.sendReminder(rem, cancel, intent, isDismissedToday(rem));
        }

    }

    /**
     * Re-arms every stored reminder; synchronized so that concurrent callers do not interleave
     * cancel and set. A reminder setting of 0 skips them all.
     */
    public final synchronized void scheduleReminders() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null)
            return;
        if (UserPreferences.getInstance(getApplicationContext()).getReminderSetting().equals("0")) {
            return;
        }
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        Iterator it = userPreferences.getReminders().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry rem = (Map.Entry) it.next();
            String reminderId = (String) rem.getKey();
            Reminder reminder = (Reminder) rem.getValue();
            PendingIntent remIntent = getReminderIntent(reminderId);
            mgr.cancel(remIntent);
            if (reminder.isSkipped() || reminder.isDisabled()) {
                continue;
            }

            if (reminder.getRepeatType() != 1
                    && new ByteTables().getLevel(this, false) == ByteTables.expected(127)) {
                continue;
            }

            // A stored next alarm that is still ahead is reused. Otherwise the next trigger is
            // computed, and reminders with an increment are weather-adjusted and sent to the main
            // side.
            long time = reminder.getNextAlarm();
            if (time == 0L || time < System.currentTimeMillis()) {

                time = reminder.computeNextTrigger(isDismissedToday(reminder));

                if (reminder.getIncrement() > 0) {
                    time = reminder.adjustForWeather(getApplicationContext(), time);
                    Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                    msg.putExtra("type", "ac297f5f-7359-43e3-8205-a31e789edccf");
                    msg.putExtra("reminderId", reminder.getNotificationKey());
                    msg.putExtra("reminder", (Parcelable) reminder);
                    sendUpdate(msg);
                }
            }
            if (time > 0L) {

                AppUtils.setAlarm(getApplicationContext(), time, remIntent);

            }
        }
    }

    /**
     * Re-arms the wake-up alarm pair. It first cancels both alarms and smart alarm 17; then, if a
     * next time exists, it arms 17 again for smart wake-up, a latency alarm 80000 ms early, and
     * the alarm itself.
     */
    public final void scheduleWakeUp() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent latencyIntent = getWakeUpLatencyIntent();
        boolean farAway = false;
        PendingIntent wakeUpIntent = getWakeUpIntent(false);
        mgr.cancel(latencyIntent);
        mgr.cancel(wakeUpIntent);
        mgr.cancel(getSmartAlarmIntent(getApplicationContext(), 17));
        long time = userPreferences.getWakeUpAlarm().getNextAlarm();
        if (time == 0L) {
            return;
        }
        if (userPreferences.getWakeUpAlarm().isSmartWakeUp()) {
            scheduleAlarm(getApplicationContext(), 17);
        }
        long latencyTime = time - 80000L;
        // farAway is set when the alarm is more than 2400000 ms (40 minutes) away. Example: a
        // 07:00 alarm seen at 06:30 is 30 minutes away, so farAway stays false and the latency
        // alarm fires at 06:58:40.
        if (time - System.currentTimeMillis() > 2400000L) {
            farAway = true;
        }
        AppUtils.setWakeUpAlarm(getApplicationContext(), latencyTime, latencyIntent, farAway);
        AppUtils.setWakeUpAlarm(getApplicationContext(), time, wakeUpIntent, farAway);
    }

    /**
     * True only when dismissReminder marked this reminder done on today's date.
     */
    public final boolean isDismissedToday(Reminder reminder) {
        if (reminder == null) {
            return false;
        }

        Long date = (Long) reminderDays.get(reminder.getNotificationKey());
        return date != null && AppUtils.startOfDay(System.currentTimeMillis()) == date.longValue();
    }

    /**
     * When the saved band is seen, stops scanning and releases the connect latch after 6000 ms for
     * a discovery result, or after 200 ms otherwise.
     */
    public final void onDeviceFound(final BluetoothDevice device, boolean onDiscovery) {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (device != null && device.getAddress() != null && userPreferences != null
                && userPreferences.getBandAddress().equals(device.getAddress()) && connection != null) {

            BluetoothHelper.getInstance().stopScan();
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (connection != null && connection.connectLatch != null) {

                        try {
                            if (connection.connectLatch.getCount() > 0L) {
                                connection.connectLatch.countDown();
                            }
                        } catch (Exception ex) {
                        }
                    }

                }
            };
            handler.postDelayed(task, onDiscovery ? 6000L : 200L);
        }
    }

    public final void resyncPhoneLost() {
        if (connection != null && connection.isReady() && UserPreferences.getInstance(getApplicationContext()).getPhoneLostMinutes() > 0) {
            connection.mode.syncTime();
        }
    }

    /**
     * Ends a nap, logs it as sleep, resets the nap state and mode, and tells the main side.
     */
    public final void finishPowerNap() {
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        mgr.cancel(getPowerNapIntent());

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // A nap started within the last 30 minutes logs its actual minutes, if more than 4.
        // Example: a start 12 minutes ago logs 12, and a start 3 minutes ago logs nothing. Older
        // starts, including 0, log the configured length ending now.
        if (userPreferences.getPowerNapStart() > System.currentTimeMillis() - 1800000L) {
            int minutes = (int) ((new Date().getTime() - userPreferences.getPowerNapStart()) / 60000L);
            if (minutes > 4) {
                SleepHelper.getInstance().addSleepOfDuration(getApplicationContext(), userPreferences.getPowerNapStart(), minutes);
            }
        } else {
            SleepHelper.getInstance().addSleepOfDuration(getApplicationContext(), new Date().getTime() - UserPreferences.getInstance(getApplicationContext()).getPowerNapMinutes() * 60000, UserPreferences.getInstance(getApplicationContext()).getPowerNapMinutes());
        }

        userPreferences.setPowerNapActive(false);
        userPreferences.setPowerNapStart(0L);
        if (!userPreferences.isPowerNapKeepMode()) {

            userPreferences.setMode(0);
        }
        Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
        msg.putExtra("type", "cd20329b-c0ac-44ad-927d-e8375bf8c77b");
        msg.putExtra("powerNap", userPreferences.isPowerNapActive());
        msg.putExtra("mode", userPreferences.getMode());
        sendUpdate(msg);
        AppUtils.sendAction(getApplicationContext(), "6ac89796-deec-4c45-8cce-0bdbc55e86fe");
        AppUtils.sendAction(getApplicationContext(), "282c7d6c-bde4-4811-b849-81f41c14cff2");
        refreshNotification();
        if (new ByteTables().getLevel(getApplicationContext()) == ByteTables.expected(115)) {
            AppUtils.sendAction(getApplicationContext(), Constants.Texts.getNapFinishedAction());
        }

    }

    public final void registerCalendarObserver() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null || !userPreferences.isCalendarSyncEnabled()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                CalendarSyncScheduler.schedule(this);
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PROVIDER_CHANGED");
        filter.addDataScheme("content");
        filter.addDataAuthority("com.android.calendar", null);
        try {
            ContextCompat.registerReceiver(this, calendarReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dismisses the reminder on the band, records done-today for reminders with a daily limit when
     * markDone is set, and removes notification 16. A known reminder then stops being pending:
     * one-shot ones (repeat type 1) are disabled and the main side is told, while others are
     * re-armed.
     */
    public final void dismissReminder(String reminderId, boolean markDone) {
        Reminder rem;
        if (UserPreferences.getInstance(getApplicationContext()) != null) {
            rem = (Reminder) UserPreferences.getInstance(getApplicationContext()).getReminders().get(reminderId);
        } else {
            rem = null;
        }
        if (connection != null) {
            connection.dismissReminder(rem, false, false);
        }
        if (markDone && rem != null && rem.getDailyLimit() > 0) {
            reminderDays.put(rem.getNotificationKey(), AppUtils.startOfDay(System.currentTimeMillis()));
        }
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(16);
        }
        // An unknown id leaves pendingReminderKey as it was.
        if (rem == null) {
            return;
        }
        pendingReminderKey = null;
        if (new ByteTables().getLevel(this) != ByteTables.expected(99)) {
            if (rem.getRepeatType() == 1) {
                rem.setDisabled(true);
                Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
                msg.putExtra("type", "ac297f5f-7359-43e3-8205-a31e789edccf");
                msg.putExtra("reminderId", UserPreferences.getInstance(getApplicationContext()).getReminderIndex(rem));
                msg.putExtra("reminder", (Parcelable) rem);
                sendUpdate(msg);
                AppUtils.sendAction(getApplicationContext(), "10015");
                return;
            }
            scheduleReminder(reminderId, false);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Snoozes a reminder. It may dismiss the reminder on the band, then removes notification 16
     * and cancels the alarm. Next it sets a snooze alarm, re-arms the next regular alarm, or, for
     * a one-shot reminder, disables it.
     */
    public final void snoozeReminder(String reminderId, boolean fromDisplay, boolean dismissOnBand) {
        // For the test id, the notification is removed before the lookup, which may find no
        // reminder for it.
        if ("test".equals(reminderId)) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(16);
            }
        }
        Reminder rem;
        if (UserPreferences.getInstance(getApplicationContext()) != null) {
            rem = (Reminder) UserPreferences.getInstance(getApplicationContext()).getReminders().get(reminderId);
        } else {
            rem = null;
        }
        if (dismissOnBand) {
            if (connection != null) {
                connection.dismissReminder(rem, false, false);
            }
        }
        if (rem == null) {
            return;
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(16);
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent intent = getReminderIntent(reminderId);
        mgr.cancel(intent);
        if (new ByteTables().getLevel(this, false) != ByteTables.expected(37)) {
            long snoozeTime = rem.getSnoozeUntil();
            if (snoozeTime > 0L) {
                // The phone notification is shown again unless the reminder is silent.
                if (!rem.isSilentMode()) {
                    ReminderNotifier.show(getApplicationContext(), reminderId, rem.getTitle(), rem.getText());
                }
                AppUtils.setExactAlarm(getApplicationContext(), snoozeTime, intent);
            } else if (rem.getRepeatType() != 1) {
                scheduleReminder(reminderId, false);
            } else {
                rem.setDisabled(true);
            }
            Intent msg = AppUtils.createIntent(Constants.SERVICE_ACTION);
            msg.putExtra("type", "ac297f5f-7359-43e3-8205-a31e789edccf");
            msg.putExtra("reminderId", UserPreferences.getInstance(getApplicationContext()).getReminderIndex(rem));
            msg.putExtra("reminder", (Parcelable) rem);
            sendUpdate(msg);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), AppConfig.proOnly, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
