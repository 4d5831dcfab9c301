package com.mc.xiaomi1.model;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.R;
import com.xiaomi.bluetooth.devices.BandDevice;
import com.mc.xiaomi1.modelX.Profile;
import app.lookup3.DeviceFeatureUtils;
import app.model.NotifyType;
import app.plugin.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class UserPreferences implements NumericSettings, StatsProvider, Parcelable, Serializable {

    /**
     * Process-wide current preferences. It is replaced wholesale by refreshInstance,
     * setInstanceFromProfile and persistInstance, never merged.
     */
    public static UserPreferences instance;
    public boolean hasChanges;
    @SerializedName("gc")
    @serialization.FieldAlias(name = "gc")
    private int graphCount;

    @SerializedName("vh")
    @serialization.FieldAlias(name = "vh")
    private int rowCount;

    @SerializedName("vi")
    @serialization.FieldAlias(name = "vi")
    private int columnCount;

    @SerializedName("hf")
    @serialization.FieldAlias(name = "hf")
    private List<NameEntry> scheduleList;

    @SerializedName("va")
    @serialization.FieldAlias(name = "va")
    private HashMap<Integer, WorkoutSettings> handlers;

    @SerializedName("hp")
    @serialization.FieldAlias(name = "hp")
    private int heartRateSetting;

    @SerializedName("hq")
    @serialization.FieldAlias(name = "hq")
    private boolean hqEnabled;

    @SerializedName("mc")
    @serialization.FieldAlias(name = "mc")
    private ArrayList<Stats> statsList;

    @SerializedName("md")
    @serialization.FieldAlias(name = "md")
    private ArrayList<ButtonItem> buttonItems;

    @SerializedName("lf")
    @serialization.FieldAlias(name = "lf")
    private boolean lockEnabled;

    @SerializedName("mg")
    @serialization.FieldAlias(name = "mg")
    private boolean backlightEnabled;

    @SerializedName("mi")
    @serialization.FieldAlias(name = "mi")
    private boolean screenOnEnabled;
    @SerializedName("bw")
    @serialization.FieldAlias(name = "bw")
    private int alarmCount;
    @SerializedName("lu")
    @serialization.FieldAlias(name = "lu")
    private AlarmSource leftItem;
    @SerializedName("lv")
    @serialization.FieldAlias(name = "lv")
    private AlarmSource lastAlarm;
    @SerializedName("tz")
    @serialization.FieldAlias(name = "tz")
    private boolean tzEnabled;
    @SerializedName("bx")
    @serialization.FieldAlias(name = "bx")
    private int sampleCount;
    @SerializedName("de")
    @serialization.FieldAlias(name = "de")
    Calendar createdAt;
    @SerializedName("df")
    @serialization.FieldAlias(name = "df")
    Calendar startedAt;
    @SerializedName("qz")
    @serialization.FieldAlias(name = "qz")
    private int sedentaryInterval;
    @SerializedName("bz")
    @serialization.FieldAlias(name = "bz")
    private int bzValue;
    @SerializedName("sz")
    @serialization.FieldAlias(name = "sz")
    private String displayName;
    @SerializedName("my")
    @serialization.FieldAlias(name = "my")
    private int wakeHour;
    @SerializedName("bi")
    @serialization.FieldAlias(name = "bi")
    String deviceId;
    @SerializedName("bm")
    @serialization.FieldAlias(name = "bm")
    int displayMode;
    @SerializedName("dw")
    @serialization.FieldAlias(name = "dw")
    private boolean autoStartEnabled;
    @SerializedName("hh")
    @serialization.FieldAlias(name = "hh")
    private boolean heartRateAlert;
    @SerializedName("az")
    @serialization.FieldAlias(name = "az")
    NotificationRule primaryItem;
    @SerializedName("ba")
    @serialization.FieldAlias(name = "ba")
    NotificationRule secondaryItem;

    @SerializedName("hb")
    @serialization.FieldAlias(name = "hb")
    private boolean backgroundSync;
    @SerializedName("bb")
    @serialization.FieldAlias(name = "bb")
    IncomingCallNotification phoneNotifier;
    @SerializedName("bc")
    @serialization.FieldAlias(name = "bc")
    MissedCallNotification tertiaryItem;
    @SerializedName("bf")
    @serialization.FieldAlias(name = "bf")
    CustomNotification centerItem;
    @SerializedName("ap")
    @serialization.FieldAlias(name = "ap")
    HashMap<String, NotificationRule> appSettings = new HashMap<>();
    @SerializedName("ar")
    @serialization.FieldAlias(name = "ar")
    HashMap<String, DeviceSettings> deviceSettings = new HashMap<>();
    @SerializedName("ex")
    @serialization.FieldAlias(name = "ex")
    private int exValue;
    @SerializedName("go")
    @serialization.FieldAlias(name = "go")
    private boolean goEnabled;
    @SerializedName("nb")
    @serialization.FieldAlias(name = "nb")
    private int noiseThreshold;
    @SerializedName("nc")
    @serialization.FieldAlias(name = "nc")
    private int weightValue;
    @SerializedName("bn")
    @serialization.FieldAlias(name = "bn")
    byte firstCode;
    @SerializedName("bo")
    @serialization.FieldAlias(name = "bo")
    byte secondCode;
    @SerializedName("gi")
    @serialization.FieldAlias(name = "gi")
    private boolean giEnabled;
    @SerializedName("ko")
    @serialization.FieldAlias(name = "ko")
    private boolean koEnabled;
    @SerializedName("tr")
    @serialization.FieldAlias(name = "tr")
    private boolean trEnabled;
    @SerializedName("ua")
    @serialization.FieldAlias(name = "ua")
    private int uaValue;
    @SerializedName("uc")
    @serialization.FieldAlias(name = "uc")
    private int ucValue;
    @SerializedName("sr")
    @serialization.FieldAlias(name = "sr")
    private int isUnitValid;
    @SerializedName("sg")
    @serialization.FieldAlias(name = "sg")
    private int wakeMinuteOfDay;
    @SerializedName("ub")
    @serialization.FieldAlias(name = "ub")
    private boolean ubEnabled;
    @SerializedName("bp")
    @serialization.FieldAlias(name = "bp")
    int orderIndex;
    @SerializedName("mV")
    String secondaryName;
    @SerializedName("mB")
    int deviceType;
    @SerializedName("pO")
    String primaryOwner;
    @SerializedName("pT")
    String primaryTitle;
    @SerializedName("pK")
    String primaryKey;
    @SerializedName("pS")
    int primarySize;
    @SerializedName("pL")
    String primaryLabel;
    @SerializedName("eO")
    String extraOwner;
    @SerializedName("eT")
    String extraTitle;
    @SerializedName("eK")
    String extraKey;
    @SerializedName("eS")
    int extraSize;
    @SerializedName("eL")
    String extraLabel;
    @SerializedName("aU")
    String alphaUnit;
    @SerializedName("aP")
    String alphaPath;
    @SerializedName("aT")
    String alphaText;
    @SerializedName("aM")
    int alphaMode;
    @SerializedName("bAT")
    String betaText;
    @SerializedName("bAI")
    String betaId;
    @SerializedName("bAS")
    String betaSource;
    @SerializedName("s2")
    String sliceTwo;
    @SerializedName("s5")
    String getK8Text;
    @SerializedName("s10")
    String sliceTen;
    @SerializedName("sK")
    ArrayList<String> sliceKeys;
    @SerializedName("sN")
    String sliceName;

    @SerializedName("vf")
    @serialization.FieldAlias(name = "vf")
    private boolean vfEnabled;
    @SerializedName("vg")
    @serialization.FieldAlias(name = "vg")
    private boolean vibrate;
    @SerializedName("pVL")
    int pVolumeLevel;

    @SerializedName("vl")
    @serialization.FieldAlias(name = "vl")
    private boolean vlEnabled;
    @SerializedName("vm")
    @serialization.FieldAlias(name = "vm")
    private int vmValue;
    @SerializedName("vn")
    @serialization.FieldAlias(name = "vn")
    private boolean vnEnabled;
    @SerializedName("vo")
    @serialization.FieldAlias(name = "vo")
    private int voValue;
    @SerializedName("vp")
    @serialization.FieldAlias(name = "vp")
    private int vpValue;
    @SerializedName("vq")
    @serialization.FieldAlias(name = "vq")
    private boolean vqEnabled;
    @SerializedName("vr")
    @serialization.FieldAlias(name = "vr")
    private boolean vrEnabled;
    @SerializedName("vs")
    @serialization.FieldAlias(name = "vs")
    private boolean vsEnabled;
    @SerializedName("vt")
    @serialization.FieldAlias(name = "vt")
    private int vtValue;
    @SerializedName("vu")
    @serialization.FieldAlias(name = "vu")
    private List<String> visibleIds;
    @SerializedName("vz")
    @serialization.FieldAlias(name = "vz")
    private List<String> hiddenIds;
    @SerializedName("vx")
    @serialization.FieldAlias(name = "vx")
    private String orderTag;
    @SerializedName("vy")
    @serialization.FieldAlias(name = "vy")
    private boolean vibrateOnLost;
    @SerializedName("vj")
    @serialization.FieldAlias(name = "vj")
    private boolean vjEnabled;
    @SerializedName("oi")
    @serialization.FieldAlias(name = "oi")
    private int tickCount;
    @SerializedName("tq")
    @serialization.FieldAlias(name = "tq")
    private boolean stepsReminder;
    @SerializedName("wl")
    @serialization.FieldAlias(name = "wl")
    private boolean wlEnabled;
    @SerializedName("wm")
    @serialization.FieldAlias(name = "wm")
    private boolean wmEnabled;
    @SerializedName("wn")
    @Deprecated
    @serialization.FieldAlias(name = "wn")
    private boolean wnEnabled;
    @SerializedName("wo")
    @serialization.FieldAlias(name = "wo")
    private boolean woEnabled;
    @SerializedName("wp")
    @serialization.FieldAlias(name = "wp")
    private boolean wpEnabled;
    @SerializedName("wr")
    @serialization.FieldAlias(name = "wr")
    private boolean wrEnabled;
    @SerializedName("ws")
    @serialization.FieldAlias(name = "ws")
    private boolean wsEnabled;
    @SerializedName("wq")
    @serialization.FieldAlias(name = "wq")
    private SwitchState switchState;
    @SerializedName("wt")
    @serialization.FieldAlias(name = "wt")
    private boolean wtEnabled;
    @SerializedName("wu")
    @serialization.FieldAlias(name = "wu")
    private boolean wuEnabled;
    @SerializedName("wv")
    @serialization.FieldAlias(name = "wv")
    int wvValue;
    @SerializedName("ef")
    @serialization.FieldAlias(name = "ef")
    private int maxProgress;
    @SerializedName("xa")
    String accountId;
    @SerializedName("xb")
    int calibrationMode;
    @SerializedName("wz")
    @serialization.FieldAlias(name = "wz")
    boolean wzEnabled;
    @SerializedName("xc")
    String xcText;
    @SerializedName("xd")
    String xdText;

    @SerializedName("haa")
    @serialization.FieldAlias(name = "haa")
    private int haaValue;
    @SerializedName("xf")
    @serialization.FieldAlias(name = "xf")
    private int languageId;
    @SerializedName("xg")
    @serialization.FieldAlias(name = "xg")
    private boolean xgEnabled;
    @SerializedName("xh")
    @serialization.FieldAlias(name = "xh")
    private int xhValue;
    @SerializedName("xi")
    @serialization.FieldAlias(name = "xi")
    private int xiValue;
    @SerializedName("io")
    @serialization.FieldAlias(name = "io")
    private int upperLimit;
    @SerializedName("xl")
    @serialization.FieldAlias(name = "xl")
    private boolean syncPending;
    @SerializedName("xm")
    @serialization.FieldAlias(name = "xm")
    private boolean xmEnabled;
    @SerializedName("xn")
    @serialization.FieldAlias(name = "xn")
    private int xnValue;
    @SerializedName("xo")
    @serialization.FieldAlias(name = "xo")
    private int xoValue;
    @SerializedName("ww")
    @serialization.FieldAlias(name = "ww")
    boolean wwEnabled;
    @SerializedName("xp")
    @serialization.FieldAlias(name = "xp")
    private boolean xpEnabled;
    @SerializedName("ty")
    @serialization.FieldAlias(name = "ty")
    private boolean tyEnabled;
    @SerializedName("tx")
    @serialization.FieldAlias(name = "tx")
    private boolean doubleTapEnabled;
    @SerializedName("tw")
    @serialization.FieldAlias(name = "tw")
    private boolean wakeOnRaise;
    @SerializedName("tv")
    @serialization.FieldAlias(name = "tv")
    private int tiltSensitivity;
    @SerializedName("tu")
    @serialization.FieldAlias(name = "tu")
    private boolean wristWakeEnabled;
    @SerializedName("tt")
    @serialization.FieldAlias(name = "tt")
    private int wakeSensitivity;
    @SerializedName("ts")
    @serialization.FieldAlias(name = "ts")
    private boolean tapToSwitch;
    @SerializedName("tp")
    @serialization.FieldAlias(name = "tp")
    private boolean tipsEnabled;
    @SerializedName("ev")
    @serialization.FieldAlias(name = "ev")
    private boolean evEnabled;
    @SerializedName("vb")
    @serialization.FieldAlias(name = "vb")
    private int[] supportedIds;
    @SerializedName("vc")
    @serialization.FieldAlias(name = "vc")
    private int[] vcValues;
    @SerializedName("vd")
    @serialization.FieldAlias(name = "vd")
    private int[] vdValues;
    @SerializedName("tn")
    @serialization.FieldAlias(name = "tn")
    private boolean syncWithPhone;
    @SerializedName("fh")
    @serialization.FieldAlias(name = "fh")
    private boolean wearEnabled;
    @SerializedName("xq")
    @serialization.FieldAlias(name = "xq")
    private boolean xqEnabled;
    @SerializedName("nz")
    @serialization.FieldAlias(name = "nz")
    private int rangeUpper;
    @SerializedName("ny")
    @serialization.FieldAlias(name = "ny")
    private int rangeLower;
    @SerializedName("nx")
    @serialization.FieldAlias(name = "nx")
    private boolean rangeEnabled;
    @SerializedName("oz")
    @serialization.FieldAlias(name = "oz")
    private long ozValue;
    @SerializedName("nd")
    @serialization.FieldAlias(name = "nd")
    private int ndValue;
    @SerializedName("uy")
    @serialization.FieldAlias(name = "uy")
    private HashMap<String, Credentials> itemsByName;

    /**
     * Marked transient, so both Java serialization and Gson skip it and it comes back null after a
     * reload. That is why putTransientObject recreates it lazily.
     */
    public transient HashMap transientObjects;

    public HashMap extraListMap;

    /**
     * Gson uses this no-arg constructor when one exists, so these defaults survive for any key
     * missing from stored JSON. Each new object also gets a freshly generated deviceId, which a
     * stored "bi" value then overwrites.
     */
    public UserPreferences() {
        this.hasChanges = false;
        this.columnCount = 20;
        this.rowCount = 5;
        this.handlers = new HashMap<>();
        this.stringListMap = new HashMap<>();
        this.extraListMap = new HashMap<>();
        this.itemsByName = new HashMap<>();
        this.transientObjects = new HashMap<>();
        this.isName1Allowed = false;
        this.autoStartEnabled = true;
        this.deviceId = AppUtils.generateDeviceId();
    }

    public HashMap stringListMap;

    public transient boolean isName1Allowed;

    // Adds the built-in reminders when the user has none yet
    public static void addDefaultReminders(UserPreferences preferences, Context context) {
        // Seeds defaults only when the reminder map is empty, so calling this again never
        // duplicates them. Each reminder gets a random UUID key, so keys differ between installs.
        if (preferences != null && preferences.getReminders().size() == 0) {
            Calendar calendar = new GregorianCalendar();
            // Times are built on today's date from a shared calendar. Each later set only changes
            // the named fields, so the minute carries over when not reset.
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            Reminder drinkWater = new Reminder("com.mc.xiaomi1", context.getString(R.string.reminder_default_drink_water));
            drinkWater.setEnabled(true);
            drinkWater.setRepeatInterval(3600);
            drinkWater.setStartTime(calendar.getTimeInMillis());
            // Only the hour changes here, so the minute stays at 30: the drink-water window runs
            // from 9:30 to 18:30.
            calendar.set(Calendar.HOUR_OF_DAY, 18);
            drinkWater.setEndTime(calendar.getTimeInMillis());
            drinkWater.setDisplayEnabled(true);
            drinkWater.setWakeScreen(true);
            drinkWater.setShowIcon(true);
            drinkWater.setSoundEnabled(true);
            drinkWater.setVibrate(true);
            drinkWater.setVibrateRepeat(3);
            drinkWater.setMessage(context.getString(R.string.reminder_default_drink_water));
            preferences.getReminders().put(UUID.randomUUID().toString(), drinkWater);
            calendar.set(Calendar.HOUR_OF_DAY, 16);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            Reminder afternoonWalk = new Reminder("com.mc.xiaomi1",
                    context.getString(R.string.reminder_default_afternoon_walk));
            afternoonWalk.setEnabled(true);
            // A repeat interval of 0 makes this a single 16:30 reminder, unlike the other two,
            // which use 3600.
            afternoonWalk.setRepeatInterval(0);
            afternoonWalk.setStartTime(calendar.getTimeInMillis());
            afternoonWalk.setDisplayEnabled(true);
            afternoonWalk.setWakeScreen(true);
            afternoonWalk.setShowIcon(true);
            afternoonWalk.setSoundEnabled(true);
            afternoonWalk.setVibrate(true);
            afternoonWalk.setVibrateRepeat(3);
            afternoonWalk.setMessage(context.getString(R.string.reminder_default_afternoon_walk));
            preferences.getReminders().put(UUID.randomUUID().toString(), afternoonWalk);
            // Minute and second are reset explicitly because the calendar still holds 16:30 from
            // the previous reminder.
            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            Reminder awayFromPc = new Reminder("com.mc.xiaomi1", context.getString(R.string.reminder_default_get_away_pc));
            awayFromPc.setEnabled(true);
            awayFromPc.setRepeatInterval(3600);
            awayFromPc.setStartTime(calendar.getTimeInMillis());
            awayFromPc.setDisplayEnabled(true);
            awayFromPc.setWakeScreen(true);
            awayFromPc.setShowIcon(true);
            awayFromPc.setSoundEnabled(true);
            awayFromPc.setVibrate(true);
            awayFromPc.setVibrateRepeat(3);
            awayFromPc.setMessage(context.getString(R.string.reminder_default_get_away_pc));
            preferences.getReminders().put(UUID.randomUUID().toString(), awayFromPc);
        }
    }

    public static Gson createGson() {
        return new GsonBuilder().create();
    }

    // Gson that skips fields annotated with @GsonExclude
    public static Gson createExportGson() {
        return new GsonBuilder().a(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes attributes) {
                return attributes.getAnnotation(GsonExclude.class) != null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
    }

    public static UserPreferences getInstance(Context context) {
        return getOrCreateInstance(context, false);
    }

    /**
     * Tries to load only while no instance exists. Any failure during load or initialize is
     * swallowed and leaves instance null. When nullIfMissing is false, the caller then gets a
     * temporary object that is not stored in instance, so the next call tries loading again.
     */
    public static UserPreferences getOrCreateInstance(Context context, boolean nullIfMissing) {
        if (context != null && instance == null) {
            try {
                refreshInstance(context);
                if (instance != null) {
                    // Initialization runs only after a successful load, and only on the first
                    // load, because later calls skip this block while instance is set.
                    PreferenceInitializer.initialize(instance, context);
                }
            } catch (Exception ignored) {
            }
        }
        if (instance == null && !nullIfMissing) {
            return createTemporary(context);
        }
        return instance;
    }

    /**
     * A null context falls back to the plain constructor. Either way the result carries
     * isName1Allowed = true, which marks it as a temporary object rather than the loaded one.
     */
    public static UserPreferences createTemporary(Context context) {
        UserPreferences result = null;
        if (context == null) {
            result = new UserPreferences();
        } else {
            result = new UserPreferences(context, true);
        }
        result.isName1Allowed = true;
        return result;
    }

    /**
     * True both when nothing is loaded and when the loaded preferences have an empty upper name.
     */
    public static boolean hasNoData() {
        return instance == null || TextUtils.isEmpty(instance.getUpperName());
    }

    /**
     * Load errors are ignored, so this may return null or the previous instance.
     */
    public static synchronized UserPreferences loadInstance(Context context) {
        try {
            refreshInstance(context);
        } catch (Exception ignored) {
        }
        return instance;
    }

    /**
     * Replaces the static instance without synchronization, unlike refreshInstance and
     * setInstanceFromProfile.
     */
    public static UserPreferences persistInstance(UserPreferences instance) {
        UserPreferences.instance = instance;
        return instance;
    }

    public static boolean isRangeActive(UserPreferences preferences) {
        return preferences.rangeEnabled;
    }

    /**
     * Always takes the preferences of the currently active profile. The context argument is not
     * used.
     */
    public static synchronized void refreshInstance(Context context) {
        instance = com.mc.xiaomi1.modelXHelper.ProfileStore.INSTANCE.getActiveProfile().getPreferences();
    }

    public static int getRangeUpper(UserPreferences preferences) {
        return preferences.rangeUpper;
    }

    public static int getRangeLower(UserPreferences preferences) {
        return preferences.rangeLower;
    }

    public static synchronized UserPreferences setInstanceFromProfile(Profile activeProfile) {
        instance = activeProfile.getPreferences();
        return instance;
    }

    /**
     * A stored 0 means unset: it is replaced by 100 and written back to the field.
     */
    public int getMaxProgress() {
        if (maxProgress == 0) {
            maxProgress = 100;
        }
        return maxProgress;
    }

    /**
     * Returns "0" for both null and empty, so callers cannot tell those two cases apart.
     */
    public String getSecondaryNameOrZero() {
        if (secondaryName == null || secondaryName.equals("")) {
            return "0";
        }
        return secondaryName;
    }

    public int getWakeMinuteOfDay() {
        return wakeMinuteOfDay;
    }

    /**
     * Created on first access with a localized default text, so the text follows the locale active
     * at that first call.
     */
    public CustomNotification getConnectedNotification(Context context) {
        if (centerItem == null) {
            centerItem = new CustomNotification(context.getString(R.string.notification_status_watch_connected));
        }
        return centerItem;
    }

    /**
     * Lazily defaults to 22:00 today. Milliseconds are not cleared, and once created the same
     * Calendar object is returned and may be mutated by callers.
     */
    public Calendar getSleepStart() {
        if (createdAt == null) {
            createdAt = new GregorianCalendar();
            createdAt.set(Calendar.HOUR_OF_DAY, 22);
            createdAt.set(Calendar.MINUTE, 0);
            createdAt.set(Calendar.SECOND, 0);
        }
        return createdAt;
    }

    /**
     * A stored 0 becomes 3 only when sync is allowed. The default is written back to the field, so
     * it sticks even if sync is later disallowed.
     */
    public int getSyncRetryCount() {
        if (isUnitValid == 0 && isSyncAllowed()) {
            isUnitValid = 3;
        }
        return isUnitValid;
    }

    public boolean hasLanguageId() {
        return languageId > 0;
    }

    public boolean isWrEnabled() {
        return wrEnabled;
    }

    public boolean isSyncWithPhone() {
        return syncWithPhone;
    }

    public boolean isMiBand8Pro() {
        return deviceType == BandDevice.MI_MIBAND8PRO.getTypeId();
    }

    public boolean isRedmiWatch2Lite() {
        return deviceType == BandDevice.REDMI_WATCH2_LITE.getTypeId();
    }

    public boolean isBackgroundSync() {
        return backgroundSync;
    }

    /**
     * Fills notification rules only when the map is empty, and only for supported packages that
     * are installed at this moment. Apps installed later are not added by this method.
     */
    public void loadFromContext(Context context) {
        if (appSettings.size() == 0) {
            List<String> supportedApps = NotificationRule.getSupportedPackages();
            for (String packageName : supportedApps) {
                if (AppUtils.isAppInstalled(context, packageName)) {
                    NotificationRule notification = new NotificationRule(packageName);
                    notification.applyAppDefaults(context);
                    appSettings.put(packageName, notification);
                }
            }
        }
    }

    public void setSecondCode(byte secondCode) {
        this.secondCode = secondCode;
    }

    public void setExtendedMode(boolean enabled) {
        extendedMode = enabled;
    }

    public void setReady2(boolean ready) {
        this.ready2 = ready;
    }

    public void setListMode(int mode) {
        this.listMode = mode;
    }

    /**
     * The "0x" prefix is removed only when the feature flag asks for it. In that case a null
     * address throws. Both id lists are replaced with new lists, so hidden ids are always cleared
     * and visible ids become a copy of the given list (empty if null).
     */
    public void setDeviceAddressAndList(String address, List list) {
        this.bluetoothAddress = address;
        if (DeviceFeatureUtils.stripsHexPrefix()) {
            if (address.startsWith("0x")) {
                this.bluetoothAddress = address.substring(2);
            }
        }
        visibleIds = new ArrayList<>();
        hiddenIds = new ArrayList<>();

        if (list != null) {
            visibleIds.addAll(list);
        }
    }

    /**
     * Copies only identity fields (names, address, tag, type and ids). All other settings of this
     * object are kept.
     */
    public void copyFrom(Context c, UserPreferences source) {
        accountName = source.accountName;
        deviceAlias = source.deviceAlias;
        bluetoothAddress = source.bluetoothAddress;
        orderTag = source.orderTag;
        deviceType = source.deviceType;
        deviceId = source.deviceId;
        secondaryName = source.secondaryName;
    }

    public void setRangeUpper(int rangeUpper) {
        this.rangeUpper = rangeUpper;
    }

    /**
     * Stores an object under a random UUID key, which the caller uses later to look it up. Nothing
     * here removes entries.
     */
    public String putTransientObject(Object object) {
        String uuid = UUID.randomUUID().toString();
        if (transientObjects == null) {
            transientObjects = new HashMap();
        }
        transientObjects.put(uuid, object);
        return uuid;
    }

    public void setJzEnabled(boolean enabled) {
        jzEnabled = enabled;
    }

    /**
     * Keyed by package name, so adding a rule for a known package replaces the earlier one.
     */
    public void addApp(NotificationRule app) {
        appSettings.put(app.getPackageName(), app);
    }

    /**
     * A stored 0 means unset and becomes 30 in the field.
     */
    public int getPeriodValue() {
        if (periodValue == 0) {
            periodValue = 30;
        }
        return periodValue;
    }

    /**
     * Positive values under 10 minutes (600000) are raised to 600000 and written back. Zero or
     * negative values are returned unchanged.
     */
    public int getActiveCount() {
        if (syncIntervalMs > 0) {
            if (syncIntervalMs < 10 * 60 * 1000) {
                syncIntervalMs = 10 * 60 * 1000;
            }
        }
        return syncIntervalMs;
    }

    public VibrationPattern getLongSitSettings() {
        if (longSitSettings == null) {
            longSitSettings = new VibrationPattern();
        }
        // The notify type is forced to LONG_SIT on every call, overriding anything stored.
        longSitSettings.setNotifyType(NotifyType.LONG_SIT.getCode());
        return longSitSettings;
    }

    /**
     * Generated once: nextInt(65435) yields 0..65434, so the id falls in 100..65534. It is saved
     * immediately so the same id is returned after a restart.
     */
    public int getRandomId(Context context) {
        if (randomId == 0) {
            Random random = new Random();
            randomId = random.nextInt(65435) + 100;
            save(context);
        }
        return randomId;
    }

    /**
     * Lazily defaults to 23:00 today, with the same shared-object behaviour as getSleepStart.
     */
    public Calendar getSleepEnd() {
        if (lastSyncAt == null) {
            lastSyncAt = new GregorianCalendar();
            lastSyncAt.set(Calendar.HOUR_OF_DAY, 23);
            lastSyncAt.set(Calendar.MINUTE, 0);
            lastSyncAt.set(Calendar.SECOND, 0);
        }
        return lastSyncAt;
    }

    public String getExtraText() {
        return extraText;
    }

    public boolean isCompactViewEnabled() {
        return compactViewEnabled;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public boolean isNightModeEnabled() {
        return nightModeEnabled;
    }

    public boolean isMiBand9Active() {
        return deviceType == BandDevice.MI_MIBAND9ACTIVE.getTypeId();
    }

    public boolean isRedmiWatch3Active() {
        return deviceType == BandDevice.REDMI_WATCH3_ACTIVE.getTypeId();
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setFirstCode(byte firstCode) {
        this.firstCode = firstCode;
    }

    public void setXpEnabled(boolean xpEnabled) {
        this.xpEnabled = xpEnabled;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setOverrideEnabled(boolean overrideEnabled) {
        this.overrideEnabled = overrideEnabled;
    }

    public void setDeviceAddress(String address) {
        this.bluetoothAddress = address;
    }

    public void setStepsReminder(boolean stepsReminder) {
        this.stepsReminder = stepsReminder;
    }

    public void setRangeLower(int rangeLower) {
        this.rangeLower = rangeLower;
    }

    public void setAlwaysOn(boolean alwaysOn) {
        this.alwaysOn = alwaysOn;
    }

    public void setKbValue(double kbValue) {
        this.kbValue = kbValue;
    }

    /**
     * Remove then add moves an already used face to the end of the list, so the most recent one is
     * always last. This relies on Watchface equality for the remove to match.
     */
    public void markWatchfaceUsed(Watchface face) {
        if (recentRalrenia == null) {
            recentRalrenia = new ArrayList<>();
        }
        recentRalrenia.remove(face);
        face.setAddedTime(System.currentTimeMillis());
        recentRalrenia.add(face);
    }

    /**
     * A null tag is replaced by "" in the field itself, not only in the returned value.
     */
    public String getOrderTagOrEmpty() {
        if (orderTag == null) {
            orderTag = "";
        }
        return orderTag;
    }

    public HashMap getTaskMap() {
        if (taskMap == null) {
            taskMap = new HashMap();
        }
        return taskMap;
    }

    public int getSleepStartMinute() {
        return sleepStart;
    }

    public int getCtValue() {
        return ctValue;
    }

    public AlarmRecord getSlotA() {
        if (slotA == null) {
            slotA = new AlarmRecord(0);
        }
        return slotA;
    }

    /**
     * Example values: 0 becomes 360 (6 hours), and anything below 30, including negatives, becomes
     * 60. Values of 30 and above are kept. The result is written back to the field.
     */
    public int getIntervalMinutes() {
        if (intervalMinutes == 0) {
            intervalMinutes = 6 * 60;
        } else if (intervalMinutes < 30) {
            intervalMinutes = 60;
        }
        return intervalMinutes;
    }

    public boolean isOverlayEnabled() {
        return overlayEnabled;
    }

    public boolean isValidationEnabled() {
        return validationEnabled;
    }

    public boolean isQuietModeEnabled() {
        return quietModeEnabled;
    }

    public boolean isMiBand9() {
        return deviceType == BandDevice.MI_MIBAND9.getTypeId();
    }

    public boolean isRedmiWatch3() {
        return deviceType == BandDevice.REDMI_WATCH3.getTypeId();
    }

    public boolean isBacklightEnabled() {
        return backlightEnabled;
    }
}
