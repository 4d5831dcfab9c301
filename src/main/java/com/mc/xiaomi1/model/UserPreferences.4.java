package com.mc.xiaomi1.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.R;
import com.xiaomi.bluetooth.devices.BandDevice;
import com.xiaomi.helper.StringTable;
import com.mc.xiaomi1.modelX.Profile;
import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.modelXHelper.ProfileStore;
import com.mc.xiaomi1.modelXHelper.WeightStore;
import app.model.NotifyType;
import labels.BaseLabels;
import labels.LabelFormatter;
import app.plugin.AppUtils;
import app.lookup8.Md5Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class UserPreferences implements NumericSettings, StatsProvider, Parcelable, Serializable {
    public static UserPreferences instance;
    @SerializedName("mM")
    String accountName = "";
    @SerializedName("mV")
    String secondaryName;
    @SerializedName("jj")
    @serialization.FieldAlias(name = "jj")
    private String deviceNameRaw;
    @SerializedName("mB")
    int deviceType;
    @SerializedName("jq")
    @serialization.FieldAlias(name = "jq")
    private String deviceNameLower;
    @SerializedName("bg")
    @serialization.FieldAlias(name = "bg")
    String deviceAlias;
    @SerializedName("bh")
    @serialization.FieldAlias(name = "bh")
    String bluetoothAddress;
    @SerializedName("xl")
    @serialization.FieldAlias(name = "xl")
    private boolean syncPending;
    @SerializedName("bm")
    @serialization.FieldAlias(name = "bm")
    int displayMode;
    @SerializedName("by")
    @serialization.FieldAlias(name = "by")
    private int rangeStart;
    @SerializedName("bz")
    @serialization.FieldAlias(name = "bz")
    private int rangeEnd;
    @SerializedName("ct")
    @serialization.FieldAlias(name = "ct")
    private int switchMode;
    @SerializedName("vu")
    @serialization.FieldAlias(name = "vu")
    private List<String> visibleIds;
    @SerializedName("vz")
    @serialization.FieldAlias(name = "vz")
    private List<String> hiddenIds;
    @SerializedName("vb")
    @serialization.FieldAlias(name = "vb")
    private int[] supportedIds;
    @SerializedName("oc")
    @serialization.FieldAlias(name = "oc")
    private boolean hapticEnabled;
    @SerializedName("br")
    @serialization.FieldAlias(name = "br")
    int weight;
    @SerializedName("ka")
    @serialization.FieldAlias(name = "ka")
    private double calorieFactor;
    @SerializedName("hk")
    @serialization.FieldAlias(name = "hk")
    private boolean autoConnect;
    @SerializedName("rv")
    @serialization.FieldAlias(name = "rv")
    private boolean reverseLayout;
    @SerializedName("iu")
    @serialization.FieldAlias(name = "iu")
    boolean ignoreUnits;
    @SerializedName("pc")
    @serialization.FieldAlias(name = "pc")
    private boolean pairCompleted;
    @SerializedName("pz")
    @serialization.FieldAlias(name = "pz")
    private boolean powerAlert;
    @SerializedName("va")
    @serialization.FieldAlias(name = "va")
    private HashMap<Integer, WorkoutSettings> handlers;
    @SerializedName("tp")
    @serialization.FieldAlias(name = "tp")
    private boolean tipsEnabled;
    @SerializedName("gu")
    @serialization.FieldAlias(name = "gu")
    private boolean guestMode;

    @SerializedName("to")
    @serialization.FieldAlias(name = "to")
    private int timeout;
    @SerializedName("ap")
    @serialization.FieldAlias(name = "ap")
    HashMap<String, NotificationRule> appSettings = new HashMap<>();

    @SerializedName("as")
    @serialization.FieldAlias(name = "as")
    HashMap<String, List<NotificationEntry>> getSortValue = new HashMap<>();

    @SerializedName("on")
    @serialization.FieldAlias(name = "on")
    private AlarmRecord configSlot1;

    @SerializedName("wi")
    @serialization.FieldAlias(name = "wi")
    private boolean wifiEnabled;

    @SerializedName("tl")
    @serialization.FieldAlias(name = "tl")
    private int refreshInterval;

    @SerializedName("rc")
    @serialization.FieldAlias(name = "rc")
    private boolean isMuted;

    public HashMap extraListMap;

    @SerializedName("bi")
    @serialization.FieldAlias(name = "bi")
    String deviceId;

    @SerializedName("ha")
    @serialization.FieldAlias(name = "ha")
    private boolean nightMode;

    @SerializedName("li")
    @serialization.FieldAlias(name = "li")
    private boolean compactList;

    @SerializedName("py")
    @serialization.FieldAlias(name = "py")
    private boolean linkEnabled;

    @SerializedName("sf")
    @serialization.FieldAlias(name = "sf")
    private int sleepStart;

    @SerializedName("aai")
    @serialization.FieldAlias(name = "aai")
    private boolean alwaysOn;

    @SerializedName("eu")
    @serialization.FieldAlias(name = "eu")
    private boolean euEnabled;

    @SerializedName("ep")
    @serialization.FieldAlias(name = "ep")
    private boolean pairingMode;

    @SerializedName("er")
    @serialization.FieldAlias(name = "er")
    private boolean notifyEnabled;

    @SerializedName("ob")
    @serialization.FieldAlias(name = "ob")
    private boolean logEnabled;

    @SerializedName("rw")
    @serialization.FieldAlias(name = "rw")
    private String modelCode;

    @SerializedName("no")
    @serialization.FieldAlias(name = "no")
    private ArrayList<Watchface> recentRalrenia;

    @SerializedName("tn")
    @serialization.FieldAlias(name = "tn")
    private boolean syncWithPhone;

    @SerializedName("hb")
    @serialization.FieldAlias(name = "hb")
    private boolean backgroundSync;

    @SerializedName("di")
    @serialization.FieldAlias(name = "di")
    private boolean displayInverted;

    @SerializedName("gy")
    @serialization.FieldAlias(name = "gy")
    private boolean autoPairing;

    @SerializedName("fk")
    @serialization.FieldAlias(name = "fk")
    private boolean keepAlive;

    @SerializedName("ts")
    @serialization.FieldAlias(name = "ts")
    private boolean timeDisplay;

    @SerializedName("nb")
    @serialization.FieldAlias(name = "nb")
    private int noiseThreshold;

    @SerializedName("vg")
    @serialization.FieldAlias(name = "vg")
    private boolean vibrate;

    @SerializedName("vo")
    @serialization.FieldAlias(name = "vo")
    private int volumeLevel;

    @SerializedName("vx")
    @serialization.FieldAlias(name = "vx")
    private String orderTag;

    /**
     * With clearRalrenia false, the watchface list is left as it is. The other fields are always
     * cleared.
     */
    public void reset(Context context, boolean clearRalrenia) {
        bluetoothAddress = "";
        orderTag = "";
        accountName = "";
        deviceAlias = "";
        secondaryName = "";
        deviceType = 0;

        alwaysOn = false;
        pairingMode = false;
        notifyEnabled = false;
        euEnabled = false;
        if (clearRalrenia) {
            recentRalrenia = new ArrayList<Watchface>();
        }
    }

    /**
     * Changing the display mode always clears the pending-sync flag, even when the value is
     * unchanged.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        this.setSyncPending(false);
    }

    public void setLinkEnabled(boolean linkEnabled) {
        this.linkEnabled = linkEnabled;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setReverseLayout(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    public void setVisibleIds(List visibleIds) {
        this.visibleIds = visibleIds;
    }

    public void setTipsEnabled(boolean tipsEnabled) {
        this.tipsEnabled = tipsEnabled;
    }

    public void setHapticEnabled(boolean haptic) {
        this.hapticEnabled = haptic;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setCalorieFactor(double calorie) {
        this.calorieFactor = calorie;
    }

    /**
     * The map is created on the first put. A later put for the same type replaces the earlier
     * setting.
     */
    public void putHandler(int type, WorkoutSettings setting) {
        if (handlers == null) {
            handlers = new HashMap<>();
        }
        handlers.put(type, setting);
    }

    /**
     * The result is cached in supportedIds. An empty array counts as not cached, so when no
     * formatter is available the lookup is tried again on every call.
     */
    public int[] getSupportedIds() {
        if (this.supportedIds == null || this.supportedIds.length == 0) {
            LabelFormatter formatter = BaseLabels.createFormatter(this);
            if (formatter != null) {
                this.supportedIds = formatter.getIconOrder(this);
            } else {
                this.supportedIds = new int[0];
            }
        }
        return this.supportedIds;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * sleepStart holds minutes since midnight. For example, 390 gives 06:30. Seconds and
     * milliseconds keep the current time's values, and the date is today.
     */
    public Date getSleepStartTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, sleepStart / 60);
        c.set(Calendar.MINUTE, sleepStart % 60);
        return c.getTime();
    }

    public String getModeName(Context context) {
        if (switchMode == 3) {
            return context.getString(R.string.mode_disabledall);
        }
        return context.getString(R.string.mode_normal);
    }

    /**
     * Created on first use with slot number 1, and the same object is returned after that. The
     * other getConfigSlot methods follow this rule with their own numbers.
     */
    public AlarmRecord getConfigSlot1() {
        if (configSlot1 == null) {
            configSlot1 = new AlarmRecord(1);
        }
        return configSlot1;
    }

    /**
     * This is string concatenation, not addition: "7" + "1" gives "71". The default is written
     * back, so it persists once set.
     */
    public String getModelCode() {
        if (TextUtils.isEmpty(modelCode)) {
            modelCode = String.valueOf(7) + String.valueOf(1);
        }
        return modelCode;
    }

    public boolean isAutoPairing() {
        return autoPairing;
    }

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    public boolean isIgnoreUnits() {
        return ignoreUnits;
    }

    public boolean isMiBand9Pro() {
        return this.deviceType == BandDevice.MI_MIBAND9PRO.getTypeId();
    }

    public boolean isRedmiWatch4() {
        return this.deviceType == BandDevice.REDMI_WATCH4.getTypeId();
    }

    public boolean isGuestMode() {
        return guestMode;
    }

    /**
     * If the entry is a NotificationEntry found in its package's list, only that entry is removed.
     * In every other case the whole package is dropped from both appSettings and getSortValue.
     */
    public void removeEntry(NotificationRule entry) {
        if (entry instanceof NotificationEntry && getSortValue.get(entry.getPackageName()) != null && getSortValue.get(entry.getPackageName()).indexOf(entry) >= 0) {
            getSortValue.get(entry.getPackageName()).remove(entry);
        } else {
            appSettings.remove(entry.getPackageName());
            getSortValue.remove(entry.getPackageName());
        }
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setPowerAlert(boolean powerAlert) {
        this.powerAlert = powerAlert;
    }

    public void setSyncWithPhone(boolean syncWithPhone) {
        this.syncWithPhone = syncWithPhone;
    }

    public void setRange(int left, int right) {
        this.rangeStart = left;
        this.rangeEnd = right;
    }

    public void setHiddenIds(List hiddenIds) {
        this.hiddenIds = hiddenIds;
    }

    public void setTimeDisplay(boolean timeDisplay) {
        this.timeDisplay = timeDisplay;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setBackgroundSync(boolean backgroundSync) {
        this.backgroundSync = backgroundSync;
    }

    /**
     * The name is stored lowercase, using the default locale rules of toLowerCase. Null is kept as
     * null.
     */
    public void setLocaleTag(String name) {
        if (name != null) {
            this.deviceNameLower = name.toLowerCase();
        } else {
            this.deviceNameLower = null;
        }
    }

    public void onSetup(Context context) {
    }

    /**
     * The parts are joined in a fixed order before hashing. Changing that order changes every
     * hash.
     */
    public String getDeviceIdHash() {
        return Md5Utils.md5(StringTable.firstChar() + this.getUpperName() + this.getNameOrEmpty() + this.getKeySuffix());
    }

    /**
     * Zero means unset and is replaced by 500, which is stored. Because of that, a stored 0 can
     * never be returned.
     */
    public int getRefreshInterval() {
        if (this.refreshInterval == 0) {
            this.refreshInterval = 500;
        }
        return this.refreshInterval;
    }

    /**
     * Same minutes-since-midnight rule as getSleepStartTime. For example, 1410 gives 23:30 today.
     */
    public Date getSleepEndTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, sleepEnd / 60);
        c.set(Calendar.MINUTE, sleepEnd % 60);
        return c.getTime();
    }

    /**
     * Only modes 0 and 3 have a name; any other value gives an empty string. A failure to load the
     * array, or an array too short for index 3, also ends in an empty string.
     */
    public String getSwitchModeName(Context context) {
        try {
            String[] modes = context.getResources().getStringArray(R.array.switch_mode);
            if (switchMode == 0) {
                return modes[0];
            } else if (switchMode == 3) {
                return modes[3];
            } else {
                return "";
            }
        } catch (Exception e) {
        }
        return "";
    }

    public AlarmRecord getConfigSlot3() {
        if (configSlot3 == null) {
            configSlot3 = new AlarmRecord(3);
        }
        return configSlot3;
    }

    public double getWeightRaw() {
        return heightValue;
    }

    public boolean isSyncEnabled() {
        return vibrateOnLost;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isAutoUpdate() {
        return jumpAlertEnabled;
    }

    public boolean isAlarmOn() {
        return alarmOn;
    }

    public boolean isRedmiWatch5Active() {
        return this.deviceType == BandDevice.REDMI_WATCH5_ACTIVE.getTypeId();
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    public void removeKey(String key) {
        storedKeys.remove(key);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    public void setTabOrder(String tabOrder) {
        this.tabOrder = tabOrder;
    }

    public void setRangeEnd(int rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public void setDeviceName(String deviceLabel) {
        this.deviceLabel = deviceLabel;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSnoozeCount(int snoozeCount) {
        this.snoozeCount = snoozeCount;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public boolean needsAttention() {
        return isUpdatePending() || isSetupPending() || isPhonePending() || isBackupPending();
    }

    /**
     * Zero means unset and is replaced by 600, which is stored.
     */
    public int getDefaultDuration() {
        if (defaultDuration == 0) {
            defaultDuration = 600;
        }
        return defaultDuration;
    }

    /**
     * The default order is stored on first read, so it persists from then on.
     */
    public String getTabOrder() {
        if (tabOrder == null) {
            tabOrder = "4,10,9,5,6";
        }
        return tabOrder;
    }

    /**
     * The list is created on first use under the "default" key and returned live. Changes the
     * caller makes to it stay in the map.
     */
    public ArrayList getDefaultList() {
        if (extraListMap == null) {
            extraListMap = new HashMap();
        }
        ArrayList list = (ArrayList) extraListMap.get("default");
        if (list == null) {
            list = new ArrayList();
            extraListMap.put("default", list);
        }
        return list;
    }

    public AlarmRecord getConfigSlot4() {
        if (configSlot4 == null) {
            configSlot4 = new AlarmRecord(4);
        }
        return configSlot4;
    }

    /**
     * For example, 80 kg gives about 176.37 lb.
     */
    public double getWeightInUnit() {
        // Kilograms to pounds
        if (unit == 1) {
            return heightValue * 2.20462d;
        }
        return heightValue;
    }

    public boolean isNotified() {
        return notifyOn;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public boolean isRedmiWatch5() {
        return this.deviceType == BandDevice.REDMI_WATCH5.getTypeId();
    }

    /**
     * Counts as empty if any one of age, height, weight or gender is zero.
     */
    public boolean isBodyDataEmpty() {
        return bodyAge == 0 || bodyHeight == 0 || weight == 0 || bodyGender == 0;
    }

    /**
     * Returns the key that was removed, or null for a null contact. The map is locked while the
     * contact is removed both by value and by its computed key.
     */
    public String unregister(ContactEntry contact) {
        String key = null;
        if (contact != null) {
            synchronized (extraItemsByKey) {
                String r = getCharacterName(contact);

                extraItemsByKey.values().remove(contact);
                extraItemsByKey.remove(r);
                return r;
            }
        }
        return key;
    }

    public void setLockedOn(boolean lockedOn) {
        this.lockedOn = lockedOn;
    }

    public void setSleepMonitor(boolean sleepMonitor) {
        this.sleepMonitor = sleepMonitor;
    }

    public void setDefaultGroup(String defaultGroup) {
        this.defaultGroup = defaultGroup;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * A null name does nothing. A null alias is never stored, and an empty alias is stored only
     * when force is set. The name is kept uppercase and the alias lowercase, while the profile
     * receives them as given. The profile's email changes only for a non-empty alias.
     */
    public void updateProfile(String aqDeviceName, String secondaryName, boolean force) {
        if (aqDeviceName != null) {
            if (secondaryName != null && (force || !secondaryName.isEmpty())) {
                this.deviceAlias = secondaryName.toLowerCase();
            }
            this.accountName = aqDeviceName.toUpperCase();
            // Force resets deviceType to 0. The empty check cannot be true here, because
            // accountName was just set from a non-null name.
            if (force || TextUtils.isEmpty(this.accountName)) {
                this.deviceType = 0;
            }
            ProfileStore manager = ProfileStore.INSTANCE;
            Profile profile = manager.getActiveProfile();
            profile.name = aqDeviceName;
            if (!TextUtils.isEmpty(secondaryName)) {
                profile.email = secondaryName;
            }
            manager.refreshProfile(profile);
        }
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setStepTracking(boolean stepTracking) {
        this.stepTracking = stepTracking;
    }

    public void setExtendedMode(boolean extendedMode) {
        this.extendedMode = extendedMode;
    }

    public void setFindPhoneEnabled(boolean findPhoneEnabled) {
        this.findPhoneEnabled = findPhoneEnabled;
    }

    /**
     * Only consecutive duplicates are skipped. A name that matches an earlier entry, but not the
     * last one, is still added.
     */
    public void addItem(NameEntry nameEntry) {
        List<NameEntry> itemList = getItemList();
        // Skip if the last entry already has the same name
        if (itemList.size() <= 0 || !itemList.get(itemList.size() - 1).getName().equals(nameEntry.getName())) {
            getItemList().add(nameEntry);
        }
    }

    public int getNoiseThreshold() {
        return noiseThreshold;
    }

    /**
     * The default is the string "3", and it is stored on first read.
     */
    public String getDefaultGroup() {
        if (defaultGroup == null) {
            defaultGroup = String.valueOf(3);
        }
        return defaultGroup;
    }

    public int getSleepEndMinutes() {
        return sleepEnd;
    }

    public int getPriority() {
        return priority;
    }

    public AlarmRecord getConfigSlot5() {
        if (configSlot5 == null) {
            configSlot5 = new AlarmRecord(5);
        }
        return configSlot5;
    }

    public int getHeartbeat() {
        return heartbeat;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isHidden() {
        return hiddenFlag;
    }

    public boolean isPaired() {
        return paired;
    }

    public boolean isAutoLock() {
        return autoLock;
    }

    public boolean isRedmiWatch5Lite() {
        return this.deviceType == BandDevice.REDMI_WATCH5_LITE.getTypeId();
    }

    /**
     * The name is upper-cased and trimmed first. An empty value, or either of the two fixed
     * values, counts as invalid.
     */
    public boolean hasValidAddress() {
        String r = getUpperName().trim();
        return !r.isEmpty() && !r.equals("D0:62:2C") && !r.equals("8C:CE:FD");
    }

    public void initDeviceManager(Context context) {
        phoneNotifier = new IncomingCallNotification(context);
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }

    public void setAlertRepeat(int alertRepeat) {
        this.alertRepeat = alertRepeat;
    }

    public void setWakeScreen(boolean wakeScreen) {
        this.wakeScreen = wakeScreen;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    public void setGuestMode(boolean guestMode) {
        this.guestMode = guestMode;
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    public int getOutputLevel() {
        return outputLevel;
    }

    /**
     * The notify type is set again on every call, so the returned pattern always carries the
     * incoming-call code, even if a caller changed it.
     */
    public VibrationPattern getIncomingCallState() {
        if (this.callPattern == null) {
            this.callPattern = new VibrationPattern();
        }
        this.callPattern.setNotifyType(NotifyType.INCOMING_CALL.getCode());
        return this.callPattern;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public AlarmRecord getConfigSlot6() {
        if (configSlot6 == null) {
            configSlot6 = new AlarmRecord(6);
        }
        return configSlot6;
    }

    /**
     * The result is rounded to the nearest whole pound. For example, 70 kg gives 154.32, which is
     * returned as 154.
     */
    public int getWeightDisplayValue() {
        // Kilograms to pounds
        if (unitType == 1) {
            return (int) Math.round(weight * 2.20462d);
        }
        return weight;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isCompact() {
        return compactFlag;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isMiColor2() {
        return this.deviceType == BandDevice.MI_COLOR2.getTypeId();
    }

    public boolean isRedmiWatchMove() {
        return this.deviceType == BandDevice.REDMI_WATCH_MOVE.getTypeId();
    }

    public boolean isSummaryEnabled() {
        return summaryEnabled;
    }

    public void initLogger(Context context) {
        missedCall = new MissedCallNotification(context);
    }

    public void setBatterySaver(boolean batterySaver) {
        this.batterySaver = batterySaver;
    }

    public void setTimerEnabled(boolean timerEnabled) {
        this.timerEnabled = timerEnabled;
    }

    public void setOutputLevel(int outputLevel) {
        this.outputLevel = outputLevel;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    public void setCycleLength(int cycleLength) {
        this.cycleLength = cycleLength;
    }

    public void setTouchLock(boolean touchLock) {
        this.touchLock = touchLock;
    }

    public void setWristWake(boolean wristWake) {
        this.wristWake = wristWake;
    }

    public void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getCalibrationOffset() {
        return calibrationOffset;
    }

    public VibrationPattern getPendingQueue() {
        if (pendingQueue == null) {
            pendingQueue = new VibrationPattern();
        }
        return pendingQueue;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public AlarmRecord getConfigSlot7() {
        if (configSlot7 == null) {
            configSlot7 = new AlarmRecord(7);
        }
        return configSlot7;
    }

    /**
     * Falls back to the stored weight when no latest weight exists or it reads exactly 0.0. For
     * example, a value of 180 with unitType 1 gives about 81.65.
     */
    public double getWeightForUnit(Context context) {
        Weight currentWeight = WeightStore.INSTANCE.getLatestWeight();
        double weightValue = 0.0d;
        if (currentWeight != null) {
            weightValue = currentWeight.getKilograms();
        }
        if (weightValue == 0.0d) {
            weightValue = (double) weight;
        }
        // Pounds to kilograms
        if (unitType == 1) {
            return weightValue * 0.453592d;
        }
        return weightValue;
    }

    public boolean isLockedOn() {
        return lockedOn;
    }

    public boolean isScreenOn() {
        return screenOnState;
    }

    public boolean isMonitorEnabled() {
        return monitorEnabled;
    }

    public boolean isMiColor() {
        return this.deviceType == BandDevice.MI_COLOR.getTypeId();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStandbyEnabled() {
        return standbyEnabled;
    }

    /**
     * Works on a copy so that removeAll does not alter the list returned by getAllIds. Gives an
     * empty string when every id is excluded.
     */
    public final String getFirstMissingId() {
        List ids = new ArrayList(getAllIds());
        ids.removeAll(getExcludedIds());

        return ids.isEmpty() ? "" : (String) ids.get(0);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setDailyAlert(boolean dailyAlert) {
        this.dailyAlert = dailyAlert;
    }

    public void setQuietMode(boolean quietMode) {
        this.quietMode = quietMode;
    }

    public void setOverlayText(String overlayText) {
        this.overlayText = overlayText;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setStartCalendar(Calendar startedAt) {
        this.startedAt = startedAt;
    }

    public void setAlias(String alias) {
        this.accountId = alias;
    }

    public void setExtraIndex(int extraIndex) {
        this.extraIndex = extraIndex;
    }

    public int getAlertLimit() {
        return alertLimit;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public AlarmRecord getConfigSlot8() {
        if (this.configSlot8 == null) {
            this.configSlot8 = new AlarmRecord(8);
        }
        return this.configSlot8;
    }

    /**
     * The default is written back, so repeated calls return the same instant instead of drifting
     * forward with the clock.
     */
    public long getLastSyncTime() {
        // Defaults to five days ago
        if (lastSyncMillis == 0) {
            lastSyncMillis = System.currentTimeMillis() - 432000000;
        }
        return lastSyncMillis;
    }

    public boolean isBatterySaver() {
        return batterySaver;
    }

    public boolean isWatchActive() {
        return watchActive;
    }

    public boolean isJournalEnabled() {
        return journalEnabled;
    }

    public boolean isDeviceNameEmpty() {
        return this.deviceName == null || this.deviceName.isEmpty();
    }

    public boolean isJoined() {
        return joined;
    }

    /**
     * Only the exact point 0,0 counts as no location. Any other point, including one very close to
     * it, counts as a location.
     */
    public boolean hasNoLocation() {
        return this.latitude == 0.0d && this.longitude == 0.0d;
    }

    /**
     * Returns true at once when already initialized, without touching the profile or sending the
     * broadcast. The broadcast is sent only after the try block succeeds. Any Throwable inside it
     * is logged and gives false, and in that case no broadcast is sent.
     */
    public boolean save(Context context) {
        if (initialized) {
            return true;
        }
        System.currentTimeMillis();

        try {
            this.syncCalendar = Calendar.getInstance();
            TimeZone timeZone = this.syncCalendar.getTimeZone();
            this.timeZoneName = timeZone.getDisplayName();
            // The raw offset and the DST saving are stored as decimal strings of milliseconds. For
            // example, UTC+1 gives "3600000".
            this.weightUnit = "" + timeZone.getRawOffset();
            this.heightUnit = "" + timeZone.getDSTSavings();

            deviceId = AppUtils.getDeviceId();
            appVersion = AppUtils.getAppVersion();
            ProfileStore manager = ProfileStore.INSTANCE;
            Profile profile = manager.getActiveProfile();
            // The profile receives the static instance as it stood before this call. This object
            // becomes the static instance only on the next line, so this order decides which
            // object the profile holds.
            profile.preferences = instance;
            profile.active = true;
            manager.refreshProfile(profile);
            instance = this;
        } catch (Throwable th) {
            AppUtils.logException(th);
            return false;
        }
        // This runs only after the profile update succeeded.
        touchSyncTime();
        Intent intent = AppUtils.createIntent("96cee6ec-9615-486f-a1c8-d2c2b91a30a9");
        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", (Parcelable) this);
        AppUtils.sendBroadcast(context, intent);
        return true;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public void setPrivacyMode(boolean privacyMode) {
        this.privacyMode = privacyMode;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSleepSensitivity(int sensitivity) {
        this.sleepSensitivity = sensitivity;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setPausedAt(Calendar pausedAt) {
        this.pausedAt = pausedAt;
    }

    /**
     * Records the account name at the moment of the call. A later change to accountName does not
     * update pendingAccount.
     */
    public void setPendingName(String pendingName) {
        this.pendingName = pendingName;
        this.pendingAccount = this.accountName;
    }

    public void setOrderOffset(int orderOffset) {
        this.orderOffset = orderOffset;
    }

    /**
     * Gives a shared empty array instead of null.
     */
    public int[] getIntValues() {
        if (intValues == null) {
            intValues = new int[0];
        }
        return intValues;
    }

    /**
     * Returns the live list, created on first use.
     */
    public List getSelectedIds() {
        if (this.selectedIds == null) {
            this.selectedIds = new ArrayList();
        }
        return this.selectedIds;
    }

    public int getNotifyLimit() {
        return notifyLimit;
    }

    public AlarmRecord getConfigSlot19() {
        if (configSlot19 == null) {
            configSlot19 = new AlarmRecord(19);
        }
        return configSlot19;
    }

    /**
     * Null is replaced with "" and stored, so this never returns null.
     */
    public String getDeviceName() {
        if (deviceName == null) {
            deviceName = "";
        }
        return deviceName;
    }

    public boolean isQuickReply() {
        return quickReply;
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public boolean isTextHidden() {
        return textHidden;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public boolean isHealthSync() {
        return healthSync;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    /**
     * Synchronized so that two threads cannot both pass the initialized check and run save at the
     * same time.
     */
    public synchronized boolean tryInit(Context context) {
        if (initialized) {
            return true;
        }

        try {
            save(context);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    public void setNotifyDelay(int notifyDelay) {
        this.notifyDelay = notifyDelay;
    }

    public void setVoiceAlert(boolean voiceAlert) {
        this.voiceAlert = voiceAlert;
    }

    public void setDeviceNameRaw(String deviceNameRaw) {
        this.deviceNameRaw = deviceNameRaw;
    }

    public void setEarlyAlarm(boolean earlyAlarm) {
        this.earlyAlarm = earlyAlarm;
    }

    public void setZoneLevel(int zoneLevel) {
        this.zoneLevel = zoneLevel;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setCreatedAt(Calendar createTime) {
        this.createdAt = createTime;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getEventGoal() {
        return eventGoal;
    }

    public int getStepGoal() {
        return stepGoal;
    }

    public AlarmRecord getConfigSlot18() {
        if (configSlot18 == null) {
            configSlot18 = new AlarmRecord(18);
        }
        return configSlot18;
    }

    public int getTargetWeight() {
        return weight;
    }

    public boolean isIconsEnabled() {
        return iconsEnabled;
    }

    public boolean isYearView() {
        return yearView;
    }

    public boolean isLegacy() {
        return false;
    }

    public boolean containsWatchface(Watchface watchface) {
        return getWatchfaceList().contains(watchface);
    }

    public boolean isFastSync() {
        return fastSync;
    }

    public boolean isUnlockAlert() {
        return unlockAlert;
    }

    public void setClockFormat(int clockFormat) {
        this.clockFormat = clockFormat;
    }

    public void setQuickReply(boolean quickReply) {
        this.quickReply = quickReply;
    }

}
