/*
 * Models a per-app notification rule that also carries the content of one captured notification,
 * and decides through shouldNotify whether that notification passes the rule's time, day, keyword,
 * package, id, ringer, do-not-disturb, driving and screen filters. Settings persist as JSON under
 * short key names and travel between components as a Parcel. copy, toNotificationEntry and
 * toIncomingCallNotification reuse the parcel round trip to build copies or subclass instances, so
 * writeToParcel and readFromParcel must list fields in the same order. Many getters replace a null
 * or zero field with a default and store it back, so reading a rule can change what is saved
 * later. Logged rejections are throttled through the shared static BaseService.lastSyncTime.
 */
package com.mc.xiaomi1.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadata;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import app.analytics.BackupUtils;
import app.config2.AppConfig;
import reminders.ReminderItem;
import app.tables4.ByteTables;
import app.tables3.IndexQuery;
import app.model.NotifyType;
import app.plugin.AppUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.bluetooth.BaseService;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Persisted settings with short JSON keys sit beside per-notification data filled in at runtime
 * from a StatusBarNotification or a ReminderItem. Transient fields stay out of JSON, yet several
 * of them are still written to the parcel. timestamp, vibration, statusBarNotification and the two
 * sub-text flags are not parceled, so parcel copies lose them.
 */
public class NotificationRule implements Parcelable, Serializable {
    /**
     * Android's parcel factory; it delegates to the Parcel constructor, so the read order in
     * readFromParcel defines what a received parcel must contain.
     */
    public final static Creator<NotificationRule> CREATOR = new Creator() {
        @Override
        public NotificationRule createFromParcel(Parcel source) {
            return new NotificationRule(source);
        }

        @Override
        public NotificationRule[] newArray(int size) {
            return new NotificationRule[size];
        }
    };
    /**
     * Prefix that toString puts before the package name.
     */
    public static final String TAG = "b";
    /**
     * For every field, the key in SerializedName and in FieldAlias must stay identical and
     * unchanged, since rules saved earlier are read back by these keys; a renamed key is simply
     * not found in older stored data.
     */
    @SerializedName("ab")
    @serialization.FieldAlias(name = "ab")
    String packageName;
    /**
     * Transient for JSON but written to the parcel, so it survives copy(); getLargeIconName turns
     * null into an empty string.
     */
    public transient String largeIconName;

    @SerializedName("aa")
    @serialization.FieldAlias(name = "aa")
    String label;
    @SerializedName("ac")
    @serialization.FieldAlias(name = "ac")
    int notificationId;
    /**
     * startHour and endHour are stored and parceled but are not read by isActiveNow, which uses
     * startTime and endTime instead; the default constructor sets them to 0 and 1.
     */
    @SerializedName("ad")
    @serialization.FieldAlias(name = "ad")
    int startHour;
    @SerializedName("ae")
    @serialization.FieldAlias(name = "ae")
    int endHour;

    /**
     * Kept in memory only: neither JSON nor the parcel carries it, so copy() and the conversion
     * methods reset it to 0.
     */
    public transient long timestamp;
    @SerializedName("af")
    @serialization.FieldAlias(name = "af")
    int rank;
    @SerializedName("ag")
    @serialization.FieldAlias(name = "ag")
    int delayMinutes;
    /**
     * Read through getDefaultAction, which creates it when null and forces a positive type; the
     * rule's getType reports that type.
     */
    @SerializedName("ah")
    @serialization.FieldAlias(name = "ah")
    VibrationPattern defaultAction;
    /**
     * Parceled with writeParcelable, so copies keep it; setImageUri can refuse a null.
     */
    public transient Uri imageUri;
    public transient String groupKey;
    /**
     * Not written to the parcel, so a copy() has a null vibration even when the source had one.
     */
    public transient IndexQuery vibration;
    @SerializedName("ai")
    @serialization.FieldAlias(name = "ai")
    VibrationPattern startRule;
    @SerializedName("aj")
    @serialization.FieldAlias(name = "aj")
    VibrationPattern endRule;

    /**
     * Checked first on both paths of shouldNotify; a disabled rule is rejected without a log line.
     */
    @SerializedName("ak")
    @serialization.FieldAlias(name = "ak")
    boolean disabled;
    /**
     * Carries no key annotation, so JSON uses the field name itself; it is the first value in the
     * parcel.
     */
    public boolean enabled = false;
    @SerializedName("al")
    @serialization.FieldAlias(name = "al")
    boolean alarmAllowed;
    @SerializedName("am")
    @serialization.FieldAlias(name = "am")
    int priority;
    @SerializedName("an")
    @serialization.FieldAlias(name = "an")
    boolean vibrateAllowed;
    @SerializedName("ao")
    @serialization.FieldAlias(name = "ao")
    boolean ignoreCall;
    @SerializedName("ap")
    @serialization.FieldAlias(name = "ap")
    boolean silentMode;
    @SerializedName("aq")
    @serialization.FieldAlias(name = "aq")
    int repeatCount;
    @SerializedName("ar")
    @serialization.FieldAlias(name = "ar")
    boolean wakeScreen;
    @SerializedName("as")
    @serialization.FieldAlias(name = "as")
    boolean ignoreScreenOn;
    @SerializedName("at")
    @serialization.FieldAlias(name = "at")
    boolean ignoreLocked;
    @SerializedName("au")
    @serialization.FieldAlias(name = "au")
    boolean ignoreUnlocked;
    @SerializedName("av")
    @serialization.FieldAlias(name = "av")
    boolean screenEnabled;
    /**
     * Lower bound for the level AppUtils.getDndLevel reports; 0 switches the do-not-disturb check
     * in shouldNotify off even when dndAllowed is set.
     */
    @SerializedName("aw")
    @serialization.FieldAlias(name = "aw")
    int dndThreshold;
    @SerializedName("ax")
    @serialization.FieldAlias(name = "ax")
    boolean dndAllowed;
    @SerializedName("ay")
    @serialization.FieldAlias(name = "ay")
    boolean androidAutoBlock;
    @SerializedName("az")
    @serialization.FieldAlias(name = "az")
    boolean replaceText;
    @SerializedName("ba")
    @serialization.FieldAlias(name = "ba")
    boolean autoCancel;
    @SerializedName("bb")
    @serialization.FieldAlias(name = "bb")
    String contactFilter;
    @SerializedName("bd")
    @serialization.FieldAlias(name = "bd")
    int maxLines;
    @SerializedName("bc")
    @serialization.FieldAlias(name = "bc")
    boolean hasTicker;
    @SerializedName("bf")
    @serialization.FieldAlias(name = "bf")
    int minImportance;
    @SerializedName("bg")
    @serialization.FieldAlias(name = "bg")
    boolean expandable;
    @SerializedName("be")
    @serialization.FieldAlias(name = "be")
    boolean contentVisible;
    @SerializedName("bh")
    @serialization.FieldAlias(name = "bh")
    boolean onlyWhenCharging;
    @SerializedName("bi")
    @serialization.FieldAlias(name = "bi")
    boolean lightsEnabled;
    @SerializedName("bj")
    @serialization.FieldAlias(name = "bj")
    boolean badgeEnabled;
    @SerializedName("bk")
    @serialization.FieldAlias(name = "bk")
    boolean wakeupEnabled;
    /**
     * Consulted by matchesAllowed only while wakeupEnabled is set; with that flag on and this list
     * empty, no text passes.
     */
    @SerializedName("bl")
    @serialization.FieldAlias(name = "bl")
    ArrayList<String> allowedKeywords;
    @SerializedName("bm")
    @serialization.FieldAlias(name = "bm")
    boolean requireReply;
    /**
     * Consulted by passesExclusions only while requireReply is set; any listed word found in the
     * text rejects it.
     */
    @SerializedName("bn")
    @serialization.FieldAlias(name = "bn")
    ArrayList<String> blockedKeywords;
    @SerializedName("bo")
    @serialization.FieldAlias(name = "bo")
    boolean filterByKeyword;
    /**
     * Space-separated words for matchesKeyword, used only while filterByKeyword is set.
     */
    @SerializedName("bp")
    @serialization.FieldAlias(name = "bp")
    String textFilter;
    /**
     * An empty list leaves package filtering off; otherwise shouldNotify needs an element equal to
     * a ChannelInfo built from the given package name, so matching depends on ChannelInfo's
     * equals.
     */
    @SerializedName("bq")
    @serialization.FieldAlias(name = "bq")
    List<ChannelInfo> packageFilter;

    /**
     * An empty list leaves id filtering off; a call with id -1 also skips it.
     */
    @SerializedName("br")
    @serialization.FieldAlias(name = "br")
    List<Integer> idFilter;
    /**
     * Only hour and minute matter: isTimeInRange reduces both ends to HH:mm, so the calendar's
     * date is ignored.
     */
    @SerializedName("bs")
    @serialization.FieldAlias(name = "bs")
    Calendar startTime;
    @SerializedName("bt")
    @serialization.FieldAlias(name = "bt")
    Calendar endTime;
    /**
     * When set, isActiveNow is true without looking at the time window; the default constructor
     * turns it on.
     */
    @SerializedName("bu")
    @serialization.FieldAlias(name = "bu")
    boolean alwaysActive;
    /**
     * Weekday off flags read by isDayAllowed; each set flag blocks exactly one day of the week.
     */
    @SerializedName("bv")
    @serialization.FieldAlias(name = "bv")
    boolean ringOnly;
    @SerializedName("bw")
    @serialization.FieldAlias(name = "bw")
    boolean quietHoursOn;
    @SerializedName("bx")
    @serialization.FieldAlias(name = "bx")
    boolean weekendOff;
    @SerializedName("by")
    @serialization.FieldAlias(name = "by")
    boolean mondayOff;
    @SerializedName("bz")
    @serialization.FieldAlias(name = "bz")
    boolean saturdayOff;
    @SerializedName("ca")
    @serialization.FieldAlias(name = "ca")
    boolean sundayOff;
    @SerializedName("cb")
    @serialization.FieldAlias(name = "cb")
    boolean tuesdayOff;
    @SerializedName("cc")
    @serialization.FieldAlias(name = "cc")
    boolean soundOnly;
    @SerializedName("cd")
    @serialization.FieldAlias(name = "cd")
    String secondaryText;
    @SerializedName("ce")
    @serialization.FieldAlias(name = "ce")
    String summary;
    @SerializedName("cf")
    @serialization.FieldAlias(name = "cf")
    String subject;
    /**
     * Set from StatusBarNotification.getId or a ReminderItem; while it is 0, getNotifId derives an
     * id from the clock.
     */
    @SerializedName("cg")
    @serialization.FieldAlias(name = "cg")
    int notifId;
    @SerializedName("ch")
    @serialization.FieldAlias(name = "ch")
    String notificationKey;
    /**
     * Post time of the captured notification; while it is 0, getPostTime reports the current time
     * instead.
     */
    @SerializedName("ci")
    @serialization.FieldAlias(name = "ci")
    long postTime;
    /**
     * color is copied from the system notification in setStatusBarNotification, while colorValue
     * comes from a ReminderItem or its setter; both go into the parcel.
     */
    @SerializedName("cj")
    @serialization.FieldAlias(name = "cj")
    int color;
    @SerializedName("cl")
    @serialization.FieldAlias(name = "cl")
    String title;
    @SerializedName("cm")
    @serialization.FieldAlias(name = "cm")
    String subtitle;
    @SerializedName("cn")
    @serialization.FieldAlias(name = "cn")
    String body;
    @SerializedName("co")
    @serialization.FieldAlias(name = "co")
    boolean hiddenContent;
    @SerializedName("cp")
    @serialization.FieldAlias(name = "cp")
    boolean playSound;
    @SerializedName("cq")
    @serialization.FieldAlias(name = "cq")
    boolean filterRing;

