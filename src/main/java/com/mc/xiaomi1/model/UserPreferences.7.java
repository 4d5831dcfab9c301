package com.mc.xiaomi1.model;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import app.alexa.AlexaManager;
import app.config2.AppConfig;
import app.plugin.AppUtils;
import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.bluetooth.devices.BandDevice;
import notify2.ReplyNotification;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Preferences model persisted through Gson and the mapping aliases; the short serialized keys are
 * the stored format, so renaming a key drops the saved value on the next load.
 */
public class UserPreferences implements NumericSettings, StatsProvider, Parcelable, Serializable {

    @SerializedName("mM")
    String accountName = "";
    @SerializedName("bj")
    @serialization.FieldAlias(name="bj")
    String aliasText;
    @SerializedName("bk")
    @serialization.FieldAlias(name="bk")
    String aliasKey;

    @SerializedName("bw")
    @serialization.FieldAlias(name = "bw")
    private int heightValue;
    @SerializedName("bx")
    @serialization.FieldAlias(name = "bx")
    private int heightUnitType;

    @SerializedName("cc")
    @serialization.FieldAlias(name = "cc")
    private int ccValue;

    @SerializedName("ap")
    @serialization.FieldAlias(name = "ap")
    HashMap<String, NotificationRule> appSettings = new HashMap<>();
    @SerializedName("as")
    @serialization.FieldAlias(name = "as")
    HashMap<String, List<NotificationEntry>> appGroups = new HashMap<>();

    public boolean pendingSave;
    public transient HashMap runtimeCache;

    @SerializedName("of")
    @serialization.FieldAlias(name = "of")
    private boolean ofEnabled;
    @SerializedName("og")
    @serialization.FieldAlias(name = "og")
    private boolean ogEnabled;
    @SerializedName("rd")
    @serialization.FieldAlias(name = "rd")
    private boolean rdEnabled;
    @SerializedName("cm")
    @serialization.FieldAlias(name = "cm")
    private int cmValue;
    @SerializedName("io")
    @serialization.FieldAlias(name = "io")
    private int ioValue;
    @SerializedName("sg")
    @serialization.FieldAlias(name = "sg")
    private int wakeMinuteOfDay;
    @SerializedName("sf")
    @serialization.FieldAlias(name = "sf")
    private int sleepStart;
    @SerializedName("aao")
    @serialization.FieldAlias(name = "aao")
    private byte aaoValue;
    @SerializedName("ej")
    @serialization.FieldAlias(name = "ej")
    private int ejValue;
    @SerializedName("eu")
    @serialization.FieldAlias(name = "eu")
    private boolean euEnabled;
    @SerializedName("df")
    @serialization.FieldAlias(name = "df")
    Calendar quietEnd;
    @SerializedName("de")
    @serialization.FieldAlias(name = "de")
    Calendar quietStart;
    @SerializedName("ts")
    @serialization.FieldAlias(name = "ts")
    private boolean timeDisplay;
    @SerializedName("ue")
    @serialization.FieldAlias(name = "ue")
    private boolean ueEnabled;
    @SerializedName("uh")
    @serialization.FieldAlias(name = "uh")
    private ArrayList<NotificationRule> alexaRules;
    @SerializedName("vc")
    @serialization.FieldAlias(name = "vc")
    private int[] vcValues;
    @SerializedName("oo")
    @serialization.FieldAlias(name = "oo")
    private AlarmRecord alarmRecord;
    @SerializedName("xh")
    @serialization.FieldAlias(name = "xh")
    private int xhValue;
    @SerializedName("en")
    @serialization.FieldAlias(name = "en")
    boolean enEnabled;
    @SerializedName("ez")
    @serialization.FieldAlias(name = "ez")
    private boolean ezEnabled;
    @SerializedName("iq")
    @serialization.FieldAlias(name = "iq")
    private int heartZoneColor;
    @SerializedName("vb")
    @serialization.FieldAlias(name = "vb")
    private int[] supportedIds;
    @SerializedName("rx")
    @serialization.FieldAlias(name = "rx")
    private boolean rxEnabled;
    @SerializedName("aV")
    int avValue;
    @SerializedName("km")
    @serialization.FieldAlias(name = "km")
    private boolean kmEnabled;
    @SerializedName("ca")
    @serialization.FieldAlias(name = "ca")
    private int volumeCount;
    @SerializedName("fj")
    @serialization.FieldAlias(name = "fj")
    private boolean fjEnabled;
    @SerializedName("cd")
    @serialization.FieldAlias(name = "cd")
    private int cycleDays;
    @SerializedName("ta")
    @serialization.FieldAlias(name = "ta")
    private String taValue;
    @SerializedName("xg")
    @serialization.FieldAlias(name = "xg")
    private boolean xgEnabled;
    @SerializedName("jb")
    @serialization.FieldAlias(name = "jb")
    private boolean jbEnabled;
    @SerializedName("ws")
    @serialization.FieldAlias(name = "ws")
    private boolean wsEnabled;
    @SerializedName("qj")
    @serialization.FieldAlias(name = "qj")
    private boolean qjEnabled;
    @SerializedName("qf")
    @serialization.FieldAlias(name = "qf")
    private boolean qfEnabled;
    @SerializedName("qu")
    @serialization.FieldAlias(name = "qu")
    private boolean quEnabled;
    @SerializedName("qg")
    @serialization.FieldAlias(name = "qg")
    private boolean qgEnabled;
    @SerializedName("kl")
    @serialization.FieldAlias(name = "kl")
    private boolean klEnabled;
    @SerializedName("tu")
    @serialization.FieldAlias(name = "tu")
    private boolean tuEnabled;
    @SerializedName("uf")
    @serialization.FieldAlias(name = "uf")
    private boolean ufEnabled;
    @SerializedName("dy")
    @serialization.FieldAlias(name = "dy")
    private boolean dyEnabled;
    @SerializedName("mi")
    @serialization.FieldAlias(name = "mi")
    private boolean miEnabled;
    @SerializedName("em")
    @serialization.FieldAlias(name = "em")
    private boolean emailEnabled;
    @SerializedName("gw")
    @serialization.FieldAlias(name = "gw")
    private boolean gwEnabled;
    @SerializedName("qr")
    @serialization.FieldAlias(name = "qr")
    private boolean qrEnabled;
    @SerializedName("gq")
    @serialization.FieldAlias(name = "gq")
    private String gqText;
    @SerializedName("uc")
    @serialization.FieldAlias(name = "uc")
    private int ucValue;
    @SerializedName("aM")
    int amValue;

