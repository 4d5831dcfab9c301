package com.mc.xiaomi1.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.xiaomi.bluetooth.devices.DeviceInfo;
import records.IndexedRecord;
import serialization.FieldAlias;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class UserPreferences implements NumericSettings, StatsProvider, Parcelable, Serializable {
    /**
     * The short key is the stored name and is separate from the Java field name. Renaming the
     * field is harmless, but changing the key leaves existing stored data unread. Each key must
     * also stay unique across the class, or Gson rejects the class for declaring a duplicate name.
     */
    @SerializedName("xn")
    @FieldAlias(name = "xn")
    private int sessionCount;
    /**
     * A single mutable static shared by all callers with no synchronization. Every reader sees
     * whatever object was last assigned here, including null.
     */
    public static UserPreferences instance;
    /**
     * Android finds this through reflection, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<UserPreferences> CREATOR
            = new Parcelable.Creator() {
        // A parcel that cannot be read yields null instead of an exception.
        @Override
        public UserPreferences createFromParcel(Parcel in) {
            // Any Exception thrown while reading is caught here, including runtime ones. Every
            // caller of createFromParcel must therefore handle a null result.
            try {
                return new UserPreferences(in);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public UserPreferences[] newArray(int size) {
            // The array's slots all start as null. The framework fills them.
            return new UserPreferences[size];
        }
    };
    @SerializedName("pf")
    @FieldAlias(name = "pf")
    private boolean pfFlag;
    @SerializedName("pg")
    @FieldAlias(name = "pg")
    private boolean pgFlag;
    @SerializedName("ph")
    @FieldAlias(name = "ph")
    private boolean phFlag;
    @SerializedName("pi")
    @FieldAlias(name = "pi")
    private boolean piFlag;
    @SerializedName("pj")
    @FieldAlias(name = "pj")
    private boolean pjFlag;
    @SerializedName("aaf")
    @FieldAlias(name = "aaf")
    private boolean aafFlag;
    @SerializedName("aah")
    @FieldAlias(name = "aah")
    private boolean aahFlag;
    @SerializedName("pm")
    @FieldAlias(name = "pm")
    private boolean pmFlag;
    @SerializedName("cf")
    @FieldAlias(name = "cf")
    private int cfValue;
    @SerializedName("uu")
    @FieldAlias(name = "uu")
    private Calendar uuCalendar;
    @SerializedName("uv")
    @FieldAlias(name = "uv")
    private String uvText;
    @SerializedName("uw")
    @FieldAlias(name = "uw")
    private String uwText;
    @SerializedName("ux")
    @FieldAlias(name = "ux")
    private String uxText;
    /**
     * The key is written as "mM" with no storage alias, unlike most fields, so only the Gson path
     * sees this name.
     */
    @SerializedName("mM")
    String mM = "";
    /**
     * These maps start out empty on a new object, so calls on a freshly built instance do not hit
     * null. Keys are strings, and putting an existing key replaces the earlier value.
     */
    @SerializedName("ap")
    @FieldAlias(name = "ap")
    HashMap<String, NotificationRule> apMap = new HashMap<>();
    @SerializedName("as")
    @FieldAlias(name = "as")
    HashMap<String, List<NotificationEntry>> asMap = new HashMap<>();
    @SerializedName("ar")
    @FieldAlias(name = "ar")
    HashMap<String, DeviceSettings> arMap = new HashMap<>();
    @SerializedName("aq")
    @FieldAlias(name = "aq")
    HashMap<String, Reminder> aqMap = new HashMap<>();
    /**
     * Without annotations this field is still included by Gson under its Java name "stateFlag" and
     * by Java serialization, because it is neither transient nor static.
     */
    public boolean stateFlag;
    @SerializedName("vi")
    @FieldAlias(name = "vi")
    private int viValue;
    @SerializedName("vh")
    @FieldAlias(name = "vh")
    private int vhValue;
    /**
     * Unlike the maps above, this one has no initializer, so it is null until something assigns
     * it.
     */
    @SerializedName("va")
    @FieldAlias(name = "va")
    private HashMap<Integer, WorkoutSettings> vaMap;
    /**
     * Raw HashMaps lose their generic types. Gson rebuilds their contents with its default types
     * rather than any particular class.
     */
    public HashMap extraMap;
    public HashMap secondExtraMap;
    /**
     * Unlike the earlier string-keyed maps, this one has no initializer and stays null until
     * assigned.
     */
    @SerializedName("uy")
    @FieldAlias(name = "uy")
    private HashMap<String, Credentials> uyMap;
    /**
     * Transient fields are skipped by both Java serialization and Gson's default rules. After a
     * restore they come back as null or false, never as the value they held before.
     */
    public transient HashMap transientMap;
    public transient boolean sessionFlag;
    @SerializedName("dw")
    @FieldAlias(name = "dw")
    private boolean dwFlag;
    @SerializedName("bi")
    @FieldAlias(name = "bi")
    String biText;
    @SerializedName("az")
    @FieldAlias(name = "az")
    NotificationRule azRule;
    @SerializedName("bb")
    @FieldAlias(name = "bb")
    IncomingCallNotification bbNotification;
    @SerializedName("bc")
    @FieldAlias(name = "bc")
    MissedCallNotification bcNotification;
    @SerializedName("bd")
    @FieldAlias(name = "bd")
    CustomNotification bdNotification;
    @SerializedName("be")
    @FieldAlias(name = "be")
    CustomNotification beNotification;
    @SerializedName("bf")
    @FieldAlias(name = "bf")
    CustomNotification bfNotification;
    @SerializedName("tc")
    @FieldAlias(name = "tc")
    CustomNotification tcNotification;
    @SerializedName("kg")
    @FieldAlias(name = "kg")
    private WorkoutSettings kgSettings;
    @SerializedName("ns")
    @FieldAlias(name = "ns")
    private boolean nsFlag;
    @SerializedName("de")
    @FieldAlias(name = "de")
    Calendar deCalendar;
    @SerializedName("dk")
    @FieldAlias(name = "dk")
    Calendar dkCalendar;
    @SerializedName("dg")
    @FieldAlias(name = "dg")
    Calendar dgCalendar;
    @SerializedName("dm")
    @FieldAlias(name = "dm")
    Calendar dmCalendar;
    @SerializedName("df")
    @FieldAlias(name = "df")
    Calendar dfCalendar;
    @SerializedName("dl")
    @FieldAlias(name = "dl")
    Calendar dlCalendar;
    @SerializedName("dh")
    @FieldAlias(name = "dh")
    Calendar dhCalendar;
    @SerializedName("dn")
    @FieldAlias(name = "dn")
    Calendar dnCalendar;
    @SerializedName("oc")
    @FieldAlias(name = "oc")
    private boolean ocFlag;
    @SerializedName("om")
    @FieldAlias(name = "om")
    private AlarmRecord omAlarm;
    @SerializedName("on")
    @FieldAlias(name = "on")
    private AlarmRecord onAlarm;
    @SerializedName("oo")
    @FieldAlias(name = "oo")
    private AlarmRecord ooAlarm;
    @SerializedName("op")
    @FieldAlias(name = "op")
    private AlarmRecord opAlarm;
    @SerializedName("oq")
    @FieldAlias(name = "oq")
    private AlarmRecord oqAlarm;
    @SerializedName("or")
    @FieldAlias(name = "or")
    private AlarmRecord orAlarm;
    @SerializedName("os")
    @FieldAlias(name = "os")
    private AlarmRecord osAlarm;
    @SerializedName("ot")
    @FieldAlias(name = "ot")
    private AlarmRecord otAlarm;
    @SerializedName("ou")
    @FieldAlias(name = "ou")
    private AlarmRecord ouAlarm;
    @SerializedName("ov")
    @FieldAlias(name = "ov")
    private AlarmRecord ovAlarm;
    @SerializedName("ow")
    @FieldAlias(name = "ow")
    private AlarmRecord owAlarm;
    @SerializedName("oy")
    @FieldAlias(name = "oy")
    private TimerReminder oyReminder;
    @SerializedName("ln")
    @FieldAlias(name = "ln")
    private boolean lnFlag;
    @SerializedName("cu")
    @FieldAlias(name = "cu")
    private boolean cuFlag;
    @SerializedName("cv")
    @FieldAlias(name = "cv")
    private boolean cvFlag;
    @SerializedName("dz")
    @FieldAlias(name = "dz")
    int dzValue;
    @SerializedName("eb")
    @FieldAlias(name = "eb")
    private int ebValue;
    @SerializedName("fr")
    @FieldAlias(name = "fr")
    private int frValue;
    @SerializedName("rc")
    @FieldAlias(name = "rc")
    private boolean rcFlag;
    @SerializedName("rg")
    @FieldAlias(name = "rg")
    private boolean rgFlag;
    @SerializedName("ri")
    @FieldAlias(name = "ri")
    private boolean riFlag;
    @SerializedName("gz")
    @FieldAlias(name = "gz")
    private boolean gzFlag;
    @SerializedName("gm")
    @FieldAlias(name = "gm")
    private int gmValue;
    @SerializedName("rv")
    @FieldAlias(name = "rv")
    private boolean rvFlag;
    @SerializedName("ei")
    @FieldAlias(name = "ei")
    int eiValue;
    @SerializedName("gk")
    @FieldAlias(name = "gk")
    private int gkValue;
    @SerializedName("wb")
    @FieldAlias(name = "wb")
    private boolean wbFlag;
    @SerializedName("wh")
    @FieldAlias(name = "wh")
    private boolean whFlag;
    @SerializedName("wi")
    @FieldAlias(name = "wi")
    private boolean wiFlag;
    @SerializedName("wg")
    @FieldAlias(name = "wg")
    private boolean wgFlag;
    @SerializedName("we")
    @FieldAlias(name = "we")
    private boolean weFlag;
    @SerializedName("wd")
    @FieldAlias(name = "wd")
    private boolean wdFlag;
    @SerializedName("wa")
    @FieldAlias(name = "wa")
    private boolean waFlag;
    @SerializedName("wf")
    @FieldAlias(name = "wf")
    private boolean wfFlag;
    @SerializedName("wc")
    @FieldAlias(name = "wc")
    private boolean wcFlag;
    @SerializedName("qn")
    @FieldAlias(name = "qn")
    private boolean qnFlag;
    @SerializedName("qo")
    @FieldAlias(name = "qo")
    private boolean qoFlag;
    @SerializedName("qm")
    @FieldAlias(name = "qm")
    private boolean qmFlag;
    @SerializedName("qi")
    @FieldAlias(name = "qi")
    private boolean qiFlag;
    @SerializedName("qr")
    @FieldAlias(name = "qr")
    private boolean qrFlag;
    /**
     * These deprecated flags keep their keys so that stored data containing them still loads.
     * Removing them also changes the derived serialVersionUID.
     */
    @SerializedName("qb")
    @Deprecated
    @FieldAlias(name = "qb")
    private boolean qbFlag;
    @SerializedName("qe")
    @Deprecated
    @FieldAlias(name = "qe")
    private boolean qeFlag;
    @SerializedName("qd")
    @Deprecated
    @FieldAlias(name = "qd")
    private boolean qdFlag;
    @SerializedName("qc")
    @Deprecated
    @FieldAlias(name = "qc")
    private boolean qcFlag;
    @SerializedName("ro")
    @FieldAlias(name = "ro")
    private boolean roFlag;
    @SerializedName("si")
    @FieldAlias(name = "si")
    private boolean siFlag;
    @SerializedName("sr")
    @FieldAlias(name = "sr")
    private int srValue;
    @SerializedName("hp")
    @FieldAlias(name = "hp")
    private int hpValue;
    @SerializedName("ic")
    @FieldAlias(name = "ic")
    long icValue;
    @SerializedName("id")
    @FieldAlias(name = "id")
    long idValue;
    @SerializedName("fe")
    @FieldAlias(name = "fe")
    int feValue;
    @SerializedName("ho")
    @FieldAlias(name = "ho")
    int hoValue;
    @SerializedName("iu")
    @FieldAlias(name = "iu")
    boolean iuFlag;
    @SerializedName("it")
    @FieldAlias(name = "it")
    int itValue;
    @SerializedName("jn")
    @FieldAlias(name = "jn")
    private int jnValue;
    @SerializedName("iw")
    @FieldAlias(name = "iw")
    private boolean iwFlag;
    @SerializedName("rn")
    @FieldAlias(name = "rn")
    private int rnValue;
    @SerializedName("kr")
    @FieldAlias(name = "kr")
    int krValue;
    @SerializedName("ks")
    @FieldAlias(name = "ks")
    int ksValue;
    @SerializedName("kq")
    @FieldAlias(name = "kq")
    private boolean kqFlag;
    @SerializedName("nr")
    @FieldAlias(name = "nr")
    private int nrValue;
    @SerializedName("kz")
    @FieldAlias(name = "kz")
    private int kzValue;
    @SerializedName("aaa")
    @FieldAlias(name = "aaa")
    private boolean aaaFlag;
    /**
     * A list that starts as null, not empty. Callers must null-check it before iterating.
     */
    @SerializedName("me")
    @FieldAlias(name = "me")
    List<NotifyApp> meList;
    @SerializedName("mk")
    @FieldAlias(name = "mk")
    private int mkValue;
    @SerializedName("ml")
    @FieldAlias(name = "ml")
    private int mlValue;
    @SerializedName("mz")
    @FieldAlias(name = "mz")
    private int mzValue;
    @SerializedName("na")
    @FieldAlias(name = "na")
    private int naValue;
    @SerializedName("pa")
    @FieldAlias(name = "pa")
    private int paValue;
    /**
     * Keyed by boxed Integer, so lookups with a primitive int autobox. Gson writes the keys as
     * JSON strings and parses them back into integers.
     */
    @SerializedName("tm")
    @FieldAlias(name = "tm")
    HashMap<Integer, IndexedRecord> tmMap;
    /**
     * The key is written as "aV" with no storage alias, like mM above.
     */
    @SerializedName("aV")
    int aV;
    @SerializedName("bg")
    @FieldAlias(name = "bg")
    String bgText;
    @SerializedName("ci")
    @FieldAlias(name = "ci")
    private String ciText;
    @SerializedName("cj")
    @FieldAlias(name = "cj")
    private String cjText;
    @SerializedName("ck")
    @FieldAlias(name = "ck")
    private String ckText;
    @SerializedName("rr")
    @FieldAlias(name = "rr")
    private long rrValue;
    @SerializedName("bl")
    @FieldAlias(name = "bl")
    boolean blFlag;
    @SerializedName("cg")
    @FieldAlias(name = "cg")
    private boolean cgFlag;
    @SerializedName("bm")
    @FieldAlias(name = "bm")
    int bmValue;
    /**
     * A Java byte holds -128..127. Anything outside that range wraps when cast in, for example
     * (byte) 200 becomes -56.
     */
    @SerializedName("bn")
    @FieldAlias(name = "bn")
    byte bnValue;
    @SerializedName("bo")
    @FieldAlias(name = "bo")
    byte boValue;
    @SerializedName("bp")
    @FieldAlias(name = "bp")
    int bpValue;
    @SerializedName("bq")
    @FieldAlias(name = "bq")
    int bqValue;
    @SerializedName("br")
    @FieldAlias(name = "br")
    int brValue;
    @SerializedName("jw")
    @FieldAlias(name = "jw")
    private long jwValue;
    @SerializedName("jx")
    @FieldAlias(name = "jx")
    private long jxValue;
    @SerializedName("bs")
    @FieldAlias(name = "bs")
    int bsValue;
    @SerializedName("bt")
    @FieldAlias(name = "bt")
    int btValue;
    @SerializedName("bu")
    @FieldAlias(name = "bu")
    private int buValue;
    @SerializedName("bv")
    @FieldAlias(name = "bv")
    private int bvValue;
    @SerializedName("bw")
    @FieldAlias(name = "bw")
    private int bwValue;
    @SerializedName("bx")
    @FieldAlias(name = "bx")
    private int bxValue;
    @SerializedName("by")
    @FieldAlias(name = "by")
    private int byValue;
    @SerializedName("bz")
    @FieldAlias(name = "bz")
    private int bzValue;
    @SerializedName("cd")
    @FieldAlias(name = "cd")
    private int cdValue;
    @SerializedName("ce")
    @FieldAlias(name = "ce")
    private int ceValue;
    /**
     * Stored as a double, so values are binary floating point. An exact equality check against a
     * decimal literal can fail after a round trip.
     */
    @SerializedName("ch")
    @FieldAlias(name = "ch")
    private double chValue;
    @SerializedName("ca")
    @FieldAlias(name = "ca")
    private int caValue;
    @SerializedName("ct")
    @FieldAlias(name = "ct")
    private int ctValue;
    @SerializedName("cw")
    @FieldAlias(name = "cw")
    private boolean cwFlag;
    @SerializedName("cx")
    @FieldAlias(name = "cx")
    private boolean cxFlag;
    @SerializedName("cy")
    @FieldAlias(name = "cy")
    private boolean cyFlag;
    @SerializedName("db")
    @FieldAlias(name = "db")
    private boolean dbFlag;
    @SerializedName("dc")
    @FieldAlias(name = "dc")
    private boolean dcFlag;
    @SerializedName("dd")
    @FieldAlias(name = "dd")
    private boolean ddFlag;
    @SerializedName("dp")
    @FieldAlias(name = "dp")
    private boolean dpFlag;
    @SerializedName("do")
    @FieldAlias(name = "do")
    private int doValue;
    @SerializedName("dt")
    @FieldAlias(name = "dt")
    private int dtValue;
    @SerializedName("du")
    @FieldAlias(name = "du")
    private int duValue;
    @SerializedName("dv")
    @FieldAlias(name = "dv")
    private int dvValue;
    @SerializedName("rm")
    @FieldAlias(name = "rm")
    private int rmValue;
    @SerializedName("qz")
    @FieldAlias(name = "qz")
    private int qzValue;
    @SerializedName("ra")
    @FieldAlias(name = "ra")
    private int raValue;
    @SerializedName("rb")
    @FieldAlias(name = "rb")
    private int rbValue;
    @SerializedName("rt")
    @FieldAlias(name = "rt")
    int rtValue;
    @SerializedName("ru")
    @FieldAlias(name = "ru")
    int ruValue;
    @SerializedName("dy")
    @FieldAlias(name = "dy")
    private boolean dyFlag;
    @SerializedName("ea")
    @FieldAlias(name = "ea")
    private boolean eaFlag;
    @SerializedName("eg")
    @FieldAlias(name = "eg")
    private boolean egFlag;
    @SerializedName("ej")
    @FieldAlias(name = "ej")
    private int ejValue;
    @SerializedName("fo")
    @FieldAlias(name = "fo")
    private int foValue;
    @SerializedName("fp")
    @FieldAlias(name = "fp")
    private int fpValue;
    @SerializedName("gc")
    @FieldAlias(name = "gc")
    private int gcValue;
    @SerializedName("gu")
    @FieldAlias(name = "gu")
    private boolean guFlag;
    @SerializedName("gv")
    @FieldAlias(name = "gv")
    private boolean gvFlag;
    @SerializedName("gw")
    @FieldAlias(name = "gw")
    private boolean gwFlag;
    @SerializedName("gx")
    @FieldAlias(name = "gx")
    private boolean gxFlag;
    @SerializedName("ha")
    @FieldAlias(name = "ha")
    private boolean haFlag;
    @SerializedName("hc")
    @FieldAlias(name = "hc")
    private boolean hcFlag;
    @SerializedName("he")
    @FieldAlias(name = "he")
    private boolean heFlag;
    @SerializedName("hf")
    @FieldAlias(name = "hf")
    private List<NameEntry> hfList;
    @SerializedName("hd")
    @FieldAlias(name = "hd")
    private int hdValue;
    @SerializedName("hk")
    @FieldAlias(name = "hk")
    private boolean hkFlag;
    @SerializedName("hl")
    @FieldAlias(name = "hl")
    private int hlValue;
    @SerializedName("hm")
    @FieldAlias(name = "hm")
    private int hmValue;
    @SerializedName("ey")
    @FieldAlias(name = "ey")
    private boolean eyFlag;
    @SerializedName("hq")
    @FieldAlias(name = "hq")
    private boolean hqFlag;
    @SerializedName("hr")
    @FieldAlias(name = "hr")
    private boolean hrFlag;
    @SerializedName("hs")
    @FieldAlias(name = "hs")
    private long hsValue;
    @SerializedName("fa")
    @FieldAlias(name = "fa")
    private boolean faFlag;
    @SerializedName("fc")
    @FieldAlias(name = "fc")
    private boolean fcFlag;
    @SerializedName("hw")
    @FieldAlias(name = "hw")
    private VibrationPattern hwPattern;
    @SerializedName("hz")
    @FieldAlias(name = "hz")
    private VibrationPattern hzPattern;
    @SerializedName("lm")
    @FieldAlias(name = "lm")
    private VibrationPattern lmPattern;
    @SerializedName("ht")
    @FieldAlias(name = "ht")
    private boolean htFlag;
    @SerializedName("hu")
    @FieldAlias(name = "hu")
    private boolean huFlag;
    @SerializedName("hv")
    @FieldAlias(name = "hv")
    private int hvValue;
    @SerializedName("hx")
    @FieldAlias(name = "hx")
    private boolean hxFlag;
    @SerializedName("hy")
    @FieldAlias(name = "hy")
    private int hyValue;
    @SerializedName("kk")
    @FieldAlias(name = "kk")
    private int kkValue;
    @SerializedName("ia")
    @FieldAlias(name = "ia")
    private long iaValue;
    @SerializedName("ib")
    @FieldAlias(name = "ib")
    private boolean ibFlag;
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
    @SerializedName("ir")
    @FieldAlias(name = "ir")
    private long irValue;
    @SerializedName("is")
    @FieldAlias(name = "is")
    private long isValue;
    @SerializedName("jv")
    @FieldAlias(name = "jv")
    private int jvValue;
    @SerializedName("ju")
    @FieldAlias(name = "ju")
    private int juValue;
    @SerializedName("js")
    @FieldAlias(name = "js")
    private double jsValue;
    @SerializedName("ka")
    @FieldAlias(name = "ka")
    private double kaValue;
    @SerializedName("kb")
    @FieldAlias(name = "kb")
    private double kbValue;
    @SerializedName("jo")
    @FieldAlias(name = "jo")
    private boolean joFlag;
    @SerializedName("jr")
    @FieldAlias(name = "jr")
    private boolean jrFlag;
    @SerializedName("jy")
    @FieldAlias(name = "jy")
    private boolean jyFlag;
    @SerializedName("jz")
    @FieldAlias(name = "jz")
    private boolean jzFlag;
    @SerializedName("jp")
    @FieldAlias(name = "jp")
    private String jpText;
    @SerializedName("jq")
    @FieldAlias(name = "jq")
    private String jqText;
    @SerializedName("kj")
    @FieldAlias(name = "kj")
    private boolean kjFlag;
    @SerializedName("kh")
    @FieldAlias(name = "kh")
    private int khValue;
    @SerializedName("ld")
    @FieldAlias(name = "ld")
    private boolean ldFlag;
    @SerializedName("le")
    @FieldAlias(name = "le")
    private boolean leFlag;
    @SerializedName("lf")
    @FieldAlias(name = "lf")
    private boolean lfFlag;
    @SerializedName("lg")
    @FieldAlias(name = "lg")
    private boolean lgFlag;
    @SerializedName("li")
    @FieldAlias(name = "li")
    private boolean liFlag;
    @SerializedName("lj")
    @FieldAlias(name = "lj")
    private boolean ljFlag;
    @SerializedName("lo")
    @FieldAlias(name = "lo")
    private boolean loFlag;
    @SerializedName("lp")
    @FieldAlias(name = "lp")
    private boolean lpFlag;
    @SerializedName("lq")
    @FieldAlias(name = "lq")
    private int lqValue;
    @SerializedName("mV")
    String mV;
    /**
     * This field's type comes from an outside library. Java serialization of this class requires
     * that type, like every non-transient field type here, to be Serializable, or writeObject
     * throws NotSerializableException.
     */
    @SerializedName("mf")
    @FieldAlias(name = "mf")
    private DeviceInfo mfDevice;
    @SerializedName("mg")
    @FieldAlias(name = "mg")
    private boolean mgFlag;
    @SerializedName("mi")
    @FieldAlias(name = "mi")
    private boolean miFlag;
    @SerializedName("mj")
    @FieldAlias(name = "mj")
    private boolean mjFlag;
    @SerializedName("mn")
    @FieldAlias(name = "mn")
    private int mnValue;
    @SerializedName("mp")
    @FieldAlias(name = "mp")
    private int mpValue;
    @SerializedName("mr")
    @FieldAlias(name = "mr")
    private int mrValue;
    @SerializedName("mq")
    @FieldAlias(name = "mq")
    private String mqText;
    @SerializedName("uq")
    @FieldAlias(name = "uq")
    private long uqValue;
    @SerializedName("ez")
    @FieldAlias(name = "ez")
    private boolean ezFlag;
    @SerializedName("ny")
    @FieldAlias(name = "ny")
    private int nyValue;
    @SerializedName("nz")
    @FieldAlias(name = "nz")
    private int nzValue;
    @SerializedName("oa")
    @FieldAlias(name = "oa")
    private int oaValue;
    @SerializedName("oi")
    @FieldAlias(name = "oi")
    private int oiValue;
    @SerializedName("nt")
    @FieldAlias(name = "nt")
    private boolean ntFlag;
    @SerializedName("nu")
    @FieldAlias(name = "nu")
    private boolean nuFlag;
    @SerializedName("nv")
    @FieldAlias(name = "nv")
    private boolean nvFlag;
    @SerializedName("nx")
    @FieldAlias(name = "nx")
    private boolean nxFlag;
    @SerializedName("od")
    @FieldAlias(name = "od")
    private boolean odFlag;
    @SerializedName("oe")
    @FieldAlias(name = "oe")
    private boolean oeFlag;
    @SerializedName("of")
    @FieldAlias(name = "of")
    private boolean ofFlag;
    @SerializedName("og")
    @FieldAlias(name = "og")
    private boolean ogFlag;
    @SerializedName("ox")
    @FieldAlias(name = "ox")
    private boolean oxFlag;
    @SerializedName("oz")
    @FieldAlias(name = "oz")
    private long ozValue;
}