    @SerializedName("cr")
    @serialization.FieldAlias(name = "cr")
    boolean dismissOnTap;
    @SerializedName("cs")
    @serialization.FieldAlias(name = "cs")
    String subText;
    @SerializedName("ct")
    @serialization.FieldAlias(name = "ct")
    String headerText;
    @SerializedName("cu")
    @serialization.FieldAlias(name = "cu")
    String expandedText;
    @SerializedName("cv")
    @serialization.FieldAlias(name = "cv")
    boolean ignoreMusic;
    @SerializedName("cw")
    @serialization.FieldAlias(name = "cw")
    boolean sendToWear;
    @SerializedName("cx")
    @serialization.FieldAlias(name = "cx")
    boolean enabledFlag;
    @SerializedName("cy")
    @serialization.FieldAlias(name = "cy")
    boolean vibrateStyle;
    @SerializedName("cz")
    @serialization.FieldAlias(name = "cz")
    boolean forceShow;
    @SerializedName("da")
    @serialization.FieldAlias(name = "da")
    boolean groupSummary;
    @SerializedName("db")
    @serialization.FieldAlias(name = "db")
    long postTimeOverride;
    @SerializedName("dc")
    @serialization.FieldAlias(name = "dc")
    boolean readOnlyFlag;
    @SerializedName("de")
    @serialization.FieldAlias(name = "de")
    int maxRetry;
    @SerializedName("df")
    @serialization.FieldAlias(name = "df")
    String contentSummary;
    @SerializedName("dh")
    @serialization.FieldAlias(name = "dh")
    boolean dualAccount;
    @SerializedName("du")
    @serialization.FieldAlias(name = "du")
    int colorValue;
    @SerializedName("dr")
    @serialization.FieldAlias(name = "dr")
    boolean dismissable;
    @SerializedName("dk")
    @serialization.FieldAlias(name = "dk")
    boolean wearEnabled;
    @SerializedName("dl")
    @serialization.FieldAlias(name = "dl")
    boolean speakEnabled;
    @SerializedName("dm")
    @serialization.FieldAlias(name = "dm")
    boolean ttsEnabled;
    @SerializedName("dn")
    @serialization.FieldAlias(name = "dn")
    int volumeLevel;
    @SerializedName("di")
    @serialization.FieldAlias(name = "di")
    boolean vibrateWithSound;
    @SerializedName("do")
    @serialization.FieldAlias(name = "do")
    String tag;
    @SerializedName("dp")
    @serialization.FieldAlias(name = "dp")
    int repeatPeriod;

    /**
     * Transient for JSON but parceled, so copies keep it.
     */
    public transient boolean dismissed;
    @SerializedName("dg")
    @serialization.FieldAlias(name = "dg")
    boolean bigText;
    @SerializedName("dw")
    @serialization.FieldAlias(name = "dw")
    int priorityLevel;
    @SerializedName("dj")
    @serialization.FieldAlias(name = "dj")
    boolean soundEnabled;
    @SerializedName("dx")
    @serialization.FieldAlias(name = "dx")
    boolean vibrateOnly;
    @SerializedName("dd")
    @serialization.FieldAlias(name = "dd")
    boolean ongoing;
    @SerializedName("dy")
    @serialization.FieldAlias(name = "dy")
    String soundUri;
    @SerializedName("dz")
    @serialization.FieldAlias(name = "dz")
    boolean floatingEnabled;

    @SerializedName("ea")
    @serialization.FieldAlias(name = "ea")
    int lastSeen;

    /**
     * Private and reached through getExtraList, which creates the list when null so callers can
     * add to it directly.
     */
    @SerializedName("ec")
    @serialization.FieldAlias(name = "ec")
    private ArrayList<String> extraList;
    /**
     * Neither in JSON nor in the parcel. setStatusBarNotification copies its id, key, post time,
     * color, category and channel into persisted fields, so those survive while this reference
     * does not.
     */
    public transient StatusBarNotification statusBarNotification;

    /**
     * Zero stands for unset: getFlagsValue replaces it with 127 and stores that back, and
     * applyAppDefaults sets per-package values.
     */
    @SerializedName("ed")
    @serialization.FieldAlias(name = "ed")
    int flagsValue;

    @SerializedName("ef")
    @serialization.FieldAlias(name = "ef")
    String smallIcon;
    @SerializedName("eg")
    @serialization.FieldAlias(name = "eg")
    String channelGroup;
    @SerializedName("eh")
    @serialization.FieldAlias(name = "eh")
    String categoryName;
    @SerializedName("ei")
    @serialization.FieldAlias(name = "ei")
    boolean hasRepeat;
    @SerializedName("ej")
    @serialization.FieldAlias(name = "ej")
    boolean ignoreWorkout;
    @SerializedName("ek")
    @serialization.FieldAlias(name = "ek")
    boolean longRunning;
    @SerializedName("el")
    @serialization.FieldAlias(name = "el")
    boolean ignoreDoNotDisturb;
    @SerializedName("em")
    @serialization.FieldAlias(name = "em")
    boolean ignoreSleepingTime;
    @SerializedName("en")
    @serialization.FieldAlias(name = "en")
    boolean ignoreSilentMode;

    /**
     * Flags of a single message the app sends itself; transient for JSON but parceled.
     */
    public transient boolean noRepeat;
    public transient boolean noLog;
    public transient boolean location;
    public transient boolean callPending;

