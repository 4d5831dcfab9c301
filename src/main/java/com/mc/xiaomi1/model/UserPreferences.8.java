package com.mc.xiaomi1.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.bluetooth.devices.BandDevice;
import com.xiaomi.bluetooth.devices.DeviceInfo;
import com.xiaomi.helper.ReminderHelper;
import com.mc.xiaomi1.modelX.Weight;

import app.config2.AppConfig;
import app.model.NotifyType;
import serialization.FieldAlias;
import app.analytics.SharedPrefs;
import app.plugin.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UserPreferences implements NumericSettings, StatsProvider, Parcelable, Serializable {
    @SerializedName("ap")
    @FieldAlias(name = "ap")
    HashMap<String, NotificationRule> appSettings = new HashMap<>();
    @SerializedName("on")
    @FieldAlias(name = "on")
    private AlarmRecord alarmRecord;
    @SerializedName("cu")
    @FieldAlias(name = "cu")
    private boolean cuEnabled;
    @SerializedName("eb")
    @FieldAlias(name = "eb")
    private int ebValue;
    @SerializedName("fr")
    @FieldAlias(name = "fr")
    private int frameRate;
    @SerializedName("gz")
    @FieldAlias(name = "gz")
    private boolean gzEnabled;
    @SerializedName("gm")
    @FieldAlias(name = "gm")
    private int gmValue;
    @SerializedName("wc")
    @FieldAlias(name = "wc")
    private boolean wcEnabled;
    @SerializedName("qn")
    @FieldAlias(name = "qn")
    private boolean qnFlag;
    @SerializedName("qm")
    @FieldAlias(name = "qm")
    private boolean heartRateMonitor;
    @SerializedName("kz")
    @FieldAlias(name = "kz")
    private int kzValue;
    @SerializedName("bl")
    @FieldAlias(name = "bl")
    boolean blEnabled;
    @SerializedName("br")
    @FieldAlias(name = "br")
    int weight;
    @SerializedName("jw")
    @FieldAlias(name = "jw")
    private long lastWeightTime;
    @SerializedName("bt")
    @FieldAlias(name = "bt")
    int unitType;
    @SerializedName("bz")
    @FieldAlias(name = "bz")
    private int bzValue;
    @SerializedName("ce")
    @FieldAlias(name = "ce")
    private int ceValue;
    @SerializedName("ct")
    @FieldAlias(name = "ct")
    private int ctValue;
    @SerializedName("cy")
    @FieldAlias(name = "cy")
    private boolean cyEnabled;
    @SerializedName("gw")
    @FieldAlias(name = "gw")
    private boolean gwEnabled;
    @SerializedName("gx")
    @FieldAlias(name = "gx")
    private boolean gxEnabled;
    @SerializedName("ih")
    @FieldAlias(name = "ih")
    private int ihValue;
    @SerializedName("ir")
    @FieldAlias(name = "ir")
    private long irTime;
    @SerializedName("js")
    @FieldAlias(name = "js")
    private double heightValue;
    @SerializedName("ka")
    @FieldAlias(name = "ka")
    private double calorieFactor;
    @SerializedName("kb")
    @FieldAlias(name = "kb")
    private double kbValue;
    @SerializedName("jy")
    @FieldAlias(name = "jy")
    private boolean jyEnabled;
    @SerializedName("jz")
    @FieldAlias(name = "jz")
    private boolean jzEnabled;
    @SerializedName("mn")
    @FieldAlias(name = "mn")
    private int mnValue;
    @SerializedName("mq")
    @FieldAlias(name = "mq")
    private String firmwareVersion;
    @SerializedName("od")
    @FieldAlias(name = "od")
    private boolean odEnabled;
    @SerializedName("em")
    @FieldAlias(name = "em")
    private boolean emailEnabled;
    @SerializedName("eu")
    @FieldAlias(name = "eu")
    private boolean euEnabled;
    @SerializedName("aao")
    @FieldAlias(name = "aao")
    private byte aaoValue;
    @SerializedName("iv")
    @FieldAlias(name = "iv")
    private boolean ivEnabled;
    @SerializedName("aaq")
    @FieldAlias(name = "aaq")
    private long aaqTime;
    @SerializedName("mw")
    @FieldAlias(name = "mw")
    private int mwValue;
    @SerializedName("ng")
    @FieldAlias(name = "ng")
    private int unitIndex;
    @SerializedName("ig")
    @FieldAlias(name = "ig")
    private int igValue;
    @SerializedName("cz")
    @FieldAlias(name = "cz")
    private boolean czEnabled;
    @SerializedName("oj")
    @FieldAlias(name = "oj")
    private boolean ojEnabled;
    @SerializedName("kt")
    @FieldAlias(name = "kt")
    private boolean ktEnabled;
    @SerializedName("nn")
    @FieldAlias(name = "nn")
    private VibrationPattern eventRemind;
    @SerializedName("mB")
    int deviceType;
    @SerializedName("hj")
    @FieldAlias(name = "hj")
    private boolean hjEnabled;
    @SerializedName("pd")
    @FieldAlias(name = "pd")
    private boolean pdEnabled;
    @SerializedName("dx")
    @FieldAlias(name = "dx")
    private int dxValue;
    @SerializedName("ev")
    @FieldAlias(name = "ev")
    private boolean evEnabled;
    @SerializedName("um")
    @FieldAlias(name = "um")
    private String umText;
    @SerializedName("fl")
    @FieldAlias(name = "fl")
    private boolean flEnabled;
    @SerializedName("tz")
    @FieldAlias(name = "tz")
    private boolean tzEnabled;
    @SerializedName("nd")
    @FieldAlias(name = "nd")
    private int ndValue;
    @SerializedName("vn")
    @FieldAlias(name = "vn")
    private boolean vnEnabled;
    @SerializedName("vo")
    @FieldAlias(name = "vo")
    private int voValue;
    @SerializedName("vp")
    @FieldAlias(name = "vp")
    private int vpValue;
    @SerializedName("xc")
    String xcName;

    public void setEmailEnabled(boolean o) {

        this.emailEnabled = o;
    }

    public void setHjEnabled(boolean loaded) {

        this.hjEnabled = loaded;
    }

    public void setIgValue(int value) {

        this.igValue = value;
    }

    public void setIrTime(long loadingState) {

        irTime = loadingState;
    }

    public void setDxValue(int integers2) {

        dxValue = integers2;
    }

    public void setOjEnabled(boolean ojEnabled) {

        this.ojEnabled = ojEnabled;
    }

    public void setVnEnabled(boolean vnSwitchState) {

        this.vnEnabled = vnSwitchState;
    }

    public void setCeValue(int cd3) {

        this.ceValue = cd3;
    }

    public void updateWeight(Context context, Weight weightData) {

        // Only strictly newer readings are applied; a reading with the same or an older timestamp
        // is ignored and sends no broadcast, so replaying history cannot roll back the stored
        // weight.
        if (lastWeightTime < weightData.getTimestamp()) {
            // The reading is rounded to whole units before any conversion, so with unitType 1 a
            // reading of 70.4 becomes 70 and then round(70 * 2.20462) = 154, not round(155.2) =
            // 155.
            int newWeight = (int) Math.round(weightData.getWeight());
            if (unitType == 1) {
                // kg to lb
                weight = (int) Math.round(newWeight * 2.20462);
            } else {
                weight = newWeight;
            }
            // The timestamp is stored only after the weight is set, so the guard above stays in
            // line with the value it protects.
            lastWeightTime = weightData.getTimestamp();
            Intent intent = AppUtils.createIntent("9cc394ee-ccb5-46ce-bc08-11553ad57576");
            // The extra carries the unrounded reading as it came in, not the converted whole
            // number stored in weight.
            intent.putExtra("value", weightData.getWeight());
            AppUtils.sendIntent(context, intent);
        }
    }

    @Override
    public int getIhValue() {

        return ihValue;
    }

    public NotificationRule getRule(String str) {

        return appSettings.get(str);
    }

    /**
     * Zero or a negative stored value counts as unset and is replaced with 400 for good, so the
     * getter also writes to the field.
     */
    public int getVpValueOrDefault() {

        if (vpValue <= 0) vpValue = 400;
        return vpValue;
    }

    public int getBzValue() {

        return bzValue;
    }

    public int getMwValue() {

        return mwValue;
    }

    /**
     * The notify type is written on every call, not only on creation, so a pattern loaded from
     * storage always reports EVENT_REMIND.
     */
    public VibrationPattern getEventRemind() {

        if (eventRemind == null) eventRemind = new VibrationPattern();
        eventRemind.setNotifyType(NotifyType.EVENT_REMIND.getCode());
        return eventRemind;
    }

    public byte getAaoValue() {

        return aaoValue;
    }

    public boolean isHeightValid() {

        // Holds only when the jz flag is set and both factors are strictly positive; zero, which
        // is what unset doubles load as, fails the check.
        return jzEnabled && calorieFactor > 0 && kbValue > 0;
    }

    public boolean isQmEnabled() {
        return heartRateMonitor;
    }

    public boolean isWcEnabled() {
        return wcEnabled;
    }

    public boolean isTzEnabled() {
        return tzEnabled;
    }

    public boolean isPdEnabled() {
        return pdEnabled;
    }

    public boolean isFlEnabled() {
        return flEnabled;
    }

    public boolean isWatchS1Pro() {
        return this.deviceType == BandDevice.XIAOMI_WATCH_S1_PRO.getId();
    }

    public void setWValue(int value) {
        this.ebValue = value;
    }

    public void setGzEnabled(boolean gzSwitch) {
        this.gzEnabled = gzSwitch;
    }

    public void setFirmwareVersion(String v) { this.firmwareVersion = v; }

    public void setIhValue(int ifSetBool) {
        this.ihValue = ifSetBool;
    }

    public void setGmValue(int value) {
        this.gmValue = value;
    }

    public void setFrameRate(int fr) {
        this.frameRate = fr;
    }

    public void setOdEnabled(boolean od) {
        this.odEnabled = od;
    }

    public void setD9Value(int value) {
        this.voValue = value;
    }

    public void setS3Enabled(boolean enabled) {
        this.jyEnabled = enabled;
    }

    public boolean isHeightSet(Context txt) {

        double weight = heightValue;
        // heightValue must be positive, and the unit-adjusted weight must be below the
        // context-dependent limit, before this returns true.
        return weight > 0 && getWeightInUnit() < getWeightForUnit(txt);
    }

    @Override
    public boolean isGEnabled() {
        return blEnabled;
    }

    /**
     * Builds a fresh list on every call from the stored app rules plus the optional SMS and
     * generic rules; the stored map itself is not reordered.
     */
    public List getNotificationRules(Context context) {
        List<NotificationRule> result = new ArrayList<>();
        PackageManager pm = context.getPackageManager();

        // App Rules
        for (NotificationRule rule : appSettings.values()) {
            try {
                // Rules for packages that are no longer installed throw NameNotFoundException and
                // are dropped from the list without being removed from appSettings.
                ApplicationInfo appInfo = pm.getApplicationInfo(rule.getPackageName(), PackageManager.GET_META_DATA);
                // The label is refreshed from the package manager every call, so it follows the
                // installed app's current name.
                rule.setLabel(pm.getApplicationLabel(appInfo).toString());
                result.add(rule);
            } catch (PackageManager.NameNotFoundException ex) {

            }
        }
        if (!SharedPrefs.getInstance().getBoolean2(context, "2ce7f641-6071-46d7-9f80-becc7b16470e")) {
            result.add(getSmsRule(context));
        }
        // The sort is case-insensitive by label and covers app rules and the SMS rule only; a rule
        // with a null label would throw here.
        Collections.sort(result, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                if (o == null || o1 == null) return 0;
                if (o instanceof NotificationRule && o1 instanceof NotificationRule) {
                    return ((NotificationRule) o).getLabel().toLowerCase().compareTo(((NotificationRule) o1).getLabel().toLowerCase());
                }
                return 0;

            }
        });

        // General Rules
        if (!SharedPrefs.getInstance().getBoolean2(context, "e8337c54-edb1-4faa-93e5-78c6639323f8")) {
            // The generic rule is added after sorting, so when shown it is always the last entry.
            result.add(getGenericRule(context));
        }


        return result;    }

    public int getKzValue() {

        return kzValue;
    }

    public String getDeviceName() {

        if (TextUtils.isEmpty(deviceModelName))
            return "xiaomiWatch";
        else
            return deviceModelName;
    }

    public int getH5Value() {

        return h5Value;
    }

    /**
     * Returns 3 when there is no device name, 8 when the lowercase name contains "yunmai", and
     * otherwise 3 or 4 depending on whether the name starts with one of the two listed address
     * prefixes. The prefix test is case-insensitive because the name is lowercased first.
     */
    public final int getDeviceModelCode() {

        if (this.deviceName == null) {
            return 3;
        }
        if (this.deviceNameLower == null || this.deviceNameLower.isEmpty() || !this.deviceNameLower.contains("yunmai")) {
            String deviceName = this.deviceName.toLowerCase();
            return (deviceName.startsWith("88:0f:10") || deviceName.startsWith("c8:0f:10")) ? 3 : 4;
        }
        return 8;
    }

    public String getC8Value() {

        return c8Value;
    }

    public boolean isD0Enabled() {

        return diagnosticsOn;
    }

    public boolean autoSync() {

        return autoSyncFlag;
    }

    public boolean isC2Enabled() {

        return hjEnabled;
    }

    public boolean isD9Enabled() {

        return d9Flag;
    }

    public boolean isX9Enabled() {

        return x9Enabled;
    }

    public boolean isFalse() {
        return false;
    }

    public boolean isWatchS2() {
        return this.deviceType == BandDevice.XIAOMI_WATCH_S2.getId();
    }

    public void setQ2Enabled(boolean q2) {
        this.autoPairing = q2;
    }

    public void setV7Enabled(boolean vEnabled) {
        this.v7Enabled = vEnabled;
    }

    public void setD5Device(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setB3Value(int b3) {
        this.b3Value = b3;
    }

    public void setO3Value(int od0) {
        this.o3Value = od0;
    }

    public void setL1Value(int sortMode2) {
        this.l1Value = sortMode2;
    }

    public void setG6Enabled(boolean data) {
        this.g6Enabled = data;
    }

    public void setB3Enabled(boolean enabled) {
        this.b3Enabled = enabled;
    }

    public void setW3Value(int value) {
        this.w3Value = value;
    }

    /**
     * Cycles 0 through 10: after 10 the next call wraps to 0.
     */
    public void incrementN4() {
        n4Count = n4Count + 1;
        if (n4Count > 10) n4Count = 0;
    }

    @Override
    public int getDetail() {
        return i3Value;
    }

    public IncomingCallNotification getE2Settings() {
        if (phoneNotifier == null) {
            phoneNotifier = new IncomingCallNotification();
        }
        return phoneNotifier;
    }

    public int getYValue() {
        return yValue;
    }

    public String getP9Text() {

        return p9Text;
    }

    /**
     * Maps unitIndex 1 to 0, 2 to 1, and 0, 3 or any other value to 2.
     */
    public int getUnitCode() {
        if(unitIndex == 0)return 2;
        if(unitIndex == 1){
            return 0;
        }
        if(unitIndex == 2){
            return 1;
        }
        return 2;
    }

    public int getLaValue() {

        return laValue;
    }

    public String getL8Text() {
        if (l8Text == null) l8Text = "";
        return l8Text;
    }

    public boolean isE0Enabled() {

        return e0Enabled;
    }

    public boolean isB7Enabled() {

        return b7Enabled;
    }

    public boolean isMvEmpty() {

        return TextUtils.isEmpty(secondaryName);
    }

    public boolean isA9Enabled() {

        return a9Enabled;
    }

    public boolean isI2Enabled() {

        return i2Enabled;
    }

    public boolean isF9Enabled() {

        return f9Enabled;
    }

    public boolean isWatchS3() {

        return this.deviceType == BandDevice.XIAOMI_WATCH_S3.getId();
    }

    public void setL9Text(String integers) {
        this.orderTag = integers.trim();
    }

    public void setS7Enabled(boolean loadingState) {
        this.s7Enabled = loadingState;
    }

    public void setFirmwareText(String cacheString) {
        setFirmwareVersionText(cacheString);
    }

    public void setC3Value(int checked) {
        this.c3Value = checked;
    }

    public void setC2Value(int value) {
        this.c2Value = value;
    }

    public void setM1Enabled(boolean enabled) {
        this.m1Enabled = enabled;
    }

    public void setI6Enabled(boolean loadingState) {
        this.i6Enabled = loadingState;
    }

    public void setSNText(String cacheString) {
        this.snText = cacheString;
    }

    /**
     * With unitType 1 the kilograms are converted before rounding, so 70.4 kg gives round(155.2) =
     * 155; this differs from updateWeight, which rounds first.
     */
    public void setWeightKg(double kg) {
        if(unitType == 1) {
            this.weight = (int)Math.round(kg * 2.20462);
        }else{
            this.weight = (int)Math.round(kg);
        }
    }

    /**
     * Cycles 0 through 9, so it has ten states where incrementN4 has eleven.
     */
    public void incrementM4() {
        m4Count += 1;
        if (m4Count > 9) m4Count = 0;
    }

    @Override
    public int getSortValue() {

        return e3Value;
    }

    /**
     * A missing type, or any error while scanning the list, yields a new Trigger for that type
     * that is not added to the list.
     */
    public Trigger findDeviceById(int checked) {
        try {
            for (Trigger trigger : (ArrayList<Trigger>) getR9List()) {
                if (trigger.type == checked) return trigger;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Trigger(checked);
    }

    public int getUnitIndex() {
        return unitIndex;
    }

    public VibrationPattern getPlatformDefault() {
        if (l6Pattern == null) l6Pattern = VibrationPattern.createDefault();
        return l6Pattern;
    }

    /**
     * Lazily stamps the first read with the current time in epoch seconds, not milliseconds, and
     * keeps that value from then on.
     */
    public long getM8Value() {
        if (m8Value == 0)
            m8Value = new Date().getTime() / 1000;
        return m8Value;
    }

    public boolean isK2Enabled() {

        return k2Enabled;
    }

    public boolean isE7Enabled() {

        return e7Enabled;
    }

    public boolean isFirstInGroup(NotificationEntry entry) {

        List<NotificationEntry> entries = sortedByPackage.get(entry.getPackageName());
        // True only when the entry is at index 0 of its package group; an entry with no group or
        // not in the group gives false.
        return entries != null && entries.indexOf(entry) == 0;
    }

    public boolean isLastInGroup(NotificationEntry entry) {

        List<NotificationEntry> entries = sortedByPackage.get(entry.getPackageName());
        // An entry that is not in the group gives indexOf -1 and so is not last, unless the group
        // is empty, where size - 1 is also -1.
        return entries != null && entries.indexOf(entry) == (entries.size() - 1);
    }

    public boolean isW4Enabled() {

        return w4Enabled;
    }

    public boolean isT1Enabled() {
        return t1Enabled;
    }

    public boolean isWatchS4() {
        return this.deviceType == BandDevice.XIAOMI_WATCH_S4.getId();
    }

    public void setG5Values(int[] checked) {
        this.supportedIds = checked;
    }

    public void setQ7Enabled(boolean enabled) {
        this.q7Enabled = enabled;
    }

    public void setFirmwareVersionText(String hasInternet2) {
        if (hasInternet2 == null) return;

        // "V." is removed before "V" so a leading "V." leaves no stray dot; every V and every
        // space anywhere in the text is removed, not just a prefix.
        secondaryName = hasInternet2.replace("V.", "")
                .replace("V", "")
                .replace(" ", "")
                .trim();
    }

    public void setD3Value(int value) {
        this.d3Value = value;
    }

    public void setZ1Enabled(boolean maEnabled) {
        this.z1Enabled = maEnabled;
    }

    public void setJ1Enabled(boolean enabled) {
        this.j1Enabled = enabled;
    }

    public void setF6Enabled(boolean ccaN) {
        this.f6Enabled = ccaN;
    }

    public void setJaEnabled(boolean func) {
        this.jaEnabled = func;
    }

    public void setM3Value(double checked) {
        this.heightValue = checked;
    }

    public int getD1Code() {

        return d1Value == 1 ? 5 : 0;
    }

    @Override
    public int getVolume() {
        return g3Value;
    }

    public MissedCallNotification getXSettings() {
        return tertiaryItem;
    }

    public ArrayList getR9List() {
        if (r9Items == null) {
            r9Items = new ArrayList<>();
        }
        // The list is padded on every read, so callers always see it after fillMissingDays has
        // run.
        ReminderHelper.fillMissingDays(r9Items);
        return r9Items;
    }

    /**
     * Indexes 0 and 1 both map to 0, and any unknown index also falls back to 0.
     */
    public int getSelectedUnitCode() {

        if(unitIndex == 0) return 0;
        if(unitIndex == 1) return 0;
        if(unitIndex == 2) return 1;
        if(unitIndex == 3) return 2;
        return 0;
    }

    public int getJ6Value() {
        if (j6Value == 0)
            j6Value = 2;
        return j6Value;
    }

    public String getK8Text() {
        if (k8Text == null) k8Text = "";
        return k8Text;
    }

    public boolean isC6Enabled() {

        return c6Enabled;
    }

    public boolean isMaEnabled() {

        return maEnabled;
    }

    public boolean isUnitValid() {

        return getUnitTypeCode() == 3 || getUnitTypeCode() == 1 || getUnitTypeCode() == 2;
    }

    public boolean isZ1Enabled() {

        return z1Enabled;
    }

    public boolean isJcSupported(Context context) {

        return save(context);
    }

    public boolean isX4Enabled() {

        return x4Enabled;
    }

    public boolean isB1Enabled() {

        return b1Enabled;
    }

    public boolean isWatchS4_41mm() {
        return this.deviceType == BandDevice.XIAOMI_WATCH_S4_41MM.getId();
    }

    public void setD8Value(int value) {
        this.d8Value = value;
    }

    public void setO7Enabled(boolean off) {
        this.qnFlag = off;
    }

    public void setR1Enabled(boolean ccaN) {
        this.r1Enabled = ccaN;
    }

    public void setE3Value(int checked) {
        this.e3Value = checked;
    }

    public void setY1Value(int checked) {
        this.y1Value = checked;
    }

    public void setQ7Flag(boolean off) {
        this.q7Flag = off;
    }

    public void setJ6Value(int check) {
        this.j6Value = check;
    }

    public void setIaValue(int checked) {
        this.iaValue = checked;
    }

    public void setN3Enabled(boolean n3SwitchState) {
        this.n3Enabled = n3SwitchState;
    }

    /**
     * When bzValue is 1 the stored figure is taken as inches, for example 10 becomes round(25.4) =
     * 25; any other bzValue returns it unchanged.
     */
    @Override
    public int getTotal() {
        // inches to centimetres
        return bzValue == 1 ? (int) Math.round(rangeStart * 2.54) : rangeStart;
    }

    /**
     * Created once, enabled, and cached; later calls return the same instance even if the context
     * or locale changes.
     */
    public NotificationRule getGenericRule(Context context) {
        if (calendarNotifier == null) {
            calendarNotifier = new NotificationRule(AppConfig.GENERIC_PACKAGE, context.getString(com.mc.xiaomi1.R.string.app_generic));
            calendarNotifier.setEnabled(true);
        }
        return calendarNotifier;
    }

    public int getB2Value() {

        return b2Value;
    }

    public String getO9Text() {
        return umText;
    }

    public String getNameOrEmpty() {

        return deviceAlias != null ? deviceAlias : "";
    }

    public int getT5Value() {

        return workoutMinutes;
    }

    public long getN8Value() {

        return n8Value;
    }

    public boolean isF9Flag() {

        return f9Flag;
    }

    public boolean isZ6Enabled() {

        return linkEnabled;
    }

    public boolean isR1Set() {

        return r1Enabled;
    }

    public boolean isE2Enabled() {

        return e2Enabled;
    }

    public boolean isN1Enabled() {

        return n1Enabled;
    }

    public boolean isK4Enabled() {

        return k4Enabled;
    }

    public boolean isK0Enabled() {

        return k0Enabled;
    }

    public void setD5Value(int checked) {
        this.noiseThreshold = checked;
    }

    public void setF7Enabled(boolean ccaN) {
        this.f7Enabled = ccaN;
    }

    public void setP1Enabled(boolean loaded) {
        this.p1Enabled = loaded;
    }

    public void setF3Value(int checked) {
        this.f3Value = checked;
    }

    public void setX1Value(int checked) {
        this.x1Value = checked;
    }

    public void setL7Enabled(boolean maEnabled) {
        this.l7Enabled = maEnabled;
    }

    public void setH6Enabled(boolean off) {
        this.h6Enabled = off;
    }

    public void setKaValue(int checked) {
        this.kaValue = checked;
    }

    public void setZ3Enabled(boolean enabled) {
        this.z3Enabled = enabled;
    }

    @Override
    public String toString() {

        return super.toString();
    }

    public NotificationRule getSmsRule(Context context) {
        if (this.smsRule == null) {
            this.smsRule = new NotificationRule(AppConfig.SMS_PACKAGE, context.getString(com.mc.xiaomi1.R.string.app_sms_native));
        }
        return this.smsRule;
    }

    public SwitchState getCaSettings() {
        if (caState == null) caState = new SwitchState();
        return caState;
    }

    public int backgroundSync() {
        return o7Value;
    }

    public String getNameText() {

        return getNameOrEmpty();
    }

    public int getA6Value() {
        return a6Value;
    }

    public double getP8Value() {
        return p8Value;
    }

    public boolean isG9Enabled() {
        return g9Enabled;
    }

    public boolean isA7Enabled() {
        return a7Enabled;
    }

    public boolean isP1Enabled() {

        return p1Enabled;
    }

    public boolean isMiBand10() {
        return deviceType == BandDevice.MI_MIBAND10.getId();
    }

    public boolean isL1Enabled() {

        return l1Enabled;
    }

    public boolean isC9Enabled() {

        return vnEnabled;
    }

    public void setF5Value(int c1) {
        this.ndValue = c1;
    }

    public void setC7Enabled(boolean maEnabled) {
        this.c7Enabled = maEnabled;
    }

    public void setR0Enabled(boolean enabled) {
        this.r0Enabled = enabled;
    }

    public void setG3Value(int value) {
        this.g3Value = value;
    }

    public void setE2Enabled(boolean loaded) {
        this.e2Enabled = loaded;
    }

    public void setG7Enabled(boolean on) {
        this.g7Enabled = on;
    }

    public void setM6Enabled(boolean tSent) {
        this.m6Enabled = tSent;
    }

    public void setA2Enabled(boolean result) {
        this.heartRateAlert = result;
    }

    public void setI3Enabled(boolean loadingState) {
        this.i3Enabled = loadingState;
    }

    /**
     * Zero means unset and is read as 300000 ms, five minutes; the field itself is left unchanged.
     */
    public int getWaitMillis() {
        int i = waitMillis;
        return i == 0 ? 300000 : i;
    }

    public List getR1List() {
        if (r1Items == null)
            r1Items = new ArrayList<>();
        return r1Items;
    }

    /**
     * Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so bedtimeMinute 450 gives
     * 07:30 today; seconds and milliseconds keep the current time's values.
     */
    public Date getAlarmTime() {
        Calendar calendarInstance = Calendar.getInstance();
        int hour = bedtimeMinute / 60;
        int min = bedtimeMinute % 60;
        calendarInstance.set(11, hour);
        calendarInstance.set(12, min);
        return calendarInstance.getTime();
    }

    public String getTitleCaseName() {
        try {
            StringBuilder builder = new StringBuilder();
            for (String s : getNameText().split(" ")) {
                // An empty word from repeated spaces makes substring throw, so the whole name is
                // returned untouched rather than partly title-cased.
                builder.append(s.substring(0, 1).toUpperCase() + s.substring(1));
                builder.append(" ");
            }
            return builder.toString().trim();
        } catch (Exception e) {
            return getNameText();
        }
    }

    public int getZ5Value() {

        return z5Value;
    }

    public String getR8Text() {
        if (r8Text == null) r8Text = "";
        return r8Text;
    }

    public boolean isH9Enabled() {

        return h9Enabled;
    }

    public boolean isD7Enabled() {

        return d7Enabled;
    }

    public boolean isR0Flag() {

        return r0Enabled;
    }

    public boolean isN5Enabled() {

        return n5Enabled;
    }

    public boolean isM1Flag() {

        return m1Flag;
    }

    public boolean isB3Enabled() {

        return b3Enabled;
    }

    /**
     * Returns true only when the candidate was new and a missing id was found; the candidate stays
     * in the id list even when no missing id exists and false is returned.
     */
    public boolean addUniqueItem() {

        if (getPendingIds().isEmpty())
            return false;

        String candidateId = getCandidateId();

        List idList = getIdList();
        if (!idList.contains(candidateId)) {
            idList.add(candidateId);
            String firstId = getFirstMissingId();
            if (!TextUtils.isEmpty(firstId)) {
                alarmRecordId = firstId;
                return true;
            }
        }
        return false;
    }

    public void setE5Value(int checked) {
        this.e5Value = checked;
    }

    public void setNaEnabled(boolean off) {
        this.naEnabled = off;
    }

    public void setGEnabledAndSave(boolean loaded) {
        this.blEnabled = loaded;
        this.setSyncPending(false);
    }

    public void setH3Value(int checked) {
        this.h3Value = checked;
    }

    public void setQ5Value(int checked) {
        this.q5Value = checked;
    }

    public void setH7Enabled(boolean visible) {
        this.isVisible = visible;
    }

    public void setC3Enabled(boolean loadingState) {
        this.c3Enabled = loadingState;
    }

    public void setB2Text(String integers) {
        this.b2Text = integers;
    }

    public void setH3Int(int checked) {
        this.h3Int = checked;
    }

    public int getU0Value() {
        // Values below 1 are clamped to 1 and stored, so the result is never less than 1.
        if (sortOrder < 1) sortOrder = 1;
        return sortOrder;
    }

    public String getRawR5() {
        return firmwareVersion;
    }

    /**
     * An empty or null PIN is replaced with the default and kept, so later reads return it as if
     * it had been set.
     */
    public String getPinOrDefault() {
        if (TextUtils.isEmpty(pinCode)) {
            pinCode = "123456";
        }
        return pinCode;
    }

    public int getB6Value() {
        return b6Value;
    }

    public double getQ8Value() {
        return q8Value;
    }

    public boolean isF2Enabled() {

        return f2Enabled;
    }

    public boolean isR7Enabled() {

        return r7Enabled;
    }

    public boolean isZ1Flag() {

        return z1Flag;
    }

    public boolean isK5Enabled() {

        return k5Enabled;
    }

    public boolean isJ1Flag() {

        return j1Flag;
    }

    public boolean isJaEnabled() {

        return jaEnabled;
    }

    /**
     * Moving the last entry down keeps it last, because the target index is clamped to size - 1.
     * Removing before inserting is safe because the target is at most the new size.
     */
    public void moveGroupItemDown(NotificationEntry notificationEntry) {
        List<NotificationEntry> entries = sortedByPackage.get(notificationEntry.getPackageName());
        if (entries != null) {
            int i = entries.indexOf(notificationEntry);
            int nextPosition = i + 1;
            if (nextPosition >= entries.size()) {
                nextPosition = entries.size() - 1;
            }
            entries.remove(notificationEntry);
            entries.add(nextPosition, notificationEntry);
        }
    }

    public void setI5Values(int[] checked) {
        this.i5Values = checked;
    }

    public void setL7Flag(boolean maEnabled) {
        this.l7Flag = maEnabled;
    }

    /**
     * Zero and negative values are stored as they are; only positive values below 600000 ms are
     * raised, so 300000 becomes 600000.
     */
    public void setY1Interval(int checked) {
        // positive intervals are at least ten minutes
        if (checked > 0 && checked < 600000) {
            checked = 600000;
        }
        this.syncIntervalMs = checked;
    }

    public void setI3Value(int checked) {
        this.i3Value = checked;
    }

    public void setN5Enabled(boolean enabled) {
        this.n5Enabled = enabled;
    }

    public void setM7Value(int checked) {
        this.m7Value = checked;
    }

    public void setX5Enabled(boolean loaded) {
        this.x5Enabled = loaded;
    }

    public void setE1Value(int checked) {
        this.e1Value = checked;
    }

    /**
     * Only ever raises the stored value; a smaller argument leaves it unchanged.
     */
    public void updateR3Max(long newR3Max) {
        r3Max = Math.max(r3Max, newR3Max);
    }

}
