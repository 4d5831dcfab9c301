package app.lookup3;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.command.ClientListener;
import app.command.CompletionListener;
import app.command.ResultCallback2;
import app.plugin.AppUtils;
import app.tables3.IndexQuery;
import app.tables3.WrapperAction;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.modelX.WorkoutCurrent;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import java.util.List;
import java.util.concurrent.Future;

import reminders.ReminderItem;

/**
 * What BleConnectionManager drives for the connected device, whatever its protocol: the band's
 * session or the watch's (WatchSyncHandler). The manager keeps one in its mode field, hands it the
 * connection events (onServicesReady, onConnected, notifyDisconnected, resetState) and passes the user's
 * requests on to it; each protocol writes these for its own device. An operation a device does
 * not offer keeps the default here: nothing is done, and a boolean answer is false (not done).
 */
public abstract class DeviceSession {
    public final BleConnectionManager manager;
    /** The workout running on the device, null when none runs. */
    public WorkoutCurrent workout;
    /** Set while a heart rate monitoring the session started is running. */
    public boolean heartMonitorActive;
    /** Set when the device must get its settings again on the next connection. */
    public boolean needsResync;
    /** Time of the last finished sync; 0 after a disconnect. */
    public long lastSyncTime;
    /** Time of the last tick; 0 once a sync has stored the device's data. */
    public long lastTick;
    public LocationTracker locationTracker;

    public DeviceSession(BleConnectionManager manager) {
        this.manager = manager;
    }

    public Context getContext() {
        return this.manager.getAppContext();
    }

    /**
     * Called on the manager's periodic tick while connected.
     */
    public void onTick() {
        this.lastTick = System.currentTimeMillis();
    }

    /**
     * Drops the state of the last connection; a protocol releases its own handlers after this.
     */
    public void release() {
        this.workout = null;
        this.heartMonitorActive = false;
        this.lastSyncTime = 0L;
    }

    /**
     * Shows a connection state text (hidden texts are read through AppUtils.decode).
     */
    public static void notifyState(Context context, String text) {
        showToast(context, AppUtils.decode(text));
    }

    /**
     * Shows a message to the user about a transfer on the given channel.
     */
    public static void notifyUser(Object transport, String message) {
        showToast(BleConnectionManager.getInstance().getAppContext(), message);
    }

    /**
     * Shows an error of an upload or install; a null text shows the general failure.
     */
    public static void showError(Context context, String text) {
        showToast(context, text == null ? context.getString(R.string.failed) : AppUtils.decode(text));
    }

    /**
     * Shows an error the device answered with its code; a null message shows the code alone.
     */
    public static void showErrorCode(Context context, int code, String message) {
        String error = context.getString(R.string.failed) + " " + code;
        showToast(context, TextUtils.isEmpty(message) ? error : error + ": " + message);
    }

