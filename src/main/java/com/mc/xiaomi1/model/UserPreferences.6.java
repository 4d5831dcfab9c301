package com.mc.xiaomi1.model;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;

import types.ActivityKind;
import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.ApplicationMC;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class UserPreferences implements NumericSettings, StatsProvider, Parcelable, Serializable {
    public HashMap listsByName;
    @SerializedName("dk")
    @serialization.FieldAlias(name = "dk")
    Calendar periodStart;
    @SerializedName("rv")
    @serialization.FieldAlias(name = "rv")
    private boolean rvEnabled;
    @SerializedName("wi")
    @serialization.FieldAlias(name = "wi")
    private boolean wiEnabled;
    @SerializedName("kr")
    @serialization.FieldAlias(name = "kr")
    int krValue;
    @SerializedName("bu")
    @serialization.FieldAlias(name = "bu")
    private int sizeValue;
    @SerializedName("bv")
    @serialization.FieldAlias(name = "bv")
    private int sizeUnit;
    @SerializedName("eg")
    @serialization.FieldAlias(name = "eg")
    private boolean egEnabled;
    @SerializedName("gw")
    @serialization.FieldAlias(name = "gw")
    private boolean gwEnabled;
    @SerializedName("hl")
    @serialization.FieldAlias(name = "hl")
    private int hlValue;
    @SerializedName("hq")
    @serialization.FieldAlias(name = "hq")
    private boolean hqEnabled;
    @SerializedName("hs")
    @serialization.FieldAlias(name = "hs")
    private long hsTime;
    @SerializedName("ia")
    @serialization.FieldAlias(name = "ia")
    private long iaTime;
    @SerializedName("ie")
    @serialization.FieldAlias(name = "ie")
    int ieValue;
    @SerializedName("jr")
    @serialization.FieldAlias(name = "jr")
    private boolean jrEnabled;
    @SerializedName("nv")
    @serialization.FieldAlias(name = "nv")
    private boolean nvEnabled;
    @SerializedName("og")
    @serialization.FieldAlias(name = "og")
    private boolean ogEnabled;
    @SerializedName("pn")
    @serialization.FieldAlias(name = "pn")
    private boolean pnEnabled;
    @SerializedName("pv")
    @serialization.FieldAlias(name = "pv")
    private boolean pvEnabled;
    @SerializedName("se")
    @serialization.FieldAlias(name = "se")
    private int primaryProgress;
    @SerializedName("sf")
    @serialization.FieldAlias(name = "sf")
    private int primaryGoal;
    @SerializedName("sg")
    @serialization.FieldAlias(name = "sg")
    private int secondaryProgress;
    @SerializedName("sh")
    @serialization.FieldAlias(name = "sh")
    private int secondaryGoal;
    @SerializedName("fq")
    @serialization.FieldAlias(name = "fq")
    private boolean fqEnabled;
    @SerializedName("iz")
    @serialization.FieldAlias(name = "iz")
    private int izValue;
    @SerializedName("sj")
    @serialization.FieldAlias(name = "sj")
    private String sjText;
    @SerializedName("sm")
    @serialization.FieldAlias(name = "sm")
    private long smTime;
    @SerializedName("kl")
    @serialization.FieldAlias(name = "kl")
    private boolean klEnabled;
    @SerializedName("kd")
    @serialization.FieldAlias(name = "kd")
    private int kdValue;
    @SerializedName("eq")
    @serialization.FieldAlias(name = "eq")
    private int eqValue;
    @SerializedName("lc")
    @serialization.FieldAlias(name = "lc")
    private boolean lcEnabled;
    @SerializedName("kx")
    @serialization.FieldAlias(name = "kx")
    private boolean kxEnabled;
    @SerializedName("rw")
    @serialization.FieldAlias(name = "rw")
    private String defaultCode;
    @SerializedName("gg")
    @serialization.FieldAlias(name = "gg")
    private int ggValue;
    @SerializedName("gh")
    @serialization.FieldAlias(name = "gh")
    private int intervalSeconds;
    @SerializedName("pw")
    @serialization.FieldAlias(name = "pw")
    private boolean pwEnabled;
    @SerializedName("pc")
    @serialization.FieldAlias(name = "pc")
    private boolean pcEnabled;
    @SerializedName("pq")
    @serialization.FieldAlias(name = "pq")
    private boolean pqEnabled;
    @SerializedName("ud")
    @serialization.FieldAlias(name = "ud")
    private boolean udEnabled;
    @SerializedName("ue")
    @serialization.FieldAlias(name = "ue")
    private boolean ueEnabled;
    @SerializedName("cc")
    @serialization.FieldAlias(name = "cc")
    private int ccValue;
    @SerializedName("ft")
    @serialization.FieldAlias(name = "ft")
    private boolean ftEnabled;
    @SerializedName("cq")
    @serialization.FieldAlias(name = "cq")
    private boolean cqEnabled;
    @SerializedName("cs")
    @serialization.FieldAlias(name = "cs")
    private int timeInMinutes;
    @SerializedName("aal")
    @serialization.FieldAlias(name = "aal")
    private boolean aalEnabled;
    @SerializedName("ds")
    @serialization.FieldAlias(name = "ds")
    private boolean dsEnabled;
    @SerializedName("ol")
    @serialization.FieldAlias(name = "ol")
    private boolean olEnabled;
    @SerializedName("fm")
    @serialization.FieldAlias(name = "fm")
    private boolean fmEnabled;
    @SerializedName("tu")
    @serialization.FieldAlias(name = "tu")
    private boolean tuEnabled;
    @SerializedName("tt")
    @serialization.FieldAlias(name = "tt")
    private int ttValue;
    @SerializedName("tv")
    @serialization.FieldAlias(name = "tv")
    private int tvValue;
    @SerializedName("vr")
    @serialization.FieldAlias(name = "vr")
    private boolean vrEnabled;
    @SerializedName("wl")
    @serialization.FieldAlias(name = "wl")
    private boolean wlEnabled;
    @SerializedName("wp")
    @serialization.FieldAlias(name = "wp")
    private boolean wpEnabled;
    @SerializedName("xi")
    @serialization.FieldAlias(name = "xi")
    private int xiValue;
    @SerializedName("ww")
    @serialization.FieldAlias(name = "ww")
    boolean wwEnabled;

    public boolean isLcEnabled() {
        return lcEnabled;
    }

    public boolean isWpEnabled() {
        return wpEnabled;
    }

    /**
     * The goal counts as reached when it is ignored, when primary progress meets its goal, or when
     * a positive secondary progress meets its own goal.
     */
    public boolean isGoalReached() {
        if (!isGoalIgnored() && primaryProgress < primaryGoal) {
            int secondaryProgress = this.secondaryProgress;
            // A secondary progress of 0 or below never satisfies the goal, even when the secondary
            // goal is also 0 or below.
            if (secondaryProgress <= 0 || secondaryProgress < secondaryGoal) {
                return false;
            }
        }
        return true;
    }

    public boolean isFtEnabled() {
        return ftEnabled;
    }

    public boolean isOgEnabled() {
        return ogEnabled;
    }

    public boolean isFmEnabled() {
        return fmEnabled;
    }

    public void setUdEnabled(boolean udEnabled) {
        this.udEnabled = udEnabled;
    }

    public void setCqEnabled(boolean cqEnabled) {
        this.cqEnabled = cqEnabled;
    }

    public void setPnEnabled(boolean enabled) {
        pnEnabled = enabled;
    }

    public void setIaTime(long time) {
        iaTime = time;
    }

    public void setDsEnabled(boolean enabled) {
        dsEnabled = enabled;
    }

    /**
     * The list is stored by reference under the "default" key, so later changes to it show
     * through; the map is created on first use.
     */
    public void setDefaultList(ArrayList list) {
        if (listsByName == null) {
            listsByName = new HashMap<>();
        }
        listsByName.put("default", list);
    }

    public void setAalEnabled(boolean aalEnabled) {
        this.aalEnabled = aalEnabled;
    }

    public void setPcEnabled(boolean enabled) {
        pcEnabled = enabled;
    }

    public void setSjText(String sjText) {
        this.sjText = sjText;
    }

    public void setKlEnabled(boolean klEnabled) {
        this.klEnabled = klEnabled;
    }

    /**
     * Created lazily on first read as today at 18:00:00 in the default time zone; later reads
     * return the same Calendar object, so changes made by the caller stick.
     */
    public Calendar getPeriodStart() {
        if (periodStart == null) {
            (periodStart = new GregorianCalendar()).set(11, 18);
            periodStart.set(12, 0);
            periodStart.set(13, 0);
        }
        return periodStart;
    }

    public int getIzValue() {
        return izValue;
    }

    /**
     * Normalises the stored interval on read and writes the result back: 0 becomes 30 and anything
     * from 1 to 9 becomes 10, so callers never see less than 10 seconds.
     */
    public int getIntervalSeconds() {
        if (intervalSeconds == 0) {
            intervalSeconds = 30;
        }
        if (intervalSeconds < 10) {
            intervalSeconds = 10;
        }
        return intervalSeconds;
    }

    public int getHlValue() {
        return hlValue;
    }

    public int getXiValue() {
        return xiValue;
    }

    public int getKrValue() {
        return krValue;
    }

    public boolean isVrEnabled() {
        return vrEnabled;
    }

    public boolean isPqEnabled() {
        return pqEnabled;
    }

    public boolean isJrEnabled() {
        return jrEnabled;
    }

    public boolean isFqEnabled() {
        return fqEnabled;
    }

    public boolean isOlEnabled() {
        return olEnabled;
    }

    public boolean isKxEnabled() {
        return kxEnabled;
    }

    public void setUeEnabled(boolean ueEnabled) {
        this.ueEnabled = ueEnabled;
    }

    public void setTimeInMinutes(int timeInMinutes) {
        this.timeInMinutes = timeInMinutes;
    }

    public void setEgEnabled(boolean egEnabled) {
        this.egEnabled = egEnabled;
    }

    /**
     * Changing this flag also resets hsTime to 0.
     */
    public void setHqEnabled(boolean enabled) {
        hsTime = 0L;
        hqEnabled = enabled;
    }

    public void setGwEnabled(boolean gwEnabled) {
        this.gwEnabled = gwEnabled;
    }

    public void setSize(int value, int unit) {
        sizeValue = value;
        sizeUnit = unit;
    }

    public void setEqValue(int eqValue) {
        this.eqValue = eqValue;
    }

    public void setAutoSyncEnabled(boolean enabled) {
        autoSyncEnabled = enabled;
    }

    public void setSmTime(long smTime) {
        this.smTime = smTime;
    }

    public void setVibrationEnabled(boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
    }

    /**
     * Same lazy default as the period start, but at 19:00:00 today, so the default window is one
     * hour long.
     */
    public Calendar getPeriodEnd() {
        if (periodEnd == null) {
            (periodEnd = new GregorianCalendar()).set(11, 19);
            periodEnd.set(12, 0);
            periodEnd.set(13, 0);
        }
        return periodEnd;
    }

    public long getLastActivityTime() {
        return lastActivityTime;
    }

    /**
     * Built on the normalised seconds, so the smallest result is 10000 ms and the stored default
     * of 30 gives 30000 ms.
     */
    public int getIntervalMillis() {
        return getIntervalSeconds() * 1000;
    }

    public int getScreenTimeout() {
        return screenTimeout;
    }

    /**
     * Values below 60 seconds, negatives included, are written back as 0, so a short interval is
     * dropped entirely instead of being raised to 60.
     */
    public int getLongIntervalSeconds() {
        if (longIntervalSeconds < 60) {
            longIntervalSeconds = 0;
        }
        return longIntervalSeconds;
    }

    /**
     * When createDefault is set and no slot is stored, a fresh default config is returned but not
     * put into the map, so each call builds a new object until one is saved. Without createDefault
     * a missing slot returns null.
     */
    public SlotConfig getSlotConfig(int slot, boolean createDefault) {
        if (slotConfigs == null) {
            slotConfigs = new HashMap<>();
        }
        SlotConfig slotConfig = slotConfigs.get(slot);
        if (createDefault && slotConfig == null) {
            return getSlotDefaults().createConfig(slot);
        }
        return slotConfig;
    }

    public boolean isNightModeEnabled() {
        return nightModeEnabled;
    }

    public boolean isPvEnabled() {
        return pvEnabled;
    }

    public boolean isCallNotifyEnabled() {
        return callNotifyEnabled;
    }

    public boolean isSmsNotifyEnabled() {
        return smsNotifyEnabled;
    }

    public boolean isAppNotifyEnabled() {
        return appNotifyEnabled;
    }

    public boolean isIdleAlertEnabled() {
        return idleAlertEnabled;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setLiftWristEnabled(boolean liftWristEnabled) {
        this.liftWristEnabled = liftWristEnabled;
    }

    public void setGoalNotifyEnabled(boolean goalNotifyEnabled) {
        this.goalNotifyEnabled = goalNotifyEnabled;
    }

    public void setDisconnectAlertEnabled(boolean enabled) {
        disconnectAlertEnabled = enabled;
    }

    public void setSizeUnit(int unit) {
        sizeUnit = unit;
    }

    public void setHeartRateMonitorEnabled(boolean heartRateMonitorEnabled) {
        this.heartRateMonitorEnabled = heartRateMonitorEnabled;
    }

    public void setDateFormat(int format) {
        dateFormat = format;
    }

    public void setCalibrationFactor(double calibrationFactor) {
        this.calibrationFactor = calibrationFactor;
    }

    public void setScreenUnlockEnabled(boolean screenUnlockEnabled) {
        this.screenUnlockEnabled = screenUnlockEnabled;
    }

    /**
     * The flag is not used. An age above 110 is taken to mean the birth year was never really set,
     * and the age is then counted from 1990 instead; for example, in 2024 with a birth year of 0
     * the result is 34.
     */
    public int getAge(boolean flag) {
        int age = Calendar.getInstance().get(1) - birthYear;
        return age > 110 ? Calendar.getInstance().get(1) - 1990 : age;
    }

    /**
     * Loaded once through the application context and then cached. getLoadedItems returns the same
     * field without loading it, so it can be null.
     */
    public List getDefaultItems() {
        if (defaultItems == null) {
            defaultItems = ItemSettings.loadDefaults(ApplicationMC.getContext());
        }
        return defaultItems;
    }

    public long getLastHeartRateTime() {
        return lastHeartRateTime;
    }

    public int getGgValue() {
        return ggValue;
    }

    /**
     * A 0 is turned into 3 and written back; negative values pass through unchanged.
     */
    public int getRetryCount() {
        if (retryCount == 0) {
            retryCount = 3;
        }
        return retryCount;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getTimeOffsetSeconds() {
        return timeOffsetSeconds;
    }

    /**
     * The context is not used; only the JVM default locale's language is compared against "zh".
     */
    public boolean isChineseLocale(Context context) {
        return Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage());
    }

    public boolean isPwEnabled() {
        return pwEnabled;
    }

    public boolean isRemindersEnabled() {
        return remindersEnabled;
    }

    public boolean isWeatherEnabled() {
        return weatherEnabled;
    }

    public boolean isBatteryAlertEnabled() {
        return batteryAlertEnabled;
    }

    public boolean isFindPhoneEnabled() {
        return findPhoneEnabled;
    }

    public void setSleepAssistEnabled(boolean sleepAssistEnabled) {
        this.sleepAssistEnabled = sleepAssistEnabled;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setBrightnessLevel(int brightnessLevel) {
        this.brightnessLevel = brightnessLevel;
    }

    public void setAutoStartEnabled(boolean enabled) {
        autoStartEnabled = enabled;
    }

    public void setKeepAliveEnabled(boolean keepAliveEnabled) {
        this.keepAliveEnabled = keepAliveEnabled;
    }

    public void setLockScreenEnabled(boolean lockScreenEnabled) {
        this.lockScreenEnabled = lockScreenEnabled;
    }

    public void setMusicControlEnabled(boolean musicControlEnabled) {
        this.musicControlEnabled = musicControlEnabled;
    }

    public void setCustomFontPath(String customFontPath) {
        this.customFontPath = customFontPath;
    }

    public void setSilentModeEnabled(boolean silentModeEnabled) {
        this.silentModeEnabled = silentModeEnabled;
    }

    @Override
    public int getAge() {
        return getAge(false);
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public List getLoadedItems() {
        return defaultItems;
    }

    public int getWeightGoal() {
        return weightGoal;
    }

    public List getFavoriteContacts() {
        if (favoriteContacts == null) {
            favoriteContacts = new ArrayList<>();
        }
        return favoriteContacts;
    }

    /**
     * A 0 is turned into 20 and written back.
     */
    public int getHistoryDays() {
        if (historyDays == 0) {
            historyDays = 20;
        }
        return historyDays;
    }

    public int getLastBandType() {
        return lastBandType;
    }

    public int getSleepGoalMinutes() {
        return sleepGoalMinutes;
    }

    public boolean isStressMonitorEnabled() {
        return stressMonitorEnabled;
    }

    public boolean isPnEnabled() {
        return pnEnabled;
    }

    public boolean isSpo2MonitorEnabled() {
        return spo2MonitorEnabled;
    }

    public boolean isCloudBackupEnabled() {
        return cloudBackupEnabled;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public boolean isButtonActionsEnabled() {
        return buttonActionsEnabled;
    }

    public void setBackupFolder(String backupFolder) {
        this.backupFolder = backupFolder;
    }

    public void setThemeIndex(int themeIndex) {
        this.themeIndex = themeIndex;
    }

    public void setCalendarEventsEnabled(boolean calendarEventsEnabled) {
        this.calendarEventsEnabled = calendarEventsEnabled;
    }

    public void setReminderRepeatCount(int count) {
        reminderRepeatCount = count;
    }

    public void setDateFormatPattern(String dateFormatPattern) {
        this.dateFormatPattern = dateFormatPattern;
    }

    public void setChartRange(int range) {
        chartRange = range;
    }

    public void setEmailNotifyEnabled(boolean emailNotifyEnabled) {
        this.emailNotifyEnabled = emailNotifyEnabled;
    }

    public void setDndEnabled(boolean enabled) {
        dndEnabled = enabled;
    }

    public void setWakeupAlarmEnabled(boolean wakeupAlarmEnabled) {
        this.wakeupAlarmEnabled = wakeupAlarmEnabled;
    }

    public void setTimeOffsetSeconds(int seconds) {
        // offsets beyond six hours either way are reset
        timeOffsetSeconds = seconds > 21600 || seconds < -21600 ? 0 : seconds;
    }

    /**
     * A gender of 0 is replaced with 1 and written back.
     */
    @Override
    public int getGender() {
        if (gender == 0) {
            gender = 1;
        }
        return gender;
    }

    /**
     * The type is set to ALARM on every read, not only when the pattern is created, so any other
     * type stored in this field is overwritten.
     */
    public VibrationPattern getAlarmPattern() {
        if (alarmPattern == null) {
            alarmPattern = new VibrationPattern();
        }
        alarmPattern.setType(notification.NotificationType.ALARM.getId());
        return alarmPattern;
    }

    public int getCalorieGoal() {
        return calorieGoal;
    }

    public int getDistanceGoal() {
        return distanceGoal;
    }

    public int getActiveMinutesGoal() {
        return activeMinutesGoal;
    }

    public String getBandMacAddress() {
        if (bandMacAddress == null) {
            bandMacAddress = "";
        }
        return bandMacAddress;
    }

    public DisplaySettings getDisplaySettings() {
        if (displaySettings == null) {
            displaySettings = new DisplaySettings();
        }
        return displaySettings;
    }

    public int getSleepStartMinute() {
        return sleepStartMinute;
    }

    public boolean isExperimentalEnabled() {
        return false;
    }

    public boolean isEgEnabled() {
        return egEnabled;
    }

    public boolean isRepeatNotifyEnabled() {
        return repeatNotifyEnabled;
    }

    public boolean isWorkoutDetectEnabled() {
        return workoutDetectEnabled;
    }

    public boolean isNvEnabled() {
        return nvEnabled;
    }

    public boolean isScreenOnEnabled() {
        return screenOnEnabled;
    }

    public void setContinuousHeartRateEnabled(boolean continuousHeartRateEnabled) {
        this.continuousHeartRateEnabled = continuousHeartRateEnabled;
    }

    public void setTimeSyncEnabled(boolean timeSyncEnabled) {
        this.timeSyncEnabled = timeSyncEnabled;
    }

    public void setIgnoreRepeatsEnabled(boolean ignoreRepeatsEnabled) {
        this.ignoreRepeatsEnabled = ignoreRepeatsEnabled;
    }

    public void setIzValue(int izValue) {
        this.izValue = izValue;
    }

    public void setDebugLogEnabled(boolean debugLogEnabled) {
        this.debugLogEnabled = debugLogEnabled;
    }

    public void setWeekStartDay(int day) {
        weekStartDay = day;
    }

    public void setWidgetEnabled(boolean widgetEnabled) {
        this.widgetEnabled = widgetEnabled;
    }

    public void setStrideLength(double length) {
        strideLength = length;
    }

    public void setCalibrationOffset(double calibrationOffset) {
        this.calibrationOffset = calibrationOffset;
    }

    public void setSleepGoalMinutes(int sleepGoalMinutes) {
        this.sleepGoalMinutes = sleepGoalMinutes;
    }

    @Override
    public int getWeight() {
        return weight;
    }

    public int getWakeTimeMinutes() {
        return wakeTimeMinutes;
    }

    /**
     * A stored colour of 0 means not set and falls back to the resource colour, so fully
     * transparent black can never be stored as a zone colour. The same holds for the other zone
     * colour getters.
     */
    public int getHeartZone1Color(Context context) {
        int color = heartZone1Color;
        if (color == 0) {
            return ContextCompat.getColor(context, com.mc.xiaomi1.R.color.heartZone1Default);
        }
        return color;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public String getBandFirmware() {
        if (bandFirmware == null) {
            bandFirmware = "";
        }
        return bandFirmware;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public int getNotificationDelay() {
        return notificationDelay;
    }

    /**
     * Throws if the watchface ID from getWatchfaceId() is null.
     */
    public boolean isCurrentWatchface(Watchface watchface) {
        return getWatchfaceId().equals(watchface.getId());
    }

    public boolean isLiftWristEnabled() {
        return liftWristEnabled;
    }

    public boolean isMissedCallEnabled() {
        return missedCallEnabled;
    }

    public boolean isInactivityAlertEnabled() {
        return inactivityAlertEnabled;
    }

    public boolean isNightDisplayEnabled() {
        return nightDisplayEnabled;
    }

    public boolean isStepGoalAlertEnabled() {
        return stepGoalAlertEnabled;
    }

    public void setDeviceType(int deviceType) {
        // Device types 5, 9 to 12 and 15 to 17 fall through to the call that turns the legacy
        // protocol off; every other type returns early and leaves the legacy flag as it was.
        this.deviceType = deviceType;
        // these device types turn the legacy protocol off
        if (deviceType != 5) {
            switch (deviceType) {
                case 9:
                case 10:
                case 11:
                case 12:
                    break;
                default:
                    switch (deviceType) {
                        case 15:
                        case 16:
                        case 17:
                            break;
                        default:
                            return;
                    }
                    break;
            }
        }
        // Only reached for the listed device types, and it only ever turns the flag off, never
        // back on.
        setLegacyProtocol(false);
    }

    public void setVibrationStrength(int strength) {
        vibrationStrength = strength;
    }

    /**
     * Turning override on always clears the fallback flag; turning it off leaves fallback as it
     * was.
     */
    public void setOverrideEnabled(boolean overrideEnabled) {
        this.overrideEnabled = overrideEnabled;
        if (overrideEnabled) {
            fallbackEnabled = false;
        }
    }

    public void setHsTime(long time) {
        hsTime = time;
    }

    public void setNotifyWhenScreenOnEnabled(boolean enabled) {
        notifyWhenScreenOnEnabled = enabled;
    }

    public void setPrivacyModeEnabled(boolean enabled) {
        privacyModeEnabled = enabled;
    }

    public void setCustomTitle(String title) {
        customTitle = title;
    }

    public void setAlarmSyncEnabled(boolean alarmSyncEnabled) {
        this.alarmSyncEnabled = alarmSyncEnabled;
    }

    public void setLastBackupTime(long lastBackupTime) {
        this.lastBackupTime = lastBackupTime;
    }

    public void setSleepStartMinute(int sleepStartMinute) {
        this.sleepStartMinute = sleepStartMinute;
    }

    /**
     * A unit of 1 means the value is in inches and is converted at 2.54 cm per inch, rounded; for
     * example, 70 becomes 178. Any other unit is returned as it is.
     */
    @Override
    public int getSizeCm() {
        if (sizeUnit == 1) {
            return (int) Math.round(sizeValue * 2.54);
        }
        return sizeValue;
    }

    /**
     * Returns the literal "Error" instead of throwing when there are no profiles or the index is
     * out of range.
     */
    public String getProfileName(int index) {
        ArrayList<Profile> list = profiles;
        if (list != null && index >= 0 && index < list.size()) {
            return profiles.get(index).getName();
        }
        return "Error";
    }

    /**
     * Created lazily with level 100 and enabled, then cached.
     */
    public ItemSettings getItemSettings() {
        if (itemSettings == null) {
            (itemSettings = new ItemSettings()).setLevel(100);
            itemSettings.setEnabled(true);
        }
        return itemSettings;
    }

    public int getHeartZone2Color(Context context) {
        int color = heartZone2Color;
        if (color == 0) {
            return ContextCompat.getColor(context, com.mc.xiaomi1.R.color.heartZone2Default);
        }
        return color;
    }

    public String getNickname() {
        if (nickname == null) {
            nickname = "";
        }
        return nickname;
    }

    public ArrayList getQuickReplies(Context context) {
        return getQuickReplies(context, false, null);
    }

    public int getWidgetStyle() {
        return widgetStyle;
    }

    public String getEmailText() {
        if (emailText == null) {
            emailText = "";
        }
        return emailText;
    }

    public boolean isWeeklyReportEnabled() {
        return weeklyReportEnabled;
    }

    public boolean isCalendarEventsEnabled() {
        return calendarEventsEnabled;
    }

    public boolean isDsEnabled() {
        return dsEnabled;
    }

    public boolean isHeartRateAlertEnabled() {
        return heartRateAlertEnabled;
    }

    public boolean isSmartAlarmEnabled() {
        return smartAlarmEnabled;
    }

    public boolean isLedEnabled() {
        return ledEnabled;
    }

    public void setWorkoutSettings(WorkoutSettings workoutSettings) {
        this.workoutSettings = workoutSettings;
    }

    public void setHeartRateInterval(int heartRateInterval) {
        this.heartRateInterval = heartRateInterval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setWalkReminderEnabled(boolean enabled) {
        walkReminderEnabled = enabled;
    }

    /**
     * Same as setHqEnabled: changing this flag also resets hsTime.
     */
    public void setLinkedTimerEnabled(boolean enabled) {
        linkedTimerEnabled = enabled;
        hsTime = 0L;
    }

    public void setWearDetectEnabled(boolean enabled) {
        wearDetectEnabled = enabled;
    }

    public void setAutoBrightnessEnabled(boolean enabled) {
        autoBrightnessEnabled = enabled;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    public void setLastWeatherUpdate(long lastWeatherUpdate) {
        this.lastWeatherUpdate = lastWeatherUpdate;
    }

    public void setHourlyChimeEnabled(boolean enabled) {
        hourlyChimeEnabled = enabled;
    }

    /**
     * Same rule as getAge, but the year comes from the given instant: with birthYear 1985 and a
     * time in 2020 the result is 35.
     */
    @Override
    public int getAgeAt(long timeMillis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeMillis);
        int age = instance.get(1) - birthYear;
        if (age > 110) {
            return instance.get(1) - 1990;
        }
        return age;
    }

    public ArrayList getProfiles() {
        if (profiles == null) {
            profiles = new ArrayList<>();
        }
        return profiles;
    }

    public VibrationPattern getDefaultPattern() {
        if (defaultPattern == null) {
            defaultPattern = new VibrationPattern();
        }
        return defaultPattern;
    }

    public int getHeartZone3Color(Context context) {
        int color = heartZone3Color;
        if (color == 0) {
            return ContextCompat.getColor(context, com.mc.xiaomi1.R.color.heartZone3Default);
        }
        return color;
    }

    public List getIgnoredApps() {
        if (ignoredApps == null) {
            ignoredApps = new ArrayList<>();
        }
        return ignoredApps;
    }

    /**
     * A non-empty per-app list, matched by app name with case ignored, takes priority over the
     * shared list. The three default replies are added to the shared list only when asked for and
     * when that list is empty, and they stay in it afterwards.
     */
    public ArrayList getQuickReplies(Context context, boolean addDefaults, String appName) {
        if (quickReplies == null) {
            quickReplies = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(appName)) {
            ArrayList list = getAppQuickReplies(appName);
            if (list != null && list.size() > 0) {
                return list;
            }
        }
        if (addDefaults && quickReplies.isEmpty()) {
            quickReplies.add(new QuickReply("Ok"));
            quickReplies.add(new QuickReply("Call me later"));
            quickReplies.add(new QuickReply("I'm busy now"));
        }
        return quickReplies;
    }

    /**
     * Only creates the map if needed; a missing key returns null.
     */
    public Object getExtra(String key) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        return extras.get(key);
    }

    public int getAccentColor() {
        return accentColor;
    }

    public boolean isStandReminderEnabled() {
        return standReminderEnabled;
    }

    public boolean isIgnoreRepeatsEnabled() {
        return ignoreRepeatsEnabled;
    }

    public boolean isGwEnabled() {
        return gwEnabled;
    }

    public boolean isWaterReminderEnabled() {
        return waterReminderEnabled;
    }

    public boolean isPhoneSilentEnabled() {
        return phoneSilentEnabled;
    }

    public boolean isCompactViewEnabled() {
        return compactViewEnabled;
    }

    public void setQuickReplyEnabled(boolean quickReplyEnabled) {
        this.quickReplyEnabled = quickReplyEnabled;
    }

    public void setLcEnabled(boolean lcEnabled) {
        this.lcEnabled = lcEnabled;
    }

    public void setNotificationHistoryEnabled(boolean notificationHistoryEnabled) {
        this.notificationHistoryEnabled = notificationHistoryEnabled;
    }

    public void setLastActivityTime(long time) {
        lastActivityTime = time;
    }

    public void setBatteryOptimizeEnabled(boolean enabled) {
        batteryOptimizeEnabled = enabled;
    }

    public void setBootStartEnabled(boolean enabled) {
        bootStartEnabled = enabled;
    }

    public void setWallpaperPath(String wallpaperPath) {
        this.wallpaperPath = wallpaperPath;
    }

    public void setUnitSystem(int system) {
        unitSystem = system;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public void setNotificationDelay(int delay) {
        notificationDelay = delay;
    }

    /**
     * Same conversion as getSizeCm, but driven by the height unit: a height of 70 with unit 1
     * gives 178 cm.
     */
    @Override
    public int getHeightCm() {
        if (heightUnit == 1) {
            return (int) Math.round(getHeight() * 2.54);
        }
        return getHeight();
    }

    /**
     * Created lazily with the default activity kind and made visible.
     */
    public ActivityProfile getActivityProfile() {
        if (activityProfile == null) {
            (activityProfile = new ActivityProfile(ActivityKind.DEFAULT)).setVisible(true);
        }
        return activityProfile;
    }

    /**
     * A stored 0 is replaced with 540 and written back, so 0 can never be kept as a real value.
     * getTimeHours then gives 540 / 60 = 9.
     */
    public int getTimeInMinutes() {
        if (timeInMinutes == 0) {
            timeInMinutes = 540;
        }
        return timeInMinutes;
    }

    public int getHeartZone4Color(Context context) {
        int color = heartZone4Color;
        if (color == 0) {
            return ContextCompat.getColor(context, com.mc.xiaomi1.R.color.heartZone4Default);
        }
        return color;
    }

    public List getIgnoredContacts() {
        if (ignoredContacts == null) {
            ignoredContacts = new ArrayList<>();
        }
        return ignoredContacts;
    }

    /**
     * Matches keys case-insensitively with a linear scan and returns the first match; HashMap
     * order decides which one wins when keys differ only by case. Returns null when nothing
     * matches, and a null appName throws.
     */
    public ArrayList getAppQuickReplies(String appName) {
        for (String key : (Set<String>) getAppQuickRepliesMap().keySet()) {
            if (appName.equalsIgnoreCase(key)) {
                return (ArrayList) appQuickReplies.get(key);
            }
        }
        return null;
    }

    public String getBandKey() {
        return bandKey;
    }

    public String getSignature() {
        if (signature == null) {
            signature = "";
        }
        return signature;
    }

    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public boolean isOverrideEnabled() {
        return overrideEnabled;
    }

    public boolean isDisconnectAlertEnabled() {
        return disconnectAlertEnabled;
    }

    public boolean isBandLockEnabled() {
        return bandLockEnabled;
    }

    public boolean isNfcEnabled() {
        return nfcEnabled;
    }

    public boolean isVibrateOnConnectEnabled() {
        return vibrateOnConnectEnabled;
    }

    public void setTimeFormat(int format) {
        timeFormat = format;
    }

    public void setVrEnabled(boolean enabled) {
        vrEnabled = enabled;
    }

    public void setFitnessSyncEnabled(boolean fitnessSyncEnabled) {
        this.fitnessSyncEnabled = fitnessSyncEnabled;
    }

    public void setLastHeartRateTime(long time) {
        lastHeartRateTime = time;
    }

    public void setAutoReconnectEnabled(boolean autoReconnectEnabled) {
        this.autoReconnectEnabled = autoReconnectEnabled;
    }

    public void setMenuEditEnabled(boolean enabled) {
        menuEditEnabled = enabled;
    }

    public void setCelsiusEnabled(boolean celsiusEnabled) {
        this.celsiusEnabled = celsiusEnabled;
    }

    public void setSleepAsAndroidEnabled(boolean enabled) {
        sleepAsAndroidEnabled = enabled;
    }

    public void setNotificationLimit(int notificationLimit) {
        this.notificationLimit = notificationLimit;
    }

    public void setTextToSpeechEnabled(boolean enabled) {
        textToSpeechEnabled = enabled;
    }

    /**
     * The computed value is written back into strideLength, so it persists and is recomputed on
     * every read while no custom stride is set.
     */
    @Override
    public double getStrideLength() {
        // estimated from height unless a custom stride length is set
        if (!hasCustomStrideLength() || strideLength == 0.0) {
            // Height in cm times 0.414, rounded to two decimals; 178 cm gives 73.69.
            strideLength = Math.round(getHeightCm() * 0.414 * 100.0) / 100.0;
        }
        return strideLength;
    }

    /**
     * Integer division drops the minutes, so 570 gives 9.
     */
    public int getTimeHours() {
        return getTimeInMinutes() / 60;
    }

    public int getHeartZone5Color(Context context) {
        int color = heartZone5Color;
        if (color == 0) {
            return ContextCompat.getColor(context, com.mc.xiaomi1.R.color.heartZone5Default);
        }
        return color;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public HashMap getAppQuickRepliesMap() {
        if (appQuickReplies == null) {
            appQuickReplies = new HashMap<>();
        }
        return appQuickReplies;
    }
}
