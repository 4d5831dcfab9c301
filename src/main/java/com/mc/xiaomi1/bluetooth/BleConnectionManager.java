package com.mc.xiaomi1.bluetooth;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import app.tables3.Action;
import app.tables4.ByteTables;
import app.tables3.ChunkedMessageAction;
import app.tables3.DefaultAction;
import app.tables3.MessageAction;
import actions.StatusAction;
import app.tables3.WaitAction;
import app.tables3.WrapperAction;

import app.alexa.AlexaManager;

import app.command.BleCharacteristicAccess;
import app.command.BtConnection;
import app.command.ClientListener;
import app.command.CompletionListener;
import app.command.ResultCallback;
import app.command.Transport;
import app.command.ValueCallback;

import app.config2.AppConfig;
import app.config2.Constants;

import app.model3.DayStampList;


import app.tables20.HeartRateUploader;

import app.logging.FileLogger;

import app.lookup3.BandSyncManager;
import app.lookup3.BluetoothHelper;
import session.ConnectionProfile;
import app.lookup3.DeviceFeatureUtils;
import app.lookup3.DeviceSession;
import app.lookup3.GattConnection;
import app.lookup3.TaskRunner;
import app.lookup3.WatchSyncHandler;
import app.lookup3.Workout2;

import app.lookup23.WatchSleepController;

import app.sync.SyncManager;

import app.plugin.AppUtils;

import app.tables.WeatherManager;


import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.BluetoothDeviceFinder;
import com.xiaomi.helper.HeartRateHelper;
import com.mc.xiaomi1.helper.BackupManager;
import com.xiaomi.helper.StepsHelper;
import com.mc.xiaomi1.ui.assistant.tasker.BandEventTriggerActivity;
import com.xiaomi.helper.MediaActionHelper;
import com.xiaomi.helper.TtsManager;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.mc.xiaomi1.helper.db.BackupReceiver;
import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.model.IncomingCallNotification;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.PersonReminder;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.ui.tools.PhoneLostActivity;
import com.mc.xiaomi1.model.Trigger;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelX.WorkoutCurrent;
import com.mc.xiaomi1.modelXHelper.DayStore;
import com.mc.xiaomi1.modelXHelper.RecordStore;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.receiver.RemindReceiver;
import com.mc.xiaomi1.ui.assistant.tasker.ActivityRealtimeHeartRateEvent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.ble.ConnectRequest;
import no.nordicsemi.android.ble.MtuRequest;
import no.nordicsemi.android.ble.Request;
import no.nordicsemi.android.ble.ValueChangedCallback;
import no.nordicsemi.android.ble.WriteRequest;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.InvalidRequestCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Central GATT controller for the watch link.
 *
 * <p>This class extends [BleManager] and orchestrates session selection,
 * request queuing, notification dispatch, and connection-state transitions.</p>
 */
public class BleConnectionManager extends BleManager implements BleCharacteristicAccess {

    /**
     * The last constructed manager: the constructor sets it before anything else and getInstance
     * returns it.
     */
    public static BleConnectionManager instance;
    /**
     * Step base at workout start as updateGoals sets it: 0 when the workout measures GPS distance,
     * otherwise today's step count; resetSession copies it into startValue and dailyBase.
     */
    public int baseValue;
    public int startValue;
    /**
     * Wall-clock start of the current workout, set by resetSession; the pace timer lastPaceTime
     * starts from this same value.
     */
    public long sessionStartTime;
    public int dailyBase;
    public long sessionStart;
    /**
     * Lap alert target that updateGoals converts from the lap distance with calculateCalories; 0
     * when lap alerts are off or the lap distance is 0.
     */
    public int alertThreshold;
    /**
     * Set by resetSession from calculateCalories with 1609 when the distance unit is 1 and with
     * 1000 otherwise.
     */
    public int notifyInterval;
    public int vibrationInterval;
    /**
     * Set by each setRunning(true); the next scheduleReconnect that acts retries after 60 s
     * instead of the full reconnect delay and then clears it, so only the first retry after a
     * connection is short.
     */
    public boolean alarmScheduled;
    /**
     * When the pending reconnect alarm fires; 0 means none. scheduleReconnect does nothing while
     * this lies in the future, so repeated failures do not stack alarms; clearState and
     * startConnection reset it to 0.
     */
    public long nextAlarmTime;
    /**
     * The protocol session chosen by selectMode; almost every band command is forwarded to it, and
     * it keeps its value when neither branch of selectMode matches.
     */
    public DeviceSession mode;
    /**
     * Time of the last requestSync that went through; later requests within 30 s are dropped
     * unless forced. startConnection zeroes it when more than 5 s passed since the previous
     * attempt.
     */
    public long lastRetryTime;
    public boolean resumePending;
    /**
     * Start of the window that isInActiveWindow tests; while it is 0 the window is closed.
     */
    public long windowStart;
    /**
     * Set to the current time by setSyncTime and to 0 by clearSyncTime.
     */
    public long startTime;
    /**
     * Previous stored GPS point of the workout, the start of the next distance segment;
     * resetSession and resetFromSettings set it to null so a new workout does not measure from an
     * old position.
     */
    public GPS lastGps;
    /**
     * Meters summed from consecutive GPS points in onLocation; getStepCount returns it when the
     * workout uses GPS distance.
     */
    public int accumulatedDistance;
    /**
     * startConnection treats an attempt within 30 s of this time as a recent start and delays its
     * connecting broadcast and its sync chain longer.
     */
    public long lastReconnectTime;
    /**
     * Shared by the low, high and zone spoken alerts: any of them speaks only when more than 10 s
     * have passed since the last one, so one reading cannot set off two spoken messages.
     */
    public long lastBeepTime;
    /**
     * Created by startConnection when a device is paired; ConnectStartTask waits on it, up to 120
     * or 16 s, before it starts its sync steps.
     */
    public CountDownLatch connectLatch;
    /**
     * Created by scheduleConnect only when a session was up; its background thread waits on it for
     * at most 4 s before reconnecting.
     */
    public CountDownLatch disconnectLatch;
    /** Registered by the service while it runs, for the backup broadcasts. */
    public BackupReceiver backupReceiver;
    /**
     * Heart-rate zone last announced during a workout; a zone alert fires only when Heart.zoneFor
     * returns a different value. resetSession sets it to 6.
     */
    public int zoneIndex;
    public boolean paused;
    public float speed;
    public long lastHeartAlert;
    public long lastHighAlert;
    /**
     * Read by isConnectedRecently: while false, a set lastConnectedTime counts as recent with no
     * time limit; while true, only for 40 s.
     */
    public boolean pendingFlag;
    public long lastFailureTime;
    /**
     * Time of the last startConnection; getEffectiveState reports state 2 for 15 s after it, and
     * startConnection clears the retry stamp and guard only when more than 5 s passed.
     */
    public long lastConnectAttempt;
    /**
     * Refreshed by requestSync in legacy mode from BluetoothDeviceFinder.isWearableConnected.
     */
    public boolean deviceBonded;
    public NotifyDb dbHelper;
    /**
     * When set, the next refreshSession also calls syncWorkoutState(true, true) and then clears
     * it.
     */
    public boolean statusPending;
    /**
     * Created on the first ensureSession and reused after that; isSessionReady and getSessionValue
     * treat null as not connected and as 0.
     */
    public GattConnection sessionManager;
    public WorkoutCurrent activeSession;
    /**
     * GATT handed over by ConnectedState.isRequiredServiceSupported through setGatt and returned
     * by getGatt; onServicesInvalidated clears connectedGatt but leaves this field.
     */
    public BluetoothGatt gatt;
    /**
     * Last stored heart sample; the spike filter and the repeat filter in onHeartRateReceived
     * compare each new reading with it.
     */
    public Heart lastHeart;
    /**
     * The one connect callback whose result still counts: newCallback marks the previous one
     * cancelled, and disconnects mark this one cancelled so a late success is ignored.
     */
    public PendingCallback currentCallback;
    /**
     * The last BLE connect request; refreshConnection cancels its pending connection.
     */
    public ConnectRequest connectRequest;
    /**
     * Set by refreshConnection; onDeviceDisconnected skips its automatic reconnect when the
     * disconnect comes within 10 s of this time, so a requested disconnect is not undone at once.
     */
    public long lastDisconnectRequest;
    /**
     * Classic Bluetooth link used instead of BLE when DeviceFeatureUtils.isBrDevice holds; created
     * by connectDevice, and disconnected, released and set to null by disconnectSession.
     */
    public BtConnection connectHelper;
    public String firmwareVersion;
    /**
     * Cleared by every setRunning(false); isSessionActive needs it together with a live session.
     */
    public boolean handshakeDone;
    public long lastRequestTime;
    /**
     * 1 or 0 as setRunning leaves running, and 2 once the device connected or its services were
     * found; getEffectiveState also reports a fresh 0 as 2.
     */
    public int state;
    public long lastNotifyTime;
    public long lastDisconnectTime;
    public long lastAlarmClear;
    public long lastPollTime;
    public long lastHeartRateTime;
    /**
     * GATT whose services the characteristic lookups search; set when services are checked and
     * cleared when they are invalidated, so lookups fail instead of returning stale objects.
     */
    public BluetoothGatt connectedGatt;
    public long lastRecordTime;
    public long lastRetryTs;
    /**
     * Receives positive heart readings while it is active; its active state also makes
     * scheduleReconnect use a short exact alarm, and resetCounters sets its motionState to 0.
     */
    public final WatchSleepController notifyQueue = new WatchSleepController(this);
    /**
     * Loaded in the constructor; its legacyMode decides whether startTime is stamped at
     * construction, the ringer change delay and the wearable check in requestSync.
     */
    public final ConnectionProfile profile = new ConnectionProfile();
    /**
     * Written only by setRunning, which keeps it false while Bluetooth is off; status polls,
     * startSync and refreshSession act only while it is true.
     */
    public boolean running = false;
    /**
     * Set by a GPS fix that arrives during a pause, so the first point stored after the pause is
     * marked as a pause point and no distance is counted across the gap.
     */
    public boolean speedAlert = false;
    /**
     * Auto-pause toggles at most once every 6 s, measured from this time.
     */
    public long lastSpeedAlarm = 0L;
    /**
     * Keeps two connect attempts from running at once: tryConnect sets it under a lock on this
     * object, and failures, disconnects, clearState and finishDisconnect clear it.
     */
    public final AtomicBoolean connectInProgress = new AtomicBoolean();

    /**
     * Library callbacks for link events, registered by the constructor through setGattCallbacks;
     * the empty overrides ignore those events.
     */
    public final BleManagerCallbacks gattCallback = new BleManagerCallbacks() {
        @Override
        public void onDeviceConnecting(BluetoothDevice device) {
        }

        @Override
        public void onDeviceDisconnecting(BluetoothDevice device) {
        }

        @Override
        public void onLinkLossOccurred(BluetoothDevice device) {
        }

        // A device was connected: records its name, resets session state and marks state 2,
        // unless the application is shutting down.
        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            BleConnectionManager.handleDeviceNameStatic(BleConnectionManager.this, device);
            BleConnectionManager.this.mode.resetState();
            if (ApplicationMC.shutdown) {
                return;
            }
            BleConnectionManager.setState(BleConnectionManager.this, 2);
            // lastDisconnectTime holds the connect time here; setRunning(true) and a disconnect
            // set it back to 0.
            BleConnectionManager.this.lastDisconnectTime = System.currentTimeMillis();
            BleConnectionManager.this.connecting = false;
        }

        @Override
        public void onDeviceReady(BluetoothDevice device) {
        }

        @Override
        public void onBondingRequired(BluetoothDevice device) {
        }

