/*
 * Runs one band connection session: it brings the link up, authenticates or pairs, configures the
 * band, pulls stored health data into the local database, and pushes live workout status while a
 * workout runs. onConnected hooks the notify characteristic and passes a SettingsSyncTask to
 * startConnection. From there, checkServices, authenticate and the pairing methods chain request
 * tasks whose callbacks end in onConnectionReady, which queues status queries and the data sync.
 * Outgoing settings are built as hex strings, wrapped in FrameCodec2 packets and sent by
 * sendPacket as one-off request tasks. Incoming bytes are split into frames for the TaskQueue
 * dispatcher, and a copy of each buffer goes to the response sink. Download steps share the
 * SyncProgress flags and lastTick, and the nested LiveReporter reposts itself each second on
 * workoutHandler while a workout runs.
 */
package app.lookup3;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.NotifyLocationService;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.xiaomi.bluetooth.devices.BandDevice;
import com.xiaomi.bluetooth.devices.DeviceType;
import com.xiaomi.helper.AlarmHelper;
import com.xiaomi.helper.SleepHelper;
import com.xiaomi.helper.StepsHelper;
import com.xiaomi.helper.TtsManager;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.model.QuickReply;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.Stress;
import com.mc.xiaomi1.modelX.StressRecord;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelX.WorkoutCurrent;
import com.mc.xiaomi1.modelXHelper.HeartStats;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.modelXHelper.StressStore;
import com.mc.xiaomi1.ui.assistant.tasker.ActivityRealtimeStepsEvent;
import com.mc.xiaomi1.ui.assistant.tasker.ActivityValueStressEvent;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Future;

import app.action.ActionFailure;
import app.action.DataRangeTask;
import app.action.WriteRecordAction;
import app.action.NotifyAlarmsTask;
import app.action.KeyExchangeTask;
import app.action.DeviceModelTask;
import app.action.ModeTask;
import app.action.ConnectionTask;
import app.action.RequestAction;
import app.action.CapabilityTask;
import app.action.CompletionTask;
import app.action.ConnectedTask;
import app.action.ContactsTask;
import app.action.SyncDateTimeFormat;
import app.action.DetailTask;
import app.action.FirmwareUpdateTask;
import app.action.DeviceQueryTask;
import app.action.DisplayTask;
import app.action.DndScheduleTask;
import app.action.EventTask;
import app.action.ExtraFeatureTask;
import app.action.DeviceSettingsTask;
import app.action.SettingsTask;
import app.action.FinalSettingsTask;
import app.action.ToggleAction;
import app.action.PreferenceTask;
import app.action.GoalTask;
import app.action.AuthHandshakeTask;
import app.action.HeartRateSettingsTask;
import app.action.IntervalTask;
import app.action.SetLanguage;
import app.action.SettingsSyncTask;
import app.action.ListSyncTask;
import app.protocol.ItemBatch;
import app.protocol.EphemerisSync;
import app.action.LocationRequestTask;
import app.action.SendMessageAction;
import app.action.MusicStateTask;
import app.action.CheckedAction;
import app.action.SetPreferenceFlag;
import app.action.PairTask;
import app.action.PairAction;
import app.action.SetUserProfile;
import app.action.ProfileTask;
import app.action.QuickTask;
import app.action.RegionTask;
import app.action.ReminderTask;
import app.action.ScreenTask;
import app.action.SensorAction;
import app.action.BooleanFlagTask;
import app.action.RangeTask;
import app.action.SleepModeTask;
import app.action.SetSleepSchedule;
import app.action.FetchDeviceStatus;
import app.action.StatusRefreshTask;
import app.action.ActivityHistoryTask;
import app.action.StressSyncTask;
import app.action.ByteTableTask;
import app.action.RequestTask2;
import app.action.TaskCallback;
import app.action.DailyRetryTask;
import app.action.TemperatureUnitTask;
import app.action.UploadTask;
import app.action.UserInfoSyncTask;
import app.action.VibrationTask;
import app.action.NotificationAction;
import app.action.WeatherForecastAction;
import app.action.SyncWorkoutSegments;

import app.protocol.AutoMeasureEncoder;
import app.protocol.BleConstants;
import app.protocol.CallbackRouter;
import app.protocol.Command;
import app.protocol.CommandFactory;
import app.protocol.CommandFilter;
import app.protocol.CommandParser;
import app.protocol.CommandQueue;
import app.protocol.Packet;
import app.protocol.CommandBatch;
import app.protocol.DataType;
import app.protocol.ValueHolder;
import app.protocol.DeviceCapabilities;
import app.protocol.DeviceFeatures;
import app.protocol.DecodeException;
import app.protocol.FileListParser;
import app.protocol.FileListResult;
import app.protocol.FileTransfer;
import app.protocol.FileUploadInfo;
import app.protocol.FirmwareDownloader;
import app.protocol.Frame;
import app.protocol.FrameGroup;
import app.protocol.HexCodec;
import app.protocol.KeepAlive;
import app.protocol.KeyGenerator;
import app.protocol.ListUtils;
import app.protocol.MediaHandler;
import app.protocol.MusicManager;
import app.protocol.NotificationHandler2;
import app.protocol.FrameCodec2;
import app.protocol.TaskQueue;
import app.protocol.PhoneInfo;
import app.protocol.TransferManager;
import app.protocol.Response;
import app.protocol.ResultCallback;
import app.protocol.ResponseSink;
import app.protocol.ServiceMessage;
import app.protocol.ServiceParam;
import app.protocol.SettingsHandler;
import app.protocol.SleepFileParser;
import app.protocol.SleepQuery;
import app.protocol.Timestamped;
import app.protocol.SleepSaver;
import app.protocol.ResultHolder;
import app.protocol.HeartRateMeasurer;
import app.protocol.StressParser;
import app.protocol.SyncProgress;
import app.protocol.SyncRegistry;
import app.protocol.SyncController;
import app.protocol.ResultListener;
import app.protocol.TrackParser;
import app.protocol.VersionIdGenerator;
import app.protocol.WorkoutCommand;
import app.protocol.WorkoutImporter;
import app.protocol.WorkoutPackets;
import app.protocol.WorkoutStatus;

import app.command.BtConnection;
import app.command.ClientListener;
import app.tables3.ActionTask;
import app.tables3.Executable;
import app.tables3.WrapperAction;
import app.command.CompletionListener;
import app.command.ResultCallback2;
import app.command.ErrorCallback;

import app.tables5.FirmwareType;
import app.tables5.HuaweiFirmwareFile;
import app.tables5.MusicFile;

import app.plugin.AppUtils;
import app.lookup8.FileUtils;

import app.model.NotifyType;

import app.settings2.NavImageRenderer;
import app.settings2.NavImageUtils;

import app.notification.NotificationInfo;
import app.notifimage.NotificationInfoHolder;

import app.health2.GpsDao;
import app.health2.HeartDao;

import app.analytics.BackupUtils;

import app.sync.SyncManager;

import app.tables4.ByteTables;

import app.reminder.ReminderScheduler;

import app.camera.CameraControl;

import app.frame.DetailRecord;
import app.frame.HeartRecord;
import app.frame.WorkoutRecord;

import app.homeassistant.HomeAssistantSync;

import app.tables17.RemoteSleepParser;
import app.tables17.SleepRecordParser;
import sleep.data.SleepData;

import app.tables14.TransferRequest;
import app.track.TrackPoint;

import app.stress.StressResult;

import pairs.IntPair;

import app.feature.AppFeature;
import app.feature.ExtraFeature;
import app.feature.QuickReplyFeature;
import app.feature.SyncFeature;

import app.extension.PrimaryExtension;
import app.extension.SecondaryExtension;
import app.extension.StressMonitor;

import app.gps.GpsSource;

import app.bandcommand.DistanceMessage;
import app.bandcommand.TimeMessage;
import app.bandcommand.VibrateCommand;

import app.event.BandEvent;
import app.eventmap.EventMapping;

import app.config2.Constants;

import alarm.Alarm;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

import app.device.DeviceCommands;

public class BandSyncManager extends DeviceSession implements DeviceCommands {

    /**
     * Sends a live workout status to the band about once a second. run checks the state on the
     * calling thread, does the work on a new thread, and then reposts itself through the session's
     * workoutHandler. The loop ends when stopped is set, when the workout is neither running nor
     * active, when the band is disconnected, or when workoutHandler is null; in that last check
     * workoutHandler is also cleared.
     */
    public class LiveReporter implements Runnable {

        /**
         * Set by beginWorkout on the previous reporter, so that a superseded loop does nothing at
         * its next run and is not reposted.
         */
        public boolean stopped = false;
        /**
         * Creation time of this reporter. When the workout settings report active,
         * getElapsedSeconds counts from here instead of from the stored workout start.
         */
        public final long startTime = System.currentTimeMillis();

        /**
         * Returns two values: the raw distance and the same value for display. With active workout
         * settings both are 0. Otherwise the distance is the manager's accumulatedDistance when
         * GPS distance is chosen; if not, StepsHelper.stepsToEnergy derives it from the current
         * workout's steps for the sport type. With distance unit 1 the display value is multiplied
         * by 0.621371 (kilometres to miles), so 5000 becomes 3107.
         */
        public int[] getDistance(UserPreferences userPreferences) {
            boolean manual = UserPreferences.getInstance(BandSyncManager.this.manager.context).getWorkoutSettings().isActive();
            int steps = 0;
            if (manual) {
                return new int[]{0, 0};
            }
            // The workout object can be replaced from elsewhere, so it is read once into a local
            // before its steps are taken. A null workout counts as 0 steps.
            WorkoutCurrent workoutCurrent = BandSyncManager.this.workout;
            if (workoutCurrent != null) {
                steps = workoutCurrent.steps;
            }
            int distance;
            if (userPreferences.getWorkoutSettings().useGpsDistance()) {
                distance = BandSyncManager.this.manager.accumulatedDistance;
            } else {
                distance = StepsHelper.stepsToEnergy(steps, userPreferences, userPreferences.getWorkoutSettings().getSportType());
            }
            int iRound = Math.round(distance);
            return new int[]{distance, userPreferences.getDistanceUnit() == 1 ? Math.round(iRound * 0.621371f) : iRound};
        }

        /**
         * Elapsed seconds are computed one of two ways. For active workout settings they run from
         * this reporter's startTime. Otherwise they run from the stored workout start, minus the
         * paused seconds from the workout settings. Example: a start 300 s ago with 30 s paused
         * gives 270.
         */
        public int getElapsedSeconds(UserPreferences userPreferences) {
            if (UserPreferences.getInstance(BandSyncManager.this.manager.context).getWorkoutSettings().isActive()) {
                return Math.round((System.currentTimeMillis() - this.startTime) / 1000L);
            }
            return Math.round((System.currentTimeMillis() - userPreferences.getWorkoutStartTime()) / 1000L) - userPreferences.getWorkoutSettings().getPausedSeconds();
        }

        public void setStopped(boolean z) {
            this.stopped = z;
        }

        @Override
        public void run() {
            // Checked before any thread is started. Unless the workout is running or active and
            // the band is connected, nothing is sent and the loop is not reposted.
            final UserPreferences userPreferences = UserPreferences.getInstance(BandSyncManager.this.manager.context);
            if (!this.stopped && (userPreferences.isWorkoutRunning() || UserPreferences.getInstance(BandSyncManager.this.manager.context).getWorkoutSettings().isActive())
                    && BandSyncManager.this.manager.isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // zero stands in for a missing heart zone helper below. zeroValue fills
                        // the status fields that this loop does not measure.
                        int zero = 0;
                        Integer zeroValue = 0;
                        UserPreferences currentPreferences = UserPreferences.getInstance(BandSyncManager.this.manager.context);
                        try {
                            Heart lastHeart = BandSyncManager.this.manager.lastHeart;
                            // With no heart reading yet, a heart rate of 0 is sent.
                            int heartRate = lastHeart != null ? lastHeart.getBpm() : 0;
                            int elapsed = LiveReporter.this.getElapsedSeconds(currentPreferences);
                            int distance;
                            int steps;
                            int pace;
                            int cadence;
                            // Active workout settings send distance, steps, pace and cadence as 0,
                            // matching getDistance's zero result for the same case.
                            if (UserPreferences.getInstance(BandSyncManager.this.manager.context).getWorkoutSettings().isActive()) {
                                distance = 0;
                                steps = 0;
                                pace = 0;
                                cadence = 0;
                            } else {
                                WorkoutCurrent workoutCurrent = BandSyncManager.this.workout;
                                steps = workoutCurrent != null ? workoutCurrent.steps : 0;
                                // values[0] is the raw distance that the pace step checks against
                                // zero; values[1] is the unit-converted distance placed in the
                                // status.
                                int[] values = LiveReporter.this.getDistance(currentPreferences);
                                int meters = values[0];
                                distance = values[1];
                                // The step delta that WorkoutSessionHelper reports for now; it
                                // goes out as the status's stepRate.
                                cadence = WorkoutSessionHelper.getInstance().getStepDelta(BandSyncManager.this.manager.context, System.currentTimeMillis());
                                if (meters > 0) {
                                    Math.round(elapsed * 1000.0f / meters);
                                }
                                // The value from getRecentHeartRate is sent as pace. Anything
                                // below 0 or above 1800 is replaced by 0, so the band gets no
                                // out-of-range value.
                                pace = WorkoutSessionHelper.getInstance().getRecentHeartRate(BandSyncManager.this.manager.context);
                                if (pace < 0 || pace > 1800) {
                                    pace = 0;
                                }
                            }
                            // The manager's speed is multiplied by 3.6 and then by 1000 and
                            // rounded, so a speed of 2.5 is sent as 9000. With distance unit 1 it
                            // is scaled by 0.621371, giving 5592.
                            int speed = Math.round(BandSyncManager.this.manager.speed * 3.6f * 1000.0f);
                            if (currentPreferences.getDistanceUnit() == 1) {
                                speed = Math.round(speed * 0.621371f);
                            }
                            BleConnectionManager bleConnectionManager = BandSyncManager.this.manager;
                            WorkoutSessionHelper paceHelper = bleConnectionManager.zoneManager;
                            // Calories come from the zone manager's averageHeartRate and the
                            // elapsed seconds via Workout.estimateCaloriesFromHeart. When no zone
                            // manager is set, 0 is passed in as the heart value.
                            int weight = paceHelper != null ? paceHelper.averageHeartRate : zero;
                            int calories = Workout.estimateCaloriesFromHeart(bleConnectionManager.context, weight, elapsed);
                            WorkoutStatus status = new WorkoutStatus();
                            // duration is taken from the session's current liveReporter, not from
                            // this instance; the two are the same object unless beginWorkout has
                            // replaced the reporter in the meantime.
                            status.duration = BandSyncManager.this.liveReporter.getElapsedSeconds(currentPreferences);
                            status.pace = pace;
                            status.speed = speed;
                            status.avgSpeed = speed;
                            status.altitude = zeroValue;
                            status.calories = calories;
                            status.distance = distance;
                            status.heartRate = heartRate;
                            status.cadence = zeroValue;
                            status.strideLength = zeroValue;
                            status.swolf = zeroValue;
                            status.laps = zeroValue;
                            status.strokes = zeroValue;
                            status.dataFlag = 129;
                            status.status = 1;
                            status.ascent = zeroValue;
                            status.descent = zeroValue;
                            status.power = zeroValue;
                            status.temperature = zeroValue;
                            status.stepRate = cadence;
                            status.steps = steps;
                            // The reply is ignored. sendLiveWorkout builds and queues the packet
                            // while holding LOCK.
                            BandSyncManager.this.sendLiveWorkout(status, new ResultCallback() {
                                @Override
                                public void onResult(int status, Object obj) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reposts one second later only when workoutHandler still exists and the
                        // workout is running or active. Otherwise workoutHandler is set to null,
                        // which ends the loop until beginWorkout creates a new handler.
                        BandSyncManager session = BandSyncManager.this;
                        if (session.workoutHandler != null && (UserPreferences.getInstance(session.manager.context).isWorkoutRunning()
                                || UserPreferences.getInstance(BandSyncManager.this.manager.context).getWorkoutSettings().isActive())) {
                            BandSyncManager current = BandSyncManager.this;
                            current.workoutHandler.postDelayed(current.liveReporter, 1000L);
                        } else {
                            BandSyncManager.this.workoutHandler = null;
                        }
                    }
                }).start();
            }
        }
    }


