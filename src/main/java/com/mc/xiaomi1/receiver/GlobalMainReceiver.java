/*
 * Receives broadcasts and either applies a partial update to the shared UserPreferences singleton
 * or forwards a workout save request. For the service action, the string "type" extra picks one
 * branch of a long if-else chain. Each branch reads its own extras and writes them into the
 * preferences, alarm records, a timer reminder or the profile store, and some branches broadcast a
 * follow-up action. Unless a branch returns early, the preferences are then saved unless
 * "skipSave" is true, and an optional follow-up action named in the intent is broadcast. For the
 * workout save action, a check result gates whether a save intent carrying a file number is sent
 * on.
 */
package com.mc.xiaomi1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.widget.Toast;

import app.tables4.ByteTables;
import app.config2.Constants;
import app.plugin.AppUtils;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.bluetooth.devices.DeviceInfo;
import com.xiaomi.helper.AlarmHelper;
import com.mc.xiaomi1.modelXHelper.ProfileStore;
import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.NameEntry;
import com.mc.xiaomi1.model.SwitchState;
import com.mc.xiaomi1.model.TimerReminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.Watchface;

import java.util.ArrayList;

/** Handles partial preference saves and workout save requests sent by broadcast. */
public class GlobalMainReceiver extends BroadcastReceiver {

    public static final String TAG = "GlobalMainReceiver";