    /**
     * Returns the alias text only while the stored alias key still matches the current account
     * name; after an account change it yields an empty string. A null alias text is replaced with
     * an empty string first, so the result is never null.
     */
    public String getCurrentAddress() {
        if (aliasText == null)
            aliasText = "";
        // accountName is dereferenced here without a null check, unlike getUpperName, so a null
        // account name throws at this call.
        if (!accountName.equals(aliasKey))
            return "";
        else
            return aliasText;
    }

    public HashMap getAppGroups() {
        return appGroups;
    }

    public boolean isQuEnabled() {
        return quEnabled;
    }

    public boolean isRxEnabled() {
        return rxEnabled;
    }

    public boolean isInQuietHours(long millis) {
        return isInQuietTime(millis, false);
    }

    public boolean isTimeDisplay() {
        return timeDisplay;
    }

    public boolean isEzEnabled() {
        return ezEnabled;
    }

    public boolean isKlEnabled() {
        return klEnabled;
    }

    public void setDyEnabled(boolean dyEnabled) {
        this.dyEnabled = dyEnabled;
    }

    public void setCycleDays(int cycleDays) {
        this.cycleDays = cycleDays;
    }

    public void setQjEnabled(boolean qjEnabled) {
        this.qjEnabled = qjEnabled;
    }

    public void setJbEnabled(boolean isJb) {
        this.jbEnabled = isJb;
    }

    public void setUcValue(int ucValue) {
        this.ucValue = ucValue;
    }

    public void setRdEnabled(boolean isRd) {
        this.rdEnabled = isRd;
    }

    public void setMiEnabled(boolean miEnabled) {
        this.miEnabled = miEnabled;
    }

    public void setCmValue(int cmValue) {
        this.cmValue = cmValue;
    }