    private static void showToast(final Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    // Connection events, called by BleConnectionManager.

    public abstract void onServicesReady();

    public void onConnected() {
    }

    public abstract void notifyDisconnected();

    public void onConnected(boolean reconnecting, boolean silent) {
    }

    public abstract void resetState();

    public void resetCounters(boolean all) {
    }

    public void destroy() {
    }

    public abstract ClientListener createClientListener(CompletionListener listener);

    // Requests.

    public abstract boolean send(WrapperAction request);

    public void vibratePattern(int[] command, Future future) {
    }

    public boolean writeParam(int param, int value) {
        return false;
    }

    public boolean supportsMode(int mode) {
        return false;
    }

    public boolean setAlarm(AlarmRecord alarm) {
        return false;
    }

    public boolean addReminder(Reminder reminder) {
        return false;
    }

    public boolean sendEventReminder(Reminder reminder) {
        return false;
    }

    public void setNotifyVibration(int type, int[] pattern, boolean repeat) {
    }

    public void vibrate(int type, int on, int off, int repeat) {
    }

    public void startFindDevice() {
    }

    public void prepareNotify() {
    }

    public void finishNotify(boolean sent, boolean vibrate) {
    }

    public void finishCall(boolean sent, boolean vibrate) {
    }

    public void sendBytes(byte[] data, Uri uri, DelayedSendTask callback) {
    }

    public boolean runWithCallback(Uri uri, DelayedRetryTask callback) {
        return false;
    }

    public void sendData(String name, String iv, byte[] key, ResultCallback2 callback) {
    }

    // Measurements and workouts.

    public void startMeasurement(boolean check) {
    }

    public void stopHeartMonitor() {
    }

    public void startWorkout() {
    }

    public void stopWorkout() {
    }

    public void finishWorkout(boolean save, boolean notify) {
    }

    public void syncWorkoutState(boolean running, boolean notify) {
    }

    public void updateDistance(int zoneTarget, boolean live, int distanceMeters) {
    }

    public void pauseWorkout() {
    }

    public void resumeWorkout() {
    }

    public void startWorkoutSync(boolean force) {
    }

    public void startHeartMonitoring(boolean test, boolean ignoreMode, boolean optimize, int retry) {
    }

    public void setHeartRateMonitoring(boolean enabled) {
    }

    public void stopMonitor() {
    }

    public void setUpdateInterval(int interval) {
    }

    public void startSensors() {
    }

    public void stopSensors() {
    }

    public void startTracking() {
    }

    public void stopTracking() {
    }

    // The service's commands (BaseService and its tasks).

    public void connect() {
    }

    public void disconnect() {
    }

    public void checkConnection() {
    }

    public void runConnectedAction() {
    }

    public void checkState() {
    }

    public void requestState(int type, boolean force) {
    }

    public void poll() {
    }

    public void flush() {
    }

    public void stop() {
    }

    public void shutdown() {
    }

    public void onServiceStop() {
    }

    public void refresh() {
    }

    public void refreshSleep() {
    }

    public void onSettingsChanged() {
    }

    public boolean syncTime() {
        return false;
    }

    public void syncData(boolean manual) {
    }

    public void sync() {
    }

    public boolean isSyncing() {
        return false;
    }

    public void resetSync() {
    }

    public void setSyncStart(long time) {
    }

    public void startSync(boolean manual, boolean silent, boolean full, int type) {
    }

    public void handleType(int type) {
    }

    public void handleCommand(Parcelable command) {
    }

    public void checkFile(String query, ValueCallback callback) {
    }

    public void requestCall(String number, ValueCallback callback) {
    }

    /**
     * Takes a text notification off the band by the number it was shown under (MessageAction.id),
     * before a call takes the screen. Band sessions that can do so override it.
     */
    public void cancelNotification(int id, boolean beforeCall) {
    }

    public void alert(IndexQuery[] patterns) {
    }

    public void syncCallNotify(boolean enable, boolean uploadCurrent) {
    }

    public void syncAppNotify(boolean enable, boolean uploadCurrent) {
    }

    public void syncEventNotify(boolean enable, boolean uploadCurrent) {
    }

    public void syncAlarmNotify(boolean enable, boolean uploadCurrent) {
    }

    public void syncGoalNotify(boolean enable, boolean uploadCurrent) {
    }

    public void syncLongSitNotify(boolean enable, boolean uploadCurrent) {
    }

    public void sendReminders(ReminderItem[] reminders) {
    }

    public WrapperAction createAction(ReminderItem reminder) {
        return null;
    }

    public void clearQueue(List pending) {
    }

    public void clear(Runnable after) {
    }

    public void cancel() {
    }

    public void finish() {
    }

    public void resume() {
    }

    public void close() {
    }

    public void setLocation(byte location) {
    }

    public void setBrightness(int level) {
    }

    public void updateDisplay(boolean force, boolean silent) {
    }

    public void showTimer(int duration) {
    }

    public void sendMessage(boolean init, int lastState, int state, String title, String artist, String album, long duration, long position) {
    }

    // Pictures, screen and files.

    public void startSession() {
    }

    public void stopSession() {
    }

    public void setStreaming(boolean streaming) {
    }

    public void stopProjection() {
    }

    public boolean sendNavImage(Uri uri, Runnable after) {
        return false;
    }

    public void hidePicture() {
    }

    public boolean sendNotificationImage(byte[] data, Uri uri, Runnable after) {
        return false;
    }

    public void installWatchface(Uri firmware, Uri resources, boolean verify, ValueCallback callback) {
    }

    public void installApp(Uri uri) {
    }

    public void uploadFirmware(Uri uri, boolean force) {
    }

    // Profiles.

    public void saveProfile() {
    }

    public void resetProfile() {
    }

    public void applyProfile() {
    }
}