    /**
     * Every early return in the service branch skips both the save and the optional follow-up
     * action at the end of that branch, so the order of the checks decides what gets persisted.
     */
    @Override
    public void onReceive(final Context activityContext, final Intent intent)
    {
        // Intents that AppUtils.shouldIgnore rejects end handling before the action is even read.
        if (AppUtils.shouldIgnore(intent)) {
            return;
        }
        // A null action matches neither branch below, so such an intent is dropped without effect.
        if (intent.getAction() != null)
        {
            if (intent.getAction().equals(Constants.SERVICE_ACTION))
            {
                UserPreferences s = null;
                // A missing type becomes the empty string, so the equals checks cannot throw and
                // no branch matches; the preferences are then just saved and the follow-up action
                // sent.
                String type = intent.getStringExtra("type");
                if (type == null) type = "";
                // While ApplicationMC.D is set, the update is only logged and dropped, so nothing
                // is changed, saved or broadcast.
                if (ApplicationMC.D)
                {
                    AppUtils.logDebug(activityContext, TAG, ".global2SavePreferencesPartial - ignoreSaveGlobal");
                    return;
                }
                s = UserPreferences.getInstance(activityContext);
                // Without a preferences instance there is nothing to update, so the broadcast is
                // ignored.
                if (s == null) return;

                // Read before the branches because the alarm-field branch uses it to return before
                // its broadcast, and the end of the method uses it to skip the save.
                boolean skipSave = intent.getBooleanExtra("skipSave", false);

                if (type.equals("f4f2346c-4b8b-430b-8bec-97b2f33ec461"))
                {
                    // nothing to update for this type, only save and notify below
                } else
                if (type.equals("40f4391f-1ad5-43e5-95e1-73dab50462ca"))
                {
                    s.getWakeUpAlarm().setEnabled(intent.getBooleanExtra("wakeUpEnabled", false));
                } else
                if (type.equals("fb0380e9-fe4f-4ac3-9f16-62761fa4ecae"))
                {
                    s.setPhoneLostMinutes(intent.getIntExtra("phoneLostMinutes",0));
                } else
                if (type.equals("ac297f5f-7359-43e3-8205-a31e789edccf"))
                {
                    // The reminder is looked up by its string id in the reminders map of the same
                    // preferences singleton; a missing parcel or an unknown id ends handling
                    // without saving.
                    String index = intent.getStringExtra("reminderId");
                    Reminder g = intent.getParcelableExtra("reminder");
                    if (g == null) return;
                    Reminder ContactEntry = UserPreferences.getInstance(activityContext).getReminders().get(index);
                    if (ContactEntry == null)  return;

                    // The incoming reminder is copied into the stored one through a Parcel:
                    // written, rewound to position 0, then read back, so the object already held
                    // in the map is updated in place. Without the rewind the read would start at
                    // the end of the written data.
                    Parcel p = Parcel.obtain();
                    g.writeToParcel(p, 0);
                    p.setDataPosition(0);
                    ContactEntry.readFromParcel(p);

                } else
                if (type.equals("d8b44e37-a459-42fe-b4f1-be962daaffae"))
                {
                    s.setNextAlarm(intent.getLongExtra("nextAlarm", 0));
                    s.setLastMeasureStart(intent.getLongExtra("lastMeasureStart", 0));
                } else
                if (type.equals("cd20329b-c0ac-44ad-927d-e8375bf8c77b"))
                {
                    s.setPowerNap(intent.getBooleanExtra("powerNap", false));
                    s.setMode(intent.getIntExtra("mode", 0));
                    // Turning power nap off also resets its start time to 0, so no old start time
                    // stays stored with the nap disabled.
                    if (!s.isPowerNap()) s.setLastPowerNapStart(0);
                } else
                if (type.equals("fcebf174-ca5e-40a2-8e96-f6c945afe4cf"))
                {
                    s.setLastMeasureStart(intent.getLongExtra("lastMeasureStart",0));
                } else
                if (type.equals("772c4923-1234-48a3-8d59-0330163da0ec"))
                {
                    // The timer is fetched by index, and a missing timerID selects index 0; a
                    // missing disabled extra disables the timer because its default is true.
                    TimerReminder timerReminder = TimerReminder.fromIndex(activityContext, intent.getIntExtra("timerID", 0));
                    timerReminder.setExpiryMillis(intent.getLongExtra("nextTime", 0));
                    timerReminder.setDisabled(intent.getBooleanExtra("disabled",true));

                } else
                if (type.equals("6cd0b0a0-a6bb-40eb-9a30-a413682be14c"))
                {
                    s.setMode(intent.getIntExtra("mode",0));
                    // After the mode is set, a fixed action is broadcast before the save at the
                    // end of the method.
                    AppUtils.sendAction(activityContext, "6ac89796-deec-4c45-8cce-0bdbc55e86fe");
                } else
                if (type.equals("136ec910-99f1-476f-b30f-faf588e490f4"))
                {
                    s.setEnabledMode(intent.getBooleanExtra("mode",false));
                } else
                if (type.equals("71e2d48f-5553-4705-a234-4b2936dbd473"))
                {
                    // Every extra in this branch uses -1 as a "not sent" marker, so only fields
                    // present in the intent overwrite the alarm record, and a real value of -1 can
                    // never be written. Example: an intent with alarmNumber 2 and enabled 1 only
                    // enables alarm 2 and leaves its ring, snooze, dismissed and ringed times
                    // untouched.
                    long nextAlarmSetWrote = intent.getLongExtra("nextAlarmSetWrote", -1);
                    long lastAlarmRunned = intent.getLongExtra("lastAlarmRunned", -1);

                    long nextAlarmSet = intent.getLongExtra("nextAlarmSet", -1);
                    byte alarmNumber = intent.getByteExtra("alarmNumber", (byte)-1);
                    int enabled = intent.getIntExtra("enabled",-1);
                    int alarmId = intent.getIntExtra("alarmId",-1);
                    // Without an alarm number nothing is changed here and the method falls through
                    // to the normal save.
                    if (alarmNumber != -1)
                    {
                        AlarmRecord a1 = AlarmHelper.getInstance().getAlarmByType(s, alarmNumber);
                        // enabled works as a tri-state int: 1 enables, -1 leaves the flag alone,
                        // and any other value disables.
                        if (enabled != -1)  a1.setEnabled(enabled == 1);
                        if (nextAlarmSet != -1) a1.setNextRingMillis(nextAlarmSet);
                        if (nextAlarmSetWrote != -1) a1.setSnoozeUntilMillis(nextAlarmSetWrote);
                        long nextSmartAlarmNextCheckSaved = intent.getLongExtra("nextSmartAlarmNextCheckSaved",-1);
                        if (nextSmartAlarmNextCheckSaved != -1) a1.setDismissedMillis(nextSmartAlarmNextCheckSaved);
                        if (lastAlarmRunned != -1)a1.setRingedMillis(lastAlarmRunned);
                        if (alarmId != -1) a1.setPosition(alarmId);
                        // hasExtra is needed here because a boolean has no spare value to act as a
                        // "not sent" marker.
                        if (intent.hasExtra("alarmIdSet")) a1.setCompleted(intent.getBooleanExtra("alarmIdSet",false));
                        // With skipSave set the method returns before the alarm action is
                        // broadcast, which also skips the optional follow-up action at the end.
                        if (skipSave) return;
                        AppUtils.sendAction(activityContext, "48d27c2f-e3df-4f54-9386-1cef69bb0d9f");
                    }
                } else
                if (type.equals("7fc0b3c9-ee56-4c27-8a4f-94e813f0caf9"))
                {
                    byte alarmNumber = intent.getByteExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", (byte)-1);
                    // A missing position defaults to 0 here, not -1 as in the branch above, so
                    // whenever an alarm number is given the position is overwritten and the alarm
                    // marked completed.
                    int alarmId = intent.getIntExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971",0);
                    if (alarmNumber != -1) {
                        AlarmRecord a2 =
                                AlarmHelper.getInstance().getAlarmByType(s, alarmNumber);
                        a2.position = alarmId;
                        a2.setCompleted(true);
                    }
                } else
                if (type.equals("505831bc-7474-4204-8ca4-f88ad6fe5a6b"))
                {
                    // Only values of 0 or more are stored; the -1 default marks an absent extra.
                    int calibration = intent.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", -1);
                    if (calibration > -1) s.setCalibrationMode(calibration);
                } else
                if (type.equals("eeb0dcec-8aeb-45cf-87be-efc7380dfc02"))
                {
                    s.setSleepTracking(intent.getBooleanExtra("enabled", false));
                } else
                if (type.equals("8bb23858-ab39-4030-9c2b-d0a7ca55e1b3"))
                {
                    s.setBluetoothLe(intent.getBooleanExtra("enabled", false));
                } else
                if (type.equals("820de00a-44ae-4b18-8762-4ff513bf1a1c"))
                {
                    // The vibrate window is written only when a mode was sent, and start and end
                    // then fall back to 0 when absent.
                    int mode = intent.getIntExtra("mode",-1);
                    int start = intent.getIntExtra("start", 0);
                    int end = intent.getIntExtra("end",0);
                    if (mode > -1)
                    {
                        s.setCustomVibrateMode(mode);
                        s.setCustomVibrateStart(start);
                        s.setCustomVibrateEnd(end);
                    }
                } else
                if (type.equals("8c4e01cd-55c5-48ad-b5ac-6e23e34d6f29"))
                {
                    // Unlike the first vibrate pattern, start and end are each kept unless sent,
                    // so an intent with only a mode changes just the mode.
                    int mode = intent.getIntExtra("mode",-1);
                    int start = intent.getIntExtra("start", -1);
                    int end = intent.getIntExtra("end",-1);
                    if (mode > -1)
                    {
                        s.setCustomVibrate2Mode(mode);
                        if (start > -1) s.setCustomVibrate2Start(start);
                        if (end > -1) s.setCustomVibrate2End(end);
                    }
                } else
                if (type.equals("0d913b42-b769-4847-87e4-5b35106c416d"))
                {
                    s.setCallAlert(intent.getBooleanExtra("miband2Wrist",false));
                } else
                if (type.equals("6ae90996-f0d7-489a-a467-ae405e03c20f")) {
                    // The same value goes to both the sleeping-time setting and its flag, so the
                    // two always end equal after this branch.
                    boolean isSleepingTime = intent.getBooleanExtra("sleepingTime", false);
                    s.setSleepingTime(isSleepingTime);
                    s.setSleepingTimeFlag(isSleepingTime);
                } else
                if (type.equals("4d0bc01f-47a8-46be-a013-69f8fc861042")) {
                    // Pause state, last pause time and total paused seconds are copied into the
                    // workout state, then a fixed action is broadcast before the save.
                    boolean workoutPause = intent.getBooleanExtra("pause", false);
                    long workoutPauseLast = intent.getLongExtra("workoutPauseLast",0);
                    int workoutPauseTotalSeconds = intent.getIntExtra("totalSeconds",0);
                    s.getWorkoutState().setOngoing(workoutPause);
                    s.getWorkoutState().setElapsedBase(workoutPauseLast);
                    s.getWorkoutState().setAccumulatedSeconds(workoutPauseTotalSeconds);
                    AppUtils.sendAction(activityContext, "8956ca32-8f67-4d8c-b035-deeaed5a911a");
                } else
                if (type.equals("c6690686-87ed-410c-8834-76546709b8a5")) {
                    String deviceName = intent.getStringExtra("deviceName");
                    // A null or empty name is ignored, so the stored name is never blanked by this
                    // branch.
                    if (deviceName != null && !deviceName.isEmpty()) s.setName(deviceName, false);
                } else
                if (type.equals("f621a1f8-a5aa-4d35-a826-fdb32e1cc45c")) {
                    // -2 is the absent marker here, so -1 is accepted and stored as a model value
                    // while -2 and below are not.
                    int i = intent.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",-2);
                    if (i > -2) s.setDeviceModel(i);
                } else
                if (type.equals("60e698e9-1201-429d-ac42-623b8caeda8b")) {
                    // Restores a whole workout session from the intent. heartMonitorEnabled
                    // defaults to true in this branch but to false in the next one, so an intent
                    // lacking that extra turns the setting on here and off there.
                    s.getWorkoutState().copyFrom(activityContext, intent.getParcelableExtra("workoutInfo"));
                    s.setWorkoutSession(intent.getBooleanExtra("workoutSession", true));
                    s.getWorkoutState().setElapsedTicks(intent.getIntExtra("workoutStepsLastCount",0));
                    s.setLastWorkoutStart(intent.getLongExtra("lastWorkoutStart",0));
                    s.getWorkoutState().setOngoing(intent.getBooleanExtra("workoutPause", false));
                    s.getWorkoutState().setAccumulatedSeconds(intent.getIntExtra("workoutPauseTotalSeconds", 0));
                    s.getWorkoutState().setElapsedBase(intent.getLongExtra("workoutPauseLast", 0));
                    s.setHeartMonitorEnabledLast(intent.getBooleanExtra("heartMonitorEnabledLast", false));
                    s.setHeartMonitorIntervalLast(intent.getIntExtra("heartMonitorIntervalLast",0));
                    s.setBluetoothLe(intent.getBooleanExtra("heartMonitorEnabled",true));
                    s.setHeartMonitorInterval(intent.getIntExtra("heartMonitorInterval",0));
                } else
                if (type.equals("1d05afc1-7936-4473-b5cc-b30bea67fbdc")) {
                    s.setBluetoothLe(intent.getBooleanExtra("heartMonitorEnabled",false));
                    s.setHeartMonitorInterval(intent.getIntExtra("heartMonitorInterval", 0));
                    s.setHeartMonitorEnabledLast(intent.getBooleanExtra("heartMonitorEnabledLast", false));
                    s.setHeartMonitorIntervalLast(intent.getIntExtra("heartMonitorIntervalLast", 0));
                }else
                if ( type.equals("b08e4a1a-7d82-470a-b149-2e8c44d3bb8a"))
                {
                    NameEntry message = intent.getParcelableExtra("message");
                    // The follow-up action is broadcast only when a message was actually added.
                    if (message != null)
                    {
                        s.addItem(message);
                        AppUtils.sendAction(activityContext, "ddf16f32-4f3d-4b06-aa79-baf5e5ff1311");
                    }
                } else
                if (type.equals("212a794a-8c5e-49d3-9a13-7a8a24e04dda")) {
                    // Sync data is applied only for a positive time, and Math.max stops the stored
                    // last-sync time from moving backwards: with 5000 stored and 3000 received,
                    // 5000 stays, though the info, current, sunRiseSet and aqi strings are still
                    // replaced.
                    long time = intent.getLongExtra("lastSync", 0);
                    if (time > 0) {
                        s.setLastSync(Math.max(s.getLastSync(), time));
                        s.setSyncInfo(intent.getStringExtra("info"));
                        s.setNameWithTimestamp(intent.getStringExtra("current"));
                        s.setSunRiseSet(intent.getStringExtra("sunRiseSet"));
                        s.setAqi(intent.getStringExtra("aqi"));
                    }
                } else
                if (type.equals("d0fc9524-c51e-46b4-8fde-5a10bed94c20")) {
                    // Zero or negative values, including the default for a missing extra, leave
                    // the stored refresh time unchanged.
                    long h = intent.getLongExtra("nextAutoRefresh", 0);
                    if (h > 0) s.setNextAutoRefresh(h);
                } else
                if (type.equals("04069ca8-cf0c-4c25-b033-6c24eb140423")) {
                    // Same rule as the branch above: only a positive time replaces the stored
                    // value.
                    long h = intent.getLongExtra("nextAutoRefreshCurrent", 0);
                    if (h > 0) s.setNextAutoRefreshCurrent(h);
                } else
                if (type.equals("a61df813-704a-407b-a1e7-593af010012d")) {
                    // Each of the two values is applied only when it is present, so either can be
                    // updated alone.
                    ArrayList<String> ralreNia = intent.getStringArrayListExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    String model = intent.getStringExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971");
                    if (ralreNia != null) s.setVisibleIds(ralreNia);
                    if (model != null) s.setDeviceAddress(model);
                } else
                if (type.equals("f3261a6d-f06a-4efa-b922-88ff0f469392")) {
                    // Written even when the extra is absent, in which case null is passed to the
                    // setter.
                    s.setSignatureOnly(intent.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
                } else
                if (type.equals("57fecca6-56c9-4408-bfce-a5c0589e426d")) {
                    // Each piece of device data is checked and applied on its own; a device info
                    // object is also forwarded under the same "version" key in a new intent.
                    String firmwareVersion = intent.getStringExtra("firmware");
                    if (firmwareVersion != null) s.setFirmwareText(firmwareVersion);
                    DeviceInfo versionInfo = intent.getParcelableExtra("version");
                    if (versionInfo != null) {
                        s.setDeviceInfo(versionInfo);
                        Intent intent2 = AppUtils.newIntent("73d9e88a-e5aa-4463-8b9d-8976cccd6b11");
                        intent2.putExtra("version", versionInfo);
                        AppUtils.sendIntent(activityContext, intent2);
                    }
                    int deviceCapabilities = intent.getIntExtra("deviceCapabilities", 0);
                    // 0 doubles as the absent marker, so capabilities of exactly 0 are never
                    // stored.
                    if (deviceCapabilities != 0) s.setDeviceCapabilities(deviceCapabilities);
                    if (intent.hasExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc")) {
                        SwitchState deviceSwitchState = intent.getParcelableExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
                        if (deviceSwitchState != null) {
                            // Uses the same write, rewind and read Parcel copy as the reminder
                            // branch, into the stored settings object; any exception is printed
                            // and the save below still runs.
                            try {
                                Parcel parcel = Parcel.obtain();
                                deviceSwitchState.writeToParcel(parcel, 0);
                                parcel.setDataPosition(0);
                                s.getCaSettings().readFromParcel(parcel);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } else
                if (type.equals("fd21ad11-63b6-4519-914b-440eb7c2440e")) {
                    String deviceLocale = intent.getStringExtra("internal1");
                    if (deviceLocale != null) s.setInternal1(deviceLocale);
                } else
                if (type.equals("3c7a61bb-e9d0-468f-8f4e-2912bd4ab133")) {
                    s.getSelectedIds().add("e0346785-85b4-42d4-a7ad-9e7d33ba15fa");
                } else
                if (type.equals("332b310c-9a5d-4e49-b7c5-7ad59aa30bb2")) {
                    // All four fields are set at once, with 0 or false standing in for any missing
                    // extra.
                    s.setPowerNap(intent.getBooleanExtra("powerNap", false));
                    s.setPhoneLostMinutes(intent.getIntExtra("phoneLostMinutes",0));
                    s.setMode(intent.getIntExtra("mode",0));
                    s.setLastPowerNapStart(intent.getLongExtra("lastPowerNapStart",0));
                } else
                if (type.equals("274bdbde-6fa7-49cf-a48d-b7eed5abcd6e")) {
                    // A missing latitude or longitude is stored as 0 along with whatever location
                    // string arrives.
                    s.setLocation(intent.getStringExtra("location"));
                    s.setLatitude(intent.getDoubleExtra("lat", 0));
                    s.setLongitude(intent.getDoubleExtra("lng", 0));
                } else
                if (type.equals("d56daadd-de75-4d71-93c0-621652c5a851")) {
                    String remoteDataVersion = intent.getStringExtra("ce52a851-d029-4282-beff-a334ab89cafa");
                    Reminder data = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    // The put runs even when either extra is missing, so a null key or value is
                    // passed to the reminders map.
                    s.getReminders().put(remoteDataVersion, data);
                } else
                if (type.equals("972e6852-e464-4fad-bc4c-1bf42cb881d2")) {
                    // Each named character is looked up and unregistered in turn; a null array
                    // skips the loop.
                    String[] characterNames = intent.getStringArrayExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    if (characterNames != null)
                        for (String name: characterNames) s.unregister(s.getCharacter(name));
                } else
                if (type.equals("6e55389e-25e9-4248-97ee-187b9b646b41")) {
                    Watchface watchFace = intent.getParcelableExtra("addWatchface");
                    if (watchFace != null) s.markWatchfaceUsed(watchFace);
                } else
                if (type.equals("0e77fb31-d998-4631-8325-92a6e48fd58b")) {
                    // The default watchface is set only together with a list, so a default sent
                    // without a list is ignored.
                    ArrayList<Watchface> ralreNia = intent.getParcelableArrayListExtra("ralrenia");
                    if (ralreNia != null) {
                        s.setRalrenia(ralreNia);
                        s.setWatchfaceDefault(intent.getStringExtra("watchfaceDefault"));
                    }
                } else
                if (type.equals("5ea7554d-ddec-419c-95c3-089b41a600c6")) {
                    int position = intent.getIntExtra("ce52a851-d029-4282-beff-a334ab89cafa", 0);
                    boolean state = intent.getBooleanExtra("4436627f-408a-43f1-a12b-983c5b501c01", false);
                    // The band switched one of its alarms; a missing position falls back to the first alarm.
                    AlarmHelper.getInstance().getAlarmByType(s, position).setEnabled(state);
                } else
                if (type.equals("5e380ce4-a100-4a2e-ab0f-85c6524945e4")) {
                    // A missing extra stores a battery rate of 0.
                    int batteryRate = intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0);
                    s.setBatteryRate(batteryRate);
                } else
                if (type.equals("c1a0a90e-38b3-42ad-b3c5-a91dcffe7833")) {
                    String lastDeviceName = intent.getStringExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971");
                    String lastDeviceCountry = intent.getStringExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
                    String deviceData = intent.getStringExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248");
                    // Name and sync info are stored even when null; only the location is guarded
                    // against a missing value.
                    s.setNameWithTimestamp(lastDeviceName);
                    s.setSyncInfo(lastDeviceCountry);
                    if (deviceData != null) s.setLocation(deviceData);
                } else
                if (type.equals("231b6a79-b8fc-479c-a451-373c64eb70e3"))
                {
                    int id = intent.getIntExtra("ce52a851-d029-4282-beff-a334ab89cafa",-1);
                    // Negative or absent values are ignored, while 0 is accepted.
                    if (id >= 0) { s.setPhoneLostMinutes(id); }
                } else
                if (type.equals("0c3059d8-ed0d-4da9-b75d-ac5c184d5f2a"))
                {
                    // Each of the eight slots is replaced only by a non-null parcel, so one intent
                    // may update any subset; the alarm action is broadcast afterwards whichever
                    // slots changed.
                    AlarmRecord ALARM;
                    ALARM = intent.getParcelableExtra("smartAlarm1");
                    if (ALARM != null) s.setSmartAlarm1(ALARM);
                    ALARM = intent.getParcelableExtra("smartAlarm2");
                    if (ALARM != null) s.setSmartAlarm2(ALARM);
                    ALARM = intent.getParcelableExtra("smartAlarm3");
                    if (ALARM != null) s.setSmartAlarm3(ALARM);
                    ALARM = intent.getParcelableExtra("smartAlarm4");
                    if (ALARM != null) s.setSmartAlarm4(ALARM);
                    ALARM = intent.getParcelableExtra("smartAlarm5");
                    if (ALARM != null) s.setSmartAlarm5(ALARM);
                    ALARM = intent.getParcelableExtra("smartAlarm6");
                    if (ALARM != null) s.setSmartAlarm6(ALARM);
                    ALARM = intent.getParcelableExtra("smartAlarm7");
                    if (ALARM != null) s.setSmartAlarm7(ALARM);
                    ALARM = intent.getParcelableExtra("smartAlarm8");
                    if (ALARM != null) s.setSmartAlarm8(ALARM);
                    AppUtils.sendAction(activityContext, "48d27c2f-e3df-4f54-9386-1cef69bb0d9f");
                } else
                if (type.equals("6c676a4a-e565-49cf-b499-53f2e046f5fe"))
                {
                    int id = intent.getIntExtra("4bcf0ea6-e0da-4998-bedb-dd248d108d67", -1);
                    // The deletion goes to ProfileStore rather than the preferences, yet the
                    // preferences are still saved below.
                    if (id > -1) ProfileStore.INSTANCE.deleteProfile(id);
                }

                // Runs for every branch that did not return early, including an unknown or empty
                // type.
                if (!skipSave) s.save(activityContext);
                // optional follow-up action to broadcast after saving
                String sensorUuid = intent.getStringExtra("8e73ec14-53b0-48ad-8243-5a672a51d269");
                // The follow-up action is broadcast whether or not the save above ran.
                if (sensorUuid != null) AppUtils.sendAction(activityContext, sensorUuid);
            } else
            if (intent.getAction().equals(Constants.ACTION_WORKOUT_SAVE))
            {
                // The preferences are fetched before the check but only used once the check
                // passes.
                final UserPreferences s = UserPreferences.getInstance(activityContext);
                final ByteTables broadcastHelper = ByteTables.getInstance2();
                final int lic = broadcastHelper.check(activityContext);
                final int proValue = ByteTables.lookupThirdByte(87);
                // The check result is compared with a value read from a byte table; on a match the
                // save request is dropped after a toast is queued.
                if (lic == proValue)
                {
                    // Posting through a main-looper Handler shows the toast on the main thread
                    // whichever thread delivered the broadcast.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activityContext, activityContext.getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }
                // A missing file number stays -1 and is forwarded unchanged.
                int saveFileNumber = intent.getIntExtra("ce52a851-d029-4282-beff-a334ab89cafa", -1);
                boolean showToast = intent.getBooleanExtra("showToast", false);
                // Without preferences nothing is shown or forwarded.
                if (s != null) {
                    // The toast text depends on whether a workout is active, and it appears only
                    // when showToast is true; the save request is forwarded in both cases.
                    if (s.isWorkoutActive()) {
                        if (showToast) Toast.makeText(activityContext, R.string.workout_saving, Toast.LENGTH_LONG).show();
                    } else {
                        if (showToast) Toast.makeText(activityContext, R.string.main_bottom_workout_running, Toast.LENGTH_LONG).show();
                    }
                    Intent intent2 = AppUtils.newIntent("78e3e130-6554-44f9-ba18-599d217b23e5");
                    intent2.putExtra("ce52a851-d029-4282-beff-a334ab89cafa", saveFileNumber);
                    AppUtils.sendIntent(activityContext, intent2);
                }
            }

        }

    }
}