    public void setTaValue(String taValue) {
        this.taValue = taValue;
    }

    public void setAmValue(int amValue) {
        this.amValue = amValue;
    }

    /**
     * For unit type 1 the stored value is treated as inches and rounded to whole centimetres, for
     * example 70 × 2.54 = 177.8, which becomes 178. Any other unit type returns the stored value
     * unchanged.
     */
    @Override
    public int getLevel() {
        // unit type 1 stores the value in inches; convert to centimetres
        if (heightUnitType == 1)
            return (int)Math.round(heightValue * 2.54);

        return heightValue;
    }

    /**
     * Builds the rule list lazily, seeding it with one enabled rule that holds an example text.
     * Later calls return the same list instance, so callers modify the stored rules directly.
     */
    public ArrayList getNotificationList(Context context) {
        if (alexaRules ==null) {
            alexaRules = new ArrayList<>();
            NotificationRule item = new NotificationRule(AppConfig.ALEXA_PACKAGE);
            item.setEnabledFlag(true);
            item.getExtraList().add(context.getString(R.string.alexa_notif_text_example));
           alexaRules.add(item);
        }
        return alexaRules;
    }

    /**
     * This is the minute within the hour, for example 605 total minutes minus 60 × 10 hours gives
     * 5.
     */
    public int getMinutesOfDay() {
        return getTotalMinutes() - 60 * getHours();
    }

    public int getHeartZoneColor(Context context) {
        return (heartZoneColor == 0 ? ContextCompat.getColor(context, R.color.heartZone6Default) : heartZoneColor);
    }

    public String getUpperName() {

        return accountName == null ? "" : accountName.toUpperCase();
    }

    /**
     * Group keys are sorted case-insensitively. Null or non-String keys compare as equal, so their
     * order is left as it was.
     */
    public List getSortedKeys() {

        List<Object> devices = new ArrayList<Object>();

        devices.addAll(getGroupMap().keySet());

        Collections.sort(devices, new Comparator<Object>() {

            @Override
            public int compare(Object lhs, Object rhs) {
                if (lhs == null || rhs == null)
                    return 0;
                    //  use instanceof to verify the references are indeed of the type in question
                if (!(lhs instanceof String) || !(rhs instanceof String))
                    return 0;

                return ((String) lhs).toLowerCase().compareTo(((String) rhs).toLowerCase());
            }
        });

        return devices;
    }

    public int getAV() {
        return avValue;
    }

    public HashMap getAppSettings() {
        return appSettings;
    }

    public boolean isQrEnabled() {
        return qrEnabled;
    }

    public boolean isWsEnabled() {
        return wsEnabled;
    }

    /**
     * A time falls in quiet hours if it lies in the primary range or, when present, the second
     * range. Both ends of each range are inclusive. Passing forceCheck skips the weekend
     * exemption.
     */
    public boolean isInQuietTime(long millis, boolean forceCheck) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(millis);

        // While isDndOn is set, Saturdays and Sundays are never quiet unless the caller forces the
        // check.
        if (!forceCheck && isDndOn()) {
            if (now.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                    || now.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                return false;
            }
        }

        boolean tod = false;
        boolean dom = false;

        // Each time is reduced to hours and minutes on one shared epoch day, so only the time of
        // day is compared. If parsing or a null calendar throws, the exception is swallowed and
        // any range already computed still counts.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date cur = sdf.parse(sdf.format(now.getTime()));
            Date sts = sdf.parse(sdf.format(quietStart.getTime()));
            Date ste = sdf.parse(sdf.format(quietEnd.getTime()));

            // An end before the start means the range wraps past midnight. For example, 22:00 to
            // 07:00 matches 23:30 and 06:00 but not 12:00.
            if (ste.before(sts))
                tod = (cur.after(sts) || cur.before(ste) || cur.equals(sts) || cur.equals(ste));
            else
                tod = (cur.after(sts) && cur.before(ste) || cur.equals(sts) || cur.equals(ste));


