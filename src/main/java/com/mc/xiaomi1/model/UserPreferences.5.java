package com.mc.xiaomi1.model;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.modelX.Profile;
import com.mc.xiaomi1.modelXHelper.ProfileStore;
import app.model.NotifyType;
import serialization.FieldAlias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class UserPreferences implements NumericSettings, StatsProvider, Parcelable, Serializable {
    @SerializedName("aah")
    @FieldAlias(name = "aah")
    private boolean aahEnabled;
    @SerializedName("dg")
    @FieldAlias(name = "dg")
    Calendar lastSyncAt;
    @SerializedName("ou")
    @FieldAlias(name = "ou")
    private AlarmRecord alarmRecord;
    @SerializedName("ln")
    @FieldAlias(name = "ln")
    private boolean isHidden;
    @SerializedName("fr")
    @FieldAlias(name = "fr")
    private int frameRate;
    @SerializedName("rc")
    @FieldAlias(name = "rc")
    private boolean isMuted;
    @SerializedName("wi")
    @FieldAlias(name = "wi")
    private boolean wifiEnabled;
    @SerializedName("wg")
    @FieldAlias(name = "wg")
    private boolean wgEnabled;
    @SerializedName("iu")
    @FieldAlias(name = "iu")
    boolean ignoreUnits;
    @SerializedName("pa")
    @FieldAlias(name = "pa")
    private int paValue;
    @SerializedName("bg")
    @FieldAlias(name = "bg")
    String deviceAlias;
    @SerializedName("br")
    @FieldAlias(name = "br")
    int weight;
    @SerializedName("bt")
    @FieldAlias(name = "bt")
    int unitType;
    @SerializedName("bw")
    @FieldAlias(name = "bw")
    private int rangeFrom;
    @SerializedName("bx")
    @FieldAlias(name = "bx")
    private int rangeTo;
    @SerializedName("ce")
    @FieldAlias(name = "ce")
    private int ceValue;
    @SerializedName("dc")
    @FieldAlias(name = "dc")
    private boolean dndEnabled;
    @SerializedName("du")
    @FieldAlias(name = "du")
    private int durationValue;
    @SerializedName("ru")
    @FieldAlias(name = "ru")
    int ruValue;
    @SerializedName("hz")
    @FieldAlias(name = "hz")
    private VibrationPattern heartZones;
    @SerializedName("ht")
    @FieldAlias(name = "ht")
    private boolean htEnabled;
    @SerializedName("hu")
    @FieldAlias(name = "hu")
    private boolean huEnabled;
    @SerializedName("ib")
    @FieldAlias(name = "ib")
    private boolean ibEnabled;
    @SerializedName("ie")
    @FieldAlias(name = "ie")
    int ieValue;
    @SerializedName("if")
    @FieldAlias(name = "if")
    private int ifValue;
    @SerializedName("ih")
    @FieldAlias(name = "ih")
    private int ihValue;
    @SerializedName("ij")
    @FieldAlias(name = "ij")
    private int ijValue;
    @SerializedName("il")
    @FieldAlias(name = "il")
    private int ilValue;
    @SerializedName("in")
    @FieldAlias(name = "in")
    private int inValue;
    @SerializedName("ip")
    @FieldAlias(name = "ip")
    private int ipValue;
    @SerializedName("js")
    @FieldAlias(name = "js")
    private double heightValue;
    @SerializedName("ox")
    @FieldAlias(name = "ox")
    private boolean overlayEnabled;
    @SerializedName("aad")
    @FieldAlias(name = "aad")
    private boolean aadEnabled;
    @SerializedName("sg")
    @FieldAlias(name = "sg")
    private int wakeMinuteOfDay;
    @SerializedName("sh")
    @FieldAlias(name = "sh")
    private int bedtimeMinute;
    @SerializedName("fu")
    @FieldAlias(name = "fu")
    private boolean fuEnabled;
    @SerializedName("lr")
    @FieldAlias(name = "lr")
    private int lrValue;
    @SerializedName("sw")
    @FieldAlias(name = "sw")
    private String signature;
    @SerializedName("mw")
    @FieldAlias(name = "mw")
    private int mwValue;
    @SerializedName("tk")
    @FieldAlias(name = "tk")
    private boolean tkEnabled;
    @SerializedName("fs")
    @FieldAlias(name = "fs")
    private int fsValue;
    @SerializedName("ef")
    @FieldAlias(name = "ef")
    private int efValue;
    @SerializedName("kx")
    @FieldAlias(name = "kx")
    private boolean kxEnabled;
    @SerializedName("rl")
    @FieldAlias(name = "rl")
    private int rlValue;
    @SerializedName("nk")
    @FieldAlias(name = "nk")
    private VibrationPattern nkPattern;
    @SerializedName("vc")
    @FieldAlias(name = "vc")
    private int[] vcValues;
    @SerializedName("ft")
    @FieldAlias(name = "ft")
    private boolean ftEnabled;
    @SerializedName("mB")
    int deviceType;
    @SerializedName("dr")
    @FieldAlias(name = "dr")
    private boolean drEnabled;
    @SerializedName("ds")
    @FieldAlias(name = "ds")
    private boolean dsEnabled;
    @SerializedName("jj")
    @FieldAlias(name = "jj")
    private String deviceNameRaw;
    @SerializedName("jk")
    @FieldAlias(name = "jk")
    private String jkValue;
    @SerializedName("di")
    @FieldAlias(name = "di")
    private boolean diagnosticsOn;
    @SerializedName("ua")
    @FieldAlias(name = "ua")
    private int uaValue;
    @SerializedName("vy")
    @FieldAlias(name = "vy")
    private boolean vyEnabled;
    @SerializedName("wt")
    @FieldAlias(name = "wt")
    private boolean wtEnabled;

    public void setWifiEnabled(boolean z) {
        this.wifiEnabled = z;
    }

    public void setJkValue(String str) {
        this.jkValue = str;
    }

    public void setBedtimeMinute(int i) {
        this.bedtimeMinute = i;
    }

    public void setMwValue(int i) {
        this.mwValue = i;
    }

    public void setOverlayEnabled(boolean z) {
        this.overlayEnabled = z;
    }

    public void setLastSyncAt(Calendar calendar) {
        this.lastSyncAt = calendar;
    }

    /**
     * The bounds are stored as given, without checking that from is not above to.
     */
    public void setRange(int i, int i2) {
        this.rangeFrom = i;
        this.rangeTo = i2;
    }

    public void setDurationValue(int i) {
        this.durationValue = i;
    }

    // Maximum heart rate from age (defaults to 30), then zone limits at 90/80/70/60/50 percent.
    public void computeHeartZones(boolean z) {
        int age = getAge(false);
        // A zero age from getAge(false) counts as unknown, so the zones are still computed from a
        // plausible value instead of 205.8.
        if (age == 0) {
            age = 30;
        }
        // With the default age of 30 this is round(205.8 - 20.55) = round(185.25) = 185. The
        // limits below are then 167, 148, 130, 111 and 93, because Math.round rounds halves up
        // (166.5 → 167, 129.5 → 130, 92.5 → 93).
        int round = (int) Math.round(205.8d - (((double) age) * 0.685d));
        // ieValue and ifValue both hold the maximum. The lower limits are taken from ieValue, so
        // every limit derives from one rounded maximum.
        this.ieValue = round;
        this.ifValue = round;
        this.ihValue = (int) Math.round(((double) round) * 0.9d);
        this.ijValue = (int) Math.round(((double) this.ieValue) * 0.8d);
        this.ilValue = (int) Math.round(((double) this.ieValue) * 0.7d);
        this.inValue = (int) Math.round(((double) this.ieValue) * 0.6d);
        this.ipValue = (int) Math.round(((double) this.ieValue) * 0.5d);
    }

    public int[] getVcValues() {
        return this.vcValues;
    }

    public VibrationPattern getHeartZones() {
        if (this.heartZones == null) {
            this.heartZones = new VibrationPattern();
        }
        return this.heartZones;
    }

    /**
     * Zero doubles as "unset" here and in the similar getters below. An explicit 0 can never be
     * kept, because the first read replaces it with the default and writes it into the object.
     */
    public int getUaValue() {
        if (this.uaValue == 0) {
            this.uaValue = 500;
        }
        return this.uaValue;
    }

    public int getFrameRate() {
        return this.frameRate;
    }

    public AlarmRecord getAlarmRecord() {
        if (this.alarmRecord == null) {
            this.alarmRecord = new AlarmRecord(17);
        }
        return this.alarmRecord;
    }

    public int getUnitType() {
        return this.unitType;
    }

    public boolean isWtEnabled() {
        return this.wtEnabled;
    }

    public boolean isAadEnabled() {
        return this.aadEnabled;
    }

    public boolean isIbEnabled() {
        return this.ibEnabled;
    }

    public boolean isMuted() {
        return this.isMuted;
    }

    public boolean isFuEnabled() {
        return this.fuEnabled;
    }

    public boolean isSignatureEmpty() {
        return TextUtils.isEmpty(this.signature);
    }

    public void setDiagnosticsOn(boolean z) {
        this.diagnosticsOn = z;
    }

    public void setHidden(boolean z) {
        this.isHidden = z;
    }

    public void setWgEnabled(boolean z) {
        this.wgEnabled = z;
    }

    public void setIgnoreUnits(boolean z) {
        this.ignoreUnits = z;
    }

    public void setWakeMinuteOfDay(int i) {
        this.wakeMinuteOfDay = i;
    }

    /**
     * A null name is ignored. An empty name is stored only when z is true. The stored alias is
     * always lower case.
     */
    public void setName(String str, boolean z) {
        if (str != null && (z || !str.isEmpty())) {
            this.deviceAlias = str.toLowerCase();
            // The active profile is only touched for a non-empty name. The case-insensitive
            // compare avoids rewriting and refreshing the profile when only the letter case
            // differs; otherwise the profile gets the lower-cased alias.
            if (!TextUtils.isEmpty(str)) {
                ProfileStore profileStore = ProfileStore.INSTANCE;
                Profile activeProfile = profileStore.getActiveProfile();
                if (!str.equalsIgnoreCase(activeProfile.email)) {
                    activeProfile.email = this.deviceAlias;
                    profileStore.refreshProfile(activeProfile);
                }
            }
        }
    }

    public void setPaValue(int i) {
        this.paValue = i;
    }

    public void setDndEnabled(boolean z) {
        this.dndEnabled = z;
    }

    public void setRangeHigh(int i) {
        this.rangeTo = i;
    }

    public void setKxEnabled(boolean z) {
        this.kxEnabled = z;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getDeviceNameRaw() {
        return this.deviceNameRaw;
    }

    public int getRuValue() {
        return this.ruValue;
    }

    public int getFsValue() {
        return this.fsValue;
    }

    public int getB9Value() {
        return this.b9Value;
    }

    public double getRangeMaxValue() {
        return this.rangeMaxValue;
    }

    public boolean isR4Flag() {
        return this.r4Flag;
    }

    public boolean isV6Enabled() {
        return this.v6Enabled;
    }

    public boolean isU3Enabled() {
        return this.u3Enabled;
    }

    public boolean isK7Enabled() {
        return this.k7Enabled;
    }

    public boolean isV2Enabled() {
        return this.v2Enabled;
    }

    public boolean isW8Enabled() {
        return this.w8Enabled;
    }

    public void setEndedAt(Calendar calendar) {
        this.endedAt = calendar;
    }

    public void setWtEnabled(boolean z) {
        this.wtEnabled = z;
    }

    public void setG7Enabled(boolean z) {
        this.g7Enabled = z;
    }

    public void setJumpAlertEnabled(boolean z) {
        this.jumpAlertEnabled = z;
    }

    // Minutes of the day: 9:00, 17:00, 12:00 and 14:00.
    public void resetDefaultTimes() {
        this.nightStart = 540;
        this.sleepStart = 1020;
        this.wakeMinuteOfDay = 720;
        this.bedtimeMinute = 840;
    }

    public void setJ5Enabled(boolean z) {
        this.j5Enabled = z;
    }

    public void setE6Flag(boolean z) {
        this.e6Flag = z;
    }

    public void setReminderEnabled(boolean z) {
        this.reminderEnabled = z;
    }

    public void setS1Enabled(boolean z) {
        this.s1Enabled = z;
    }

    public void setO4Enabled(boolean z) {
        this.o4Enabled = z;
    }

    /**
     * Cycle order is 1 → 2 → 32 → 3 → 4 → 1, and 0 is treated like 1. Any other stored value is
     * left unchanged, so the cycle stops there.
     */
    public void cycleMapType() {
        int i = this.mapType;
        if (i == 0 || i == 1) {
            this.mapType = 2;
        } else if (i == 2) {
            this.mapType = 32;
        } else if (i == 32) {
            this.mapType = 3;
        } else if (i == 3) {
            this.mapType = 4;
        } else if (i == 4) {
            this.mapType = 1;
        }
    }

    public byte getMode() {
        if (this.mode == 0) {
            this.mode = 1;
        }
        return this.mode;
    }

    public String getJkValue() {
        return this.jkValue;
    }

    public long getA6Time() {
        return this.a6Time;
    }

    public int getRlValue() {
        return this.rlValue;
    }

    public int getIntervalMinutes() {
        if (this.intervalMinutes == 0) {
            this.intervalMinutes = 60;
        }
        return this.intervalMinutes;
    }

    public double getRangeMinValue() {
        return this.rangeMinValue;
    }

    public boolean isT4Flag() {
        return this.t4Flag;
    }

    public boolean isS6Flag() {
        return this.s6Flag;
    }

    public boolean isNotifiedEnabled() {
        return this.notified;
    }

    public boolean isK5Enabled() {
        return this.k5Enabled;
    }

    public boolean isR7Enabled() {
        return this.r7Enabled;
    }

    public boolean isD8Enabled() {
        return this.d8Enabled;
    }

    public void setResumedAt(Calendar calendar) {
        this.resumedAt = calendar;
    }

    public void setR4Flag(boolean z) {
        this.r4Flag = z;
    }

    public void setH7Enabled(boolean h7) {
        this.h7Enabled = h7;
    }

    public void setA3Value(int i) {
        this.a3Value = i;
    }

    public void setSleepStart(int g8) {
        this.sleepStart = g8;
    }

    public void setV5Enabled(boolean v5) {
        this.v5Enabled = v5;
    }

    public void setX9Enabled(boolean z) {
        this.x9Enabled = z;
    }

    public void setN6Alarm(AlarmRecord n6) {
        this.n6Alarm = n6;
    }

    public void setR5Text(String s) {
        this.r5Text = s;
    }

    public void setQ4Enabled(boolean q4) {
        this.q4Enabled = q4;
    }

    // Deep copy through a JSON round trip.
    public UserPreferences copy() {
        // Only fields Gson serialises survive. The copy comes from fresh deserialisation, so
        // lazily created defaults appear in it only if they were already set on this object.
        String s = getGson().toJson(this);
        return (UserPreferences) getGson().fromJson(s, UserPreferences.class);
    }

    public byte getSecondaryMode() {
        return this.secondaryMode;
    }

    public long getL3Time() {
        return this.l3Time;
    }

    public int getA7Value() {
        return this.a7Value;
    }

    /**
     * Unlike the other defaulting getters, this returns 8000 for zero without storing it, so the
     * field stays 0 and still serialises as unset.
     */
    public int getLimitValue() {
        int i = this.limitValue;
        return i == 0 ? 8000 : i;
    }

    public int getWeight() {
        return this.weight;
    }

    public boolean isU4Enabled() {
        return this.u4Enabled;
    }

    public boolean isX7Enabled() {
        return this.x7Enabled;
    }

    public boolean isV1Enabled() {
        return this.v1Enabled;
    }

    public boolean isO5Enabled() {
        return this.o5Enabled;
    }

    public boolean isT7Enabled() {
        return this.t7Enabled;
    }

    public boolean isS3Enabled() {
        return this.s3Enabled;
    }

    public void setStartedAt(Calendar calendar) {
        this.startedAt = calendar;
    }

    public void setT4Flag(boolean z) {
        this.t4Flag = z;
    }

    public void setF8Flag(boolean z) {
        this.f8Flag = z;
    }

    public void setColumnCount(int z3) {
        this.columnCount = z3;
    }

    public void setNightStart(int f8) {
        this.nightStart = f8;
    }

    public void setW5Name(String w5) {
        this.w5Name = w5;
    }

    public void setI2Enabled(boolean i2) {
        this.i2Enabled = i2;
    }

    public void setO6Alarm(AlarmRecord o6) {
        this.o6Alarm = o6;
    }

    public void setS5Enabled(boolean z) {
        this.s5Enabled = z;
    }

    public void setT4Enabled(boolean t4) {
        this.t4Enabled = t4;
    }

    public int getA3Value() {
        return this.a3Value;
    }

    public long getK3Time() {
        return this.k3Time;
    }

    public HashMap getItemsByName() {
        if (this.itemsByName == null) {
            this.itemsByName = new HashMap<>();
        }
        return this.itemsByName;
    }

    public int getPollIntervalMs() {
        if (this.pollIntervalMs == 0) {
            this.pollIntervalMs = 1000;
        }
        return this.pollIntervalMs;
    }

    /**
     * If getDeviceModelCode() itself returns 0, nothing is cached and it is called again on every
     * read.
     */
    public int getCachedY3() {
        if (this.cachedY3 == 0) {
            this.cachedY3 = getDeviceModelCode();
        }
        return this.cachedY3;
    }

    public boolean isE4Enabled() {
        return this.e4Enabled;
    }

    public boolean isZ7Enabled() {
        return this.z7Enabled;
    }

    public boolean isD1Enabled() {
        return this.d1Enabled;
    }

    public boolean isE7Enabled() {
        return this.e7Enabled;
    }

    public boolean isT1Enabled() {
        return this.t1Enabled;
    }

    public boolean isN3Enabled() {
        return this.n3Enabled;
    }

    public void setPinnedAt(Calendar calendar) {
        this.pinnedAt = calendar;
    }

    public void setU4Enabled(boolean z) {
        this.u4Enabled = z;
    }

    public void setC1Enabled(boolean c1) {
        this.c1Enabled = c1;
    }

    public void setO3Enabled(boolean o3) {
        this.o3Enabled = o3;
    }

    public void setL3Enabled(boolean z) {
        this.l3Enabled = z;
    }

    public void setU7Value(Context context, int i) {
        this.u7Value = i;
    }

    public void setH2Text(String h2) {
        this.h2Text = h2;
    }

    public void setP6Alarm(AlarmRecord p6) {
        this.p6Alarm = p6;
    }

    public void setQ5List(ArrayList list) {
        this.q5List = list;
    }

    public void setP4Enabled(boolean p4) {
        this.p4Enabled = p4;
    }

    public void removeEntry(NameEntry entry) {
        getEntries().remove(entry);
    }

    public int getBirthYear() {
        if (this.birthYear == 0) {
            // Unset birth year defaults to 1990 and is written back into the object.
            this.birthYear = 1990;
        }
        return this.birthYear;
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    public int getD2Value() {
        return this.d2Value;
    }

    /**
     * The notify type is forced on every call. A value loaded from stored data or set elsewhere is
     * overwritten before the caller sees it.
     */
    public VibrationPattern getAppNotifyPattern() {
        if (this.appNotifyPattern == null) {
            this.appNotifyPattern = new VibrationPattern();
        }
        this.appNotifyPattern.setNotifyType(NotifyType.APP_NOTIFY.getCode());
        return this.appNotifyPattern;
    }

    /**
     * Same rule as getAppNotifyPattern: every read resets the notify type to the sport-goal code.
     */
    public VibrationPattern getSportGoalPattern() {
        if (this.sportGoalPattern == null) {
            this.sportGoalPattern = new VibrationPattern();
        }
        this.sportGoalPattern.setNotifyType(NotifyType.SPORT_REACH_GOAL.getCode());
        return this.sportGoalPattern;
    }

    /**
     * massUnit 1 selects pounds; every other value uses the first entry of the unit array. Any
     * failure, including a missing resource or an empty array, falls back to the literal "Kg".
     */
    public String getMassUnitLabel(Context context) {
        try {
            if (this.massUnit == 1) {
                return context.getString(com.mc.xiaomi1.R.string.mass_unit_lbs);
            }
            return context.getResources().getStringArray(com.mc.xiaomi1.R.array.mass_unit_array)[0];
        } catch (Exception e) {
            return "Kg";
        }
    }

    public boolean isD4Enabled() {
        return this.d4Enabled;
    }

    public boolean isF6Enabled() {
        return this.f6Enabled;
    }

    public boolean isO1Enabled() {
        return this.o1Enabled;
    }

    public boolean isA8Enabled() {
        return this.a8Enabled;
    }

    public boolean isK6Enabled() {
        return this.k6Enabled;
    }

    public boolean isZ3Enabled() {
        return this.z3Enabled;
    }

    public void setE0Enabled(boolean z) {
        this.e0Enabled = z;
    }

    public void setE4Enabled(boolean z) {
        this.e4Enabled = z;
    }

    public void setV1Flag(boolean z) {
        this.v1Flag = z;
    }

    public void setM3Value(int m3) {
        this.m3Value = m3;
    }

    public void setU0Enabled(boolean u0) {
        this.u0Enabled = u0;
    }

    public void setM5Value(int m5) {
        this.m5Value = m5;
    }

    public void setG2Text(String g2) {
        this.g2Text = g2;
    }

    public void setQ6Alarm(AlarmRecord q6) {
        this.q6Alarm = q6;
    }

    /**
     * Values above 2 are stored as 0. Negative bytes pass through unchanged, so the accepted range
     * is everything up to 2.
     */
    public void setF1Value(byte b) {
        this.f1Value = b > 2 ? (byte) 0 : b;
    }

    public void setR4Enabled(boolean r4) {
        this.r4Enabled = r4;
    }

    public int getC4Value() {
        return this.c4Value;
    }

    public int getM3Value() {
        return this.m3Value;
    }

    public int getO3Value() {
        return this.o3Value;
    }

    public CustomNotification getNotifyFriendConfig(Context context) {
        if (this.notifyFriend == null) {
            // Created once from the localised short label. A later locale change does not rename
            // an instance that already exists.
            this.notifyFriend = CustomNotification.ofPackage(context.getString(com.mc.xiaomi1.R.string.notify_friend_short));
        }
        return this.notifyFriend;
    }

    public int getH2Value() {
        return this.h2Value;
    }

    public int getO0Count() {
        return this.o0Count;
    }

    /**
     * An empty settings list counts as enabled regardless of the flag.
     */
    public boolean isY4EnabledOrEmpty() {
        return this.y4Enabled || getSettingsList().isEmpty();
    }

    public boolean isAaEnabled() {
        return this.aaEnabled;
    }

    public boolean isW7Enabled() {
        return this.w7Enabled;
    }

    public boolean isP7Enabled() {
        return this.p7Enabled;
    }

    public boolean isE6Enabled() {
        return this.e6Enabled;
    }

    public boolean isI3Enabled() {
        return this.i3Enabled;
    }

    public void setK2Enabled(boolean k2) {
        this.k2Enabled = k2;
    }

    public void setG4Value(int i) {
        this.g4Value = i;
    }

    public void setF6Enabled(boolean z) {
        this.f6Enabled = z;
    }

    public void setQ3Enabled(boolean q3) {
        this.q3Enabled = q3;
    }

    public void setV0Enabled(boolean v0) {
        this.v0Enabled = v0;
    }

    public void setL5Value(int l5) {
        this.l5Value = l5;
    }

    public void setY4List(ArrayList list) {
        this.y4List = list;
    }

    public void setR6Alarm(AlarmRecord r6) {
        this.r6Alarm = r6;
    }

    public void setC8Text(String s) {
        this.c8Text = s;
    }

    public void setHaValue(int ha) {
        this.haValue = ha;
    }

    public void reset() {
        this.cachedEntries.clear();
        this.workoutSettings = new WorkoutSettings();
    }

    public int getLrValue() {
        if (this.lrValue == 0) {
            this.lrValue = 1;
        }
        return this.lrValue;
    }

    public int getC2Value() {
        return this.c2Value;
    }

    public int getX8Value() {
        return this.x8Value;
    }

    public int getRetryCount() {
        if (this.retryCount == 0) {
            this.retryCount = 10;
        }
        return this.retryCount;
    }

    public int getQ0Value() {
        return this.q0Value;
    }

    public boolean isListed(String s) {
        return getListedItems().contains(s);
    }

    public boolean isQ6Enabled() {
        return this.q6Enabled;
    }

    public boolean isN9Enabled() {
        return this.n9Enabled;
    }

    public boolean isJ7Enabled() {
        return this.j7Enabled;
    }

    public boolean isG6Enabled() {
        return this.g6Enabled;
    }

    public boolean isRangeCheckEnabled() {
        return this.rangeCheckEnabled;
    }

    public void setPaText(String pa) {
        this.paText = pa;
    }

    public void setD4Enabled(boolean z) {
        this.d4Enabled = z;
    }

    public void setAaEnabled(boolean aa) {
        this.aaEnabled = aa;
    }

    public void setP3Enabled(boolean p3) {
        this.p3Enabled = p3;
    }

    public void setS0Enabled(boolean s0) {
        this.s0Enabled = s0;
    }

    public void setP3Value(int i) {
        this.p3Value = i;
    }

    public void setW4Flag(boolean z) {
        this.w4Flag = z;
    }

    public void setS6Alarm(AlarmRecord s6) {
        this.s6Alarm = s6;
    }

    public void setL8Text(String l8) {
        this.l8Text = l8;
        // The change time is stored in whole seconds since the epoch, not milliseconds.
        this.m8Time = new Date().getTime() / 1000L;
    }

    public void setK4Enabled(boolean k4) {
        this.k4Enabled = k4;
    }

    public String getO4Text() {
        return this.o4Text;
    }

    /**
     * Zero means unset and is written back as 1. After the first read, the stored field is never 0
     * because of this getter.
     */
    public int getMapType() {
        int i = this.mapType;
        if (i == 0 || i == 1) {
            this.mapType = 1;
        }
        return this.mapType;
    }

    public int getV8Value() {
        if (this.v8Value == 0) {
            this.v8Value = 500;
        }
        return this.v8Value;
    }

    public int getD9Value() {
        return this.d9Value;
    }

    public int getDurationValue() {
        return this.durationValue;
    }

    public boolean isL0Enabled() {
        return this.l0Enabled;
    }

    public boolean isY9Enabled() {
        return this.y9Enabled;
    }

    public boolean isE8Enabled() {
        return this.e8Enabled;
    }

    public boolean isI7Enabled() {
        return this.i7Enabled;
    }

    public boolean isI6Enabled() {
        return this.i6Enabled;
    }

    /**
     * Both bounds are inclusive. The result is always false while the check is disabled, whatever
     * the bounds.
     */
    public boolean isRangeMatch(double d) {
        return this.rangeCheckEnabled && this.rangeMinValue <= d && this.rangeMaxValue >= d;
    }

    public void setQaText(String qa) {
        this.qaText = qa;
    }

    public void setF4Value(int i) {
        this.f4Value = i;
    }

    public void setY9Enabled(boolean z) {
        this.y9Enabled = z;
    }

    public void setR3Value(int r3) {
        this.r3Value = r3;
    }

    public void setT0Enabled(boolean t0) {
        this.t0Enabled = t0;
    }

    public void setO0Value(int o0) {
        this.o0Value = o0;
    }

    public void setX4Enabled(boolean z) {
        this.x4Enabled = z;
    }

    public void setT6Alarm(AlarmRecord t6) {
        this.t6Alarm = t6;
    }

    public void setM8Time(long m8) {
        this.m8Time = m8;
    }

    public void setI4Enabled(boolean i4) {
        this.i4Enabled = i4;
    }

    /**
     * Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so the default is 19:00:00
     * on the day it is first requested. Milliseconds keep the creation time's value.
     */
    public Calendar getEveningTime() {
        if (this.endedAt == null) {
            this.endedAt = new GregorianCalendar();
            this.endedAt.set(11, 19);
            this.endedAt.set(12, 0);
            this.endedAt.set(13, 0);
        }
        return this.endedAt;
    }

    public int getSlotCount() {
        if (this.slotCount == 0) {
            this.slotCount = 2;
        }
        return this.slotCount;
    }

    public int getR3Value() {
        return this.r3Value;
    }

    /**
     * Type 32 has its own label in getMapTypeLabel but maps to base type 0 here. Callers that need
     * the underlying map type get 0 instead of 32.
     */
    public int getBaseMapType() {
        int i = getMapType();
        return i == 32 ? 0 : i;
    }

    public CustomNotification getBatteryHighAlert(Context context) {
        if (this.batteryHighAlert == null) {
            this.batteryHighAlert = new CustomNotification(context.getString(com.mc.xiaomi1.R.string.tool_phone_battery_high_title));
        }
        // Extra data is a comma-separated list of battery percentages, here 100, 95 and 90. It is
        // refilled whenever it is empty, so clearing it restores the defaults instead of disabling
        // them.
        if (TextUtils.isEmpty(this.batteryHighAlert.getExtraData())) {
            this.batteryHighAlert.setExtraData("100,95,90");
        }
        return this.batteryHighAlert;
    }

    public String getSnapshotText() {
        if (this.snapshotText == null) {
            this.snapshotText = "";
        }
        return this.snapshotText;
    }

    public int getHaValue() {
        return this.haValue;
    }

    public boolean isW4Enabled() {
        return this.w4Enabled;
    }

    public boolean isT6Enabled() {
        return this.t6Enabled;
    }

    /**
     * The window counts as unset when either end is 0. A start at exactly midnight (minute 0)
     * therefore looks unset.
     */
    public boolean isNightWindowUnset() {
        return this.nightStart == 0 || this.sleepStart == 0;
    }

    public boolean isZ7Flag() {
        return this.z7Flag;
    }

    public boolean isF6Flag() {
        return this.f6Flag;
    }

    public boolean isX1Enabled() {
        return this.x1Enabled;
    }

    public void setC6Enabled(boolean z) {
        this.c6Enabled = z;
    }

    public void setY4Enabled(boolean y4) {
        this.y4Enabled = y4;
    }

    public void setBaEnabled(boolean ba) {
        this.baEnabled = ba;
    }

    public void setHtEnabled(boolean z) {
        this.htEnabled = z;
    }

    public void setL0Flag(boolean z) {
        this.l0Flag = z;
    }

    public void setG3Enabled(boolean z) {
        this.g3Enabled = z;
    }

    public void setV4Value(int i) {
        this.v4Value = i;
    }

    public void setU6Alarm(AlarmRecord u6) {
        this.u6Alarm = u6;
    }

    /**
     * Toggling the flag also zeroes both timestamps, so any interval tracked by them restarts.
     */
    public void setJ8Enabled(boolean j8) {
        this.j8Enabled = j8;
        this.o8Time = 0L;
        this.v8Time = 0L;
    }

    public void setJ4Enabled(boolean j4) {
        this.j4Enabled = j4;
    }

    /**
     * Same lazy default as getEveningTime, but at 20:00:00.
     */
    public Calendar getResumedAt() {
        if (this.resumedAt == null) {
            this.resumedAt = new GregorianCalendar();
            this.resumedAt.set(11, 20);
            this.resumedAt.set(12, 0);
            this.resumedAt.set(13, 0);
        }
        return this.resumedAt;
    }

    public NotifyApp getDefaultApps() {
        if (this.notifyApp == null) {
            this.notifyApp = new NotifyApp();
            // A freshly created default entry starts enabled with label id 44. An existing entry
            // is returned as is.
            this.notifyApp.setLabelId(44);
            this.notifyApp.setEnabled(true);
        }
        return this.notifyApp;
    }

    public int getI2Value() {
        return this.i2Value;
    }

    /**
     * Reads the field directly rather than through getMapType. Both 0 and unrecognised values fall
     * through to the normal label.
     */
    public String getMapTypeLabel(Context context) {
        int i = this.mapType;
        if (i == 2) {
            return context.getString(com.mc.xiaomi1.R.string.map_type_satellite);
        }
        if (i == 3) {
            return context.getString(com.mc.xiaomi1.R.string.map_type_terrain);
        }
        if (i == 4) {
            return context.getString(com.mc.xiaomi1.R.string.map_type_hybrid);
        }
        return i == 32 ? context.getString(com.mc.xiaomi1.R.string.fit_biking) : context.getString(com.mc.xiaomi1.R.string.map_type_normal);
    }

    public CustomNotification getBatteryLowAlert(Context context) {
        if (this.batteryLowAlert == null) {
            this.batteryLowAlert = new CustomNotification(context.getString(com.mc.xiaomi1.R.string.tool_phone_battery_low_title));
        }
        // Low-battery thresholds default to 15, 12, 9 and 6 percent and are restored whenever the
        // extra data is empty.
        if (TextUtils.isEmpty(this.batteryLowAlert.getExtraData())) {
            this.batteryLowAlert.setExtraData("15,12,9,6");
        }
        return this.batteryLowAlert;
    }

    public ArrayList getExtraNames() {
        if (this.extraNames == null) {
            this.extraNames = new ArrayList<>();
        }
        return this.extraNames;
    }

    public int getN4Value() {
        return this.n4Value;
    }
}
