package com.mc.xiaomi1.model;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import parcelling.ParcelHelper;
import serialization.FieldAlias;
import app.notification.AppSettings;

public class UserPreferences implements ActivityUtils, StatsProvider, Parcelable, Serializable {
    @SerializedName("mM")
    String mM = "";
    @SerializedName("ap")
    @FieldAlias(name = "ap")
    HashMap<String, NotificationRule> notificationRules = new HashMap<>();
    @SerializedName("as")
    @FieldAlias(name = "as")
    HashMap<String, List<NotificationEntry>> notificationEntries = new HashMap<>();
    @SerializedName("ar")
    @FieldAlias(name = "ar")
    HashMap<String, DeviceSettings> deviceSettings = new HashMap<>();
    @SerializedName("aq")
    @FieldAlias(name = "aq")
    HashMap<String, ContactEntry> contactEntries = new HashMap<>();
    public boolean hasChanges;
    @SerializedName("vi")
    @FieldAlias(name = "vi")
    private int columnCount;
    @SerializedName("vh")
    @FieldAlias(name = "vh")
    private int rowCount;
    @SerializedName("va")
    @FieldAlias(name = "va")
    private HashMap<Integer, SleepRecord> sleepRecords;
    public HashMap primaryListMap;
    public HashMap secondaryListMap;
    @SerializedName("uy")
    @FieldAlias(name = "uy")
    private HashMap<String, BackupManager> backupManagers;
    @SerializedName("dw")
    @FieldAlias(name = "dw")
    private boolean autoStartEnabled;
    @SerializedName("bi")
    @FieldAlias(name = "bi")
    String deviceId;
    @SerializedName("az")
    @FieldAlias(name = "az")
    NotificationRule primaryItem;
    @SerializedName("bb")
    @FieldAlias(name = "bb")
    BaseException2 secondaryItem;
    @SerializedName("bc")
    @FieldAlias(name = "bc")
    PreferenceGroup tertiaryItem;
    @SerializedName("bd")
    @FieldAlias(name = "bd")
    ChecksumException batteryLowAlert;
    @SerializedName("be")
    @FieldAlias(name = "be")
    ChecksumException checksumBe;
    @SerializedName("bf")
    @FieldAlias(name = "bf")
    ChecksumException checksumBf;
    @SerializedName("tc")
    @FieldAlias(name = "tc")
    ChecksumException checksumTc;
    @SerializedName("kg")
    @FieldAlias(name = "kg")
    private SleepRecord selectedItem;
    @SerializedName("ns")
    @FieldAlias(name = "ns")
    private boolean wasMigrated;
    @SerializedName("de")
    @FieldAlias(name = "de")
    Calendar createdAt;
    @SerializedName("dk")
    @FieldAlias(name = "dk")
    Calendar calendarDk;
    @SerializedName("dg")
    @FieldAlias(name = "dg")
    Calendar calendarDg;
    @SerializedName("dm")
    @FieldAlias(name = "dm")
    Calendar calendarDm;
    @SerializedName("df")
    @FieldAlias(name = "df")
    Calendar startedAt;
    @SerializedName("dl")
    @FieldAlias(name = "dl")
    Calendar calendarDl;
    @SerializedName("dh")
    @FieldAlias(name = "dh")
    Calendar calendarDh;
    @SerializedName("dn")
    @FieldAlias(name = "dn")
    Calendar calendarDn;
    @SerializedName("oc")
    @FieldAlias(name = "oc")
    private boolean hapticEnabled;
    @SerializedName("om")
    @FieldAlias(name = "om")
    private AlarmRecord alarmOm;
    @SerializedName("on")
    @FieldAlias(name = "on")
    private AlarmRecord alarmOn;
    @SerializedName("oo")
    @FieldAlias(name = "oo")
    private AlarmRecord alarmOo;
    @SerializedName("op")
    @FieldAlias(name = "op")
    private AlarmRecord alarmOp;
    @SerializedName("oq")
    @FieldAlias(name = "oq")
    private AlarmRecord alarmOq;
    @SerializedName("or")
    @FieldAlias(name = "or")
    private AlarmRecord alarmOr;
    @SerializedName("os")
    @FieldAlias(name = "os")
    private AlarmRecord alarmOs;
    @SerializedName("ot")
    @FieldAlias(name = "ot")
    private AlarmRecord alarmOt;
    @SerializedName("ou")
    @FieldAlias(name = "ou")
    private AlarmRecord alarmOu;
    @SerializedName("ov")
    @FieldAlias(name = "ov")
    private AlarmRecord alarmOv;
    @SerializedName("ow")
    @FieldAlias(name = "ow")
    private AlarmRecord alarmOw;
    @SerializedName("oy")
    @FieldAlias(name = "oy")
    private SedentaryConfig sedentaryConfig;
    @SerializedName("ln")
    @FieldAlias(name = "ln")
    private boolean flagLn;
    @SerializedName("cu")
    @FieldAlias(name = "cu")
    private boolean flagCu;
    @SerializedName("cv")
    @FieldAlias(name = "cv")
    private boolean flagCv;
    @SerializedName("dz")
    @FieldAlias(name = "dz")
    int sortOrder;
    @SerializedName("eb")
    @FieldAlias(name = "eb")
    private int valueEb;
    @SerializedName("fr")
    @FieldAlias(name = "fr")
    private int frameRate;
    @SerializedName("rc")
    @FieldAlias(name = "rc")
    private boolean flagRc;
    @SerializedName("rg")
    @FieldAlias(name = "rg")
    private boolean flagRg;
    @SerializedName("ri")
    @FieldAlias(name = "ri")
    private boolean flagRi;
    @SerializedName("gz")
    @FieldAlias(name = "gz")
    private boolean gzEnabled;
    @SerializedName("id")
    @FieldAlias(name = "id")
    long id;