            // The second range is evaluated only when one is configured. Otherwise dom stays false
            // and only the first range decides.
            if (hasSecondQuietRange()) {
                Date lts = sdf.parse(sdf.format(getSecondQuietStart().getTime()));
                Date lte = sdf.parse(sdf.format(getSecondQuietEnd().getTime()));
                if (lte.before(lts))
                    dom = (cur.after(lts) || cur.before(lte) || cur.equals(lts) || cur.equals(lte));
                else
                    dom = (cur.after(lts) && cur.before(lte) || cur.equals(lts) || cur.equals(lte));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tod || dom;
    }

    public boolean isTuEnabled() {
        return tuEnabled;
    }

    public boolean isFjEnabled() {
        return fjEnabled;
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setEuEnabled(boolean euEnabled) {
        this.euEnabled = euEnabled;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setReminderInterval(int reminderInterval) {
        this.reminderInterval = reminderInterval;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setVibrationAlerts(boolean vibrationAlerts) {
        this.vibrationAlerts = vibrationAlerts;
    }

    public void setSnoozeMinutes(int snoozeMinutes) {
        this.snoozeMinutes = snoozeMinutes;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void toggleExpanded() {
        expanded = !expanded;
    }

    /**
     * A stored score of 0 is replaced with 11 and written back, so an unset score reads as 11 from
     * then on.
     */
    @Override
    public int getScore() {
        if (score==0)
            score = 11;

        return score;
    }

    public String getCustomLabel() {
        return customLabel;
    }

    public List getPendingItems() {
        if (pendingItems == null)
            pendingItems = new ArrayList<>();
        return pendingItems;
    }

    public String getUpperNameCompact() {
        return getUpperName().replace(":","");
    }

    /**
     * Returns the reply text at the given index. When custom replies are on and the notification
     * provides any texts, an index past the end falls back to the last text. Otherwise the
     * built-in options are used, and an empty string is returned if the index is out of range.
     */
    public String getItemText(Context context, int index, ReplyNotification notify) {
        ArrayList options = getReplyOptions(context, true, notify.getReplyText());

        if (customRepliesEnabled) {
            // Default options are merged into the notification's texts only when
            // mergeDefaultReplies allows it. Otherwise null is passed.
            List list = notify.collectReplyTexts(mergeDefaultReplies() ? options : null);

            if (list.size() > 0) {
                if(index<list.size())
                    return (String) list.get(index);
                else
                    return (String) list.get(list.size()-1);
            }
        }
        if (index < options.size())
            return ((Option) options.get(index)).getText();
        return "";
    }

    public WorkoutSettings getWorkoutSettings() {
        if (workoutSettings == null)
            workoutSettings = new WorkoutSettings();
        return workoutSettings;
    }

    public HashMap getDeviceMap() {
        return deviceMap;
    }

    public boolean isShortcutsEnabled() {
        return shortcutsEnabled;
    }

    public boolean isHeartRateAlert() {
        return heartRateAlert;
    }

    public boolean isInSleepTimeNow(long millis) {
        return isInSleepTime(millis, true);
    }

    public boolean isTimerEnabled() {
        return timerEnabled;
    }

    public boolean isWristDetection() {
        return wristDetection;
    }

    public boolean isEventsEnabled() {
        return eventsEnabled;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setQuietVibration(boolean quietVibration) {
        this.quietVibration = quietVibration;
    }

    public void setVolumeLevel(int volumeLevel) {
        this.volumeLevel = volumeLevel;
    }

    public void setDailySummary(boolean dailySummary) {
        this.dailySummary = dailySummary;
    }

    public void setAutoBrightness(boolean autoBrightness) {
        this.autoBrightness = autoBrightness;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }

    public void setCcValue(int ccValue) {
        this.ccValue = ccValue;
    }

    /**
     * Changing the goal restarts its tracking, so the goal start time and progress are both reset
     * to 0.
     */
    public void setGoalValue(int goalValue) {
        this.goalValue = goalValue;
        goalStartTime=0;
        goalProgress=0;

    }

    /**
     * Alternates between modes 0 and 3. Any other value falls through to the 3 branch and becomes
     * 0, for example 5 becomes 0.
     */
    public int cycleAutoStartMode() {
        switch (getAutoStartMode()) {
            case 0:
                setAutoStartMode(3);
                break;
            default:
            case 3:
                setAutoStartMode(0);
                break;
        }
        return getAutoStartMode();
    }

    @Override
    public boolean isReady () {
        return ready;
    }

    /**
     * Returns the first trigger of the given type. If none matches, or the cast throws, a new
     * Trigger is returned that has not been added to the list.
     */
    public Trigger findTrigger(int type) {
        try {
            for (Trigger item : (ArrayList<Trigger>)getTriggers()) {
                if (item.type == type)
                    return item;
            }
        } catch (Exception e) {
             e.printStackTrace();
        }
        return new Trigger(type);
    }

    public int getThemeIndex() {
        return themeIndex;
    }

    /**
     * A height of 0 is treated as unset and replaced by 180 with a decimal of 0. getHeightRaw
     * reads the field without applying this default.
     */
    public int getHeight() {
        if (height==0) {
            height = 180;
            heightDecimal = 0;
        }
        return height;
    }

    public int getCalorieGoal() {
        return calorieGoal;
    }

    /**
     * 0 means unset and becomes 30. Any value below 10 is raised to 10. The adjusted value is
     * written back to the field.
     */
    public int getCalendarOffset() {
        if (calendarOffset ==0)
            calendarOffset = 30;

        if (calendarOffset<10)
            calendarOffset = 10;

        return calendarOffset;
    }

    public int getHeightValue() {
        return heightValue;
    }

    public HashMap getExtraItems() {
        return extraItemsByKey;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isQjEnabled() {
        return qjEnabled;
    }

    /**
     * Checks sleep time with the same inclusive, midnight-wrapping rule as quiet hours. When
     * forceCheck is set, only weekends reach the range test, apart from the Friday evening case
     * below.
     */
    public boolean isInSleepTime(long millis, boolean forceCheck) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(millis);

        // On a Friday with the reminder on, a range that wraps into Saturday counts from just
        // after its start hour and minute. Exactly 23:00 with a 23:00 start is not matched here,
        // because the minute test uses a strict greater-than.
        if (forceCheck && reminderOn && now.get(Calendar.DAY_OF_WEEK)== Calendar.FRIDAY) {
            if (sleepStartTime.get(Calendar.HOUR_OF_DAY)>sleepEndTime.get(Calendar.HOUR_OF_DAY))
                if (now.get(Calendar.HOUR_OF_DAY)>sleepStartTime.get(Calendar.HOUR_OF_DAY) || (now.get(Calendar.HOUR_OF_DAY)==sleepStartTime.get(Calendar.HOUR_OF_DAY) && (now.get(Calendar.MINUTE)>sleepStartTime.get(Calendar.MINUTE))))
                    return true;

            // The second sleep range is tested here without checking hasSecondSleepRange, so its
            // getters must return a calendar even when no second range is set.
            if (getSecondSleepStart().get(Calendar.HOUR_OF_DAY)>getSecondSleepEnd().get(Calendar.HOUR_OF_DAY))
                if (now.get(Calendar.HOUR_OF_DAY)>getSecondSleepStart().get(Calendar.HOUR_OF_DAY) || (now.get(Calendar.HOUR_OF_DAY)==getSecondSleepStart().get(Calendar.HOUR_OF_DAY) && (now.get(Calendar.MINUTE)>getSecondSleepStart().get(Calendar.MINUTE))))
                    return true;


        }

        // With forceCheck set, any weekday that was not caught by the Friday case is never sleep
        // time.
        if (forceCheck && now.get(Calendar.DAY_OF_WEEK)!= Calendar.SATURDAY && now.get(Calendar.DAY_OF_WEEK)!=Calendar.SUNDAY
        )
            return false;


        boolean tod = false;
        boolean dom = false;

        // Times are reduced to hours and minutes as in isInQuietTime. A failure leaves both flags
        // as computed so far.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date cur = sdf.parse(sdf.format(now.getTime()));
            Date sts = sdf.parse(sdf.format(sleepStartTime.getTime()));
            Date ste = sdf.parse(sdf.format(sleepEndTime.getTime()));

            if (ste.before(sts))
                tod = (cur.after(sts) || cur.before(ste) || cur.equals(sts) || cur.equals(ste));
            else
                tod = (cur.after(sts) && cur.before(ste) || cur.equals(sts) || cur.equals(ste));


            if (hasSecondSleepRange()) {
                Date lts = sdf.parse(sdf.format(getSecondSleepStart().getTime()));
                Date lte = sdf.parse(sdf.format(getSecondSleepEnd().getTime()));
                if (lte.before(lts))
                    dom = (cur.after(lts) || cur.before(lte) || cur.equals(lts) || cur.equals(lte));
                else
                    dom = (cur.after(lts) && cur.before(lte) || cur.equals(lts) || cur.equals(lte));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tod || dom;
    }

    public boolean isLegacyBand() {
        return deviceType == BandDevice.LEGACY_TYPE;
    }

    public boolean isDndOn() {
        return dndEnabled;
    }

    public boolean isKmEnabled() {
        return kmEnabled;
    }

    public void setBrightnessLevel(int brightnessLevel) {
        this.brightnessLevel = brightnessLevel;
    }

    public void setAlertDelay(int alertDelay) {
        this.alertDelay = alertDelay;
    }

    public void setRaiseToWake(boolean raiseToWake) {
        this.raiseToWake = raiseToWake;
    }

    public void setJumpAlert(boolean jumpAlert) {
        this.jumpAlert = jumpAlert;
    }

    public void setAutoPause(boolean autoPause) {
        this.autoPause = autoPause;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public void setRepeatAlert(boolean repeatAlert) {
        this.repeatAlert = repeatAlert;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setDataSaver(boolean dataSaver) {
        this.dataSaver = dataSaver;
    }

    public boolean toggleVibrateOnConnect() {
        vibrateOnConnect = !vibrateOnConnect;
        return vibrateOnConnect;
    }

    @Override
    public int getSteps() {
        return steps;
    }

    /**
     * Every read passes the list through ensureAllWeekdays, so the contents may change on a plain
     * getter call.
     */
    public ArrayList getTriggers() {
        if (triggers==null)
            triggers = new ArrayList<>();
        AlexaManager.ensureAllWeekdays(triggers);

        return triggers;
    }

    /**
     * Devices whose items are not NotificationRule instances compare as equal, so only
     * NotificationRule entries end up ordered by label.
     */
    public List getSortedDevices() {
        List<ContactReminder> devices = new ArrayList<ContactReminder>();
        for (ContactReminder d : deviceMap.values())
            devices.add(d);
        Collections.sort(devices, new Comparator<Object>() {

            @Override
            public int compare(Object lhs, Object rhs) {
                if (lhs == null || rhs == null)
                    return 0;
                //  use instanceof to verify the references are indeed of the type in question
                if (!(lhs instanceof NotificationRule) || !(rhs instanceof NotificationRule))
                    return 0;

                return ((NotificationRule) lhs).getLabel().compareTo(((NotificationRule) rhs).getLabel());
            }
        });

        return devices;
    }

    public int getHeightRaw() {
        return height;
    }

    public int getDistanceGoal() {
        return distanceGoal;
    }

    /**
     * 0 means unset and reads as 12.
     */
    public int getClockFormat() {
        return clockFormat == 0 ? 12 : clockFormat;
    }

    public int getHeightUnitType() {
        return heightUnitType;
    }

    /**
     * Valid only when auto-update is on and both dimensions are positive.
     */
    public boolean hasValidRange() {
        return isAutoUpdate() && rowCount > 0 && columnCount > 0;
    }

    public boolean isFitnessSync() {
        return fitnessSync;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public boolean isXgEnabled() {
        return xgEnabled;
    }

    public boolean isPocoWatch() {
        return deviceType == BandDevice.POCO_WATCH.getType();
    }

    public boolean isReminderOn() {
        return reminderOn;
    }

    public boolean isGestureControl() {
        return gestureControl;
    }

    public void setScreenWake(boolean value) {
        screenWake = value;
    }

    /**
     * Restores the body defaults and clears the sync-pending flag. The all parameter does not
     * change what is reset.
     */
    public void resetDefaults(boolean all) {
        birthYear = 1990;
        birthMonth = 0;
        birthDay = 1;
        height = 180;
        heightDecimal = 0;
        weight = 70;
        weightDecimal = 0;
        setSyncPending(false);
    }

    @Keep
    public String keepFields() {
        return legacyData.toString() + legacyName + legacyCode + legacyValue;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public void setRemindBeforeSleep(boolean remindBeforeSleep) {
        this.remindBeforeSleep = remindBeforeSleep;
    }

    public void setVibrationPattern(int vibrationPattern) {
        this.vibrationPattern = vibrationPattern;
    }

    public void setDefaultFlag(boolean flag) {
        defaultFlag = flag;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setSmartAlarm(boolean smartAlarm) {
        this.smartAlarm = smartAlarm;
    }

    public void setDefaultCode(String code) {
        defaultCode = code;
    }

    public boolean toggleShowWeather() {
        showWeather = !showWeather;
        return showWeather;
    }

    @Override
    public int getCount() {
        return count;
    }

    public String getBackupName() {
        return backupName;
    }

    /**
     * Matches names case-insensitively and returns the first hit in map iteration order, or null
     * if none matches. A null value throws.
     */
    public ContactReminder findDeviceByName(String value) {
        for (Map.Entry<String, ContactReminder> current: deviceMap.entrySet()) {
            ContactReminder item = current.getValue();
            if (value.equalsIgnoreCase(item.getName()))
                return item;
        }
        return null;
    }

    public int getHeightDecimal() {
        return heightDecimal;
    }

    public int getSleepGoal() {
        return sleepGoal;
    }

    public Reminder getExtraItem(String guid) {
        if (guid ==null || guid.isEmpty())
            return null;

        return (extraItemsByKey.get(guid));
    }

    public String getNickname() {
        if (nickname==null)
            nickname = "";
        return nickname;
    }

    /**
     * The md5 argument is the receiver of equals, so a null argument throws while null hashes in
     * the list are skipped.
     */
    public boolean hasWatchface(String md5) {

        for (Watchface w : (ArrayList<Watchface>)getRecentRalrenia()) {
            if (md5.equals(w.getMd5Hash()))
                return true;
        }
        return false;
    }

    public boolean isContinuousHeartRate() {
        return continuousHeartRate;
    }

    public boolean isRaiseToWake() {
        return raiseToWake;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public boolean isCompactStyle() {
        return displayStyle==1;
    }

    public boolean isDebugOrSpecial() {
        return ApplicationMC.isDebugBuild() || debugFeatures;
    }

    public boolean isWatchS1Active() {
        return deviceType == BandDevice.XIAOMI_WATCH_S1_ACTIVE.getType();
    }

    public void setZoneCount(int value) {
        zoneCount = value;
    }

    public void setIdleMinutes(int value) {
        idleMinutes = value;
    }

    public void setTimeSync(boolean value) {
        timeSync = value;
    }

    public void setSilentMode(boolean value) {
        silentMode = value;
    }

    public void setLastActivityTime(long time) {
        lastActivityTime = time;
    }

    public void setInactivityAlert(boolean value) {
        inactivityAlert = value;
    }

    public void setTapToWake(boolean value) {
        tapToWake = value;
    }

    public void setBatterySaver(boolean value) {
        batterySaver = value;
    }

    public void setWeight(int value) {
        weight = value;
    }

    /**
     * Copies identity, bonding and firmware fields only. The watchface list is shared by
     * reference, not duplicated.
     */
    public void copyFrom (UserPreferences p0) {
        firmwareVersion = p0.firmwareVersion;
        hardwareVersion = p0.hardwareVersion;

        accountName = p0.accountName;
        deviceName = p0.deviceName;
        serialNumber = p0.serialNumber;
        secondaryName = p0.secondaryName;
        deviceType = p0.deviceType;

        authKey = p0.authKey;
        deviceId = p0.deviceId;
        bondState = p0.bondState;
        euEnabled = p0.euEnabled;
        recentRalrenia = p0.recentRalrenia;
    }

    @Override
    public int getKey() {
        return key;
    }

    public int getNotificationDelay() {
        return notificationDelay;
    }

    public int getSleepSensitivity() {
        return sleepSensitivity;
    }

    public String getExtraItemKey(Reminder reminder) {
        return (String) AppUtils.getKeyByValue(extraItemsByKey, reminder);
    }

    public ArrayList getRecentRalrenia() {
        if (recentRalrenia==null)
            recentRalrenia = new ArrayList<>();
        return recentRalrenia;
    }

    public boolean hasAnyFeature() {
        return supportsRichNotifications() || supportsCustomReplies() || supportsMusicControl() || supportsWeather() || supportsAlarms() || supportsWorkouts() || supportsContacts();
    }

    public boolean isNfcEnabled() {
        return nfcEnabled;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public boolean isZenMode() {
        return zenMode;
    }

    public boolean isExtendedStyle() {
        return displayStyle == 10;
    }

    public boolean isAlwaysOnDisplay() {
        return alwaysOnDisplay;
    }

    public boolean isWatchS() {
        return isWatchS1() || isWatchS1Active() || isWatchSVariant();
    }

    public void setAutoLockSeconds(int autoLockSeconds) {
        this.autoLockSeconds = autoLockSeconds;
    }

    public void setWeatherAlerts(boolean value) {
        weatherAlerts = value;
    }

    public void setQuickActions(boolean value) {
        quickActions = value;
    }

    public void setCount(int value) {
        count = value;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setZoomEnabled(boolean value) {
        zoomEnabled = value;
    }

    public void setTouchLock(boolean value) {
        touchLock = value;
    }

    public void setKeepScreenOn(boolean value) {
        keepScreenOn = value;
    }

    public void setWeightWithDecimal(int value, int decimal) {
        weight = value;
        weightDecimal = decimal;
    }

    // keeps the three most recent values, newest first
    public void addRecentValue(String value) {
        // The value is already newest, so nothing changes.
        if (value.equals(recentValue)) {
            return;
        }
        // A value in the second slot is swapped with the newest. The third slot stays as it is.
        if (value.equals(previousValue)) {
            String current = recentValue;
            recentValue = value;
            previousValue = current;
            return;
        }
        // A value in the third slot moves to the front and the old newest takes its place, leaving
        // the middle slot unchanged. For example A,B,C plus C gives C,B,A.
        if (value.equals(oldestValue)) {
            String current = recentValue;
            recentValue = value;
            oldestValue = current;
            return;
        }
        // A new value shifts the others back and the oldest is dropped. For example A,B,C plus D
        // gives D,A,B.
        oldestValue = previousValue;
        previousValue = recentValue;
        recentValue = value;
    }

    @Override
    public int getTarget() {
        return target;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public int getVibrationStrength() {
        return vibrationStrength;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public int getZoneMinutes() {
        return zoneMinutes;
    }

    /**
     * Items are ordered by ascending timestamp. Non-Reminder entries compare as equal.
     */
    public List getSortedExtraItems() {
        List list = new ArrayList<>();
        list.addAll(extraItemsByKey.values());
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                if (lhs instanceof Reminder && rhs instanceof Reminder) {
                    return Long.compare(((Reminder) lhs).getTimestamp(), ((Reminder) rhs).getTimestamp());
                }
                return 0;
            }
        });
        return list;
    }

    /**
     * Returns a reversed copy, so the stored list keeps its order.
     */
    public ArrayList getRecentRalreniaReversed() {
        ArrayList list = new ArrayList<>(getRecentRalrenia());
        Collections.reverse(list);
        return list;
    }

    /**
     * A coordinate of exactly 0.0 on either axis is treated as no location.
     */
    public boolean hasLocation() {
        return !locationDisabled && latitude != 0.0 && longitude != 0.0;
    }

    public boolean isLowPowerMode() {
        return lowPowerMode;
    }

    public boolean isTimeSync() {
        return timeSync;
    }

    public boolean isShowYesterday() {
        return showYesterday;
    }

    public boolean isSyncHealthData() {
        return syncHealthData;
    }

    public boolean isWifiSync() {
        return wifiSync;
    }

    public boolean isWatchS1() {
        return deviceType == BandDevice.XIAOMI_WATCH_S1.getType();
    }

    public void setAlarmEnabled(boolean enabled) {
        alarmEnabled = enabled;
    }
}