    /**
     * Defaults for a fresh rule: always active, a 30-minute delay, an 08:00 to 23:00 window that
     * only matters once alwaysActive is cleared, empty text and contact filters, and fresh start
     * and end patterns.
     */
    public NotificationRule() {
        alwaysActive = true;
        delayMinutes = 30;
        disabled = false;
        startRule = new VibrationPattern();
        endRule = new VibrationPattern();
        // A new GregorianCalendar starts at the current instant, so only hour and minute are set
        // below; date and seconds keep today's values, which isTimeInRange ignores.
        startTime = new GregorianCalendar();
        endTime = new GregorianCalendar();
        startTime.set(Calendar.HOUR_OF_DAY, 8);
        startTime.set(Calendar.MINUTE, 0);
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 0);
        textFilter = "";
        contactFilter = "";
        startHour = 0;
        endHour = 1;
        enabledFlag = true;
        screenEnabled = true;
    }

    /**
     * packageName must not be null, because both membership checks call equals on it. A mail or
     * messenger package gets vibrateStyle set; enabledFlag is already true from this().
     */
    public NotificationRule(String packageName) {
        this();
        this.packageName = packageName;
        sendToWear = true;
        boolean isMessenger = isMessengerApp(packageName);
        if (isMailApp(packageName) || isMessenger) {
            enabledFlag = true;
            vibrateStyle = true;
        }
    }

    /**
     * Adds the display label after the package-based defaults.
     */
    public NotificationRule(String packageName, String appName) {
        this(packageName);
        this.label = appName;
    }

    /**
     * Does not chain to this(), so none of the constructor defaults apply. Field initializers
     * still run, but readFromParcel overwrites enabled too, so every parceled field comes from the
     * parcel.
     */
    public NotificationRule(Parcel parcel) {
        readFromParcel(parcel);
    }

    // Compares only the time of day; a range whose end is before its start spans midnight.
    public static boolean isTimeInRange(Date startDate, Date endDate) {
        // Each date is formatted to HH:mm and parsed back, which reduces it to a time on one
        // reference day, so the three values compare by time of day alone.
        try {
            DateFormat format = new SimpleDateFormat("HH:mm");
            final Date currentTime = format.parse(format.format(new Date()));
            final Date start = format.parse(format.format(startDate));
            final Date end = format.parse(format.format(endDate));
            // Window across midnight, e.g. 22:00 to 06:00: at 23:30 currentTime is after start, at
            // 05:00 it is before end, both true; at 12:00 neither holds, so the result is false.
            // Both ends count as inside.
            if (end.before(start))
                return currentTime.after(start) || currentTime.before(end) || currentTime.equals(start) || currentTime.equals(end);
            // Same-day window, e.g. 08:00 to 23:00: 12:00 lies strictly between and 23:00 equals
            // end, so both give true, while 23:30 gives false. When start equals end, only that
            // minute matches.
            return (currentTime.after(start) && currentTime.before(end)) || currentTime.equals(start) || currentTime.equals(end);
        } catch (Exception ignored) {
        }
        // A formatting or parse exception, including a null date, lands here and counts as outside
        // the window.
        return false;
    }

    /**
     * Exact comparison against five configured package names from AppConfig suppliers; a null
     * packageName throws. NotificationRule(String) and applyAppDefaults use it to choose defaults.
     */
    public static boolean isMessengerApp(final String packageName) {
        return packageName.equals(AppConfig.supplierY.get())
                || packageName.equals(AppConfig.supplierO0.get())
                || packageName.equals(AppConfig.supplierP0.get())
                || packageName.equals(AppConfig.supplierQ0.get())
                || packageName.equals(AppConfig.supplierZ.get());
    }

    /**
     * Same exact comparison against another five configured names, used for the mail defaults.
     */
    public static boolean isMailApp(final String packageName) {
        return packageName.equals(AppConfig.supplierS.get())
                || packageName.equals(AppConfig.supplierT.get())
                || packageName.equals(AppConfig.supplierU.get())
                || packageName.equals(AppConfig.supplierV.get())
                || packageName.equals(AppConfig.supplierW.get());
    }

    /**
     * Returns true only for the five listed video package names and only when metadata reports a
     * duration above zero; any other package, an empty name or missing metadata gives false.
     */
    public static boolean isPlayingMedia(final String packageName, final MediaMetadata metaData) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (packageName.equals("com.google.android.youtube")
                || packageName.equals("com.google.android.apps.youtube.music")
                || packageName.equals("com.vanced.android.youtube")
                || packageName.equals("app.revanced.android.youtube")
                || packageName.equals("app.rvx.android.youtube")) {
            if (metaData == null) {
                return false;
            }
            // MediaMetadata.getLong returns 0 when the duration key is absent, so metadata without
            // a duration counts as not playing.
            return metaData.getLong("android.media.metadata.DURATION") > 0;
        }
        return false;
    }

    /**
     * Fixed list of configured and literal package names in insertion order; each call builds a
     * new list, so callers may change it.
     */
    public static List getDefaultPackages() {
        final ArrayList<String> list = new ArrayList<>();
        list.add((String) AppConfig.supplierS.get());
        list.add((String) AppConfig.supplierY.get());
        list.add((String) AppConfig.supplierZ.get());
        list.add((String) AppConfig.supplierK0.get());
        list.add((String) AppConfig.supplierH0.get());
        list.add("com.kakao.talk");
        list.add("com.google.android.gm");
        list.add("com.facebook.katana");
        list.add("com.twitter.android");
        list.add((String) AppConfig.supplierX.get());
        list.add((String) AppConfig.supplierF0.get());
        list.add("com.skype.raider");
        list.add("com.instagram.android");
        list.add("com.ebay.mobile");
        list.add((String) AppConfig.supplierT.get());
        list.add((String) AppConfig.supplierU.get());
        list.add((String) AppConfig.supplierV.get());
        list.add((String) AppConfig.supplierW.get());
        list.add((String) AppConfig.supplierP0.get());
        list.add((String) AppConfig.supplierQ0.get());
        return list;
    }

    /**
     * A name containing a slash is taken as a full path; any other name is resolved inside the
     * BackupUtils subfolder for this context. decodeFile returns null for a missing or undecodable
     * file, and a thrown exception is logged and also gives null, so callers must handle null.
     */
    public static Bitmap loadIcon(final Context context, final String iconFileName) {
        try {
            final Bitmap result;
            if (iconFileName.contains("/")) {
                result = BitmapFactory.decodeFile(iconFileName);
            } else {
                result = BitmapFactory.decodeFile(BackupUtils.childFile(BackupUtils.getSubfolder(context), iconFileName).getAbsolutePath());
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Calendar getEndCalendar() {
        return this.endTime;
    }

    public void setEndCalendar(final Calendar calendar) {
        this.endTime = calendar;
    }

    public boolean isFloatingEnabled() {
        return this.floatingEnabled;
    }

    public void setFloatingEnabled(final boolean floatingEnabled) {
        this.floatingEnabled = floatingEnabled;
    }

    public void setContentVisible(final boolean contentVisible) {
        this.contentVisible = contentVisible;
    }

    public int getVolumeLevel() {
        return this.volumeLevel;
    }

    public void setVolumeLevel(final int volumeLevel) {
        this.volumeLevel = volumeLevel;
    }

    /**
     * Replaces a null package name with an empty string and stores it, so later JSON holds an
     * empty string instead of omitting the key.
     */
    public String getPackageName() {
        if (this.packageName == null) {
            this.packageName = "";
        }
        return this.packageName;
    }

    public boolean shouldNotify(final Context context, final String title, final String text, final String ticker, final String group, final String pkgName, final int id) {
        // Title and text are joined with one space and nulls read as empty, so a title "Hi" with
        // null text is checked as "Hi ".
        String tmpText = (title == null ? "" : title) + " " + (text == null ? "" : text);
        final UserPreferences pref = UserPreferences.getInstance(context);
        // Without preferences nothing passes.
        if (pref == null) {
            return false;
        }
        // When the ByteTables version equals lookupEntry(64), only the disabled flag and the
        // phone-screen checks apply; the time, day, keyword, package, id, ringer, do-not-disturb,
        // driving and rule-level screen filters are all skipped.
        if (new ByteTables().getVersion(context) == ByteTables.lookupEntry(64)) {
            if (isDisabled()) {
                return false;
            }
            // With screen checks on, the tz preference picks the test: when set, an unlocked
            // screen rejects; when clear, a screen that is merely on rejects.
            if (pref.isScreenCheckOn() && pref.isTzEnabled() && AppUtils.isScreenUnlocked(context)) {
                // Log throttle shared across all rules through the static
                // BaseService.lastSyncTime: a rejection is logged only if more than 20 seconds
                // passed since the last logged one, e.g. rejections at 0 s, 5 s and 21 s log at 0
                // s and 21 s. The rejection happens either way.
                if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000L) {
                    AppUtils.logIgnoredTask(context, "Ignored task - Phone screen is unlocked");
                    BaseService.lastSyncTime = System.currentTimeMillis();
                }
                return false;
            } else if (pref.isScreenCheckOn() && !pref.isTzEnabled() && AppUtils.isScreenOn(context)) {
                if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000L) {
                    AppUtils.logIgnoredTask(context, "Ignored task - Phone screen is on");
                    BaseService.lastSyncTime = System.currentTimeMillis();
                }
                return false;
            }
            // On this path an ExemptNotificationRule and a wakeScreen rule get no special
            // treatment.
            return true;
        }
        // Full path: the filters run in a fixed order and the first failure decides, so the order
        // also decides which reason gets logged; moving a check changes the recorded reason.
        if (isDisabled()) {
            return false;
        } else if (!isActiveNow()) {
            // Rejected because the time of day is outside the HH:mm window while alwaysActive is
            // off.
            if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000L) {
                AppUtils.logIgnoredTask(context, "Ignored task - Time filter");
                BaseService.lastSyncTime = System.currentTimeMillis();
            }
            return false;
        } else if (!isDayAllowed()) {
            // Rejected because today's off flag is set; isDayAllowed shows which flag belongs to
            // which day.
            if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000L) {
                AppUtils.logIgnoredTask(context, "Ignored task - Days filter");
                BaseService.lastSyncTime = System.currentTimeMillis();
            }
            return false;
        } else if (!matchesKeyword(tmpText)) {
            // The keyword, allow-list and block-list checks each pass automatically when their
            // enabling flag is off, and they reject without logging.
            return false;
        } else if (!matchesAllowed(tmpText)) {
            return false;
        } else if (!passesExclusions(tmpText)) {
            return false;
        } else if (!TextUtils.isEmpty(pkgName) && !getPackageFilter().isEmpty() && !getPackageFilter().contains(new ChannelInfo(pkgName))) {
            // A given package name that a non-empty package filter lacks rejects; an empty name
            // bypasses the filter.
            return false;
        } else if (id != -1 && !getIdFilter().isEmpty() && !getIdFilter().contains(new Integer(id))) {
            // Same for ids: -1 means no id, and an empty idFilter lets every id through. Boxing id
            // lets contains compare by value.
            return false;
        } else if (isVibrateAllowed() && AppUtils.getRingerMode(context) == 2) {
            // getRingerMode values 2, 1 and 0 go with the log texts for ring, vibrate and silence;
            // each is tied to its own rule flag, in that order vibrateAllowed, ignoreCall and
            // silentMode.
            if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000L) {
                AppUtils.logIgnoredTask(context, "Ignored task - Ring mode");
                BaseService.lastSyncTime = System.currentTimeMillis();
            }
            return false;
        } else if (isIgnoreCall() && AppUtils.getRingerMode(context) == 1) {
            if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000L) {
                AppUtils.logIgnoredTask(context, "Ignored task - Vibrate mode");
                BaseService.lastSyncTime = System.currentTimeMillis();
            }
            return false;
        } else if (isSilentMode() && AppUtils.getRingerMode(context) == 0) {
            if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000L) {
                AppUtils.logIgnoredTask(context, "Ignored task - Silence mode");
                BaseService.lastSyncTime = System.currentTimeMillis();
            }
            return false;
        } else if (isDndAllowed() && dndThreshold != 0 && AppUtils.getDndLevel(context, 0) >= dndThreshold) {
            // Rejects when getDndLevel reports a level at or above dndThreshold: with threshold 2,
            // levels 2 and 3 reject and level 1 passes.
            if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000L) {
                AppUtils.logIgnoredTask(context, "Ignored task - DND mode");
                BaseService.lastSyncTime = System.currentTimeMillis();
            }
            return false;
        } else if (this instanceof ExemptNotificationRule) {
            // An ExemptNotificationRule passes once the filters above pass, skipping the driving
            // and screen checks below.
            return true;
        } else {
            // Applies only while safe driving is enabled app-wide; setting androidAutoBlock on
            // this rule takes it out of both checks below.
            if (ApplicationMC.isSafeDrivingEnabled(context)) {
                // Rejects while the matching preference is on and the notification service reports
                // driving; without a service instance there is no rejection.
                if (!isAndroidAutoBlock() && pref.isAndroidAutoGuard() && NotificationService.getInstance() != null && NotificationService.getInstance().isDriving()) {
                    if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000L) {
                        AppUtils.logIgnoredTask(context, "Ignored task - Android Auto running");
                        BaseService.lastSyncTime = System.currentTimeMillis();
                    }
                    return false;
                }
                // Same shape with the other preference, tested against the service reporting reply
                // actions.
                if (!isAndroidAutoBlock() && pref.isWellbeingGuard() && NotificationService.getInstance() != null && NotificationService.getInstance().hasReplyActions()) {
                    if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000L) {
                        AppUtils.logIgnoredTask(context, "Ignored task - Digital Wellbeing running");
                        BaseService.lastSyncTime = System.currentTimeMillis();
                    }
                    return false;
                }
            }

            // The screen checks depend on wakeScreen. Without it, the app-wide screen check and
            // the tz preference decide as on the short path. With it, the rule's own ignoreLocked
            // decides the unlocked case regardless of those preferences.
            if ((!isWakeScreen() && pref.isScreenCheckOn() && pref.isTzEnabled() && AppUtils.isScreenUnlocked(context))
                    || (isWakeScreen() && isIgnoreLocked() && AppUtils.isScreenUnlocked(context))) {
                if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000L) {
                    AppUtils.logIgnoredTask(context, "Ignored task - Screen is unlocked");
                    BaseService.lastSyncTime = System.currentTimeMillis();
                }
                return false;
            } else if ((!isWakeScreen() && pref.isScreenCheckOn() && !pref.isTzEnabled() && !pref.isScreenGuardOff() && AppUtils.isScreenOn(context))
                    || (isWakeScreen() && !pref.isScreenGuardOff() && !pref.isTzEnabled() && isIgnoreScreenOn() && AppUtils.isScreenOn(context))) {
                // Screen-on case: without wakeScreen it needs screen checks on, tz off and the
                // screen guard not off; with wakeScreen it needs the guard not off, tz off and the
                // rule's ignoreScreenOn.
                if (System.currentTimeMillis() - BaseService.lastSyncTime > 20000L) {
                    AppUtils.logIgnoredTask(context, "Ignored task - Screen is on");
                    BaseService.lastSyncTime = System.currentTimeMillis();
                }
                return false;
            }
        }
        // Reached only when every filter that applies has passed.
        return true;
    }

    public boolean isDualAccount() {
        return this.dualAccount;
    }

    public void setSecondaryText(final String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setLastSeen(final int lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setMinImportance(final int minImportance) {
        this.minImportance = minImportance;
    }

    public String getContentSummary() {
        if (this.contentSummary == null) {
            this.contentSummary = "";
        }
        return this.contentSummary;
    }

    public void setContentSummary(final String contentSummary) {
        this.contentSummary = contentSummary;
    }

    public int getDelayMinutes() {
        return this.delayMinutes;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * Gives the summary only for big-text rules, storing an empty string for a null summary on the
     * way; otherwise it returns an empty string without touching the field.
     */
    public String getContentSummaryOrEmpty() {
        if (bigText) {
            if (this.contentSummary == null) {
                this.contentSummary = "";
            }
            return this.contentSummary;
        }
        return "";
    }

    public Date getStartDate() {
        return this.startTime.getTime();
    }

    public boolean isExpandable() {
        return this.expandable;
    }

    public void setAutoCancel(final boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void setSoundEnabled(final boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setSubText(final String subText) {
        this.subText = subText;
    }

    /**
     * Zero counts as unset and becomes 1, written back to the field, so setRank(0) reads back as
     * 1.
     */
    public int getRank() {
        if (this.rank == 0) {
            this.rank = 1;
        }
        return this.rank;
    }

    public Calendar getStartCalendar() {
        return this.startTime;
    }

    public boolean isContentVisible() {
        return this.contentVisible;
    }

    public void setDismissed(final boolean dismissed) {
        this.dismissed = dismissed;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean hasImageUri() {
        return this.imageUri != null;
    }

    public boolean isScreenEnabled() {
        return this.screenEnabled;
    }

    public void setScreenEnabled(final boolean screenEnabled) {
        this.screenEnabled = screenEnabled;
    }

    public void setRank(final int rank) {
        this.rank = rank;
    }

    public int getColorValue() {
        return this.colorValue;
    }

    /**
     * Passes when filterByKeyword is off or the lower-cased text contains any word of textFilter
     * split on single spaces; filter "Bill Pay" matches text "Your bill" on "bill". An empty
     * filter splits into one empty word, which every text contains, so it matches everything; a
     * double space adds such a word too.
     */
    public boolean matchesKeyword(String text) {
        if (!filterByKeyword) {
            return true;
        }
        text = text.toLowerCase();
        for (final String keyword : getTextFilter().toLowerCase().split(" ")) {
            if (text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zero becomes 1 and is stored back, like getRank.
     */
    public int getMaxLines() {
        if (this.maxLines == 0) {
            this.maxLines = 1;
        }
        return this.maxLines;
    }

    /**
     * Rejects when requireReply is set and the text contains any blocked word, both compared in
     * lower case; with the flag off or an empty list the text passes.
     */
    public boolean passesExclusions(String text) {
        if (!requireReply) {
            return true;
        }
        text = text.toLowerCase();
        for (final String keyword : (ArrayList<String>) getBlockedKeywords()) {
            if (text.contains(keyword.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when soundUri is non-empty and getSoundFileUri resolves it to a file Uri without
     * throwing.
     */
    public boolean hasSoundFileUri() {
        return getSoundFileUri() != null;
    }

    public boolean isVibrateWithSound() {
        return vibrateWithSound;
    }

    public void setVibrateWithSound(final boolean vibrateWithSound) {
        this.vibrateWithSound = vibrateWithSound;
    }

    public int getRepeatCount() {
        return this.repeatCount;
    }

    public void setRequireReply(final boolean require) {
        this.requireReply = require;
    }

    public void setSoundUri(final String soundUri) {
        this.soundUri = soundUri;
    }

    public boolean isDisabled() {
        return this.disabled;
    }

    public boolean isIgnoreMusic() {
        return this.ignoreMusic;
    }

    public void setBlockedKeywords(final ArrayList blockedKeywords) {
        this.blockedKeywords = blockedKeywords;
    }

    public int getEndHour() {
        return this.endHour;
    }

    public void setEndHour(final int endHour) {
        this.endHour = endHour;
    }

    public ArrayList<String> getExtraList() {
        if (this.extraList == null) {
            this.extraList = new ArrayList<>();
        }
        return this.extraList;
    }

    /**
     * The time window is read only when alwaysActive is off.
     */
    public boolean isActiveNow() {
        return alwaysActive || isTimeInRange(getStartDate(), getEndDate());
    }

    public void setLightsEnabled(boolean lightsEnabled) {
        this.lightsEnabled = lightsEnabled;
    }

    public void setStartHour(final int startHour) {
        this.startHour = startHour;
    }

    /**
     * java.util.Calendar numbers days from 1 for Sunday to 7 for Saturday, so Sunday reads
     * tuesdayOff, Monday ringOnly, Tuesday quietHoursOn, Wednesday weekendOff, Thursday mondayOff,
     * Friday saturdayOff and Saturday sundayOff. After buildSilentCopy, this rule blocks days 1
     * and 7 and the copy blocks days 2 to 6.
     */
    public boolean isDayAllowed() {
        final Calendar instance = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone at call time, so the day can change with
        // the device zone.
        switch (instance.get(Calendar.DAY_OF_WEEK)) {
            case 1: {
                if (isTuesdayOff()) {
                    return false;
                }
                break;
            }
            case 2: {
                if (isRingOnly()) {
                    return false;
                }
                break;
            }
            case 3: {
                if (isQuietHoursOn()) {
                    return false;
                }
                break;
            }
            case 4: {
                if (isWeekendOff()) {
                    return false;
                }
                break;
            }
            case 5: {
                if (isMondayOff()) {
                    return false;
                }
                break;
            }
            case 6: {
                if (isSaturdayOff()) {
                    return false;
                }
                break;
            }
            case 7: {
                if (isSundayOff()) {
                    return false;
                }
                break;
            }
        }
        return true;
    }

    public boolean isSoundOnly() {
        return soundOnly;
    }

    public void setHasRepeat(final boolean hasRepeat) {
        this.hasRepeat = hasRepeat;
    }

    public void setVibrateStyle(final boolean vibrateStyle) {
        this.vibrateStyle = vibrateStyle;
    }

    public boolean isHasRepeat() {
        return this.hasRepeat;
    }

    public String getSubtitle() {
        if (this.subtitle == null) {
            this.subtitle = "";
        }
        return this.subtitle;
    }

    public boolean isReadOnlyFlag() {
        return this.readOnlyFlag;
    }

    public void setReadOnlyFlag(final boolean readOnlyFlag) {
        this.readOnlyFlag = readOnlyFlag;
    }

    public boolean isRingOnly() {
        return ringOnly;
    }

    public void setRingOnly(boolean ringOnly) {
        this.ringOnly = ringOnly;
    }

    /**
     * Fills the label from the package manager, then applies package-specific defaults from the
     * first matching branch only, so a package matching several conditions gets the earlier
     * branch. A failed label lookup is logged and the defaults still run.
     */
    public void applyAppDefaults(final Context context) {
        final String packageName = this.getPackageName();
        final PackageManager packageManager = context.getPackageManager();
        try {
            this.setLabel(packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 128)).toString());
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        // One literal package gets the label and nothing else.
        if (!packageName.equals("com.facebook.katana")) {
            if (packageName.equals(AppConfig.supplierX.get())) {
                this.setFlagsValue(22);
            } else if (isMailApp(packageName)) {
                this.setScreenEnabled(true);
                this.setSendToWear(true);
                this.setFlagsValue(7);
            } else if (packageName.equals(AppConfig.supplierH0.get())) {
                this.setFlagsValue(6);
            } else if (isMessengerApp(packageName)) {
                this.setSendToWear(true);
                this.setFlagsValue(25);
            } else if (packageName.equals("com.twitter.android")) {
                this.setFlagsValue(4);
            } else if (packageName.equals(AppConfig.supplierH)) {
                this.setContentVisible(true);
                this.setMinImportance(3);
                this.setScreenEnabled(false);
            } else if (packageName.equals(AppConfig.supplierK0.get())) {
                // Replaces the blocked keywords with one localized string and turns on
                // requireReply, so passesExclusions rejects texts that contain that string.
                this.setRequireReply(true);
                this.getBlockedKeywords().clear();
                this.getBlockedKeywords().add(context.getString(com.mc.xiaomi1.R.string.viber_filter_call));
                this.setScreenEnabled(true);
                this.setEnabledFlag(true);
                this.setVibrateStyle(true);
                this.setSendToWear(true);
            } else if (packageName.equals("com.citymapper.app.release")) {
                this.setScreenEnabled(false);
            } else if (packageName.equals(AppConfig.supplierF0.get())) {
                this.setEnabledFlag(true);
                this.setVibrateStyle(true);
                this.setSendToWear(true);
                this.setScreenEnabled(true);
            } else if (packageName.equals(AppConfig.supplierL0.get())) {
                this.setFlagsValue(24);
                this.setSendToWear(true);
            } else if (packageName.equals(AppConfig.supplierU1.get())) {
                this.setFlagsValue(63);
            }
        }
    }

    public void setIgnoreUnlocked(final boolean ignoreUnlocked) {
        this.ignoreUnlocked = ignoreUnlocked;
    }

    /**
     * Without root, a delay of 1 to 4 minutes is raised to 5; 0, negatives and anything from 5 up
     * are kept. (3, false) stores 5, (3, true) stores 3 and (0, false) stores 0.
     */
    public void setDelayMinutes(final int delayMinutes, final boolean isRootEnabled) {
        this.delayMinutes = ((!isRootEnabled && delayMinutes < 5 && delayMinutes > 0) ? 5 : delayMinutes);
    }

    /**
     * With ttsEnabled and a non-empty subtitle it returns the subtitle; otherwise it returns the
     * raw summary field, which may be null because getSummary is bypassed.
     */
    public String getText() {
        if (ttsEnabled && !TextUtils.isEmpty(this.subtitle)) {
            return this.subtitle;
        }
        return this.summary;
    }

    /**
     * Counts words of the secondary text, split on single spaces, that AppUtils.containsWord does
     * not find among the sub-text words. An empty secondary text still splits into one empty word,
     * so the count is 0 or 1 rather than always 0.
     */
    public int getMissingWordCount() {
        final String[] words = this.getSecondaryText().split(" ");
        final String[] knownWords = this.getSubText().split(" ");
        int count = 0;
        for (final String word : words) {
            if (!AppUtils.containsWord(knownWords, word)) {
                count++;
            }
        }
        return count;
    }

    public boolean isBadgeEnabled() {
        return this.badgeEnabled;
    }

    public void setTtsEnabled(final boolean ttsEnabled) {
        this.ttsEnabled = ttsEnabled;
    }

    public void setDismissable(final boolean dismissable) {
        this.dismissable = dismissable;
    }

    public void setStartCalendar(final Calendar startTime) {
        this.startTime = startTime;
    }

    public boolean isWakeupEnabled() {
        return this.wakeupEnabled;
    }

    public void setReplaceText(final boolean replaceText) {
        this.replaceText = replaceText;
    }

    // Restricts this rule to weekdays and returns a copy restricted to the weekend.
    public NotificationRule buildSilentCopy() {
        // Changes this rule first: afterwards only sundayOff and tuesdayOff are set, which
        // isDayAllowed maps to Saturday and Sunday.
        this.setRingOnly(false);
        this.setQuietHoursOn(false);
        this.setWeekendOff(false);
        this.setMondayOff(false);
        this.setSaturdayOff(false);
        this.setSundayOff(true);
        this.setTuesdayOff(true);
        // The copy is taken through the parcel round trip after this rule's flags changed, then
        // every day flag is flipped; the result is a NotificationEntry returned as a
        // NotificationRule.
        final NotificationRule buildCopy = this.toNotificationEntry();
        buildCopy.setRingOnly(true);
        buildCopy.setQuietHoursOn(true);
        buildCopy.setWeekendOff(true);
        buildCopy.setMondayOff(true);
        buildCopy.setSaturdayOff(true);
        buildCopy.setSundayOff(false);
        buildCopy.setTuesdayOff(false);

        return buildCopy;
    }

    /**
     * Returns null for an empty path or when BackupUtils.fileFromPath or Uri.fromFile throws; the
     * exception is logged.
     */
    public Uri getSoundFileUri() {
        if (TextUtils.isEmpty(this.soundUri)) {
            return null;
        }
        try {
            return Uri.fromFile(BackupUtils.fileFromPath(this.soundUri));
        } catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public boolean isOnlyWhenCharging() {
        return this.onlyWhenCharging;
    }

    public void setOnlyWhenCharging(final boolean onlyWhenCharging) {
        this.onlyWhenCharging = onlyWhenCharging;
    }

    public void setSpeakEnabled(final boolean speakEnabled) {
        this.speakEnabled = speakEnabled;
    }

    public boolean isWearEnabled() {
        return this.wearEnabled;
    }

    public void setWearEnabled(final boolean wearEnabled) {
        this.wearEnabled = wearEnabled;
    }

    public void setGroupSummary(final boolean groupSummary) {
        this.groupSummary = groupSummary;
    }

    public void setRepeatCount(final int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public String getTextFilter() {
        if (this.textFilter == null) {
            this.textFilter = "";
        }
        return this.textFilter;
    }

    public void setTextFilter(final String textFilter) {
        this.textFilter = textFilter;
    }

    /**
     * Allow-list counterpart of passesExclusions, gated by wakeupEnabled: at least one listed word
     * must occur in the lower-cased text. List ["urgent"] passes "URGENT: call" and rejects
     * "hello"; an empty list rejects everything.
     */
    public boolean matchesAllowed(String text) {
        if (!wakeupEnabled) {
            return true;
        }
        text = text.toLowerCase();
        for (final String keyword : (ArrayList<String>) this.getAllowedKeywords()) {
            if (text.contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public boolean isSilentMode() {
        return this.silentMode;
    }

    public void setForceShow(final boolean forceShow) {
        this.forceShow = forceShow;
    }

    public boolean isForceShow() {
        return this.forceShow;
    }

    public void setDualAccount(final boolean dualAccount) {
        this.dualAccount = dualAccount;
    }

    /**
     * Converts by parcel round trip: write, rewind to position 0 so the constructor reads from the
     * start, build, then recycle the parcel. The subclass constructor must read exactly the layout
     * writeToParcel writes, and fields outside the parcel, such as statusBarNotification and
     * timestamp, are lost.
     */
    public IncomingCallNotification toIncomingCallNotification() {
        final Parcel obtain = Parcel.obtain();
        this.writeToParcel(obtain, 0);
        obtain.setDataPosition(0);
        final IncomingCallNotification incomingCallNotification = new IncomingCallNotification(obtain);
        obtain.recycle();
        return incomingCallNotification;
    }

    /**
     * Same round trip into a plain NotificationRule; since readFromParcel allocates new lists,
     * calendars and parcelables, the copy shares none of those with the source.
     */
    public NotificationRule copy() {
        final Parcel obtain = Parcel.obtain();
        this.writeToParcel(obtain, 0);
        obtain.setDataPosition(0);
        final NotificationRule rule = new NotificationRule(obtain);
        obtain.recycle();
        return rule;
    }

    /**
     * A notification of the app itself that plays the pattern's vibration on the band with the
     * pattern's text (the timer, heart rate or workout state its caller set); forceShow lets it
     * through the band's do not disturb (timers and alarms).
     */
    public static NotificationRule fromVibration(final Context context, final VibrationPattern pattern, final boolean forceShow) {
        // The rule is labeled with this app's own package name and short name.
        final NotificationRule rule = new NotificationRule(context.getPackageName(), context.getString(com.mc.xiaomi1.R.string.app_name_short));
        rule.setTitle(pattern.getText());
        rule.setBody(pattern.getText());
        rule.setDefaultAction(pattern.clone());
        rule.setForceShow(forceShow);
        rule.setIgnoreDoNotDisturb(forceShow);
        // noRepeat is transient yet parceled, so copies made from this rule keep it.
        rule.setNoRepeat(true);
        return rule;
    }

    /**
     * Counts summary words split on single spaces: "a b c" counts 3 and an empty summary counts 1.
     * Trailing spaces are dropped by split, while leading ones add empty words.
     */
    public int getWordCount() {
        return this.getSummary().split(" ").length;
    }

    public boolean isSoundEnabled() {
        return this.soundEnabled;
    }

    /**
     * Like getMissingWordCount, but counts summary words that are missing from the header text.
     */
    public int getExtraWordCount() {
        final String[] words = this.getSummary().split(" ");
        final String[] knownWords = this.getHeaderText().split(" ");
        int count = 0;
        for (final String word : words) {
            if (!AppUtils.containsWord(knownWords, word)) {
                count++;
            }
        }
        return count;
    }

    public String getSecondaryText() {
        if (this.secondaryText == null) {
            this.secondaryText = "";
        }
        return this.secondaryText;
    }

    public String getTitle() {
        if (this.title == null) {
            this.title = "";
        }
        return this.title;
    }

    public boolean isVibrateOnly() {
        return vibrateOnly;
    }

    /**
     * Zero is replaced by 127 and stored back, so a rule without per-package flags reports 127
     * from then on.
     */
    public int getFlagsValue() {
        if (flagsValue == 0) {
            flagsValue = 127;
        }
        return flagsValue;
    }

    public void setFlagsValue(final int flagsValue) {
        this.flagsValue = flagsValue;
    }

    /** Whether the notification's info and sub texts are left out of the text sent to the band. */
    boolean ignoreSubTexts;
    /** Whether the lines of an inbox-style notification are left out when it has a big text. */
    boolean skipTextLines;

    public boolean isIgnoreSubTexts() {
        return ignoreSubTexts;
    }

    public boolean isSkipTextLines() {
        return skipTextLines;
    }

    public boolean isBigText() {
        return bigText;
    }

    public void setBigText(boolean bigText) {
        this.bigText = bigText;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getLabel() {
        if (this.label == null) {
            this.label = "";
        }
        return this.label;
    }

    public boolean isRequireReply() {
        return this.requireReply;
    }

    public StatusBarNotification getStatusBarNotification() {
        return this.statusBarNotification;
    }

    /**
     * A null argument changes nothing. Otherwise the id, key, post time, color and category are
     * copied, and on API 26 and above the channel id goes into channelGroup; below 26 channelGroup
     * keeps its previous value.
     */
    public void setStatusBarNotification(final StatusBarNotification statusBarNotification) {
        if (statusBarNotification != null) {
            this.statusBarNotification = statusBarNotification;
            this.notifId = statusBarNotification.getId();
            if (Build.VERSION.SDK_INT >= 26) {
                this.channelGroup = statusBarNotification.getNotification().getChannelId();
            }
            this.notificationKey = statusBarNotification.getKey();
            this.postTime = statusBarNotification.getPostTime();
            this.color = statusBarNotification.getNotification().color;
            this.categoryName = statusBarNotification.getNotification().category;
        }
    }

    public void setFilterByKeyword(final boolean filterByKeyword) {
        this.filterByKeyword = filterByKeyword;
    }

    public boolean isFilterByKeyword() {
        return this.filterByKeyword;
    }

    public void setMaxLines(final int maxLines) {
        this.maxLines = maxLines;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public void clearImageUri() {
        this.imageUri = null;
    }

    public void setIgnoreScreenOn(final boolean ignoreScreenOn) {
        this.ignoreScreenOn = ignoreScreenOn;
    }

    public boolean isIgnoreScreenOn() {
        return this.ignoreScreenOn;
    }

    public void setNotifId(final int notifId) {
        this.notifId = notifId;
    }

    // Without a stored id, derives one from the seconds elapsed since a fixed epoch.
    public int getNotifId() {
        // 90 seconds after that epoch the derived id is 90. The value is not stored, so two calls
        // a second apart differ, and the int cast wraps after about 68 years of seconds.
        int notifId = this.notifId;
        if (notifId == 0) {
            return (int) ((System.currentTimeMillis() - 1672527600000L) / 1000L);
        }
        return notifId;
    }

    public void setSubtitle(final String s) {
        this.subtitle = s;
    }

    public String getSubText() {
        if (this.subText == null) {
            this.subText = "";
        }
        return this.subText;
    }

    public int getPriorityLevel() {
        return this.priorityLevel;
    }

    public void setPriorityLevel(final int priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public boolean isLightsEnabled() {
        return this.lightsEnabled;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSilentMode(final boolean silentMode) {
        this.silentMode = silentMode;
    }

    public boolean isIgnoreLocked() {
        return this.ignoreLocked;
    }

    public void setIgnoreLocked(final boolean ignoreLocked) {
        this.ignoreLocked = ignoreLocked;
    }

    /**
     * Copies only the identity fields from the record; its color lands in colorValue, not color.
     */
    public void applyFromRecord(final ReminderItem record) {
        this.setColorValue(record.colorValue);
        this.setNotifId(record.notifId);
        this.notificationKey = record.notificationKey;
        this.channelGroup = record.channelGroup;
        this.categoryName = record.categoryName;
    }

    /**
     * Parcel round trip into a NotificationEntry, the same steps as toIncomingCallNotification;
     * buildSilentCopy relies on it.
     */
    public NotificationEntry toNotificationEntry() {
        final Parcel obtain = Parcel.obtain();
        this.writeToParcel(obtain, 0);
        obtain.setDataPosition(0);
        final NotificationEntry notificationEntry = new NotificationEntry(obtain);
        obtain.recycle();
        return notificationEntry;
    }

    public int getLastSeen() {
        return this.lastSeen;
    }

    public boolean isAlarmAllowed() {
        return this.alarmAllowed;
    }

    /**
     * With allowNull false, a null uri leaves the current one in place; clearImageUri always drops
     * it.
     */
    public void setImageUri(final Uri imageUri, final boolean allowNull) {
        if (!allowNull && imageUri == null) {
            return;
        }
        this.imageUri = imageUri;
    }

    /**
     * With speakEnabled and a non-empty title it returns the title, otherwise the raw
     * secondaryText field, which can be null.
     */
    public String getEffectiveTitle() {
        if (speakEnabled && !TextUtils.isEmpty(title)) {
            return title;
        } else {
            return secondaryText;
        }
    }

    public boolean isVibrateAllowed() {
        return this.vibrateAllowed;
    }

    public void setVibrateAllowed(final boolean vibrateAllowed) {
        this.vibrateAllowed = vibrateAllowed;
    }

    public void setExpandable(final boolean expandable) {
        this.expandable = expandable;
    }

    /**
     * Created on demand and returned as the live field, so applyAppDefaults can clear and add to
     * it directly.
     */
    public ArrayList getBlockedKeywords() {
        if (this.blockedKeywords == null) {
            this.blockedKeywords = new ArrayList<>();
        }
        return this.blockedKeywords;
    }

    public int getNotificationId() {
        return this.notificationId;
    }

    public boolean isHasTicker() {
        return this.hasTicker;
    }

    public void setHasTicker(final boolean hasTicker) {
        this.hasTicker = hasTicker;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setOngoing(final boolean ongoing) {
        this.ongoing = ongoing;
    }

    public void setPostTimeOverride(final long postTimeOverride) {
        this.postTimeOverride = postTimeOverride;
    }

    public long getPostTimeOverride() {
        return this.postTimeOverride;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public ArrayList getAllowedKeywords() {
        if (this.allowedKeywords == null) {
            this.allowedKeywords = new ArrayList<>();
        }
        return this.allowedKeywords;
    }

    public void setAllowedKeywords(final ArrayList allowedKeywords) {
        this.allowedKeywords = allowedKeywords;
    }

    public VibrationPattern getStartRule() {
        if (this.startRule == null) {
            this.startRule = new VibrationPattern();
        }
        return this.startRule;
    }

    public void setStartRule(final VibrationPattern startRule) {
        this.startRule = startRule;
    }

    public void setEndRule(final VibrationPattern endRule) {
        this.endRule = endRule;
    }

    /**
     * Creates a pattern when none is stored and turns a type at or below 0 into
     * NotifyType.APP_NOTIFY's code, writing both changes back into the rule.
     */
    public VibrationPattern getDefaultAction() {
        if (this.defaultAction == null) {
            this.defaultAction = new VibrationPattern();
        }
        if (this.defaultAction.getType() <= 0) {
            this.defaultAction.setType(NotifyType.APP_NOTIFY.getCode());
        }
        return this.defaultAction;
    }

    public void setDefaultAction(final VibrationPattern defaultAction) {
        this.defaultAction = defaultAction;
    }

    /**
     * The rule's notification type: the type code of its default action (NotifyType codes).
     */
    public int getType() {
        return getDefaultAction().getType();
    }

    /**
     * A vibration step played with this notification on the band, before its text (the battery
     * alerts set the default pulse). Kept in memory only.
     */
    public IndexQuery getVibration() {
        return vibration;
    }

    public void setVibration(final IndexQuery vibration) {
        this.vibration = vibration;
    }

    public boolean isDismissable() {
        return this.dismissable;
    }

    public boolean isIgnoreCall() {
        return this.ignoreCall;
    }

    public void setIgnoreCall(final boolean ignoreCall) {
        this.ignoreCall = ignoreCall;
    }

    public void setGroupKey(final String groupKey) {
        this.groupKey = groupKey;
    }

    public boolean isEnabledFlag() {
        return this.enabledFlag;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public void setExpandedText(final String expandedText) {
        this.expandedText = expandedText;
    }

    /**
     * A 0 post time yields the current time on every call without storing it, unlike the getters
     * that write their defaults back.
     */
    public long getPostTime() {
        if (this.postTime == 0L) {
            return System.currentTimeMillis();
        }
        return this.postTime;
    }

    public boolean isOngoing() {
        return this.ongoing;
    }

    public void setHiddenContent(final boolean hiddenContent) {
        this.hiddenContent = hiddenContent;
    }

    public boolean isPlaySound() {
        return this.playSound;
    }

    public boolean isSundayOff() {
        return this.sundayOff;
    }

    public String getSubject() {
        if (this.subject == null) {
            this.subject = "";
        }
        return this.subject;
    }

    public boolean isFilterRing() {
        return this.filterRing;
    }

    /**
     * Returns the live list, creating it on demand; shouldNotify treats an empty list as no
     * filter.
     */
    public List getPackageFilter() {
        if (this.packageFilter == null) {
            this.packageFilter = new ArrayList<>();
        }
        return this.packageFilter;
    }

    public boolean isAndroidAutoBlock() {
        return this.androidAutoBlock;
    }

    public String getContentText() {
        return this.getContentTextOrHidden(false);
    }

    public boolean isTuesdayOff() {
        return this.tuesdayOff;
    }

    public void setPlaySound(final boolean playSound) {
        this.playSound = playSound;
    }

    public String getSummary() {
        if (this.summary == null) {
            this.summary = "";
        }
        return this.summary;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public boolean isMondayOff() {
        return this.mondayOff;
    }

    public void setMondayOff(final boolean mondayOff) {
        this.mondayOff = mondayOff;
    }

    public void setWakeScreen(final boolean b) {
        this.wakeScreen = b;
    }

    public void setSaturdayOff(final boolean saturdayOff) {
        this.saturdayOff = saturdayOff;
    }

    public boolean isSaturdayOff() {
        return this.saturdayOff;
    }

    public void setHeaderText(final String headerText) {
        this.headerText = headerText;
    }

    public String getHeaderText() {
        if (this.headerText == null) {
            this.headerText = "";
        }
        return this.headerText;
    }

    public int getDndThreshold() {
        return this.dndThreshold;
    }

    public void setDndThreshold(final int dndThreshold) {
        this.dndThreshold = dndThreshold;
    }

    public boolean isDndAllowed() {
        return this.dndAllowed;
    }

    public void setDndAllowed(final boolean dndAllowed) {
        this.dndAllowed = dndAllowed;
    }

    public boolean isQuietHoursOn() {
        return this.quietHoursOn;
    }

    public void setQuietHoursOn(final boolean quietHoursOn) {
        this.quietHoursOn = quietHoursOn;
    }

    public String getLargeIconName() {
        if (this.largeIconName == null) {
            this.largeIconName = "";
        }
        return this.largeIconName;
    }

    public boolean isHiddenContent() {
        return this.hiddenContent;
    }

    public boolean isWeekendOff() {
        return this.weekendOff;
    }

    public void setWeekendOff(final boolean weekendOff) {
        this.weekendOff = weekendOff;
    }

    /**
     * cFlag true returns the body even when hiddenContent is set; a null body is first stored as
     * an empty string. getContentText passes false.
     */
    public String getContentTextOrHidden(final boolean cFlag) {
        if (this.body == null) {
            this.body = "";
        }
        if (!cFlag && this.hiddenContent) {
            return "";
        }
        return this.body;
    }

    public void setSundayOff(final boolean sundayOff) {
        this.sundayOff = sundayOff;
    }

    /**
     * A null pattern keeps the current one; otherwise what startRule.clone() returns is stored
     * rather than the caller's object.
     */
    public void setStartRuleCopy(final VibrationPattern startRule) {
        if (startRule == null) {
            return;
        }
        this.startRule = startRule.clone();
    }

    public void setAlwaysActive(final boolean alwaysActive) {
        this.alwaysActive = alwaysActive;
    }

    /**
     * Zero becomes 3 and is stored back.
     */
    public int getMinImportance() {
        if (this.minImportance == 0) {
            this.minImportance = 3;
        }
        return this.minImportance;
    }

    public void setAlarmAllowed(final boolean alarmAllowed) {
        this.alarmAllowed = alarmAllowed;
    }

    public void setVibrateOnly(final boolean vibrateOnly) {
        this.vibrateOnly = vibrateOnly;
    }

    public void setAndroidAutoBlock(final boolean androidAutoBlock2) {
        this.androidAutoBlock = androidAutoBlock2;
    }

    public String getContactFilter() {
        if (this.contactFilter == null) {
            this.contactFilter = "";
        }
        return this.contactFilter;
    }

    public void setContactFilter(final String contactFilter) {
        this.contactFilter = contactFilter;
    }

    public void setTuesdayOff(final boolean tuesdayOff) {
        this.tuesdayOff = tuesdayOff;
    }

    public void setMaxRetry(final int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public void setExtraList(final ArrayList<String> extraList) {
        this.extraList = extraList;
    }

    public boolean isGroupSummary() {
        return this.groupSummary;
    }

    /**
     * Zero becomes 6 and is stored back.
     */
    public int getMaxRetry() {
        if (this.maxRetry == 0) {
            this.maxRetry = 6;
        }
        return this.maxRetry;
    }

    public boolean isVibrateStyle() {
        return vibrateStyle;
    }

    public boolean isWakeScreen() {
        return wakeScreen;
    }

    public VibrationPattern getEndRule() {
        if (endRule == null) {
            endRule = new VibrationPattern();
        }
        return endRule;
    }

    public void setLargeIconName(final String largeIconName) {
        this.largeIconName = largeIconName;
    }

    public void setSendToWear(final boolean sendToWear) {
        this.sendToWear = sendToWear;
    }

    public boolean isSendToWear() {
        return this.sendToWear;
    }

    public boolean isReplaceText() {
        return this.replaceText;
    }

    public String getNotificationKey() {
        return this.notificationKey;
    }

    /**
     * The fallback key is not stored, so each call without a key returns a new value: the fixed
     * prefix followed by the current milliseconds.
     */
    public String getNotificationKeyOrDefault() {
        if (TextUtils.isEmpty(this.notificationKey)) {
            return "com.mc.xiaomi1_" + System.currentTimeMillis();
        }
        return this.notificationKey;
    }

    public boolean isAlwaysActive() {
        return this.alwaysActive;
    }

    public boolean isIgnoreUnlocked() {
        return this.ignoreUnlocked;
    }

    public boolean isAutoCancel() {
        return this.autoCancel;
    }

    /**
     * Returns the live list, creating it on demand; an empty list lets every id through
     * shouldNotify.
     */
    public List getIdFilter() {
        if (this.idFilter == null) {
            this.idFilter = new ArrayList<>();
        }
        return this.idFilter;
    }

    public void setEnabledFlag(final boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public int getRepeatPeriod() {
        return this.repeatPeriod;
    }

    /**
     * Falls back to the label AppUtils finds for the package when the stored label is empty.
     */
    public String getDisplayName(final Context context) {
        final String label = this.getLabel();
        if (TextUtils.isEmpty(label)) {
            return AppUtils.getAppLabel(context, this.getPackageName());
        }
        return label;
    }

    public Date getEndDate() {
        return this.endTime.getTime();
    }

    public String getTag() {
        if (this.tag == null) {
            this.tag = "";
        }
        return this.tag;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    public String getSoundUri() {
        return this.soundUri;
    }

    public String getChannelGroup() {
        if (this.channelGroup == null) {
            this.channelGroup = "";
        }
        return this.channelGroup;
    }

    public String getCategoryName() {
        if (this.categoryName == null) {
            this.categoryName = "";
        }
        return this.categoryName;
    }

    public int getStartHour() {
        return this.startHour;
    }

    public boolean isSpeakEnabled() {
        return this.speakEnabled;
    }

    public boolean isTtsEnabled() {
        return this.ttsEnabled;
    }

    public void setColorValue(final int colorValue) {
        this.colorValue = colorValue;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }

    public void setDisabled(final boolean disabled) {
        this.disabled = disabled;
    }

    public void setIgnoreMusic(final boolean ignoreMusic) {
        this.ignoreMusic = ignoreMusic;
    }

    public void setWakeupEnabled(final boolean wakeupEnabled) {
        this.wakeupEnabled = wakeupEnabled;
    }

    public void setDismissOnTap(final boolean dismissOnTap) {
        this.dismissOnTap = dismissOnTap;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public Uri getImageUri() {
        return this.imageUri;
    }

    public void setNotificationId(final int notificationId) {
        this.notificationId = notificationId;
    }

    public void setSoundOnly(final boolean soundOnly) {
        this.soundOnly = soundOnly;
    }

    public void setBadgeEnabled(boolean badgeEnabled) {
        this.badgeEnabled = badgeEnabled;
    }

    public boolean isIgnoreWorkout() {
        return this.ignoreWorkout;
    }

    public boolean isLongRunning() {
        return this.longRunning;
    }

    public boolean isIgnoreDoNotDisturb() {
        return this.ignoreDoNotDisturb;
    }

    public void setIgnoreDoNotDisturb(final boolean ignoreDoNotDisturb) {
        this.ignoreDoNotDisturb = ignoreDoNotDisturb;
    }

    public boolean isIgnoreSleepingTime() {
        return this.ignoreSleepingTime;
    }

    public boolean isIgnoreSilentMode() {
        return this.ignoreSilentMode;
    }

    public void setNoRepeat(final boolean noRepeat) {
        this.noRepeat = noRepeat;
    }

    public void setNoLog(final boolean noLog) {
        this.noLog = noLog;
    }

    public void setLocation(final boolean location) {
        this.location = location;
    }

    public boolean isCallPending() {
        return this.callPending;
    }

    public boolean isDismissOnTap() {
        return this.dismissOnTap;
    }

    public String getGroupKey() {
        return this.groupKey;
    }

    public String getSmallIcon() {
        return this.smallIcon;
    }

    public void setNotificationKey(final String notificationKey) {
        this.notificationKey = notificationKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Gson serializes the object by reflection on each call; transient fields such as
        // statusBarNotification stay out of the text.
        return TAG + " " + this.packageName + " - " + new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // The order of writes here is the wire format: readFromParcel, and every subclass built
        // from such a parcel, must read the same types in the same order, so a new field has to be
        // added to both at the same position.
        parcel.writeByte(this.enabled ? (byte) 1 : 0);
        parcel.writeInt(this.notificationId);
        parcel.writeString(this.label);
        parcel.writeString(this.packageName);
        parcel.writeInt(this.delayMinutes);
        parcel.writeByte(this.disabled ? (byte) 1 : 0);
        parcel.writeByte(this.alarmAllowed ? (byte) 1 : 0);
        parcel.writeInt(this.priority);
        parcel.writeByte(this.vibrateAllowed ? (byte) 1 : 0);
        parcel.writeByte(this.ignoreCall ? (byte) 1 : 0);
        parcel.writeByte(this.silentMode ? (byte) 1 : 0);
        parcel.writeInt(this.repeatCount);
        parcel.writeInt(this.dndThreshold);
        parcel.writeInt(this.maxLines);
        parcel.writeByte(this.wakeScreen ? (byte) 1 : 0);
        parcel.writeByte(this.ignoreScreenOn ? (byte) 1 : 0);
        parcel.writeByte(this.ignoreLocked ? (byte) 1 : 0);
        parcel.writeByte(this.ignoreUnlocked ? (byte) 1 : 0);
        parcel.writeByte(this.screenEnabled ? (byte) 1 : 0);
        parcel.writeByte(this.dndAllowed ? (byte) 1 : 0);
        parcel.writeByte(this.androidAutoBlock ? (byte) 1 : 0);
        parcel.writeByte(this.replaceText ? (byte) 1 : 0);
        parcel.writeByte(this.autoCancel ? (byte) 1 : 0);
        parcel.writeByte(this.hasTicker ? (byte) 1 : 0);
        parcel.writeByte(this.onlyWhenCharging ? (byte) 1 : 0);
        parcel.writeByte(this.lightsEnabled ? (byte) 1 : 0);
        parcel.writeByte(this.wakeupEnabled ? (byte) 1 : 0);
        // writeStringList marks a null list, and readFromParcel reads it into a freshly allocated
        // list.
        parcel.writeStringList(this.allowedKeywords);
        parcel.writeByte(this.requireReply ? (byte) 1 : 0);
        parcel.writeStringList(this.blockedKeywords);
        parcel.writeByte(this.filterByKeyword ? (byte) 1 : 0);
        parcel.writeString(this.textFilter);
        parcel.writeString(this.contactFilter);
        // A null calendar is written as 0 millis so the slot is never skipped; it reads back as a
        // calendar at epoch 0, not as null.
        if (this.startTime == null) {
            parcel.writeLong(0L);
        } else {
            parcel.writeLong(this.startTime.getTimeInMillis());
        }
        if (this.endTime == null) {
            parcel.writeLong(0L);
        } else {
            parcel.writeLong(this.endTime.getTimeInMillis());
        }
        parcel.writeByte(this.alwaysActive ? (byte) 1 : 0);
        parcel.writeByte(this.ringOnly ? (byte) 1 : 0);
        parcel.writeByte(this.quietHoursOn ? (byte) 1 : 0);
        parcel.writeByte(this.weekendOff ? (byte) 1 : 0);
        parcel.writeByte(this.mondayOff ? (byte) 1 : 0);
        parcel.writeByte(this.saturdayOff ? (byte) 1 : 0);
        parcel.writeByte(this.sundayOff ? (byte) 1 : 0);
        parcel.writeByte(this.tuesdayOff ? (byte) 1 : 0);
        parcel.writeInt(this.rank);
        parcel.writeInt(this.startHour);
        parcel.writeInt(this.endHour);
        parcel.writeInt(this.repeatPeriod);
        parcel.writeInt(this.volumeLevel);
        parcel.writeByte(this.playSound ? (byte) 1 : 0);
        parcel.writeByte(this.filterRing ? (byte) 1 : 0);
        parcel.writeByte(this.dismissOnTap ? (byte) 1 : 0);
        parcel.writeByte(this.ignoreMusic ? (byte) 1 : 0);
        parcel.writeByte(this.sendToWear ? (byte) 1 : 0);
        parcel.writeByte(this.speakEnabled ? (byte) 1 : 0);
        parcel.writeByte(this.ttsEnabled ? (byte) 1 : 0);
        parcel.writeByte(this.enabledFlag ? (byte) 1 : 0);
        parcel.writeByte(this.vibrateStyle ? (byte) 1 : 0);
        parcel.writeByte(this.groupSummary ? (byte) 1 : 0);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.body);
        parcel.writeString(this.secondaryText);
        parcel.writeString(this.summary);
        parcel.writeString(this.subject);
        parcel.writeString(this.subText);
        parcel.writeString(this.headerText);
        parcel.writeString(this.expandedText);
        parcel.writeString(this.largeIconName);
        parcel.writeString(this.tag);
        parcel.writeInt(this.notifId);
        parcel.writeLong(this.postTimeOverride);
        parcel.writeByte(this.readOnlyFlag ? (byte) 1 : 0);
        parcel.writeInt(this.maxRetry);
        parcel.writeString(this.contentSummary);
        parcel.writeByte(this.bigText ? (byte) 1 : 0);
        parcel.writeByte(this.contentVisible ? (byte) 1 : 0);
        parcel.writeInt(this.minImportance);
        parcel.writeByte(this.soundOnly ? (byte) 1 : 0);
        parcel.writeByte(this.dualAccount ? (byte) 1 : 0);
        parcel.writeByte(this.dismissable ? (byte) 1 : 0);
        parcel.writeByte(this.vibrateWithSound ? (byte) 1 : 0);
        parcel.writeByte(this.hiddenContent ? (byte) 1 : 0);
        parcel.writeString(this.notificationKey);
        parcel.writeInt(this.priorityLevel);
        // writeParcelable marks a null value, so the reader gets null back for an unset Uri or
        // pattern.
        parcel.writeParcelable(this.imageUri, 0);
        parcel.writeByte(this.vibrateOnly ? (byte) 1 : 0);
        parcel.writeString(this.soundUri);
        parcel.writeInt(this.colorValue);
        parcel.writeParcelable(this.defaultAction, 0);
        parcel.writeByte(this.forceShow ? (byte) 1 : 0);
        parcel.writeByte(this.ongoing ? (byte) 1 : 0);
        parcel.writeByte(this.badgeEnabled ? (byte) 1 : 0);
        parcel.writeStringList(this.extraList);
        parcel.writeByte(this.soundEnabled ? (byte) 1 : 0);
        parcel.writeByte(this.wearEnabled ? (byte) 1 : 0);
        parcel.writeByte(this.expandable ? (byte) 1 : 0);
        parcel.writeInt(this.lastSeen);
        parcel.writeByte(this.floatingEnabled ? (byte) 1 : 0);
        parcel.writeByte(this.dismissed ? (byte) 1 : 0);
        parcel.writeInt(this.color);
        // writeList stores each element together with its type, so the elements must be values
        // Parcel can write, and ChannelInfo entries are read back with ChannelInfo's class loader.
        parcel.writeList(this.packageFilter);
        parcel.writeList(this.idFilter);
        parcel.writeString(this.groupKey);
        parcel.writeLong(this.postTime);
        parcel.writeParcelable(this.startRule, 0);
        parcel.writeParcelable(this.endRule, 0);
        parcel.writeInt(this.flagsValue);
        parcel.writeString(this.smallIcon);
        parcel.writeString(this.channelGroup);
        parcel.writeString(this.categoryName);
        parcel.writeByte(this.hasRepeat ? (byte) 1 : 0);
        parcel.writeByte(this.ignoreWorkout ? (byte) 1 : 0);
        parcel.writeByte(this.longRunning ? (byte) 1 : 0);
        parcel.writeByte(this.ignoreDoNotDisturb ? (byte) 1 : 0);
        parcel.writeByte(this.ignoreSleepingTime ? (byte) 1 : 0);
        parcel.writeByte(this.ignoreSilentMode ? (byte) 1 : 0);
        // The transient message flags travel at the end of the parcel, so copies of a message keep
        // them even though JSON does not.
        parcel.writeByte(this.noRepeat ? (byte) 1 : 0);
        parcel.writeByte(this.noLog ? (byte) 1 : 0);
        parcel.writeByte(this.location ? (byte) 1 : 0);
        parcel.writeByte(this.callPending ? (byte) 1 : 0);
    }

    public void readFromParcel(final Parcel parcel) {
        // Does not reset anything first: it overwrites every parceled field in writeToParcel's
        // order and leaves timestamp, vibration, statusBarNotification and the two sub-text flags
        // at whatever value the object already had.
        this.enabled = (parcel.readByte() != 0);
        this.notificationId = parcel.readInt();
        this.label = parcel.readString();
        this.packageName = parcel.readString();
        this.delayMinutes = parcel.readInt();
        this.disabled = (parcel.readByte() != 0);
        this.alarmAllowed = (parcel.readByte() != 0);
        this.priority = parcel.readInt();
        this.vibrateAllowed = (parcel.readByte() != 0);
        this.ignoreCall = (parcel.readByte() != 0);
        this.silentMode = (parcel.readByte() != 0);
        this.repeatCount = parcel.readInt();
        this.dndThreshold = parcel.readInt();
        this.maxLines = parcel.readInt();
        this.wakeScreen = (parcel.readByte() != 0);
        this.ignoreScreenOn = (parcel.readByte() != 0);
        this.ignoreLocked = (parcel.readByte() != 0);
        this.ignoreUnlocked = (parcel.readByte() != 0);
        this.screenEnabled = (parcel.readByte() != 0);
        this.dndAllowed = (parcel.readByte() != 0);
        this.androidAutoBlock = (parcel.readByte() != 0);
        this.replaceText = (parcel.readByte() != 0);
        this.autoCancel = (parcel.readByte() != 0);
        this.hasTicker = (parcel.readByte() != 0);
        this.onlyWhenCharging = (parcel.readByte() != 0);
        this.lightsEnabled = (parcel.readByte() != 0);
        this.wakeupEnabled = (parcel.readByte() != 0);
        // Each list gets a new ArrayList before reading, so these fields are never null after a
        // parcel read.
        parcel.readStringList(this.allowedKeywords = new ArrayList<>());
        this.requireReply = (parcel.readByte() != 0);
        parcel.readStringList(this.blockedKeywords = new ArrayList<>());
        this.filterByKeyword = (parcel.readByte() != 0);
        this.textFilter = parcel.readString();
        this.contactFilter = parcel.readString();
        (this.startTime = new GregorianCalendar()).setTimeInMillis(parcel.readLong());
        (this.endTime = new GregorianCalendar()).setTimeInMillis(parcel.readLong());
        // By this point startTime and endTime are new calendars set from the stored millis, so a 0
        // written for a null calendar becomes the epoch instant.
        this.alwaysActive = (parcel.readByte() != 0);
        this.ringOnly = (parcel.readByte() != 0);
        this.quietHoursOn = (parcel.readByte() != 0);
        this.weekendOff = (parcel.readByte() != 0);
        this.mondayOff = (parcel.readByte() != 0);
        this.saturdayOff = (parcel.readByte() != 0);
        this.sundayOff = (parcel.readByte() != 0);
        this.tuesdayOff = (parcel.readByte() != 0);
        this.rank = parcel.readInt();
        this.startHour = parcel.readInt();
        this.endHour = parcel.readInt();
        this.repeatPeriod = parcel.readInt();
        this.volumeLevel = parcel.readInt();
        this.playSound = (parcel.readByte() != 0);
        this.filterRing = (parcel.readByte() != 0);
        this.dismissOnTap = (parcel.readByte() != 0);
        this.ignoreMusic = (parcel.readByte() != 0);
        this.sendToWear = (parcel.readByte() != 0);
        this.speakEnabled = (parcel.readByte() != 0);
        this.ttsEnabled = (parcel.readByte() != 0);
        this.enabledFlag = (parcel.readByte() != 0);
        this.vibrateStyle = (parcel.readByte() != 0);
        this.groupSummary = (parcel.readByte() != 0);
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
        this.body = parcel.readString();
        this.secondaryText = parcel.readString();
        this.summary = parcel.readString();
        this.subject = parcel.readString();
        this.subText = parcel.readString();
        this.headerText = parcel.readString();
        this.expandedText = parcel.readString();
        this.largeIconName = parcel.readString();
        this.tag = parcel.readString();
        this.notifId = parcel.readInt();
        this.postTimeOverride = parcel.readLong();
        this.readOnlyFlag = (parcel.readByte() != 0);
        this.maxRetry = parcel.readInt();
        this.contentSummary = parcel.readString();
        this.bigText = (parcel.readByte() != 0);
        this.contentVisible = (parcel.readByte() != 0);
        this.minImportance = parcel.readInt();
        this.soundOnly = (parcel.readByte() != 0);
        this.dualAccount = (parcel.readByte() != 0);
        this.dismissable = (parcel.readByte() != 0);
        this.vibrateWithSound = (parcel.readByte() != 0);
        this.hiddenContent = (parcel.readByte() != 0);
        this.notificationKey = parcel.readString();
        this.priorityLevel = parcel.readInt();
        // Class loaders let the framework instantiate Uri, VibrationPattern and ChannelInfo from
        // the parcel.
        this.imageUri = parcel.readParcelable(Uri.class.getClassLoader());
        this.vibrateOnly = (parcel.readByte() != 0);
        this.soundUri = parcel.readString();
        this.colorValue = parcel.readInt();
        // A null written for defaultAction comes back null; getDefaultAction recreates it on first
        // use.
        this.defaultAction = parcel.readParcelable(VibrationPattern.class.getClassLoader());
        this.forceShow = (parcel.readByte() != 0);
        this.ongoing = (parcel.readByte() != 0);
        this.badgeEnabled = (parcel.readByte() != 0);
        parcel.readStringList(this.extraList = new ArrayList<>());
        this.soundEnabled = (parcel.readByte() != 0);
        this.wearEnabled = (parcel.readByte() != 0);
        this.expandable = (parcel.readByte() != 0);
        this.lastSeen = parcel.readInt();
        this.floatingEnabled = (parcel.readByte() != 0);
        this.dismissed = (parcel.readByte() != 0);
        this.color = parcel.readInt();
        // Raw ArrayLists take whatever types the parcel holds; shouldNotify later compares these
        // through contains.
        parcel.readList(this.packageFilter = new ArrayList(), ChannelInfo.class.getClassLoader());
        parcel.readList(this.idFilter = new ArrayList(), Integer.class.getClassLoader());
        this.groupKey = parcel.readString();
        this.postTime = parcel.readLong();
        // startRule and endRule can also come back null; getStartRule and getEndRule recreate them
        // on demand.
        this.startRule = parcel.readParcelable(VibrationPattern.class.getClassLoader());
        this.endRule = parcel.readParcelable(VibrationPattern.class.getClassLoader());
        this.flagsValue = parcel.readInt();
        this.smallIcon = parcel.readString();
        this.channelGroup = parcel.readString();
        this.categoryName = parcel.readString();
        this.hasRepeat = (parcel.readByte() != 0);
        this.ignoreWorkout = (parcel.readByte() != 0);
        this.longRunning = (parcel.readByte() != 0);
        this.ignoreDoNotDisturb = (parcel.readByte() != 0);
        this.ignoreSleepingTime = (parcel.readByte() != 0);
        this.ignoreSilentMode = (parcel.readByte() != 0);
        this.noRepeat = (parcel.readByte() != 0);
        this.noLog = (parcel.readByte() != 0);
        this.location = (parcel.readByte() != 0);
        this.callPending = (parcel.readByte() != 0);
    }
}
