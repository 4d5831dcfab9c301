package com.mc.xiaomi1.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

// User preferences, serialized with Gson and restored from a Parcel.
public class UserPreferences implements NumericSettings, TimeProvider, Parcelable, Serializable {
    @SerializedName("mM")
    String mM = "";
    /**
     * Maps package or other string keys to rules. Gson restores the map from the "ap" key.
     */
    @SerializedName("ap")
    @serialization.FieldAlias(name = "ap")
    HashMap<String, NotificationRule> appSettings = new HashMap<>();
    @SerializedName("as")
    @serialization.FieldAlias(name = "as")
    HashMap<String, List<NotificationEntry>> notificationEntriesByKey = new HashMap<>();
    @SerializedName("ar")
    @serialization.FieldAlias(name = "ar")
    HashMap<String, ContactReminder> contactRemindersByKey = new HashMap<>();
    @SerializedName("aq")
    @serialization.FieldAlias(name = "aq")
    HashMap<String, Reminder> extraItemsByKey = new HashMap<>();
    public boolean hasChanges;
    @SerializedName("vi")
    @serialization.FieldAlias(name = "vi")
    private int columnCount;
    @SerializedName("vh")
    @serialization.FieldAlias(name = "vh")
    private int rowCount;
    @SerializedName("va")
    @serialization.FieldAlias(name = "va")
    private HashMap<Integer, WorkoutSettings> handlers;
    public HashMap stringListMap;
    public HashMap extraListMap;
    @SerializedName("uy")
    @serialization.FieldAlias(name = "uy")
    private HashMap<String, Credentials> itemsByName;
    /**
     * Transient, so it is left out of both Java serialization and default Gson output.
     */
    public transient HashMap runtimeCache;
    public transient boolean runtimeFlag;
    @SerializedName("dw")
    @serialization.FieldAlias(name = "dw")
    private boolean autoStartEnabled;
    @SerializedName("bi")
    @serialization.FieldAlias(name = "bi")
    String deviceId;
    @SerializedName("az")
    @serialization.FieldAlias(name = "az")
    NotificationRule primaryItem;
    @SerializedName("bb")
    @serialization.FieldAlias(name = "bb")
    IncomingCallNotification phoneNotifier;
    @SerializedName("bc")
    @serialization.FieldAlias(name = "bc")
    MissedCallNotification tertiaryItem;
    @SerializedName("bd")
    @serialization.FieldAlias(name = "bd")
    CustomNotification batteryLowAlert;
    @SerializedName("be")
    @serialization.FieldAlias(name = "be")
    CustomNotification rightItem;
    @SerializedName("bf")
    @serialization.FieldAlias(name = "bf")
    CustomNotification centerItem;
    @SerializedName("tc")
    @serialization.FieldAlias(name = "tc")
    CustomNotification footerItem;
    @SerializedName("kg")
    @serialization.FieldAlias(name = "kg")
    private WorkoutSettings selectedItem;
    @SerializedName("ns")
    @serialization.FieldAlias(name = "ns")
    private boolean wasMigrated;
    @SerializedName("de")
    @serialization.FieldAlias(name = "de")
    Calendar createdAt;
    @SerializedName("dk")
    @serialization.FieldAlias(name = "dk")
    Calendar modifiedAt;
    @SerializedName("dg")
    @serialization.FieldAlias(name = "dg")
    Calendar lastSyncAt;
    @SerializedName("dm")
    @serialization.FieldAlias(name = "dm")
    Calendar expiresAt;
    @SerializedName("df")
    @serialization.FieldAlias(name = "df")
    Calendar startedAt;
    @SerializedName("dl")
    @serialization.FieldAlias(name = "dl")
    Calendar endedAt;
    @SerializedName("dh")
    @serialization.FieldAlias(name = "dh")
    Calendar pausedAt;
    @SerializedName("dn")
    @serialization.FieldAlias(name = "dn")
    Calendar resumedAt;
    @SerializedName("oc")
    @serialization.FieldAlias(name = "oc")
    private boolean hapticEnabled;
    @SerializedName("om")
    @serialization.FieldAlias(name = "om")
    private AlarmRecord slotA;
    @SerializedName("on")
    @serialization.FieldAlias(name = "on")
    private AlarmRecord slotB;
    @SerializedName("oo")
    @serialization.FieldAlias(name = "oo")
    private AlarmRecord slotC;
    @SerializedName("op")
    @serialization.FieldAlias(name = "op")
    private AlarmRecord slotD;
    @SerializedName("oq")
    @serialization.FieldAlias(name = "oq")
    private AlarmRecord slotE;
    @SerializedName("or")
    @serialization.FieldAlias(name = "or")
    private AlarmRecord slotF;
    @SerializedName("os")
    @serialization.FieldAlias(name = "os")
    private AlarmRecord slotG;
    @SerializedName("ot")
    @serialization.FieldAlias(name = "ot")
    private AlarmRecord slotH;
    @SerializedName("ou")
    @serialization.FieldAlias(name = "ou")
    private AlarmRecord slotI;
    @SerializedName("ov")
    @serialization.FieldAlias(name = "ov")
    private AlarmRecord slotJ;
    @SerializedName("ow")
    @serialization.FieldAlias(name = "ow")
    private AlarmRecord slotK;
    @SerializedName("oy")
    @serialization.FieldAlias(name = "oy")
    private TimerReminder mainSlot;
    @SerializedName("ln")
    @serialization.FieldAlias(name = "ln")
    private boolean isHidden;
    @SerializedName("cu")
    @serialization.FieldAlias(name = "cu")
    private boolean cuEnabled;
    @SerializedName("cv")
    @serialization.FieldAlias(name = "cv")
    private boolean cvEnabled;
    @SerializedName("dz")
    @serialization.FieldAlias(name = "dz")
    int segmentIndex;
    @SerializedName("eb")
    @serialization.FieldAlias(name = "eb")
    private int ebValue;
    @SerializedName("fr")
    @serialization.FieldAlias(name = "fr")
    private int frameRate;
    @SerializedName("rc")
    @serialization.FieldAlias(name = "rc")
    private boolean isMuted;
    @SerializedName("rg")
    @serialization.FieldAlias(name = "rg")
    private boolean isVisible;
    @SerializedName("ri")
    @serialization.FieldAlias(name = "ri")
    private boolean isDefault;
    @SerializedName("gz")
    @serialization.FieldAlias(name = "gz")
    private boolean gzEnabled;

