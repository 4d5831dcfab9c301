/*
 * Declares the operations a band session offers, with no behavior of its own: the implementing
 * session decides what each call does, in what order calls may come, on which thread they run and
 * what each boolean result means. Callers see only these signatures. Shared types such as
 * BandEvent, NotificationInfo, Reminder and the callbacks tie it to the event, notification and
 * command parts of the app. A change to any signature must be matched in every implementing
 * session.
 */
package app.device;

import android.net.Uri;

import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import java.util.List;

import app.command.ResultCallback2;
import app.event.BandEvent;
import app.notification.NotificationInfo;
import app.tables3.WrapperAction;

/**
 * The operations a band session offers beyond DeviceSession's: status and settings syncs,
 * heart rate, find device, pins, events and the band's own data.
 */
public interface DeviceCommands {
    void disableHeartRateMonitoring();

    boolean requestHeartRate(int first, int last);

    void refreshWeather();

    void stopFindDevice();

    void onConnected(boolean reconnecting, boolean silent);

    void clearErrors();

    void stopSync();

    boolean cancelDelayed();

    void syncHealthSettings();

    void runAfterSync(Runnable runnable);

    void onMessage(Object obj);

    void syncBasicSettings();

    void clearQueue();

    void showNotification(NotificationInfo notificationInfo);

    void onContactsChanged(List list);

    void setNavPreview(Uri navImagePreviewUri);

    void installApp(String uri, ValueCallback callback);

    void requestStatus();

    boolean queryStatus();

    void syncAlarmsFromBand();

    void init();

    void syncAlarms();

    void clearNotify(int type);

    void resetSyncTime();

    boolean launchApp();

    boolean removeReminder(Reminder reminder);

    void setDeviceName(String name);

    void sendSecureData(String name, byte[] iv, byte[] key, ResultCallback2 listener);

    void onDataReceived(byte[] bytes);

    void deleteItem(int id);

    void onWorkoutProgress(int speed, boolean autopsueSet, int workoutType);

    void syncWorkoutGps(boolean disable, boolean uploadCurrent);

    WrapperAction handleEvent(BandEvent stringEvent);

    void syncQuickReplies();

    void enableCamera();

    void setSleepMode(boolean enable);

    void handleEvents(BandEvent[] events);

    void onBond();

    boolean syncTimeAt(long time);

    boolean measureHeartRate(int sleepStartIncluded, int sleepEndIncluded, int auto, int timing);

    void syncHeartSettings(boolean enableAll);

    void sendPinCheck();

    void setWorkoutSensor(int newWorkoutSensorId, boolean fromDevice);

    void syncHeartAlertNotify(boolean enable, boolean uploadCurrent);

    void sendPinConfirm();

    void testAppNotify();

    boolean setDisplayTimeout(int index);

    boolean refreshStatusNow();

    void requestDeviceStatus();

    void setJustPaired(boolean isPaired);

    boolean isAvailable();

    void syncMusic(byte music);

    void reportStatus();

    void queryDeviceState();

    void syncHeartAssist();

    void enableHeartRateMonitoring();

    void setCurrentType(int type);
}