    /**
     * Static, so it is shared by every session. sendWorkoutStatus and sendLiveWorkout hold it
     * while building and queueing a workout packet, so the reporter thread and workout commands do
     * not build packets at the same time.
     */
    public static final Object LOCK = new Object();
    /**
     * Set by startHeartMonitoring and cleared again by init.
     */
    public boolean heartMonitoringStarted;
    public boolean waiting;
    /**
     * Time in milliseconds of the last pair request. For 60 seconds after it, shouldForcePair
     * returns true regardless of forcePair.
     */
    public long lastPairRequest;
    /**
     * Loaded from the user preference in init; shouldForcePair falls back to it once the 60-second
     * window after lastPairRequest has passed.
     */
    public boolean forcePair;
    /**
     * Main-looper handler for the reporter loop. It is created by beginWorkout and set to null
     * when the loop stops, so null means no live status is being sent.
     */
    public Handler workoutHandler;
    /**
     * The reporter whose run is posted each second; beginWorkout stops the old one and replaces
     * it.
     */
    public LiveReporter liveReporter;
    /**
     * Holds the auth state, key buffer, MTU and capabilities of the link. init creates it first
     * because loadAuthKey, at the end of init, writes its buffer.
     */
    public Packet connection;
    /**
     * Feature checks that decide which sync steps, settings and extensions apply to the connected
     * band.
     */
    public DeviceFeatures features;
    public GpsSource gpsSource;
    /**
     * Request tasks that wait for a reply are added here, and incoming frames go to its
     * processIncomingBytes, which passes them on to those tasks.
     */
    public TaskQueue dispatcher;
    public FileTransfer transfer;
    public VersionIdGenerator watchfaceInfo;
    /**
     * Queue of data transfers (stress, sleep, GPS and raw service requests). release cancels all
     * pending transfers, and onRequestError aborts the sync when one fails.
     */
    public TransferManager requestManager;
    /**
     * A callback router whose listeners are cleared on every connect and on release.
     */
    public CallbackRouter channelHandler;
    public SettingsHandler settingsHandler;
    /**
     * Router on which runSetup registers the band features (contacts, extra, quick replies, apps).
     * Features are found again with their find methods, and listeners are cleared on connect and
     * release.
     */
    public CallbackRouter featureHub;
    public ResultHolder statusReporter;
    public MediaHandler mediaHandler;
    public NotificationHandler2 notificationSender;
    public MusicManager musicManager;
    public FirmwareDownloader firmwareUploader;
    // The satellite data (ephemeris) upload of this session.
    public EphemerisSync sensorConfig;
    public PrimaryExtension primaryExtension = null;
    public SecondaryExtension secondaryExtension = null;
    public StressMonitor stressMonitor = null;
    /**
     * Per-device values loaded by startConnection from SettingsStore, or generated and stored on
     * first use by loadMacAddress and loadSecretKey.
     */
    public String macAddress;
    public String secretKey;
    /**
     * Rolling sequence number managed by nextSequence, in the range 0 to 256.
     */
    public short sequence = 0;
    public boolean locationRunning;
    /**
     * State of the file-list walk: onFileList fills fileIds and fileCount, and onFileChunk moves
     * fileIndex to the next id to request.
     */
    public List fileIds;
    public int fileIndex;
    public int fileCount;
    /**
     * Set in init to the CommandQueue's sink. It receives copies of incoming buffers via
     * forwardResponse and failure reports from sendFrames and writeFrameGroup.
     */
    public ResponseSink responseSink;
    /**
     * Runnables waiting for a service message's answer, keyed by the message's module name. A
     * later message with the same module replaces the waiting runnable, and runPendingCallback
     * removes an entry before running it.
     */
    public final Map pendingCallbacks = new HashMap<>();
    public KeepAlive keepAlive;
    /**
     * Shared flags for the sync steps (syncing, apps, workouts, GPS, stress), plus the pending
     * step that resumePendingSync reads.
     */
    public SyncProgress progress;
    /**
     * Set by startFindDevice and stopFindDevice, and cleared by init.
     */
    public boolean findRequested;
    /**
     * When set, onConnectionReady requests a heart rate once and clears it.
     */
    public boolean justPaired;
    /**
     * When set, runSetup adds a PairAction and onConnectionReady pushes the heart and health
     * settings.
     */
    public boolean newPairing;
    public long lastConnectTime;
    /**
     * Time of the last requestStatus call; onTick asks again once more than five minutes (300000
     * ms) have passed.
     */
    public long lastStatusRequest;
    /** Set while a feature refresh waits for the band's command lists; SequenceTask then reports them once. */
    public boolean pendingSync;
    public final ItemBatch installedApps = new ItemBatch();
    /**
     * Only cancelDelayed touches it here, by clearing all its callbacks.
     */
    public Handler delayHandler;
    /**
     * Both the key exchange task and the bond task of a pairing chain take this callback, and its
     * onStart leads to onConnectionReady.
     */
    public TaskCallback connectedCallback = new TaskCallback() {
        @Override
        public void onStart() {
            BandSyncManager.this.onConnectionReady();
        }
    };
    /**
     * A no-op unless the band is connected; it then calls reconnect, which returns false in this
     * session.
     */
    public final ValueRunnable reconnectTask = new ValueRunnable() {
        @Override
        public void accept(Object obj) {
        }

        @Override
        public void run() {
            if (!BandSyncManager.this.manager.isConnected()) {
                return;
            }
            BandSyncManager.this.reconnect();
        }
    };
    /**
     * Non-null while a stress measurement runs. measureStress refuses to start a second one, and
     * the measurer's callbacks set it back to null.
     */
    public HeartRateMeasurer stressMeasurer = null;
    public final Handler mainHandler;
    // The handler the tasks post their retries on (the main looper's).
    public final Handler handler;

    /**
     * The handlers are assigned before init runs, because init clears mainHandler's pending
     * callbacks and would skip that step if the handler were still null.
     */
    public BandSyncManager(BleConnectionManager bleConnectionManager) {
        super(bleConnectionManager);
        mainHandler = new Handler(bleConnectionManager.getAppContext().getMainLooper());
        handler = mainHandler;
        init();
    }

    /**
     * Static accessors for the anonymous callbacks below; each one reads or writes the field
     * directly.
     */
    public static boolean isLocationRunning(BandSyncManager session) {
        return session.locationRunning;
    }

    public static void setLocationRunning(BandSyncManager session, boolean running) {
        session.locationRunning = running;
    }

    public static void setStressMonitor(BandSyncManager session, StressMonitor monitor) {
        session.stressMonitor = monitor;
    }

    public static void setSecondaryExtension(BandSyncManager session, SecondaryExtension extension) {
        session.secondaryExtension = extension;
    }

    public static void setPrimaryExtension(BandSyncManager session, PrimaryExtension extension) {
        session.primaryExtension = extension;
    }

    public static void setStressMeasurer(BandSyncManager session, HeartRateMeasurer measurer) {
        session.stressMeasurer = measurer;
    }

    /**
     * Called from the notification callback that onConnected installs.
     */
    public static boolean dispatchCharacteristicData(BandSyncManager session, byte[] data) {
        return session.onCharacteristicData(data);
    }

    public static void callSendPhoneInfo(BandSyncManager session) {
        session.sendPhoneInfo();
    }

    /**
     * Builds a category 45, subtype 1 packet whose body is one tag-length-value entry: tag 1,
     * length 1, then the enabled value. The body length is half the hex string's length, because
     * each byte is written as two hex digits.
     */
    public FrameCodec2 buildHeartAssistPacket(int enabled) {
        FrameCodec2 packet = new FrameCodec2(getConnection());
        packet.setCategory(45);
        packet.setSubtype(1);
        String value = HexCodec.byteToHex(enabled);
        String length = HexCodec.intToHex(1);
        String tag = HexCodec.byteToHex(1);
        StringBuilder sb = new StringBuilder(0);
        sb.append(tag);
        sb.append(length);
        sb.append(value);
        packet.setBodyInt(sb.length() / 2);
        packet.setPayload(HexCodec.hexToBytes(sb.toString()));
        return packet;
    }

    /**
     * A service message with one parameter: id 900300008, type 1, and a value made of the bytes 1
     * and 1 followed by 1 or 0 for z. syncHealthSettings sends it only when the band reports
     * capability 107.
     */
    public final ServiceMessage buildApneaMessage(boolean z) {
        ServiceMessage message = new ServiceMessage();
        message.setModule("hw.health.apneajsmodule");
        message.setAction("hw.watch.health.osa");
        message.setVersion(1);
        ServiceParam param = new ServiceParam();
        param.setId(900300008L);
        param.setValue(HexCodec.hexToBytes(HexCodec.byteToHex(1) + HexCodec.byteToHex(1) + HexCodec.byteToHex(z ? 1 : 0)));
        param.setType(1);
        ArrayList arrayList = new ArrayList<>(5);
        arrayList.add(param);
        message.setParams(arrayList);
        return message;
    }

    /**
     * Takes the later of the last stored sleep's end and the last sleep sync, in seconds. If that
     * is more than 1296000 s (15 days) in the past, it returns 0, which syncData replaces with
     * five days ago. Example: a last sync 20 days ago gives 0; one from 2 days ago is returned as
     * is.
     */
    public final int getSleepSyncStart() {
        Sleep sleep = SleepHelper.getInstance().findLastSleep(getContext());
        int max = Math.max((int) ((sleep != null ? sleep.endTime : 0L) / 1000L),
                (int) (SettingsStore.instance.getLastSleepSync() / 1000L));
        return System.currentTimeMillis() / 1000L - max > 1296000L ? 0 : max;
    }

    /**
     * Asks the band for one file of the list. The body is an outer entry with tag 129 and length
     * written as 4, holding tag 2, the id's byte length, and the id as hex. The packet is category
     * 32, subtype 2.
     */
    public void requestFile(int fileId) {
        FrameCodec2 packet = new FrameCodec2(getConnection());
        packet.setCategory(32);
        packet.setSubtype(2);
        String header = HexCodec.byteToHex(129);
        String headerLength = HexCodec.intToHex(4);
        String tag = HexCodec.byteToHex(2);
        String value = HexCodec.intToHex(fileId);
        String valueLength = HexCodec.intToHex(value.length() / 2);
        StringBuilder sb = new StringBuilder(16);
        sb.append(header);
        sb.append(headerLength);
        sb.append(tag);
        sb.append(valueLength);
        sb.append(value);
        packet.setBodyInt(sb.length() / 2);
        packet.setPayload(HexCodec.hexToBytes(sb.toString()));
        sendPacket(packet);
    }

    /**
     * Does nothing in this session. The sync*Notify methods call it when no vibration pattern is
     * stored and uploadCurrent is set.
     */
    public final void onNotifyCleared(int type) {
    }

    /**
     * With z set, the sync is aborted (lastTick cleared and the abort action broadcast); otherwise
     * only the other action is broadcast.
     */
    public final void handleSyncError(boolean z) {
        if (z) {
            abortSync();
            return;
        }
        AppUtils.sendAction(this.manager.context, "b284fb2f-30ff-40a7-98cf-482895e26c91");
    }

    public void onAppsReceived(List list) {
    }

    public final void onErrorCode(int code) {
    }