    /**
     * Rebuilds the object from a Parcel. Parcel values have no names or tags, so every read here
     * must occur in exactly the order and type in which the values were written; one read too
     * many, too few or of the wrong width shifts every later field.
     */
    public UserPreferences(Parcel in) {
        // These defaults are set before any read so the fields hold a value while the constructor
        // runs. hasChanges, columnCount, rowCount, handlers, stringListMap, extraListMap and
        // itemsByName are all replaced further down by values read from the Parcel.
        hasChanges = false;
        // The values 20 and 5 are overwritten later by columnCount and rowCount read from the
        // Parcel.
        columnCount = 20;
        rowCount = 5;
        handlers = new HashMap<>();
        stringListMap = new HashMap<>();
        extraListMap = new HashMap<>();
        itemsByName = new HashMap<>();
        // The transient fields are never read from the Parcel, so every restored object starts
        // with an empty runtimeCache and runtimeFlag false. Java serialization and Gson (by
        // default) also skip transient fields.
        runtimeCache = new HashMap<>();
        runtimeFlag = false;
        aV = in.readInt();
        // Each map below is stored as an int count followed by that many key and value pairs. A
        // negative count makes the HashMap capacity constructor throw IllegalArgumentException. A
        // count of zero gives an empty map, not null.
        int size = in.readInt();
        // Each key read here comes before its value. If a key appears twice, put keeps the later
        // value.
        appSettings = new HashMap<>(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                // readParcelable returns null when null was written, so a map value can be null.
                NotificationRule entry = in.readParcelable(NotificationRule.class.getClassLoader());
                appSettings.put(key, entry);
            }
        }