        @Override
        public void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound) {
            BleConnectionManager.setState(BleConnectionManager.this, 2);
            BleConnectionManager.this.lastDisconnectTime = System.currentTimeMillis();
            // State 2 plus the same action id that setRunning broadcasts after every change.
            BleConnectionManager.this.broadcastAction("44bab626-d864-4f39-982f-c458fcd3a854");
        }

        @Override
        public void onError(BluetoothDevice device, String message, int errorCode) {
            // A library error ends the running state; a reconnect is scheduled unless the app is
            // shutting down.
            BleConnectionManager.this.setRunning(false);
            if (ApplicationMC.shutdown) {
                return;
            }
            BleConnectionManager.this.scheduleReconnect();
        }

        @Override
        public void onBatteryValueReceived(BluetoothDevice device, int value) {
            BleManagerCallbacks.super.onBatteryValueReceived(device, value);
        }

        // Disconnected: clears timing, the running flag and the in-progress guard, and cancels any
        // pending connect callback so a late success is ignored.
        @Override
        public void onDeviceDisconnected(BluetoothDevice device) {
            BleConnectionManager.this.lastDisconnectTime = 0L;
            BleConnectionManager.this.mode.resetState();
            BleConnectionManager.this.setRunning(false);
            // The guard is cleared first so the reconnect below can begin a new attempt in
            // tryConnect.
            BleConnectionManager.this.connectInProgress.set(false);
            PendingCallback callback = BleConnectionManager.this.currentCallback;
            if (callback != null) {
                callback.cancelled = true;
            }
            if (!ApplicationMC.shutdown) {
                // Reconnects only when the last refreshConnection is at least 10 s old, arming the
                // alarm and trying at once on the main thread. Example: refreshConnection at t and
                // a disconnect at t+3 s leaves the link down; with lastDisconnectRequest 0 the
                // check passes.
                if (System.currentTimeMillis() - BleConnectionManager.this.lastDisconnectRequest >= 10000L) {
                    BleConnectionManager.this.scheduleReconnect();
                    BleConnectionManager.this.reconnectOnMain();
                    BleConnectionManager.this.connecting = false;
                    BleConnectionManager.this.lastRetryTs = 0L;
                }
            }
        }

        @Override
        public void onBonded(BluetoothDevice device) {
        }

        @Override
        public void onBondingFailed(BluetoothDevice device) {
        }

        @Override
        public void onDeviceNotSupported(BluetoothDevice device) {
        }

        @Override
        public boolean shouldEnableBatteryLevelNotifications(BluetoothDevice device) {
            return BleManagerCallbacks.super.shouldEnableBatteryLevelNotifications(device);
        }
    };

    /**
     * Characteristic object to its NotificationCallback, so addNotificationCallback attaches at
     * most one callback per characteristic; cleared when the services are invalidated.
     */
    public final Map characteristicCache;
    /**
     * Characteristic UUID to its list of ValueCallback listeners; the service UUID is not part of
     * the key. Cleared when services are invalidated, so listeners must be added again after a
     * reconnect.
     */
    public final Map notifyListeners;
    public boolean sessionFlag;
    public int retryCount;
    public final boolean autoConnect;
    /**
     * shouldAutoConnect returns this field, which the constructor sets to false; the autoConnect
     * argument is only stored.
     */
    public final boolean lowPowerMode;
    public boolean connecting;
    public long lastConnectedTime;
    /**
     * Starts true so the first scheduleReconnect only arms its alarm without an immediate sync;
     * each scheduleReconnect that acts clears it.
     */
    public boolean suppressImmediateSync;
    public final Context context;
    public final WeakReference<BaseService> serviceRef;
    public final DayStampList throttle;
    public WorkoutSessionHelper zoneManager;
    public final ExecutorService executor;
    /**
     * TaskRunner holding the queue of notification tasks for the band; the constructor starts it
     * on its own thread and onDestroy closes it.
     */
    public final TaskRunner reconnect;

    public BleConnectionManager(BaseService service, boolean autoConnect) {
        // With noSync false the constructor schedules the startup sync.
        this(service, autoConnect, false);
    }

    public BleConnectionManager(BaseService service, boolean autoConnect, boolean noSync) {
        super(service.getApplicationContext());
        instance = this;
        this.characteristicCache = new HashMap<>();
        this.notifyListeners = new HashMap<>();
        // The link callbacks are registered before selectMode builds the session.
        this.setGattCallbacks(this.gattCallback);

        this.sessionFlag = false;
        this.retryCount = 0;
        this.autoConnect = autoConnect;
        this.lowPowerMode = false;
        this.connecting = false;
        this.lastConnectedTime = 0L;
        this.suppressImmediateSync = true;
        this.context = service;
        this.serviceRef = new WeakReference<>(service);
        selectMode();
        UserPreferences.getInstance(service);
        this.throttle = new DayStampList(service, 240);
        this.zoneManager = WorkoutSessionHelper.getInstance();
        this.profile.load(service);
        this.executor = Executors.newSingleThreadExecutor();
        this.reconnect = new TaskRunner(this);
        new Thread(this.reconnect).start();
        // Outside legacy mode startTime is stamped at construction.
        if (!this.profile.legacyMode) {
            this.setSyncTime(true);
        }
        if (!noSync) {
            // Shortly after boot the first sync waits longer: with elapsedRealtime at 45 000 ms
            // the delay is 20 000 ms, at 600 000 ms it is 2 000 ms.
            int startupDelay = SystemClock.elapsedRealtime() < 60000L ? 20000 : 2000;
            new Handler(service.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Goes through requestSync without force, so it is dropped when
                            // another sync went out within the last 30 s.
                            BleConnectionManager.this.triggerSync();
                        }
                    }).start();
                }
            }, startupDelay);
        }
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public static BleConnectionManager getInstance() {
        return instance;
    }

    public void onDestroy() {
        // Stops only the TaskRunner; close(boolean) also ends the session, the alarm and the
        // library connection.
        this.reconnect.close();
    }

    public void broadcastAction(String intent) {
        AppUtils.broadcastAction(this.context, intent);
    }

    public void broadcastIntent(Intent intent) {
        AppUtils.sendBroadcast(this.context, intent);
    }

    public String getFirmwareVersion() {
        String version = this.firmwareVersion;
        return version == null ? "0.0.0" : version;
    }

    /**
     * Drops connection bookkeeping: recent-connect mark, running state, guard and pending alarm
     * time, cancels the weather alarms and flags the session with needsResync.
     */
    public void clearState() {
        this.lastConnectedTime = 0L;
        this.setRunning(false);
        this.connectInProgress.set(false);
        this.nextAlarmTime = 0L;
        WeatherManager.cancelAlarms(this.context);
        if (this.mode != null) {
            this.mode.needsResync = true;
        }
    }

    public boolean isConnectedRecently() {
        // Example: lastConnectedTime set 30 s ago with pendingFlag on gives true, 50 s ago gives
        // false; with pendingFlag off any nonzero lastConnectedTime gives true, and 0 always gives
        // false.
        return this.lastConnectedTime > 0L && (!this.isPendingFlag() || System.currentTimeMillis() - this.lastConnectedTime <= 40000L);
    }

    public void throttledSync() {
        // A status poll goes out only while running, not recently marked connected and at least
        // 800 ms after the previous poll; a failure while building or sending it is swallowed.
        if (this.running && !this.isConnectedRecently() && System.currentTimeMillis() - this.lastPollTime >= 800L) {
            this.lastPollTime = System.currentTimeMillis();
            UserPreferences.getInstance(this.getContext());
            try {
                this.sendRequest(StatusAction.create(this));
            } catch (Exception ignored) {
            }
        }
    }

    public void setSyncTime(boolean value) {
        this.startTime = System.currentTimeMillis();
    }

    public void clearSyncTime() {
        this.startTime = 0L;
    }

    public void resetCounters() {
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        // Resets the session counters, the sleep controller's motion state and the connection
        // profile from the current preferences.
        this.mode.resetCounters(true);
        this.notifyQueue.motionState = 0;
        this.profile.reset(prefs);
    }

    /**
     * Delay before the next reconnect alarm: 90 s during a workout in GPS mode 1, otherwise the
     * user's reconnect interval, and 300 s when no preferences are available.
     */
    public final int getReconnectDelay() {
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        if (prefs != null) {
            if (prefs.isWorkoutRunning() && prefs.getWorkoutSettings().getGpsMode() == 1) {
                return 90000;
            }
            return prefs.getReconnectInterval();
        }
        return 300000;
    }

    /**
     * Empty, so library messages and the missing-characteristic message from
     * findCharacteristicOnGatt are discarded.
     */
    @Override
    public void log(int priority, String message) {
    }

    @Override
    public WriteRequest enableNotifications(BluetoothGattCharacteristic characteristic) {
        return super.enableNotifications(characteristic);
    }

    @Override
    public MtuRequest requestMtu(int value) {
        return super.requestMtu(value);
    }

    @Override
    public ValueChangedCallback setNotificationCallback(BluetoothGattCharacteristic characteristic) {
        return super.setNotificationCallback(characteristic);
    }

    @Override
    public BleManager.BleManagerGattCallback getGattCallback() {
        // A new ConnectedState for each call; it writes the GATT back into connectedGatt and gatt.
        return new ConnectedState();
    }

    @Override
    public int getMinLogPriority() {
        return 6;
    }

    public void setPendingFlag(boolean value) {
        this.pendingFlag = value;
    }

    public boolean isPendingFlag() {
        return this.pendingFlag;
    }

    /**
     * Returns at once while recently marked connected; otherwise cancels the running call task
     * and, unless the user keeps queued notifications, resets the runner and empties its queue.
     */
    public void checkReconnect() {
        if (this.isConnectedRecently()) {
            return;
        }
        // lastAlarmClear moves at most once a minute.
        if (System.currentTimeMillis() - this.lastAlarmClear > 60000L) {
            this.lastAlarmClear = System.currentTimeMillis();
        }
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        try {
            // A failure to cancel is ignored so the queue clearing below still runs.
            this.reconnect.cancelCall(true);
        } catch (Exception ignored) {
        }
        if (!prefs.isKeepNotificationQueue()) {
            TaskRunner runner = this.reconnect;
            if (runner != null) {
                runner.resetForCall(null, false, true);
                this.reconnect.clearQueue();
            }
        }
    }

    /**
     * Result handler for one BLE connect attempt. The tag carries the creation time; cancelled is
     * set from outside when a newer attempt or a disconnect supersedes it, and done lets a success
     * act only once.
     */
    public class PendingCallback implements ValueCallback {
        public final String tag = PendingCallback.class.getSimpleName() + "_" + System.currentTimeMillis();
        public boolean done = false;
        public boolean cancelled = false;

        @Override
        public void onError(int status) {
            // A failure after cancellation is ignored; otherwise the guard is cleared so a new
            // attempt can start, and a reconnect is scheduled unless the app is shutting down.
            if (!this.cancelled) {
                BleConnectionManager.this.connectInProgress.set(false);
                if (!ApplicationMC.shutdown) {
                    BleConnectionManager.this.scheduleReconnect();
                }
            }
        }

        @Override
        public void onSuccess(Object result) {
            // NameCallback reports success with the device name, so the result is a String or
            // null.
            this.onConnected((String) result);
        }

        public void onConnected(String address) {
            // The session is told of the connection first, then running is set, then the second
            // onConnected step runs; an exception in that step is swallowed so the link stays
            // marked running.
            if (!this.cancelled && !this.done && !ApplicationMC.shutdown) {
                this.done = true;
                BleConnectionManager.this.mode.onConnected();
                BleConnectionManager.this.setRunningFlag(true);
                try {
                    BleConnectionManager.this.mode.onConnected(false, true);
                } catch (Exception ignored) {
                }
            }
        }
    }

    public boolean requestStatusRead() {
        // Enqueues an RSSI read through connectAndRequest with a callback that ignores both
        // outcomes, and returns true whatever happens to the read.
        this.connectAndRequest(new ValueCallback() {
            @Override
            public void onError(int status) {
            }

            @Override
            public void onSuccess(Object result) {
                this.handleResult((Void) result);
            }

            public void handleResult(Void result) {
            }
        });
        return true;
    }

    /**
     * Stores the pause and resume flags and stamps startTime before checking the link; returns 2
     * when not running or when startMeasurement throws, and 1 after startMeasurement(check)
     * succeeds.
     */
    public int startSync(boolean check, boolean resume, boolean sync) {
        UserPreferences.getInstance(this.context);
        this.paused = sync;
        this.resumePending = resume;
        this.setSyncTime(false);
        try {
            if (!this.running) {
                return 2;
            }
            this.mode.startMeasurement(check);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    public int startSync(boolean check) {
        return this.startSync(check, false, false);
    }

    /**
     * Calls startMeasurement(false) on the session; returns false only when that throws.
     */
    public boolean disableSync(long time) {
        try {
            this.mode.startMeasurement(false);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * While running: the follow-up task is dispatched, a status request sent at once and another
     * 900 ms later on the main thread, with a pending workout sync done in between.
     */
    public void refreshSession() {
        if (this.running) {
            try {
                this.reconnect.dispatchFollowUp();
                this.sendRequest(StatusAction.create(this));
                if (this.statusPending) {
                    this.mode.syncWorkoutState(true, true);
                }
                this.statusPending = false;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BleConnectionManager.this.sendRequest(StatusAction.create(BleConnectionManager.this));
                    }
                }, 900L);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns at once while recently marked connected. Otherwise the last message of the current
     * task is cancelled on the band when a session is up, then the runner is reset for this rule.
     */
    public void sendSetting(NotificationRule rule, boolean enabled, boolean replay) {
        if (this.isConnectedRecently()) {
            return;
        }
        Workout2 task2 = this.reconnect.currentTask;
        if (task2 != null) {
            MessageAction last = task2.getLastMessage();
            if (last != null && this.hasSession()) {
                this.mode.cancelNotification(last.id, true);
            }
        }
        this.reconnect.resetForCall(rule, enabled, replay);
    }

    /**
     * A DefaultAction counts as sent without reaching the session; any other request goes to
     * mode.send.
     */
    public boolean sendRequest(WrapperAction request) {
        if (request instanceof DefaultAction) {
            return true;
        }
        return this.mode.send(request);
    }

    /**
     * Sends in order and sleeps on WaitAction items. Once a send fails, later requests are skipped
     * but waits still sleep: with [A sent, B failing, wait 500 ms, C] C is never sent, the thread
     * sleeps 500 ms and the result is false. An interrupted sleep is printed and the loop goes on.
     */
    public boolean sendRequests(List list) {
        boolean success = true;
        for (Action action : (List<Action>) list) {
            if (action instanceof WrapperAction) {
                if (success && this.sendRequest((WrapperAction) action)) {
                    success = true;
                } else {
                    success = false;
                }
                continue;
            }
            if (action instanceof WaitAction) {
                try {
                    Thread.sleep(((WaitAction) action).getDuration());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    public DeviceSession getMode() {
        return this.mode;
    }

    /**
     * Returns the session only when it is a BandSyncManager, otherwise null.
     */
    public BandSyncManager getTimedMode() {
        DeviceSession session = this.mode;
        if (session instanceof BandSyncManager) {
            return (BandSyncManager) session;
        }
        return null;
    }

    /**
     * Returns the session only when it is a WatchSyncHandler, otherwise null.
     */
    public WatchSyncHandler getCounterMode() {
        DeviceSession session = this.mode;
        if (session instanceof WatchSyncHandler) {
            return (WatchSyncHandler) session;
        }
        return null;
    }

    /**
     * The watch session's transport; null while no watch session is up.
     */
    public Transport getTransport() {
        WatchSyncHandler handler = this.getCounterMode();
        return handler != null ? handler.transport : null;
    }

    @Override
    public boolean shouldAutoConnect() {
        return this.lowPowerMode;
    }

    /**
     * With GPS distance on, returns the meters summed by onLocation; otherwise the running
     * workout's distance, and with no workout stepsToEnergy for 0 steps.
     */
    public int getStepCount() {
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        if (prefs.getWorkoutSettings().isGpsDistance()) {
            return this.accumulatedDistance;
        }
        WorkoutCurrent workout = this.mode.workout;
        if (workout != null) {
            return workout.distance;
        }
        return StepsHelper.stepsToEnergy(0, prefs, prefs.getWorkoutSettings().getActivityType());
    }

    /**
     * Retry count of the GattConnection, or 0 before ensureSession created one.
     */
    public int getSessionValue() {
        GattConnection connection = this.sessionManager;
        if (connection != null) {
            return connection.getRetryCount();
        }
        return 0;
    }

    /**
     * Clears the GPS, speed and heart state of the previous workout, then sets the step bases and
     * timers for a new one and tells the session to start its workout.
     */
    public void resetSession(UserPreferences prefs) {
        this.accumulatedDistance = 0;
        this.lastGps = null;
        this.speedAlert = false;
        this.activeSession = null;
        this.lastSpeedAlarm = 0L;
        this.speed = 0.0F;
        this.lastHeartRateTime = 0L;
        this.updateGoals(prefs);
        // updateGoals runs first so baseValue is current when it is copied into both bases.
        this.dailyBase = this.startValue = this.baseValue;
        this.sessionStart = System.currentTimeMillis();
        // loadWorkoutStats receives this manager after sessionStart is set.
        WorkoutSessionHelper.getInstance().loadWorkoutStats(this);
        this.sessionStartTime = System.currentTimeMillis();
        if (prefs.getDistanceUnit() == 1) {
            this.notifyInterval = WorkoutSessionHelper.getInstance().calculateCalories(1609, prefs, prefs.getWorkoutSettings().getActivityType());
        } else {
            this.notifyInterval = WorkoutSessionHelper.getInstance().calculateCalories(1000, prefs, prefs.getWorkoutSettings().getActivityType());
        }
        this.zoneIndex = 6;
        // The workout alerts count from the start: a vibration summary every vibrate interval of
        // steps, distance and pace messages every notifyInterval (the steps of one km or mile).
        this.vibrationInterval = prefs.getWorkoutSettings().getVibrateInterval();
        this.lastVibrationSteps = 0;
        this.lastDistanceSteps = 0;
        this.lastPaceSteps = 0;
        this.lastPaceTime = this.sessionStartTime;
        this.lastSlowPaceTime = 0L;
        if (this.mode != null) {
            this.mode.startWorkout();
        }
    }

    /**
     * Stamps lastRecordTime when the gap since the last stamp passes a limit that depends on the
     * workout's GPS mode: 20 s by default and in mode 1, 40 s in mode 2, 270 s in mode 3. Example:
     * mode 2 and 30 s since the last stamp leaves it unchanged.
     */
    public void checkRecordInterval() {
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        boolean update = System.currentTimeMillis() - this.lastRecordTime > 20000L;
        if (prefs != null && prefs.isWorkoutRunning()) {
            if (prefs.getWorkoutSettings().getGpsMode() == 1) {
                update = System.currentTimeMillis() - this.lastRecordTime > 20000L;
            } else if (prefs.getWorkoutSettings().getGpsMode() == 2) {
                update = System.currentTimeMillis() - this.lastRecordTime > 40000L;
            } else if (prefs.getWorkoutSettings().getGpsMode() == 3) {
                update = System.currentTimeMillis() - this.lastRecordTime > 270000L;
            }
        }
        if (update) {
            this.lastRecordTime = System.currentTimeMillis();
        }
    }

    public void setRunning(boolean value) {
        boolean changed = this.running != value;
        // running becomes true only while Bluetooth is enabled; changed compares the old flag with
        // the requested value.
        this.running = value && BluetoothHelper.getInstance().isEnabled5();
        if (changed) {
            // The backup status is reset only when the requested value differs from the old flag.
            BackupManager.resetStatus();
        }
        // This branch follows the requested value, so the connected broadcasts and log entry go
        // out even when Bluetooth being off left running false.
        if (value) {
            this.alarmScheduled = true;
            this.lastDisconnectTime = 0L;
            AppUtils.broadcastAction(this.context, "70bb932c-16ad-47f5-bb2d-6863fddaa60c");
            AppUtils.broadcastAction(this.context, Constants.Texts.getConnectedAction());
            FileLogger.writeStatus(this.context, 5);
            // Only when ByteTables reports status code(60): band event 6 is triggered and, for a
            // logged-in Alexa user with trigger 6 enabled, its media action runs.
            if (ByteTables.getInstance().getStatus(this.context) == ByteTables.code(60)) {
                BandEventTriggerActivity.Companion.triggerEvent(this.context, 6);
                if (AlexaManager.getInstance().isLoggedIn(this.context)) {
                    Trigger trigger = UserPreferences.getInstance(this.context).getTrigger(6);
                    if (trigger.isEnabled()) {
                        MediaActionHelper.getInstance().executeAction(this.context, trigger.toHistoryEntry());
                    }
                }
            }
        } else {
            this.handshakeDone = false;
            // On a real change with a watch session, its transport is closed and destroyed, a
            // failure there is printed, and the field is set to null either way.
            if (changed && this.mode instanceof WatchSyncHandler) {
                WatchSyncHandler handler = this.getCounterMode();
                Transport transport = handler.transport;
                if (transport != null) {
                    try {
                        transport.close();
                        handler.transport.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                handler.transport = null;
            }
            // The session's sync time is cleared and it is told of the disconnect on every call,
            // changed or not.
            DeviceSession session = this.mode;
            session.lastSyncTime = 0L;
            session.notifyDisconnected();
            if (changed) {
                // The disconnect is reported through notifyState only while recently marked
                // connected.
                if (this.isConnectedRecently()) {
                    DeviceSession.notifyState(this.getContext(), "30a9f63f-f648-42b1-87f9-fa7993913fc3");
                }
                this.lastFailureTime = 0L;
                AppUtils.broadcastAction(this.context, "531c5b6c-3915-4e61-a172-d7748ada773f");
                AppUtils.broadcastAction(this.context, Constants.Texts.getDisconnectedAction());
                FileLogger.writeStatus(this.context, 4);
                // As on connect, but with band event and trigger 7.
                if (ByteTables.getInstance().getStatus(this.context) == ByteTables.code(60)) {
                    BandEventTriggerActivity.Companion.triggerEvent(this.context, 7);
                    if (AlexaManager.getInstance().isLoggedIn(this.context)) {
                        Trigger trigger = UserPreferences.getInstance(this.context).getTrigger(7);
                        if (trigger.isEnabled()) {
                            MediaActionHelper.getInstance().executeAction(this.context, trigger.toHistoryEntry());
                        }
                    }
                }
            }
        }
        // The state follows the final flag, not the requested value, and the closing broadcast
        // goes out on every call.
        this.state = this.running ? 1 : 0;
        this.broadcastAction("44bab626-d864-4f39-982f-c458fcd3a854");
    }

    public void setRunningFlag(boolean value) {
        this.setRunning(value);
    }

    /**
     * Restores the saved ringer mode when the current one differs from it, and sets the silent
     * mode when they match. Example: saved normal, current normal gives silent; current silent
     * gives normal again.
     */
    public void syncRingerMode() {
        AudioManager audio = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            UserPreferences prefs = UserPreferences.getInstance(this.context);
            this.setRingerModeDelayed(audio.getRingerMode() != prefs.getSavedRingerMode(), null);
        }
    }

    /**
     * Applies the change on the main looper after 3000 ms in legacy mode or 200 ms otherwise; a
     * failure in setRingerMode is printed and callback still runs.
     */
    public void setRingerModeDelayed(boolean loud, final Runnable callback) {
        final AudioManager audio = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return;
        }
        final boolean restore = loud;
        new Handler(this.context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                UserPreferences prefs = UserPreferences.getInstance(BleConnectionManager.this.context);
                try {
                    if (restore) {
                        audio.setRingerMode(prefs.getSavedRingerMode());
                    } else {
                        audio.setRingerMode(prefs.getSilentRingerMode());
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                if (callback != null) {
                    callback.run();
                }
            }
        }, this.profile.legacyMode ? 3000L : 200L);
    }

    /**
     * Takes one heart reading, drops it through several filters, stores a positive reading and
     * updates today's record, broadcasts it, and during a workout sends band messages, vibrations
     * or speech. source tags where the reading came from: 4 and 5 pass the external-sensor check,
     * and 0 or less gets 2 in a workout and 3 otherwise.
     */
    public void onHeartRateReceived(int rate, long time, int source) {
        if (ApplicationMC.isDisabled()) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        this.lastHeartRateTime = System.currentTimeMillis();
        // The sleep controller and the heart export get every positive reading before any filter
        // below can drop it.
        if (this.notifyQueue.isActive() && !prefs.isSleepHeartIgnored() && rate > 0) {
            this.notifyQueue.addHeartValue(rate);
        }
        if (prefs.isHeartExportEnabled() && rate > 0) {
            HeartRateUploader.getInstance().uploadHeartRate(this.getContext(), time, rate);
        }
        // With heart tracking limited to sleep and no workout, readings stop here unless the sleep
        // controller is tracking.
        if (prefs.isHeartSleepOnly() && !prefs.isWorkoutRunning()) {
            if (!this.notifyQueue.isTracking()) {
                return;
            }
        }
        if (prefs.isWorkoutRunning()) {
            if (prefs.getWorkoutSettings().isPaused()) {
                return;
            }
            // With an external sensor chosen and its GattConnection up, only readings of source 4
            // or 5 get through.
            if (prefs.getWorkoutSettings().isExternalHeartSensor() && this.isSessionReady()) {
                if (source != 5) {
                    if (source != 4) {
                        return;
                    }
                }
            }
            // A reading outside the workout's heart limits is reported with a broadcast and
            // dropped; a maximum of 0 turns the check off.
            if (prefs.getWorkoutSettings().isHeartLimitEnabled() && prefs.getWorkoutSettings().getHeartLimitMax() > 0
                    && (rate < prefs.getWorkoutSettings().getHeartLimitMin() || rate > prefs.getWorkoutSettings().getHeartLimitMax())) {
                AppUtils.broadcastAction(this.context, "f550af52-f9ef-4a0a-a230-32311f253a48");
                return;
            }
            // Spike filter: within 60 s of the last sample a reading must stay within 15% of it.
            // Example: last 120 bpm gives 102 to 138, so 140 is dropped.
            if (prefs.getWorkoutSettings().isHeartSpikeFilter()) {
                Heart prev = this.lastHeart;
                if (prev != null && prev.getBpm() > 0 && this.lastHeartRateTime - this.lastHeart.getTimestamp() < 60000L) {
                    int low = (int) Math.round(this.lastHeart.getBpm() * 0.85);
                    int high = (int) Math.round(this.lastHeart.getBpm() * 1.15);
                    if (rate < low || rate > high) {
                        return;
                    }
                }
            }
        } else {
            // Outside a workout the user's heart range works like the workout limits above, with
            // the same broadcast.
            if (prefs.isHeartRangeFilter() && prefs.getHeartRangeMax() > 0
                    && (rate < prefs.getHeartRangeMin() || rate > prefs.getHeartRangeMax())) {
                AppUtils.broadcastAction(this.context, "f550af52-f9ef-4a0a-a230-32311f253a48");
                return;
            }
            // Repeat filter: a reading within 6 bpm of the last one and less than the minimum
            // interval after it is dropped. Example: 70 bpm, then 73 bpm 30 s later with a 60 s
            // interval, is dropped.
            Heart prev = this.lastHeart;
            if (prev != null
                    && Math.abs(rate - prev.getBpm()) < 6.0D
                    && time - this.lastHeart.getTimestamp() < prefs.getHeartMinInterval() * 1000) {
                return;
            }
            DeviceSession session = this.mode;
            // Outside a workout, an active heart monitor on the session is stopped after one
            // reading passes the filters.
            if (session.heartMonitorActive) {
                session.stopHeartMonitor();
                this.mode.heartMonitorActive = false;
            }
        }
        boolean goodData = true;
        // Only a positive reading is stored, queued for sync and becomes lastHeart; zero or less
        // still reaches today's record and the broadcast below.
        if (rate > 0) {
            Heart h = new Heart(time, NotifyDb.getSourceId(), rate);
            if (source > 0) {
                h.setSource(source);
            } else if (prefs.isWorkoutRunning()) {
                h.setSource(2);
            } else {
                h.setSource(3);
            }
            NotifyDb.getInstance().getHeartDao().insert(h);
            SyncManager.getInstance().queueSync(h);
            this.lastHeart = h;
            StatsRepository.instance.setHeartRate(rate);
        } else {
            goodData = false;
        }
        // Today's record takes the reading as its hr, including 0, and is written and queued for
        // sync.
        Record r = RecordStore.INSTANCE.getTodayRecord();
        r.hr = rate;
        NotifyDb.getInstance().getRecordDao().insert(r);
        SyncManager.getInstance().queueSync(r);

        Intent intentHR = AppUtils.createIntent("4f2c731a-353d-4ff9-bbe0-115bb473122c");
        intentHR.putExtra("value", rate);

        // During a workout the broadcast also carries the running average after this sample is
        // added.
        if (prefs.isWorkoutRunning()) {
            intentHR.putExtra("heartAvg", WorkoutSessionHelper.getInstance().addHeartRateSample(rate));
        }
        this.broadcastIntent(intentHR);
        ActivityRealtimeHeartRateEvent.Companion.trigger(this.context, rate);

        if (!goodData || rate <= 0) {
            return;
        }

        if (prefs.isWorkoutRunning()) {
            // With heart on the band, each reading goes to the band as a message of type 17.
            if (prefs.getWorkoutSettings().isHeartOnWatch()) {
                this.sendRequests(
                        ChunkedMessageAction.buildActions(this, 17,
                                this.context.getString(R.string.sleep_type_heart), rate));
            }
            // Low alert: needs a positive threshold at or above the reading and the alert interval
            // (in seconds) since the last low alert. It goes to the band as a message only when
            // the general heart message is off; otherwise a vibration broadcast carries the
            // reading.
            if (prefs.getWorkoutSettings().isLowHeartAlert() && prefs.getWorkoutSettings().getLowHeartThreshold() >= rate
                    && prefs.getWorkoutSettings().getLowHeartThreshold() > 0
                    && System.currentTimeMillis() - this.lastHeartAlert >= prefs.getWorkoutSettings().getLowHeartInterval() * 1000) {
                this.lastHeartAlert = System.currentTimeMillis();
                if (prefs.getWorkoutSettings().isLowHeartOnWatch() && !prefs.getWorkoutSettings().isHeartOnWatch()) {
                    this.sendRequests(
                            ChunkedMessageAction.buildActions(this, 17,
                                    this.context.getString(R.string.heart_low), rate));
                } else {
                    prefs.getWorkoutSettings().getLowHeartVibration().setText(String.valueOf(rate));
                    Intent i = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                    i.putExtra("workoutNotification", true);
                    i.putExtra("customVibration", (Serializable) prefs.getWorkoutSettings().getLowHeartVibration());
                    AppUtils.sendBroadcast(this.context, i);
                }
                if (prefs.getWorkoutSettings().isLowHeartSpoken() && System.currentTimeMillis() - this.lastBeepTime > 10000L) {
                    this.lastBeepTime = System.currentTimeMillis();
                    TtsManager.getInstance().speak(this.context,
                            rate + " " + this.context.getString(R.string.heart_beats));
                }
            }
            // High alert: the mirror of the low one, with its own interval stamp lastHighAlert,
            // for readings at or above a positive threshold.
            if (prefs.getWorkoutSettings().isHighHeartAlert() && prefs.getWorkoutSettings().getHighHeartThreshold() <= rate
                    && prefs.getWorkoutSettings().getHighHeartThreshold() > 0
                    && System.currentTimeMillis() - this.lastHighAlert >= prefs.getWorkoutSettings().getHighHeartInterval() * 1000) {
                this.lastHighAlert = System.currentTimeMillis();
                if (prefs.getWorkoutSettings().isHighHeartOnWatch() && !prefs.getWorkoutSettings().isHeartOnWatch()) {
                    this.sendRequests(
                            ChunkedMessageAction.buildActions(this, 17,
                                    this.context.getString(R.string.heart_high), rate));
                } else {
                    prefs.getWorkoutSettings().getHighHeartVibration().setText(String.valueOf(rate));
                    Intent i = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                    i.putExtra("workoutNotification", true);
                    i.putExtra("customVibration", (Serializable) prefs.getWorkoutSettings().getHighHeartVibration());
                    AppUtils.sendBroadcast(this.context, i);
                }
                if (prefs.getWorkoutSettings().isHighHeartSpoken() && System.currentTimeMillis() - this.lastBeepTime > 10000L) {
                    this.lastBeepTime = System.currentTimeMillis();
                    TtsManager.getInstance().speak(this.context,
                            rate + " " + this.context.getString(R.string.heart_beats));
                }
            }
            // Zone alert: fires only when the zone differs from the last announced one, then
            // records the new zone and returns.
            if (prefs.getWorkoutSettings().isZoneAlert()) {
                int zone = Heart.zoneFor(prefs, rate);
                if (this.zoneIndex != zone) {
                    if (prefs.getWorkoutSettings().isZoneOnWatch() && !prefs.getWorkoutSettings().isHeartOnWatch()) {
                        this.sendRequests(
                                ChunkedMessageAction.buildActions(this, 17,
                                        HeartRateHelper.getInstance().getZoneTitle(this.context, zone), rate));
                    } else {
                        prefs.getWorkoutSettings().getHighHeartVibration().setText(
                                HeartRateHelper.getInstance().getZoneTitle(this.context, zone));
                        Intent i = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                        i.putExtra("workoutNotification", true);
                        i.putExtra("customVibration", (Serializable) prefs.getWorkoutSettings().getZoneVibration());
                        AppUtils.sendBroadcast(this.context, i);
                    }
                    if (prefs.getWorkoutSettings().isZoneSpoken() && System.currentTimeMillis() - this.lastBeepTime > 10000L) {
                        this.lastBeepTime = System.currentTimeMillis();
                        TtsManager.getInstance().speak(this.context,
                                rate + " " + HeartRateHelper.getInstance().getZoneTitle(this.context, zone));
                    }
                    this.zoneIndex = zone;
                    return;
                }
            }
        } else {
            // Outside a workout, low and high alerts vibrate on every reading past their
            // thresholds, with no time gap between alerts.
            if (prefs.isLowHeartAlert() && prefs.getLowHeartThreshold() >= rate) {
                prefs.getLowHeartVibration().setText(String.valueOf(rate));
                Intent i = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                i.putExtra("customVibration", (Serializable) prefs.getLowHeartVibration());
                AppUtils.sendBroadcast(this.context, i);
            }
            if (prefs.isHighHeartAlert() && prefs.getHighHeartThreshold() <= rate) {
                prefs.getHighHeartVibration().setText(String.valueOf(rate));
                Intent i = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                i.putExtra("customVibration", (Serializable) prefs.getHighHeartVibration());
                AppUtils.sendBroadcast(this.context, i);
            }
        }
    }

    /**
     * Handles one location fix. isDefault lets a fix through outside a workout; during a workout
     * it may toggle auto-pause, then stores the point, adds its distance and broadcasts the
     * location with the computed distance.
     */
    public void onLocation(Location loc, boolean isDefault) {
        if (ApplicationMC.isDisabled()) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        if (!prefs.isWorkoutRunning() && !isDefault) {
            return;
        }
        // Auto-pause is checked only more than 30 s into the workout, on fixes with a speed, at
        // most once every 6 s.
        if (!isDefault && (int) (System.currentTimeMillis() - prefs.getWorkoutStartTime()) > 30000
                && prefs.getWorkoutSettings().isAutoPauseEnabled()
                && loc.hasSpeed() && System.currentTimeMillis() - this.lastSpeedAlarm > 6000L) {
            // Speed in m/s times 3.6 gives km/h. Example: 2 m/s is 7.2 km/h; against a threshold
            // of 8 km/h a running workout toggles to pause, and once the speed is above 8 km/h a
            // paused one toggles back.
            if (loc.getSpeed() * 3.6 > prefs.getWorkoutSettings().getAutoPauseSpeed(prefs) && prefs.getWorkoutSettings().isPaused()) {
                BaseService svc = this.serviceRef.get();
                if (svc != null) {
                    svc.toggleWorkoutPause(true);
                    this.lastSpeedAlarm = System.currentTimeMillis();
                }
            } else if (loc.getSpeed() * 3.6 <= prefs.getWorkoutSettings().getAutoPauseSpeed(prefs) && !prefs.getWorkoutSettings().isPaused()) {
                BaseService svc = this.serviceRef.get();
                if (svc != null) {
                    svc.toggleWorkoutPause(true);
                    this.lastSpeedAlarm = System.currentTimeMillis();
                }
            }
        }
        // While paused no point is stored; the flag marks the next stored point as a pause point.
        if (prefs.getWorkoutSettings().isPaused()) {
            this.speedAlert = true;
        } else {
            this.speed = loc.getSpeed();
            GPS g = new GPS(System.currentTimeMillis(),
                    NotifyDb.getSourceId(), loc.getLatitude(), loc.getLongitude(), loc.getAltitude());
            g.speed = loc.getSpeed();
            if (this.speedAlert) {
                g.setPause(true);
                this.speedAlert = false;
            }
            NotifyDb.getInstance().getGpsDao().insert(g);
            if (prefs.isWorkoutRunning()) {
                int distance = this.accumulatedDistance;
                // Distance is added only between two points when the newer one is not a pause
                // point, so the gap across a pause is not counted.
                if (this.lastGps != null && !g.isPause()) {
                    float[] results = new float[1];
                    Location.distanceBetween(this.lastGps.getLatitude(), this.lastGps.getLongitude(), g.getLatitude(), g.getLongitude(), results);
                    distance = this.accumulatedDistance + Math.round(results[0]);
                    this.accumulatedDistance = distance;
                    // Under 60 m summed, the distance passed on comes from the workout's steps
                    // instead; accumulatedDistance keeps the GPS sum. Example: 45 m summed uses
                    // stepsToEnergy of the workout steps.
                    if (distance < 60) {
                        WorkoutCurrent workout = this.mode.workout;
                        distance = StepsHelper.stepsToEnergy(workout != null ? workout.steps : 0, prefs, prefs.getWorkoutSettings().getActivityType());
                    }
                    final int zoneTarget = WorkoutSessionHelper.getInstance().calculateCalories(distance, prefs, prefs.getWorkoutSettings().getActivityType());
                    final int distanceMeters = distance;
                    // The session update runs on a new thread so the location callback does not
                    // wait for it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            BleConnectionManager.this.mode.updateDistance(zoneTarget, true, distanceMeters);
                        }
                    }).start();
                }
                Intent i = AppUtils.createIntent("4e156d30-0dd4-4adf-819d-bd15afb2e74c");
                i.putExtra("location", loc);
                i.putExtra("calcDistance", distance);
                AppUtils.sendBroadcast(this.context, i);
            }
            // Only points stored while not paused become the start of the next segment.
            this.lastGps = g;
        }
    }

    /**
     * Stamps lastRequestTime and enqueues the write; with a null characteristic nothing is
     * enqueued and callback is not called.
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data, ValueCallback callback) {
        this.lastRequestTime = System.currentTimeMillis();
        if (characteristic != null) {
            this.executeRequest(this.writeCharacteristic(characteristic, data)
                    .done(new SuccessCallback(callback)), callback);
        }
    }

    /**
     * A reminder stored on the device goes to the band, repeating ones with addReminder and others
     * with sendEventReminder, with a toast when showError is set and the band refuses. Otherwise
     * the phone schedules it: slot over 0 also puts it on the band, and the next trigger time gets
     * an exact alarm with intent.
     */
    public void sendReminder(Reminder reminder, boolean showError, PendingIntent intent, boolean skipCurrent) {
        if (reminder.isStoredOnDevice()) {
            boolean sent = reminder.isRepeating() ? this.mode.addReminder(reminder) : this.mode.sendEventReminder(reminder);
            if (showError && !sent) {
                Context ctx = this.context;
                AppUtils.showToast(ctx, ctx.getString(R.string.reminder_failed));
                return;
            }
        } else {
            if (reminder.getDeviceSlot() > 0) {
                this.mode.addReminder(reminder);
            }
            long nextTime = reminder.computeNextTrigger(skipCurrent);
            if (nextTime > 0L) {
                // With an increment, the trigger time is first adjusted for the weather and the
                // reminder is sent to the service.
                if (reminder.getIncrement() > 0) {
                    nextTime = reminder.adjustForWeather(this.context, nextTime);
                    Intent i = AppUtils.createIntent(Constants.SERVICE_ACTION);
                    i.putExtra("type", "ac297f5f-7359-43e3-8205-a31e789edccf");
                    i.putExtra("reminderId", reminder.getNotificationKey());
                    i.putExtra("reminder", (Parcelable) reminder);
                    BaseService.sendToMain(this.context, i);
                }
                AppUtils.setExactAlarm(this.context, nextTime, intent);
            }
        }
    }

    /**
     * Failure comes back through callback: -3 while connected but the characteristic is missing,
     * -1 while not connected.
     */
    @Override
    public void write(UUID serviceUuid, UUID characteristicUuid, byte[] data, ValueCallback callback) {
        this.lastRequestTime = System.currentTimeMillis();
        BluetoothGattCharacteristic characteristic = this.findCharacteristicOrFail(serviceUuid, characteristicUuid, callback);
        if (characteristic != null) {
            this.executeRequest(this.writeCharacteristic(characteristic, data)
                    .done(new SuccessCallback(callback)), callback);
        }
    }

    @Override
    public void read(UUID serviceUuid, UUID characteristicUuid, ValueCallback callback) {
        BluetoothGattCharacteristic characteristic = this.findCharacteristicOrFail(serviceUuid, characteristicUuid, callback);
        if (characteristic != null) {
            // On success callback receives null, not the value read, because SuccessCallback
            // reports only completion.
            this.executeRequest(this.readCharacteristic(characteristic)
                    .done(new SuccessCallback(callback)), callback);
        }
    }

    /**
     * Listeners are keyed by characteristic UUID alone, and the same callback is added at most
     * once per UUID.
     */
    @Override
    public void addNotifyListener(UUID serviceUuid, UUID characteristicUuid, ValueCallback callback) {
        List listeners = (List) this.notifyListeners.get(characteristicUuid);
        if (listeners == null) {
            listeners = new ArrayList<>();
            this.notifyListeners.put(characteristicUuid, listeners);
        }
        if (listeners.contains(callback)) {
            return;
        }
        listeners.add(callback);
    }

    @Override
    public void removeNotifyListener(UUID serviceUuid, UUID characteristicUuid, ValueCallback callback) {
        List listeners = (List) this.notifyListeners.get(characteristicUuid);
        if (listeners != null) {
            listeners.remove(callback);
        }
    }

    /**
     * Only attaches the data callback; enabling notifications on the device is not done here.
     * Returns false when the characteristic is not found.
     */
    @Override
    public boolean subscribe(UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGattCharacteristic characteristic = this.findCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic != null) {
            this.addNotificationCallback(characteristic);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        // Looks up without logging, so probing for optional characteristics stays quiet.
        return this.findCharacteristicOnGatt(serviceUuid, characteristicUuid, false) != null;
    }

    /**
     * The negotiated ATT MTU; each write carries at most this many bytes with its 3-byte header.
     */
    @Override
    public int getMaxLength() {
        return this.getMtu();
    }

    /**
     * Looks up on connectedGatt and logs the UUID when it is missing.
     */
    public BluetoothGattCharacteristic findCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        return this.findCharacteristicOnGatt(serviceUuid, characteristicUuid, true);
    }

    public final BluetoothGattCharacteristic findCharacteristicOrFail(UUID serviceUuid, UUID characteristicUuid, ValueCallback callback) {
        BluetoothGattCharacteristic characteristic = this.findCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic != null) {
            return characteristic;
        }
        if (this.isConnected()) {
            callback.onError(-3);
            return null;
        }
        callback.onError(-1);
        return null;
    }

    /**
     * Null whenever no GATT is stored, the service is absent or the characteristic is absent.
     */
    public final BluetoothGattCharacteristic findCharacteristicOnGatt(UUID serviceUuid, UUID characteristicUuid, boolean logWhenMissing) {
        BluetoothGatt current = this.connectedGatt;
        if (current != null) {
            BluetoothGattService service = current.getService(serviceUuid);
            if (service != null) {
                return service.getCharacteristic(characteristicUuid);
            }
        }
        if (logWhenMissing) {
            this.log(5, characteristicUuid.toString());
        }
        return null;
    }

    /**
     * The cache keeps a characteristic from getting a second callback; the callback forwards data
     * to the listeners registered for its UUID.
     */
    public void addNotificationCallback(BluetoothGattCharacteristic characteristic) {
        if (this.characteristicCache.get(characteristic) == null) {
            NotificationCallback callback = new NotificationCallback(characteristic);
            this.setNotificationCallback(characteristic).with(callback);
            this.characteristicCache.put(characteristic, callback);
        }
    }

    /**
     * Success is attached by the caller with done before this; failure and invalid request both go
     * to callback.onError through the adapter.
     */
    public final void executeRequest(Request request, ValueCallback callback) {
        ResultAdapter resultCallback = new ResultAdapter(callback);
        request.fail(resultCallback)
                .invalid(resultCallback)
                .enqueue();
    }

    /**
     * Turns library failures into ValueCallback errors: the GATT error code on failure, -1000000
     * for an invalid request.
     */
    public static class ResultAdapter implements FailCallback, InvalidRequestCallback {
        public final ValueCallback callback;

        public ResultAdapter(ValueCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onInvalidRequest() {
            this.callback.onError(-1000000);
        }

        @Override
        public void onRequestFailed(BluetoothDevice device, int errorCode) {
            this.callback.onError(errorCode);
        }
    }

    /**
     * Reports a completed request as success with a null result.
     */
    public class SuccessCallback implements no.nordicsemi.android.ble.callback.SuccessCallback {
        public final ValueCallback callback;

        public SuccessCallback(ValueCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onRequestCompleted(BluetoothDevice device) {
            this.callback.onSuccess(null);
        }
    }

    /**
     * Forwards each notification of one characteristic to the listeners registered for its UUID.
     */
    public class NotificationCallback implements DataReceivedCallback {
        public final BluetoothGattCharacteristic characteristic;

        public NotificationCallback(BluetoothGattCharacteristic characteristic) {
            this.characteristic = characteristic;
        }

        @Override
        public void onDataReceived(BluetoothDevice device, Data data) {
            List listeners = (List) BleConnectionManager.this.notifyListeners.get(this.characteristic.getUuid());
            if (listeners != null) {
                // Iterates over a copy, so a listener may add or remove listeners while being
                // called; lastNotifyTime is stamped before each delivery.
                for (ValueCallback callback : new ArrayList<ValueCallback>(listeners)) {
                    BleConnectionManager.this.lastNotifyTime = System.currentTimeMillis();
                    callback.onSuccess(data.getValue());
                }
            }
        }
    }

    /**
     * Decides whether a notification task enters the queue; false means it was refused. While
     * recently marked connected it is accepted without queueing. Labels starting with "test" skip
     * the allowance check, as do labels starting with "tasker" unless ByteTables reports code(84).
     */
    public boolean enqueueNotification(Workout2 task) {
        UserPreferences.getInstance(this.context);
        if (this.isConnectedRecently()) {
            return true;
        }
        if (task.getPreferences().getLabel().toLowerCase().startsWith("test")) {
            this.reconnect.enqueue(task, true);
            return true;
        }
        if (ByteTables.getInstance().getStatus(this.context, false) != ByteTables.code(84)
                && task.getPreferences().getLabel().toLowerCase().startsWith("tasker")) {
            this.reconnect.enqueue(task, true);
            return true;
        }
        if (!this.reconnect.isTaskAllowed(this.context, task)) {
            return false;
        }
        // Repeat suppression, not for incoming calls: a task with the same name as the running or
        // current one, a nonzero start hour and an app status other than code(33) is refused
        // within getDelayMinutes() × 1000 ms of the earlier start. Example: a value of 30 blocks
        // repeats for 30 000 ms.
        if (!(task.getPreferences() instanceof IncomingCallNotification)) {
            Workout2 previous = this.reconnect.getRunningTask();
            if (previous == null) {
                previous = this.reconnect.getCurrentTask();
            }
            if (previous != null
                    && ByteTables.getInstance().getAppStatus(this.context, task.getPreferences().getPackageName()) != ByteTables.code(33)
                    && previous.getName().equals(task.getName()) && task.getPreferences().getStartHour() != 0
                    && System.currentTimeMillis() - previous.getStartedAt() <= task.getPreferences().getDelayMinutes() * 1000) {
                return false;
            }
        }
        this.reconnect.enqueue(task, true);
        return true;
    }

    /**
     * Pauses the queue unless recently marked connected.
     */
    public void pauseQueue() {
        if (this.isConnectedRecently()) {
            return;
        }
        this.reconnect.pause();
    }

    public void resumeQueue() {
        TaskRunner runner = this.reconnect;
        if (runner != null) {
            runner.resume();
        }
    }

    public void cancelCurrentNotification() {
        if (!this.isConnectedRecently()) {
            try {
                // An ongoing PersonReminder is left running; any other current task, or none,
                // leads to cancelCall(false). Exceptions are swallowed.
                if (this.reconnect.getCurrentTask() == null || !(this.reconnect.getCurrentTask().getPreferences() instanceof PersonReminder)
                        || !((PersonReminder) this.reconnect.getCurrentTask().getPreferences()).isOngoing()) {
                    this.reconnect.cancelCall(false);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * true stamps the current time as the recent-connect mark, false clears it;
     * isConnectedRecently reads it.
     */
    public void markConnected(boolean connected) {
        if (connected) {
            this.lastConnectedTime = System.currentTimeMillis();
            return;
        }
        this.lastConnectedTime = 0L;
    }

    public boolean setAlarm(AlarmRecord alarm) {
        return this.applyAlarm(alarm, false);
    }

    /**
     * Null gives false. Otherwise the next ring time is stored on the alarm, its number, next
     * time, enabled flag and skipSave go to the service in a broadcast, and the session's write
     * result is returned.
     */
    public boolean applyAlarm(AlarmRecord alarm, boolean skipSave) {
        if (alarm == null) {
            return false;
        }
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(alarm.getNextTime(false));
        alarm.setNextRingMillis(alarm.getNextAlarm());
        Intent i = AppUtils.createIntent(Constants.SERVICE_ACTION);
        i.putExtra("type", "71e2d48f-5553-4705-a234-4b2936dbd473");
        i.putExtra("alarmNumber", alarm.getNumber());
        i.putExtra("nextAlarmSet", alarm.getNextAlarm());
        i.putExtra("nextAlarmSetWrote", alarm.getNextAlarm());
        i.putExtra("enabled", alarm.isEnabled() ? 1 : 0);
        i.putExtra("skipSave", skipSave);
        AppUtils.sendBroadcast(this.context, i);
        GregorianCalendar target = new GregorianCalendar();
        target.setTimeInMillis(alarm.getTime());
        Calendar check = Calendar.getInstance();
        check.set(Calendar.HOUR_OF_DAY, target.get(Calendar.HOUR_OF_DAY));
        check.set(Calendar.MINUTE, target.get(Calendar.MINUTE));
        check.set(Calendar.SECOND, 0);
        check.set(Calendar.MILLISECOND, 0);
        return this.mode.setAlarm(alarm);
    }

    public boolean writeParam(int param, int value) {
        return this.mode.writeParam(param, value);
    }

    /**
     * Reminder alarm set the user's quick-alarm minutes from now, lasting 15, as a one-shot.
     * Example: 10 minutes gives now plus 600 000 ms.
     */
    public boolean scheduleOneShot() {
        AlarmRecord alarm = UserPreferences.getInstance(this.getContext()).getReminderAlarm();
        alarm.setRepeatDays(0);
        alarm.setEnabled(true);
        alarm.setDuration(15);
        alarm.setTimeMillis(System.currentTimeMillis() + UserPreferences.getInstance(this.context).getQuickAlarmMinutes() * 60000);
        alarm.setOneShot(true);
        return this.setAlarm(alarm);
    }

    /**
     * Same as scheduleOneShot but with the one-shot flag off.
     */
    public boolean scheduleOneShotAlarm() {
        AlarmRecord alarm = UserPreferences.getInstance(this.getContext()).getReminderAlarm();
        alarm.setRepeatDays(0);
        alarm.setEnabled(true);
        alarm.setDuration(15);
        alarm.setTimeMillis(System.currentTimeMillis() + UserPreferences.getInstance(this.context).getQuickAlarmMinutes() * 60000);
        alarm.setOneShot(false);
        return this.setAlarm(alarm);
    }

    /**
     * Writes the temporary alarm for one minute from now straight to the session, with no service
     * broadcast; any exception gives false.
     */
    public boolean scheduleMinuteAlarm() {
        try {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, 1);
            AlarmRecord alarm = UserPreferences.getInstance(this.getContext()).getTemporaryAlarm();
            alarm.setTimeMillis(cal.getTimeInMillis());
            alarm.setOneShot(false);
            return this.mode.setAlarm(alarm);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Like scheduleMinuteAlarm but at triggerAt and as a one-shot.
     */
    public boolean scheduleAlarm(long triggerAt) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(triggerAt);
            AlarmRecord alarm = UserPreferences.getInstance(this.getContext()).getTemporaryAlarm();
            alarm.setTimeMillis(cal.getTimeInMillis());
            alarm.setOneShot(true);
            return this.mode.setAlarm(alarm);
        } catch (Exception ignored) {
            return false;
        }
    }

    public BluetoothGatt getGatt() {
        return this.gatt;
    }

    public boolean isSyncEnabled() {
        // Whether the session supports the sync mode chosen in preferences.
        return this.supportsMode(UserPreferences.getInstance(this.context).getSyncMode());
    }

    public boolean supportsMode(int value) {
        return this.mode.supportsMode(value);
    }

    /**
     * Writes all eight alarms unless alarm sync is off (then true). With force, alarms not marked
     * changed are skipped and count as written. Every alarm is tried even after a failure, then
     * the service is told; true only when all eight succeed, false on any exception.
     */
    public boolean enableAllAlarms(boolean force) {
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        if (prefs.isAlarmSyncDisabled()) {
            return true;
        }
        try {
            boolean a1 = force && !prefs.getAlarm1().isChanged()
                    ? true : this.applyAlarm(prefs.getAlarm1(), true);
            boolean a2 = force && !prefs.getAlarm2().isChanged()
                    ? true : this.applyAlarm(prefs.getAlarm2(), true);
            boolean a3 = force && !prefs.getAlarm3().isChanged()
                    ? true : this.applyAlarm(prefs.getAlarm3(), true);
            boolean a4 = force && !prefs.getAlarm4().isChanged()
                    ? true : this.applyAlarm(prefs.getAlarm4(), true);
            boolean a5 = force && !prefs.getAlarm5().isChanged()
                    ? true : this.applyAlarm(prefs.getAlarm5(), true);
            boolean a6 = force && !prefs.getAlarm6().isChanged()
                    ? true : this.applyAlarm(prefs.getAlarm6(), true);
            boolean a7 = force && !prefs.getAlarm7().isChanged()
                    ? true : this.applyAlarm(prefs.getAlarm7(), true);
            boolean a8 = force && !prefs.getAlarm8().isChanged()
                    ? true : this.applyAlarm(prefs.getAlarm8(), true);
            Intent i = AppUtils.createIntent(Constants.SERVICE_ACTION);
            i.putExtra("type", "f4f2346c-4b8b-430b-8bec-97b2f33ec461");
            AppUtils.sendBroadcast(this.context, i);
            if (a1 && a2 && a3 && a4 && a5 && a6 && a7 && a8) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * In phone mode the classic link decides; otherwise the library's connection state.
     */
    public boolean hasSession() {
        if (DeviceFeatureUtils.isPhoneMode(this.context)) {
            BtConnection connection = this.connectHelper;
            if (connection == null) {
                return false;
            }
            return connection.isConnected();
        }
        return this.isConnected();
    }

    public boolean isSessionActive() {
        // Needs a live session and a completed handshake.
        return this.hasSession() && this.handshakeDone;
    }

    /**
     * Synchronized so two callers cannot both leave an uncancelled callback: the previous one is
     * marked cancelled before the new one becomes current.
     */
    public final synchronized ValueCallback newCallback() {
        PendingCallback previous = this.currentCallback;
        if (previous != null) {
            previous.cancelled = true;
        }
        this.currentCallback = new PendingCallback();
        return this.currentCallback;
    }

    /**
     * When the helper or the device for the address is missing, nothing is enqueued and callback
     * is not called.
     */
    public void connectToDevice(String address, ValueCallback callback) {
        BluetoothHelper helper = BluetoothHelper.getInstance();
        if (helper != null) {
            BluetoothDevice device = helper.getRemoteDevice2(address);
            if (device != null) {
                // Direct connect (no auto-connect) with 3 retries 200 ms apart. On success,
                // NameCallback passes the device name on.
                this.connectRequest = this.connect(device)
                        .useAutoConnect(false)
                        .retry(3, 200)
                        .done(new NameCallback(callback));
                this.executeRequest(this.connectRequest, callback);
            }
        }
    }

    /**
     * Reports a completed connect as success with the device's name as the result.
     */
    public class NameCallback implements no.nordicsemi.android.ble.callback.SuccessCallback {
        public final ValueCallback callback;

        public NameCallback(ValueCallback cb) {
            this.callback = cb;
        }

        @Override
        public void onRequestCompleted(BluetoothDevice device) {
            this.callback.onSuccess(device.getName());
        }
    }

    /**
     * With goal rounding on, returns the next multiple of the increment above today's steps,
     * ignoring steps. Example: increment 1000 and 4300 steps gives 5300 rounded down to 5000; 4000
     * steps gives 5000.
     */
    public int alignStepTarget(int steps) {
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        if (prefs != null && prefs.isStepGoalRounding()) {
            int current = DayStore.INSTANCE.getCurrentSteps(this.context);
            int raised = prefs.getStepGoalIncrement() + current;
            int snapped = raised - raised % prefs.getStepGoalIncrement();
            if (snapped == current) {
                return current + prefs.getStepGoalIncrement();
            }
            return snapped;
        }
        return steps;
    }

    /**
     * Despite its name, enqueues a disconnect and reports its completion or failure to callback.
     */
    public void requestRead(final ValueCallback callback) {
        this.executeRequest(this.disconnect()
                .done(new SuccessCallback(callback)), callback);
    }

    /**
     * Enqueues an RSSI read and reports its completion or failure to callback.
     */
    public void connectAndRequest(final ValueCallback callback) {
        this.executeRequest(this.readRssi()
                .done(new SuccessCallback(callback)), callback);
    }

    /**
     * Drops the link and reconnects on a background thread. Skipped while recently marked
     * connected with a session up, while Bluetooth is off or connections are disabled, and when
     * auto-reconnect is off unless delayed is set.
     */
    public void scheduleConnect(boolean delayed) {
        if (this.isConnectedRecently() && this.hasSession()) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        if (!BluetoothHelper.getInstance().isEnabled5() || prefs.isConnectionDisabled()) {
            return;
        }
        if (prefs.isAutoReconnectDisabled() && !delayed) {
            return;
        }
        // The latch is made before disconnecting so the thread below waits up to 4 s for the old
        // session to end; with no session it only sleeps 200 ms.
        final boolean waitForFeature = this.hasSession();
        if (waitForFeature) {
            this.disconnectLatch = new CountDownLatch(1);
        }
        this.disconnectAndReset(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (waitForFeature) {
                        BleConnectionManager.this.disconnectLatch.await(4L, TimeUnit.SECONDS);
                    }
                    Thread.sleep(200L);
                } catch (Exception ignored) {
                }
                // The retry stamp is cleared and the sync forced, so neither throttle can stop the
                // reconnect.
                BleConnectionManager.this.lastRetryTs = 0L;
                BleConnectionManager.this.requestSync(true);
            }
        }).start();
    }

    /**
     * Arms the reconnect alarm when none is pending and auto-reconnect is allowed. The delay is
     * the reconnect delay, or 60 s right after a connection or while the sleep controller is
     * active; those cases and GPS mode 1 workouts use an exact alarm, others an inexact one.
     */
    public void scheduleReconnect() {
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        if (BluetoothHelper.getInstance().isEnabled5() && !prefs.isAutoReconnectDisabled()) {
            long now = System.currentTimeMillis();
            if (this.nextAlarmTime <= now) {
                long alarmTime = this.getReconnectDelay() + now;
                if (this.alarmScheduled || this.notifyQueue.isActive()) {
                    alarmTime = 60000L + now;
                    this.alarmScheduled = false;
                }
                if (!this.notifyQueue.isActive() && (!prefs.isWorkoutRunning() || prefs.getWorkoutSettings().getGpsMode() != 1)) {
                    AppUtils.setAlarm(this.context, alarmTime, this.buildReconnectIntent());
                } else {
                    AppUtils.setExactAlarm(this.context, alarmTime, this.buildReconnectIntent());
                }
                long previous = this.nextAlarmTime;
                // A sync also starts at once when an earlier alarm time exists, the first call
                // already passed and the link is not running. Example: a due alarm at t, a failure
                // at t+5 s and running false arm a new alarm and sync now.
                if (previous > 0L && previous < now + 120000L && !this.suppressImmediateSync && !this.running) {
                    this.nextAlarmTime = alarmTime;
                    this.suppressImmediateSync = false;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            BleConnectionManager.this.requestSync(false);
                        }
                    }).start();
                }
                this.nextAlarmTime = alarmTime;
                this.suppressImmediateSync = false;
            }
        }
    }

    /**
     * Full restart of the connection unless shutting down or a connected watch already has a
     * session: clears the running state and alarm time, and resets the retry stamp and guard when
     * the last attempt is over 5 s old.
     */
    public void startConnection() {
        if (ApplicationMC.shutdown) {
            return;
        }
        boolean connectedWatch = BackupManager.isWatchConnected(this.context);
        if (connectedWatch && this.hasSession()) {
            return;
        }
        this.lastConnectedTime = 0L;
        this.setRunning(false);
        this.nextAlarmTime = 0L;
        if (System.currentTimeMillis() - this.lastConnectAttempt > 5000L) {
            this.lastRetryTime = 0L;
            this.connectInProgress.set(false);
        }
        this.lastConnectAttempt = System.currentTimeMillis();
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        if (prefs == null || prefs.isConnectionDisabled()) {
            return;
        }
        // With a paired device, makes the latch ConnectStartTask waits on, broadcasts the
        // connecting action unless a watch is connected (2000 ms later after a recent start, else
        // 100 ms), sets or clears startTime and starts the task thread.
        if (prefs.hasDevice()) {
            boolean recentStart = System.currentTimeMillis() - this.lastReconnectTime < 30000L;
            this.connectLatch = new CountDownLatch(1);
            if (!connectedWatch) {
                new Handler(this.context.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.broadcastAction(BleConnectionManager.this.context,
                                "c15e653d-5973-4577-ad14-5a730b850bd3");
                    }
                }, recentStart ? 2000L : 100L);
            }
            if (connectedWatch) {
                this.clearSyncTime();
            } else {
                this.setSyncTime(true);
            }
            new Thread(new ConnectStartTask(this, connectedWatch, recentStart)).start();
        }
    }

    /**
     * Drops non-forced calls within 30 s of the last one; the stamp is set before anything else.
     * The connect itself runs on the main thread through connectIfNeeded.
     */
    public void requestSync(final boolean force) {
        if (!force && System.currentTimeMillis() - this.lastRetryTime < 30000L) {
            return;
        }
        this.lastRetryTime = System.currentTimeMillis();
        if (this.profile.legacyMode) {
            this.deviceBonded = BluetoothDeviceFinder.isWearableConnected(this.context);
        }
        AppUtils.runOnMainThread(this.context, new Runnable() {
            @Override
            public void run() {
                BleConnectionManager.connectAfterDelay(BleConnectionManager.this, force);
            }
        });
    }

    public void requestServiceRefresh() {
        BaseService service = this.serviceRef.get();
        if (service != null) {
            service.showNotificationMessage(null);
        }
    }

    /**
     * Creates the GattConnection once and asks it to connect on each call.
     */
    public void ensureSession() {
        if (this.sessionManager == null) {
            this.sessionManager = new GattConnection(this);
        }
        this.sessionManager.connect();
    }

    public boolean isSessionReady() {
        GattConnection connection = this.sessionManager;
        return connection != null && connection.isConnected();
    }

    /**
     * Clears the GPS start and heart samples, then ends the workout: a device workout is finished
     * on the session unless kept on the device, and any other is stopped.
     */
    public void resetFromSettings() {
        this.lastGps = null;
        WorkoutSessionHelper.getInstance().resetSamples();
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        if (prefs.getWorkoutSettings().isDeviceWorkout()) {
            if (!prefs.isWorkoutKeptOnDevice()) {
                this.getMode().finishWorkout(false, false);
            }
            return;
        }
        this.mode.stopWorkout();
    }

    /**
     * With requireRecentServiceStart the window runs from 4 s to 180 s after windowStart,
     * otherwise from 100 ms. Example: 2 s after it gives false with the flag and true without it.
     */
    public boolean isInActiveWindow(boolean requireRecentServiceStart) {
        if (requireRecentServiceStart) {
            return this.windowStart > 0L && System.currentTimeMillis() - this.windowStart > 4000L
                    && System.currentTimeMillis() - this.windowStart < 180000L;
        }
        return this.windowStart > 0L && System.currentTimeMillis() - this.windowStart > 100L
                && System.currentTimeMillis() - this.windowStart < 180000L;
    }

    /**
     * Clears the running state on the main thread and ends the session on the calling thread.
     */
    public void disconnectAndReset(boolean cancelNext) {
        AppUtils.runOnMainThread(this.context, new Runnable() {
            @Override
            public void run() {
                BleConnectionManager.this.setRunningFlag(false);
            }
        });
        this.disconnectSession();
    }

    /**
     * A classic device is disconnected and released at once; for BLE the disconnect is enqueued
     * and finishDisconnect runs when it succeeds or fails.
     */
    public void disconnectSession() {
        if (DeviceFeatureUtils.isBrDevice(UserPreferences.getInstance(this.context))) {
            BtConnection connection = this.connectHelper;
            if (connection != null) {
                connection.disconnect();
                connection.release();
            }
            this.connectHelper = null;
            this.finishDisconnect();
            return;
        }
        this.requestRead(new ValueCallback() {
            @Override
            public void onError(int code) {
                BleConnectionManager.finishDisconnectStatic(BleConnectionManager.this);
            }

            @Override
            public void onSuccess(Object result) {
                this.handleResult((Void) result);
            }

            public void handleResult(Void result) {
                BleConnectionManager.finishDisconnectStatic(BleConnectionManager.this);
            }
        });
    }

    /**
     * Starts one connect attempt. Nothing happens without a paired device or, from API 31, without
     * the BLUETOOTH_CONNECT permission.
     */
    public void connectDevice() {
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        if (!prefs.hasDevice()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 31
                && ContextCompat.checkSelfPermission(this.context, "android.permission.BLUETOOTH_CONNECT")
                        != 0) {
            return;
        }
        // The classic link is made once; its failure callback clears running and the guard and
        // schedules a reconnect, and its completion follows the same steps as
        // PendingCallback.onConnected.
        if (DeviceFeatureUtils.isBrDevice(prefs)) {
            if (this.connectHelper == null) {
                this.mode.resetState();
                this.connectHelper = new BtConnection(this);
                this.connectHelper.addCallback(new ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (!success) {
                            BleConnectionManager.this.setRunning(false);
                            BleConnectionManager.this.connectInProgress.set(false);
                            BleConnectionManager.this.scheduleReconnect();
                        }
                    }
                });
            }
            ClientListener callback = this.mode.createClientListener(new CompletionListener() {
                @Override
                public void onComplete() {
                    BleConnectionManager.this.mode.onConnected();
                    BleConnectionManager.this.setRunningFlag(true);
                    try {
                        BleConnectionManager.this.mode.onConnected(false, true);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onError(int code) {
                }
            });
            BtConnection connection = this.connectHelper;
            if (connection != null) {
                connection.connect(prefs.getDeviceAddress(), false, callback);
            }
            return;
        }
        // BLE path: a fresh PendingCallback replaces any earlier one before connecting.
        this.connectToDevice(prefs.getDeviceAddress(), this.newCallback());
    }

    /**
     * Builds BandSyncManager on the Xiaomi platform, otherwise WatchSyncHandler in watch mode. The
     * exact class is compared, so a matching session is kept and a different one destroyed before
     * replacement.
     */
    public void selectMode() {
        if (DeviceFeatureUtils.isXiaomiPlatform()) {
            if (this.mode == null || !this.mode.getClass().equals(BandSyncManager.class)) {
                if (this.mode != null) {
                    this.mode.destroy();
                }
                this.mode = new BandSyncManager(this);
            }
        } else if (AppConfig.isWatchMode()) {
            if (this.mode == null || !this.mode.getClass().equals(WatchSyncHandler.class)) {
                if (this.mode != null) {
                    this.mode.destroy();
                }
                this.mode = new WatchSyncHandler(this);
            }
        }
    }

    public void setStartTime(long value) {
        // Despite the name, sets lastRecordTime, the stamp checkRecordInterval compares with.
        this.lastRecordTime = value;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Static helpers used by the callbacks and inner classes to reach this manager's state and
     * private steps.
     */
    public static void setState(BleConnectionManager manager, int state) {
        manager.state = state;
    }

    public static void setGatt(BleConnectionManager manager, BluetoothGatt gatt) {
        manager.gatt = gatt;
    }

    public static void runConnectCheck(BleConnectionManager manager) {
        manager.tryConnect();
    }

    public static void connectAfterDelay(BleConnectionManager manager, boolean b) {
        manager.connectIfNeeded(b);
    }

    public static void finishDisconnectStatic(BleConnectionManager manager) {
        manager.finishDisconnect();
    }

    public static void handleDeviceNameStatic(BleConnectionManager manager, BluetoothDevice device) {
        manager.handleDeviceName(device);
    }

    public static void notifyManager(BleConnectionManager manager, int code) {
        // ConnectedState passes 23, the default BLE ATT MTU, when the services are invalidated.
        manager.overrideMtu(code);
    }

    /**
     * A 0 state within 15 s of the last startConnection is reported as 2, so a fresh attempt does
     * not show as plain disconnected.
     */
    public int getEffectiveState() {
        int st = this.getState();
        if (st == 0 && System.currentTimeMillis() - this.lastConnectAttempt < 15000L) {
            return 2;
        }
        return st;
    }

    public void queueCommand(int[] command, Future future) {
        // Passes the pattern and future to the session's vibratePattern.
        this.mode.vibratePattern(command, future);
    }

    /**
     * Makes the device ring so it can be found.
     */
    public void findBand() {
        this.mode.startFindDevice();
    }

    /**
     * Stamps the request so the disconnect callback does not reconnect within 10 s, ends the
     * session, then cancels a pending BLE connect.
     */
    public void refreshConnection() {
        this.lastDisconnectRequest = System.currentTimeMillis();
        this.disconnectAndReset(false);
        ConnectRequest request = this.connectRequest;
        if (request != null) {
            request.cancelPendingConnection();
        }
    }

    public void triggerSync() {
        this.requestSync(false);
    }

    /**
     * Sets baseValue from the workout's distance mode and alertThreshold from the lap settings.
     */
    public void updateGoals(UserPreferences prefs) {
        if (prefs.getWorkoutSettings().isGpsDistance()) {
            this.baseValue = 0;
        } else {
            this.baseValue = DayStore.INSTANCE.getCurrentSteps(this.context);
        }
        int target = prefs.getWorkoutSettings().getLapDistance();
        if (prefs.getWorkoutSettings().isLapAlertEnabled() && target != 0) {
            this.alertThreshold = WorkoutSessionHelper.getInstance().calculateCalories(target, prefs, prefs.getWorkoutSettings().getActivityType());
            return;
        }
        this.alertThreshold = 0;
    }

    /**
     * Cancels with an intent built the same way, so it matches the one scheduleReconnect armed.
     */
    public void cancelReconnectAlarm() {
        AlarmManager am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(this.buildReconnectIntent());
        }
    }

    /**
     * Fixed request code 2 and action, so each call yields a PendingIntent equal to the armed one;
     * extras do not take part in that match.
     */
    public PendingIntent buildReconnectIntent() {
        Intent i = AppUtils.createExplicitIntent(this.context, RemindReceiver.class);
        i.putExtra("type", 2);
        i.setAction("reconnectAlarm");
        return PendingIntent.getBroadcast(this.context, 2, i, AppUtils.pendingIntentFlags());
    }

    /**
     * Accepts any device and records its GATT, and drops all characteristic state when services
     * are invalidated so listeners and callbacks are rebuilt after the next discovery.
     */
    public class BaseConnectionCallback extends BleManager.BleManagerGattCallback {
        @Override
        public void onServicesInvalidated() {
            BleConnectionManager.this.connectedGatt = null;
            BleConnectionManager.this.characteristicCache.clear();
            BleConnectionManager.this.notifyListeners.clear();
        }

        @Override
        public boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            BleConnectionManager.this.connectedGatt = gatt;
            return true;
        }
    }

    /**
     * The callback the library uses for every connection; adds the session's ready step and resets
     * MTU and retry state on invalidation.
     */
    public class ConnectedState extends BaseConnectionCallback {
        public ConnectedState() {
            super();
        }

        @Override
        public void onDeviceReady() {
            if (ApplicationMC.shutdown) {
                return;
            }
            // Once the library finishes setup the session starts its own, unless the app is
            // shutting down.
            BleConnectionManager.this.mode.onServicesReady();
        }

        @Override
        public void onServicesInvalidated() {
            super.onServicesInvalidated();
            // MTU back to 23 and the session flag and retry count cleared before the next
            // connection.
            BleConnectionManager.notifyManager(BleConnectionManager.this, 23);
            BleConnectionManager.this.sessionFlag = false;
            BleConnectionManager.this.retryCount = 0;
        }

        @Override
        public boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            super.isRequiredServiceSupported(gatt);
            BleConnectionManager.setGatt(BleConnectionManager.this, gatt);
            return true;
        }
    }

    /**
     * Stores a nonempty device name that differs, ignoring case, from the saved one, tells the
     * service with a deviceName extra and broadcasts the change; equal, empty or null names change
     * nothing.
     */
    public final void handleDeviceName(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        String name = device.getName();
        if (name == null || name.isEmpty()) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        if (name.equalsIgnoreCase(prefs.getDeviceName())) {
            return;
        }
        prefs.setDeviceName(name);
        Intent i = AppUtils.createIntent(Constants.SERVICE_ACTION);
        i.putExtra("type", "c6690686-87ed-410c-8834-76546709b8a5");
        i.putExtra("deviceName", name);
        BaseService.sendToMain(this.context, i);
        AppUtils.broadcastAction(this.context, "8b6bcdcf-c5cb-4a76-86d1-f0281091c574");
    }

    public Context getAppContext() {
        return this.context.getApplicationContext();
    }

    /**
     * Runs only while Bluetooth is on and connections are enabled. Under the lock, an attempt in
     * progress leads to a scheduled reconnect instead, and a live uncancelled callback leaves
     * things alone; only then is the guard set. connectDevice runs outside the lock.
     */
    public final void tryConnect() {
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        if (BluetoothHelper.getInstance().isEnabled5() && prefs != null && !prefs.isConnectionDisabled()) {
            synchronized (this.connectInProgress) {
                if (this.connectInProgress.get()) {
                    this.scheduleReconnect();
                    return;
                }
                PendingCallback callback = this.currentCallback;
                if (callback != null && !callback.cancelled) {
                    return;
                }
                this.connectInProgress.set(true);
            }
            this.connectDevice();
        }
    }

    /**
     * Shows a connecting toast; a classic device waits 6 s before the attempt, a BLE device tries
     * at once.
     */
    public final void connectIfNeeded(boolean forcePrompt) {
        UserPreferences prefs = UserPreferences.getInstance(this.context);
        if (prefs == null || !prefs.hasDevice() || prefs.isConnectionDisabled()) {
            return;
        }
        AppUtils.showToast(this.getContext(),
                this.context.getString(R.string.fixit_connecting));
        if (DeviceFeatureUtils.isBrDevice(prefs)) {
            // Classic connections get a pause before the next attempt
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleConnectionManager.this.reconnectOnMain();
                }
            }, 6000L);
            return;
        }
        this.reconnectOnMain();
    }

    /**
     * Runs tryConnect on the main thread, posting it there when called from another thread.
     */
    public void reconnectOnMain() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BleConnectionManager.runConnectCheck(BleConnectionManager.this);
                }
            });
            return;
        }
        this.tryConnect();
    }

    /**
     * Ends an attempt: clears the guard, cancels the pending callback so its late result is
     * ignored, and resets the session.
     */
    public final void finishDisconnect() {
        this.connectInProgress.set(false);
        PendingCallback callback = this.currentCallback;
        if (callback != null) {
            callback.cancelled = true;
        }
        this.mode.resetState();
    }
    // ---- What the service drives (BaseService)

    /**
     * When the next wake-up check may run; the service clears it so the next check runs at once.
     */
    public long wakeUpCheckTime;
    /**
     * When the phone's airplane mode last changed.
     */
    public long airplaneModeTime;
    /**
     * Until when the phone-lost alert stays armed; 0 when it is off.
     */
    public long phoneLostUntil;
    /**
     * The firmware or file upload to the band; while it runs, Bluetooth and time changes leave the
     * connection alone.
     */
    public final UploadState firmwareUpdate = new UploadState();

    public static class UploadState {
        public volatile boolean running;
    }

    /**
     * Bluetooth was turned off: the state is cleared and the session dropped; nothing reconnects
     * until it is back.
     */
    public void onBluetoothOff() {
        this.clearState();
        this.disconnectSession();
    }

    /**
     * Bluetooth is back: the band is connected again.
     */
    public void onBluetoothOn() {
        this.scheduleConnect(true);
    }

    /**
     * The band was bonded while no connection was up: it is connected now.
     */
    public void onBonded() {
        this.scheduleConnect(true);
    }

    /**
     * The user unlocked the phone: the band's status is polled.
     */
    public void onUserPresent() {
        this.throttledSync();
    }

    /**
     * Sends the settings to the band again (after a settings change, or when the phone's
     * do-not-disturb or airplane mode changed). Unless forced, only while the session is ready.
     */
    public void syncSettings(boolean force) {
        // syncSettings needs a session; unless forced, also a ready link as the library reports
        // it.
        if (this.mode == null || (!force && !this.isReady())) {
            return;
        }
        this.mode.onSettingsChanged();
    }

    public void setPhoneLostUntil(long until) {
        this.phoneLostUntil = until;
    }

    /**
     * Disarms the phone-lost alert and takes its notification away.
     */
    public void stopPhoneLost() {
        this.phoneLostUntil = 0L;
        PhoneLostActivity.cancelNotification(this.context);
    }

    /**
     * The band stops showing the running workout (the workout's display is off).
     */
    public void stopWorkoutDisplay() {
        if (this.mode != null) {
            this.mode.syncWorkoutState(false, false);
        }
    }

    /**
     * Turns the band's call notifications on or off.
     */
    public void enableCallListener(boolean enabled) {
        if (this.mode != null) {
            this.mode.syncCallNotify(enabled, false);
        }
    }

    /**
     * Starts connecting to the band: at once when forced, else through the scheduled connect.
     */
    public void start(boolean force) {
        if (force) {
            this.startConnection();
        } else {
            this.scheduleConnect(false);
        }
    }

    /**
     * The service stops: the session and its reconnect alarm end and GATT is released; unless
     * keepState, the connection's state is cleared too.
     */
    public void close(boolean keepState) {
        // Order: state, reconnect alarm, session, TaskRunner, then the library's close, which
        // releases the GATT.
        if (!keepState) {
            this.clearState();
        }
        this.cancelReconnectAlarm();
        this.disconnectSession();
        this.onDestroy();
        this.close();
    }

    /**
     * Takes a reminder off the band: the notification showing it is cancelled.
     */
    public void dismissReminder(Reminder reminder, boolean keepRunning, boolean silent) {
        if (reminder == null) {
            return;
        }
        // Queued tasks with the reminder's key are dropped; the one on the band is cancelled too
        // unless keepRunning.
        this.reconnect.removeTasksByKey(reminder.getNotificationKey());
        if (!keepRunning) {
            this.cancelCurrentNotification();
        }
    }
    // ---- What the service's command tasks ask of the connection (power nap, projection, progress)

    /**
     * A power nap may start only while the band's session is ready.
     */
    public boolean canStartPowerNap() {
        return this.mode != null && this.isReady();
    }

    /**
     * The user stopped the power nap: its silent mode ends, so the band gets the settings again.
     */
    public void onActionReceived() {
        this.syncSettings(false);
    }

    /**
     * The band is not connected: the notification being sent goes back into the queue, to be shown
     * when the band is back.
     */
    public void showPending() {
        TaskRunner runner = this.reconnect;
        if (runner != null) {
            runner.dispatchCurrent();
        }
    }

    /**
     * Reports a transfer's progress (current of total) as the percent broadcast the upload screens
     * show; as there, it is capped at 99 so only the end of the transfer reports completion.
     */
    public void updateProgress(int current, int total) {
        // Multiplies as long so large byte counts cannot overflow. Example: 950 of 1000 gives 95;
        // 1000 of 1000 gives 100, sent as 99; a total of 0 gives 0.
        int progress = total > 0 ? (int) (current * 100L / total) : 0;
        Intent intent = AppUtils.createIntent("2bc128ac-7a29-4a68-aad1-f9684058b77f");
        intent.putExtra("progress", Math.min(99, progress));
        AppUtils.sendBroadcast(this.context, intent);
    }

    /**
     * The phone's screen is being sent to the band (NotifyMediaProjectionService sets it).
     */
    public volatile boolean projectionActive;

    public boolean isProjectionActive() {
        return this.projectionActive;
    }

    /**
     * The user's primary and secondary values as the connection last took them: RefreshPreferencesTask
     * copies them in when the preferences are applied.
     */
    public static class RuntimeConfig {
        public int primaryValue;
        public int secondaryValue;
    }

    public final RuntimeConfig runtimeConfig = new RuntimeConfig();

    // ---- State the band session keeps on the connection (BandSyncManager, NotificationSender)

    /**
     * The band session reports its link up or down here.
     */
    public boolean connected;
    /**
     * An incoming call's vibration was set on the band, to be cleared when the call ends.
     */
    public boolean pendingDisconnect;
    /**
     * The workout alerts' marks: the step counts at which the last vibration, distance and pace
     * messages went out, and when the last pace and slow-pace messages were sent.
     */
    public int lastVibrationSteps;
    public int lastDistanceSteps;
    public int lastPaceSteps;
    public long lastPaceTime;
    public long lastSlowPaceTime;
    /**
     * A watch face is being sent to the band.
     */
    public volatile boolean watchfaceUploading;

    public void setUploading(boolean uploading) {
        this.firmwareUpdate.running = uploading;
    }

    public void setWatchfaceUploading(boolean uploading) {
        this.watchfaceUploading = uploading;
    }

    /**
     * A file (firmware, watch face) is being sent: images and other transfers wait.
     */
    public boolean isBusy() {
        // True while either a firmware or a watch-face upload runs.
        return this.firmwareUpdate.running || this.watchfaceUploading;
    }

    /**
     * The transfer ended (setBusy(false)): neither upload runs any more.
     */
    public void setBusy(boolean busy) {
        // Only false has an effect: both upload flags are cleared; true leaves them as they are.
        if (!busy) {
            this.firmwareUpdate.running = false;
            this.watchfaceUploading = false;
        }
    }

    // ---- State the service's command tasks keep on the connection

    /**
     * The last connect check came from the reconnect alarm (RemindReceiver's fromAlarm extra).
     */
    public boolean connectFromAlarm;
    /**
     * The last sync was aborted; a new sync request clears it.
     */
    public boolean syncAborted;
    /**
     * A notification picture shows on the band (ShowNotificationTask) until the session hides it.
     */
    public boolean pictureMode;

    public void setPictureMode(boolean pictureMode) {
        this.pictureMode = pictureMode;
    }
}