    /**
     * On BLE transport it goes straight to authenticate. On other transports it first runs a
     * BooleanFlagTask, and its state must be -1, 0 or 1 for authentication to proceed; any other
     * state calls onUnsupportedService and stops there. Exceptions are printed and end the
     * attempt.
     */
    public void checkServices(final RequestTask2 next) {
        try {
            final BooleanFlagTask checkTask = new BooleanFlagTask(this, true);
            TaskCallback callback = new TaskCallback() {
                @Override
                public void onStart() {
                    byte status = checkTask.state;
                    if (status != -1 && status != 0 && status != 1) {
                        BandSyncManager.this.onUnsupportedService();
                        return;
                    }
                    BandSyncManager.this.authenticate(next);
                }

                @Override
                public void onError(Exception exc) {
                }
            };
            if (getTransport() == DeviceType.BLE) {
                authenticate(next);
                return;
            }
            checkTask.setCallback(callback);
            checkTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When needsPairing reports auth state 1, 3, 4 or 2, the state is kept at 4 or set to 2, and a
     * DeviceModelTask picks the path. A model state of 100000, or a pair code (5 or 6), leads to
     * pairNew. A state of 1 or 2 leads to pairWithKey. Any other value does nothing. A link that
     * needs no pairing uses connectExisting. Exceptions are dropped silently.
     */
    public void authenticate(final RequestTask2 next) {
        try {
            if (needsPairing()) {
                if (connection.getAuthState() == 4) {
                    connection.setAuthState((byte) 4);
                } else {
                    connection.setAuthState((byte) 2);
                }
                final DeviceModelTask authModeTask = new DeviceModelTask(this);
                authModeTask.setCallback(new TaskCallback(this) {
                    @Override
                    public void onStart() {
                        int result = authModeTask.modelState;
                        if (result != 100000 && !BandSyncManager.this.isPairCode(result)) {
                            int mode = authModeTask.modelState;
                            if (mode != 1 && mode != 2) {
                                return;
                            }
                            BandSyncManager.this.pairWithKey(next);
                            return;
                        }
                        BandSyncManager.this.pairNew();
                    }
                });
                authModeTask.execute();
                return;
            }
            connectExisting(next);
        } catch (Exception unused) {
        }
    }

    /**
     * Chains handshake, key exchange and bond tasks, with the shared connectedCallback on the last
     * two. When the connection has no key buffer and its option is not 2, a SettingsSyncTask runs
     * first and then starts the handshake.
     */
    public void pairWithKey(RequestTask2 next) {
        try {
            RequestTask2 handshakeTask = new AuthHandshakeTask(this, next);
            RequestTask2 confirmTask = new KeyExchangeTask(this);
            RequestTask2 bondTask = new ConnectionTask(this);
            handshakeTask.chainTo(confirmTask);
            confirmTask.chainTo(bondTask);
            confirmTask.setCallback(this.connectedCallback);
            bondTask.setCallback(this.connectedCallback);
            if ((connection.getBuffer() == null) & (connection.getOption() != 2)) {
                RequestTask2 linkTask = new SettingsSyncTask(this);
                linkTask.chainTo(handshakeTask);
                linkTask.execute();
                return;
            }
            handshakeTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a PairTask that reports to connectedCallback. While shouldForcePair holds, a
     * SettingsSyncTask is run first and chained to it.
     */
    public void pairNew() {
        try {
            RequestTask2 pairTask = new PairTask(this, shouldForcePair());
            pairTask.setCallback(this.connectedCallback);
            if (shouldForcePair()) {
                RequestTask2 linkTask = new SettingsSyncTask(this);
                linkTask.chainTo(pairTask);
                linkTask.execute();
                return;
            }
            pairTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BLE and AW transports use the full handshake, key exchange and bond chain. Every other
     * transport runs the handshake alone, with connectedCallback on it.
     */
    public void connectExisting(RequestTask2 next) {
        try {
            RequestTask2 handshakeTask = new AuthHandshakeTask(this, next);
            if (getTransport() != DeviceType.BLE && getTransport() != DeviceType.AW) {
                handshakeTask.setCallback(this.connectedCallback);
            } else {
                RequestTask2 confirmTask = new KeyExchangeTask(this);
                RequestTask2 bondTask = new ConnectionTask(this);
                handshakeTask.chainTo(confirmTask);
                confirmTask.chainTo(bondTask);
                confirmTask.setCallback(this.connectedCallback);
                bondTask.setCallback(this.connectedCallback);
            }
            handshakeTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when execute throws; a true result means the task was started, not that
     * it succeeded.
     */
    public boolean runTask(RequestTask2 task) {
        try {
            task.execute();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean reconnect() {
        return false;
    }

    /**
     * True within 60 seconds of the last pair request. Example: a request 30 s ago forces pairing;
     * one 90 s ago falls back to the stored forcePair preference.
     */
    public boolean shouldForcePair() {
        if (this.lastPairRequest > 0L && System.currentTimeMillis() - this.lastPairRequest < 60000L) {
            return true;
        }
        return this.forcePair;
    }

    /**
     * The command runs on its own new thread; false only when the thread cannot be started.
     */
    public boolean runCommandThread(ActionTask command) {
        try {
            new Thread(command).start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The sink gets a copy, so whatever it does with its bytes cannot change the array the
     * dispatcher then reads. A failure in the sink is printed and does not stop dispatching.
     */
    public final boolean onCharacteristicData(byte[] bArr) {
        try {
            forwardResponse((byte[]) bArr.clone());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dispatcher.processIncomingBytes(bArr);
        return true;
    }

    /**
     * Any failed transfer aborts the whole sync through handleSyncError(true).
     */
    public void onRequestError(TransferManager.TransferException error) {
        TransferManager.TransferTask request = error.task;
        handleSyncError(true);
    }

    /**
     * Starts a ListSyncTask with the given arguments; a failure to start is ignored.
     */
    public void runListTask(int i2, int i3, String str, List list) {
        try {
            new ListSyncTask(this, i2, i3, str, list).execute();
        } catch (Exception e) {
        }
    }

    /**
     * Sends heart monitoring with interval 1 and mode 2; enableHeartRateMonitoring sends mode 1
     * instead.
     */
    @Override
    public void disableHeartRateMonitoring() {
        setHeartRateMonitoring(1, 2, null);
    }

    /**
     * Goes through measureHeartRate, which in this session only sleeps for `first` milliseconds
     * and returns false.
     */
    @Override
    public boolean requestHeartRate(int first, int last) {
        return measureHeartRate(first, last, 0, 1);
    }

    @Override
    public void refreshWeather() {
        sendWeather();
    }

    /**
     * Needs service-message support, and otherwise shows a toast. The find-device message with
     * type 2 is the stop; startFindDevice sends type 1.
     */
    @Override
    public void stopFindDevice() {
        if (!getFeatures().supportsServiceMessages()) {
            AppUtils.showToast(getContext(), getContext().getString(R.string.band_feature_not_supported));
            return;
        }
        this.findRequested = true;
        sendServiceMessage(buildFindDeviceMessage(2), null);
    }

    public void onIdle() {
    }

    /**
     * The entry is removed before it runs, so each registered runnable runs at most once. It runs
     * on a new thread, not on the caller's.
     */
    public void runPendingCallback(String str) {
        if (str != null) {
            final Runnable runnableRemove = (Runnable) this.pendingCallbacks.remove(str);
            if (runnableRemove != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runnableRemove.run();
                    }
                }).start();
            }
        }
    }

    /**
     * Unless the band is still connected, the link is reset and nothing else happens. The MTU is
     * set from the features' maximum packet size. For transports other than BR, notifications are
     * enabled on the FE86/FE02 characteristic and routed into dispatchCharacteristicData; a
     * missing characteristic also resets the link. Old listeners and the primary extension are
     * cleared before the connection chain starts.
     */
    @Override
    public void onConnected(boolean reconnecting, boolean silent) {
        boolean simulated = ApplicationMC.isDemoMode();
        lastConnectTime = System.currentTimeMillis();
        UserPreferences.getInstance(this.manager.context);
        if (!this.manager.isConnected()) {
            this.manager.disconnectAndReset(true);
            return;
        }
        this.connection.setMtu(getFeatures().getMaxPacketSize());
        BleConnectionManager bleConnectionManager = this.manager;
        if (getTransport() != DeviceType.BR) {
            UUID uuid = BleConstants.SERVICE_FE86;
            UUID uuid2 = BleConstants.SERVICE_FE02;
            BluetoothGattCharacteristic characteristic = bleConnectionManager.findCharacteristic(uuid, uuid2);
            if (characteristic == null) {
                this.manager.disconnectAndReset(true);
                return;
            }
            this.manager.enableNotifications(characteristic).enqueue();
            this.manager.setNotificationCallback(characteristic).with(new DataReceivedCallback() {
                @Override
                public void onDataReceived(BluetoothDevice bluetoothDevice, Data data) {
                    BandSyncManager.dispatchCharacteristicData(BandSyncManager.this, data.getValue());
                }
            });
        }
        this.featureHub.clearListeners();
        this.channelHandler.clearListeners();
        this.primaryExtension = null;
        startConnection(new SettingsSyncTask(this));
    }

    @Override
    public void clearErrors() {
        onErrorCode(0);
    }

    /**
     * Without stress support, the follow-up (finish stress, then syncWorkouts) runs at once and
     * the method returns false. Otherwise the stress data transfer is queued. On success each
     * parsed record is saved, and the last valid one triggers the stress event and broadcast. On
     * success or error the syncing flag is cleared and the same follow-up runs.
     */
    public boolean syncStress(int sleepStartIncluded, int sleepEndIncluded) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BandSyncManager.this.progress.finishStress();
                BandSyncManager.this.syncWorkouts();
            }
        };
        if (!getFeatures().supportsStress()) {
            runnable.run();
            return false;
        }
        this.requestManager.enqueue(TransferManager.TransferTask.createRrisqiData(getFeatures().supportsNewSleepSync(), sleepStartIncluded, sleepEndIncluded, new TransferManager.TransferListener() {
            @Override
            public void onStart(TransferManager.TransferTask request) {
                // An empty answer saves nothing but still runs the follow-up below.
                if (request.getData().length != 0) {
                    StressResult result = StressParser.parse(request.getData());
                    if (result != null && !result.values.isEmpty()) {
                        List list = result.values;
                        StressRecord lastValue = (StressRecord) list.get(list.size() - 1);
                        if (BandSyncManager.this.getLastStressValue() != null) {
                            long lastTime = lastValue.startTime;
                        }
                        Stress stress = null;
                        for (StressRecord value : (List<StressRecord>) result.values) {
                            stress = BandSyncManager.this.saveStress(value);
                        }
                        if (stress != null) {
                            ActivityValueStressEvent.Companion.trigger(BleConnectionManager.getInstance().getAppContext(), stress);
                            AppUtils.sendAction(BandSyncManager.this.getContext(), "ac25eabe-86d6-41d8-838d-252f41657e2c");
                        }
                    }
                }
                BandSyncManager.this.progress.setSyncing(false);
                runnable.run();
            }

            @Override
            public void onError(TransferManager.TransferException error) {
                super.onError(error);
                BandSyncManager.this.progress.setSyncing(false);
                runnable.run();
            }
        }), true);
        return true;
    }

    // Splits a buffer that may hold several frames starting with 0x5A (length at offset 1, plus 5 header bytes).
    public void handleIncoming(final byte[] bArr) {
        if (bArr[0] != 90) {
            this.dispatcher.processIncomingBytes(bArr);
            return;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(bArr);
        while (byteBuffer.remaining() != 0) {
            // Example: a buffer starting 5A 00 03 holds a first frame of 3 + 5 = 8 bytes, and any
            // bytes after it start the next frame. A stated length larger than what remains is cut
            // to the remaining bytes. An empty array throws at bArr[0], and onDataReceived catches
            // that.
            int frameLength = byteBuffer.getShort(byteBuffer.position() + 1) + 5;
            if (frameLength > byteBuffer.remaining()) {
                frameLength = byteBuffer.remaining();
            }
            byte[] bytes = new byte[frameLength];
            byteBuffer.get(bytes, 0, frameLength);
            this.dispatcher.processIncomingBytes(bytes);
        }
    }

    @Override
    public void stopSync() {
    }

    /**
     * Every sync start broadcasts the continue=false intent, clears lastTick, marks syncing, and
     * starts the app list sync before the data chain.
     */
    @Override
    public void syncData(boolean manual) {
        // 432000000 ms is five days. It is the fallback start for sleep, activity and stress when
        // no usable earlier point exists.
        int fiveDaysAgo = (int) ((System.currentTimeMillis() - 432000000L) / 1000L);
        Intent intent = AppUtils.createIntent("7baee51d-97da-4a9a-80b1-4dec87819d9b");
        intent.putExtra("continue", false);
        AppUtils.sendIntent(this.manager.context, intent);
        lastTick = 0L;
        this.progress.setSyncing(true);
        syncApps();
        int now = (int) (System.currentTimeMillis() / 1000L);
        int activityStart = (int) (SettingsStore.instance.getLastActivitySync() / 1000L);
        // A last activity sync more than 518400 s (six days) ago is replaced by the five-day
        // fallback, so at most about five days of activity are asked for.
        if (System.currentTimeMillis() / 1000L - activityStart > 518400L) {
            activityStart = fiveDaysAgo;
        }
        int sleepStart = getSleepSyncStart();
        if (sleepStart == 0) {
            sleepStart = fiveDaysAgo;
        }
        if (activityStart == 0) {
            activityStart = fiveDaysAgo;
        }
        // Stress resumes one second after the last stored stress, using its detail's start time
        // when that is above 0. Example: a last detail starting at 1000 s gives a stress start of
        // 1001, so that record is not fetched again.
        int stressStart = fiveDaysAgo;
        Stress stress = StressStore.INSTANCE.getLast();
        if (stress != null) {
            int lastTime = (int) (stress.time / 1000L);
            StressRecord value = stress.getDetails();
            if (value != null) {
                long valueTime = value.startTime;
                if (valueTime > 0L) {
                    lastTime = (int) (valueTime / 1000L);
                }
            }
            stressStart = lastTime + 1;
        }
        // The chain runs sleep, then activity, then stress, each started from the previous one's
        // onStart. A failure at any step clears the syncing flag, and the sleep step and the
        // start failures also abort the sync.
        final RequestTask2 sleepTask = new RangeTask(this, sleepStart, now);
        final DataRangeTask activityTask = new DataRangeTask(this, activityStart, now);
        final StressSyncTask stressTask = new StressSyncTask(this);
        stressTask.setCallback(new CallbackTask(this, stressStart, now, sleepStart));
        activityTask.setCallback(new TaskCallback() {
            @Override
            public void onStart() {
                try {
                    stressTask.execute();
                } catch (Exception e) {
                    BandSyncManager.this.progress.setSyncing(false);
                    BandSyncManager.this.abortSync();
                }
            }

            @Override
            public void onError(Exception exc) {
                BandSyncManager.this.progress.setSyncing(false);
            }
        });
        sleepTask.setCallback(new TaskCallback() {
            @Override
            public void onStart() {
                try {
                    activityTask.execute();
                } catch (Exception e) {
                    BandSyncManager.this.progress.setSyncing(false);
                    BandSyncManager.this.abortSync();
                }
            }

            @Override
            public void onError(Exception exc) {
                BandSyncManager.this.progress.setSyncing(false);
                BandSyncManager.this.abortSync();
            }
        });
        try {
            sleepTask.execute();
        } catch (Exception e) {
            this.progress.setSyncing(false);
            abortSync();
        }
    }

    /**
     * Bands with sleep details use the details request. Bands with sleep files get two transfers,
     * data and state, sharing one callback. Bands with neither get false and no sync. The syncing
     * flag is set in both supported paths.
     */
    public boolean syncSleep(int i2, int i3, Runnable runnable) {
        if (getFeatures().supportsSleepDetails()) {
            this.progress.setSyncing(true);
            requestSleepDetails(SleepQuery.builder().start(i2).end(i3).build(), new ResultCallback() {
                @Override
                public void onResult(int status, Object obj) {
                    BandSyncManager.this.progress.setSyncing(false);
                }
            }, runnable);
            return true;
        }
        if (!getFeatures().supportsSleepFiles()) {
            return false;
        }
        this.progress.setSyncing(true);
        // Parses on a new thread. The latest segment time decides whether the day is already
        // stored: if the stored sleep label for that day decodes to at least as many bytes as the
        // summary, nothing is saved.
        SleepFileParser.Callback callback = new SleepFileParser.Callback(this) {
            @Override
            public void onFiles(final byte[] data, final byte[] summary) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long maxTime = 0L;
                        try {
                            IntPair[] segments = SleepFileParser.parse(data);
                            for (IntPair segment : segments) {
                                int time = segment.second;
                                if (time > maxTime) {
                                    maxTime = time;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (maxTime > 0L && AppUtils.decodeBase64(StatsRepository.instance.getDayAt(maxTime * 1000L).getStats().sleepLabel, false).length
                                    >= summary.length) {
                                return;
                            }
                            UserPreferences userPreferences = UserPreferences.getInstance(BandSyncManager.this.getContext());
                            SleepData parsed;
                            // Parser mode 0 or 2 uses RemoteSleepParser, mode 1 uses
                            // SleepRecordParser, and any other mode parses nothing, so nothing is
                            // saved.
                            if (userPreferences.getSleepParserMode() != 0 && userPreferences.getSleepParserMode() != 2) {
                                if (userPreferences.getSleepParserMode() == 1) {
                                    parsed = new SleepRecordParser().parse(BandSyncManager.this.getContext(), data, summary);
                                } else {
                                    parsed = null;
                                }
                            } else {
                                parsed = new RemoteSleepParser().parse(BandSyncManager.this.getContext(), data, summary);
                            }
                            if (parsed != null) {
                                // The sleep sync mark moves only to a time already in the past, so
                                // a band clock ahead of the phone cannot push it into the future.
                                if (maxTime > 0L && maxTime < System.currentTimeMillis() / 1000L) {
                                    SettingsStore.instance.setLastSleepSync(maxTime * 1000L);
                                }
                                SleepSaver.getInstance().saveSleepList(BandSyncManager.this.getContext(), summary, data, parsed);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        };
        this.requestManager.enqueue(TransferManager.TransferTask.createSleepData(getFeatures().supportsNewSleepSync(), i2, i3, callback), true);
        this.requestManager.enqueue(TransferManager.TransferTask.createSleepState(getFeatures().supportsNewSleepSync(), i2, i3, callback), true);
        return true;
    }

    /**
     * Installs with no second URI and with the flag set; the callback hears false on each failure
     * in installWatchface.
     */
    public void uploadWatchface(Uri uri, ValueCallback callback) {
        installWatchface(uri, null, true, callback);
    }

    /**
     * Opens the picked file through the content resolver and falls back to the file path when that
     * fails. The file is copied to the cache file fwUpload, replacing any previous copy, then
     * wrapped as a firmware file and given to the uploader. A stream that cannot be opened, a
     * failed copy, an empty copy, or an uploader that will not start each shows an error.
     */
    @Override
    public final void uploadFirmware(final Uri uri, final boolean z) {
        InputStream inputStream;
        try {
            inputStream = this.manager.getAppContext().getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            try {
                File found = BackupUtils.fileFromPath(uri.getPath());
                inputStream = found != null && found.exists() ? new FileInputStream(found) : null;
            } catch (Exception e2) {
                e2.printStackTrace();
                inputStream = null;
            }
            e.printStackTrace();
        }
        if (inputStream == null) {
            DeviceSession.showError(this.manager.getAppContext(), "4112b406-6132-4b61-8c19-463d1205f925");
            return;
        }
        File file = new File(this.manager.getAppContext().getCacheDir(), "fwUpload");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileUtils.copyStream(inputStream, new FileOutputStream(file));
        } catch (Exception e3) {
            e3.printStackTrace();
            DeviceSession.showError(this.manager.getAppContext(), "f2f79e11-ab85-4b2d-ae41-ae9a25a74b3e");
            return;
        }
        if (file.exists() && file.length() != 0L) {
            Uri uriFromFile = Uri.fromFile(file);
            HuaweiFirmwareFile huaweiFirmwareFile = new HuaweiFirmwareFile(openUri(uriFromFile), z);
            if (!this.firmwareUploader.start(huaweiFirmwareFile.getData(), uriFromFile)) {
                DeviceSession.showError(getContext(), null);
            }
            return;
        }
        DeviceSession.showError(this.manager.getAppContext(), "13768446-d587-4159-b66c-7b63571d41e9");
    }

    /**
     * Needs service-message support, and otherwise shows a toast; sends the find-device message
     * with type 1.
     */
    @Override
    public void startFindDevice() {
        if (!getFeatures().supportsServiceMessages()) {
            AppUtils.showToast(getContext(), getContext().getString(R.string.band_feature_not_supported));
            return;
        }
        this.findRequested = true;
        sendServiceMessage(buildFindDeviceMessage(1), null);
    }

    /**
     * afterRunnable runs first, as soon as the transfer answers and before the track is parsed; on
     * error it runs after the GPS flag is cleared. Points are stored with times multiplied by
     * 1000, and points without altitude get 0.0.
     */
    public void syncGps(short s, Long bandId, final Runnable afterRunnable) {
        this.progress.startGpsSync();
        this.requestManager.enqueue(TransferManager.TransferTask.createGps(getFeatures().supportsNewGpsSync(), s, bandId, new TransferManager.TransferListener() {
            @Override
            public void onStart(TransferManager.TransferTask request) {
                afterRunnable.run();
                if (request.getData().length == 0) {
                    BandSyncManager.this.progress.finishGpsSync();
                } else {
                    TrackPoint[] points = TrackParser.parseTrack(request.getData());
                    if (points.length == 0) {
                        BandSyncManager.this.progress.finishGpsSync();
                    } else {
                        ArrayList list = new ArrayList<>();
                        GpsDao gpsDao = NotifyDb.getInstance().getGpsDao();
                        for (TrackPoint point : points) {
                            NotifyDb.addUnique(list,
                                    point.hasAltitude ? new GPS(point.time * 1000L, NotifyDb.getSourceId(), point.latitude, point.longitude, point.altitude)
                                    : new GPS(point.time * 1000L, NotifyDb.getSourceId(), point.latitude, point.longitude, 0.0), gpsDao);
                        }
                        NotifyDb.insertAll(list, gpsDao);
                    }
                }
                // A timestamp on the request means the points belong to a workout, and
                // WorkoutImporter attaches them. Without one, only the GPS flag is cleared.
                Long nextId = request.getTimestamp();
                if (nextId == null) {
                    BandSyncManager.this.progress.finishGpsSync();
                    return;
                }
                new WorkoutImporter(BandSyncManager.this.getContext()).importGps(BandSyncManager.this.getContext(), nextId);
                BandSyncManager.this.progress.finishGpsSync();
            }

            @Override
            public void onError(TransferManager.TransferException error) {
                super.onError(error);
                BandSyncManager.this.progress.finishGpsSync();
                afterRunnable.run();
            }
        }), true);
    }

    /**
     * A reply whose third byte is 127 is skipped; arrays shorter than three bytes are still
     * parsed. With a positive count and a non-empty id list, the walk starts at index 0 with the
     * first id.
     */
    public void onFileList(byte[] bArr) {
        if (bArr.length < 3 || bArr[2] != 127) {
            FileListResult result = FileListParser.parse(bArr);
            this.fileCount = result.getCount();
            List list = result.getIds();
            this.fileIds = list;
            if (this.fileCount > 0 && !AppUtils.isEmpty(list)) {
                list.size();
                this.fileIndex = 0;
                requestFile((Integer) list.get(0));
            }
        }
    }

    /**
     * Syncing counts as under way for two minutes (120000 ms) after the last tick; abortSync and
     * resetSyncTime end it at once by clearing lastTick.
     */
    @Override
    public boolean isSyncing() {
        return lastTick > 0L && System.currentTimeMillis() - lastTick < 120000L;
    }

    /**
     * Returns false when no delayHandler exists, because the call then throws and the exception is
     * caught.
     */
    @Override
    public boolean cancelDelayed() {
        try {
            this.delayHandler.removeCallbacksAndMessages(null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Clears the workout-sync flag; syncWorkouts and syncDetails call it on failure and when no
     * records are left.
     */
    public void onWorkoutSyncDone() {
        this.progress.setWorkoutSyncing(false);
    }

    /**
     * Each answered chunk moves to the next id. The walk stops once the index reaches the reported
     * count or the end of the id list, whichever comes first. Example: count 3 with two ids stops
     * after the second file.
     */
    public void onFileChunk(byte[] bArr) {
        if (bArr.length < 3 || bArr[2] != 127) {
            FileListParser.handleChunk(bArr);
            int next = this.fileIndex + 1;
            this.fileIndex = next;
            if (next < this.fileCount && next < this.fileIds.size()) {
                requestFile((Integer) this.fileIds.get(this.fileIndex));
            }
        }
    }

    /**
     * The packet is turned into frames only when the task asks for its data. A DecodeException
     * gives null frames instead of an error from this method.
     */
    public void sendPacket(final FrameCodec2 packet) {
        RequestTask2 task = new RequestTask2(this) {
            @Override
            public List fetchData() {
                try {
                    return packet.toFrames();
                } catch (DecodeException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public String toString() {
                return super.toString();
            }
        };
        try {
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped in demo mode. Pushes SpO2 auto and alert settings, sets the stress monitor from the
     * auto-stress preference, starts an ActivityHistoryTask with that same preference, and sends
     * the apnea message only for capability 107.
     */
    @Override
    public void syncHealthSettings() {
        if (!ApplicationMC.isDemoMode()) {
            UserPreferences userPreferences = UserPreferences.getInstance(this.manager.context);
            setSpo2Auto(userPreferences.isSpo2Auto() ? 1 : 0);
            setSpo2Alert(userPreferences.isSpo2Alert() ? 1 : 0, userPreferences.getSpo2Limit());
            StressMonitor monitor = this.stressMonitor;
            if (monitor != null) {
                monitor.setEnabled(userPreferences.isStressAuto());
            }
            try {
                new ActivityHistoryTask(this, userPreferences.isStressAuto()).execute();
            } catch (Exception e) {
            }
            if (getFeatures().hasCapability(107)) {
                sendServiceMessage(buildApneaMessage(userPreferences.isApneaDetection()), null);
            }
        }
    }

    public void removeTask(RequestTask2 task) {
        this.dispatcher.removeTask(task);
    }

    /**
     * Every call reports -1 to the listener; this session sends nothing.
     */
    @Override
    public void sendData(String name, String iv, byte[] key, ResultCallback2 listener) {
        listener.onError(-1);
    }

    @Override
    public final void runAfterSync(Runnable runnable) {
    }

    /**
     * Needs an AppFeature on featureHub, which runSetup registers. Only ids 400012 and 10002 that
     * pass the feature filter are synced. The apps flag is set only when at least one is left, and
     * cleared when the feature reports done.
     */
    public final void syncApps() {
        AppFeature appFeature = AppFeature.find(this.featureHub);
        if (appFeature != null) {
            List list = appFeature.filter(getFeatures(), Arrays.asList(new Integer[]{400012, 10002}));
            if (!list.isEmpty()) {
                this.progress.setAppsSyncing(true);
                appFeature.sync(list, new AppFeature.Listener() {
                    @Override
                    public void onDone(boolean success) {
                        BandSyncManager.this.progress.setAppsSyncing(false);
                    }
                });
            }
        }
    }

    /**
     * The body is tag 1, length 1, then the enabled value. When enabled is 1, tag 2, length 1 and
     * the limit follow. Example: enabled 1 with limit 90 gives the byte values 1, 1, 1, 2, 1, 90,
     * and enabled 0 gives 1, 1, 0. It is sent as service 7, command 37.
     */
    public final void setSpo2Alert(int enabled, int limit) {
        StringBuilder builder = new StringBuilder(16);
        StringBuilder extra = new StringBuilder(16);
        StringBuilder base = builder.append(HexCodec.byteToHex(1)).append(HexCodec.byteToHex(1)).append(HexCodec.byteToHex(enabled));
        if (enabled == 1) {
            extra.append(HexCodec.byteToHex(2));
            extra.append(HexCodec.byteToHex(1));
            extra.append(HexCodec.byteToHex(limit));
        }
        sendSetting(HexCodec.hexToBytes(base.toString() + extra.toString()), "", 7, 37);
    }

    @Override
    public final void onMessage(Object obj) {
    }

    /**
     * A pending step of 1 restarts the full data sync, step 4 restarts only the workout sync, and
     * any other step does nothing.
     */
    public void resumePendingSync() {
        int step = this.progress.getPendingStep();
        if (step != -1) {
            if (step == 1) {
                syncData(false);
                return;
            }
            if (step == 4) {
                syncWorkouts();
            }
        }
    }

    /**
     * A null tag becomes the empty string. The first two payload bytes are the service and command
     * ids. Pairs that CommandFilter ignores are dropped without being sent. Services 52 and 55 are
     * parsed from the whole payload, all others from the ids. A payload shorter than two bytes is
     * queued without parsed frames.
     */
    public void sendCommand(Command command) {
        if (command != null) {
            if (command.getTag() == null) {
                command.setTag("");
            }
            byte[] payload = command.getPayload();
            if (payload != null && payload.length > 1) {
                byte serviceId = payload[0];
                byte commandId = payload[1];
                if (CommandFilter.isIgnored(serviceId, commandId)) {
                    return;
                }
                if (serviceId != 52 && serviceId != 55) {
                    command.setFrames(CommandParser.getInstance().parse(command, serviceId, commandId));
                } else {
                    command.setFrames(CommandParser.getInstance().parseSpecial(serviceId, payload));
                }
            }
            CommandQueue.getInstance().send(command);
        }
    }

    /**
     * Only i3 (narrowed to a short), str and str2 reach the SendMessageAction; a failure to start
     * is ignored.
     */
    @Override
    public void sendMessage(boolean z, int i2, int i3, String str, String str2, String str3, long j2, long j3) {
        RequestTask2 task = new SendMessageAction(this, (short) i3, str, str2);
        try {
            task.execute();
        } catch (Exception e) {
        }
    }

    /**
     * Nine tasks are chained in order from music state to the final settings task. Each task
     * except the last waits 2500 ms before handing on, so the chain takes at least 20 seconds.
     */
    @Override
    public void syncBasicSettings() {
        UserPreferences.getInstance(this.manager.context);
        List list = new ArrayList<>();
        list.add(new MusicStateTask(this));
        list.add(new DailyRetryTask(this, true, Calendar.getInstance()));
        list.add(new SyncDateTimeFormat(this));
        list.add(new SetLanguage(this));
        list.add(new UserInfoSyncTask(this));
        list.add(new PreferenceTask(this));
        list.add(new SleepModeTask(this));
        list.add(new SetSleepSchedule(this));
        list.add(new FinalSettingsTask(this));
        for (int i2 = 1; i2 < list.size(); i2++) {
            int i3 = i2 - 1;
            ((RequestTask2) list.get(i3)).setDelay(2500);
            ((RequestTask2) list.get(i3)).chainTo((RequestTask2) list.get(i2));
        }
        try {
            ((RequestTask2) list.get(0)).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Workouts resume one second after the last stored workout's end. With no stored workout,
     * lastEnd is 0, below 1000, so the last 30 days (2592000000 ms) are asked for. The workout
     * flag is cleared on task error or when the task cannot start.
     */
    public void syncWorkouts() {
        this.progress.setWorkoutSyncing(true);
        int now = (int) (System.currentTimeMillis() / 1000L);
        Workout last = NotifyDb.getInstance().getWorkoutDao().getLast();
        int lastEnd;
        if (last != null) {
            lastEnd = (int) (last.endTime / 1000L) + 1;
        } else {
            lastEnd = 0;
        }
        int start = lastEnd < 1000 ? (int) ((System.currentTimeMillis() - 2592000000L) / 1000L) : lastEnd;
        RequestTask2 task = new SyncWorkoutSegments(this, start, now);
        task.setCallback(new TaskCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Exception exc) {
                BandSyncManager.this.onWorkoutSyncDone();
            }
        });
        try {
            task.execute();
        } catch (Exception e) {
            onWorkoutSyncDone();
        }
    }

    /**
     * The same one-entry body as the alert builders (tag 1, length 1, enabled), sent as service 7,
     * command 36.
     */
    public void setSpo2Auto(int enabled) {
        sendRawSetting(HexCodec.hexToBytes(new StringBuilder(16).append(HexCodec.byteToHex(1)).append(HexCodec.byteToHex(1)).append(HexCodec.byteToHex(enabled)).toString()), "", 7, 36);
    }

    @Override
    public void clearQueue() {
        CommandQueue.getInstance().clear();
    }

    @Override
    public void showNotification(NotificationInfo notificationInfo) {
    }

    /**
     * The UTF-8 bytes of the stored hex text, not the decoded key. Example: "0A" gives the bytes
     * 0x30 and 0x41.
     */
    public byte[] getSecretKeyBytes() {
        return this.secretKey.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * For each frame group, a write that writeFrameGroup rejects is reported to the sink as a null
     * response with code 1. With no sink, the method returns at the first rejected group, and the
     * remaining groups are not written.
     */
    public void sendFrames(Command command) {
        if (command != null) {
            List groups = command.frameGroups;
            if (groups != null && !groups.isEmpty()) {
                for (FrameGroup group : (List<FrameGroup>) groups) {
                    if (!writeFrameGroup(group)) {
                        ResponseSink sink = this.responseSink;
                        if (sink == null) {
                            return;
                        }
                        sink.deliver(null, 1);
                    }
                }
            }
        }
    }

    /**
     * Besides the base tick, it asks for the band's state once more than five minutes have passed
     * since the last request.
     */
    @Override
    public void onTick() {
        super.onTick();
        if (System.currentTimeMillis() - lastStatusRequest > 300000L) {
            requestStatus();
        }
    }

    /**
     * Refuses while the manager is busy. Without a renderer for the band, an "Unknown band" toast
     * is posted to the main thread and false is returned. Otherwise the image bytes go to
     * sendNotificationImage.
     */
    @Override
    public boolean sendNavImage(final Uri uri, final Runnable runnableAfterSend) {
        if (this.manager.isBusy()) {
            return false;
        }
        NavImageRenderer converter = NavImageUtils.createRenderer(UserPreferences.getInstance(this.manager.context), false);
        byte[] imageData;
        if (converter != null) {
            imageData = converter.readUriBytes(this.manager.context, uri);
        } else {
            new Handler(this.manager.context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BandSyncManager.this.manager.context, "Unknown band", 1).show();
                }
            });
            imageData = null;
        }
        if (imageData != null) {
            return sendNotificationImage(imageData, uri, runnableAfterSend);
        }
        return false;
    }

    public LocationTracker getWorkoutController() {
        return LocationTracker.getInstance(this.manager);
    }

    /**
     * The phone's workout tracking for a workout the band started (as WatchSyncHandler's): the
     * tracker takes the band's session with begin, and it is also this session's locationTracker,
     * which the band's workout states refresh and clear.
     */
    public BufferedWorkoutTracker getDeviceManager() {
        LocationTracker tracker = LocationTracker.getInstance(this.manager);
        this.locationTracker = tracker;
        return (BufferedWorkoutTracker) tracker;
    }

    /**
     * The ids of the apps installed on the band, as its app list answer (ClearAction, 42/3)
     * gave them.
     */
    public ItemBatch getConfigStore() {
        return this.installedApps;
    }

    /**
     * The band's command lists are read to the end (SequenceTask): what the service shows of the
     * band is redrawn with them.
     */
    public void completeSync() {
        this.manager.requestServiceRefresh();
    }

    /**
     * Returns false only for a null group; an empty group counts as written. The first frame that
     * fails to write sends an empty file result with code 1 and ends this group, yet the method
     * still returns true.
     */
    public boolean writeFrameGroup(FrameGroup iGroup) {
        if (iGroup == null) {
            return false;
        }
        List frames = iGroup.getFrames();
        if (ListUtils.isEmpty(frames)) {
            return true;
        }
        for (Frame frame : (List<Frame>) frames) {
            if (!writeData(frame.getData())) {
                sendFileResult(new byte[0], 1);
                break;
            }
        }
        return true;
    }

    /**
     * Refreshes the contact feature only when a list arrives, contact sync is on, and runSetup has
     * registered the feature.
     */
    @Override
    public void onContactsChanged(List list) {
        if (list != null && UserPreferences.getInstance(getContext()).isContactSync()) {
            SyncFeature syncFeature = SyncFeature.find(this.featureHub);
            if (syncFeature != null) {
                syncFeature.refresh();
            }
        }
    }

    /**
     * The image is written to the cache file notifWf, replacing the old one; a write failure
     * returns false before anything is marked. The manager is marked as uploading, and the upload
     * runs from checkFile's callback, which then hands the file to uploadWatchface and finally
     * runs runnableAfterSend.
     */
    @Override
    public boolean sendNotificationImage(byte[] imageData, Uri previewUri, final Runnable runnableAfterSend) {
        final File file = new File(this.manager.getAppContext().getCacheDir(), "notifWf");
        file.delete();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(imageData);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        this.manager.setUploading(true);
        NotificationInfoHolder notificationInfoHolder = new NotificationInfoHolder();
        notificationInfoHolder.parse(imageData);
        checkFile(notificationInfoHolder.name, new ValueCallback() {
            @Override
            public void accept(Object obj) {
                onChecked((Boolean) obj);
            }

            public void onChecked(Boolean checked) {
                BandSyncManager bandSyncManager = BandSyncManager.this;
                bandSyncManager.uploadWatchface(GenericFileProvider.getUriForFile(bandSyncManager.manager.getAppContext(), file), new ValueCallback() {
                    @Override
                    public void accept(Object obj2) {
                        onUploaded((Boolean) obj2);
                    }

                    public void onUploaded(Boolean uploaded) {
                        runnableAfterSend.run();
                    }
                });
            }
        });
        return true;
    }

    /**
     * Rebuilt from the stored preferences on each call; getTransport reads its type.
     */
    public BandDevice getDeviceProfile() {
        return BandDevice.fromPreferences(UserPreferences.getInstance(getContext()));
    }

    public void queuePacket(FrameCodec2 packet) {
        sendPacket(packet);
    }

    /**
     * Opens and copies the file like uploadFirmware, but into wfUpload and as the watchface file
     * type through uploadFile. The callback hears false on each failure path; on success, progress
     * and errors arrive through uploadFile's listener instead.
     */
    @Override
    public void installWatchface(Uri uri, Uri uri2, boolean z, ValueCallback callback) {
        FileInputStream fileInputStream = null;
        InputStream inputStream;
        try {
            inputStream = this.manager.getAppContext().getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            try {
                File found = BackupUtils.fileFromPath(uri.getPath());
                if (found != null && found.exists()) {
                    fileInputStream = new FileInputStream(found);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            inputStream = fileInputStream;
            e.printStackTrace();
        }
        if (inputStream == null) {
            DeviceSession.showError(this.manager.getAppContext(), "5f6b1846-a597-4710-b424-175801892757");
            callback.accept(Boolean.FALSE);
            return;
        }
        File file = new File(this.manager.getAppContext().getCacheDir(), "wfUpload");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileUtils.copyStream(inputStream, new FileOutputStream(file));
        } catch (Exception e3) {
            e3.printStackTrace();
            DeviceSession.showError(this.manager.getAppContext(), "3a03aef6-a9e1-4acb-abdd-dec96b0f7d44");
            callback.accept(Boolean.FALSE);
            return;
        }
        if (file.exists() && file.length() != 0L) {
            this.manager.setWatchfaceUploading(true);
            file.length();
            uploadFile(GenericFileProvider.getUriForFile(getContext(), file), FirmwareType.HUAWEI_watchface);
            return;
        }
        DeviceSession.showError(this.manager.getAppContext(), "006da0f8-609f-4ff9-a0b7-87a4402165b9");
        callback.accept(Boolean.FALSE);
    }

    /**
     * Reads the array as (on, off) pairs. Each pair sends one vibration of `on` ms and then waits
     * on + off + 100 ms. Example: 200, 300 vibrates 200 ms and waits 600 ms. A cancelled future
     * stops the loop between pairs, and exceptions end it quietly.
     */
    @Override
    public void vibratePattern(int[] intervals, Future future) {
        int i2 = 0;
        try {
            for (; i2 < intervals.length; i2 += 2) {
                this.manager.sendRequest(VibrateCommand.create(intervals[i2], 0, 1));
                Thread.sleep(intervals[i2] + intervals[i2 + 1] + 100);
                if (future != null && future.isCancelled()) {
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    public SettingsHandler getSettingsHandler() {
        return this.settingsHandler;
    }

    /**
     * Same body as setSpo2Alert, sent as service 7, command 29.
     */
    public final void setHighHeartRateAlert(int enabled, int limit) {
        StringBuilder builder = new StringBuilder(16);
        StringBuilder extra = new StringBuilder(16);
        StringBuilder base = builder.append(HexCodec.byteToHex(1)).append(HexCodec.byteToHex(1)).append(HexCodec.byteToHex(enabled));
        if (enabled == 1) {
            extra.append(HexCodec.byteToHex(2));
            extra.append(HexCodec.byteToHex(1));
            extra.append(HexCodec.byteToHex(limit));
        }
        sendSetting(HexCodec.hexToBytes(base.toString() + extra.toString()), "", 7, 29);
    }

    public DeviceFeatures getFeatures() {
        return this.features;
    }

    /**
     * Same body as setSpo2Alert, sent as service 7, command 34.
     */
    public final void setLowHeartRateAlert(int enabled, int limit) {
        StringBuilder builder = new StringBuilder(16);
        StringBuilder extra = new StringBuilder(16);
        StringBuilder base = builder.append(HexCodec.byteToHex(1)).append(HexCodec.byteToHex(1)).append(HexCodec.byteToHex(enabled));
        if (enabled == 1) {
            extra.append(HexCodec.byteToHex(2));
            extra.append(HexCodec.byteToHex(1));
            extra.append(HexCodec.byteToHex(limit));
        }
        sendSetting(HexCodec.hexToBytes(base.toString() + extra.toString()), "", 7, 34);
    }

    @Override
    public void setNavPreview(Uri navImagePreviewUri) {
    }

    @Override
    public void installApp(String uri, ValueCallback callback) {
    }

    /**
     * Records the time first, so onTick waits another five minutes even if the ModeTask cannot
     * start.
     */
    @Override
    public void requestStatus() {
        lastStatusRequest = System.currentTimeMillis();
        try {
            new ModeTask(this).execute();
        } catch (Exception e) {
        }
    }

    /**
     * The sport type comes from the workout settings; pauseWorkout and resumeWorkout send PAUSE
     * and RESUME the same way.
     */
    @Override
    public void stopWorkout() {
        sendWorkoutCommand(UserPreferences.getInstance(getContext()).getWorkoutSettings().getSportType(), WorkoutCommand.STOP.code());
    }

    public CallbackRouter getChannelHandler() {
        return this.channelHandler;
    }

    /**
     * Builds category 1, subtype 16 from the phone's build fields, fixed SIM values and the
     * network country. The list names which PhoneInfo fields are encoded, and the buffer is sized
     * by getEncodedSize for that same list, so the two must stay in step. runSetup's final
     * callback calls it.
     */
    public final void sendPhoneInfo() {
        FrameCodec2 packet = new FrameCodec2(getConnection());
        packet.setCategory(1);
        packet.setSubtype(16);
        List list = new ArrayList<>();
        list.add(Integer.valueOf(2));
        list.add(Integer.valueOf(4));
        list.add(Integer.valueOf(8));
        list.add(Integer.valueOf(16));
        list.add(Integer.valueOf(17));
        list.add(Integer.valueOf(19));
        list.add(Integer.valueOf(20));
        list.add(Integer.valueOf(21));
        list.add(Integer.valueOf(22));
        PhoneInfo phoneInfo = new PhoneInfo();
        phoneInfo.setBoard(HexCodec.utf8ToHex(Build.BOARD));
        phoneInfo.setBrand(HexCodec.utf8ToHex(Build.BRAND));
        phoneInfo.setDevice(HexCodec.utf8ToHex(Build.DEVICE));
        phoneInfo.setModel(HexCodec.utf8ToHex(Build.MODEL));
        phoneInfo.setHardware(HexCodec.utf8ToHex(Build.HARDWARE));
        phoneInfo.setProduct(HexCodec.utf8ToHex(Build.PRODUCT));
        phoneInfo.setManufacturer(HexCodec.utf8ToHex(Build.MANUFACTURER));
        phoneInfo.setOsVersion(HexCodec.utf8ToHex(Build.VERSION.RELEASE));
        phoneInfo.setSdkVersion(HexCodec.byteToHex(Build.VERSION.SDK_INT));
        addSimInfo(phoneInfo);
        phoneInfo.setFieldCount(HexCodec.byteToHex(phoneInfo.getFieldCount()));
        phoneInfo.setAppVersionCode(HexCodec.byteToHex(1500106310));
        addCountry(phoneInfo);
        phoneInfo.setDeviceToken(phoneInfo.getDefaultToken());
        phoneInfo.setUdid(phoneInfo.getDefaultUdid());
        phoneInfo.setAppVersion(HexCodec.utf8ToHex("15.1.6.310"));
        phoneInfo.setPlatform(HexCodec.byteToHex(2));
        phoneInfo.setPhoneType(HexCodec.byteToHex(1));
        phoneInfo.setReserved("00");
        ByteBuffer buffer = ByteBuffer.allocate(phoneInfo.getEncodedSize(list));
        phoneInfo.encode(list, buffer);
        packet.setBodyInt(buffer.array().length);
        packet.setPayload(buffer.array());
        sendPacket(packet);
    }

    /**
     * Returns false only when the FetchDeviceStatus task cannot start.
     */
    @Override
    public boolean queryStatus() {
        try {
            new FetchDeviceStatus(this).execute();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void pauseWorkout() {
        sendWorkoutCommand(UserPreferences.getInstance(getContext()).getWorkoutSettings().getSportType(), WorkoutCommand.PAUSE.code());
    }

    public MediaHandler getMediaHandler() {
        return this.mediaHandler;
    }

    /**
     * Returns false without service-message support or when no command can be built. The runnable
     * is kept under the message's module name only when both are present, and runPendingCallback
     * later runs it once.
     */
    public boolean sendServiceMessage(ServiceMessage message, Runnable runnable) {
        if (!getFeatures().supportsServiceMessages()) {
            return false;
        }
        Command command = CommandFactory.fromMessage(message);
        if (command != null) {
            if (runnable != null && !TextUtils.isEmpty(message.getModule())) {
                this.pendingCallbacks.put(message.getModule(), runnable);
            }
            sendCommand(command);
            return true;
        }
        return false;
    }

    /**
     * Needs alarm sync support. The task is added to the dispatcher before it runs so it can take
     * the band's answer. For each alarm the band reports, a local alarm in the same slot whose
     * enabled state differs takes the band's state, and the main service is told its number and
     * new state.
     */
    @Override
    public final void syncAlarmsFromBand() {
        if (!getFeatures().supportsAlarmSync()) {
            return;
        }
        RequestTask2 task = new NotifyAlarmsTask(this, new NotifyAlarmsTask.ResultCallback() {
            @Override
            public void onResult(List updateAlarms) {
                Intent intent = AppUtils.createIntent("9bbea191-a4f6-4732-aa41-a990349ff405");
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", true);
                AppUtils.sendIntent(BandSyncManager.this.manager.context, intent);
                UserPreferences userPreferences = UserPreferences.getInstance(BandSyncManager.this.getContext());
                for (Alarm state : (List<Alarm>) updateAlarms) {
                    AlarmRecord alarm = AlarmHelper.getInstance().findAlarmById(userPreferences, state.slot);
                    if (alarm != null) {
                        boolean enabled = alarm.isEnabled();
                        boolean bandEnabled = state.enabled;
                        if (enabled != bandEnabled) {
                            alarm.setEnabled(bandEnabled);
                            Intent update = AppUtils.createIntent(Constants.SERVICE_ACTION);
                            update.putExtra("type", "71e2d48f-5553-4705-a234-4b2936dbd473");
                            update.putExtra("alarmNumber", alarm.getNumber());
                            update.putExtra("enabled", alarm.isEnabled() ? 1 : 0);
                            BaseService.sendToMain(BandSyncManager.this.manager.context, update);
                        }
                    }
                }
            }
        });
        this.dispatcher.addTask(task);
        try {
            task.execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void resumeWorkout() {
        sendWorkoutCommand(UserPreferences.getInstance(getContext()).getWorkoutSettings().getSportType(), WorkoutCommand.RESUME.code());
    }

    public MusicManager getMusicManager() {
        return this.musicManager;
    }

    /**
     * Same one-entry body as setSpo2Auto, sent as service 7, command 28.
     */
    public void setContinuousHeartRate(int enabled) {
        sendRawSetting(HexCodec.hexToBytes(new StringBuilder(16).append(HexCodec.byteToHex(1)).append(HexCodec.byteToHex(1)).append(HexCodec.byteToHex(enabled)).toString()), "", 7, 28);
    }

    @Override
    public void onSettingsChanged() {
    }

    /**
     * Skipped in demo mode. Heart stats are recalculated and the zone manager set first, because
     * the live reporter reads its averageHeartRate. A workout the phone does not track starts on
     * the band through beginWorkout; a phone-tracked one only starts GPS when GPS is not disabled.
     */
    @Override
    public void startWorkout() {
        if (!ApplicationMC.isDemoMode()) {
            WorkoutSessionHelper.getInstance().recalculateHeartStats(this.manager.context, true);
            this.manager.zoneManager = WorkoutSessionHelper.getInstance();
            UserPreferences userPreferences = UserPreferences.getInstance(this.manager.context);
            if (!userPreferences.getWorkoutSettings().isPhoneTracking()) {
                beginWorkout(userPreferences.getWorkoutSettings().getSportType());
                return;
            }
            if (!userPreferences.isGpsDisabled()) {
                syncWorkoutGps(true, false);
            }
        }
    }

    public NotificationHandler2 getNotificationSender() {
        return this.notificationSender;
    }

    /**
     * AutoMeasureEncoder builds the body, sent as service 7, command 23.
     */
    public void setAutoMeasure(int enabled) {
        sendSetting(AutoMeasureEncoder.encode(enabled), "", 7, 23);
    }

    @Override
    public boolean addReminder(Reminder reminder) {
        return false;
    }

    /**
     * Needs a connected band. A RequestTask2 inside runs through runTask, an ActionTask on its own
     * thread. Any other inner type, or a null holder, gives false.
     */
    @Override
    public boolean send(WrapperAction holder) {
        if (holder != null && this.manager.isConnected()) {
            Executable command = holder.getInner();
            if (command instanceof RequestTask2) {
                return runTask((RequestTask2) command);
            }
            if (command instanceof ActionTask) {
                return runCommandThread((ActionTask) command);
            }
        }
        return false;
    }

    public FirmwareDownloader getFirmwareUploader() {
        return this.firmwareUploader;
    }

    public EphemerisSync getSensorConfig() {
        return this.sensorConfig;
    }

    /**
     * A band's next or previous track key while the phone is busy (WatchMessageHandler, 37/3):
     * the request and its time, as WatchSyncHandler keeps them for a watch.
     */
    public boolean trackSwitchRequested;
    public long trackSwitchTime;

    /**
     * The raw stress data the band pushes (32/1) until it ends it (32/2): the messages are kept
     * together, and the last complete push stays in lastRawStressData.
     */
    public final java.io.ByteArrayOutputStream rawStressData = new java.io.ByteArrayOutputStream();
    public byte[] lastRawStressData;

    /**
     * Pieces are appended until handleRawDataEnd; a null piece is skipped.
     */
    public void handleRawData(byte[] data) {
        if (data != null) {
            this.rawStressData.write(data, 0, data.length);
        }
    }

    /**
     * The final piece is added, the whole push is kept, and the buffer is emptied for the next
     * push.
     */
    public void handleRawDataEnd(byte[] data) {
        handleRawData(data);
        this.lastRawStressData = this.rawStressData.toByteArray();
        this.rawStressData.reset();
    }

    public final void sendSetting(byte[] bArr, String str, int serviceId, int commandId) {
        sendRawSetting(bArr, str, serviceId, commandId);
    }

    @Override
    public final void onServicesReady() {
    }

    public CallbackRouter getFeatureHub() {
        return this.featureHub;
    }

    /**
     * Wraps the bytes unchanged, with their own length as the body length, under the given service
     * and command ids.
     */
    public final void sendRawSetting(byte[] bArr, String str, int serviceId, int commandId) {
        FrameCodec2 packet = new FrameCodec2(getConnection());
        packet.setCategory(serviceId);
        packet.setSubtype(commandId);
        packet.setBodyInt(bArr.length);
        packet.setPayload(bArr);
        sendPacket(packet);
    }

    /**
     * connection is created first because loadAuthKey, at the end, writes its buffer. CommandQueue
     * and KeepAlive are set up before their instances are read. The remaining fields return to
     * their start values, so a second init call starts the session over.
     */
    @Override
    public void init() {
        this.connection = new Packet(this);
        this.features = new DeviceFeatures(this.manager.getAppContext());
        this.progress = new SyncProgress(this);
        this.forcePair = UserPreferences.getInstance(this.manager.getAppContext()).isForcePair();
        CommandQueue.init();
        KeepAlive.init();
        setResponseSink(CommandQueue.getInstance().responseSink);
        this.keepAlive = KeepAlive.getInstance();
        this.gpsSource = null;
        this.dispatcher = new TaskQueue(this);
        this.transfer = new FileTransfer(this);
        this.watchfaceInfo = new VersionIdGenerator(this);
        this.requestManager = new TransferManager(this);
        this.channelHandler = new CallbackRouter(this);
        this.settingsHandler = new SettingsHandler(this);
        this.featureHub = new CallbackRouter(this);
        this.statusReporter = new ResultHolder(this);
        this.mediaHandler = new MediaHandler(this);
        this.notificationSender = new NotificationHandler2(this);
        this.musicManager = new MusicManager(this);
        this.firmwareUploader = new FirmwareDownloader(this);
        this.sensorConfig = new EphemerisSync(this);
        this.primaryExtension = null;
        this.secondaryExtension = null;
        this.stressMonitor = null;
        lastTick = 0L;
        this.heartMonitoringStarted = false;
        this.sequence = 0;
        this.locationRunning = false;
        this.fileIds = null;
        this.fileIndex = 0;
        this.fileCount = 0;
        this.pendingCallbacks.clear();
        this.findRequested = false;
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        loadAuthKey();
    }

    /**
     * Read from the stored device profile on each call, not from the live link.
     */
    public DeviceType getTransport() {
        return (DeviceType) getDeviceProfile().getType();
    }

    public void refreshStatus() {
        try {
            new StatusRefreshTask(this).execute();
        } catch (Exception e) {
        }
    }

    /**
     * Skipped when alarm sync is off in the preferences; otherwise a WriteRecordAction with no
     * records added here is started.
     */
    @Override
    public void syncAlarms() {
        if (UserPreferences.getInstance(getContext()).isAlarmSyncDisabled()) {
            return;
        }
        RequestTask2 task = new WriteRecordAction(this, false);
        try {
            task.execute();
        } catch (Exception e) {
        }
    }

    public long getDataStartTime(int type) {
        return 0L;
    }

    public void sendWeather() {
        try {
            new WeatherForecastAction(this).execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void clearNotify(int type) {
        onNotifyCleared(type);
    }

    /**
     * Returns null when nothing is stored or the stored details are unset, so callers get only a
     * usable record.
     */
    public StressRecord getLastStressValue() {
        Stress stress = StressStore.INSTANCE.getLast();
        if (stress != null && !stress.getDetails().isUnset()) {
            return stress.getDetails();
        }
        return null;
    }

    /**
     * The sleep schedule is chained after the sleep mode task; errors are dropped.
     */
    public void syncSleepMode() {
        try {
            RequestTask2 task = new SleepModeTask(this);
            task.chainTo(new SetSleepSchedule(this));
            task.execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void resetSyncTime() {
        lastTick = 0L;
    }

    /**
     * UTF-8 bytes of the colon-separated text that loadMacAddress produces.
     */
    public byte[] getMacBytes() {
        return this.macAddress.getBytes(StandardCharsets.UTF_8);
    }

    public void openApp(String appId) {
    }

    /**
     * False when no app id is stored, or when the manager is busy or not ready; otherwise openApp
     * runs, which does nothing in this session, and true is returned.
     */
    @Override
    public boolean launchApp() {
        UserPreferences userPreferences = UserPreferences.getInstance(this.manager.context);
        if (TextUtils.isEmpty(userPreferences.getAppId())) {
            return false;
        }
        if (!this.manager.isBusy() && this.manager.isReady()) {
            openApp(userPreferences.getAppId());
            return true;
        }
        return false;
    }

    /**
     * Counts up while below 256 and goes back to 0 from 256. Example: 255 gives 256, the next call
     * gives 0, then 1.
     */
    public short nextSequence() {
        int value = this.sequence;
        if (value < 256) {
            value++;
            this.sequence = (short) value;
        } else {
            this.sequence = 0;
        }
        return this.sequence;
    }

    /**
     * Without location permission, a warning toast is shown and nothing changes. Turning sharing
     * off marks it stopped and sends the stop extra to the location service. Turning it on without
     * a GPS source first asks the band through a LocationRequestTask and starts the service from
     * its callback. With a source, the service starts only if it is not already running. A start
     * failure shows a permission toast.
     */
    public void setLocationSharing(boolean required) {
        if (!AppUtils.hasLocationPermission(this.manager.getAppContext(), true)) {
            AppUtils.showLongToast(this.manager.getAppContext(), this.manager.getAppContext().getString(R.string.permission_location_warning));
            return;
        }
        if (!required) {
            this.locationRunning = false;
            try {
                Intent intent = new Intent(getContext(), NotifyLocationService.class);
                intent.putExtra("be13221b-cbc0-4d0c-adf2-1425ca0884b6", true);
                ContextCompat.startForegroundService(getContext(), intent);
                return;
            } catch (Throwable th) {
                th.printStackTrace();
                Toast.makeText(getContext(), "Please grant background location permission", 1).show();
                return;
            }
        }
        if (this.gpsSource == null) {
            RequestTask2 task = new LocationRequestTask(this);
            task.setCallback(new TaskCallback() {
                @Override
                public void onStart() {
                    // The flag check keeps a second start from launching the service twice.
                    if (BandSyncManager.isLocationRunning(BandSyncManager.this)) {
                        return;
                    }
                    BandSyncManager.setLocationRunning(BandSyncManager.this, true);
                    Intent intent = new Intent(BandSyncManager.this.getContext(), NotifyLocationService.class);
                    intent.putExtra("7b09203f-1a62-40e4-9c39-d1df6f527ed0", 1);
                    intent.putExtra("9b3fe8b2-30e6-4f78-8e68-7179cadb7858", true);
                    try {
                        ContextCompat.startForegroundService(BandSyncManager.this.getContext(), intent);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        Toast.makeText(BandSyncManager.this.getContext(), "Please grant background location permission", 1).show();
                    }
                }
            });
            try {
                task.execute();
            } catch (Exception e) {
            }
        } else if (!this.locationRunning) {
            this.locationRunning = true;
            Intent intent = new Intent(getContext(), NotifyLocationService.class);
            intent.putExtra("7b09203f-1a62-40e4-9c39-d1df6f527ed0", 1);
            intent.putExtra("9b3fe8b2-30e6-4f78-8e68-7179cadb7858", true);
            try {
                ContextCompat.startForegroundService(getContext(), intent);
            } catch (Throwable th) {
                th.printStackTrace();
                Toast.makeText(getContext(), "Please grant background location permission", 1).show();
            }
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public boolean removeReminder(Reminder reminder) {
        return false;
    }

    public short getSequence() {
        return this.sequence;
    }

    public void setGpsSource(GpsSource source) {
        this.gpsSource = source;
    }

    @Override
    public void setDeviceName(String name) {
    }

    @Override
    public void sendSecureData(String name, byte[] iv, byte[] key, ResultCallback2 listener) {
        listener.onError(-1);
    }

    // A failed file transfer: its listener hears of it.
    public void reportError(TransferManager.TransferException error) {
        TransferManager.TransferListener listener = TransferManager.TransferTask.getListener(error.task);
        if (listener != null) {
            listener.onError(error);
        }
    }

    // While a transfer runs, its handshake task takes the band's chunk messages.
    public void prepareHandshake(TransferManager.HandshakeCommand handshake) {
        if (handshake != null) {
            this.dispatcher.addTask(handshake);
        }
    }

    /**
     * Undoes prepareHandshake, so the dispatcher stops passing frames to that handshake.
     */
    public void releaseHandshake(TransferManager.HandshakeCommand handshake) {
        if (handshake != null) {
            this.dispatcher.removeTask(handshake);
        }
    }

    // The band's state byte as its last reply gave it (0 to 255).
    public int deviceMode;

    public void setDeviceMode(int mode) {
        this.deviceMode = mode;
    }

    /**
     * The command that starts (mode 2) or stops (mode 1) the band's vibration: the find-device
     * service message, which rings the band until it is stopped.
     */
    public Command createCommand(int mode) {
        return CommandFactory.fromMessage(buildFindDeviceMessage(mode == 2 ? 1 : 2));
    }

    // Sends a command, then runs after on its own thread.
    public void sendCommand(Command command, final Runnable after) {
        sendCommand(command);
        // after starts as soon as the command is queued, not when the band answers.
        if (after != null) {
            new Thread(after).start();
        }
    }

    public Packet getPacket() {
        return this.connection;
    }

    // A task that sent its request waits for its reply among the dispatcher's tasks.
    public void onTaskStart(RequestTask2 task) {
        this.dispatcher.addTask(task);
    }

    // Writes one chunk of a task's frames.
    public boolean sendData(byte[] data) {
        return writeData(data);
    }

    public Packet getConnection() {
        return this.connection;
    }

    /**
     * Nothing is sent when the status or the callback is null, and the callback is not called
     * here. The packet is built and queued while LOCK is held.
     */
    public void sendWorkoutStatus(WorkoutStatus status, ResultCallback callback) {
        if (status != null && callback != null) {
            Object lock;
            lock = LOCK;
            synchronized (lock) {
                try {
                    queuePacket(WorkoutPackets.build(status));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each step has its own try, so a failure in the sink does not stop the frame split, and the
     * reverse also holds. Each step gets its own copy of the bytes.
     */
    @Override
    public void onDataReceived(byte[] bytes) {
        if (bytes != null) {
            try {
                forwardResponse((byte[]) bytes.clone());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                handleIncoming((byte[]) bytes.clone());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With a stored pattern, setNotifyVibration is called with !enable, so the pattern plays
     * through VibrationPatterns only when enable is false. Without a pattern, uploadCurrent leads
     * to onNotifyCleared.
     */
    @Override
    public void syncAlarmNotify(boolean enable, boolean uploadCurrent) {
        int[] intervals_millis = UserPreferences.getInstance(this.manager.context).getAlarmNotify().getVibrationPattern();
        if (intervals_millis != null && intervals_millis.length != 0) {
            setNotifyVibration(NotifyType.ALARM.getCode(), intervals_millis, !enable);
            return;
        }
        if (uploadCurrent) {
            onNotifyCleared(NotifyType.ALARM.getCode());
        }
    }

    /**
     * Decodes the hex key from the preferences alone, not from SettingsStore as loadAuthKey does
     * first.
     */
    public byte[] getAuthKeyBytes() {
        return AppUtils.fromHex(UserPreferences.getInstance(this.manager.context).getAuthKey());
    }

    public final void sendPin(String pin, boolean confirm) {
    }

    @Override
    public void deleteItem(int id) {
    }

    /**
     * With alarm sync off, only number 18 goes on; others report true without sending. Alarms 4
     * down to 1, other than the one being set, are scanned, and trailing disabled ones are dropped
     * until an enabled one is met. Example: alarm 1 on, 2 and 3 off, setting 4, sends alarms 1 and
     * 4. Numbers 18, 17 and 19 also bring the wake, nap and bedtime alarms.
     */
    @Override
    public boolean setAlarm(AlarmRecord alarm) {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        if (userPreferences.isAlarmSyncDisabled() && alarm.getNumber() != 18) {
            return true;
        }
        ArrayList arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList<>();
        arrayList2.add(userPreferences.getAlarm1());
        arrayList2.add(userPreferences.getAlarm2());
        arrayList2.add(userPreferences.getAlarm3());
        arrayList2.add(userPreferences.getAlarm4());
        for (int size = arrayList2.size() - 1; size >= 0; size--) {
            AlarmRecord other = (AlarmRecord) arrayList2.get(size);
            if (other.getNumber() != alarm.getNumber()) {
                if (other.isEnabled()) {
                    break;
                }
                arrayList.add(other);
            }
        }
        arrayList2.removeAll(arrayList);
        if (alarm.getNumber() == 18) {
            arrayList2.add(userPreferences.getWakeAlarm());
        }
        if (alarm.getNumber() == 17) {
            arrayList2.add(userPreferences.getNapAlarm());
        }
        if (alarm.getNumber() == 19) {
            arrayList2.add(userPreferences.getBedtimeAlarm());
        }
        WriteRecordAction alarmListTask = new WriteRecordAction(this, false);
        for (AlarmRecord item : (ArrayList<AlarmRecord>) arrayList2) {
            alarmListTask.writeRecord(item);
        }
        try {
            alarmListTask.execute();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Colons are removed and characters 6 to 11 are kept, that is the last three octets. Example:
     * "FF:FF:FF:0A:3C:7E" gives the UTF-8 bytes of "0A3C7E".
     */
    public byte[] getMacSuffix() {
        return this.macAddress.replace(":", "").substring(6, 12).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The hex key is stored in the preferences, the main service is told the stored value, and the
     * raw key becomes the connection's buffer for the next handshake.
     */
    public void saveAuthKey(byte[] newKey) {
        UserPreferences userPreferences = UserPreferences.getInstance(this.manager.context);
        userPreferences.setAuthKey(AppUtils.toHex(newKey));
        Intent intent = AppUtils.createIntent(Constants.SERVICE_ACTION);
        intent.putExtra("type", "f3261a6d-f06a-4efa-b922-88ff0f469392");
        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.getAuthKey());
        BaseService.sendToMain(this.manager.getAppContext(), intent);
        this.connection.setBuffer(newKey);
    }

    @Override
    public void resetState() {
    }

    /**
     * Only plays the pattern on the phone, and only when addEnableAction is set, starting at index
     * 0. Nothing is sent to the band here.
     */
    @Override
    public void setNotifyVibration(int type, int[] intervals_millis, boolean addEnableAction) {
        if (addEnableAction) {
            VibrationPatterns.playPattern(intervals_millis, 0);
        }
    }

    public void onFilesReceived(List list) {
    }

    public void setResponseSink(ResponseSink sink) {
        this.responseSink = sink;
    }

    /**
     * speed is a running count compared with the manager's intervals. Each reminder fires when the
     * count has grown by at least the interval since its last mark, and the mark is then rounded
     * down to a multiple of the interval. Example: interval 1000 and count 2350 set the mark to
     * 2000, so the next reminder comes at 3000. The work runs on the main looper.
     */
    @Override
    public synchronized void onWorkoutProgress(final int speed, boolean autopsueSet, final int workoutType) {
        final UserPreferences userPreferences = UserPreferences.getInstance(this.manager.context);
        if (userPreferences.isWorkoutRunning()) {
            if (userPreferences.getWorkoutSettings().isVibrateEnabled() && userPreferences.getWorkoutSettings().getVibrateInterval() > 0) {
                BleConnectionManager bleConnectionManager = this.manager;
                if (speed - bleConnectionManager.lastVibrationSteps >= bleConnectionManager.vibrationInterval) {
                    userPreferences.getWorkoutSettings().getVibration().setText(StepsHelper.getInstance().formatDistance(this.manager.context, speed, userPreferences.getWorkoutSettings().getSportType(), workoutType));
                    new Handler(this.manager.context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                            intent.putExtra("customVibration", (Serializable) userPreferences.getWorkoutSettings().getVibration());
                            intent.putExtra("workoutNotification", true);
                            AppUtils.sendIntent(BandSyncManager.this.manager.context, intent);
                            UserPreferences current = UserPreferences.getInstance(BandSyncManager.this.manager.context);
                            BleConnectionManager bleManager = BandSyncManager.this.manager;
                            int interval = bleManager.vibrationInterval;
                            if (interval > 0) {
                                int steps = speed;
                                bleManager.lastVibrationSteps = steps - steps % interval;
                            }
                            if (current.getWorkoutSettings().isVoiceVibrate()) {
                                TtsManager.getInstance().speak(BandSyncManager.this.manager.context,
                                        StepsHelper.getInstance().formatDistance(BandSyncManager.this.manager.context, speed, current.getWorkoutSettings().getSportType(), workoutType));
                            }
                        }
                    });
                }
            }
            // Distance is derived from the count, divided by 1000, rounded, and converted when the
            // unit is 1. A result of 0 sends no message but still moves the mark.
            if (userPreferences.getWorkoutSettings().isDistanceNotify()) {
                BleConnectionManager bleConnectionManager = this.manager;
                if (speed - bleConnectionManager.lastDistanceSteps >= bleConnectionManager.notifyInterval) {
                    new Handler(this.manager.context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            UserPreferences current = UserPreferences.getInstance(BandSyncManager.this.manager.context);
                            int iRound = Math.round(StepsHelper.stepsToEnergy(speed, current, current.getWorkoutSettings().getSportType())
                                    / 1000.0f);
                            if (current.getDistanceUnit() == 1) {
                                iRound = Math.round(iRound * 0.621371f);
                            }
                            if (iRound > 0) {
                                BleConnectionManager bleManager = BandSyncManager.this.manager;
                                bleManager.sendRequest(DistanceMessage.create(bleManager,
                                        bleManager.context.getString(R.string.settings_miband2_display_distance),
                                        iRound));
                            }
                            BleConnectionManager bleManager = BandSyncManager.this.manager;
                            int interval = bleManager.notifyInterval;
                            if (interval > 0) {
                                int steps = speed;
                                bleManager.lastDistanceSteps = steps - steps % interval;
                            }
                        }
                    });
                }
            }
            // The pace message sends the seconds since the previous pace reminder, and then
            // lastPaceTime is moved to now. The voice summary subtracts the paused time from the
            // time since the workout start.
            if (userPreferences.getWorkoutSettings().isPaceNotify()) {
                BleConnectionManager bleConnectionManager = this.manager;
                if (speed - bleConnectionManager.lastPaceSteps >= bleConnectionManager.notifyInterval) {
                    new Handler(this.manager.context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            UserPreferences current = UserPreferences.getInstance(BandSyncManager.this.manager.context);
                            long currentTimeMillis = System.currentTimeMillis();
                            BleConnectionManager bleManager = BandSyncManager.this.manager;
                            int seconds = (int) (currentTimeMillis - bleManager.lastPaceTime) / 1000;
                            bleManager.sendRequest(TimeMessage.create(bleManager, bleManager.context.getString(R.string.main_tab_pace), seconds));
                            if (current.getWorkoutSettings().isPaceVoice()) {
                                int active = (int) ((System.currentTimeMillis() - current.getWorkoutStartTime()) / 1000L)
                                        - current.getWorkoutSettings().getPauseDuration();
                                Heart lastHeart = BandSyncManager.this.manager.lastHeart;
                                int heartRate = lastHeart != null ? lastHeart.getBpm() : 0;
                                String summary = StepsHelper.getInstance().formatDistance(BandSyncManager.this.manager.context, speed, current.getWorkoutSettings().getSportType(), workoutType);
                                TtsManager.getInstance().speak(BandSyncManager.this.manager.context, WorkoutSessionHelper.getInstance().buildShareText(BandSyncManager.this.manager.context, seconds, active, heartRate, summary));
                            }
                            BleConnectionManager updated = BandSyncManager.this.manager;
                            updated.lastPaceTime = currentTimeMillis;
                            int interval = updated.notifyInterval;
                            if (interval > 0) {
                                int steps = speed;
                                updated.lastPaceSteps = steps - steps % interval;
                            }
                        }
                    });
                }
            }
            // The slow pace alert checks at most once per slowPaceInterval minutes. The pace is
            // clamped to 0 unless within 0 to 1800, converted when the unit is 1, and alerts when
            // it is positive and at or above the threshold.
            if (userPreferences.getWorkoutSettings().isSlowPaceAlert() && System.currentTimeMillis() - this.manager.lastSlowPaceTime >= userPreferences.getWorkoutSettings().getSlowPaceInterval() * 60000) {
                int pace = WorkoutSessionHelper.getInstance().getRecentHeartRate(this.manager.context);
                if (pace < 0 || pace > 1800) {
                    pace = 0;
                }
                if (userPreferences.getDistanceUnit() == 1) {
                    pace = Math.round(pace * 0.621371f);
                }
                if (pace > 0 && pace >= userPreferences.getWorkoutSettings().getSlowPaceThreshold() && this.manager.getAppContext() != null) {
                    this.manager.lastSlowPaceTime = System.currentTimeMillis();
                    final int slowPace = pace;
                    new Handler(this.manager.context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            BleConnectionManager bleManager = BandSyncManager.this.manager;
                            bleManager.sendRequest(TimeMessage.create(bleManager,
                                    bleManager.context.getString(R.string.workout_assistance_pace_slow_title), slowPace));
                            if (userPreferences.getWorkoutSettings().isSlowPaceVoice()) {
                                TtsManager.getInstance().speak(BandSyncManager.this.manager.context, WorkoutSessionHelper.getInstance().buildSlowPaceTitle(BandSyncManager.this.manager.context, slowPace));
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void syncWorkoutGps(boolean disable, boolean uploadCurrent) {
    }

    public void addTask(RequestTask2 task) {
        this.dispatcher.addTask(task);
    }

    /**
     * Sends the packet from buildHeartAssistPacket; syncHeartAssist passes 1 when continuous heart
     * rate is on.
     */
    public void setHeartAssist(int enabled) {
        sendPacket(buildHeartAssistPacket(enabled));
    }

    /**
     * The event's value is converted through EventMapping and sent by an EventTask. Every call
     * returns null, and errors are printed.
     */
    @Override
    public WrapperAction handleEvent(BandEvent stringEvent) {
        try {
            EventTask eventTask = new EventTask(this);
            eventTask.setEvent(EventMapping.Converter.convert(stringEvent.value));
            eventTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs quick reply support. At most 10 replies are taken in stored order and given to the
     * quick reply feature, if runSetup registered one.
     */
    @Override
    public void syncQuickReplies() {
        if (getFeatures().supportsQuickReplies()) {
            List list = AppUtils.limit(UserPreferences.getInstance(this.manager.getAppContext()).getQuickReplies(this.manager.getAppContext()), 10);
            String[] replies = new String[list.size()];
            Iterator iterator = list.iterator();
            int i2 = 0;
            while (iterator.hasNext()) {
                replies[i2] = ((QuickReply) iterator.next()).getText();
                i2++;
            }
            QuickReplyFeature quickReplyFeature = QuickReplyFeature.find(this.featureHub);
            if (quickReplyFeature != null) {
                quickReplyFeature.setReplies(replies);
            }
        }
    }

    public void setSchedule(int year, int month, byte once, byte everyWeek) {
    }

    public FileTransfer getFileTransfer() {
        return this.transfer;
    }

    @Override
    public void enableCamera() {
        try {
            new RequestAction(this, CameraControl.CameraCommand.ENABLE_CAMERA).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The preference is stored as 2 for on and 1 for off before the band is updated through
     * syncSleepMode.
     */
    @Override
    public void setSleepMode(boolean enable) {
        UserPreferences.getInstance(getContext()).setSleepMode(enable ? 2 : 1);
        syncSleepMode();
    }

    /**
     * Invalid converted values are neither stored nor queued, and give null, so syncStress
     * triggers its event only for the last valid record.
     */
    public Stress saveStress(StressRecord measureValue) {
        Stress stress = StressRecord.toStress(measureValue);
        if (stress.isValid()) {
            NotifyDb.getInstance().getStressDao().insert(stress);
            SyncManager.getInstance().queueSync(stress);
            HomeAssistantSync.getInstance().updateStress(BleConnectionManager.getInstance().getAppContext(), stress);
            return stress;
        }
        return null;
    }

    @Override
    public void handleEvents(BandEvent[] events) {
    }

    @Override
    public boolean syncTime() {
        return syncTimeAt(System.currentTimeMillis());
    }

    /**
     * Overwrites today's record with the given totals rather than adding to them. It is then
     * inserted, queued for sync, passed to the step listeners and event, and the service view is
     * refreshed.
     */
    public void saveDay(int steps, int distance, int calories) {
        Day day = StatsRepository.instance.getTodayDay();
        day.steps = steps;
        day.calories = calories;
        day.distance = distance;
        NotifyDb.getInstance().getDayDao().insert(day);
        SyncManager.getInstance().queueSync(day);
        HomeAssistantSync.getInstance().updateSteps(BleConnectionManager.getInstance().getAppContext(), day.steps, false);
        ActivityRealtimeStepsEvent.Companion.trigger(BleConnectionManager.getInstance().getAppContext(), day.steps);
        this.manager.requestServiceRefresh();
    }

    /**
     * MAC and secret key must be loaded before the task runs, since the handshake tasks read them.
     * On success the same task object goes to checkServices, which passes it on as the next task
     * of the auth chain.
     */
    public void startConnection(final RequestTask2 task) {
        loadMacAddress();
        loadSecretKey();
        try {
            task.setCallback(new TaskCallback() {
                @Override
                public void onStart() {
                    BandSyncManager.this.checkServices(task);
                }

                @Override
                public void onError(Exception exc) {
                }
            });
            task.execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBond() {
    }

    /**
     * Demo mode reports success without sending. Otherwise a DailyRetryTask carries the given
     * time; false only when it cannot start.
     */
    @Override
    public boolean syncTimeAt(long time) {
        if (ApplicationMC.isDemoMode()) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        try {
            new DailyRetryTask(this, true, calendar).execute();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void onSleepRecords(long recordTime, List list, short slot) {
    }

    /**
     * Asks the band again for a day's sleep details (the sleep screen's day without stage data):
     * the request's duration is the day's start in seconds (eight hours before midnight), and the
     * day after it is asked for. The listener hears the sync's status.
     */
    public void requestData(Timestamped request, final ResultListener listener, Runnable runnable) {
        int start = (int) request.getDuration();
        requestSleepDetails(new SleepQuery(start, start + 24 * 3600), new ResultCallback() {
            @Override
            public void onResult(int status, Object obj) {
                if (listener != null) {
                    listener.onResult(status, obj);
                }
            }
        }, runnable);
    }

    /**
     * The controller is reset and the range registered under the sleep-details type before the
     * request goes out, so the answer is matched to this range.
     */
    public void requestSleepDetails(SleepQuery query, final ResultCallback callback, Runnable runnable) {
        SyncController.getInstance().reset();
        SyncRegistry.register(DataType.SLEEP_DETAILS.getCode(), query.getRange(), 10001);
        requestSleepSync(new ResultCallback() {
            @Override
            public void onResult(int status, Object obj) {
                callback.onResult(status, obj);
            }
        }, runnable);
    }

    /**
     * Waits sleepStartIncluded milliseconds on the calling thread when positive, then returns
     * false. An interrupt is rethrown as a RuntimeException.
     */
    @Override
    public boolean measureHeartRate(int sleepStartIncluded, int sleepEndIncluded, int auto, int timing) {
        if (sleepStartIncluded > 0) {
            try {
                Thread.sleep(sleepStartIncluded);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    @Override
    public void syncGoalNotify(boolean enable, boolean uploadCurrent) {
        int[] intervals_millis = UserPreferences.getInstance(this.manager.context).getGoalNotify().getVibrationPattern();
        if (intervals_millis != null && intervals_millis.length != 0) {
            setNotifyVibration(NotifyType.SPORT_REACH_GOAL.getCode(), intervals_millis, !enable);
            return;
        }
        if (uploadCurrent) {
            onNotifyCleared(NotifyType.SPORT_REACH_GOAL.getCode());
        }
    }

    /**
     * from and to come from the first and last records only, multiplied by 1000. Values are read
     * as unsigned bytes, and only times above 0 with values from 1 to 249 are kept. Readings
     * already stored in that range are skipped, and duplicates within the batch are filtered by
     * addUnique before one insert.
     */
    public void saveHeartRecords(long query_interval_millis, List list) {
        if (query_interval_millis != 0L && list != null && !list.isEmpty()) {
            long from = Math.min(((HeartRecord) list.get(0)).time, ((HeartRecord) list.get(list.size() - 1)).time) * 1000L;
            long to = Math.max(((HeartRecord) list.get(0)).time, ((HeartRecord) list.get(list.size() - 1)).time) * 1000L;
            List existing = from != 0L && to != 0L ? HeartStats.INSTANCE.getRange(from, to) : new ArrayList<>();
            HeartDao heartDao = NotifyDb.getInstance().getHeartDao();
            ArrayList hearts = new ArrayList<>();
            for (HeartRecord record : (List<HeartRecord>) list) {
                int value = record.value & 0xff;
                int time = record.time;
                if (time > 0 && value > 0 && value < 250) {
                    Heart heart = new Heart(time * 1000L, NotifyDb.getSourceId(), value);
                    heart.setSource(2);
                    if (HeartStats.INSTANCE.contains(heart.time, existing)) {
                        continue;
                    }
                    NotifyDb.addUnique(hearts, heart, heartDao);
                }
            }
            NotifyDb.insertAll(hearts, heartDao);
        }
    }

    /**
     * Marks the manager connected, asks for one heart rate after a fresh pairing, and sends the
     * settings to the app when setup is unfinished. It then queues status, time, connected, mode
     * and state tasks, alarm and reminder work, new-pairing settings and finally the data sync. An
     * exception at any step skips the rest.
     */
    public void onConnectionReady() {
        UserPreferences userPreferences = UserPreferences.getInstance(this.manager.context);
        this.manager.connected = true;
        if (justPaired) {
            requestHeartRate(0, 100);
            justPaired = false;
        }
        if (!userPreferences.isConfigured()) {
            Intent intent = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
            intent.putExtra("app", (Parcelable) userPreferences);
            AppUtils.sendIntent(this.manager.context, intent);
        }
        try {
            RequestTask2 task = new ConnectedTask(this);
            queryStatus();
            syncTime();
            task.execute();
            requestStatus();
            refreshStatus();
            // The state check compares the stored table state with the value for 9.
            if (userPreferences.isStateCheck() && ByteTables.getInstance().getState(this.manager.context, false) == ByteTables.stateFor(9)) {
                // The manager's listeners refresh on its connection-state action.
                this.manager.broadcastAction("44bab626-d864-4f39-982f-c458fcd3a854");
            }
            if (ReminderScheduler.getInstance().isDue(userPreferences)) {
                ReminderScheduler.getInstance().run(this.manager.context);
            }
            if (getFeatures().supportsAlarmSync()) {
                syncAlarmsFromBand();
            }
            if (newPairing) {
                syncHeartSettings(true);
                syncHealthSettings();
            }
            syncData(false);
        } catch (Exception e) {
        }
    }

    /**
     * Only one measurement at a time: a second call while one runs returns at once. Both outcomes
     * clear the field and broadcast, with the failure flag set unless a usable value arrived, in
     * which case the value is attached.
     */
    public void measureStress() {
        if (this.stressMeasurer != null) {
            return;
        }
        (this.stressMeasurer = new HeartRateMeasurer(this)).start(new HeartRateMeasurer.Callback() {
            @Override
            public void onFailure() {
                BandSyncManager.setStressMeasurer(BandSyncManager.this, null);
                Intent intent = AppUtils.createIntent("09cbbb05-26fc-45f7-9b90-5d362d8894a1");
                intent.putExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", true);
                AppUtils.sendIntent(BandSyncManager.this.getContext(), intent);
            }

            @Override
            public void onResult(StressRecord measureStressValue) {
                BandSyncManager.setStressMeasurer(BandSyncManager.this, null);
                Intent intent = AppUtils.createIntent("09cbbb05-26fc-45f7-9b90-5d362d8894a1");
                if (measureStressValue != null && !measureStressValue.isUnset()) {
                    intent.putExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", false);
                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", measureStressValue);
                } else {
                    intent.putExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", true);
                }
                AppUtils.sendIntent(BandSyncManager.this.getContext(), intent);
            }
        });
    }

    @Override
    public final void checkFile(String str, ValueCallback callback) {
        TextUtils.isEmpty(str);
    }

    /**
     * High and low alerts are always pushed. An interval from 1 to 60 sets continuous mode from
     * enableAll; any other interval, including 0, turns it off and stops monitoring. Interval 1
     * then follows the continuous preference. Auto measure follows enableAll.
     */
    @Override
    public void syncHeartSettings(boolean enableAll) {
        UserPreferences userPreferences = UserPreferences.getInstance(this.manager.context);
        setHighHeartRateAlert(userPreferences.isHighHeartAlert() ? 1 : 0, userPreferences.getHighHeartLimit());
        setLowHeartRateAlert(userPreferences.isLowHeartAlert() ? 1 : 0, userPreferences.getLowHeartLimit());
        if (userPreferences.getHeartRateInterval() <= 60 && userPreferences.getHeartRateInterval() != 0) {
            setContinuousHeartRate(enableAll ? 1 : 0);
        } else {
            setContinuousHeartRate(0);
            disableHeartRateMonitoring();
        }
        if (userPreferences.getHeartRateInterval() == 1) {
            if (userPreferences.isContinuousHeartRate()) {
                enableHeartRateMonitoring();
            } else {
                disableHeartRateMonitoring();
            }
        }
        if (enableAll) {
            setAutoMeasure(1);
        } else {
            setAutoMeasure(0);
        }
    }

    public void onActivityRecords(Long bandId, List list, short slot) {
    }

    /**
     * Ends a running measurement with a false result; nothing happens when none runs.
     */
    public void cancelStressMeasure() {
        HeartRateMeasurer measurer = this.stressMeasurer;
        if (measurer != null) {
            measurer.finish(false);
        }
    }

    @Override
    public void sendPinCheck() {
        sendPin("123456", false);
    }

    @Override
    public void syncLongSitNotify(boolean enable, boolean uploadCurrent) {
        int[] intervals_millis = UserPreferences.getInstance(this.manager.context).getLongSitNotify().getVibrationPattern();
        if (intervals_millis != null && intervals_millis.length != 0) {
            setNotifyVibration(NotifyType.LONG_SIT.getCode(), intervals_millis, !enable);
            return;
        }
        if (uploadCurrent) {
            onNotifyCleared(NotifyType.LONG_SIT.getCode());
        }
    }

    public void onStressRecords(Long bandId, List list, short slot) {
    }

    /**
     * Clearing lastTick makes isSyncing false at once, and the abort action is broadcast.
     */
    public void abortSync() {
        lastTick = 0L;
        AppUtils.sendAction(this.manager.context, "985865ac-75ec-4b53-878a-14e4ed4d28d2");
    }

    /**
     * Runs a SensorAction; the new sensor id and the fromDevice flag are not passed to it.
     */
    @Override
    public final void setWorkoutSensor(int newWorkoutSensorId, boolean fromDevice) {
        try {
            new SensorAction(this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void syncCallNotify(boolean enable, boolean uploadCurrent) {
        int[] intervals_millis = UserPreferences.getInstance(this.manager.context).getCallNotify().getVibrationPattern();
        if (intervals_millis != null && intervals_millis.length != 0) {
            setNotifyVibration(NotifyType.INCOMING_CALL.getCode(), intervals_millis, !enable);
            return;
        }
        if (uploadCurrent) {
            onNotifyCleared(NotifyType.INCOMING_CALL.getCode());
        }
    }

    public void onSpo2Records(Long bandId, List list, short slot) {
    }

    // The stream of a picked file, null when it cannot be opened.
    public InputStream openUri(Uri uri) {
        try {
            return getContext().getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Music files must be supported, or an error is shown and nothing is sent; their source also
     * becomes the music manager's track. Watchfaces get a fresh versioned id as file info, and
     * other types use the file's own info. The listener reports progress capped at 99 until
     * finished.
     */
    public void uploadFile(Uri uri, FirmwareType firmwareType) {
        FileUploadInfo uploadInfo = new FileUploadInfo(getContext(), uri, firmwareType, false);
        TransferRequest transferRequest = new TransferRequest();
        if (firmwareType == FirmwareType.HUAWEI_music) {
            MusicFile musicFile = new MusicFile(getContext(), false, uri, openUri(uri));
            if (!musicFile.isSupported(false)) {
                DeviceSession.showError(this.manager.getAppContext(), null);
                return;
            }
            getMusicManager().setTrack(musicFile.getSource());
        }
        transferRequest.setFileName(uploadInfo.getFileName());
        if (firmwareType == FirmwareType.HUAWEI_watchface) {
            transferRequest.setFileInfo(this.watchfaceInfo.generateVersionedId());
        } else {
            transferRequest.setFileInfo(uploadInfo.getFileInfo());
        }
        transferRequest.setFileSize(uploadInfo.getFileSize());
        transferRequest.setData(uploadInfo.getData());
        transferRequest.setType(firmwareType.getCode());
        transferRequest.setListener(new FileTransfer.Listener() {
            public final Intent progressIntent = AppUtils.createIntent("2bc128ac-7a29-4a68-aad1-f9684058b77f");

            @Override
            public void onStarted() {
                // The band took the upload terms: the phone is busy sending the file until it ends.
                BandSyncManager.this.manager.setWatchfaceUploading(true);
                this.progressIntent.putExtra("progress", 0);
                AppUtils.sendIntent(BandSyncManager.this.manager.getAppContext(), this.progressIntent);
            }

            @Override
            public void onFinished() {
                BandSyncManager.this.transfer.finish();
                AppUtils.sendAction(BandSyncManager.this.manager.getAppContext(), "d288b5ef-4b71-4432-9c49-ec641bf0c788");
            }

            @Override
            public void onCancel() {
                BandSyncManager.this.transfer.cancel();
            }

            @Override
            public void onProgress(int progress) {
                this.progressIntent.putExtra("progress", Math.min(99, progress));
                AppUtils.sendIntent(BandSyncManager.this.manager.getAppContext(), this.progressIntent);
            }

            @Override
            public void onError(int errorCode) {
                // Codes 140004 and 140009 both map to the no-space text, 140008 to the name-exists
                // text, and any other code to no message.
                String message = errorCode == 140004 ? BandSyncManager.this.manager.context.getString(R.string.watchface_error_nospace)
                        : errorCode == 140008
                        ? BandSyncManager.this.manager.context.getString(R.string.firmware_file_name_already_exists_error)
                        : errorCode == 140009 ? BandSyncManager.this.manager.context.getString(R.string.watchface_error_nospace) : null;
                DeviceSession.showErrorCode(BandSyncManager.this.manager.getAppContext(), errorCode, message);
            }
        });
        this.transfer.setRequest(transferRequest);
        try {
            new UploadTask(this, this.transfer).execute();
        } catch (Exception e) {
            DeviceSession.showError(this.manager.getAppContext(), null);
        }
    }

    /**
     * Elapsed seconds since the workout start are rounded down to a multiple of pauseInterval.
     * Example: 130 s with interval 60 shows 120. An interval of 0 or less shows the full elapsed
     * time.
     */
    @Override
    public void showTimer(int pauseInterval) {
        long currentTimeMillis = System.currentTimeMillis();
        UserPreferences userPreferences = UserPreferences.getInstance(this.manager.getAppContext());
        if (userPreferences != null) {
            int elapsed = (int) (currentTimeMillis - userPreferences.getWorkoutStartTime()) / 1000;
            int remainder = pauseInterval > 0 ? elapsed % pauseInterval : 0;
            BleConnectionManager bleConnectionManager = this.manager;
            bleConnectionManager.sendRequest(TimeMessage.create(bleConnectionManager, bleConnectionManager.context.getString(R.string.timer), elapsed - remainder));
        }
    }

    @Override
    public void syncHeartAlertNotify(boolean enable, boolean uploadCurrent) {
    }

    /**
     * The workout is looked up by its start time in milliseconds; an existing one is updated in
     * place. Swim fields are copied only when swimStyle is above -1. Extra data is stored as
     * base64 of its hex text. Only a new workout is queued for sync and added to importedIds. The
     * start time is returned.
     */
    public long saveWorkout(WorkoutRecord record) {
        UserPreferences.getInstance(getContext());
        Workout workout = NotifyDb.getInstance().getWorkoutDao().get(record.startTime * 1000L);
        boolean zAdd = true;
        if (workout == null) {
            workout = new Workout(WorkoutImporter.fromDeviceType(record.type), record.startTime * 1000L, record.endTime * 1000L, NotifyDb.getSourceId());
        } else {
            zAdd = false;
        }
        workout.calories = record.calories;
        workout.distance = record.distance;
        workout.storedDuration = record.storedDuration;
        workout.activeSeconds = record.activeSeconds;
        workout.getSummary().avgHeartRate = record.avgHeartRate;
        workout.getSummary().hrLevelMax = record.maxHeartRate;
        workout.getSummary().avgPace = record.avgPace;
        workout.getSummary().pace = record.bestPace;
        workout.getSummary().cadenceAvg = record.avgCadence;
        workout.getSummary().stepRate = record.avgStride;
        workout.getSummary().ascent = record.totalAscent;
        workout.getSummary().descent = record.totalDescent;
        workout.getSummary().strokeRate = record.strokeRate;
        workout.getSummary().restTime = record.recoveryTime;
        workout.getSummary().maxAltitude = record.maxAltitude;
        workout.getSummary().hr1Min = record.zone1Duration;
        workout.getSummary().hr1Total = record.zone1Percent;
        workout.getSummary().hr2Min = record.zone2Duration;
        workout.getSummary().hr2Total = record.zone2Percent;
        workout.getSummary().hr3Min = record.zone3Duration;
        workout.getSummary().hr3Total = record.zone3Percent;
        workout.getSummary().hr4Min = record.zone4Duration;
        workout.getSummary().hr4Total = record.zone4Percent;
        workout.getSummary().hr5Min = record.zone5Duration;
        workout.getSummary().hr5Total = record.zone5Percent;
        if (record.swimStyle > -1) {
            workout.getSummary().getSwim().setStyle(record.swimStyle);
            workout.getSummary().getSwim().setPoolLength(record.poolLength);
            workout.getSummary().getSwim().setLaps(record.laps);
            workout.getSummary().getSwim().setStrokes(record.strokes);
            workout.getSummary().getSwim().setSwolf(record.swolf);
            workout.getSummary().getSwim().setStrokeRate(record.strokeRate);
        }
        workout.getSummary().hrRaw = AppUtils.encodeBase64(record.rawData);
        if (record.extraData == null) {
            workout.getSummary().extraInfo = null;
        } else {
            workout.getSummary().extraInfo = AppUtils.encodeBase64(AppUtils.toHex(record.extraData).getBytes(StandardCharsets.UTF_8));
        }
        NotifyDb.getInstance().getWorkoutDao().insert(workout);
        if (zAdd) {
            SyncManager.getInstance().queueSync(workout);
            WorkoutImporter.importedIds.add(Long.valueOf(workout.getStartTime()));
        }
        return workout.getStartTime();
    }

    /**
     * Fields are appended in a fixed order, and the extended block only when the capabilities
     * allow it. An outer tag 129 with the content's byte length is inserted in front, and the body
     * length is half the final hex length. Building happens while holding LOCK; errors are
     * printed, and the callback is not called.
     */
    public void sendLiveWorkout(final WorkoutStatus summary, final ResultCallback callback) {
        synchronized (LOCK) {
            try {
                FrameCodec2 packet = new FrameCodec2(getConnection());
                packet.setCategory(23);
                packet.setSubtype(11);
                StringBuffer stringBuffer = new StringBuffer(16);
                WorkoutPackets.appendStatus(stringBuffer, summary);
                WorkoutPackets.appendType(stringBuffer, summary);
                WorkoutPackets.appendTime(stringBuffer, summary);
                WorkoutPackets.appendDuration(stringBuffer, summary);
                WorkoutPackets.appendDistance(stringBuffer, summary);
                WorkoutPackets.appendSpeed(stringBuffer, summary);
                DeviceCapabilities capabilities = getConnection().getCapabilities();
                if (capabilities != null && capabilities.supportsExtendedData()) {
                    WorkoutPackets.appendExtended(stringBuffer, summary);
                }
                WorkoutPackets.appendHeartRate(stringBuffer, summary);
                StringBuilder sb = new StringBuilder();
                sb.append(HexCodec.byteToHex(129));
                sb.append(HexCodec.intToHex(stringBuffer.length() / 2));
                stringBuffer.insert(0, sb.toString());
                packet.setBodyInt(stringBuffer.length() / 2);
                packet.setPayload(HexCodec.hexToBytes(stringBuffer.toString()));
                queuePacket(packet);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sendPinConfirm() {
        sendPin("123456", true);
    }

    @Override
    public void syncAppNotify(boolean enable, boolean uploadCurrent) {
        int[] intervals_millis = UserPreferences.getInstance(this.manager.context).getAppNotify().getVibrationPattern();
        if (intervals_millis != null && intervals_millis.length != 0) {
            setNotifyVibration(NotifyType.APP_NOTIFY.getCode(), intervals_millis, !enable);
            return;
        }
        if (uploadCurrent) {
            onNotifyCleared(NotifyType.APP_NOTIFY.getCode());
        }
    }

    /**
     * One parameter with id 900100002, whose type carries the given value: 1 for start, 2 for
     * stop, as startFindDevice and stopFindDevice use them.
     */
    public ServiceMessage buildFindDeviceMessage(int alarm) {
        ServiceMessage message = new ServiceMessage();
        message.setModule("hw.unitedevice.finddevice");
        message.setAction("findDevice");
        message.setVersion(1);
        ArrayList arrayList = new ArrayList<>(5);
        ServiceParam param = new ServiceParam();
        param.setId(900100002L);
        param.setType(alarm);
        arrayList.add(param);
        message.setParams(arrayList);
        return message;
    }

    public void onUnsupportedService() {
    }

    /**
     * Tracking and the band's START come before the new loop. The old handler's posts are cleared
     * and the old reporter stopped, so two reporters never send at once. The new reporter's first
     * run comes one second later, through whatever reporter is current at that moment.
     */
    public final void beginWorkout(int sportType) {
        getWorkoutController().startTracking();
        sendWorkoutCommand(sportType, WorkoutCommand.START.code());
        Handler handler = this.workoutHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        LiveReporter reporter = this.liveReporter;
        if (reporter != null) {
            reporter.setStopped(true);
        }
        this.liveReporter = new LiveReporter();
        (this.workoutHandler = new Handler(this.manager.context.getMainLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveReporter current = BandSyncManager.this.liveReporter;
                if (current != null) {
                    current.run();
                }
            }
        }, 1000L);
    }

    @Override
    public void testAppNotify() {
        setNotifyVibration(NotifyType.APP_NOTIFY.getCode(), new int[]{10, 0}, false);
    }

    /**
     * Version and flag are set to 1; the start time is the stored workout start in seconds.
     */
    public final WorkoutStatus buildWorkoutStatus(int sportType, int command) {
        WorkoutStatus status = new WorkoutStatus();
        Integer one = status.version = 1;
        status.sportType = sportType;
        status.status = command;
        status.timestamp = System.currentTimeMillis();
        status.startTime = (int) (UserPreferences.getInstance(getContext()).getWorkoutStartTime() / 1000L);
        status.flag = one;
        return status;
    }

    /**
     * Chains the setup tasks in list order. PairAction is added only for a new pairing, and the
     * extra feature, device settings and preference flag tasks only when supported. Each task
     * waits 2500 ms before the next, QuickTask instances 50 ms. The last task also waits 2500 ms
     * and carries the callback.
     */
    public void runSetup() {
        final UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        List list = new ArrayList<>();
        list.add(new CapabilityTask(this));
        list.add(new ByteTableTask(this));
        list.add(new SyncDateTimeFormat(this));
        if (newPairing) {
            list.add(new PairAction(this));
        }
        list.add(new SettingsTask(this));
        list.add(new FirmwareUpdateTask(this));
        list.add(new RegionTask(this));
        list.add(new GoalTask(this));
        list.add(new ProfileTask(this));
        list.add(new StatusRefreshTask(this));
        list.add(new ReminderTask(this));
        list.add(new TemperatureUnitTask(this));
        list.add(new ContactsTask(this));
        list.add(new ScreenTask(this));
        list.add(new IntervalTask(this, UserPreferences.getInstance(getContext()).getDisplayTimeout()));
        if (this.features.supportsExtraFeatureTask()) {
            list.add(new ExtraFeatureTask(this));
        }
        if (this.features.supportsExtraSettingsTask()) {
            list.add(new DeviceSettingsTask(this));
        }
        list.add(new HeartRateSettingsTask(this));
        list.add(new RequestAction(this, CameraControl.CameraCommand.ENABLE_CAMERA));
        list.add(new DisplayTask(this));
        list.add(new NotificationAction(this));
        list.add(new CheckedAction(this));
        list.add(new VibrationTask(this, true));
        list.add(new SetUserProfile(this));
        list.add(new ToggleAction(this, true));
        if (this.features.supportsOptionalSync()) {
            list.add(new SetPreferenceFlag(this));
        }
        list.add(new DndScheduleTask(this));
        list.add(new NotifyAlarmsTask(this, null));
        list.add(new CompletionTask(this));
        list.add(new CompletionTask(this));
        for (int i2 = 1; i2 < list.size(); i2++) {
            int i3 = i2 - 1;
            ((RequestTask2) list.get(i3)).setDelay(2500);
            if (list.get(i3) instanceof QuickTask) {
                ((RequestTask2) list.get(i3)).setDelay(50);
            }
            ((RequestTask2) list.get(i3)).chainTo((RequestTask2) list.get(i2));
        }
        ((RequestTask2) list.get(list.size() - 1)).setDelay(2500);
        ((RequestTask2) list.get(list.size() - 1)).setCallback(new TaskCallback() {
            @Override
            public void onStart() {
                BandSyncManager.callSendPhoneInfo(BandSyncManager.this);
                if (BandSyncManager.this.getFeatures().supportsFeatures()) {
                    if (userPreferences.isContactSync() && BandSyncManager.this.getFeatures().supportsContactSync() && SyncFeature.find(BandSyncManager.this.featureHub) == null) {
                        new SyncFeature(BandSyncManager.this.featureHub).register();
                    }
                    if (BandSyncManager.this.getFeatures().supportsExtra() && ExtraFeature.find(BandSyncManager.this.featureHub) == null) {
                        new ExtraFeature(BandSyncManager.this.featureHub).register();
                    }
                    if (BandSyncManager.this.getFeatures().supportsQuickReplies() && QuickReplyFeature.find(BandSyncManager.this.featureHub) == null) {
                        new QuickReplyFeature(BandSyncManager.this.featureHub).register();
                    }
                    if (AppFeature.find(BandSyncManager.this.featureHub) == null) {
                        new AppFeature(BandSyncManager.this.featureHub).register();
                    }
                }
                if (BandSyncManager.this.getFeatures().supportsPrimaryExtension() || BandSyncManager.this.getFeatures().supportsPrimaryExtensionAlt()) {
                    BandSyncManager.setPrimaryExtension(BandSyncManager.this, new PrimaryExtension(BandSyncManager.this));
                }
                if (BandSyncManager.this.getFeatures().supportsSecondaryExtension()) {
                    BandSyncManager.setSecondaryExtension(BandSyncManager.this, new SecondaryExtension(BandSyncManager.this));
                }
                if (BandSyncManager.this.getFeatures().supportsStressMonitor()) {
                    BandSyncManager.setStressMonitor(BandSyncManager.this, new StressMonitor(BandSyncManager.this));
                }
            }
        });
        try {
            ((RequestTask2) list.get(0)).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void syncEventNotify(boolean enable, boolean uploadCurrent) {
        int[] intervals_millis = UserPreferences.getInstance(this.manager.context).getEventNotify().getVibrationPattern();
        if (intervals_millis != null && intervals_millis.length != 0) {
            setNotifyVibration(NotifyType.EVENT_REMIND.getCode(), intervals_millis, !enable);
            return;
        }
        if (uploadCurrent) {
            onNotifyCleared(NotifyType.EVENT_REMIND.getCode());
        }
    }

    /**
     * Pending transfers are cancelled and listeners cleared after the base release. The primary
     * extension is dropped, and the keep-alive stopped when one exists.
     */
    @Override
    public void release() {
        super.release();
        this.requestManager.cancelAll();
        this.featureHub.clearListeners();
        this.channelHandler.clearListeners();
        this.primaryExtension = null;
        KeepAlive alive = this.keepAlive;
        if (alive != null) {
            alive.stop();
        }
    }

    @Override
    public boolean setDisplayTimeout(int index) {
        // No table maps a timeout choice to another value here: it is sent as given, as runSetup
        // sends the stored display timeout.
        int value = index;
        try {
            new IntervalTask(this, value).execute();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * When the phone service is a TelephonyManager, its network country is set as UTF-8 hex;
     * otherwise the country is left unset.
     */
    public final void addCountry(PhoneInfo phoneInfo) {
        Object systemService = this.manager.context.getSystemService("phone");
        if (systemService instanceof TelephonyManager) {
            phoneInfo.setCountry(HexCodec.utf8ToHex(((TelephonyManager) systemService).getNetworkCountryIso()));
        }
    }

    /**
     * Auth states 1, 3 and 4 need pairing, and so does state 2 through isWaitingPair; any other
     * state connects with the existing key.
     */
    public boolean needsPairing() {
        byte state = this.connection.getAuthState();
        return state == 1 || state == 3 || state == 4 || isWaitingPair();
    }

    /**
     * BR transport writes through connectHelper, and gives false when there is none. Other
     * transports need a connection and the FE86/FE01 characteristic. true means the write was
     * handed to the manager, not that the band received it; write errors reach only the empty
     * callbacks.
     */
    public boolean writeData(byte[] data) {
        BleConnectionManager bleConnectionManager = this.manager;
        if (getTransport() == DeviceType.BR) {
            BtConnection btConnection = bleConnectionManager.connectHelper;
            if (btConnection == null) {
                return false;
            }
            return btConnection.writeBytes(data, new ErrorCallback() {
                @Override
                public void onFailure(int errorCode, String descr) {
                }
            });
        }
        if (!bleConnectionManager.isConnected()) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = this.manager.findCharacteristic(BleConstants.SERVICE_FE86, BleConstants.SERVICE_FE01);
        if (characteristic == null) {
            return false;
        }
        this.manager.writeCharacteristic(characteristic, data, new app.command.ValueCallback() {
            @Override
            public void onError(int status) {
            }

            @Override
            public void onSuccess(Object obj) {
                c((Void) obj);
            }

            public void c(Void status) {
            }
        });
        return true;
    }

    @Override
    public boolean refreshStatusNow() {
        try {
            new StatusRefreshTask(this).execute();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fixed values: SIM state and network type 0, with an empty operator.
     */
    public final void addSimInfo(PhoneInfo phoneInfo) {
        phoneInfo.setSimState(HexCodec.byteToHex(0));
        phoneInfo.setNetworkType(HexCodec.byteToHex(0));
        phoneInfo.setOperator(HexCodec.utf8ToHex(""));
    }

    /**
     * Only 5 and 6 pass: 6 XOR 2 is 4, and 5 XOR 1 is 4.
     */
    public boolean isPairCode(int i2) {
        return (i2 ^ 2) == 4 || (i2 ^ 1) == 4;
    }

    @Override
    public void requestDeviceStatus() {
        queryStatus();
    }

    @Override
    public void setJustPaired(boolean isPaired) {
        justPaired = isPaired;
    }

    /**
     * Read from SettingsStore under the MAC-prefixed key. When missing or empty, a key from
     * KeyGenerator is stored as hex, so later connections reuse it.
     */
    public void loadSecretKey() {
        SettingsStore store = SettingsStore.instance;
        String key = store.getString(BleConstants.addPrefix0c106b95(UserPreferences.getInstance(getContext()).getMacAddress()));
        this.secretKey = key;
        if (key == null || key.isEmpty()) {
            this.secretKey = AppUtils.toHex(KeyGenerator.generate());
            store.setString(BleConstants.addPrefix0c106b95(UserPreferences.getInstance(getContext()).getMacAddress()), this.secretKey);
        }
    }

    public boolean isWaitingPair() {
        return this.connection.getAuthState() == 2;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void syncMusic(byte music) {
        try {
            new MusicStateTask(this).execute();
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the last band packet of a kind whose handler the first commit does not hold: the
     * category 15/4 activity packets (activityCollector) and the category 52/1 data answers
     * (getDataSync; their router is app.bridge's, not yet in the build). Each is logged.
     */
    public static class PacketKeeper {
        public app.protocol.FrameCodec2 last;

        public void collect(app.protocol.FrameCodec2 packet) {
            last = packet;
            android.util.Log.w("BandSyncManager", "packet kept, no handler: " + packet.category + "/" + packet.subtype);
        }

        public void handleResponse(app.protocol.FrameCodec2 packet) {
            collect(packet);
        }
    }

    public final PacketKeeper activityCollector = new PacketKeeper();
    public final PacketKeeper dataSync = new PacketKeeper();

    public PacketKeeper getDataSync() {
        return dataSync;
    }

    /**
     * The band's music list reload. Its controller (app.protocol.SyncController2) is not in the
     * build: its requests are not in the first commit, so starting it logs and sends nothing.
     */
    public MusicListSync getSyncTask() {
        return new MusicListSync();
    }

    public static class MusicListSync {
        public void start() {
            android.util.Log.w("BandSyncManager", "music list reload not sent: its requests are unknown");
        }
    }

    /**
     * Read from SettingsStore under its prefixed key. When missing, "FF:FF:FF" plus three random
     * octets (0 to 254) is built, upper-cased and stored. Example: FF:FF:FF:0A:3C:7E.
     */
    public void loadMacAddress() {
        String stored = SettingsStore.instance.getString(BleConstants.addPrefix38cb2463(UserPreferences.getInstance(getContext()).getMacAddress()));
        this.macAddress = stored;
        if (stored == null || stored.isEmpty()) {
            StringBuilder sb = new StringBuilder("FF:FF:FF");
            Random random = new Random();
            for (int i2 = 0; i2 < 3; i2++) {
                sb.append(String.format(":%02x", Integer.valueOf(random.nextInt(255))));
            }
            this.macAddress = sb.toString().toUpperCase();
            SettingsStore.instance.setString(BleConstants.addPrefix38cb2463(UserPreferences.getInstance(getContext()).getMacAddress()), this.macAddress);
        }
    }

    /**
     * The band's reply goes to the sink with the given result code; without a sink it is dropped.
     */
    public void sendFileResult(byte[] deviceResponse, int fileResultCode) {
        Response response = new Response();
        response.setData(deviceResponse);
        ResponseSink sink = this.responseSink;
        if (sink != null) {
            sink.deliver(response, fileResultCode);
        }
    }

    /**
     * Broadcasts the disconnect intent with the flag set to false.
     */
    @Override
    public final void notifyDisconnected() {
        Intent intent = AppUtils.createIntent("0ab699f6-7ae8-41d0-ac80-c0fd8e90e42d");
        intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", false);
        AppUtils.sendIntent(this.manager.context, intent);
    }

    @Override
    public void reportStatus() {
        this.statusReporter.sendStatus();
    }

    /**
     * The key comes from SettingsStore first, then from the preferences. When both are empty, a
     * new key is generated and the main service is messaged. Either way its decoded bytes become
     * the connection's buffer, which pairWithKey checks before the handshake.
     */
    public void loadAuthKey() {
        UserPreferences userPreferences = UserPreferences.getInstance(this.manager.context);
        String authKey = SettingsStore.instance.getString("authkey");
        if (authKey == null || authKey.isEmpty()) {
            authKey = userPreferences.getAuthKey();
        }
        if (authKey == null || authKey.isEmpty()) {
            authKey = AppUtils.toHex(KeyGenerator.generate());
            Intent intent = AppUtils.createIntent(Constants.SERVICE_ACTION);
            intent.putExtra("type", "f3261a6d-f06a-4efa-b922-88ff0f469392");
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.getAuthKey());
            BaseService.sendToMain(this.manager.getAppContext(), intent);
        }
        this.connection.setBuffer(AppUtils.fromHex(authKey));
    }

    /**
     * Every buffer reaches the sink with status 0 and code 0; with no sink it is dropped.
     */
    public void forwardResponse(byte[] deviceResponse) {
        Response response = new Response();
        response.setData(deviceResponse);
        response.setStatus(0);
        ResponseSink sink = this.responseSink;
        if (sink == null) {
            return;
        }
        sink.deliver(response, 0);
    }

    /**
     * Error 2014 drops connectHelper, so BR writes fail until a new one is set. Any error clears
     * the connected and connecting flags after the listener hears the code. Close clears only the
     * connecting flag.
     */
    @Override
    public ClientListener createClientListener(final CompletionListener listener) {
        return new ClientListener() {
            @Override
            public void onReady() {
                listener.onComplete();
            }

            @Override
            public void onError3(int errorCode, String message) {
                if (errorCode == 2014) {
                    BandSyncManager.this.manager.connectHelper = null;
                }
                listener.onError(errorCode);
                BleConnectionManager bleConnectionManager = BandSyncManager.this.manager;
                bleConnectionManager.connected = false;
                bleConnectionManager.connecting = false;
            }

            @Override
            public void onClose() {
                BandSyncManager.this.manager.connecting = false;
            }
        };
    }

    @Override
    public void queryDeviceState() {
        try {
            new DeviceQueryTask(this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two entries: tag 1 carries the mode, and tag 2 carries the interval, each with length 1. The
     * packet is category 25, subtype 1. Example: disableHeartRateMonitoring passes interval 1 with
     * mode 2.
     */
    public void setHeartRateMonitoring(int hr_measure_interval_1_90, int continuous_hr_measurs, ResultCallback callback) {
        FrameCodec2 packet = new FrameCodec2(getConnection());
        packet.setCategory(25);
        packet.setSubtype(1);
        String modeValue = HexCodec.byteToHex(continuous_hr_measurs);
        String modeLength = HexCodec.intToHex(1);
        String modeTag = HexCodec.byteToHex(1);
        StringBuilder sb = new StringBuilder(16);
        sb.append(modeTag);
        sb.append(modeLength);
        sb.append(modeValue);
        String intervalTag = HexCodec.byteToHex(2);
        String intervalLength = HexCodec.intToHex(1);
        String intervalValue = HexCodec.byteToHex(hr_measure_interval_1_90);
        sb.append(intervalTag);
        sb.append(intervalLength);
        sb.append(intervalValue);
        packet.setBodyInt(sb.length() / 2);
        packet.setPayload(HexCodec.hexToBytes(sb.toString()));
        queuePacket(packet);
    }

    /**
     * The first record is removed from the list and passed to a DetailTask with the rest, so the
     * list shrinks as the walk advances. A failure to start reports an ActionFailure to the
     * callback. An empty list ends the workout sync.
     */
    public void syncDetails(List list, TaskCallback callback) {
        if (!list.isEmpty()) {
            RequestTask2 task = new DetailTask(this, (DetailRecord) list.remove(0), list);
            task.setCallback(callback);
            try {
                task.execute();
            } catch (Exception e) {
                callback.onError(new ActionFailure("c0095767-932d-4fd3-b853-4a0be060c580", e));
            }
            return;
        }
        onWorkoutSyncDone();
    }

    /**
     * The flags and interval are not read; it records that monitoring started and enables it with
     * interval 1, mode 1.
     */
    @Override
    public void startHeartMonitoring(boolean z, boolean z2, boolean z3, int i2) {
        this.heartMonitoringStarted = true;
        enableHeartRateMonitoring();
    }

    @Override
    public void syncHeartAssist() {
        setHeartAssist(UserPreferences.getInstance(this.manager.context).isContinuousHeartRate() ? 1 : 0);
    }

    /**
     * A raw transfer that needs a reply. The reply's module, action, method, version, status and
     * data are routed to featureHub.onFeatureMessage, and errors go to the base listener.
     */
    public void sendServiceRequest(String service, byte serviceId, byte commandId, int type, String module, String action, String method, String version) {
        TransferManager.TransferTask request = TransferManager.TransferTask.createUnknown(service, new TransferManager.TransferListener() {
            @Override
            public void onStart(TransferManager.TransferTask response) {
                BandSyncManager.this.featureHub.onFeatureMessage(response.getModule(), response.getAction(), response.getMethod(), response.getVersion(), response.getStatus(), response.getData());
            }

            @Override
            public void onError(TransferManager.TransferException error) {
                super.onError(error);
            }
        });
        request.setRaw(true);
        request.setServiceId(serviceId);
        request.setCommandId(commandId);
        request.setType(type);
        request.setModule(module);
        request.setAction(action);
        request.setMethod(method);
        request.setVersion(version);
        request.setNeedsResponse(true);
        this.requestManager.enqueue(request, false);
    }

    /**
     * time is the app's sport type, converted to the band's type before the status is built. Every
     * command is sent through sendWorkoutStatus, and true is returned whatever happens.
     */
    public boolean sendWorkoutCommand(int time, int cmd) {
        WorkoutStatus status = buildWorkoutStatus(WorkoutImporter.toDeviceType(time), cmd);
        if (cmd != 1 && cmd != 3) {
            sendWorkoutStatus(status, new ResultCallback() {
                @Override
                public void onResult(int status, Object response) {
                }
            });
        } else {
            sendWorkoutStatus(status, new ResultCallback() {
                @Override
                public void onResult(int status, Object response) {
                }
            });
        }
        return true;
    }

    @Override
    public void enableHeartRateMonitoring() {
        setHeartRateMonitoring(1, 1, null);
    }

    @Override
    public void setCurrentType(int type) {
    }

    /**
     * Asks for the sleep-details type with two retries. Any non-zero status reaches the callback
     * as -1. Example: status 3 gives -1, and 0 stays 0.
     */
    public void requestSleepSync(final ResultCallback callback, Runnable runnable) {
        LinkedList linkedList = new LinkedList<>();
        ValueHolder entry = new ValueHolder();
        entry.setValue(DataType.SLEEP_DETAILS.getCode());
        linkedList.add(entry);
        CommandBatch dataRequest = new CommandBatch();
        dataRequest.setRetryCount(2);
        dataRequest.setPending(linkedList);
        CommandQueue.getInstance().submit("b6da8344f62d", dataRequest, new ResultListener() {
            @Override
            public void onResult(int status, Object object) {
                int result = status != 0 ? -1 : status;
                callback.onResult(result, object);
            }
        }, runnable);
    }
}