        size = in.readInt();
        notificationEntriesByKey = new HashMap<>(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                // Each list value has its own count before its elements, so nesting is count, then
                // key, then inner count, then entries, repeated for every key.
                int list_size = in.readInt();
                List<NotificationEntry> list = new ArrayList<>(list_size);
                for (int j = 0; j < list_size; j++) {
                    list.add(in.readParcelable(NotificationEntry.class.getClassLoader()));
                }
                notificationEntriesByKey.put(key, list);
            }
        }
        size = in.readInt();
        contactRemindersByKey = new HashMap<>(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                ContactReminder entry = in.readParcelable(ContactReminder.class.getClassLoader());
                contactRemindersByKey.put(key, entry);
            }
        }
        // This map is read with the same count, key and value pattern as the three maps above.
        size = in.readInt();
        extraItemsByKey = new HashMap<>(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                Reminder entry = in.readParcelable(Reminder.class.getClassLoader());
                extraItemsByKey.put(key, entry);
            }
        }
        // The single notification objects below are read one after another with no count before
        // them. Any of them can be null.
        primaryItem = in.readParcelable(NotificationRule.class.getClassLoader());
        phoneNotifier = in.readParcelable(IncomingCallNotification.class.getClassLoader());
        tertiaryItem = in.readParcelable(MissedCallNotification.class.getClassLoader());
        batteryLowAlert = in.readParcelable(CustomNotification.class.getClassLoader());
        rightItem = in.readParcelable(CustomNotification.class.getClassLoader());
        centerItem = in.readParcelable(CustomNotification.class.getClassLoader());
        footerItem = in.readParcelable(CustomNotification.class.getClassLoader());
        mM = in.readString();
        deviceAlias = in.readString();
        profileName = in.readString();
        profileNote = in.readString();
        profileTag = in.readString();
        // Each read must use the width that was written. Here the value is a long, and reading it
        // as an int would misalign everything after it.
        profileTimestamp = in.readLong();
        // A boolean is stored as one byte. Any value other than 0 reads back as true.
        blEnabled = in.readByte() != 0;
        profileLocked = in.readByte() != 0;
        displayMode = in.readInt();
        // genderCode and handCode keep the raw byte. It is not turned into a boolean like the
        // flags around it.
        genderCode = in.readByte();
        handCode = in.readByte();
        birthYear = in.readInt();
        heightValue = in.readInt();
        weight = in.readInt();
        lastWeightTime = in.readLong();
        lastHeightTime = in.readLong();
        goalSteps = in.readInt();
        unitType = in.readInt();
        goalCalories = in.readInt();
        goalDistance = in.readInt();
        goalSleep = in.readInt();
        goalActiveMinutes = in.readInt();
        rangeStart = in.readInt();
        bzValue = in.readInt();
        rangeEnd = in.readInt();
        ceValue = in.readInt();
        strideLength = in.readDouble();
        goalStand = in.readInt();
        ctValue = in.readInt();
        // cuEnabled and cvEnabled sit in the middle of this run of flags, so their place in the
        // sequence is fixed even though they are declared much earlier in the class.
        cuEnabled = in.readByte() != 0;
        cvEnabled = in.readByte() != 0;
        dndEnabled = in.readByte() != 0;
        dndAutomatic = in.readByte() != 0;
        nightModeEnabled = in.readByte() != 0;
        liftWristEnabled = in.readByte() != 0;
        liftWristScheduled = in.readByte() != 0;
        sedentaryEnabled = in.readByte() != 0;
        // The four Calendar values are read here as one group and the other four much later. Their
        // read order is createdAt, startedAt, lastSyncAt, pausedAt. That differs from the order in
        // which the fields are declared.
        createdAt = util.CalendarParcels.read(in);
        startedAt = util.CalendarParcels.read(in);
        lastSyncAt = util.CalendarParcels.read(in);
        pausedAt = util.CalendarParcels.read(in);
        dateRangeEnabled = in.readByte() != 0;
        dateRangeMode = in.readInt();
        sedentaryStart = in.readInt();
        sedentaryEnd = in.readInt();
        sedentaryStep = in.readInt();
        sedentaryPauseStart = in.readInt();
        sedentaryPauseEnd = in.readInt();
        sedentaryInterval = in.readInt();
        sedentaryRepeat = in.readInt();
        sedentaryVibration = in.readInt();
        ringtoneIndex = in.readInt();
        ringtoneVolume = in.readInt();
        autoStartEnabled = in.readByte() != 0;
        autoStartDelayed = in.readByte() != 0;
        autoReconnect = in.readByte() != 0;
        segmentIndex = in.readInt();
        ebValue = in.readInt();
        reconnectNotify = in.readByte() != 0;
        reconnectDelay = in.readInt();
        reconnectAttempts = in.readInt();
        heartRateInterval = in.readInt();
        heartRateMode = in.readInt();
        heartRateThreshold = in.readInt();
        heartRateMax = in.readInt();
        // This overwrites the false set at the top, so the change flag is restored from the
        // Parcel.
        hasChanges = in.readByte() != 0;
        syncOnStart = in.readByte() != 0;
        syncOnCharge = in.readByte() != 0;
        syncOnWifi = in.readByte() != 0;
        gzEnabled = in.readByte() != 0;
        syncSilent = in.readByte() != 0;
        syncBackground = in.readByte() != 0;
        syncVerbose = in.readByte() != 0;
        scheduleEnabled = in.readByte() != 0;
        // readList appends to the list it is given, so a new empty list is created first. Each
        // element is loaded with the ScheduleEntry class loader.
        scheduleList = new ArrayList<>();
        in.readList(scheduleList, ScheduleEntry.class.getClassLoader());
        scheduleMode = in.readInt();
        scheduleRepeat = in.readByte() != 0;
        scheduleStart = in.readInt();
        scheduleEnd = in.readInt();
        quietHoursEnabled = in.readByte() != 0;
        quietHoursStart = in.readInt();
        quietHoursEnd = in.readInt();
        quietHoursWeekends = in.readByte() != 0;
        quietHoursAlarms = in.readByte() != 0;
        quietHoursUpdated = in.readLong();
        callAlertEnabled = in.readByte() != 0;
        callAlertRepeat = in.readByte() != 0;
        callVibration = in.readParcelable(VibrationPattern.class.getClassLoader());
        missedCallVibration = in.readParcelable(VibrationPattern.class.getClassLoader());
        alarmVibration = in.readParcelable(VibrationPattern.class.getClassLoader());
        callShowNumber = in.readByte() != 0;
        callShowContact = in.readByte() != 0;
        callDelay = in.readInt();
        callMuteOnAnswer = in.readByte() != 0;
        callRepeatCount = in.readInt();
        callRepeatInterval = in.readInt();
        callMinDuration = in.readInt();
        callLastTime = in.readLong();
        smsAlertEnabled = in.readByte() != 0;
        smsLastTime = in.readLong();
        emailLastTime = in.readLong();
        batteryLowLevel = in.readInt();
        batteryHighLevel = in.readInt();
        batteryCheckInterval = in.readInt();
        batteryAlertRepeat = in.readInt();
        batteryLastLevel = in.readInt();
        batteryCycles = in.readInt();
        batteryChargeState = in.readInt();
        batteryLastCharge = in.readLong();
        batteryLastCheck = in.readLong();
        batteryHistorySize = in.readInt();
        batteryAlertEnabled = in.readByte() != 0;
        sleepGoal = in.readInt();
        sleepStart = in.readInt();
        sleepEnd = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        weatherEnabled = in.readByte() != 0;
        weatherAutoLocation = in.readByte() != 0;
        weatherFahrenheit = in.readByte() != 0;
        weatherForecast = in.readByte() != 0;
        weatherCity = in.readString();
        weatherProvider = in.readString();
        workoutsEnabled = in.readByte() != 0;

        // WorkoutSettings
        size = in.readInt();
        handlers = new HashMap<>(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int key = in.readInt();
                WorkoutSettings entry = in.readParcelable(WorkoutSettings.class.getClassLoader());
                handlers.put(key, entry);
            }
        }
        // workoutDefaultType and the flags after it follow the map, so the map's count and entries
        // must be read in full before them.
        workoutDefaultType = in.readInt();
        workoutAutoPause = in.readByte() != 0;
        workoutGps = in.readByte() != 0;
        workoutVoice = in.readByte() != 0;
        workoutKeepScreenOn = in.readByte() != 0;
        workoutShowMap = in.readByte() != 0;
        workoutAutoLap = in.readByte() != 0;
        // isHidden is stored in the middle of the workout flags, not next to its field
        // declaration.
        isHidden = in.readByte() != 0;
        workoutHrZones = in.readByte() != 0;
        workoutExport = in.readByte() != 0;
        workoutLapDistance = in.readInt();
        mV = in.readString();
        // The class loader comes from the device info class of the Bluetooth library.
        deviceInfo = in.readParcelable(com.xiaomi.bluetooth.devices.DeviceInfo.class.getClassLoader());

        deviceAutoConnect = in.readByte() != 0;
        deviceBonded = in.readByte() != 0;
        deviceLocked = in.readByte() != 0;
        deviceNightMode = in.readByte() != 0;
        deviceHardwareVersion = in.readInt();
        deviceSoftwareVersion = in.readInt();
        deviceType = in.readInt();
        deviceBrightness = in.readInt();
        deviceScreenTimeout = in.readInt();
        deviceFirmware = in.readString();
        // The eleven AlarmRecord slots, A through K, and then mainSlot must stay in this exact
        // order. Each can come back null.
        slotA = in.readParcelable(AlarmRecord.class.getClassLoader());
        slotB = in.readParcelable(AlarmRecord.class.getClassLoader());
        slotC = in.readParcelable(AlarmRecord.class.getClassLoader());
        slotD = in.readParcelable(AlarmRecord.class.getClassLoader());
        slotE = in.readParcelable(AlarmRecord.class.getClassLoader());
        slotF = in.readParcelable(AlarmRecord.class.getClassLoader());
        slotG = in.readParcelable(AlarmRecord.class.getClassLoader());
        slotH = in.readParcelable(AlarmRecord.class.getClassLoader());
        slotI = in.readParcelable(AlarmRecord.class.getClassLoader());
        slotJ = in.readParcelable(AlarmRecord.class.getClassLoader());
        slotK = in.readParcelable(AlarmRecord.class.getClassLoader());
        mainSlot = in.readParcelable(TimerReminder.class.getClassLoader());
        alarmsUpdated = in.readLong();
        alarmsSynced = in.readByte() != 0;
        alarmSnoozeMinutes = in.readInt();
        alarmSmartWindow = in.readInt();
        alarmVolume = in.readInt();
        alarmRepeat = in.readInt();
        alarmDefaultHour = in.readInt();
        // wasMigrated is read between alarm settings, so it cannot be moved without moving its
        // written position too.
        wasMigrated = in.readByte() != 0;
        alarmSmartWake = in.readByte() != 0;
        alarmFadeIn = in.readByte() != 0;
        alarmVibrateOnly = in.readByte() != 0;
        alarmOnPhone = in.readByte() != 0;
        alarmOnBand = in.readByte() != 0;
        alarmSkipHolidays = in.readByte() != 0;
        alarmConfirmDismiss = in.readByte() != 0;
        alarmShowNext = in.readByte() != 0;
        timerEnabled = in.readByte() != 0;
        timerDuration = in.readLong();
        timerMode = in.readInt();
        buttonEnabled = in.readByte() != 0;
        buttonLongPress = in.readByte() != 0;
        buttonDoublePress = in.readByte() != 0;
        buttonTriplePress = in.readByte() != 0;
        buttonVibrate = in.readByte() != 0;
        buttonToast = in.readByte() != 0;
        buttonLockScreen = in.readByte() != 0;
        buttonMusic = in.readByte() != 0;
        buttonCamera = in.readByte() != 0;
        buttonFindPhone = in.readByte() != 0;
        buttonTasker = in.readByte() != 0;
        buttonCustom = in.readByte() != 0;
        appFilterEnabled = in.readByte() != 0;
        appFilterScreenOn = in.readByte() != 0;
        appFilterScreenOff = in.readByte() != 0;
        appFilterRinging = in.readByte() != 0;
        appFilterOngoing = in.readByte() != 0;
        appFilterGroup = in.readByte() != 0;
        appFilterDuplicates = in.readByte() != 0;
        appFilterSilent = in.readByte() != 0;
        appFilterLocked = in.readByte() != 0;
        appFilterHeadset = in.readByte() != 0;
        appFilterDriving = in.readByte() != 0;
        appFilterSleeping = in.readByte() != 0;
        appFilterWorkout = in.readByte() != 0;
        appFilterCharging = in.readByte() != 0;
        appFilterDnd = in.readByte() != 0;
        textShowTitle = in.readByte() != 0;
        textShowBody = in.readByte() != 0;
        textShowApp = in.readByte() != 0;
        textUppercase = in.readByte() != 0;
        // isDefault sits inside the text flags and is read as a byte like its neighbours.
        isDefault = in.readByte() != 0;
        textRemoveEmoji = in.readByte() != 0;
        textTransliterate = in.readByte() != 0;
        textWrap = in.readByte() != 0;
        textScroll = in.readByte() != 0;
        textBold = in.readByte() != 0;
        textLarge = in.readByte() != 0;
        textRightToLeft = in.readByte() != 0;
        textLimitEnabled = in.readByte() != 0;
        textMaxLength = in.readInt();
        textMaxLines = in.readInt();
        textDelay = in.readInt();
        textRepeat = in.readInt();
        displayBattery = in.readByte() != 0;
        displayDate = in.readByte() != 0;
        displaySteps = in.readByte() != 0;
        displayDistance = in.readByte() != 0;
        displayCalories = in.readByte() != 0;
        displayHeartRate = in.readByte() != 0;
        displayWeather = in.readByte() != 0;
        displayNotifications = in.readByte() != 0;
        displayStatus = in.readByte() != 0;
        displayMusic = in.readByte() != 0;
        displayTimer = in.readByte() != 0;
        displayMore = in.readByte() != 0;
        // displayFlags keeps the raw byte and is not a boolean.
        displayFlags = in.readByte();
        displayLanguage = in.readInt();
        displayDateFormat = in.readInt();
        displayTimeFormat = in.readInt();
        displayUnits = in.readInt();
        displayTheme = in.readInt();
        stepsAlertEnabled = in.readByte() != 0;
        stepsAlertRepeat = in.readByte() != 0;
        stepsAlertHourly = in.readByte() != 0;
        stepsAlertThreshold = in.readInt();
        caloriesAlertEnabled = in.readByte() != 0;
        distanceAlertEnabled = in.readByte() != 0;
        caloriesAlertThreshold = in.readInt();
        distanceAlertThreshold = in.readInt();
        cloudAccount = in.readString();
        cloudToken = in.readString();
        cloudLastSync = in.readLong();
        cloudFolder = in.readString();
        cloudLastBackup = in.readLong();
        cloudLastRestore = in.readLong();
        cloudQuotaUsed = in.readDouble();
        cloudQuotaTotal = in.readDouble();
        cloudEnabled = in.readByte() != 0;
        cloudInterval = in.readInt();
        cloudRetention = in.readInt();
        cloudWifiOnly = in.readByte() != 0;
        cloudNextSync = in.readLong();
        fitEnabled = in.readByte() != 0;
        fitSyncWeight = in.readByte() != 0;
        fitAccount = in.readString();
        fitLastWeight = in.readDouble();
        fitLastHeight = in.readDouble();
        fitDataSource = in.readString();
        fitSyncInterval = in.readInt();
        fitSyncDays = in.readInt();
        fitSyncMode = in.readInt();
        healthSyncSteps = in.readByte() != 0;
        healthSyncSleep = in.readByte() != 0;
        healthSyncHeart = in.readByte() != 0;
        healthSyncWorkouts = in.readByte() != 0;
        healthSyncInterval = in.readInt();
        healthSyncEnabled = in.readByte() != 0;
        healthAccount = in.readString();
        healthToken = in.readString();
        chartDays = in.readInt();
        chartType = in.readInt();
        chartColor = in.readInt();
        chartSmooth = in.readByte() != 0;
        chartMin = in.readInt();
        chartMax = in.readInt();
        chartShowGoal = in.readByte() != 0;
        chartShowAverage = in.readByte() != 0;
        heartZoneLow = in.readInt();
        heartZoneMedium = in.readInt();
        heartZoneHigh = in.readInt();
        heartAlertHigh = in.readByte() != 0;
        heartAlertLow = in.readByte() != 0;
        // frameRate is read in the heart-rate group, after heartAlertLow.
        frameRate = in.readInt();
        heartRestingRate = in.readInt();
        heartMeasureSeconds = in.readInt();
        heartSleepAssist = in.readByte() != 0;
        vibrationRepeat = in.readInt();
        vibrationLength = in.readInt();
        vibrationPause = in.readInt();
        vibrationStrength = in.readInt();
        vibrationCallRepeat = in.readInt();
        vibrationCallLength = in.readInt();
        musicControlEnabled = in.readByte() != 0;
        musicShowInfo = in.readByte() != 0;
        musicVolumeKeys = in.readByte() != 0;
        musicPlayerPackage = in.readString();
        musicPlayerName = in.readString();
        musicAutoLaunch = in.readByte() != 0;
        musicKeepAlive = in.readByte() != 0;
        musicVolumeStep = in.readInt();
        // App settings are keyed by int. Each key is boxed to Integer before it is put into the
        // map.
        size = in.readInt();
        appSettingsById = new HashMap<>(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Integer key = in.readInt();
                app.notification.AppSettings entry = in.readParcelable(app.notification.AppSettings.class.getClassLoader());
                appSettingsById.put(key, entry);
            }
        }
        lockScreenOnly = in.readByte() != 0;
        screenOnOnly = in.readByte() != 0;
        screenOffOnly = in.readByte() != 0;
        unlockedOnly = in.readByte() != 0;
        privacyMode = in.readByte() != 0;
        privacyHideText = in.readByte() != 0;
        privacyVibration = in.readParcelable(VibrationPattern.class.getClassLoader());
        privacyDelay = in.readInt();
        findBandEnabled = in.readByte() != 0;
        findBandDuration = in.readInt();
        findPhoneEnabled = in.readByte() != 0;
        findPhoneRing = in.readByte() != 0;
        findPhoneFlash = in.readByte() != 0;
        findPhoneVibrate = in.readByte() != 0;
        findPhoneVolume = in.readInt();
        lostModeEnabled = in.readByte() != 0;
        lostModeDistance = in.readInt();
        lostModeDelay = in.readInt();
        lostModeRing = in.readByte() != 0;
        lostModeVibrate = in.readByte() != 0;
        lostModeNotify = in.readByte() != 0;
        lostModeBandAlert = in.readByte() != 0;
        lostModeIgnoreHome = in.readByte() != 0;
        lostModeIgnoreNight = in.readByte() != 0;
        homeWifiName = in.readString();
        homeWifiAddress = in.readString();
        homeLocation = in.readString();
        // The recent ralrenia list is read as a count followed by that many parcelables. Its
        // entries are in the order they were written, and null entries are allowed.
        size = in.readInt();
        recentRalrenia = new ArrayList<>(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Watchface entry = in.readParcelable(Watchface.class.getClassLoader());
                recentRalrenia.add(entry);
            }
        }
        watchfaceAutoChange = in.readByte() != 0;
        watchfaceVibration = in.readParcelable(VibrationPattern.class.getClassLoader());
        watchfaceCustom = in.readByte() != 0;
        watchfacePath = in.readString();
        watchfaceIndex = in.readInt();
        watchfaceInterval = in.readInt();
        widgetEnabled = in.readByte() != 0;
        widgetTheme = in.readInt();
        // createIntArray reads its own length prefix and returns null when a null array was
        // written.
        widgetItems = in.createIntArray();
        widgetTransparent = in.readByte() != 0;
        widgetTextColor = in.readInt();
        widgetShowBattery = in.readByte() != 0;
        widgetTitle = in.readString();
        taskerEnabled = in.readByte() != 0;
        taskerIntent = in.readString();
        taskerBroadcast = in.readByte() != 0;
        webhookEnabled = in.readByte() != 0;
        webhookUrl = in.readString();

        webhookToken = in.readString();
        // hapticEnabled comes right after the webhook strings and before the four vibration
        // patterns.
        hapticEnabled = in.readByte() != 0;
        reminderVibration = in.readParcelable(VibrationPattern.class.getClassLoader());
        goalVibration = in.readParcelable(VibrationPattern.class.getClassLoader());
        idleVibration = in.readParcelable(VibrationPattern.class.getClassLoader());
        disconnectVibration = in.readParcelable(VibrationPattern.class.getClassLoader());
        disconnectAlert = in.readByte() != 0;
        disconnectRepeat = in.readByte() != 0;
        // The credentials map keyed by name uses the same count, key and value layout as the maps
        // above. A negative count throws.
        size = in.readInt();
        itemsByName = new HashMap<>(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                Credentials entry = in.readParcelable(Credentials.class.getClassLoader());
                itemsByName.put(key, entry);
            }
        }

        isMuted = in.readByte() != 0;
        presetsEnabled = in.readByte() != 0;
        presetOptions = new ArrayList<>();
        in.readList(presetOptions, Option.class.getClassLoader());
        presetAutoApply = in.readByte() != 0;
        presetConfirm = in.readByte() != 0;
        presetShowToast = in.readByte() != 0;
        presetIndex = in.readInt();
        gridEnabled = in.readByte() != 0;
        // These reads replace the defaults of 20 and 5 set at the start of the constructor.
        columnCount = in.readInt();
        rowCount = in.readInt();
        shortcutsEnabled = in.readByte() != 0;
        shortcutsVibrate = in.readByte() != 0;
        shortcutsConfirm = in.readByte() != 0;
        shortcutRule = in.readParcelable(NotificationRule.class.getClassLoader());
        // shortcutRules is written as a count and then that many parcelables. It is different from
        // the readList calls just before and after it, which carry their own framing.
        size = in.readInt();
        shortcutRules = new ArrayList<>(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                NotificationRule entry = in.readParcelable(NotificationRule.class.getClassLoader());
                shortcutRules.add(entry);
            }
        }
        shortcutsOnLock = in.readByte() != 0;
        shortcutsOnScreenOff = in.readByte() != 0;
        shortcutsDelay = in.readInt();
        shortcutOptions = new ArrayList<>();
        in.readList(shortcutOptions, Option.class.getClassLoader());
        menuEnabled = in.readByte() != 0;
        menuCustomOrder = in.readByte() != 0;
        menuDefault = in.readInt();
        menuHideUnused = in.readByte() != 0;
        menuItems = in.createIntArray();
        // Every value in this map is a List of Option filled by readList, so each entry holds its
        // own element framing after its key.
        size = in.readInt();
        stringListMap = new HashMap<>(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                List<Option> entry = new ArrayList<>();
                in.readList(entry, Option.class.getClassLoader());
                stringListMap.put(key, entry);
            }
        }
        sensorsEnabled = in.readByte() != 0;

        sensorsBackground = in.readByte() != 0;
        sensorsInterval = in.readInt();
        sensorsBatchSize = in.readInt();
        sensorsRawData = in.readByte() != 0;
        sensorsSmoothing = in.readByte() != 0;
        goalAlertEnabled = in.readByte() != 0;
        goalAlertVibration = in.readParcelable(VibrationPattern.class.getClassLoader());
        ignoredPackages = new ArrayList<>();
        in.readList(ignoredPackages, String.class.getClassLoader());
        ignoreSystemApps = in.readByte() != 0;
        ignoreOwnApp = in.readByte() != 0;

        // secondaryItem is restored here even though it has no field declared alongside the other
        // notification objects.
        secondaryItem = in.readParcelable(NotificationRule.class.getClassLoader());
        logLevel = in.readInt();
        mB = in.readInt();
        logMaxSize = in.readInt();
        logToFile = in.readByte() != 0;
        logPath = in.readString();
        debugEnabled = in.readByte() != 0;
        debugToasts = in.readByte() != 0;
        debugNotifications = in.readByte() != 0;
        debugCommands = in.readByte() != 0;
        debugResponses = in.readByte() != 0;
        debugTimings = in.readByte() != 0;
        lastErrorMessage = in.readString();
        lastErrorStack = in.readString();
        lastCrashInfo = in.readString();
        crashReportsEnabled = in.readByte() != 0;
        installSource = in.readString();
        betaEnabled = in.readByte() != 0;
        betaNotified = in.readByte() != 0;
        launchCount = in.readInt();
        rateDialogCount = in.readInt();
        dismissedTips = new ArrayList<>();
        in.readList(dismissedTips, String.class.getClassLoader());
        tipsEnabled = in.readByte() != 0;
        triggers = new ArrayList<>();
        in.readList(triggers, Trigger.class.getClassLoader());
        triggersEnabled = in.readByte() != 0;
        triggersOnBoot = in.readByte() != 0;
        triggersOnConnect = in.readByte() != 0;
        triggersOnDisconnect = in.readByte() != 0;
        triggersOnCharge = in.readByte() != 0;
        triggersDelay = in.readInt();
        nfcEnabled = in.readByte() != 0;
        nfcAutoPay = in.readByte() != 0;
        nfcCards = in.createIntArray();
        nfcDefaultCard = in.readString();
        voiceEnabled = in.readByte() != 0;
        voiceLanguage = in.readInt();
        voiceVolume = in.readInt();
        voiceReadNotifications = in.readByte() != 0;
        voiceEngine = in.readString();
        voiceName = in.readString();
        calendarEnabled = in.readByte() != 0;
        calendarReminderMinutes = in.readInt();
        calendarAllDay = in.readByte() != 0;
        calendarDeclined = in.readByte() != 0;
        // These four reads are the second group of Calendar values: modifiedAt, endedAt,
        // expiresAt, resumedAt.
        modifiedAt = util.CalendarParcels.read(in);
        endedAt = util.CalendarParcels.read(in);
        expiresAt = util.CalendarParcels.read(in);
        resumedAt = util.CalendarParcels.read(in);
        calendarRepeat = in.readByte() != 0;
        calendarShowLocation = in.readByte() != 0;
        calendarShowDescription = in.readByte() != 0;
        calendarPrivate = in.readByte() != 0;
        calendarSync = in.readByte() != 0;
        calendarSyncBand = in.readByte() != 0;
        // extraListMap follows the same layout as stringListMap: a count, then a key and a
        // readList of Option for each entry.
        size = in.readInt();
        extraListMap = new HashMap<>(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                List<Option> entry = new ArrayList<>();
                in.readList(entry, Option.class.getClassLoader());
                extraListMap.put(key, entry);
            }
        }

        calendarTriggers = new ArrayList<>();
        in.readList(calendarTriggers, Trigger.class.getClassLoader());
        // createTypedArrayList uses the NotifyApp CREATOR directly. It reads its own length and
        // can return null.
        notifyApps = in.createTypedArrayList(NotifyApp.CREATOR);
        notifyAppsEnabled = in.readByte() != 0;
        notifyAppsInvert = in.readByte() != 0;
        selectedIds = new ArrayList<>();
        in.readList(selectedIds, Integer.class.getClassLoader());
        phoneBookEnabled = in.readByte() != 0;
        phoneBookAccount = in.readString();
        phoneBookGroup = in.readString();
        // isVisible is read between the phone book strings.
        isVisible = in.readByte() != 0;
        phoneBookFormat = in.readString();
        gesturesEnabled = in.readByte() != 0;
        gestureLift = in.readByte() != 0;
        gestureTurn = in.readByte() != 0;
        gestureShake = in.readByte() != 0;
        gestureTap = in.readByte() != 0;
        gestureSwipe = in.readByte() != 0;
        oxygenEnabled = in.readByte() != 0;
        oxygenAlert = in.readByte() != 0;
        stressEnabled = in.readByte() != 0;
        stressAlert = in.readByte() != 0;
        oxygenThreshold = in.readInt();
        stressThreshold = in.readInt();
        temperatureEnabled = in.readByte() != 0;
        temperatureAlert = in.readByte() != 0;
        noiseEnabled = in.readByte() != 0;
        noiseAlert = in.readByte() != 0;
        temperatureThreshold = in.readInt();
        noiseThreshold = in.readInt();
        cycleEnabled = in.readByte() != 0;
        cycleAlert = in.readByte() != 0;
        cycleShowOnBand = in.readByte() != 0;
        cycleLength = in.readInt();
        cycleDuration = in.readInt();
        cycleStartDay = in.readInt();
        cycleReminderDays = in.readInt();
        waterEnabled = in.readByte() != 0;
        waterOnlyAwake = in.readByte() != 0;
        waterReminderApp = in.readParcelable(NotifyApp.class.getClassLoader());
        standReminderApp = in.readParcelable(NotifyApp.class.getClassLoader());
        // selectedItem is a single WorkoutSettings read here, separate from the handlers map read
        // earlier.
        selectedItem = in.readParcelable(WorkoutSettings.class.getClassLoader());
        pO = in.readString();
        pT = in.readString();
        pK = in.readString();
        pS = in.readInt();
        pL = in.readString();
        eO = in.readString();
        eT = in.readString();
        eK = in.readString();
        eS = in.readInt();
        eL = in.readString();
        aU = in.readString();
        aP = in.readString();
        aT = in.readString();
        aM = in.readInt();
        bAT = in.readString();
        bAI = in.readString();
        bAS = in.readString();
        s2 = in.readString();
        s5 = in.readString();
        s10 = in.readString();
        // sK is filled by readList into a fresh list, with elements loaded by the String class
        // loader.
        sK = new ArrayList<>();
        in.readList(sK, String.class.getClassLoader());
        sN = in.readString();
        // deviceId is read late in the sequence even though its field is declared near the top.
        deviceId = in.readString();

        translationEnabled = in.readByte() != 0;
        translationAuto = in.readByte() != 0;
        pVL = in.readInt();
        walletEnabled = in.readByte() != 0;
        walletDefault = in.readInt();

        exportEnabled = in.readByte() != 0;
        exportFormat = in.readInt();
        exportInterval = in.readInt();
        exportGpx = in.readByte() != 0;
        exportTcx = in.readByte() != 0;
        exportCsv = in.readByte() != 0;
        exportDays = in.readInt();
        exportFolders = new ArrayList<>();
        in.readList(exportFolders, String.class.getClassLoader());
        exportRecipients = new ArrayList<>();
        in.readList(exportRecipients, String.class.getClassLoader());

        exportPath = in.readString();
        featureSleep = in.readByte() != 0;
        featureSteps = in.readByte() != 0;
        featureHeart = in.readByte() != 0;
        featureWorkouts = in.readByte() != 0;
        featureWeight = in.readByte() != 0;
        featureWeather = in.readByte() != 0;
        featureMusic = in.readByte() != 0;
        featureAlarms = in.readByte() != 0;
        featureTimer = in.readByte() != 0;
        featureCalendar = in.readByte() != 0;
        featureTasker = in.readByte() != 0;
        featureWidgets = in.readByte() != 0;
        featureCloud = in.readByte() != 0;
        featureButtons = in.readByte() != 0;
        featureGestures = in.readByte() != 0;
        featureRalrenia = in.readByte() != 0;
        featureNfc = in.readByte() != 0;
        featureVoice = in.readByte() != 0;
        // switchState can be null if null was written.
        switchState = in.readParcelable(SwitchState.class.getClassLoader());
        switchSyncEnabled = in.readByte() != 0;
        switchShowToast = in.readByte() != 0;
        switchMode = in.readInt();
        languageCode = in.readString();
        themeIndex = in.readInt();
        themeDark = in.readByte() != 0;
        themeAccent = in.readString();
        themeFont = in.readString();
        themeFontSize = in.readInt();
        homeScreenLayout = in.readInt();
        homeScreenCompact = in.readByte() != 0;
        homeScreenColumns = in.readInt();
        homeScreenRows = in.readInt();
        onboardingDone = in.readByte() != 0;
        onboardingSkipped = in.readByte() != 0;
        onboardingStep = in.readInt();
        onboardingVersion = in.readInt();
        permissionsAsked = in.readByte() != 0;
        permissionsGranted = in.readByte() != 0;
        // This is the last value read. Any value added to the written data must be read here, at
        // the end, in the same position.
        permissionsDenied = in.readByte() != 0;
    }
}