    /**
     * Writes every persisted field in one fixed sequence; the reading side must consume values in
     * exactly this order and with the same widths, or every later field is read shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This int is the first value in the parcel, so it must also be the first value read back.
        dest.writeInt(aV);
        // Maps are written as their size followed by the entries; a null map is written as empty.
        HashMap<String, NotificationRule> notificationRules = this.notificationRules;
        if (notificationRules == null) {
            dest.writeInt(0);
        } else {
            Set<Map.Entry<String, NotificationRule>> appSet = notificationRules.entrySet();
            dest.writeInt(appSet.size());
            for (Map.Entry<String, NotificationRule> entry : appSet) {
                dest.writeString(entry.getKey());
                // Each value is written with its class name by writeParcelable, so a null value is
                // allowed and reads back as null.
                dest.writeParcelable(entry.getValue(), 0);
            }
        }
        HashMap<String, List<NotificationEntry>> notificationEntries = this.notificationEntries;
        if (notificationEntries == null) {
            dest.writeInt(0);
        } else {
            Set<Map.Entry<String, List<NotificationEntry>>> msgSet = notificationEntries.entrySet();
            dest.writeInt(msgSet.size());
            for (Map.Entry<String, List<NotificationEntry>> entry : msgSet) {
                dest.writeString(entry.getKey());
                List<NotificationEntry> msgs = entry.getValue();
                // The inner list is dereferenced without a null check, so a key mapped to a null
                // list throws here while the map's size has already been written.
                dest.writeInt(msgs.size());
                for (NotificationEntry msg : msgs) {
                    dest.writeParcelable(msg, 0);
                }
            }
        }
        HashMap<String, DeviceSettings> deviceSettings = this.deviceSettings;
        if (deviceSettings == null) {
            dest.writeInt(0);
        } else {
            Set<Map.Entry<String, DeviceSettings>> appCustomSet = deviceSettings.entrySet();
            dest.writeInt(appCustomSet.size());
            for (Map.Entry<String, DeviceSettings> entry : appCustomSet) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), 0);
            }
        }
        HashMap<String, ContactEntry> contactEntries = this.contactEntries;
        if (contactEntries == null) {
            dest.writeInt(0);
        } else {
            Set<Map.Entry<String, ContactEntry>> custom2Set = contactEntries.entrySet();
            dest.writeInt(custom2Set.size());
            for (Map.Entry<String, ContactEntry> entry : custom2Set) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), 0);
            }
        }
        dest.writeParcelable(primaryItem, 0);
        dest.writeParcelable(secondaryItem, 0);
        dest.writeParcelable(tertiaryItem, 0);
        dest.writeParcelable(batteryLowAlert, 0);
        dest.writeParcelable(checksumBe, 0);
        dest.writeParcelable(checksumBf, 0);
        dest.writeParcelable(checksumTc, 0);
        // Strings are length-prefixed by Parcel, so a null string is written distinctly from an
        // empty one and reads back as null.
        dest.writeString(mM);
        dest.writeString(text1);
        dest.writeString(text2);
        dest.writeString(text3);
        dest.writeString(text4);
        dest.writeLong(longValue1);
        // Booleans are packed as one byte each, 1 for true and 0 for false; the reader must
        // compare the byte against zero rather than read a boolean.
        dest.writeByte((byte) (flag1 ? 1 : 0));
        dest.writeByte((byte) (flag2 ? 1 : 0));
        dest.writeInt(intValue1);
        dest.writeByte(byteValue1);
        dest.writeByte(byteValue2);
        dest.writeInt(intValue2);
        dest.writeInt(intValue3);
        dest.writeInt(intValue4);
        dest.writeLong(longValue2);
        dest.writeLong(longValue3);
        dest.writeInt(intValue5);
        dest.writeInt(intValue6);
        dest.writeInt(intValue7);
        dest.writeInt(intValue8);
        dest.writeInt(intValue9);
        dest.writeInt(intValue10);
        dest.writeInt(intValue11);
        dest.writeInt(intValue12);
        dest.writeInt(intValue13);
        dest.writeInt(intValue14);
        dest.writeDouble(doubleValue1);
        dest.writeInt(intValue15);
        dest.writeInt(intValue16);
        dest.writeByte((byte) (flagCu ? 1 : 0));
        dest.writeByte((byte) (flagCv ? 1 : 0));
        dest.writeByte((byte) (flag3 ? 1 : 0));
        dest.writeByte((byte) (flag4 ? 1 : 0));
        dest.writeByte((byte) (flag5 ? 1 : 0));
        dest.writeByte((byte) (flag6 ? 1 : 0));
        dest.writeByte((byte) (flag7 ? 1 : 0));
        dest.writeByte((byte) (flag8 ? 1 : 0));
        // Calendars go through ParcelHelper, and the matching read helper must be used so both
        // sides agree on the encoding.
        ParcelHelper.writeCalendar(dest, createdAt);
        ParcelHelper.writeCalendar(dest, startedAt);
        ParcelHelper.writeCalendar(dest, calendarDg);
        ParcelHelper.writeCalendar(dest, calendarDh);
        dest.writeByte((byte) (flag9 ? 1 : 0));
        dest.writeInt(intValue17);
        dest.writeInt(intValue18);
        dest.writeInt(intValue19);
        dest.writeInt(intValue20);
        dest.writeInt(intValue21);
        dest.writeInt(intValue22);
        dest.writeInt(intValue23);
        dest.writeInt(intValue24);
        dest.writeInt(intValue25);
        dest.writeInt(intValue26);
        dest.writeInt(intValue27);
        dest.writeByte((byte) (autoStartEnabled ? 1 : 0));
        dest.writeByte((byte) (flag10 ? 1 : 0));
        dest.writeByte((byte) (flag11 ? 1 : 0));
        dest.writeInt(sortOrder);
        dest.writeInt(valueEb);
        dest.writeByte((byte) (flag12 ? 1 : 0));
        dest.writeInt(intValue28);
        dest.writeInt(intValue29);
        dest.writeInt(intValue30);
        dest.writeInt(intValue31);
        dest.writeInt(intValue32);
        dest.writeInt(w_timeout);
        dest.writeByte((byte) (hasChanges ? 1 : 0));
        dest.writeByte((byte) (flag13 ? 1 : 0));
        dest.writeByte((byte) (flag14 ? 1 : 0));
        dest.writeByte((byte) (flag15 ? 1 : 0));
        dest.writeByte((byte) (gzEnabled ? 1 : 0));
        dest.writeByte((byte) (flag16 ? 1 : 0));
        dest.writeByte((byte) (flag17 ? 1 : 0));
        dest.writeByte((byte) (flag18 ? 1 : 0));
        dest.writeByte((byte) (flag19 ? 1 : 0));
        // writeList records each element's type, so the list contents must be values Parcel can
        // write, and the reader must supply a class loader that can resolve them.
        dest.writeList(list1);
        dest.writeInt(intValue33);
        dest.writeByte((byte) (flag20 ? 1 : 0));
        dest.writeInt(intValue34);
        dest.writeInt(intValue35);
        dest.writeByte((byte) (flag21 ? 1 : 0));
        dest.writeInt(intValue36);
        dest.writeInt(intValue37);
        dest.writeByte((byte) (flag22 ? 1 : 0));
        dest.writeByte((byte) (flag23 ? 1 : 0));
        dest.writeLong(longValue4);
        dest.writeByte((byte) (flag24 ? 1 : 0));
        dest.writeByte((byte) (flag25 ? 1 : 0));
        dest.writeParcelable(parcelable1, 0);
        dest.writeParcelable(parcelable2, 0);
        dest.writeParcelable(parcelable3, 0);
        dest.writeByte((byte) (flag26 ? 1 : 0));
        dest.writeByte((byte) (flag27 ? 1 : 0));
        dest.writeInt(intValue38);
        dest.writeByte((byte) (flag28 ? 1 : 0));
        dest.writeInt(intValue39);
        dest.writeInt(intValue40);
        dest.writeInt(intValue41);
        dest.writeLong(longValue5);
        dest.writeByte((byte) (flag29 ? 1 : 0));
        dest.writeLong(longValue6);
        dest.writeLong(id);
        dest.writeInt(intValue42);
        dest.writeInt(intValue43);
        dest.writeInt(intValue44);
        dest.writeInt(intValue45);
        dest.writeInt(intValue46);
        dest.writeInt(intValue47);
        dest.writeInt(intValue48);
        dest.writeLong(longValue7);
        dest.writeLong(longValue8);
        dest.writeInt(intValue49);
        dest.writeByte((byte) (flag30 ? 1 : 0));
        dest.writeInt(intValue50);
        dest.writeInt(intValue51);
        dest.writeInt(intValue52);
        dest.writeDouble(doubleValue2);
        dest.writeDouble(doubleValue3);
        dest.writeDouble(doubleValue4);
        dest.writeByte((byte) (flag31 ? 1 : 0));
        dest.writeByte((byte) (flag32 ? 1 : 0));
        dest.writeByte((byte) (flag33 ? 1 : 0));
        dest.writeByte((byte) (flag34 ? 1 : 0));
        dest.writeString(text5);
        dest.writeString(text6);
        dest.writeByte((byte) (flag35 ? 1 : 0));
        // Integer keys are unboxed with intValue(), so a null key in this map throws a
        // NullPointerException partway through the write.
        HashMap<Integer, SleepRecord> hashMap = this.sleepRecords;
        if (hashMap == null) {
            dest.writeInt(0);
        } else {
            Set<Map.Entry<Integer, SleepRecord>> set3 = hashMap.entrySet();
            dest.writeInt(set3.size());
            for (Map.Entry<Integer, SleepRecord> entry : set3) {
                dest.writeInt(entry.getKey().intValue());
                dest.writeParcelable(entry.getValue(), 0);
            }
        }
        dest.writeInt(intValue53);
        dest.writeByte((byte) (flag36 ? 1 : 0));
        dest.writeByte((byte) (flag37 ? 1 : 0));
        dest.writeByte((byte) (flag38 ? 1 : 0));
        dest.writeByte((byte) (flag39 ? 1 : 0));
        dest.writeByte((byte) (flag40 ? 1 : 0));
        dest.writeByte((byte) (flag41 ? 1 : 0));
        dest.writeByte((byte) (flagLn ? 1 : 0));
        dest.writeByte((byte) (flag42 ? 1 : 0));
        dest.writeByte((byte) (flag43 ? 1 : 0));
        dest.writeInt(intValue54);
        dest.writeString(mV);
        dest.writeParcelable(parcelable4, 0);
        dest.writeByte((byte) (flag44 ? 1 : 0));
        dest.writeByte((byte) (flag45 ? 1 : 0));
        dest.writeByte((byte) (flag46 ? 1 : 0));
        dest.writeByte((byte) (flag47 ? 1 : 0));
        dest.writeInt(intValue55);
        dest.writeInt(intValue56);
        dest.writeInt(intValue57);
        dest.writeInt(intValue58);
        dest.writeInt(intValue59);
        dest.writeString(text7);
        dest.writeParcelable(alarmOm, 0);
        dest.writeParcelable(alarmOn, 0);
        dest.writeParcelable(alarmOo, 0);
        dest.writeParcelable(alarmOp, 0);
        dest.writeParcelable(alarmOq, 0);
        dest.writeParcelable(alarmOr, 0);
        dest.writeParcelable(alarmOs, 0);
        dest.writeParcelable(alarmOt, 0);
        dest.writeParcelable(alarmOu, 0);
        dest.writeParcelable(alarmOv, 0);
        dest.writeParcelable(alarmOw, 0);
        dest.writeParcelable(sedentaryConfig, 0);
        dest.writeLong(longValue9);
        dest.writeByte((byte) (flag48 ? 1 : 0));
        dest.writeInt(intValue60);
        dest.writeInt(intValue61);
        dest.writeInt(intValue62);
        dest.writeInt(intValue63);
        dest.writeInt(intValue64);
        dest.writeByte((byte) (wasMigrated ? 1 : 0));
        dest.writeByte((byte) (flag49 ? 1 : 0));
        dest.writeByte((byte) (flag50 ? 1 : 0));
        dest.writeByte((byte) (flag51 ? 1 : 0));
        dest.writeByte((byte) (flag52 ? 1 : 0));
        dest.writeByte((byte) (flag53 ? 1 : 0));
        dest.writeByte((byte) (flag54 ? 1 : 0));
        dest.writeByte((byte) (flag55 ? 1 : 0));
        dest.writeByte((byte) (flag56 ? 1 : 0));
        dest.writeByte((byte) (flag57 ? 1 : 0));
        dest.writeLong(longValue10);
        dest.writeInt(intValue65);
        dest.writeByte((byte) (flag58 ? 1 : 0));
        dest.writeByte((byte) (flag59 ? 1 : 0));
        dest.writeByte((byte) (flag60 ? 1 : 0));
        dest.writeByte((byte) (flag61 ? 1 : 0));
        dest.writeByte((byte) (flag62 ? 1 : 0));
        dest.writeByte((byte) (flag63 ? 1 : 0));
        dest.writeByte((byte) (flag64 ? 1 : 0));
        dest.writeByte((byte) (flag65 ? 1 : 0));
        dest.writeByte((byte) (flag66 ? 1 : 0));
        dest.writeByte((byte) (flag67 ? 1 : 0));
        dest.writeByte((byte) (flag68 ? 1 : 0));
        dest.writeByte((byte) (flag69 ? 1 : 0));
        dest.writeByte((byte) (flag70 ? 1 : 0));
        dest.writeByte((byte) (flag71 ? 1 : 0));
        dest.writeByte((byte) (flag72 ? 1 : 0));
        dest.writeByte((byte) (flag73 ? 1 : 0));
        dest.writeByte((byte) (flag74 ? 1 : 0));
        dest.writeByte((byte) (flag75 ? 1 : 0));
        dest.writeByte((byte) (flag76 ? 1 : 0));
        dest.writeByte((byte) (flag77 ? 1 : 0));
        dest.writeByte((byte) (flag78 ? 1 : 0));
        dest.writeByte((byte) (flag79 ? 1 : 0));
        dest.writeByte((byte) (flag80 ? 1 : 0));
        dest.writeByte((byte) (flag81 ? 1 : 0));
        dest.writeByte((byte) (flag82 ? 1 : 0));
        dest.writeByte((byte) (flag83 ? 1 : 0));
        dest.writeByte((byte) (flag84 ? 1 : 0));
        dest.writeByte((byte) (flag85 ? 1 : 0));
        dest.writeByte((byte) (flag86 ? 1 : 0));
        dest.writeByte((byte) (flag87 ? 1 : 0));
        dest.writeByte((byte) (flag88 ? 1 : 0));
        dest.writeByte((byte) (flagRi ? 1 : 0));
        dest.writeByte((byte) (flag89 ? 1 : 0));
        dest.writeByte((byte) (flag90 ? 1 : 0));
        dest.writeByte((byte) (flag91 ? 1 : 0));
        dest.writeByte((byte) (flag92 ? 1 : 0));
        dest.writeByte((byte) (flag93 ? 1 : 0));
        dest.writeByte((byte) (flag94 ? 1 : 0));
        dest.writeByte((byte) (flag95 ? 1 : 0));
        dest.writeByte((byte) (flag96 ? 1 : 0));
        dest.writeInt(intValue66);
        dest.writeInt(intValue67);
        dest.writeInt(intValue68);
        dest.writeInt(intValue69);
        dest.writeByte((byte) (flag97 ? 1 : 0));
        dest.writeByte((byte) (flag98 ? 1 : 0));
        dest.writeByte((byte) (flag99 ? 1 : 0));
        dest.writeByte((byte) (flag100 ? 1 : 0));
        dest.writeByte((byte) (flag101 ? 1 : 0));
        dest.writeByte((byte) (flag102 ? 1 : 0));
        dest.writeByte((byte) (flag103 ? 1 : 0));
        dest.writeByte((byte) (flag104 ? 1 : 0));
        dest.writeByte((byte) (flag105 ? 1 : 0));
        dest.writeByte((byte) (flag106 ? 1 : 0));
        dest.writeByte((byte) (flag107 ? 1 : 0));
        dest.writeByte((byte) (flag108 ? 1 : 0));
        dest.writeByte(byteValue3);
        dest.writeInt(intValue70);
        dest.writeInt(intValue71);
        dest.writeInt(intValue72);
        dest.writeInt(intValue73);
        dest.writeInt(intValue74);
        dest.writeByte((byte) (flag109 ? 1 : 0));
        dest.writeByte((byte) (flag110 ? 1 : 0));
        dest.writeByte((byte) (flag111 ? 1 : 0));
        dest.writeInt(intValue75);
        dest.writeByte((byte) (flag112 ? 1 : 0));
        dest.writeByte((byte) (flag113 ? 1 : 0));
        dest.writeInt(intValue76);
        dest.writeInt(intValue77);
        dest.writeString(text8);
        dest.writeString(text9);
        dest.writeLong(longValue11);
        dest.writeString(text10);
        dest.writeLong(longValue12);
        dest.writeLong(longValue13);
        dest.writeDouble(doubleValue5);
        dest.writeDouble(doubleValue6);
        dest.writeByte((byte) (flag114 ? 1 : 0));
        dest.writeInt(intValue78);
        dest.writeInt(intValue79);
        dest.writeByte((byte) (flag115 ? 1 : 0));
        dest.writeLong(longValue14);
        dest.writeByte((byte) (flag116 ? 1 : 0));
        dest.writeByte((byte) (flag117 ? 1 : 0));
        dest.writeString(text11);
        dest.writeDouble(doubleValue7);
        dest.writeDouble(doubleValue8);
        dest.writeString(text12);
        dest.writeInt(intValue80);
        dest.writeInt(intValue81);
        dest.writeInt(intValue82);
        dest.writeByte((byte) (flag118 ? 1 : 0));
        dest.writeByte((byte) (flag119 ? 1 : 0));
        dest.writeByte((byte) (flag120 ? 1 : 0));
        dest.writeByte((byte) (flag121 ? 1 : 0));
        dest.writeInt(intValue83);
        dest.writeByte((byte) (flag122 ? 1 : 0));
        dest.writeString(text13);
        dest.writeString(text14);
        dest.writeInt(intValue84);
        dest.writeInt(intValue85);
        dest.writeInt(intValue86);
        dest.writeByte((byte) (flag123 ? 1 : 0));
        dest.writeInt(intValue87);
        dest.writeInt(intValue88);
        dest.writeByte((byte) (flag124 ? 1 : 0));
        dest.writeByte((byte) (flag125 ? 1 : 0));
        dest.writeInt(intValue89);
        dest.writeInt(intValue90);
        dest.writeInt(intValue91);
        dest.writeByte((byte) (flag126 ? 1 : 0));
        dest.writeByte((byte) (flag127 ? 1 : 0));
        dest.writeInt(frameRate);
        dest.writeInt(intValue92);
        dest.writeInt(intValue93);
        dest.writeByte((byte) (flag128 ? 1 : 0));
        dest.writeInt(intValue94);
        dest.writeInt(intValue95);
        dest.writeInt(intValue96);
        dest.writeInt(intValue97);
        dest.writeInt(intValue98);
        dest.writeInt(intValue99);
        dest.writeByte((byte) (flag129 ? 1 : 0));
        dest.writeByte((byte) (flag130 ? 1 : 0));
        dest.writeByte((byte) (flag131 ? 1 : 0));
        dest.writeString(text15);
        dest.writeString(text16);
        dest.writeByte((byte) (flag132 ? 1 : 0));
        dest.writeByte((byte) (flag133 ? 1 : 0));
        dest.writeInt(intValue100);
        // Same size-then-entries layout as the other maps; an empty map and a null map produce the
        // same single zero, so null is not preserved across a round trip.
        HashMap<Integer, AppSettings> appSettingsHashMap = this.appSettingsMap;
        if (appSettingsHashMap == null) {
            dest.writeInt(0);
        } else {
            Set<Map.Entry<Integer, AppSettings>> set2 = appSettingsHashMap.entrySet();
            dest.writeInt(set2.size());
            for (Map.Entry<Integer, AppSettings> entry : set2) {
                dest.writeInt(entry.getKey().intValue());
                dest.writeParcelable(entry.getValue(), 0);
            }
        }
        dest.writeByte((byte) (flag134 ? 1 : 0));
        dest.writeByte((byte) (flag135 ? 1 : 0));
        dest.writeByte((byte) (flag136 ? 1 : 0));
        dest.writeByte((byte) (flag137 ? 1 : 0));
        dest.writeByte((byte) (flag138 ? 1 : 0));
        dest.writeByte((byte) (flag139 ? 1 : 0));
        dest.writeParcelable(parcelable5, 0);
        dest.writeInt(intValue101);
        dest.writeByte((byte) (flag140 ? 1 : 0));
        dest.writeInt(intValue102);
        dest.writeByte((byte) (flag141 ? 1 : 0));
        dest.writeByte((byte) (flag142 ? 1 : 0));
        dest.writeByte((byte) (flag143 ? 1 : 0));
        dest.writeByte((byte) (flag144 ? 1 : 0));
        dest.writeInt(intValue103);
        dest.writeByte((byte) (flag145 ? 1 : 0));
        dest.writeInt(intValue104);
        dest.writeInt(intValue105);
        dest.writeByte((byte) (flag146 ? 1 : 0));
        dest.writeByte((byte) (flag147 ? 1 : 0));
        dest.writeByte((byte) (flag148 ? 1 : 0));
        dest.writeByte((byte) (flag149 ? 1 : 0));
        dest.writeByte((byte) (flag150 ? 1 : 0));
        dest.writeByte((byte) (flag151 ? 1 : 0));
        dest.writeString(text17);
        dest.writeString(text18);
        dest.writeString(text19);
        // The size comes from the local reference while the loop reads the field again; both refer
        // to the same list here, so the count matches the number of entries written.
        ArrayList<Watchface> arrayList = this.ralrenia;
        if (arrayList == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(arrayList.size());
            Iterator<Watchface> it = this.ralrenia.iterator();
            while (it.hasNext()) {
                dest.writeParcelable(it.next(), 0);
            }
        }
        dest.writeByte((byte) (flag152 ? 1 : 0));
        dest.writeParcelable(parcelable6, 0);
        dest.writeByte((byte) (flag153 ? 1 : 0));
        dest.writeString(text20);
        dest.writeInt(intValue106);
        dest.writeInt(intValue107);
        dest.writeByte((byte) (flag154 ? 1 : 0));
        dest.writeInt(intValue108);
        // writeIntArray writes a length before the elements and a marker for null, so a null array
        // reads back as null rather than as empty.
        dest.writeIntArray(intArray1);
        dest.writeByte((byte) (flag155 ? 1 : 0));
        dest.writeInt(intValue109);
        dest.writeByte((byte) (flag156 ? 1 : 0));
        dest.writeString(text21);
        dest.writeByte((byte) (flag157 ? 1 : 0));
        dest.writeString(text22);
        dest.writeByte((byte) (flag158 ? 1 : 0));
        dest.writeByte((byte) (flag159 ? 1 : 0));
        dest.writeString(text23);
        dest.writeString(text24);
        dest.writeByte((byte) (hapticEnabled ? 1 : 0));
        dest.writeParcelable(parcelable7, 0);
        dest.writeParcelable(parcelable8, 0);
        dest.writeParcelable(parcelable9, 0);
        dest.writeParcelable(parcelable10, 0);
        dest.writeByte((byte) (flag160 ? 1 : 0));
        dest.writeByte((byte) (flag161 ? 1 : 0));
        HashMap<String, BackupManager> backupHashMap = this.backupManagers;
        if (backupHashMap == null) {
            dest.writeInt(0);
        } else {
            Set<Map.Entry<String, BackupManager>> set4 = backupHashMap.entrySet();
            dest.writeInt(set4.size());
            for (Map.Entry<String, BackupManager> entry : set4) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), 0);
            }
        }
        dest.writeByte((byte) (flagRc ? 1 : 0));
        dest.writeByte((byte) (flag162 ? 1 : 0));
        dest.writeList(list2);
        dest.writeByte((byte) (flag163 ? 1 : 0));
        dest.writeByte((byte) (flag164 ? 1 : 0));
        dest.writeByte((byte) (flag165 ? 1 : 0));
        dest.writeInt(intValue110);
        dest.writeByte((byte) (flag166 ? 1 : 0));
        dest.writeInt(columnCount);
        dest.writeInt(rowCount);
        dest.writeByte((byte) (flag167 ? 1 : 0));
        dest.writeByte((byte) (flag168 ? 1 : 0));
        dest.writeByte((byte) (flag169 ? 1 : 0));
        dest.writeParcelable(parcelable11, 0);
        // Written as a count followed by one parcelable per element; the reader must loop over
        // exactly that count.
        ArrayList<NotificationRule> arrayList2 = this.notificationRuleList;
        if (arrayList2 == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(arrayList2.size());
            Iterator<NotificationRule> it2 = this.notificationRuleList.iterator();
            while (it2.hasNext()) {
                dest.writeParcelable(it2.next(), 0);
            }
        }
        dest.writeByte((byte) (flag170 ? 1 : 0));
        dest.writeByte((byte) (flag171 ? 1 : 0));
        dest.writeInt(intValue111);
        dest.writeList(list3);
        dest.writeByte((byte) (flag172 ? 1 : 0));
        dest.writeByte((byte) (flag173 ? 1 : 0));
        dest.writeInt(intValue112);
        dest.writeByte((byte) (flag174 ? 1 : 0));
        dest.writeIntArray(intArray2);
        // Raw map: each key is cast to String and each value to List, so any other key or value
        // type throws ClassCastException during the write.
        HashMap hashMap2 = this.primaryListMap;
        if (hashMap2 == null) {
            dest.writeInt(0);
        } else {
            Set set5 = hashMap2.entrySet();
            dest.writeInt(set5.size());
            // Each value list is written with writeList, so the reader must use the matching list
            // reader for each entry.
            for (Map.Entry entry : (Set<Map.Entry>) set5) {
                dest.writeString((String) entry.getKey());
                dest.writeList((List) entry.getValue());
            }
        }
        dest.writeByte((byte) (flag175 ? 1 : 0));
        dest.writeByte((byte) (flag176 ? 1 : 0));
        dest.writeInt(intValue113);
        dest.writeInt(intValue114);
        dest.writeByte((byte) (flag177 ? 1 : 0));
        dest.writeByte((byte) (flag178 ? 1 : 0));
        dest.writeByte((byte) (flag179 ? 1 : 0));
        dest.writeParcelable(parcelable12, 0);
        dest.writeList(list4);
        dest.writeByte((byte) (flag180 ? 1 : 0));
        dest.writeByte((byte) (flag181 ? 1 : 0));
        dest.writeParcelable(parcelable13, 0);
        dest.writeInt(intValue115);
        dest.writeInt(mB);
        dest.writeInt(intValue116);
        dest.writeByte((byte) (flag182 ? 1 : 0));
        dest.writeString(text25);
        dest.writeByte((byte) (flag183 ? 1 : 0));
        dest.writeByte((byte) (flag184 ? 1 : 0));
        dest.writeByte((byte) (flag185 ? 1 : 0));
        dest.writeByte((byte) (flag186 ? 1 : 0));
        dest.writeByte((byte) (flag187 ? 1 : 0));
        dest.writeByte((byte) (flag188 ? 1 : 0));
        dest.writeString(text26);
        dest.writeString(text27);
        dest.writeString(text28);
        dest.writeByte((byte) (flag189 ? 1 : 0));
        dest.writeString(text29);
        dest.writeByte((byte) (flag190 ? 1 : 0));
        dest.writeByte((byte) (flag191 ? 1 : 0));
        dest.writeInt(intValue117);
        dest.writeInt(intValue118);
        dest.writeList(list5);
        dest.writeByte((byte) (flag192 ? 1 : 0));
        dest.writeList(list6);
        dest.writeByte((byte) (flag193 ? 1 : 0));
        dest.writeByte((byte) (flag194 ? 1 : 0));
        dest.writeByte((byte) (flag195 ? 1 : 0));
        dest.writeByte((byte) (flag196 ? 1 : 0));
        dest.writeByte((byte) (flag197 ? 1 : 0));
        dest.writeInt(intValue119);
        dest.writeByte((byte) (flag198 ? 1 : 0));
        dest.writeByte((byte) (flag199 ? 1 : 0));
        dest.writeIntArray(intArray3);
        dest.writeString(text30);
        dest.writeByte((byte) (flag200 ? 1 : 0));
        dest.writeInt(intValue120);
        dest.writeInt(intValue121);
        dest.writeByte((byte) (flag201 ? 1 : 0));
        dest.writeString(text31);
        dest.writeString(text32);
        dest.writeByte((byte) (flag202 ? 1 : 0));
        dest.writeInt(intValue122);
        dest.writeByte((byte) (flag203 ? 1 : 0));
        dest.writeByte((byte) (flag204 ? 1 : 0));
        // These four calendars are written far from the first four, so the reader's order must
        // follow this sequence rather than the field declaration order.
        ParcelHelper.writeCalendar(dest, calendarDk);
        ParcelHelper.writeCalendar(dest, calendarDl);
        ParcelHelper.writeCalendar(dest, calendarDm);
        ParcelHelper.writeCalendar(dest, calendarDn);
        dest.writeByte((byte) (flag205 ? 1 : 0));
        dest.writeByte((byte) (flag206 ? 1 : 0));
        dest.writeByte((byte) (flag207 ? 1 : 0));
        dest.writeByte((byte) (flag208 ? 1 : 0));
        dest.writeByte((byte) (flag209 ? 1 : 0));
        dest.writeByte((byte) (flag210 ? 1 : 0));
        HashMap hashMap3 = this.secondaryListMap;
        if (hashMap3 == null) {
            dest.writeInt(0);
        } else {
            Set set6 = hashMap3.entrySet();
            dest.writeInt(set6.size());
            for (Map.Entry entry : (Set<Map.Entry>) set6) {
                dest.writeString((String) entry.getKey());
                dest.writeList((List) entry.getValue());
            }
        }
        dest.writeList(list7);
        // writeTypedList omits per-element class names, so the reader must use the matching typed
        // reader with the element's CREATOR.
        dest.writeTypedList(typedItems);
        dest.writeByte((byte) (flag211 ? 1 : 0));
        dest.writeByte((byte) (flag212 ? 1 : 0));
        dest.writeList(list8);
        dest.writeByte((byte) (flag213 ? 1 : 0));
        dest.writeString(text33);
        dest.writeString(text34);
        dest.writeByte((byte) (flagRg ? 1 : 0));
        dest.writeString(text35);
        dest.writeByte((byte) (flag214 ? 1 : 0));
        dest.writeByte((byte) (flag215 ? 1 : 0));
        dest.writeByte((byte) (flag216 ? 1 : 0));
        dest.writeByte((byte) (flag217 ? 1 : 0));
        dest.writeByte((byte) (flag218 ? 1 : 0));
        dest.writeByte((byte) (flag219 ? 1 : 0));
        dest.writeByte((byte) (flag220 ? 1 : 0));
        dest.writeByte((byte) (flag221 ? 1 : 0));
        dest.writeByte((byte) (flag222 ? 1 : 0));
        dest.writeByte((byte) (flag223 ? 1 : 0));
        dest.writeInt(intValue123);
        dest.writeInt(intValue124);
        dest.writeByte((byte) (flag224 ? 1 : 0));
        dest.writeByte((byte) (flag225 ? 1 : 0));
        dest.writeByte((byte) (flag226 ? 1 : 0));
        dest.writeByte((byte) (flag227 ? 1 : 0));
        dest.writeInt(intValue125);
        dest.writeInt(intValue126);
        dest.writeByte((byte) (flag228 ? 1 : 0));
        dest.writeByte((byte) (flag229 ? 1 : 0));
        dest.writeByte((byte) (flag230 ? 1 : 0));
        dest.writeInt(intValue127);
        dest.writeInt(intValue128);
        dest.writeInt(intValue129);
        dest.writeInt(intValue130);
        dest.writeByte((byte) (flag231 ? 1 : 0));
        dest.writeByte((byte) (flag232 ? 1 : 0));
        dest.writeParcelable(parcelable14, 0);
        dest.writeParcelable(parcelable15, 0);
        // selectedItem is the parcelable counterpart of the field serialized as "kg", written near
        // the end of the layout.
        dest.writeParcelable(selectedItem, 0);
        dest.writeString(pO);
        dest.writeString(pT);
        dest.writeString(pK);
        dest.writeInt(pS);
        dest.writeString(pL);
        dest.writeString(eO);
        dest.writeString(eT);
        dest.writeString(eK);
        dest.writeInt(eS);
        dest.writeString(eL);
        dest.writeString(aU);
        dest.writeString(aP);
        dest.writeString(aT);
        dest.writeInt(aM);
        dest.writeString(bAT);
        dest.writeString(bAI);
        dest.writeString(bAS);
        dest.writeString(s2);
        dest.writeString(s5);
        dest.writeString(s10);
        dest.writeList(sK);
        dest.writeString(sN);
        // deviceId is written late in the layout even though it is declared early; the position
        // here is what the reader relies on.
        dest.writeString(deviceId);
        dest.writeByte((byte) (flag233 ? 1 : 0));
        dest.writeByte((byte) (flag234 ? 1 : 0));
        dest.writeInt(pVL);
        dest.writeByte((byte) (flag235 ? 1 : 0));
        dest.writeInt(intValue131);
        dest.writeByte((byte) (flag236 ? 1 : 0));
        dest.writeInt(intValue132);
        dest.writeInt(intValue133);
        dest.writeByte((byte) (flag237 ? 1 : 0));
        dest.writeByte((byte) (flag238 ? 1 : 0));
        dest.writeByte((byte) (flag239 ? 1 : 0));
        dest.writeInt(intValue134);
        dest.writeList(list9);
        dest.writeList(list10);
        dest.writeString(text36);
        dest.writeByte((byte) (flag240 ? 1 : 0));
        dest.writeByte((byte) (flag241 ? 1 : 0));
        dest.writeByte((byte) (flag242 ? 1 : 0));
        dest.writeByte((byte) (flag243 ? 1 : 0));
        dest.writeByte((byte) (flag244 ? 1 : 0));
        dest.writeByte((byte) (flag245 ? 1 : 0));
        dest.writeByte((byte) (flag246 ? 1 : 0));
        dest.writeByte((byte) (flag247 ? 1 : 0));
        dest.writeByte((byte) (flag248 ? 1 : 0));
        dest.writeByte((byte) (flag249 ? 1 : 0));
        dest.writeByte((byte) (flag250 ? 1 : 0));
        dest.writeByte((byte) (flag251 ? 1 : 0));
        dest.writeByte((byte) (flag252 ? 1 : 0));
        dest.writeByte((byte) (flag253 ? 1 : 0));
        dest.writeByte((byte) (flag254 ? 1 : 0));
        dest.writeByte((byte) (flag255 ? 1 : 0));
        dest.writeByte((byte) (flag256 ? 1 : 0));
        dest.writeByte((byte) (flag257 ? 1 : 0));
        dest.writeParcelable(parcelable16, 0);
        dest.writeByte((byte) (flag258 ? 1 : 0));
        dest.writeByte((byte) (flag259 ? 1 : 0));
        dest.writeInt(intValue135);
        dest.writeString(text37);
        dest.writeInt(intValue136);
        dest.writeByte((byte) (flag260 ? 1 : 0));
        dest.writeString(text38);
        dest.writeString(text39);
        dest.writeInt(intValue137);
        dest.writeInt(intValue138);
        dest.writeByte((byte) (flag261 ? 1 : 0));
        dest.writeInt(intValue139);
        dest.writeInt(intValue140);
        dest.writeByte((byte) (flag262 ? 1 : 0));
        dest.writeByte((byte) (flag263 ? 1 : 0));
        dest.writeInt(intValue141);
        dest.writeInt(intValue142);
        dest.writeByte((byte) (flag264 ? 1 : 0));
        dest.writeByte((byte) (flag265 ? 1 : 0));
        // Final value in the parcel; new fields must be appended after this point, and only if the
        // reader is updated in the same order, or parcels from the other side become misaligned.
        dest.writeByte((byte) (flag266 ? 1 : 0));
    }
}
