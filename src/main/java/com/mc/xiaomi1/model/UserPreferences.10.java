package com.mc.xiaomi1.model;

import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.WorkoutExporter;
import app.config2.AppConfig;
import app.config2.Constants;
import app.lookup3.DeviceFeatureUtils;
import app.notification2.NotificationBuilder2;
import serialization.FieldAlias;
import app.plugin.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UserPreferences implements NumericSettings, StatsProvider, Parcelable, Serializable {
    @SerializedName("cf")
    @FieldAlias(name = "cf")
    private int profileCode;
    @SerializedName("uw")
    @FieldAlias(name = "uw")
    private String userGivenName;
    @SerializedName("ux")
    @FieldAlias(name = "ux")
    private String userSurname;
    @SerializedName("as")
    @FieldAlias(name = "as")
    HashMap<String, List<NotificationEntry>> notificationOrder = new HashMap<String, List<NotificationEntry>>();
    @SerializedName("az")
    @FieldAlias(name = "az")
    NotificationRule smsNotifier;
    @SerializedName("bb")
    @FieldAlias(name = "bb")
    IncomingCallNotification incomingCallNotifier;
    @SerializedName("bd")
    @FieldAlias(name = "bd")
    CustomNotification phoneBatteryLowNotifier;
    @SerializedName("df")
    @FieldAlias(name = "df")
    Calendar wakeUpCa1;
    @SerializedName("ow")
    @FieldAlias(name = "ow")
    private AlarmRecord dayOfOnAndNoAlarm;
    @SerializedName("oy")
    @FieldAlias(name = "oy")
    private TimerReminder timeMonitorReminder;
    @SerializedName("qo")
    @FieldAlias(name = "qo")
    private boolean posRoutineMinuteSwitch;
    @SerializedName("qm")
    @FieldAlias(name = "qm")
    private boolean heartRateMonitorSwitch;
    @SerializedName("qi")
    @FieldAlias(name = "qi")
    private boolean sleepMonitorSwitch;
    @SerializedName("nr")
    @FieldAlias(name = "nr")
    private int workoutDurationMinutes;
    @SerializedName("ml")
    @FieldAlias(name = "ml")
    private int quietEndTimeMin;
    @SerializedName("dc")
    @FieldAlias(name = "dc")
    private boolean doNotDisturbSwitch;
    @SerializedName("dd")
    @FieldAlias(name = "dd")
    private boolean defaultReminderSwitch;
    @SerializedName("qz")
    @FieldAlias(name = "qz")
    private int selectedOption;
    @SerializedName("rt")
    @FieldAlias(name = "rt")
    int ringtoneType;
    @SerializedName("he")
    @FieldAlias(name = "he")
    private boolean extraReminderSwitch;
    @SerializedName("hf")
    @FieldAlias(name = "hf")
    private List<NameEntry> sportsTypeList;
    @SerializedName("fc")
    @FieldAlias(name = "fc")
    private boolean cannotFindPhoneEnabled;
    @SerializedName("jp")
    @FieldAlias(name = "jp")
    private String deviceName;
    @SerializedName("jq")
    @FieldAlias(name = "jq")
    private String lowerName;
    @SerializedName("ld")
    @FieldAlias(name = "ld")
    private boolean lossRemindSwitch;
    @SerializedName("mf")
    @FieldAlias(name = "mf")
    private com.xiaomi.bluetooth.devices.DeviceInfo deviceInfo;
    @SerializedName("mn")
    @FieldAlias(name = "mn")
    private int dataBaseVersion;
    @SerializedName("ox")
    @FieldAlias(name = "ox")
    private boolean timeMonitorSwitch;
    @SerializedName("sg")
    @FieldAlias(name = "sg")
    private int wakeMinute;
    @SerializedName("sh")
    @FieldAlias(name = "sh")
    private int sleepMinute;
    @SerializedName("ff")
    @FieldAlias(name = "ff")
    private boolean optionalFeatureSwitch;
    @SerializedName("aai")
    @FieldAlias(name = "aai")
    private boolean alwaysOnDisplaySwitch;
    @SerializedName("aaq")
    @FieldAlias(name = "aaq")
    private long lastSyncDeviceTime2;
    @SerializedName("su")
    @FieldAlias(name = "su")
    private long storedTimestamp;
    @SerializedName("sw")
    @FieldAlias(name = "sw")
    private String wechatMinutesSpokenFormat;
    @SerializedName("sx")
    @FieldAlias(name = "sx")
    private double goalStepNum;
    @SerializedName("aab")
    @FieldAlias(name = "aab")
    private int deepSleepThr;
    @SerializedName("mw")
    @FieldAlias(name = "mw")
    private int sleepGoalMin;
    @SerializedName("gt")
    @FieldAlias(name = "gt")
    private boolean gpsEnabled;
    @SerializedName("iq")
    @FieldAlias(name = "iq")
    private int hourlyChimeRemindSwitch;
    @SerializedName("te")
    @FieldAlias(name = "te")
    private boolean temperatureSwitch;
    @SerializedName("tf")
    @FieldAlias(name = "tf")
    private boolean vibrateNEnabled;
    @SerializedName("lc")
    @FieldAlias(name = "lc")
    private boolean lockScreenSwitch;
    @SerializedName("bh")
    @FieldAlias(name = "bh")
    String bleId;
    @SerializedName("je")
    @FieldAlias(name = "je")
    private boolean jumpCountDetectEnabled;
    @SerializedName("jf")
    @FieldAlias(name = "jf")
    private boolean jumpRopeSupport;
    @SerializedName("ec")
    @FieldAlias(name = "ec")
    private int alarmSnoozeDelay;
    @SerializedName("ba")
    @FieldAlias(name = "ba")
    NotificationRule caNotifier;
    @SerializedName("mB")
    int mB;
    @SerializedName("hh")
    @FieldAlias(name = "hh")
    private boolean heartrateHandRestoreEnabled;
    @SerializedName("qw")
    @FieldAlias(name = "qw")
    private boolean phoneCallSwitch;
    @SerializedName("qx")
    @FieldAlias(name = "qx")
    private boolean smsRemindSwitch;
    @SerializedName("vy")
    @FieldAlias(name = "vy")
    private boolean extraModeEnabled;
    @SerializedName("xa")
    String extraKey;
    @SerializedName("xf")
    @FieldAlias(name = "xf")
    private int languageId;

    public int getLanguageId() {
        return languageId;
    }

    public com.xiaomi.bluetooth.devices.DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new com.xiaomi.bluetooth.devices.DeviceInfo();
        }
        return deviceInfo;
    }

    /**
     * Builds today's date with the clock set from wakeMinute, minutes since midnight: 450 gives
     * 7:30. Seconds and milliseconds keep the current time's values, since only hour and minute
     * are set.
     */
    public Date getWakeTime() {
        Calendar calendar = Calendar.getInstance();
        // Values of 1440 or more are not rejected; Calendar's lenient mode rolls them into the
        // next day.
        calendar.set(Calendar.HOUR_OF_DAY, wakeMinute / 60);
        calendar.set(Calendar.MINUTE, wakeMinute % 60);
        return calendar.getTime();
    }

    public int getRingtoneType() {
        return ringtoneType;
    }

    /**
     * The returned object reads the range from this instance on every call, so later changes to
     * these settings show through without creating a new provider.
     */
    public com.mc.xiaomi1.modelX.QueryOptions createPeriodProvider() {
        return new com.mc.xiaomi1.modelX.QueryOptions() {
            @Override
            public int getLimit() {
                return UserPreferences.getRangeLower(UserPreferences.this);
            }

            @Override
            public int getOffset() {
                return UserPreferences.getRangeUpper(UserPreferences.this);
            }

            @Override
            public boolean isEnabled() {
                // Enabled only when the range is active and at least one bound is positive; an
                // active range with both bounds at zero counts as off.
                return UserPreferences.isRangeActive(UserPreferences.this)
                        && (UserPreferences.getRangeLower(UserPreferences.this) > 0 || UserPreferences.getRangeUpper(UserPreferences.this) > 0);
            }
        };
    }

    public long getLastSyncTime2() {
        return lastSyncDeviceTime2;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public boolean isWakeOnCall() {
        return sleepMonitorSwitch;
    }

    public boolean isSilentMode() {
        return vibrateNEnabled;
    }

    public boolean isMILIBAND7PRO() {
        return mB == com.xiaomi.bluetooth.devices.BandDevice.MI_MIBAND7PRO.getModelId();
    }

    public boolean isRedmibandJ5g() {
        return mB == com.xiaomi.bluetooth.devices.BandDevice.REDMI_BAND2.getModelId();
    }

    public boolean isSupportAlarm() {
        return heartrateHandRestoreEnabled;
    }

    /**
     * Moves the entry one place toward the front of its package's list. With [a, b, c], moving c
     * gives [a, c, b]; moving a leaves it first.
     */
    public void moveItemEarlier(NotificationEntry notificationEntry) {
        List<NotificationEntry> entries = notificationOrder.get(notificationEntry.getPackageName());
        // A package with no list is left untouched and the entry is not added.
        if (entries != null) {
            // The target index is taken before removal. For an entry not in the list, indexOf
            // gives -1, so the index is clamped to 0 and the entry is inserted at the front.
            int index = entries.indexOf(notificationEntry) - 1;
            if (index < 0) {
                index = 0;
            }
            entries.remove(notificationEntry);
            entries.add(index, notificationEntry);
        }
    }

    public void setExtraModeEnabled(boolean extraModeEnabled) {
        this.extraModeEnabled = extraModeEnabled;
    }

    public void setHeartRateMonitorSwitch(boolean heartRateMonitorSwitch) {
        this.heartRateMonitorSwitch = heartRateMonitorSwitch;
    }

    public void setOptionalFeatureSwitch(boolean optionalFeatureSwitch) {
        this.optionalFeatureSwitch = optionalFeatureSwitch;
    }

    public void setHourlyChimeRemindSwitch(int hourlyChimeRemindSwitch) {
        this.hourlyChimeRemindSwitch = hourlyChimeRemindSwitch;
    }

    public void setDataBaseVersion(int dataBaseVersion) {
        this.dataBaseVersion = dataBaseVersion;
    }

    public void setSelectedOption(int selectedOption) {
        this.selectedOption = selectedOption;
    }

    public void setWorkoutDurationMinutes(int workoutDurationMinutes) {
        this.workoutDurationMinutes = workoutDurationMinutes;
    }

    public void setTimeMonitorReminder(TimerReminder timeMonitorReminder) {
        this.timeMonitorReminder = timeMonitorReminder;
    }

    /**
     * lowerName is only replaced when a source is given, so a null keeps the previous lower-case
     * name while deviceName is still overwritten.
     */
    public void setDeviceNames(String name, String lowerCaseSource) {
        deviceName = name;
        if (lowerCaseSource != null) {
            // toLowerCase() without a Locale uses the device's default locale, so the result can
            // differ between locales.
            lowerName = lowerCaseSource.toLowerCase();
        }
    }

    public int getProfileCode() {
        return profileCode;
    }

    /**
     * Zero is taken as unset and replaced by 9, which is stored. A delay of 0 can therefore never
     * be kept.
     */
    public int getAlarmSnoozeDelay() {
        if (alarmSnoozeDelay == 0) {
            alarmSnoozeDelay = 9;
        }
        return alarmSnoozeDelay;
    }

    public int getSleepMinute() {
        return sleepMinute;
    }

    public int getQuietEndTimeMin() {
        return quietEndTimeMin;
    }

    /**
     * Lazily creates the 8:00:00 default if the stored value is missing. The same Calendar
     * instance is returned each time, so callers that modify it change the stored setting.
     */
    public Calendar getWakeUpCa1() {
        if (wakeUpCa1 == null) {
            wakeUpCa1 = new GregorianCalendar();
            wakeUpCa1.set(Calendar.HOUR_OF_DAY, 8);
            wakeUpCa1.set(Calendar.MINUTE, 0);
            wakeUpCa1.set(Calendar.SECOND, 0);
        }
        return wakeUpCa1;
    }

    public long getStoredTimestamp() {
        return storedTimestamp;
    }

    /**
     * Null and empty both count as invalid. isEmpty is checked first, so length() is never reached
     * on null. A non-empty id shorter than 32 characters also counts as invalid whenever
     * Constants.alwaysTrue() returns true.
     */
    public boolean hasBleIdInvalid() {
        return TextUtils.isEmpty(bleId) || bleId == null || Constants.alwaysTrue() && bleId.length() < 32;
    }

    public boolean isPosRoutineMinuteSwitch() {
        return posRoutineMinuteSwitch;
    }

    public boolean isTemperatureSwitch() {
        return temperatureSwitch;
    }

    public boolean isMILIBAND8ACTIVE() {
        return mB == com.xiaomi.bluetooth.devices.BandDevice.MI_MIBAND8ACTIVE.getModelId();
    }

    public boolean isRedmibandJ6y() {
        return mB == com.xiaomi.bluetooth.devices.BandDevice.REDMI_BAND3.getModelId();
    }

    public boolean isAlwaysOnDisplaySwitch() {
        return alwaysOnDisplaySwitch;
    }

    /**
     * Enabling an alert type alone is not enough; getActiveCount() must also be above zero.
     */
    public boolean hasActiveAlerts() {
        return (ledOnCall || ledOnSms || ledOnApp || cannotFindPhoneEnabled) && getActiveCount() > 0;
    }

    /**
     * mB is assigned before the check because requiresLongPollInterval receives this object and
     * reads the new model from it.
     */
    public void setDeviceModel(int deviceModel) {
        this.mB = deviceModel;
        if (DeviceFeatureUtils.requiresLongPollInterval(this)) {
            // For models needing the long interval, background scanning is switched off and the
            // poll interval forced to 180000, overriding any earlier choice.
            setBackgroundScan(false);
            setPollInterval(180000);
        }
    }

    public void setWakeOnRaise(boolean wakeOnRaise) {
        this.wakeOnRaise = wakeOnRaise;
    }

    public void setSilentModeFlag(boolean isPrivate) {
        this.vibrateNEnabled = isPrivate;
    }

    public void setQuietHours(int start, int end) {
        quietHoursStart = start;
        quietHoursEnd = end;
    }

    public void setDebugLogEnabled(boolean debugLogEnabled) {
        this.debugLogEnabled = debugLogEnabled;
    }

    public void setExtraReminderSwitch(boolean extraReminderSwitch) {
        this.extraReminderSwitch = extraReminderSwitch;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public long setLastResumeTime() {
        lastResumeTime = (new Date()).getTime();
        return lastResumeTime;
    }

    public void setDeviceNameOnly(String name) {
        deviceName = name;
    }

    /**
     * Creates the package's list on its first entry. Later entries are appended, with no check for
     * duplicates.
     */
    public void addItem(NotificationEntry notificationEntry) {
        if (notificationOrder.get(notificationEntry.getPackageName()) == null) {
            ArrayList<NotificationEntry> entries = new ArrayList<>();
            entries.add(notificationEntry);
            notificationOrder.put(notificationEntry.getPackageName(), entries);
            return;
        }
        notificationOrder.get(notificationEntry.getPackageName()).add(notificationEntry);
    }

    /**
     * Zero is taken as unset and replaced by 5, which is stored, so a level of 0 cannot be kept.
     */
    public int getVibrateLevel() {
        if (vibrateLevel == 0) {
            vibrateLevel = 5;
        }
        return vibrateLevel;
    }

    /**
     * Never returns null; a missing value becomes "" and is stored.
     */
    public String getCustomText() {
        if (customText == null) {
            customText = "";
        }
        return customText;
    }

    public int getQuietStartTimeMin() {
        return quietStartTimeMin;
    }

    /**
     * Lazily creates the 9:00:00 default. The returned Calendar is the stored one, not a copy.
     */
    public Calendar getLateWakeUpTime() {
        if (lateWakeUpTime == null) {
            lateWakeUpTime = new GregorianCalendar();
            lateWakeUpTime.set(Calendar.HOUR_OF_DAY, 9);
            lateWakeUpTime.set(Calendar.MINUTE, 0);
            lateWakeUpTime.set(Calendar.SECOND, 0);
        }
        return lateWakeUpTime;
    }

    /**
     * Never returns null; a missing value is stored as "".
     */
    public String getSignature() {
        if (wechatMinutesSpokenFormat == null) {
            wechatMinutesSpokenFormat = "";
        }
        return wechatMinutesSpokenFormat;
    }

    public boolean isAutoBrightness() {
        return autoBrightness;
    }

    public boolean isTapToWake() {
        return tapToWake;
    }

    public boolean isBatterySaver() {
        return batterySaver;
    }

    public boolean isMILIBAND8() {
        return mB == com.xiaomi.bluetooth.devices.BandDevice.MI_MIBAND8.getModelId();
    }

    public boolean isRedmiWatch2() {
        return mB == com.xiaomi.bluetooth.devices.BandDevice.REDMI_WATCH2.getModelId();
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    /**
     * As with LED alerts, at least one active item is needed besides an enabled screen-on option.
     */
    public boolean hasScreenAlerts() {
        return (screenOnCall || screenOnMissedCall || screenOnSms || screenOnApp || screenOnEmail) && getActiveCount() > 0;
    }

    public void setBetaFeatures(boolean betaFeatures) {
        this.betaFeatures = betaFeatures;
    }

    public void setRemindersEnabled(boolean remindersEnabled) {
        this.remindersEnabled = remindersEnabled;
    }

    public void setTemperatureSwitch(boolean temperatureSwitch) {
        this.temperatureSwitch = temperatureSwitch;
    }

    public void setQuietHoursStart(int start) {
        quietHoursStart = start;
    }

    /**
     * Passing null to updateAppList is how the list under this key is cleared.
     */
    public void resetAppList(String key) {
        updateAppList(key, null);
    }

    // Applies the mode to the dependent options and switches the others off
    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
        setCompactHome(simpleMode);
        setCompactMenu(simpleMode);
        setCompactStats(simpleMode);
        setAdvancedMode(false);
        setExpertOptions(false);
        setExtraButtons(false);
        setExtendedStats(false);
        // Notification priority is set to 99 whenever simple mode is toggled, in either direction.
        setNotificationPriority(99);
        setDetailedLogs(false);
        setLedOnApp(false);
        setLedOnSms(false);
        setLedOnCall(false);
        setCannotFindPhoneEnabled(false);
    }

    public void setAutoStartEnabled(boolean autoStartEnabled) {
        this.autoStartEnabled = autoStartEnabled;
    }

    public void setThemeIndex(int themeIndex) {
        this.themeIndex = themeIndex;
    }

    public void setBrightnessLevel(int brightnessLevel) {
        this.brightnessLevel = brightnessLevel;
    }

    /**
     * Builds the first-run defaults. The no-argument constructor runs first, so field initialisers
     * apply before the values below.
     */
    public UserPreferences(Context context1, boolean lag) {
        this();
        smsNotifier = new NotificationRule(AppConfig.SMS_PACKAGE, context1.getString(R.string.app_sms_native));
        // Each built-in notifier starts disabled until the user turns it on.
        smsNotifier.setDisabled(true);
        incomingCallNotifier = new IncomingCallNotification(context1);
        incomingCallNotifier.setDisabled(true);
        missedCallNotifier = new MissedCallNotification(context1);
        missedCallNotifier.setDisabled(true);
        phoneBatteryLowNotifier = new CustomNotification(context1.getString(R.string.tool_phone_battery_low_title));
        this.phoneBatteryHighNotifier = new CustomNotification(context1.getString(R.string.tool_phone_battery_high_title));
        miBandConnected = new CustomNotification(context1.getString(R.string.tool_miband_connected_title));
        connectChange = CustomNotification.ofPackage(context1.getString(R.string.notify_friend_short));
        appNotificationRules = new HashMap<>();
        appRules = new HashMap<>();
        handlers = new HashMap<>();
        currentWorkout = new WorkoutSettings();
        notificationsEnabled = true;
        // Default times of day are set with hour, minute and second on today's date. Milliseconds
        // keep the creation time's value.
        rowCreatedAt = new GregorianCalendar();
        rowCreatedAt.set(Calendar.HOUR_OF_DAY, 22);
        rowCreatedAt.set(Calendar.MINUTE, 0);
        rowCreatedAt.set(Calendar.SECOND, 0);
        rowUpdatedAt = new GregorianCalendar();
        rowUpdatedAt.set(Calendar.HOUR_OF_DAY, 18);
        rowUpdatedAt.set(Calendar.MINUTE, 0);
        rowUpdatedAt.set(Calendar.SECOND, 0);
        endTime = new GregorianCalendar();
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 0);
        endTime.set(Calendar.SECOND, 0);
        startTime = new GregorianCalendar();
        startTime.set(Calendar.HOUR_OF_DAY, 19);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        wakeUpCa1 = new GregorianCalendar();
        wakeUpCa1.set(Calendar.HOUR_OF_DAY, 8);
        wakeUpCa1.set(Calendar.MINUTE, 0);
        wakeUpCa1.set(Calendar.SECOND, 0);
        eveningEndTime = new GregorianCalendar();
        eveningEndTime.set(Calendar.HOUR_OF_DAY, 19);
        eveningEndTime.set(Calendar.MINUTE, 0);
        eveningEndTime.set(Calendar.SECOND, 0);
        lateWakeUpTime = new GregorianCalendar();
        lateWakeUpTime.set(Calendar.HOUR_OF_DAY, 9);
        lateWakeUpTime.set(Calendar.MINUTE, 0);
        lateWakeUpTime.set(Calendar.SECOND, 0);
        nightEndTime = new GregorianCalendar();
        nightEndTime.set(Calendar.HOUR_OF_DAY, 20);
        nightEndTime.set(Calendar.MINUTE, 0);
        nightEndTime.set(Calendar.SECOND, 0);
        scheduleEnabled = true;
        // Replaces the map created by the field initialiser with a fresh empty one.
        notificationOrder = new HashMap<String, List<NotificationEntry>>();
        extraItemsByKey = new HashMap<>();
        // Each AlarmRecord gets its own number: 1 to 8, then 17, 18 and 19. A new record should
        // not reuse one of these.
        thCounters = new AlarmRecord(1);
        fiveAlarmCounters = new AlarmRecord(2);
        sevenAlarmCounters = new AlarmRecord(3);
        threeAlarms = new AlarmRecord(4);
        threeCounters = new AlarmRecord(5);
        oneAlarmCounters = new AlarmRecord(6);
        fourAlarmCounters = new AlarmRecord(7);
        eightAlarmCounters = new AlarmRecord(8);
        alarmRecord17 = new AlarmRecord(17);
        alarmRecord18 = new AlarmRecord(18);
        dayOfOnAndNoAlarm = new AlarmRecord(19);
        timeMonitorReminder = new TimerReminder();
        autoReconnectEnabled = true;
        showStatusNotification = true;
        vibrateOnConnect = true;
        reconnectDelay = 30;
        syncInterval = 30;
        isGpsFlag = true;
        // Depends on the running device and API level, so defaults differ between phones.
        maxDownloadRetry = NotificationBuilder2.foregroundServiceType(context1);
        autoUploadToXiaomi = NotificationBuilder2.isRestrictedXiaomiDevice();
        // True on Android 12 (API 31) and later.
        useNewBluetoothPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        keepAliveEnabled = true;
        autoSyncEnabled = true;
        syncMode = 1;
        weatherEnabled = true;
        // The unit system follows the default locale at the moment the object is built; a later
        // locale change does not update it.
        unitSystem = AppUtils.unitSystemFor(Locale.getDefault());
        exportFormat = WorkoutExporter.FORMAT_CSV;
        displayStatus = true;
        displayActivity = true;
        displayNotifications = true;
        displayHeartRate = true;
        displayWeather = false;
        displayWorkout = false;
        displayAlarm = false;
        displayTimer = false;
        displayMusic = false;
        stepMonitorSwitch = true;
        posRoutineMinuteSwitch = true;
        heartRateMonitorSwitch = true;
        sleepMonitorSwitch = true;
        activityMonitorSwitch = true;
        stressMonitorSwitch = true;
        spo2MonitorSwitch = true;
        goalReachedSwitch = true;
        idleAlertSwitch = true;
        eventReminderSwitch = true;
        weatherAlertSwitch = true;
        retryCount = 3;
        syncIntervalMinutes = 60;
        // Milliseconds since midnight: 28800000 is 8 hours (08:00) and 79200000 is 22 hours
        // (22:00).
        dayStartMillis = 28800000L;
        dayEndMillis = 79200000L;
        // 43200000 ms is 12 hours.
        posRoutineMinuteInterval = 43200000;
        // DeviceConfig.apply runs in the middle of the defaults. Any field it sets that is also
        // assigned below is overwritten by those later lines, and fields set above it may be
        // changed by it.
        DeviceConfig.apply(context1, this);
        numberOfNotifications = 5;
        repeatNotifications = true;
        notificationDelay = 0;
        notificationOffset = 0;
        alarmMonitorSwitch = true;
        alarmMode = 1;
        morningHour = 8;
        snoozeMinutes = 9;
        smartAlarmEnabled = true;
        workoutDurationMinutes = 0;
        startMinute = 5;
        filterNotificationList = true;
        notificationList = NotifyApp.defaultApps(context1);
        // Minutes since midnight: 420 is 07:00 and 1320 is 22:00. The reminder window uses the
        // same bounds.
        quietStartTimeMin = 420;
        quietEndTimeMin = 1320;
        reminderStartMin = 420;
        reminderEndMin = 1320;
        reminderThreshold = 20;
        dontIgnore = new HashMap<>();
        setSyncPending(false);
        transientCache = new HashMap();
        AVAIL_SPORT_MODE = AppUtils.getDefaultSportMode();
        // Runs after all plain defaults so it can read and adjust them, and before values are
        // loaded from the context.
        PreferenceInitializer.initialize(this, context1);
        try {
            loadFromContext(context1);
        } catch (Exception ignored) {
            // the defaults set above stay in place
        }
        // Default reminders are added after loading, and also when loading failed.
        addDefaultReminders(this, context1);
        // The shared instance is set last, so it is only published once construction has finished
        // without an exception.
        instance = this;
    }
}
