package com.mc.xiaomi1.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import app.alexa.AlexaManager;
import app.analytics.SharedPrefs;
import app.config2.AppConfig;
import app.config2.Constants;
import app.lookup3.DeviceFeatureUtils;
import app.lookup8.Md5Utils;
import app.model.NotifyType;
import app.notification.AppSettings;
import app.notification2.NotificationBuilder2;
import app.plugin.AppUtils;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Profile;
import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.modelXHelper.ProfileStore;
import com.mc.xiaomi1.modelXHelper.WeightStore;
import com.xiaomi.bluetooth.devices.BandDevice;
import com.xiaomi.bluetooth.devices.DeviceInfo;
import com.xiaomi.helper.ReminderHelper;
import com.xiaomi.helper.StringTable;
import com.xiaomi.helper.WorkoutExporter;
import labels.BaseLabels;
import labels.LabelFormatter;
import notify2.ReplyNotification;
import parcelling.ParcelHelper;
import records.IndexedRecord;
import serialization.FieldAlias;
import types.ActivityKind;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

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
     * Without annotations this field is still included by Gson under its Java name "stateFlag" and
     * by Java serialization, because it is neither transient nor static.
     */
    public boolean stateFlag;
    /**
     * Raw HashMaps lose their generic types. Gson rebuilds their contents with its default types
     * rather than any particular class.
     */
    public HashMap extraMap;
    public HashMap secondExtraMap;
    /**
     * Transient fields are skipped by both Java serialization and Gson's default rules. After a
     * restore they come back as null or false, never as the value they held before.
     */
    public transient HashMap transientMap;
    public transient boolean sessionFlag;
    @SerializedName("eb")
    @FieldAlias(name = "eb")
    private int ebValue;
    @SerializedName("gm")
    @FieldAlias(name = "gm")
    private int gmValue;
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
    @SerializedName("qn")
    @FieldAlias(name = "qn")
    private boolean qnFlag;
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
    @SerializedName("hp")
    @FieldAlias(name = "hp")
    private int hpValue;
    @SerializedName("ic")
    @FieldAlias(name = "ic")
    long icValue;
    @SerializedName("fe")
    @FieldAlias(name = "fe")
    int feValue;
    @SerializedName("ho")
    @FieldAlias(name = "ho")
    int hoValue;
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
    @SerializedName("cg")
    @FieldAlias(name = "cg")
    private boolean cgFlag;
    @SerializedName("bq")
    @FieldAlias(name = "bq")
    int bqValue;
    @SerializedName("jx")
    @FieldAlias(name = "jx")
    private long jxValue;
    @SerializedName("bs")
    @FieldAlias(name = "bs")
    int bsValue;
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
    @SerializedName("dv")
    @FieldAlias(name = "dv")
    private int dvValue;
    @SerializedName("rm")
    @FieldAlias(name = "rm")
    private int rmValue;
    @SerializedName("ra")
    @FieldAlias(name = "ra")
    private int raValue;
    @SerializedName("rb")
    @FieldAlias(name = "rb")
    private int rbValue;
    @SerializedName("ru")
    @FieldAlias(name = "ru")
    int ruValue;
    @SerializedName("ea")
    @FieldAlias(name = "ea")
    private boolean eaFlag;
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
    @SerializedName("gv")
    @FieldAlias(name = "gv")
    private boolean gvFlag;
    @SerializedName("gx")
    @FieldAlias(name = "gx")
    private boolean gxFlag;
    @SerializedName("hc")
    @FieldAlias(name = "hc")
    private boolean hcFlag;
    @SerializedName("hd")
    @FieldAlias(name = "hd")
    private int hdValue;
    @SerializedName("hl")
    @FieldAlias(name = "hl")
    private int hlValue;
    @SerializedName("hm")
    @FieldAlias(name = "hm")
    private int hmValue;
    @SerializedName("ey")
    @FieldAlias(name = "ey")
    private boolean eyFlag;
    @SerializedName("hr")
    @FieldAlias(name = "hr")
    private boolean hrFlag;
    @SerializedName("fa")
    @FieldAlias(name = "fa")
    private boolean faFlag;
    @SerializedName("hw")
    @FieldAlias(name = "hw")
    private VibrationPattern hwPattern;
    @SerializedName("lm")
    @FieldAlias(name = "lm")
    private VibrationPattern lmPattern;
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
    @SerializedName("kb")
    @FieldAlias(name = "kb")
    private double kbValue;
    @SerializedName("jo")
    @FieldAlias(name = "jo")
    private boolean joFlag;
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
    @SerializedName("mj")
    @FieldAlias(name = "mj")
    private boolean mjFlag;
    @SerializedName("mp")
    @FieldAlias(name = "mp")
    private int mpValue;
    @SerializedName("mr")
    @FieldAlias(name = "mr")
    private int mrValue;
    @SerializedName("uq")
    @FieldAlias(name = "uq")
    private long uqValue;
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
    @SerializedName("oe")
    @FieldAlias(name = "oe")
    private boolean oeFlag;
    @SerializedName("of")
    @FieldAlias(name = "of")
    private boolean ofFlag;
    @SerializedName("oz")
    @FieldAlias(name = "oz")
    private long ozValue;
    @SerializedName("pe")
    @FieldAlias(name = "pe")
    private boolean peEnabled;
    @SerializedName("pn")
    @FieldAlias(name = "pn")
    private boolean pnEnabled;
    @SerializedName("aad")
    @FieldAlias(name = "aad")
    private boolean aadEnabled;
    @SerializedName("pr")
    @FieldAlias(name = "pr")
    private boolean prEnabled;
    @SerializedName("aag")
    @FieldAlias(name = "aag")
    private boolean aagEnabled;
    @SerializedName("aae")
    @FieldAlias(name = "aae")
    private boolean aaeEnabled;
    @SerializedName("pu")
    @FieldAlias(name = "pu")
    private boolean puEnabled;
    @SerializedName("pv")
    @FieldAlias(name = "pv")
    private boolean pvEnabled;
    @SerializedName("px")
    @FieldAlias(name = "px")
    private boolean pxEnabled;
    /**
     * The field name differs from its key "py". Search by key, not by field name, when matching
     * stored data to this field.
     */
    @SerializedName("py")
    @FieldAlias(name = "py")
    private boolean linkEnabled;
    @SerializedName("qa")
    @FieldAlias(name = "qa")
    private boolean qaEnabled;
    @SerializedName("qf")
    @FieldAlias(name = "qf")
    private boolean qfEnabled;
    @SerializedName("qg")
    @FieldAlias(name = "qg")
    private boolean qgEnabled;
    @SerializedName("qh")
    @FieldAlias(name = "qh")
    private boolean qhEnabled;
    @SerializedName("qj")
    @FieldAlias(name = "qj")
    private boolean qjEnabled;
    @SerializedName("qk")
    @FieldAlias(name = "qk")
    private boolean qkEnabled;
    @SerializedName("ql")
    @FieldAlias(name = "ql")
    private boolean qlEnabled;
    @SerializedName("qp")
    @FieldAlias(name = "qp")
    private boolean qpEnabled;
    @SerializedName("qq")
    @FieldAlias(name = "qq")
    private boolean qqEnabled;
    @SerializedName("qs")
    @FieldAlias(name = "qs")
    private boolean qsEnabled;
    @SerializedName("qu")
    @FieldAlias(name = "qu")
    private boolean quEnabled;
    @SerializedName("rd")
    @FieldAlias(name = "rd")
    private boolean rdEnabled;
    @SerializedName("re")
    @FieldAlias(name = "re")
    private boolean reEnabled;
    @SerializedName("rf")
    @FieldAlias(name = "rf")
    private boolean rfEnabled;
    @SerializedName("rh")
    @FieldAlias(name = "rh")
    private boolean rhEnabled;
    @SerializedName("rp")
    @FieldAlias(name = "rp")
    private boolean rpEnabled;
    @SerializedName("rq")
    @FieldAlias(name = "rq")
    private boolean rqEnabled;
    @SerializedName("rk")
    @FieldAlias(name = "rk")
    private boolean rkEnabled;
    @SerializedName("rs")
    @FieldAlias(name = "rs")
    private boolean rsEnabled;
    @SerializedName("td")
    @FieldAlias(name = "td")
    private boolean tdEnabled;
    @SerializedName("sd")
    @FieldAlias(name = "sd")
    private boolean sdEnabled;
    /**
     * The key "sh" is also an int with no range check in this class.
     */
    @SerializedName("sh")
    @FieldAlias(name = "sh")
    private int bedtimeMinute;
    @SerializedName("em")
    @FieldAlias(name = "em")
    private boolean emailEnabled;
    @SerializedName("fh")
    @FieldAlias(name = "fh")
    private boolean fhEnabled;
    /**
     * This field is package-private, unlike most fields, so other classes in the package may read
     * and write it directly. Keep that in mind before making it private.
     */
    @SerializedName("en")
    @FieldAlias(name = "en")
    boolean enEnabled;
    @SerializedName("eu")
    @FieldAlias(name = "eu")
    private boolean euEnabled;
    @SerializedName("fq")
    @FieldAlias(name = "fq")
    private boolean fqEnabled;
    @SerializedName("fu")
    @FieldAlias(name = "fu")
    private boolean fuEnabled;
    @SerializedName("fv")
    @FieldAlias(name = "fv")
    private boolean fvEnabled;
    @SerializedName("fw")
    @FieldAlias(name = "fw")
    private boolean fwEnabled;
    @SerializedName("fy")
    @FieldAlias(name = "fy")
    private boolean fyEnabled;
    @SerializedName("ga")
    @FieldAlias(name = "ga")
    private boolean gaEnabled;
    /**
     * This is a byte, so it holds only -128..127. A JSON number outside that range cannot be
     * stored in it.
     */
    @SerializedName("aao")
    @FieldAlias(name = "aao")
    private byte aaoValue;
    @SerializedName("lh")
    @FieldAlias(name = "lh")
    private int lhValue;
    @SerializedName("lk")
    @FieldAlias(name = "lk")
    private int lkValue;
    @SerializedName("ll")
    @FieldAlias(name = "ll")
    private int llValue;
    @SerializedName("lr")
    @FieldAlias(name = "lr")
    private int lrValue;
    @SerializedName("ls")
    @FieldAlias(name = "ls")
    private int lsValue;
    @SerializedName("iv")
    @FieldAlias(name = "iv")
    private boolean ivEnabled;
    @SerializedName("ix")
    @FieldAlias(name = "ix")
    private boolean ixEnabled;
    @SerializedName("iz")
    @FieldAlias(name = "iz")
    private int izValue;
    @SerializedName("ja")
    @FieldAlias(name = "ja")
    private boolean jaEnabled;
    @SerializedName("jb")
    @FieldAlias(name = "jb")
    private boolean jbEnabled;
    @SerializedName("jc")
    @FieldAlias(name = "jc")
    private int jcValue;
    @SerializedName("jd")
    @FieldAlias(name = "jd")
    private int jdValue;
    /**
     * String, list, array and object fields start as null, not empty, unless a value is read in.
     * Readers must allow for null.
     */
    @SerializedName("sj")
    @FieldAlias(name = "sj")
    private String sjText;
    @SerializedName("aap")
    @FieldAlias(name = "aap")
    private String aapText;
    /**
     * This is a long rather than an int, so values beyond the int range survive a round trip.
     */
    @SerializedName("sl")
    @FieldAlias(name = "sl")
    private long slValue;
    @SerializedName("sq")
    @FieldAlias(name = "sq")
    private String sqText;
    /**
     * This is a double. Equality checks on it after a serialization round trip need care with
     * fractional values.
     */
    @SerializedName("so")
    @FieldAlias(name = "so")
    private double soValue;
    @SerializedName("sp")
    @FieldAlias(name = "sp")
    private double spValue;
    @SerializedName("ss")
    @FieldAlias(name = "ss")
    private int ssValue;
    @SerializedName("st")
    @FieldAlias(name = "st")
    private boolean stEnabled;
    @SerializedName("ms")
    @FieldAlias(name = "ms")
    private boolean msEnabled;
    @SerializedName("sv")
    @FieldAlias(name = "sv")
    private boolean svEnabled;
    @SerializedName("sx")
    @FieldAlias(name = "sx")
    private double sxValue;
    @SerializedName("sy")
    @FieldAlias(name = "sy")
    private double syValue;
    @SerializedName("sz")
    @FieldAlias(name = "sz")
    private String szText;
    @SerializedName("aab")
    @FieldAlias(name = "aab")
    private int aabValue;
    @SerializedName("mw")
    @FieldAlias(name = "mw")
    private int mwValue;
    @SerializedName("mx")
    @FieldAlias(name = "mx")
    private int mxValue;
    @SerializedName("gs")
    @FieldAlias(name = "gs")
    private boolean gsEnabled;
    @SerializedName("kl")
    @FieldAlias(name = "kl")
    private boolean klEnabled;
    @SerializedName("cl")
    @FieldAlias(name = "cl")
    private boolean clEnabled;
    @SerializedName("cm")
    @FieldAlias(name = "cm")
    private int cmValue;
    /**
     * The key "ep" maps to a field with a descriptive name. The key, not the name, is what is
     * persisted.
     */
    @SerializedName("ep")
    @FieldAlias(name = "ep")
    private boolean pairingMode;
    @SerializedName("gp")
    @FieldAlias(name = "gp")
    private String gpText;
    @SerializedName("gq")
    @FieldAlias(name = "gq")
    private String gqText;
    @SerializedName("my")
    @FieldAlias(name = "my")
    private int myValue;
    @SerializedName("ne")
    @FieldAlias(name = "ne")
    private boolean neEnabled;
    @SerializedName("nf")
    @FieldAlias(name = "nf")
    private int nfValue;
    @SerializedName("hn")
    @FieldAlias(name = "hn")
    private boolean hnEnabled;
    @SerializedName("km")
    @FieldAlias(name = "km")
    private boolean kmEnabled;
    @SerializedName("kc")
    @FieldAlias(name = "kc")
    private int kcValue;
    @SerializedName("kd")
    @FieldAlias(name = "kd")
    private int kdValue;
    @SerializedName("ke")
    @FieldAlias(name = "ke")
    private int keValue;
    @SerializedName("ry")
    @FieldAlias(name = "ry")
    private boolean ryEnabled;
    @SerializedName("rx")
    @FieldAlias(name = "rx")
    private boolean rxEnabled;
    @SerializedName("la")
    @FieldAlias(name = "la")
    private int laValue;
    @SerializedName("eq")
    @FieldAlias(name = "eq")
    private int eqValue;
    /**
     * The key "er" is likewise persisted under a different field name.
     */
    @SerializedName("er")
    @FieldAlias(name = "er")
    private boolean notifyEnabled;
    @SerializedName("ig")
    @FieldAlias(name = "ig")
    private int igValue;
    @SerializedName("ii")
    @FieldAlias(name = "ii")
    private int iiValue;
    @SerializedName("ik")
    @FieldAlias(name = "ik")
    private int ikValue;
    @SerializedName("im")
    @FieldAlias(name = "im")
    private int imValue;
    @SerializedName("io")
    @FieldAlias(name = "io")
    private int ioValue;
    @SerializedName("tg")
    @FieldAlias(name = "tg")
    private boolean tgEnabled;
    @SerializedName("th")
    @FieldAlias(name = "th")
    private String thText;
    @SerializedName("ti")
    @FieldAlias(name = "ti")
    private String tiText;
    @SerializedName("tj")
    @FieldAlias(name = "tj")
    private boolean tjEnabled;
    @SerializedName("tk")
    @FieldAlias(name = "tk")
    private boolean tkEnabled;
    @SerializedName("qt")
    @FieldAlias(name = "qt")
    private boolean qtEnabled;
    @SerializedName("pp")
    @FieldAlias(name = "pp")
    private boolean ppEnabled;
    @SerializedName("lb")
    @FieldAlias(name = "lb")
    private boolean lbEnabled;
    @SerializedName("lc")
    @FieldAlias(name = "lc")
    private boolean lcEnabled;
    @SerializedName("cz")
    @FieldAlias(name = "cz")
    private boolean czEnabled;
    @SerializedName("oj")
    @FieldAlias(name = "oj")
    private boolean ojEnabled;
    /**
     * VibrationPattern is nested, so its own fields are serialized inside this key's object.
     */
    @SerializedName("ok")
    @FieldAlias(name = "ok")
    private VibrationPattern okSetting;
    @SerializedName("ki")
    @FieldAlias(name = "ki")
    private int kiValue;
    @SerializedName("kf")
    @FieldAlias(name = "kf")
    private boolean kfEnabled;
    @SerializedName("hg")
    @FieldAlias(name = "hg")
    private int hgValue;
    @SerializedName("pb")
    @FieldAlias(name = "pb")
    private boolean pbEnabled;
    @SerializedName("eh")
    @FieldAlias(name = "eh")
    private boolean ehEnabled;
    @SerializedName("ge")
    @FieldAlias(name = "ge")
    private boolean geEnabled;
    @SerializedName("fs")
    @FieldAlias(name = "fs")
    private int fsValue;
    @SerializedName("kn")
    @FieldAlias(name = "kn")
    private boolean knEnabled;
    @SerializedName("ee")
    @FieldAlias(name = "ee")
    private int eeValue;
    @SerializedName("kt")
    @FieldAlias(name = "kt")
    private boolean ktEnabled;
    @SerializedName("ku")
    @FieldAlias(name = "ku")
    private boolean kuEnabled;
    @SerializedName("kv")
    @FieldAlias(name = "kv")
    private boolean kvEnabled;
    @SerializedName("kw")
    @FieldAlias(name = "kw")
    private boolean kwEnabled;
    @SerializedName("kx")
    @FieldAlias(name = "kx")
    private boolean kxEnabled;
    @SerializedName("ky")
    @FieldAlias(name = "ky")
    private boolean kyEnabled;
    @SerializedName("gf")
    @FieldAlias(name = "gf")
    private boolean gfEnabled;
    @SerializedName("nh")
    @FieldAlias(name = "nh")
    private VibrationPattern nhSetting;
    @SerializedName("ni")
    @FieldAlias(name = "ni")
    private boolean niEnabled;
    @SerializedName("np")
    @FieldAlias(name = "np")
    private String npText;
    @SerializedName("gg")
    @FieldAlias(name = "gg")
    private int ggValue;
    /**
     * The key "to" is held in timeout. The unit is not stated here, and the int allows zero and
     * negatives.
     */
    @SerializedName("to")
    @FieldAlias(name = "to")
    private int timeout;
    @SerializedName("qv")
    @FieldAlias(name = "qv")
    private boolean qvEnabled;
    @SerializedName("rl")
    @FieldAlias(name = "rl")
    private int rlValue;
    @SerializedName("pw")
    @FieldAlias(name = "pw")
    private boolean pwEnabled;
    @SerializedName("pc")
    @FieldAlias(name = "pc")
    private boolean pcEnabled;
    @SerializedName("aan")
    @FieldAlias(name = "aan")
    private boolean aanEnabled;
    @SerializedName("mt")
    @FieldAlias(name = "mt")
    private boolean mtEnabled;
    @SerializedName("mu")
    @FieldAlias(name = "mu")
    private String muText;
    @SerializedName("ur")
    @FieldAlias(name = "ur")
    private String urText;
    @SerializedName("nj")
    @FieldAlias(name = "nj")
    private VibrationPattern njSetting;
    @SerializedName("cn")
    @FieldAlias(name = "cn")
    private VibrationPattern cnSetting;
    @SerializedName("nk")
    @FieldAlias(name = "nk")
    private VibrationPattern nkSetting;
    @SerializedName("nl")
    @FieldAlias(name = "nl")
    private VibrationPattern nlSetting;
    @SerializedName("nm")
    @FieldAlias(name = "nm")
    boolean nmEnabled;
    @SerializedName("ma")
    @FieldAlias(name = "ma")
    private boolean maEnabled;
    @SerializedName("rz")
    @FieldAlias(name = "rz")
    private boolean rzEnabled;
    @SerializedName("mc")
    @FieldAlias(name = "mc")
    private ArrayList<Option> mcOptions;
    @SerializedName("gj")
    @FieldAlias(name = "gj")
    private boolean gjEnabled;
    @SerializedName("je")
    @FieldAlias(name = "je")
    private boolean jeEnabled;
    @SerializedName("nq")
    @FieldAlias(name = "nq")
    private boolean nqEnabled;
    @SerializedName("iy")
    @FieldAlias(name = "iy")
    private int iyValue;
    @SerializedName("jf")
    @FieldAlias(name = "jf")
    private boolean jfEnabled;
    @SerializedName("pq")
    @FieldAlias(name = "pq")
    private boolean pqEnabled;
    @SerializedName("ud")
    @FieldAlias(name = "ud")
    private boolean udEnabled;
    @SerializedName("ue")
    @FieldAlias(name = "ue")
    private boolean ueEnabled;
    /**
     * This holds a single NotificationRule; "uh" holds a list of the same type under a separate key.
     */
    @SerializedName("ug")
    @FieldAlias(name = "ug")
    private NotificationRule ugItem;
    @SerializedName("uh")
    @FieldAlias(name = "uh")
    private ArrayList<NotificationRule> uhItems;
    @SerializedName("oh")
    @FieldAlias(name = "oh")
    private boolean ohEnabled;
    @SerializedName("uf")
    @FieldAlias(name = "uf")
    private boolean ufEnabled;
    @SerializedName("md")
    @FieldAlias(name = "md")
    private ArrayList<ButtonItem> buttonItems;
    @SerializedName("kp")
    @FieldAlias(name = "kp")
    private boolean kpEnabled;
    @SerializedName("ed")
    @FieldAlias(name = "ed")
    private boolean edEnabled;
    @SerializedName("vc")
    @FieldAlias(name = "vc")
    private int[] vcValues;
    @SerializedName("ly")
    @FieldAlias(name = "ly")
    private boolean lyEnabled;
    @SerializedName("fx")
    @FieldAlias(name = "fx")
    private boolean fxEnabled;
    @SerializedName("cb")
    @FieldAlias(name = "cb")
    private int cbValue;
    @SerializedName("cc")
    @FieldAlias(name = "cc")
    private int ccValue;
    @SerializedName("rj")
    @FieldAlias(name = "rj")
    private boolean rjEnabled;
    @SerializedName("ft")
    @FieldAlias(name = "ft")
    private boolean ftEnabled;
    @SerializedName("co")
    @FieldAlias(name = "co")
    private boolean coEnabled;
    @SerializedName("nn")
    @FieldAlias(name = "nn")
    private VibrationPattern nnSetting;
    @SerializedName("cp")
    @FieldAlias(name = "cp")
    private List<String> cpList;
    @SerializedName("cq")
    @FieldAlias(name = "cq")
    private boolean cqEnabled;
    @SerializedName("jt")
    @FieldAlias(name = "jt")
    private boolean jtEnabled;
    @SerializedName("cr")
    @FieldAlias(name = "cr")
    private int crValue;
    @SerializedName("hi")
    @FieldAlias(name = "hi")
    private String hiText;
    @SerializedName("jg")
    @FieldAlias(name = "jg")
    private boolean jgEnabled;
    @SerializedName("jh")
    @FieldAlias(name = "jh")
    private boolean jhEnabled;
    @SerializedName("aal")
    @FieldAlias(name = "aal")
    private boolean aalEnabled;
    @SerializedName("dq")
    @FieldAlias(name = "dq")
    private boolean dqEnabled;
    @SerializedName("dr")
    @FieldAlias(name = "dr")
    private boolean drEnabled;
    @SerializedName("ds")
    @FieldAlias(name = "ds")
    private boolean dsEnabled;
    @SerializedName("mo")
    @FieldAlias(name = "mo")
    private String moText;
    @SerializedName("lt")
    @FieldAlias(name = "lt")
    private String ltText;
    @SerializedName("jl")
    @FieldAlias(name = "jl")
    private boolean jlEnabled;
    @SerializedName("us")
    @FieldAlias(name = "us")
    private List<String> usList;
    /**
     * The key "sa" is held in smartModeEnabled.
     */
    @SerializedName("sa")
    @FieldAlias(name = "sa")
    private boolean smartModeEnabled;
    @SerializedName("ui")
    @FieldAlias(name = "ui")
    private ArrayList<ListEntry> uiEntries;
    @SerializedName("hj")
    @FieldAlias(name = "hj")
    private boolean hjEnabled;
    @SerializedName("ol")
    @FieldAlias(name = "ol")
    private boolean olEnabled;
    @SerializedName("gr")
    @FieldAlias(name = "gr")
    private boolean grEnabled;
    /**
     * The key "hb" is held in backgroundSync.
     */
    @SerializedName("hb")
    @FieldAlias(name = "hb")
    private boolean backgroundSync;
    @SerializedName("gl")
    @FieldAlias(name = "gl")
    private int glValue;
    @SerializedName("pd")
    @FieldAlias(name = "pd")
    private boolean pdEnabled;
    @SerializedName("sb")
    @FieldAlias(name = "sb")
    private boolean sbEnabled;
    @SerializedName("vd")
    @FieldAlias(name = "vd")
    private int[] vdValues;
    @SerializedName("tb")
    @FieldAlias(name = "tb")
    private String tbText;
    @SerializedName("jm")
    @FieldAlias(name = "jm")
    private boolean jmEnabled;
    @SerializedName("dx")
    @FieldAlias(name = "dx")
    private int dxValue;
    @SerializedName("sc")
    @FieldAlias(name = "sc")
    private int scValue;
    @SerializedName("uj")
    @FieldAlias(name = "uj")
    private String ujText;
    @SerializedName("uk")
    @FieldAlias(name = "uk")
    private String ukText;
    @SerializedName("fb")
    @FieldAlias(name = "fb")
    private boolean fbEnabled;
    @SerializedName("dj")
    @FieldAlias(name = "dj")
    private boolean djEnabled;
    @SerializedName("gn")
    @FieldAlias(name = "gn")
    private boolean gnEnabled;
    @SerializedName("qw")
    @FieldAlias(name = "qw")
    private boolean qwEnabled;
    @SerializedName("qx")
    @FieldAlias(name = "qx")
    private boolean qxEnabled;
    @SerializedName("ev")
    @FieldAlias(name = "ev")
    private boolean evEnabled;
    @SerializedName("ve")
    @FieldAlias(name = "ve")
    private boolean veEnabled;
    @SerializedName("up")
    @FieldAlias(name = "up")
    private ArrayList<ListEntry> upEntries;
    @SerializedName("qy")
    @FieldAlias(name = "qy")
    private boolean qyEnabled;
    @SerializedName("da")
    @FieldAlias(name = "da")
    private boolean daEnabled;
    /**
     * The list holds boxed Integers, so individual elements may be null after deserialization.
     */
    @SerializedName("ew")
    @FieldAlias(name = "ew")
    private List<Integer> ewList;
    @SerializedName("ul")
    @FieldAlias(name = "ul")
    private boolean ulEnabled;
    @SerializedName("um")
    @FieldAlias(name = "um")
    private String umText;
    @SerializedName("un")
    @FieldAlias(name = "un")
    private String unText;
    @SerializedName("uo")
    @FieldAlias(name = "uo")
    private String uoText;
    @SerializedName("fi")
    @FieldAlias(name = "fi")
    private boolean fiEnabled;
    @SerializedName("fj")
    @FieldAlias(name = "fj")
    private boolean fjEnabled;
    @SerializedName("fk")
    @FieldAlias(name = "fk")
    private boolean fkEnabled;
    @SerializedName("fl")
    @FieldAlias(name = "fl")
    private boolean flEnabled;
    @SerializedName("fm")
    @FieldAlias(name = "fm")
    private boolean fmEnabled;
    @SerializedName("fn")
    @FieldAlias(name = "fn")
    private boolean fnEnabled;
    public boolean hasChanges;

    @SerializedName("vh")
    @FieldAlias(name = "vh")
    private int rowCount;

    @SerializedName("vi")
    @FieldAlias(name = "vi")
    private int columnCount;

    @SerializedName("hf")
    @FieldAlias(name = "hf")
    private List<NameEntry> scheduleList;

    @SerializedName("va")
    @FieldAlias(name = "va")
    private HashMap<Integer, WorkoutSettings> handlers;

    @SerializedName("hq")
    @FieldAlias(name = "hq")
    private boolean hqEnabled;

    @SerializedName("mg")
    @FieldAlias(name = "mg")
    private boolean backlightEnabled;
    @SerializedName("lu")
    @FieldAlias(name = "lu")
    private AlarmSource leftItem;
    @SerializedName("lv")
    @FieldAlias(name = "lv")
    private AlarmSource lastAlarm;
    @SerializedName("tz")
    @FieldAlias(name = "tz")
    private boolean tzEnabled;
    @SerializedName("de")
    @FieldAlias(name = "de")
    Calendar createdAt;
    @SerializedName("bi")
    @FieldAlias(name = "bi")
    String deviceId;
    @SerializedName("bm")
    @FieldAlias(name = "bm")
    int displayMode;
    @SerializedName("dw")
    @FieldAlias(name = "dw")
    private boolean autoStartEnabled;
    @SerializedName("hh")
    @FieldAlias(name = "hh")
    private boolean heartRateAlert;
    @SerializedName("az")
    @FieldAlias(name = "az")
    NotificationRule primaryItem;
    @SerializedName("ba")
    @FieldAlias(name = "ba")
    NotificationRule secondaryItem;
    @SerializedName("bb")
    @FieldAlias(name = "bb")
    IncomingCallNotification phoneNotifier;
    @SerializedName("bc")
    @FieldAlias(name = "bc")
    MissedCallNotification tertiaryItem;
    @SerializedName("bf")
    @FieldAlias(name = "bf")
    CustomNotification centerItem;
    @SerializedName("ap")
    @FieldAlias(name = "ap")
    HashMap<String, NotificationRule> appSettings = new HashMap<>();
    @SerializedName("ar")
    @FieldAlias(name = "ar")
    HashMap<String, ContactReminder> deviceSettings = new HashMap<>();
    @SerializedName("ex")
    @FieldAlias(name = "ex")
    private int exValue;
    @SerializedName("go")
    @FieldAlias(name = "go")
    private boolean goEnabled;
    @SerializedName("nb")
    @FieldAlias(name = "nb")
    private int noiseThreshold;
    @SerializedName("nc")
    @FieldAlias(name = "nc")
    private int weightValue;
    @SerializedName("bn")
    @FieldAlias(name = "bn")
    byte firstCode;
    @SerializedName("bo")
    @FieldAlias(name = "bo")
    byte secondCode;
    @SerializedName("gi")
    @FieldAlias(name = "gi")
    private boolean giEnabled;
    @SerializedName("ko")
    @FieldAlias(name = "ko")
    private boolean koEnabled;
    @SerializedName("tr")
    @FieldAlias(name = "tr")
    private boolean trEnabled;
    @SerializedName("ua")
    @FieldAlias(name = "ua")
    private int uaValue;
    @SerializedName("uc")
    @FieldAlias(name = "uc")
    private int ucValue;
    @SerializedName("sr")
    @FieldAlias(name = "sr")
    private int isUnitValid;
    @SerializedName("ub")
    @FieldAlias(name = "ub")
    private boolean ubEnabled;
    @SerializedName("bp")
    @FieldAlias(name = "bp")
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
    @FieldAlias(name = "vf")
    private boolean vfEnabled;
    @SerializedName("vg")
    @FieldAlias(name = "vg")
    private boolean vibrate;
    @SerializedName("pVL")
    int pVolumeLevel;

    @SerializedName("vl")
    @FieldAlias(name = "vl")
    private boolean vlEnabled;
    @SerializedName("vm")
    @FieldAlias(name = "vm")
    private int vmValue;
    @SerializedName("vn")
    @FieldAlias(name = "vn")
    private boolean vnEnabled;
    @SerializedName("vp")
    @FieldAlias(name = "vp")
    private int vpValue;
    @SerializedName("vq")
    @FieldAlias(name = "vq")
    private boolean vqEnabled;
    @SerializedName("vr")
    @FieldAlias(name = "vr")
    private boolean vrEnabled;
    @SerializedName("vs")
    @FieldAlias(name = "vs")
    private boolean vsEnabled;
    @SerializedName("vt")
    @FieldAlias(name = "vt")
    private int vtValue;
    @SerializedName("vu")
    @FieldAlias(name = "vu")
    private List<String> visibleIds;
    @SerializedName("vz")
    @FieldAlias(name = "vz")
    private List<String> hiddenIds;
    @SerializedName("vx")
    @FieldAlias(name = "vx")
    private String orderTag;
    @SerializedName("vj")
    @FieldAlias(name = "vj")
    private boolean vjEnabled;
    @SerializedName("tq")
    @FieldAlias(name = "tq")
    private boolean stepsReminder;
    @SerializedName("wl")
    @FieldAlias(name = "wl")
    private boolean wlEnabled;
    @SerializedName("wm")
    @FieldAlias(name = "wm")
    private boolean wmEnabled;
    @SerializedName("wn")
    @Deprecated
    @FieldAlias(name = "wn")
    private boolean wnEnabled;
    @SerializedName("wo")
    @FieldAlias(name = "wo")
    private boolean woEnabled;
    @SerializedName("wp")
    @FieldAlias(name = "wp")
    private boolean wpEnabled;
    @SerializedName("wr")
    @FieldAlias(name = "wr")
    private boolean wrEnabled;
    @SerializedName("ws")
    @FieldAlias(name = "ws")
    private boolean wsEnabled;
    @SerializedName("wq")
    @FieldAlias(name = "wq")
    private SwitchState switchState;
    @SerializedName("wt")
    @FieldAlias(name = "wt")
    private boolean wtEnabled;
    @SerializedName("wu")
    @FieldAlias(name = "wu")
    private boolean wuEnabled;
    @SerializedName("wv")
    @FieldAlias(name = "wv")
    int wvValue;
    @SerializedName("ef")
    @FieldAlias(name = "ef")
    private int maxProgress;
    @SerializedName("xa")
    String accountId;
    @SerializedName("xb")
    int calibrationMode;
    @SerializedName("wz")
    @FieldAlias(name = "wz")
    boolean wzEnabled;
    @SerializedName("xc")
    String xcText;
    @SerializedName("xd")
    String xdText;

    @SerializedName("haa")
    @FieldAlias(name = "haa")
    private int haaValue;
    @SerializedName("xf")
    @FieldAlias(name = "xf")
    private int languageId;
    @SerializedName("xg")
    @FieldAlias(name = "xg")
    private boolean xgEnabled;
    @SerializedName("xh")
    @FieldAlias(name = "xh")
    private int xhValue;
    @SerializedName("xi")
    @FieldAlias(name = "xi")
    private int xiValue;
    @SerializedName("xl")
    @FieldAlias(name = "xl")
    private boolean syncPending;
    @SerializedName("xm")
    @FieldAlias(name = "xm")
    private boolean xmEnabled;
    @SerializedName("xo")
    @FieldAlias(name = "xo")
    private int xoValue;
    @SerializedName("ww")
    @FieldAlias(name = "ww")
    boolean wwEnabled;
    @SerializedName("xp")
    @FieldAlias(name = "xp")
    private boolean xpEnabled;
    @SerializedName("ty")
    @FieldAlias(name = "ty")
    private boolean tyEnabled;
    @SerializedName("tx")
    @FieldAlias(name = "tx")
    private boolean doubleTapEnabled;
    @SerializedName("tw")
    @FieldAlias(name = "tw")
    private boolean wakeOnRaise;
    @SerializedName("tv")
    @FieldAlias(name = "tv")
    private int tiltSensitivity;
    @SerializedName("tt")
    @FieldAlias(name = "tt")
    private int wakeSensitivity;
    @SerializedName("tp")
    @FieldAlias(name = "tp")
    private boolean tipsEnabled;
    @SerializedName("vb")
    @FieldAlias(name = "vb")
    private int[] supportedIds;
    @SerializedName("tn")
    @FieldAlias(name = "tn")
    private boolean syncWithPhone;
    @SerializedName("xq")
    @FieldAlias(name = "xq")
    private boolean xqEnabled;
    @SerializedName("nz")
    @FieldAlias(name = "nz")
    private int rangeUpper;
    @SerializedName("ny")
    @FieldAlias(name = "ny")
    private int rangeLower;
    @SerializedName("nx")
    @FieldAlias(name = "nx")
    private boolean rangeEnabled;
    @SerializedName("nd")
    @FieldAlias(name = "nd")
    private int ndValue;
    @SerializedName("uy")
    @FieldAlias(name = "uy")
    private HashMap<String, Credentials> itemsByName;

    /**
     * Marked transient, so both Java serialization and Gson skip it and it comes back null after a
     * reload. That is why putTransientObject recreates it lazily.
     */
    public transient HashMap transientObjects;

    public HashMap extraListMap;

    public HashMap stringListMap;

    public transient boolean isName1Allowed;
    @SerializedName("mM")
    String accountName = "";
    @SerializedName("jj")
    @FieldAlias(name = "jj")
    private String deviceNameRaw;
    @SerializedName("jq")
    @FieldAlias(name = "jq")
    private String deviceNameLower;
    @SerializedName("bg")
    @FieldAlias(name = "bg")
    String deviceAlias;
    @SerializedName("bh")
    @FieldAlias(name = "bh")
    String bluetoothAddress;
    @SerializedName("by")
    @FieldAlias(name = "by")
    private int rangeStart;
    @SerializedName("bz")
    @FieldAlias(name = "bz")
    private int rangeEnd;
    @SerializedName("ct")
    @FieldAlias(name = "ct")
    private int switchMode;
    @SerializedName("oc")
    @FieldAlias(name = "oc")
    private boolean hapticEnabled;
    @SerializedName("br")
    @FieldAlias(name = "br")
    int weight;
    @SerializedName("ka")
    @FieldAlias(name = "ka")
    private double calorieFactor;
    @SerializedName("hk")
    @FieldAlias(name = "hk")
    private boolean autoConnect;
    @SerializedName("rv")
    @FieldAlias(name = "rv")
    private boolean reverseLayout;
    @SerializedName("iu")
    @FieldAlias(name = "iu")
    boolean ignoreUnits;
    @SerializedName("pz")
    @FieldAlias(name = "pz")
    private boolean powerAlert;
    @SerializedName("gu")
    @FieldAlias(name = "gu")
    private boolean guestMode;

    @SerializedName("as")
    @FieldAlias(name = "as")
    HashMap<String, List<NotificationEntry>> getSortValue = new HashMap<>();

    @SerializedName("on")
    @FieldAlias(name = "on")
    private AlarmRecord configSlot1;

    @SerializedName("wi")
    @FieldAlias(name = "wi")
    private boolean wifiEnabled;

    @SerializedName("tl")
    @FieldAlias(name = "tl")
    private int refreshInterval;

    @SerializedName("rc")
    @FieldAlias(name = "rc")
    private boolean isMuted;

    @SerializedName("ha")
    @FieldAlias(name = "ha")
    private boolean nightMode;

    @SerializedName("sf")
    @FieldAlias(name = "sf")
    private int sleepStart;

    @SerializedName("aai")
    @FieldAlias(name = "aai")
    private boolean alwaysOn;

    @SerializedName("ob")
    @FieldAlias(name = "ob")
    private boolean logEnabled;

    @SerializedName("rw")
    @FieldAlias(name = "rw")
    private String modelCode;

    @SerializedName("no")
    @FieldAlias(name = "no")
    private ArrayList<Watchface> recentRalrenia;

    @SerializedName("gy")
    @FieldAlias(name = "gy")
    private boolean autoPairing;

    @SerializedName("ts")
    @FieldAlias(name = "ts")
    private boolean timeDisplay;

    @SerializedName("vo")
    @FieldAlias(name = "vo")
    private int volumeLevel;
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
    @SerializedName("wg")
    @FieldAlias(name = "wg")
    private boolean wgEnabled;
    @SerializedName("bt")
    @FieldAlias(name = "bt")
    int unitType;
    @SerializedName("bx")
    @FieldAlias(name = "bx")
    private int rangeTo;
    @SerializedName("dc")
    @FieldAlias(name = "dc")
    private boolean dndEnabled;
    @SerializedName("du")
    @FieldAlias(name = "du")
    private int durationValue;
    @SerializedName("hz")
    @FieldAlias(name = "hz")
    private VibrationPattern heartZones;
    @SerializedName("ht")
    @FieldAlias(name = "ht")
    private boolean htEnabled;
    @SerializedName("ib")
    @FieldAlias(name = "ib")
    private boolean ibEnabled;
    @SerializedName("ox")
    @FieldAlias(name = "ox")
    private boolean overlayEnabled;
    @SerializedName("sw")
    @FieldAlias(name = "sw")
    private String signature;
    @SerializedName("jk")
    @FieldAlias(name = "jk")
    private String jkValue;
    @SerializedName("di")
    @FieldAlias(name = "di")
    private boolean diagnosticsOn;
    public HashMap listsByName;
    @SerializedName("dk")
    @FieldAlias(name = "dk")
    Calendar periodStart;
    @SerializedName("bu")
    @FieldAlias(name = "bu")
    private int sizeValue;
    @SerializedName("bv")
    @FieldAlias(name = "bv")
    private int sizeUnit;
    @SerializedName("eg")
    @FieldAlias(name = "eg")
    private boolean egEnabled;
    @SerializedName("gw")
    @FieldAlias(name = "gw")
    private boolean gwEnabled;
    @SerializedName("hs")
    @FieldAlias(name = "hs")
    private long hsTime;
    @SerializedName("jr")
    @FieldAlias(name = "jr")
    private boolean jrEnabled;
    @SerializedName("nv")
    @FieldAlias(name = "nv")
    private boolean nvEnabled;
    @SerializedName("og")
    @FieldAlias(name = "og")
    private boolean ogEnabled;
    @SerializedName("se")
    @FieldAlias(name = "se")
    private int primaryProgress;
    @SerializedName("sg")
    @FieldAlias(name = "sg")
    private int secondaryProgress;
    @SerializedName("sm")
    @FieldAlias(name = "sm")
    private long smTime;
    @SerializedName("gh")
    @FieldAlias(name = "gh")
    private int intervalSeconds;
    @SerializedName("cs")
    @FieldAlias(name = "cs")
    private int timeInMinutes;
    @SerializedName("tu")
    @FieldAlias(name = "tu")
    private boolean tuEnabled;
    @SerializedName("bj")
    @FieldAlias(name="bj")
    String aliasText;
    @SerializedName("bk")
    @FieldAlias(name="bk")
    String aliasKey;

    @SerializedName("bw")
    @FieldAlias(name = "bw")
    private int heightValue;

    public boolean pendingSave;
    public transient HashMap runtimeCache;
    @SerializedName("ez")
    @FieldAlias(name = "ez")
    private boolean ezEnabled;
    @SerializedName("cd")
    @FieldAlias(name = "cd")
    private int cycleDays;
    @SerializedName("ta")
    @FieldAlias(name = "ta")
    private String taValue;
    @SerializedName("dy")
    @FieldAlias(name = "dy")
    private boolean dyEnabled;
    @SerializedName("mi")
    @FieldAlias(name = "mi")
    private boolean miEnabled;
    @SerializedName("qr")
    @FieldAlias(name = "qr")
    private boolean qrEnabled;
    @SerializedName("aM")
    int amValue;
    @SerializedName("cu")
    @FieldAlias(name = "cu")
    private boolean cuEnabled;
    @SerializedName("gz")
    @FieldAlias(name = "gz")
    private boolean gzEnabled;
    @SerializedName("wc")
    @FieldAlias(name = "wc")
    private boolean wcEnabled;
    @SerializedName("bl")
    @FieldAlias(name = "bl")
    boolean blEnabled;
    @SerializedName("jw")
    @FieldAlias(name = "jw")
    private long lastWeightTime;
    @SerializedName("ir")
    @FieldAlias(name = "ir")
    private long irTime;
    @SerializedName("jy")
    @FieldAlias(name = "jy")
    private boolean jyEnabled;
    @SerializedName("jz")
    @FieldAlias(name = "jz")
    private boolean jzEnabled;
    @SerializedName("mq")
    @FieldAlias(name = "mq")
    private String firmwareVersion;
    @SerializedName("od")
    @FieldAlias(name = "od")
    private boolean odEnabled;
    @SerializedName("ng")
    @FieldAlias(name = "ng")
    private int unitIndex;
    public HashMap primaryListMap;
    public HashMap secondaryListMap;
    @SerializedName("ns")
    @FieldAlias(name = "ns")
    private boolean wasMigrated;
    @SerializedName("dm")
    @FieldAlias(name = "dm")
    Calendar calendarDm;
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
    @SerializedName("ov")
    @FieldAlias(name = "ov")
    private AlarmRecord alarmOv;
    @SerializedName("ow")
    @FieldAlias(name = "ow")
    private AlarmRecord alarmOw;
    @SerializedName("cv")
    @FieldAlias(name = "cv")
    private boolean flagCv;
    @SerializedName("dz")
    @FieldAlias(name = "dz")
    int sortOrder;
    @SerializedName("ri")
    @FieldAlias(name = "ri")
    private boolean flagRi;
    @SerializedName("id")
    @FieldAlias(name = "id")
    long id;
    @SerializedName("cf")
    @FieldAlias(name = "cf")
    private int profileCode;
    @SerializedName("df")
    @FieldAlias(name = "df")
    Calendar startedAt;
    @SerializedName("oy")
    @FieldAlias(name = "oy")
    private TimerReminder timeMonitorReminder;
    @SerializedName("qo")
    @FieldAlias(name = "qo")
    private boolean posRoutineMinuteSwitch;
    @SerializedName("qm")
    @FieldAlias(name = "qm")
    private boolean heartRateMonitorSwitch;
    @SerializedName("qi")
    @FieldAlias(name = "qi")
    private boolean sleepMonitorSwitch;
    @SerializedName("nr")
    @FieldAlias(name = "nr")
    private int workoutDurationMinutes;
    @SerializedName("ml")
    @FieldAlias(name = "ml")
    private int quietEndTimeMin;
    @SerializedName("qz")
    @FieldAlias(name = "qz")
    private int selectedOption;
    @SerializedName("rt")
    @FieldAlias(name = "rt")
    int ringtoneType;
    @SerializedName("he")
    @FieldAlias(name = "he")
    private boolean extraReminderSwitch;
    @SerializedName("fc")
    @FieldAlias(name = "fc")
    private boolean cannotFindPhoneEnabled;
    @SerializedName("jp")
    @FieldAlias(name = "jp")
    private String deviceName;
    @SerializedName("mf")
    @FieldAlias(name = "mf")
    private com.xiaomi.bluetooth.devices.DeviceInfo deviceInfo;
    @SerializedName("mn")
    @FieldAlias(name = "mn")
    private int dataBaseVersion;
    @SerializedName("ff")
    @FieldAlias(name = "ff")
    private boolean optionalFeatureSwitch;
    @SerializedName("aaq")
    @FieldAlias(name = "aaq")
    private long lastSyncDeviceTime2;
    @SerializedName("su")
    @FieldAlias(name = "su")
    private long storedTimestamp;
    @SerializedName("gt")
    @FieldAlias(name = "gt")
    private boolean gpsEnabled;
    @SerializedName("iq")
    @FieldAlias(name = "iq")
    private int hourlyChimeRemindSwitch;
    @SerializedName("te")
    @FieldAlias(name = "te")
    private boolean temperatureSwitch;
    @SerializedName("tf")
    @FieldAlias(name = "tf")
    private boolean vibrateNEnabled;
    @SerializedName("ec")
    @FieldAlias(name = "ec")
    private int alarmSnoozeDelay;
    @SerializedName("vy")
    @FieldAlias(name = "vy")
    private boolean extraModeEnabled;
    @SerializedName("aq")
    @FieldAlias(name = "aq")
    HashMap<String, Reminder> extraItemsByKey = new HashMap<>();
    public transient boolean runtimeFlag;
    @SerializedName("bd")
    @FieldAlias(name = "bd")
    CustomNotification batteryLowAlert;
    @SerializedName("be")
    @FieldAlias(name = "be")
    CustomNotification rightItem;
    @SerializedName("tc")
    @FieldAlias(name = "tc")
    CustomNotification footerItem;
    @SerializedName("kg")
    @FieldAlias(name = "kg")
    private WorkoutSettings selectedItem;
    @SerializedName("dl")
    @FieldAlias(name = "dl")
    Calendar endedAt;
    @SerializedName("dh")
    @FieldAlias(name = "dh")
    Calendar pausedAt;
    @SerializedName("dn")
    @FieldAlias(name = "dn")
    Calendar resumedAt;
    @SerializedName("om")
    @FieldAlias(name = "om")
    private AlarmRecord slotA;
    @SerializedName("rg")
    @FieldAlias(name = "rg")
    private boolean isVisible;
    @SerializedName("aa")
    @FieldAlias(name = "aa")
    private int a3Value;
    @SerializedName("ab")
    @FieldAlias(name = "ab")
    private long a6Time;
    @SerializedName("ac")
    @FieldAlias(name = "ac")
    private int a6Value;
    @SerializedName("ad")
    @FieldAlias(name = "ad")
    private boolean a7Enabled;
    @SerializedName("ae")
    @FieldAlias(name = "ae")
    private int a7Value;
    @SerializedName("af")
    @FieldAlias(name = "af")
    private boolean a8Enabled;
    @SerializedName("ag")
    @FieldAlias(name = "ag")
    private boolean a9Enabled;
    @SerializedName("ah")
    @FieldAlias(name = "ah")
    private int aM;
    @SerializedName("ai")
    @FieldAlias(name = "ai")
    private String aP;
    @SerializedName("aj")
    @FieldAlias(name = "aj")
    private String aT;
    @SerializedName("ak")
    @FieldAlias(name = "ak")
    private String aU;
    @SerializedName("al")
    @FieldAlias(name = "al")
    private boolean aaEnabled;
    @SerializedName("am")
    @FieldAlias(name = "am")
    private int accentColor;
    @SerializedName("an")
    @FieldAlias(name = "an")
    private int activeMinutesGoal;
    @SerializedName("ao")
    @FieldAlias(name = "ao")
    private boolean activityMonitorSwitch;
    @SerializedName("at")
    @FieldAlias(name = "at")
    private ActivityProfile activityProfile;
    @SerializedName("au")
    @FieldAlias(name = "au")
    private boolean alarmConfirmDismiss;
    @SerializedName("av")
    @FieldAlias(name = "av")
    private int alarmDefaultHour;
    @SerializedName("aw")
    @FieldAlias(name = "aw")
    private boolean alarmEnabled;
    @SerializedName("ax")
    @FieldAlias(name = "ax")
    private boolean alarmFadeIn;
    @SerializedName("ay")
    @FieldAlias(name = "ay")
    private int alarmMode;
    @SerializedName("ek")
    @FieldAlias(name = "ek")
    private boolean alarmMonitorSwitch;
    @SerializedName("el")
    @FieldAlias(name = "el")
    private boolean alarmOnBand;
    @SerializedName("eo")
    @FieldAlias(name = "eo")
    private boolean alarmOnPhone;
    @SerializedName("es")
    @FieldAlias(name = "es")
    private VibrationPattern alarmPattern;
    @SerializedName("et")
    @FieldAlias(name = "et")
    private AlarmRecord alarmRecord17;
    @SerializedName("fd")
    @FieldAlias(name = "fd")
    private AlarmRecord alarmRecord18;
    @SerializedName("fg")
    @FieldAlias(name = "fg")
    private String alarmRecordId;
    @SerializedName("fz")
    @FieldAlias(name = "fz")
    private int alarmRepeat;
    @SerializedName("gb")
    @FieldAlias(name = "gb")
    private boolean alarmShowNext;
    @SerializedName("gd")
    @FieldAlias(name = "gd")
    private boolean alarmSkipHolidays;
    @SerializedName("ji")
    @FieldAlias(name = "ji")
    private boolean alarmSmartWake;
    @SerializedName("lw")
    @FieldAlias(name = "lw")
    private int alarmSmartWindow;
    @SerializedName("lx")
    @FieldAlias(name = "lx")
    private int alarmSnoozeMinutes;
    @SerializedName("lz")
    @FieldAlias(name = "lz")
    private boolean alarmSyncEnabled;
    @SerializedName("mb")
    @FieldAlias(name = "mb")
    private boolean alarmVibrateOnly;
    @SerializedName("mh")
    @FieldAlias(name = "mh")
    private VibrationPattern alarmVibration;
    @SerializedName("mm")
    @FieldAlias(name = "mm")
    private int alarmVolume;
    @SerializedName("mv")
    @FieldAlias(name = "mv")
    private boolean alarmsSynced;
    @SerializedName("nw")
    @FieldAlias(name = "nw")
    private long alarmsUpdated;
    @SerializedName("pk")
    @FieldAlias(name = "pk")
    private int alertDelay;
    @SerializedName("pl")
    @FieldAlias(name = "pl")
    private int alertLimit;
    @SerializedName("po")
    @FieldAlias(name = "po")
    private int alertRepeat;
    @SerializedName("ps")
    @FieldAlias(name = "ps")
    private boolean allowed;
    @SerializedName("pt")
    @FieldAlias(name = "pt")
    private double altitude;
    @SerializedName("sk")
    @FieldAlias(name = "sk")
    private boolean alwaysOnDisplay;
    @SerializedName("sn")
    @FieldAlias(name = "sn")
    private boolean appFilterCharging;
    @SerializedName("ut")
    @FieldAlias(name = "ut")
    private boolean appFilterDnd;
    @SerializedName("uz")
    @FieldAlias(name = "uz")
    private boolean appFilterDriving;
    @SerializedName("vk")
    @FieldAlias(name = "vk")
    private boolean appFilterDuplicates;
    @SerializedName("vv")
    @FieldAlias(name = "vv")
    private boolean appFilterEnabled;
    @SerializedName("vw")
    @FieldAlias(name = "vw")
    private boolean appFilterGroup;
    @SerializedName("wj")
    @FieldAlias(name = "wj")
    private boolean appFilterHeadset;
    @SerializedName("wk")
    @FieldAlias(name = "wk")
    private boolean appFilterLocked;
    @SerializedName("wx")
    @FieldAlias(name = "wx")
    private boolean appFilterOngoing;
    @SerializedName("wy")
    @FieldAlias(name = "wy")
    private boolean appFilterRinging;
    @SerializedName("xe")
    @FieldAlias(name = "xe")
    private boolean appFilterScreenOff;
    @SerializedName("xj")
    @FieldAlias(name = "xj")
    private boolean appFilterScreenOn;
    @SerializedName("xk")
    @FieldAlias(name = "xk")
    private boolean appFilterSilent;
    @SerializedName("xr")
    @FieldAlias(name = "xr")
    private boolean appFilterSleeping;
    @SerializedName("xs")
    @FieldAlias(name = "xs")
    private boolean appFilterWorkout;
    @SerializedName("xt")
    @FieldAlias(name = "xt")
    private HashMap<String, NotificationRule> appNotificationRules = new HashMap<>();
    @SerializedName("xu")
    @FieldAlias(name = "xu")
    private boolean appNotifyEnabled;
    @SerializedName("xv")
    @FieldAlias(name = "xv")
    private VibrationPattern appNotifyPattern;
    @SerializedName("xw")
    @FieldAlias(name = "xw")
    private HashMap<String, ArrayList<String>> appQuickReplies = new HashMap<>();
    @SerializedName("xx")
    @FieldAlias(name = "xx")
    private HashMap<String, NotificationRule> appRules = new HashMap<>();
    @SerializedName("xy")
    @FieldAlias(name = "xy")
    private HashMap<Integer, app.notification.AppSettings> appSettingsById = new HashMap<>();
    @SerializedName("xz")
    @FieldAlias(name = "xz")
    private String appVersion;
    @SerializedName("ya")
    @FieldAlias(name = "ya")
    private String authKey;
    @SerializedName("yb")
    @FieldAlias(name = "yb")
    private boolean autoBrightness;
    @SerializedName("yc")
    @FieldAlias(name = "yc")
    private boolean autoBrightnessEnabled;
    @SerializedName("yd")
    @FieldAlias(name = "yd")
    private boolean autoLock;
    @SerializedName("ye")
    @FieldAlias(name = "ye")
    private int autoLockSeconds;
    @SerializedName("yf")
    @FieldAlias(name = "yf")
    private boolean autoPause;
    @SerializedName("yg")
    @FieldAlias(name = "yg")
    private boolean autoReconnect;
    @SerializedName("yh")
    @FieldAlias(name = "yh")
    private boolean autoReconnectEnabled;
    @SerializedName("yi")
    @FieldAlias(name = "yi")
    private boolean autoStart;
    @SerializedName("yj")
    @FieldAlias(name = "yj")
    private boolean autoStartDelayed;
    @SerializedName("yk")
    @FieldAlias(name = "yk")
    private boolean autoSyncEnabled;
    @SerializedName("yl")
    @FieldAlias(name = "yl")
    private boolean autoSyncFlag;
    @SerializedName("ym")
    @FieldAlias(name = "ym")
    private boolean autoUploadToXiaomi;
    @SerializedName("yn")
    @FieldAlias(name = "yn")
    private boolean b1Enabled;
    @SerializedName("yo")
    @FieldAlias(name = "yo")
    private String b2Text;
    @SerializedName("yp")
    @FieldAlias(name = "yp")
    private int b2Value;
    @SerializedName("yq")
    @FieldAlias(name = "yq")
    private boolean b3Enabled;
    @SerializedName("yr")
    @FieldAlias(name = "yr")
    private int b3Value;
    @SerializedName("ys")
    @FieldAlias(name = "ys")
    private int b6Value;
    @SerializedName("yt")
    @FieldAlias(name = "yt")
    private boolean b7Enabled;
    @SerializedName("yu")
    @FieldAlias(name = "yu")
    private int b9Value;
    @SerializedName("yv")
    @FieldAlias(name = "yv")
    private String bAI;
    @SerializedName("yw")
    @FieldAlias(name = "yw")
    private String bAS;
    @SerializedName("yx")
    @FieldAlias(name = "yx")
    private String bAT;
    @SerializedName("yy")
    @FieldAlias(name = "yy")
    private boolean baEnabled;
    @SerializedName("yz")
    @FieldAlias(name = "yz")
    private String backupFolder;
    @SerializedName("za")
    @FieldAlias(name = "za")
    private String backupName;
    @SerializedName("zb")
    @FieldAlias(name = "zb")
    private String bandFirmware;
    @SerializedName("zc")
    @FieldAlias(name = "zc")
    private String bandKey;
    @SerializedName("zd")
    @FieldAlias(name = "zd")
    private boolean bandLockEnabled;
    @SerializedName("ze")
    @FieldAlias(name = "ze")
    private String bandMacAddress;
    @SerializedName("zf")
    @FieldAlias(name = "zf")
    private boolean batteryAlertEnabled;
    @SerializedName("zg")
    @FieldAlias(name = "zg")
    private int batteryAlertRepeat;
    @SerializedName("zh")
    @FieldAlias(name = "zh")
    private int batteryChargeState;
    @SerializedName("zi")
    @FieldAlias(name = "zi")
    private int batteryCheckInterval;
    @SerializedName("zj")
    @FieldAlias(name = "zj")
    private int batteryCycles;
    @SerializedName("zl")
    @FieldAlias(name = "zl")
    private int batteryHighLevel;
    @SerializedName("zm")
    @FieldAlias(name = "zm")
    private int batteryHistorySize;
    @SerializedName("zn")
    @FieldAlias(name = "zn")
    private long batteryLastCharge;
    @SerializedName("zo")
    @FieldAlias(name = "zo")
    private long batteryLastCheck;
    @SerializedName("zp")
    @FieldAlias(name = "zp")
    private int batteryLastLevel;
    @SerializedName("zq")
    @FieldAlias(name = "zq")
    private int batteryLevel;
    @SerializedName("zr")
    @FieldAlias(name = "zr")
    private int batteryLowLevel;
    @SerializedName("zs")
    @FieldAlias(name = "zs")
    private boolean batteryOptimizeEnabled;
    @SerializedName("zt")
    @FieldAlias(name = "zt")
    private boolean batterySaver;
    @SerializedName("zu")
    @FieldAlias(name = "zu")
    private boolean betaEnabled;
    @SerializedName("zv")
    @FieldAlias(name = "zv")
    private boolean betaFeatures;
    @SerializedName("zw")
    @FieldAlias(name = "zw")
    private boolean betaNotified;
    @SerializedName("zx")
    @FieldAlias(name = "zx")
    private int birthDay;
    @SerializedName("zy")
    @FieldAlias(name = "zy")
    private int birthMonth;
    @SerializedName("zz")
    @FieldAlias(name = "zz")
    private int birthYear;
    @SerializedName("aac")
    @FieldAlias(name = "aac")
    private int bodyAge;
    @SerializedName("aaj")
    @FieldAlias(name = "aaj")
    private int bodyGender;
    @SerializedName("aak")
    @FieldAlias(name = "aak")
    private int bodyHeight;
    @SerializedName("aam")
    @FieldAlias(name = "aam")
    private int bondState;
    @SerializedName("aar")
    @FieldAlias(name = "aar")
    private boolean bootStartEnabled;
    @SerializedName("aas")
    @FieldAlias(name = "aas")
    private int brightness;
    @SerializedName("aat")
    @FieldAlias(name = "aat")
    private int brightnessLevel;
    @SerializedName("aau")
    @FieldAlias(name = "aau")
    private boolean buttonActionsEnabled;
    @SerializedName("aav")
    @FieldAlias(name = "aav")
    private boolean buttonCamera;
    @SerializedName("aaw")
    @FieldAlias(name = "aaw")
    private boolean buttonCustom;
    @SerializedName("aax")
    @FieldAlias(name = "aax")
    private boolean buttonDoublePress;
    @SerializedName("aay")
    @FieldAlias(name = "aay")
    private boolean buttonEnabled;
    @SerializedName("aaz")
    @FieldAlias(name = "aaz")
    private boolean buttonFindPhone;
    @SerializedName("aba")
    @FieldAlias(name = "aba")
    private boolean buttonLockScreen;
    @SerializedName("abb")
    @FieldAlias(name = "abb")
    private boolean buttonLongPress;
    @SerializedName("abc")
    @FieldAlias(name = "abc")
    private boolean buttonMusic;
    @SerializedName("abd")
    @FieldAlias(name = "abd")
    private boolean buttonTasker;
    @SerializedName("abe")
    @FieldAlias(name = "abe")
    private boolean buttonToast;
    @SerializedName("abf")
    @FieldAlias(name = "abf")
    private boolean buttonTriplePress;
    @SerializedName("abg")
    @FieldAlias(name = "abg")
    private boolean buttonVibrate;
    @SerializedName("abh")
    @FieldAlias(name = "abh")
    private boolean c1Enabled;
    @SerializedName("abi")
    @FieldAlias(name = "abi")
    private int c2Value;
    @SerializedName("abj")
    @FieldAlias(name = "abj")
    private boolean c3Enabled;
    @SerializedName("abk")
    @FieldAlias(name = "abk")
    private int c3Value;
    @SerializedName("abl")
    @FieldAlias(name = "abl")
    private int c4Value;
    @SerializedName("abm")
    @FieldAlias(name = "abm")
    private boolean c6Enabled;
    @SerializedName("abn")
    @FieldAlias(name = "abn")
    private boolean c7Enabled;
    @SerializedName("abo")
    @FieldAlias(name = "abo")
    private String c8Text;
    @SerializedName("abp")
    @FieldAlias(name = "abp")
    private String c8Value;
    @SerializedName("abq")
    @FieldAlias(name = "abq")
    private SwitchState caState;
    @SerializedName("abr")
    @FieldAlias(name = "abr")
    ArrayList<NotificationEntry> cachedEntries = new ArrayList<>();
    @SerializedName("abs")
    @FieldAlias(name = "abs")
    private int cachedY3;
    @SerializedName("abt")
    @FieldAlias(name = "abt")
    private boolean calendarAllDay;
    @SerializedName("abu")
    @FieldAlias(name = "abu")
    private boolean calendarDeclined;
    @SerializedName("abv")
    @FieldAlias(name = "abv")
    private boolean calendarEnabled;
    @SerializedName("abw")
    @FieldAlias(name = "abw")
    private boolean calendarEventsEnabled;
    @SerializedName("abx")
    @FieldAlias(name = "abx")
    private NotificationRule calendarNotifier;
    @SerializedName("aby")
    @FieldAlias(name = "aby")
    private int calendarOffset;
    @SerializedName("abz")
    @FieldAlias(name = "abz")
    private boolean calendarPrivate;
    @SerializedName("aca")
    @FieldAlias(name = "aca")
    private int calendarReminderMinutes;
    @SerializedName("acb")
    @FieldAlias(name = "acb")
    private boolean calendarRepeat;
    @SerializedName("acc")
    @FieldAlias(name = "acc")
    private boolean calendarShowDescription;
    @SerializedName("acd")
    @FieldAlias(name = "acd")
    private boolean calendarShowLocation;
    @SerializedName("ace")
    @FieldAlias(name = "ace")
    private boolean calendarSync;
    @SerializedName("acf")
    @FieldAlias(name = "acf")
    private boolean calendarSyncBand;
    @SerializedName("acg")
    @FieldAlias(name = "acg")
    private ArrayList<Trigger> calendarTriggers = new ArrayList<>();
    @SerializedName("ach")
    @FieldAlias(name = "ach")
    private double calibrationFactor;
    @SerializedName("aci")
    @FieldAlias(name = "aci")
    private int calibrationOffset;
    @SerializedName("acj")
    @FieldAlias(name = "acj")
    private boolean callAlertEnabled;
    @SerializedName("ack")
    @FieldAlias(name = "ack")
    private boolean callAlertRepeat;
    @SerializedName("acl")
    @FieldAlias(name = "acl")
    private int callDelay;
    @SerializedName("acm")
    @FieldAlias(name = "acm")
    private long callLastTime;
    @SerializedName("acn")
    @FieldAlias(name = "acn")
    private int callMinDuration;
    @SerializedName("aco")
    @FieldAlias(name = "aco")
    private boolean callMuteOnAnswer;
    @SerializedName("acp")
    @FieldAlias(name = "acp")
    private boolean callNotifyEnabled;
    @SerializedName("acq")
    @FieldAlias(name = "acq")
    private VibrationPattern callPattern;
    @SerializedName("acr")
    @FieldAlias(name = "acr")
    private int callRepeatCount;
    @SerializedName("acs")
    @FieldAlias(name = "acs")
    private int callRepeatInterval;
    @SerializedName("act")
    @FieldAlias(name = "act")
    private boolean callShowContact;
    @SerializedName("acu")
    @FieldAlias(name = "acu")
    private boolean callShowNumber;
    @SerializedName("acv")
    @FieldAlias(name = "acv")
    private VibrationPattern callVibration;
    @SerializedName("acw")
    @FieldAlias(name = "acw")
    private int calorieGoal;
    @SerializedName("acx")
    @FieldAlias(name = "acx")
    private boolean caloriesAlertEnabled;
    @SerializedName("acy")
    @FieldAlias(name = "acy")
    private int caloriesAlertThreshold;
    @SerializedName("acz")
    @FieldAlias(name = "acz")
    private boolean celsiusEnabled;
    @SerializedName("ada")
    @FieldAlias(name = "ada")
    private int chartColor;
    @SerializedName("adb")
    @FieldAlias(name = "adb")
    private int chartDays;
    @SerializedName("adc")
    @FieldAlias(name = "adc")
    private int chartMax;
    @SerializedName("add")
    @FieldAlias(name = "add")
    private int chartMin;
    @SerializedName("ade")
    @FieldAlias(name = "ade")
    private int chartRange;
    @SerializedName("adf")
    @FieldAlias(name = "adf")
    private boolean chartShowAverage;
    @SerializedName("adg")
    @FieldAlias(name = "adg")
    private boolean chartShowGoal;
    @SerializedName("adh")
    @FieldAlias(name = "adh")
    private boolean chartSmooth;
    @SerializedName("adi")
    @FieldAlias(name = "adi")
    private int chartType;
    @SerializedName("adj")
    @FieldAlias(name = "adj")
    private int clockFormat;
    @SerializedName("adk")
    @FieldAlias(name = "adk")
    private String cloudAccount;
    @SerializedName("adl")
    @FieldAlias(name = "adl")
    private boolean cloudBackupEnabled;
    @SerializedName("adm")
    @FieldAlias(name = "adm")
    private boolean cloudEnabled;
    @SerializedName("adn")
    @FieldAlias(name = "adn")
    private String cloudFolder;
    @SerializedName("ado")
    @FieldAlias(name = "ado")
    private int cloudInterval;
    @SerializedName("adp")
    @FieldAlias(name = "adp")
    private long cloudLastBackup;
    @SerializedName("adq")
    @FieldAlias(name = "adq")
    private long cloudLastRestore;
    @SerializedName("adr")
    @FieldAlias(name = "adr")
    private long cloudLastSync;
    @SerializedName("ads")
    @FieldAlias(name = "ads")
    private long cloudNextSync;
    @SerializedName("adt")
    @FieldAlias(name = "adt")
    private double cloudQuotaTotal;
    @SerializedName("adu")
    @FieldAlias(name = "adu")
    private double cloudQuotaUsed;
    @SerializedName("adv")
    @FieldAlias(name = "adv")
    private int cloudRetention;
    @SerializedName("adw")
    @FieldAlias(name = "adw")
    private String cloudToken;
    @SerializedName("adx")
    @FieldAlias(name = "adx")
    private boolean cloudWifiOnly;
    @SerializedName("ady")
    @FieldAlias(name = "ady")
    private int colorIndex;
    @SerializedName("adz")
    @FieldAlias(name = "adz")
    private boolean compactFlag;
    @SerializedName("aea")
    @FieldAlias(name = "aea")
    private boolean compactMode;
    @SerializedName("aeb")
    @FieldAlias(name = "aeb")
    private boolean compactViewEnabled;
    @SerializedName("aec")
    @FieldAlias(name = "aec")
    private AlarmRecord configSlot18;
    @SerializedName("aed")
    @FieldAlias(name = "aed")
    private AlarmRecord configSlot19;
    @SerializedName("ael")
    @FieldAlias(name = "ael")
    private boolean continuousHeartRate;
    @SerializedName("aem")
    @FieldAlias(name = "aem")
    private boolean continuousHeartRateEnabled;
    @SerializedName("aen")
    @FieldAlias(name = "aen")
    private int count;
    @SerializedName("aeo")
    @FieldAlias(name = "aeo")
    private boolean crashReportsEnabled;
    @SerializedName("aeq")
    @FieldAlias(name = "aeq")
    private String customFontPath;
    @SerializedName("aer")
    @FieldAlias(name = "aer")
    private String customLabel;
    @SerializedName("aes")
    @FieldAlias(name = "aes")
    private boolean customRepliesEnabled;
    @SerializedName("aet")
    @FieldAlias(name = "aet")
    private String customText;
    @SerializedName("aeu")
    @FieldAlias(name = "aeu")
    private String customTitle;
    @SerializedName("aev")
    @FieldAlias(name = "aev")
    private boolean cycleAlert;
    @SerializedName("aew")
    @FieldAlias(name = "aew")
    private int cycleDuration;
    @SerializedName("aex")
    @FieldAlias(name = "aex")
    private boolean cycleEnabled;
    @SerializedName("aey")
    @FieldAlias(name = "aey")
    private int cycleLength;
    @SerializedName("aez")
    @FieldAlias(name = "aez")
    private int cycleReminderDays;
    @SerializedName("afa")
    @FieldAlias(name = "afa")
    private boolean cycleShowOnBand;
    @SerializedName("afb")
    @FieldAlias(name = "afb")
    private int cycleStartDay;
    @SerializedName("afc")
    @FieldAlias(name = "afc")
    private boolean d1Enabled;
    @SerializedName("afd")
    @FieldAlias(name = "afd")
    private int d1Value;
    @SerializedName("afe")
    @FieldAlias(name = "afe")
    private int d2Value;
    @SerializedName("aff")
    @FieldAlias(name = "aff")
    private int d3Value;
    @SerializedName("afg")
    @FieldAlias(name = "afg")
    private boolean d4Enabled;
    @SerializedName("afh")
    @FieldAlias(name = "afh")
    private boolean d7Enabled;
    @SerializedName("afi")
    @FieldAlias(name = "afi")
    private boolean d8Enabled;
    @SerializedName("afj")
    @FieldAlias(name = "afj")
    private int d8Value;
    @SerializedName("afk")
    @FieldAlias(name = "afk")
    private boolean d9Flag;
    @SerializedName("afl")
    @FieldAlias(name = "afl")
    private int d9Value;
    @SerializedName("afm")
    @FieldAlias(name = "afm")
    private boolean dailyAlert;
    @SerializedName("afn")
    @FieldAlias(name = "afn")
    private boolean dailySummary;
    @SerializedName("afo")
    @FieldAlias(name = "afo")
    private boolean dataSaver;
    @SerializedName("afp")
    @FieldAlias(name = "afp")
    private int dateFormat;
    @SerializedName("afq")
    @FieldAlias(name = "afq")
    private String dateFormatPattern;
    @SerializedName("afr")
    @FieldAlias(name = "afr")
    private boolean dateRangeEnabled;
    @SerializedName("afs")
    @FieldAlias(name = "afs")
    private int dateRangeMode;
    @SerializedName("aft")
    @FieldAlias(name = "aft")
    private long dayEndMillis;
    @SerializedName("afu")
    @FieldAlias(name = "afu")
    private long dayStartMillis;
    @SerializedName("afv")
    @FieldAlias(name = "afv")
    private boolean debugCommands;
    @SerializedName("afw")
    @FieldAlias(name = "afw")
    private boolean debugEnabled;
    @SerializedName("afx")
    @FieldAlias(name = "afx")
    private boolean debugFeatures;
    @SerializedName("afy")
    @FieldAlias(name = "afy")
    private boolean debugLogEnabled;
    @SerializedName("afz")
    @FieldAlias(name = "afz")
    private boolean debugNotifications;
    @SerializedName("aga")
    @FieldAlias(name = "aga")
    private boolean debugResponses;
    @SerializedName("agb")
    @FieldAlias(name = "agb")
    private boolean debugTimings;
    @SerializedName("agc")
    @FieldAlias(name = "agc")
    private boolean debugToasts;
    @SerializedName("agd")
    @FieldAlias(name = "agd")
    private int defaultDuration;
    @SerializedName("age")
    @FieldAlias(name = "age")
    private boolean defaultFlag;
    @SerializedName("agf")
    @FieldAlias(name = "agf")
    private String defaultGroup;
    @SerializedName("agg")
    @FieldAlias(name = "agg")
    private List<ItemSettings> defaultItems = new ArrayList<>();
    @SerializedName("agh")
    @FieldAlias(name = "agh")
    private VibrationPattern defaultPattern;
    @SerializedName("agi")
    @FieldAlias(name = "agi")
    private boolean deviceAutoConnect;
    @SerializedName("agj")
    @FieldAlias(name = "agj")
    private boolean deviceBonded;
    @SerializedName("agk")
    @FieldAlias(name = "agk")
    private int deviceBrightness;
    @SerializedName("agl")
    @FieldAlias(name = "agl")
    private String deviceFirmware;
    @SerializedName("agm")
    @FieldAlias(name = "agm")
    private int deviceHardwareVersion;
    @SerializedName("ago")
    @FieldAlias(name = "ago")
    private boolean deviceLocked;
    @SerializedName("agq")
    @FieldAlias(name = "agq")
    private boolean deviceNightMode;
    @SerializedName("agr")
    @FieldAlias(name = "agr")
    private int deviceScreenTimeout;
    @SerializedName("ags")
    @FieldAlias(name = "ags")
    private int deviceSoftwareVersion;
    @SerializedName("agt")
    @FieldAlias(name = "agt")
    private boolean disconnectAlert;
    @SerializedName("agu")
    @FieldAlias(name = "agu")
    private boolean disconnectAlertEnabled;
    @SerializedName("agv")
    @FieldAlias(name = "agv")
    private boolean disconnectRepeat;
    @SerializedName("agw")
    @FieldAlias(name = "agw")
    private VibrationPattern disconnectVibration;
    @SerializedName("agx")
    @FieldAlias(name = "agx")
    private ArrayList<String> dismissedTips = new ArrayList<>();
    @SerializedName("agy")
    @FieldAlias(name = "agy")
    private boolean displayActivity;
    @SerializedName("agz")
    @FieldAlias(name = "agz")
    private boolean displayAlarm;
    @SerializedName("aha")
    @FieldAlias(name = "aha")
    private boolean displayBattery;
    @SerializedName("ahb")
    @FieldAlias(name = "ahb")
    private boolean displayCalories;
    @SerializedName("ahc")
    @FieldAlias(name = "ahc")
    private boolean displayDate;
    @SerializedName("ahd")
    @FieldAlias(name = "ahd")
    private int displayDateFormat;
    @SerializedName("ahe")
    @FieldAlias(name = "ahe")
    private boolean displayDistance;
    @SerializedName("ahf")
    @FieldAlias(name = "ahf")
    private byte displayFlags;
    @SerializedName("ahg")
    @FieldAlias(name = "ahg")
    private boolean displayHeartRate;
    @SerializedName("ahh")
    @FieldAlias(name = "ahh")
    private int displayLanguage;
    @SerializedName("ahi")
    @FieldAlias(name = "ahi")
    private boolean displayMore;
    @SerializedName("ahj")
    @FieldAlias(name = "ahj")
    private boolean displayMusic;
    @SerializedName("ahk")
    @FieldAlias(name = "ahk")
    private boolean displayNotifications;
    @SerializedName("ahl")
    @FieldAlias(name = "ahl")
    private DisplaySettings displaySettings;
    @SerializedName("ahm")
    @FieldAlias(name = "ahm")
    private boolean displayStatus;
    @SerializedName("ahn")
    @FieldAlias(name = "ahn")
    private boolean displaySteps;
    @SerializedName("aho")
    @FieldAlias(name = "aho")
    private int displayStyle;
    @SerializedName("ahp")
    @FieldAlias(name = "ahp")
    private int displayTheme;
    @SerializedName("ahq")
    @FieldAlias(name = "ahq")
    private int displayTimeFormat;
    @SerializedName("ahr")
    @FieldAlias(name = "ahr")
    private boolean displayTimer;
    @SerializedName("ahs")
    @FieldAlias(name = "ahs")
    private int displayUnits;
    @SerializedName("aht")
    @FieldAlias(name = "aht")
    private boolean displayWeather;
    @SerializedName("ahu")
    @FieldAlias(name = "ahu")
    private boolean displayWorkout;
    @SerializedName("ahv")
    @FieldAlias(name = "ahv")
    private boolean distanceAlertEnabled;
    @SerializedName("ahw")
    @FieldAlias(name = "ahw")
    private int distanceAlertThreshold;
    @SerializedName("ahx")
    @FieldAlias(name = "ahx")
    private int distanceGoal;
    @SerializedName("ahy")
    @FieldAlias(name = "ahy")
    private boolean dndAutomatic;
    @SerializedName("ahz")
    @FieldAlias(name = "ahz")
    private HashMap<String, Boolean> dontIgnore = new HashMap<>();
    @SerializedName("aia")
    @FieldAlias(name = "aia")
    private boolean e0Enabled;
    @SerializedName("aib")
    @FieldAlias(name = "aib")
    private int e1Value;
    @SerializedName("aic")
    @FieldAlias(name = "aic")
    private boolean e2Enabled;
    @SerializedName("aid")
    @FieldAlias(name = "aid")
    private int e3Value;
    @SerializedName("aie")
    @FieldAlias(name = "aie")
    private boolean e4Enabled;
    @SerializedName("aif")
    @FieldAlias(name = "aif")
    private int e5Value;
    @SerializedName("aig")
    @FieldAlias(name = "aig")
    private boolean e6Enabled;
    @SerializedName("aih")
    @FieldAlias(name = "aih")
    private boolean e6Flag;
    @SerializedName("aii")
    @FieldAlias(name = "aii")
    private boolean e7Enabled;
    @SerializedName("aij")
    @FieldAlias(name = "aij")
    private boolean e8Enabled;
    @SerializedName("aik")
    @FieldAlias(name = "aik")
    private String eK;
    @SerializedName("ail")
    @FieldAlias(name = "ail")
    private String eL;
    @SerializedName("aim")
    @FieldAlias(name = "aim")
    private String eO;
    @SerializedName("ain")
    @FieldAlias(name = "ain")
    private int eS;
    @SerializedName("aio")
    @FieldAlias(name = "aio")
    private String eT;
    @SerializedName("aip")
    @FieldAlias(name = "aip")
    private boolean earlyAlarm;
    @SerializedName("aiq")
    @FieldAlias(name = "aiq")
    private AlarmRecord eightAlarmCounters;
    @SerializedName("air")
    @FieldAlias(name = "air")
    private boolean emailNotifyEnabled;
    @SerializedName("ais")
    @FieldAlias(name = "ais")
    private String emailText;
    @SerializedName("ait")
    @FieldAlias(name = "ait")
    private GregorianCalendar endTime;
    @SerializedName("aiu")
    @FieldAlias(name = "aiu")
    private GregorianCalendar eveningEndTime;
    @SerializedName("aiv")
    @FieldAlias(name = "aiv")
    private int eventCount;
    @SerializedName("aiw")
    @FieldAlias(name = "aiw")
    private int eventGoal;
    @SerializedName("aix")
    @FieldAlias(name = "aix")
    private boolean eventReminderSwitch;
    @SerializedName("aiy")
    @FieldAlias(name = "aiy")
    private boolean eventsEnabled;
    @SerializedName("aiz")
    @FieldAlias(name = "aiz")
    private boolean expanded;
    @SerializedName("aja")
    @FieldAlias(name = "aja")
    private boolean exportCsv;
    @SerializedName("ajb")
    @FieldAlias(name = "ajb")
    private int exportDays;
    @SerializedName("ajc")
    @FieldAlias(name = "ajc")
    private boolean exportEnabled;
    @SerializedName("ajd")
    @FieldAlias(name = "ajd")
    private ArrayList<String> exportFolders = new ArrayList<>();
    @SerializedName("aje")
    @FieldAlias(name = "aje")
    private int exportFormat;
    @SerializedName("ajf")
    @FieldAlias(name = "ajf")
    private boolean exportGpx;
    @SerializedName("ajg")
    @FieldAlias(name = "ajg")
    private int exportInterval;
    @SerializedName("ajh")
    @FieldAlias(name = "ajh")
    private String exportPath;
    @SerializedName("aji")
    @FieldAlias(name = "aji")
    private ArrayList<String> exportRecipients = new ArrayList<>();
    @SerializedName("ajj")
    @FieldAlias(name = "ajj")
    private boolean exportTcx;
    @SerializedName("ajk")
    @FieldAlias(name = "ajk")
    private boolean extendedMode;
    @SerializedName("ajl")
    @FieldAlias(name = "ajl")
    private int extraIndex;
    @SerializedName("ajm")
    @FieldAlias(name = "ajm")
    private ArrayList<String> extraNames = new ArrayList<>();
    @SerializedName("ajn")
    @FieldAlias(name = "ajn")
    private String extraText;
    @SerializedName("ajo")
    @FieldAlias(name = "ajo")
    private HashMap<String, Object> extras = new HashMap<>();
    @SerializedName("ajp")
    @FieldAlias(name = "ajp")
    private byte f1Value;
    @SerializedName("ajq")
    @FieldAlias(name = "ajq")
    private boolean f2Enabled;
    @SerializedName("ajr")
    @FieldAlias(name = "ajr")
    private int f3Value;
    @SerializedName("ajs")
    @FieldAlias(name = "ajs")
    private int f4Value;
    @SerializedName("ajt")
    @FieldAlias(name = "ajt")
    private boolean f6Enabled;
    @SerializedName("aju")
    @FieldAlias(name = "aju")
    private boolean f6Flag;
    @SerializedName("ajv")
    @FieldAlias(name = "ajv")
    private boolean f7Enabled;
    @SerializedName("ajw")
    @FieldAlias(name = "ajw")
    private boolean f8Flag;
    @SerializedName("ajx")
    @FieldAlias(name = "ajx")
    private boolean f9Enabled;
    @SerializedName("ajy")
    @FieldAlias(name = "ajy")
    private boolean f9Flag;
    @SerializedName("ajz")
    @FieldAlias(name = "ajz")
    private boolean fallbackEnabled;
    @SerializedName("aka")
    @FieldAlias(name = "aka")
    private boolean fastSync;
    @SerializedName("akb")
    @FieldAlias(name = "akb")
    private boolean favorite;
    @SerializedName("akc")
    @FieldAlias(name = "akc")
    private List<String> favoriteContacts = new ArrayList<>();
    @SerializedName("akd")
    @FieldAlias(name = "akd")
    private boolean featureAlarms;
    @SerializedName("ake")
    @FieldAlias(name = "ake")
    private boolean featureButtons;
    @SerializedName("akf")
    @FieldAlias(name = "akf")
    private boolean featureCalendar;
    @SerializedName("akg")
    @FieldAlias(name = "akg")
    private boolean featureCloud;
    @SerializedName("akh")
    @FieldAlias(name = "akh")
    private boolean featureGestures;
    @SerializedName("aki")
    @FieldAlias(name = "aki")
    private boolean featureHeart;
    @SerializedName("akj")
    @FieldAlias(name = "akj")
    private boolean featureMusic;
    @SerializedName("akk")
    @FieldAlias(name = "akk")
    private boolean featureNfc;
    @SerializedName("akl")
    @FieldAlias(name = "akl")
    private boolean featureRalrenia;
    @SerializedName("akm")
    @FieldAlias(name = "akm")
    private boolean featureSleep;
    @SerializedName("akn")
    @FieldAlias(name = "akn")
    private boolean featureSteps;
    @SerializedName("ako")
    @FieldAlias(name = "ako")
    private boolean featureTasker;
    @SerializedName("akp")
    @FieldAlias(name = "akp")
    private boolean featureTimer;
    @SerializedName("akq")
    @FieldAlias(name = "akq")
    private boolean featureVoice;
    @SerializedName("akr")
    @FieldAlias(name = "akr")
    private boolean featureWeather;
    @SerializedName("aks")
    @FieldAlias(name = "aks")
    private boolean featureWeight;
    @SerializedName("akt")
    @FieldAlias(name = "akt")
    private boolean featureWidgets;
    @SerializedName("aku")
    @FieldAlias(name = "aku")
    private boolean featureWorkouts;
    @SerializedName("akv")
    @FieldAlias(name = "akv")
    private boolean filterEnabled;
    @SerializedName("akw")
    @FieldAlias(name = "akw")
    private boolean filterNotificationList;
    @SerializedName("akx")
    @FieldAlias(name = "akx")
    private int findBandDuration;
    @SerializedName("aky")
    @FieldAlias(name = "aky")
    private boolean findBandEnabled;
    @SerializedName("akz")
    @FieldAlias(name = "akz")
    private boolean findPhoneEnabled;
    @SerializedName("ala")
    @FieldAlias(name = "ala")
    private boolean findPhoneFlash;
    @SerializedName("alb")
    @FieldAlias(name = "alb")
    private boolean findPhoneRing;
    @SerializedName("alc")
    @FieldAlias(name = "alc")
    private boolean findPhoneVibrate;
    @SerializedName("ald")
    @FieldAlias(name = "ald")
    private int findPhoneVolume;
    @SerializedName("ale")
    @FieldAlias(name = "ale")
    private boolean firstRun;
    @SerializedName("alf")
    @FieldAlias(name = "alf")
    private String fitAccount;
    @SerializedName("alg")
    @FieldAlias(name = "alg")
    private String fitDataSource;
    @SerializedName("alh")
    @FieldAlias(name = "alh")
    private boolean fitEnabled;
    @SerializedName("ali")
    @FieldAlias(name = "ali")
    private double fitLastHeight;
    @SerializedName("alj")
    @FieldAlias(name = "alj")
    private double fitLastWeight;
    @SerializedName("alk")
    @FieldAlias(name = "alk")
    private int fitSyncDays;
    @SerializedName("all")
    @FieldAlias(name = "all")
    private int fitSyncInterval;
    @SerializedName("alm")
    @FieldAlias(name = "alm")
    private int fitSyncMode;
    @SerializedName("aln")
    @FieldAlias(name = "aln")
    private boolean fitSyncWeight;
    @SerializedName("alo")
    @FieldAlias(name = "alo")
    private boolean fitnessSync;
    @SerializedName("alp")
    @FieldAlias(name = "alp")
    private boolean fitnessSyncEnabled;
    @SerializedName("alq")
    @FieldAlias(name = "alq")
    private AlarmRecord fiveAlarmCounters;
    @SerializedName("alr")
    @FieldAlias(name = "alr")
    private int fontSize;
    @SerializedName("als")
    @FieldAlias(name = "als")
    private AlarmRecord fourAlarmCounters;
    @SerializedName("alt")
    @FieldAlias(name = "alt")
    private boolean fullScreen;
    @SerializedName("alu")
    @FieldAlias(name = "alu")
    private String g2Text;
    @SerializedName("alv")
    @FieldAlias(name = "alv")
    private boolean g3Enabled;
    @SerializedName("alw")
    @FieldAlias(name = "alw")
    private int g3Value;
    @SerializedName("alx")
    @FieldAlias(name = "alx")
    private int g4Value;
    @SerializedName("aly")
    @FieldAlias(name = "aly")
    private boolean g6Enabled;
    @SerializedName("alz")
    @FieldAlias(name = "alz")
    private boolean g7Enabled;
    @SerializedName("ama")
    @FieldAlias(name = "ama")
    private boolean g9Enabled;
    @SerializedName("amb")
    @FieldAlias(name = "amb")
    private int gender;
    @SerializedName("amc")
    @FieldAlias(name = "amc")
    private byte genderCode;
    @SerializedName("amd")
    @FieldAlias(name = "amd")
    private boolean gestureControl;
    @SerializedName("ame")
    @FieldAlias(name = "ame")
    private boolean gestureLift;
    @SerializedName("amf")
    @FieldAlias(name = "amf")
    private boolean gestureShake;
    @SerializedName("amg")
    @FieldAlias(name = "amg")
    private boolean gestureSwipe;
    @SerializedName("amh")
    @FieldAlias(name = "amh")
    private boolean gestureTap;
    @SerializedName("ami")
    @FieldAlias(name = "ami")
    private boolean gestureTurn;
    @SerializedName("amj")
    @FieldAlias(name = "amj")
    private boolean gesturesEnabled;
    @SerializedName("amk")
    @FieldAlias(name = "amk")
    private int goalActiveMinutes;
    @SerializedName("aml")
    @FieldAlias(name = "aml")
    private boolean goalAlertEnabled;
    @SerializedName("amm")
    @FieldAlias(name = "amm")
    private VibrationPattern goalAlertVibration;
    @SerializedName("amn")
    @FieldAlias(name = "amn")
    private int goalCalories;
    @SerializedName("amo")
    @FieldAlias(name = "amo")
    private int goalDistance;
    @SerializedName("amp")
    @FieldAlias(name = "amp")
    private int goalMode;
    @SerializedName("amq")
    @FieldAlias(name = "amq")
    private boolean goalNotifyEnabled;
    @SerializedName("amr")
    @FieldAlias(name = "amr")
    private int goalProgress;
    @SerializedName("ams")
    @FieldAlias(name = "ams")
    private boolean goalReachedSwitch;
    @SerializedName("amt")
    @FieldAlias(name = "amt")
    private int goalSleep;
    @SerializedName("amu")
    @FieldAlias(name = "amu")
    private int goalStand;
    @SerializedName("amv")
    @FieldAlias(name = "amv")
    private int goalStartTime;
    @SerializedName("amw")
    @FieldAlias(name = "amw")
    private int goalSteps;
    @SerializedName("amx")
    @FieldAlias(name = "amx")
    private int goalValue;
    @SerializedName("amy")
    @FieldAlias(name = "amy")
    private VibrationPattern goalVibration;
    @SerializedName("amz")
    @FieldAlias(name = "amz")
    private boolean gridEnabled;
    @SerializedName("ana")
    @FieldAlias(name = "ana")
    private String h2Text;
    @SerializedName("anb")
    @FieldAlias(name = "anb")
    private int h2Value;
    @SerializedName("anc")
    @FieldAlias(name = "anc")
    private int h3Int;
    @SerializedName("and")
    @FieldAlias(name = "and")
    private int h3Value;
    @SerializedName("ane")
    @FieldAlias(name = "ane")
    private int h5Value;
    @SerializedName("anf")
    @FieldAlias(name = "anf")
    private boolean h6Enabled;
    @SerializedName("ang")
    @FieldAlias(name = "ang")
    private boolean h7Enabled;
    @SerializedName("anh")
    @FieldAlias(name = "anh")
    private boolean h9Enabled;
    @SerializedName("ani")
    @FieldAlias(name = "ani")
    private int haValue;
    @SerializedName("anj")
    @FieldAlias(name = "anj")
    private byte handCode;
    @SerializedName("ank")
    @FieldAlias(name = "ank")
    private String hardwareVersion;
    @SerializedName("anl")
    @FieldAlias(name = "anl")
    private String healthAccount;
    @SerializedName("anm")
    @FieldAlias(name = "anm")
    private boolean healthSync;
    @SerializedName("ann")
    @FieldAlias(name = "ann")
    private boolean healthSyncEnabled;
    @SerializedName("ano")
    @FieldAlias(name = "ano")
    private boolean healthSyncHeart;
    @SerializedName("anp")
    @FieldAlias(name = "anp")
    private int healthSyncInterval;
    @SerializedName("anq")
    @FieldAlias(name = "anq")
    private boolean healthSyncSleep;
    @SerializedName("anr")
    @FieldAlias(name = "anr")
    private boolean healthSyncSteps;
    @SerializedName("ans")
    @FieldAlias(name = "ans")
    private boolean healthSyncWorkouts;
    @SerializedName("ant")
    @FieldAlias(name = "ant")
    private String healthToken;
    @SerializedName("anu")
    @FieldAlias(name = "anu")
    private boolean heartAlertHigh;
    @SerializedName("anv")
    @FieldAlias(name = "anv")
    private boolean heartAlertLow;
    @SerializedName("anw")
    @FieldAlias(name = "anw")
    private int heartMeasureSeconds;
    @SerializedName("anx")
    @FieldAlias(name = "anx")
    private boolean heartRateAlertEnabled;
    @SerializedName("any")
    @FieldAlias(name = "any")
    private int heartRateInterval;
    @SerializedName("anz")
    @FieldAlias(name = "anz")
    private int heartRateMax;
    @SerializedName("aoa")
    @FieldAlias(name = "aoa")
    private int heartRateMode;
    @SerializedName("aob")
    @FieldAlias(name = "aob")
    private boolean heartRateMonitorEnabled;
    @SerializedName("aoc")
    @FieldAlias(name = "aoc")
    private int heartRateThreshold;
    @SerializedName("aod")
    @FieldAlias(name = "aod")
    private int heartRestingRate;
    @SerializedName("aoe")
    @FieldAlias(name = "aoe")
    private boolean heartSleepAssist;
    @SerializedName("aof")
    @FieldAlias(name = "aof")
    private int heartZone1Color;
    @SerializedName("aog")
    @FieldAlias(name = "aog")
    private int heartZone2Color;
    @SerializedName("aoh")
    @FieldAlias(name = "aoh")
    private int heartZone3Color;
    @SerializedName("aoi")
    @FieldAlias(name = "aoi")
    private int heartZone4Color;
    @SerializedName("aoj")
    @FieldAlias(name = "aoj")
    private int heartZone5Color;
    @SerializedName("aok")
    @FieldAlias(name = "aok")
    private int heartZoneHigh;
    @SerializedName("aol")
    @FieldAlias(name = "aol")
    private int heartZoneLow;
    @SerializedName("aom")
    @FieldAlias(name = "aom")
    private int heartZoneMedium;
    @SerializedName("aon")
    @FieldAlias(name = "aon")
    private int heartbeat;
    @SerializedName("aoo")
    @FieldAlias(name = "aoo")
    int height;
    @SerializedName("aop")
    @FieldAlias(name = "aop")
    private int heightDecimal;
    @SerializedName("aoq")
    @FieldAlias(name = "aoq")
    private String heightUnit;
    @SerializedName("aor")
    @FieldAlias(name = "aor")
    private boolean hiddenFlag;
    @SerializedName("aos")
    @FieldAlias(name = "aos")
    private int historyDays;
    @SerializedName("aot")
    @FieldAlias(name = "aot")
    private String homeLocation;
    @SerializedName("aou")
    @FieldAlias(name = "aou")
    private int homeScreenColumns;
    @SerializedName("aov")
    @FieldAlias(name = "aov")
    private boolean homeScreenCompact;
    @SerializedName("aow")
    @FieldAlias(name = "aow")
    private int homeScreenLayout;
    @SerializedName("aox")
    @FieldAlias(name = "aox")
    private int homeScreenRows;
    @SerializedName("aoy")
    @FieldAlias(name = "aoy")
    private String homeWifiAddress;
    @SerializedName("aoz")
    @FieldAlias(name = "aoz")
    private String homeWifiName;
    @SerializedName("apa")
    @FieldAlias(name = "apa")
    private boolean hourlyChimeEnabled;
    @SerializedName("apb")
    @FieldAlias(name = "apb")
    private boolean i2Enabled;
    @SerializedName("apc")
    @FieldAlias(name = "apc")
    private int i2Value;
    @SerializedName("apd")
    @FieldAlias(name = "apd")
    private boolean i3Enabled;
    @SerializedName("ape")
    @FieldAlias(name = "ape")
    private int i3Value;
    @SerializedName("apf")
    @FieldAlias(name = "apf")
    private boolean i4Enabled;
    @SerializedName("apg")
    @FieldAlias(name = "apg")
    private int[] i5Values;
    @SerializedName("aph")
    @FieldAlias(name = "aph")
    private boolean i6Enabled;
    @SerializedName("api")
    @FieldAlias(name = "api")
    private boolean i7Enabled;
    @SerializedName("apj")
    @FieldAlias(name = "apj")
    private boolean iconsEnabled;
    @SerializedName("apk")
    @FieldAlias(name = "apk")
    private boolean idleAlertEnabled;
    @SerializedName("apl")
    @FieldAlias(name = "apl")
    private boolean idleAlertSwitch;
    @SerializedName("apm")
    @FieldAlias(name = "apm")
    private int idleMinutes;
    @SerializedName("apn")
    @FieldAlias(name = "apn")
    private VibrationPattern idleVibration;
    @SerializedName("apo")
    @FieldAlias(name = "apo")
    private boolean ignoreOwnApp;
    @SerializedName("app")
    @FieldAlias(name = "app")
    private boolean ignoreRepeatsEnabled;
    @SerializedName("apq")
    @FieldAlias(name = "apq")
    private boolean ignoreSystemApps;
    @SerializedName("apr")
    @FieldAlias(name = "apr")
    private List<String> ignoredApps = new ArrayList<>();
    @SerializedName("aps")
    @FieldAlias(name = "aps")
    private List<String> ignoredContacts = new ArrayList<>();
    @SerializedName("apt")
    @FieldAlias(name = "apt")
    private ArrayList<String> ignoredPackages = new ArrayList<>();
    @SerializedName("apu")
    @FieldAlias(name = "apu")
    private boolean inactivityAlert;
    @SerializedName("apv")
    @FieldAlias(name = "apv")
    private boolean inactivityAlertEnabled;
    @SerializedName("apw")
    @FieldAlias(name = "apw")
    private boolean initialized;
    @SerializedName("apx")
    @FieldAlias(name = "apx")
    private String installSource;
    @SerializedName("apy")
    @FieldAlias(name = "apy")
    private int[] intValues;
    @SerializedName("apz")
    @FieldAlias(name = "apz")
    private int intervalMinutes;
    @SerializedName("aqa")
    @FieldAlias(name = "aqa")
    private boolean isGpsFlag;
    @SerializedName("aqb")
    @FieldAlias(name = "aqb")
    private ItemSettings itemSettings;
    @SerializedName("aqc")
    @FieldAlias(name = "aqc")
    private boolean j1Enabled;
    @SerializedName("aqd")
    @FieldAlias(name = "aqd")
    private boolean j1Flag;
    @SerializedName("aqe")
    @FieldAlias(name = "aqe")
    private boolean j4Enabled;
    @SerializedName("aqf")
    @FieldAlias(name = "aqf")
    private boolean j5Enabled;
    @SerializedName("aqg")
    @FieldAlias(name = "aqg")
    private int j6Value;
    @SerializedName("aqh")
    @FieldAlias(name = "aqh")
    private boolean j7Enabled;
    @SerializedName("aqi")
    @FieldAlias(name = "aqi")
    private boolean j8Enabled;
    @SerializedName("aqj")
    @FieldAlias(name = "aqj")
    private boolean joined;
    @SerializedName("aqk")
    @FieldAlias(name = "aqk")
    private boolean journalEnabled;
    @SerializedName("aql")
    @FieldAlias(name = "aql")
    private boolean jumpAlert;
    @SerializedName("aqm")
    @FieldAlias(name = "aqm")
    private boolean jumpAlertEnabled;
    @SerializedName("aqn")
    @FieldAlias(name = "aqn")
    private boolean k0Enabled;
    @SerializedName("aqo")
    @FieldAlias(name = "aqo")
    private boolean k2Enabled;
    @SerializedName("aqp")
    @FieldAlias(name = "aqp")
    private long k3Time;
    @SerializedName("aqq")
    @FieldAlias(name = "aqq")
    private boolean k4Enabled;
    @SerializedName("aqr")
    @FieldAlias(name = "aqr")
    private boolean k5Enabled;
    @SerializedName("aqs")
    @FieldAlias(name = "aqs")
    private boolean k6Enabled;
    @SerializedName("aqt")
    @FieldAlias(name = "aqt")
    private boolean k7Enabled;
    @SerializedName("aqu")
    @FieldAlias(name = "aqu")
    private String k8Text;
    @SerializedName("aqv")
    @FieldAlias(name = "aqv")
    private boolean keepAliveEnabled;
    @SerializedName("aqw")
    @FieldAlias(name = "aqw")
    private boolean keepScreenOn;
    @SerializedName("aqx")
    @FieldAlias(name = "aqx")
    private String key;
    @SerializedName("aqy")
    @FieldAlias(name = "aqy")
    private boolean l0Enabled;
    @SerializedName("aqz")
    @FieldAlias(name = "aqz")
    private boolean l0Flag;
    @SerializedName("ara")
    @FieldAlias(name = "ara")
    private boolean l1Enabled;
    @SerializedName("arb")
    @FieldAlias(name = "arb")
    private int l1Value;
    @SerializedName("arc")
    @FieldAlias(name = "arc")
    private boolean l3Enabled;
    @SerializedName("ard")
    @FieldAlias(name = "ard")
    private long l3Time;
    @SerializedName("are")
    @FieldAlias(name = "are")
    private int l5Value;
    @SerializedName("arf")
    @FieldAlias(name = "arf")
    private VibrationPattern l6Pattern;
    @SerializedName("arg")
    @FieldAlias(name = "arg")
    private boolean l7Enabled;
    @SerializedName("arh")
    @FieldAlias(name = "arh")
    private boolean l7Flag;
    @SerializedName("ari")
    @FieldAlias(name = "ari")
    private String l8Text;
    @SerializedName("arj")
    @FieldAlias(name = "arj")
    private String language;
    @SerializedName("ark")
    @FieldAlias(name = "ark")
    private String languageCode;
    @SerializedName("arl")
    @FieldAlias(name = "arl")
    private long lastActivityTime;
    @SerializedName("arm")
    @FieldAlias(name = "arm")
    private long lastBackupTime;
    @SerializedName("arn")
    @FieldAlias(name = "arn")
    private int lastBandType;
    @SerializedName("aro")
    @FieldAlias(name = "aro")
    private String lastCrashInfo;
    @SerializedName("arp")
    @FieldAlias(name = "arp")
    private String lastError;
    @SerializedName("arq")
    @FieldAlias(name = "arq")
    private String lastErrorMessage;
    @SerializedName("arr")
    @FieldAlias(name = "arr")
    private String lastErrorStack;
    @SerializedName("ars")
    @FieldAlias(name = "ars")
    private long lastHeartRateTime;
    @SerializedName("art")
    @FieldAlias(name = "art")
    private long lastHeightTime;
    @SerializedName("aru")
    @FieldAlias(name = "aru")
    private int lastIndex;
    @SerializedName("arv")
    @FieldAlias(name = "arv")
    private long lastResumeTime;
    @SerializedName("arw")
    @FieldAlias(name = "arw")
    private long lastSyncMillis;
    @SerializedName("arx")
    @FieldAlias(name = "arx")
    private long lastUpdateTime;
    @SerializedName("ary")
    @FieldAlias(name = "ary")
    private String lastVersion;
    @SerializedName("arz")
    @FieldAlias(name = "arz")
    private long lastWeatherUpdate;
    @SerializedName("asa")
    @FieldAlias(name = "asa")
    private Calendar lateWakeUpTime;
    @SerializedName("asb")
    @FieldAlias(name = "asb")
    private double latitude;
    @SerializedName("asc")
    @FieldAlias(name = "asc")
    private int launchCount;
    @SerializedName("asd")
    @FieldAlias(name = "asd")
    private int layoutId;
    @SerializedName("ase")
    @FieldAlias(name = "ase")
    private boolean ledEnabled;
    @SerializedName("asf")
    @FieldAlias(name = "asf")
    private boolean ledOnApp;
    @SerializedName("asg")
    @FieldAlias(name = "asg")
    private boolean ledOnCall;
    @SerializedName("ash")
    @FieldAlias(name = "ash")
    private boolean ledOnSms;
    @SerializedName("asi")
    @FieldAlias(name = "asi")
    private int legacyCode;
    @SerializedName("asj")
    @FieldAlias(name = "asj")
    private StringBuilder legacyData;
    @SerializedName("ask")
    @FieldAlias(name = "ask")
    private String legacyName;
    @SerializedName("asl")
    @FieldAlias(name = "asl")
    private int legacyValue;
    @SerializedName("asm")
    @FieldAlias(name = "asm")
    private boolean liftWristEnabled;
    @SerializedName("asn")
    @FieldAlias(name = "asn")
    private boolean liftWristScheduled;
    @SerializedName("aso")
    @FieldAlias(name = "aso")
    private int limitValue;
    @SerializedName("asp")
    @FieldAlias(name = "asp")
    private boolean linkedTimerEnabled;
    @SerializedName("asq")
    @FieldAlias(name = "asq")
    private int listMode;
    @SerializedName("asr")
    @FieldAlias(name = "asr")
    private String locale;
    @SerializedName("ass")
    @FieldAlias(name = "ass")
    private boolean locationDisabled;
    @SerializedName("ast")
    @FieldAlias(name = "ast")
    private boolean lockScreenEnabled;
    @SerializedName("asu")
    @FieldAlias(name = "asu")
    private boolean lockScreenOnly;
    @SerializedName("asv")
    @FieldAlias(name = "asv")
    private boolean locked;
    @SerializedName("asw")
    @FieldAlias(name = "asw")
    private boolean lockedOn;
    @SerializedName("asx")
    @FieldAlias(name = "asx")
    private int logLevel;
    @SerializedName("asy")
    @FieldAlias(name = "asy")
    private int logMaxSize;
    @SerializedName("asz")
    @FieldAlias(name = "asz")
    private String logPath;
    @SerializedName("ata")
    @FieldAlias(name = "ata")
    private boolean logToFile;
    @SerializedName("atb")
    @FieldAlias(name = "atb")
    private boolean loggedIn;
    @SerializedName("atc")
    @FieldAlias(name = "atc")
    private int longIntervalSeconds;
    @SerializedName("atd")
    @FieldAlias(name = "atd")
    private VibrationPattern longSitSettings;
    @SerializedName("ate")
    @FieldAlias(name = "ate")
    private double longitude;
    @SerializedName("atf")
    @FieldAlias(name = "atf")
    private boolean lostModeBandAlert;
    @SerializedName("atg")
    @FieldAlias(name = "atg")
    private int lostModeDelay;
    @SerializedName("ath")
    @FieldAlias(name = "ath")
    private int lostModeDistance;
    @SerializedName("ati")
    @FieldAlias(name = "ati")
    private boolean lostModeEnabled;
    @SerializedName("atj")
    @FieldAlias(name = "atj")
    private boolean lostModeIgnoreHome;
    @SerializedName("atk")
    @FieldAlias(name = "atk")
    private boolean lostModeIgnoreNight;
    @SerializedName("atl")
    @FieldAlias(name = "atl")
    private boolean lostModeNotify;
    @SerializedName("atm")
    @FieldAlias(name = "atm")
    private boolean lostModeRing;
    @SerializedName("atn")
    @FieldAlias(name = "atn")
    private boolean lostModeVibrate;
    @SerializedName("ato")
    @FieldAlias(name = "ato")
    private boolean lowPowerMode;
    @SerializedName("atp")
    @FieldAlias(name = "atp")
    private boolean m1Enabled;
    @SerializedName("atq")
    @FieldAlias(name = "atq")
    private boolean m1Flag;
    @SerializedName("atr")
    @FieldAlias(name = "atr")
    private int m3Value;
    @SerializedName("ats")
    @FieldAlias(name = "ats")
    private int m4Count;
    @SerializedName("att")
    @FieldAlias(name = "att")
    private int m5Value;
    @SerializedName("atu")
    @FieldAlias(name = "atu")
    private boolean m6Enabled;
    @SerializedName("atv")
    @FieldAlias(name = "atv")
    private int m7Value;
    @SerializedName("atw")
    @FieldAlias(name = "atw")
    private long m8Time;
    @SerializedName("atx")
    @FieldAlias(name = "atx")
    private long m8Value;
    @SerializedName("aty")
    @FieldAlias(name = "aty")
    private int mapType;
    @SerializedName("atz")
    @FieldAlias(name = "atz")
    private int massUnit;
    @SerializedName("aua")
    @FieldAlias(name = "aua")
    private int maxCount;
    @SerializedName("aub")
    @FieldAlias(name = "aub")
    private int maxDownloadRetry;
    @SerializedName("auc")
    @FieldAlias(name = "auc")
    private int maxHeartRate;
    @SerializedName("aud")
    @FieldAlias(name = "aud")
    private boolean menuCustomOrder;
    @SerializedName("aue")
    @FieldAlias(name = "aue")
    private int menuDefault;
    @SerializedName("auf")
    @FieldAlias(name = "auf")
    private boolean menuEditEnabled;
    @SerializedName("aug")
    @FieldAlias(name = "aug")
    private boolean menuEnabled;
    @SerializedName("auh")
    @FieldAlias(name = "auh")
    private boolean menuHideUnused;
    @SerializedName("aui")
    @FieldAlias(name = "aui")
    private int[] menuItems;
    @SerializedName("auk")
    @FieldAlias(name = "auk")
    private MissedCallNotification missedCall;
    @SerializedName("aul")
    @FieldAlias(name = "aul")
    private boolean missedCallEnabled;
    @SerializedName("aun")
    @FieldAlias(name = "aun")
    private VibrationPattern missedCallVibration;
    @SerializedName("auo")
    @FieldAlias(name = "auo")
    private byte mode;
    @SerializedName("aup")
    @FieldAlias(name = "aup")
    private boolean monitorEnabled;
    @SerializedName("auq")
    @FieldAlias(name = "auq")
    private int morningHour;
    @SerializedName("aur")
    @FieldAlias(name = "aur")
    private boolean musicAutoLaunch;
    @SerializedName("aus")
    @FieldAlias(name = "aus")
    private boolean musicControlEnabled;
    @SerializedName("aut")
    @FieldAlias(name = "aut")
    private boolean musicKeepAlive;
    @SerializedName("auu")
    @FieldAlias(name = "auu")
    private String musicPlayerName;
    @SerializedName("auv")
    @FieldAlias(name = "auv")
    private String musicPlayerPackage;
    @SerializedName("auw")
    @FieldAlias(name = "auw")
    private boolean musicShowInfo;
    @SerializedName("aux")
    @FieldAlias(name = "aux")
    private boolean musicVolumeKeys;
    @SerializedName("auy")
    @FieldAlias(name = "auy")
    private int musicVolumeStep;
    @SerializedName("auz")
    @FieldAlias(name = "auz")
    private boolean n1Enabled;
    @SerializedName("ava")
    @FieldAlias(name = "ava")
    private boolean n3Enabled;
    @SerializedName("avb")
    @FieldAlias(name = "avb")
    private int n4Count;
    @SerializedName("avc")
    @FieldAlias(name = "avc")
    private int n4Value;
    @SerializedName("avd")
    @FieldAlias(name = "avd")
    private boolean n5Enabled;
    @SerializedName("ave")
    @FieldAlias(name = "ave")
    private AlarmRecord n6Alarm;
    @SerializedName("avf")
    @FieldAlias(name = "avf")
    private long n8Value;
    @SerializedName("avg")
    @FieldAlias(name = "avg")
    private boolean n9Enabled;
    @SerializedName("avh")
    @FieldAlias(name = "avh")
    private boolean naEnabled;
    @SerializedName("avi")
    @FieldAlias(name = "avi")
    private boolean nfcAutoPay;
    @SerializedName("avj")
    @FieldAlias(name = "avj")
    private int[] nfcCards;
    @SerializedName("avk")
    @FieldAlias(name = "avk")
    private String nfcDefaultCard;
    @SerializedName("avl")
    @FieldAlias(name = "avl")
    private boolean nfcEnabled;
    @SerializedName("avm")
    @FieldAlias(name = "avm")
    private String nickname;
    @SerializedName("avn")
    @FieldAlias(name = "avn")
    private boolean nightDisplayEnabled;
    @SerializedName("avo")
    @FieldAlias(name = "avo")
    private GregorianCalendar nightEndTime;
    @SerializedName("avp")
    @FieldAlias(name = "avp")
    private boolean nightModeEnabled;
    @SerializedName("avq")
    @FieldAlias(name = "avq")
    private int nightStart;
    @SerializedName("avr")
    @FieldAlias(name = "avr")
    private boolean noDisturb;
    @SerializedName("avs")
    @FieldAlias(name = "avs")
    private boolean noiseAlert;
    @SerializedName("avt")
    @FieldAlias(name = "avt")
    private boolean noiseEnabled;
    @SerializedName("avu")
    @FieldAlias(name = "avu")
    private int notificationDelay;
    @SerializedName("avv")
    @FieldAlias(name = "avv")
    private boolean notificationHistoryEnabled;
    @SerializedName("avw")
    @FieldAlias(name = "avw")
    private int notificationLimit;
    @SerializedName("avx")
    @FieldAlias(name = "avx")
    private List<NotifyApp> notificationList = new ArrayList<>();
    @SerializedName("avy")
    @FieldAlias(name = "avy")
    private int notificationOffset;
    @SerializedName("avz")
    @FieldAlias(name = "avz")
    private boolean notificationsEnabled;
    @SerializedName("awa")
    @FieldAlias(name = "awa")
    private boolean notified;
    @SerializedName("awb")
    @FieldAlias(name = "awb")
    private NotifyApp notifyApp;
    @SerializedName("awc")
    @FieldAlias(name = "awc")
    private ArrayList<NotifyApp> notifyApps = new ArrayList<>();
    @SerializedName("awd")
    @FieldAlias(name = "awd")
    private boolean notifyAppsEnabled;
    @SerializedName("awe")
    @FieldAlias(name = "awe")
    private boolean notifyAppsInvert;
    @SerializedName("awf")
    @FieldAlias(name = "awf")
    private int notifyDelay;
    @SerializedName("awh")
    @FieldAlias(name = "awh")
    private int notifyLimit;
    @SerializedName("awi")
    @FieldAlias(name = "awi")
    private boolean notifyOn;
    @SerializedName("awj")
    @FieldAlias(name = "awj")
    private boolean notifyWhenScreenOnEnabled;
    @SerializedName("awk")
    @FieldAlias(name = "awk")
    private int numberOfNotifications;
    @SerializedName("awl")
    @FieldAlias(name = "awl")
    private int o0Count;
    @SerializedName("awm")
    @FieldAlias(name = "awm")
    private int o0Value;
    @SerializedName("awn")
    @FieldAlias(name = "awn")
    private boolean o1Enabled;
    @SerializedName("awo")
    @FieldAlias(name = "awo")
    private boolean o3Enabled;
    @SerializedName("awp")
    @FieldAlias(name = "awp")
    private int o3Value;
    @SerializedName("awq")
    @FieldAlias(name = "awq")
    private boolean o4Enabled;
    @SerializedName("awr")
    @FieldAlias(name = "awr")
    private String o4Text;
    @SerializedName("aws")
    @FieldAlias(name = "aws")
    private boolean o5Enabled;
    @SerializedName("awt")
    @FieldAlias(name = "awt")
    private AlarmRecord o6Alarm;
    @SerializedName("awu")
    @FieldAlias(name = "awu")
    private int o7Value;
    @SerializedName("awv")
    @FieldAlias(name = "awv")
    private long o8Time;
    @SerializedName("aww")
    @FieldAlias(name = "aww")
    private boolean offlineMode;
    @SerializedName("awx")
    @FieldAlias(name = "awx")
    private String oldestValue;
    @SerializedName("awy")
    @FieldAlias(name = "awy")
    private boolean onboardingDone;
    @SerializedName("awz")
    @FieldAlias(name = "awz")
    private boolean onboardingSkipped;
    @SerializedName("axa")
    @FieldAlias(name = "axa")
    private int onboardingStep;
    @SerializedName("axb")
    @FieldAlias(name = "axb")
    private int onboardingVersion;
    @SerializedName("axc")
    @FieldAlias(name = "axc")
    private AlarmRecord oneAlarmCounters;
    @SerializedName("axd")
    @FieldAlias(name = "axd")
    private String optionText;
    @SerializedName("axe")
    @FieldAlias(name = "axe")
    private int orderOffset;
    @SerializedName("axf")
    @FieldAlias(name = "axf")
    private int orientation;
    @SerializedName("axg")
    @FieldAlias(name = "axg")
    private int outputLevel;
    @SerializedName("axh")
    @FieldAlias(name = "axh")
    private String overlayText;
    @SerializedName("axi")
    @FieldAlias(name = "axi")
    private boolean overrideEnabled;
    @SerializedName("axj")
    @FieldAlias(name = "axj")
    private boolean oxygenAlert;
    @SerializedName("axk")
    @FieldAlias(name = "axk")
    private boolean oxygenEnabled;
    @SerializedName("axl")
    @FieldAlias(name = "axl")
    private int oxygenThreshold;
    @SerializedName("axm")
    @FieldAlias(name = "axm")
    private boolean p1Enabled;
    @SerializedName("axn")
    @FieldAlias(name = "axn")
    private boolean p3Enabled;
    @SerializedName("axo")
    @FieldAlias(name = "axo")
    private int p3Value;
    @SerializedName("axp")
    @FieldAlias(name = "axp")
    private boolean p4Enabled;
    @SerializedName("axq")
    @FieldAlias(name = "axq")
    private AlarmRecord p6Alarm;
    @SerializedName("axr")
    @FieldAlias(name = "axr")
    private boolean p7Enabled;
    @SerializedName("axs")
    @FieldAlias(name = "axs")
    private double p8Value;
    @SerializedName("axt")
    @FieldAlias(name = "axt")
    private String p9Text;
    @SerializedName("axu")
    @FieldAlias(name = "axu")
    private String pK;
    @SerializedName("axv")
    @FieldAlias(name = "axv")
    private String pL;
    @SerializedName("axw")
    @FieldAlias(name = "axw")
    private String pO;
    @SerializedName("axx")
    @FieldAlias(name = "axx")
    private int pS;
    @SerializedName("axy")
    @FieldAlias(name = "axy")
    private String pT;
    @SerializedName("axz")
    @FieldAlias(name = "axz")
    private int pVL;
    @SerializedName("aya")
    @FieldAlias(name = "aya")
    private String paText;
    @SerializedName("ayb")
    @FieldAlias(name = "ayb")
    private int pageIndex;
    @SerializedName("ayc")
    @FieldAlias(name = "ayc")
    private boolean paired;
    @SerializedName("ayd")
    @FieldAlias(name = "ayd")
    private boolean paused;
    @SerializedName("aye")
    @FieldAlias(name = "aye")
    private String pendingAccount;
    @SerializedName("ayf")
    @FieldAlias(name = "ayf")
    private List<String> pendingItems = new ArrayList<>();
    @SerializedName("ayg")
    @FieldAlias(name = "ayg")
    private String pendingName;
    @SerializedName("ayh")
    @FieldAlias(name = "ayh")
    private VibrationPattern pendingQueue;
    @SerializedName("ayi")
    @FieldAlias(name = "ayi")
    private Calendar periodEnd;
    @SerializedName("ayj")
    @FieldAlias(name = "ayj")
    private int periodValue;
    @SerializedName("ayk")
    @FieldAlias(name = "ayk")
    private boolean permissionsAsked;
    @SerializedName("ayl")
    @FieldAlias(name = "ayl")
    private boolean permissionsDenied;
    @SerializedName("aym")
    @FieldAlias(name = "aym")
    private boolean permissionsGranted;
    @SerializedName("ayo")
    @FieldAlias(name = "ayo")
    private String phoneBookAccount;
    @SerializedName("ayp")
    @FieldAlias(name = "ayp")
    private boolean phoneBookEnabled;
    @SerializedName("ayq")
    @FieldAlias(name = "ayq")
    private String phoneBookFormat;
    @SerializedName("ayr")
    @FieldAlias(name = "ayr")
    private String phoneBookGroup;
    @SerializedName("ays")
    @FieldAlias(name = "ays")
    private boolean phoneSilentEnabled;
    @SerializedName("ayt")
    @FieldAlias(name = "ayt")
    private String pinCode;
    @SerializedName("ayu")
    @FieldAlias(name = "ayu")
    private Calendar pinnedAt;
    @SerializedName("ayv")
    @FieldAlias(name = "ayv")
    private int pollIntervalMs;
    @SerializedName("ayw")
    @FieldAlias(name = "ayw")
    private int posRoutineMinuteInterval;
    @SerializedName("ayx")
    @FieldAlias(name = "ayx")
    private boolean presetAutoApply;
    @SerializedName("ayy")
    @FieldAlias(name = "ayy")
    private boolean presetConfirm;
    @SerializedName("ayz")
    @FieldAlias(name = "ayz")
    private int presetIndex;
    @SerializedName("aza")
    @FieldAlias(name = "aza")
    private String presetName;
    @SerializedName("azb")
    @FieldAlias(name = "azb")
    private ArrayList<Option> presetOptions = new ArrayList<>();
    @SerializedName("azc")
    @FieldAlias(name = "azc")
    private boolean presetShowToast;
    @SerializedName("azd")
    @FieldAlias(name = "azd")
    private boolean presetsEnabled;
    @SerializedName("aze")
    @FieldAlias(name = "aze")
    private boolean previewEnabled;
    @SerializedName("azf")
    @FieldAlias(name = "azf")
    private String previousValue;
    @SerializedName("azg")
    @FieldAlias(name = "azg")
    private int priority;
    @SerializedName("azh")
    @FieldAlias(name = "azh")
    private int privacyDelay;
    @SerializedName("azi")
    @FieldAlias(name = "azi")
    private boolean privacyHideText;
    @SerializedName("azj")
    @FieldAlias(name = "azj")
    private boolean privacyMode;
    @SerializedName("azk")
    @FieldAlias(name = "azk")
    private boolean privacyModeEnabled;
    @SerializedName("azl")
    @FieldAlias(name = "azl")
    private VibrationPattern privacyVibration;
    @SerializedName("azm")
    @FieldAlias(name = "azm")
    private boolean profileLocked;
    @SerializedName("azn")
    @FieldAlias(name = "azn")
    private String profileName;
    @SerializedName("azo")
    @FieldAlias(name = "azo")
    private String profileNote;
    @SerializedName("azp")
    @FieldAlias(name = "azp")
    private String profileTag;
    @SerializedName("azq")
    @FieldAlias(name = "azq")
    private long profileTimestamp;
    @SerializedName("azr")
    @FieldAlias(name = "azr")
    private ArrayList<Profile> profiles = new ArrayList<>();
    @SerializedName("azs")
    @FieldAlias(name = "azs")
    private boolean pushEnabled;
    @SerializedName("azt")
    @FieldAlias(name = "azt")
    private int q0Value;
    @SerializedName("azu")
    @FieldAlias(name = "azu")
    private boolean q3Enabled;
    @SerializedName("azv")
    @FieldAlias(name = "azv")
    private boolean q4Enabled;
    @SerializedName("azw")
    @FieldAlias(name = "azw")
    private List q5List;
    @SerializedName("azx")
    @FieldAlias(name = "azx")
    private int q5Value;
    @SerializedName("azy")
    @FieldAlias(name = "azy")
    private AlarmRecord q6Alarm;
    @SerializedName("azz")
    @FieldAlias(name = "azz")
    private boolean q6Enabled;
    @SerializedName("baa")
    @FieldAlias(name = "baa")
    private boolean q7Enabled;
    @SerializedName("bab")
    @FieldAlias(name = "bab")
    private boolean q7Flag;
    @SerializedName("bac")
    @FieldAlias(name = "bac")
    private double q8Value;
    @SerializedName("bad")
    @FieldAlias(name = "bad")
    private String qaText;
    @SerializedName("bae")
    @FieldAlias(name = "bae")
    private int quality;
    @SerializedName("baf")
    @FieldAlias(name = "baf")
    private int queueSize;
    @SerializedName("bag")
    @FieldAlias(name = "bag")
    private boolean quickActions;
    @SerializedName("bah")
    @FieldAlias(name = "bah")
    private ArrayList<QuickReply> quickReplies = new ArrayList<>();
    @SerializedName("bai")
    @FieldAlias(name = "bai")
    private boolean quickReply;
    @SerializedName("baj")
    @FieldAlias(name = "baj")
    private boolean quickReplyEnabled;
    @SerializedName("bak")
    @FieldAlias(name = "bak")
    private boolean quietHoursAlarms;
    @SerializedName("bal")
    @FieldAlias(name = "bal")
    private boolean quietHoursEnabled;
    @SerializedName("bam")
    @FieldAlias(name = "bam")
    private int quietHoursEnd;
    @SerializedName("ban")
    @FieldAlias(name = "ban")
    private int quietHoursStart;
    @SerializedName("bao")
    @FieldAlias(name = "bao")
    private long quietHoursUpdated;
    @SerializedName("bap")
    @FieldAlias(name = "bap")
    private boolean quietHoursWeekends;
    @SerializedName("baq")
    @FieldAlias(name = "baq")
    private boolean quietMode;
    @SerializedName("bar")
    @FieldAlias(name = "bar")
    private boolean quietModeEnabled;
    @SerializedName("bas")
    @FieldAlias(name = "bas")
    private int quietStartTimeMin;
    @SerializedName("bat")
    @FieldAlias(name = "bat")
    private boolean quietVibration;
    @SerializedName("bau")
    @FieldAlias(name = "bau")
    private boolean r0Enabled;
    @SerializedName("bav")
    @FieldAlias(name = "bav")
    private boolean r1Enabled;
    @SerializedName("baw")
    @FieldAlias(name = "baw")
    private List<String> r1Items = new ArrayList<>();
    @SerializedName("bax")
    @FieldAlias(name = "bax")
    private long r3Max;
    @SerializedName("bay")
    @FieldAlias(name = "bay")
    private int r3Value;
    @SerializedName("baz")
    @FieldAlias(name = "baz")
    private boolean r4Enabled;
    @SerializedName("bba")
    @FieldAlias(name = "bba")
    private boolean r4Flag;
    @SerializedName("bbb")
    @FieldAlias(name = "bbb")
    private String r5Text;
    @SerializedName("bbc")
    @FieldAlias(name = "bbc")
    private AlarmRecord r6Alarm;
    @SerializedName("bbd")
    @FieldAlias(name = "bbd")
    private boolean r7Enabled;
    @SerializedName("bbe")
    @FieldAlias(name = "bbe")
    private String r8Text;
    @SerializedName("bbf")
    @FieldAlias(name = "bbf")
    private ArrayList<Trigger> r9Items = new ArrayList<>();
    @SerializedName("bbg")
    @FieldAlias(name = "bbg")
    private boolean raiseToWake;
    @SerializedName("bbh")
    @FieldAlias(name = "bbh")
    private int randomId;
    @SerializedName("bbi")
    @FieldAlias(name = "bbi")
    private boolean rangeCheckEnabled;
    @SerializedName("bbj")
    @FieldAlias(name = "bbj")
    private double rangeMaxValue;
    @SerializedName("bbk")
    @FieldAlias(name = "bbk")
    private double rangeMinValue;
    @SerializedName("bbl")
    @FieldAlias(name = "bbl")
    private int rangeUnit;
    @SerializedName("bbm")
    @FieldAlias(name = "bbm")
    private int rateDialogCount;
    @SerializedName("bbn")
    @FieldAlias(name = "bbn")
    private boolean ready;
    @SerializedName("bbo")
    @FieldAlias(name = "bbo")
    private boolean ready2;
    @SerializedName("bbp")
    @FieldAlias(name = "bbp")
    private String recentValue;
    @SerializedName("bbq")
    @FieldAlias(name = "bbq")
    private int reconnectAttempts;
    @SerializedName("bbr")
    @FieldAlias(name = "bbr")
    private int reconnectDelay;
    @SerializedName("bbs")
    @FieldAlias(name = "bbs")
    private boolean reconnectNotify;
    @SerializedName("bbt")
    @FieldAlias(name = "bbt")
    private boolean refreshing;
    @SerializedName("bbu")
    @FieldAlias(name = "bbu")
    private boolean remindBeforeSleep;
    @SerializedName("bbv")
    @FieldAlias(name = "bbv")
    private boolean reminderEnabled;
    @SerializedName("bbw")
    @FieldAlias(name = "bbw")
    private int reminderEndMin;
    @SerializedName("bbx")
    @FieldAlias(name = "bbx")
    private int reminderInterval;
    @SerializedName("bby")
    @FieldAlias(name = "bby")
    private boolean reminderOn;
    @SerializedName("bbz")
    @FieldAlias(name = "bbz")
    private int reminderRepeatCount;
    @SerializedName("bca")
    @FieldAlias(name = "bca")
    private int reminderStartMin;
    @SerializedName("bcb")
    @FieldAlias(name = "bcb")
    private int reminderThreshold;
    @SerializedName("bcc")
    @FieldAlias(name = "bcc")
    private VibrationPattern reminderVibration;
    @SerializedName("bcd")
    @FieldAlias(name = "bcd")
    private boolean remindersEnabled;
    @SerializedName("bce")
    @FieldAlias(name = "bce")
    private boolean repeatAlert;
    @SerializedName("bcf")
    @FieldAlias(name = "bcf")
    private int repeatCount;
    @SerializedName("bcg")
    @FieldAlias(name = "bcg")
    private boolean repeatNotifications;
    @SerializedName("bch")
    @FieldAlias(name = "bch")
    private boolean repeatNotifyEnabled;
    @SerializedName("bci")
    @FieldAlias(name = "bci")
    int retryCount;
    @SerializedName("bcj")
    @FieldAlias(name = "bcj")
    private int ringtoneIndex;
    @SerializedName("bck")
    @FieldAlias(name = "bck")
    private int ringtoneVolume;
    @SerializedName("bcl")
    @FieldAlias(name = "bcl")
    private GregorianCalendar rowCreatedAt;
    @SerializedName("bcm")
    @FieldAlias(name = "bcm")
    private GregorianCalendar rowUpdatedAt;
    @SerializedName("bcn")
    @FieldAlias(name = "bcn")
    private boolean s0Enabled;
    @SerializedName("bco")
    @FieldAlias(name = "bco")
    private String s10;
    @SerializedName("bcp")
    @FieldAlias(name = "bcp")
    private boolean s1Enabled;
    @SerializedName("bcq")
    @FieldAlias(name = "bcq")
    private String s2;
    @SerializedName("bcr")
    @FieldAlias(name = "bcr")
    private boolean s3Enabled;
    @SerializedName("bcs")
    @FieldAlias(name = "bcs")
    private String s5;
    @SerializedName("bct")
    @FieldAlias(name = "bct")
    private boolean s5Enabled;
    @SerializedName("bcu")
    @FieldAlias(name = "bcu")
    private AlarmRecord s6Alarm;
    @SerializedName("bcv")
    @FieldAlias(name = "bcv")
    private boolean s6Flag;
    @SerializedName("bcw")
    @FieldAlias(name = "bcw")
    private boolean s7Enabled;
    @SerializedName("bcx")
    @FieldAlias(name = "bcx")
    private ArrayList<String> sK = new ArrayList<>();
    @SerializedName("bcy")
    @FieldAlias(name = "bcy")
    private String sN;
    @SerializedName("bcz")
    @FieldAlias(name = "bcz")
    private boolean scheduleEnabled;
    @SerializedName("bda")
    @FieldAlias(name = "bda")
    private int scheduleEnd;
    @SerializedName("bdb")
    @FieldAlias(name = "bdb")
    private int scheduleMode;
    @SerializedName("bdc")
    @FieldAlias(name = "bdc")
    private boolean scheduleRepeat;
    @SerializedName("bdd")
    @FieldAlias(name = "bdd")
    private int scheduleStart;
    @SerializedName("bde")
    @FieldAlias(name = "bde")
    private int score;
    @SerializedName("bdf")
    @FieldAlias(name = "bdf")
    private boolean screenOffOnly;
    @SerializedName("bdg")
    @FieldAlias(name = "bdg")
    private boolean screenOn;
    @SerializedName("bdh")
    @FieldAlias(name = "bdh")
    private boolean screenOnApp;
    @SerializedName("bdi")
    @FieldAlias(name = "bdi")
    private boolean screenOnCall;
    @SerializedName("bdj")
    @FieldAlias(name = "bdj")
    private boolean screenOnEmail;
    @SerializedName("bdk")
    @FieldAlias(name = "bdk")
    private boolean screenOnMissedCall;
    @SerializedName("bdl")
    @FieldAlias(name = "bdl")
    private boolean screenOnOnly;
    @SerializedName("bdm")
    @FieldAlias(name = "bdm")
    private boolean screenOnSms;
    @SerializedName("bdn")
    @FieldAlias(name = "bdn")
    private boolean screenOnState;
    @SerializedName("bdo")
    @FieldAlias(name = "bdo")
    private int screenTimeout;
    @SerializedName("bdp")
    @FieldAlias(name = "bdp")
    private boolean screenUnlockEnabled;
    @SerializedName("bdq")
    @FieldAlias(name = "bdq")
    private boolean screenWake;
    @SerializedName("bdr")
    @FieldAlias(name = "bdr")
    private byte secondaryMode;
    @SerializedName("bds")
    @FieldAlias(name = "bds")
    private boolean sedentaryEnabled;
    @SerializedName("bdt")
    @FieldAlias(name = "bdt")
    private int sedentaryEnd;
    @SerializedName("bdu")
    @FieldAlias(name = "bdu")
    private int sedentaryPauseEnd;
    @SerializedName("bdv")
    @FieldAlias(name = "bdv")
    private int sedentaryPauseStart;
    @SerializedName("bdw")
    @FieldAlias(name = "bdw")
    private int sedentaryRepeat;
    @SerializedName("bdx")
    @FieldAlias(name = "bdx")
    private int sedentaryStart;
    @SerializedName("bdy")
    @FieldAlias(name = "bdy")
    private int sedentaryStep;
    @SerializedName("bdz")
    @FieldAlias(name = "bdz")
    private int sedentaryVibration;
    @SerializedName("bea")
    @FieldAlias(name = "bea")
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    @SerializedName("beb")
    @FieldAlias(name = "beb")
    private boolean sensorsBackground;
    @SerializedName("bec")
    @FieldAlias(name = "bec")
    private int sensorsBatchSize;
    @SerializedName("bed")
    @FieldAlias(name = "bed")
    private boolean sensorsEnabled;
    @SerializedName("bee")
    @FieldAlias(name = "bee")
    private int sensorsInterval;
    @SerializedName("bef")
    @FieldAlias(name = "bef")
    private boolean sensorsRawData;
    @SerializedName("beg")
    @FieldAlias(name = "beg")
    private boolean sensorsSmoothing;
    @SerializedName("beh")
    @FieldAlias(name = "beh")
    private String serialNumber;
    @SerializedName("bei")
    @FieldAlias(name = "bei")
    private AlarmRecord sevenAlarmCounters;
    @SerializedName("bej")
    @FieldAlias(name = "bej")
    private ArrayList<Option> shortcutOptions = new ArrayList<>();
    @SerializedName("bek")
    @FieldAlias(name = "bek")
    private NotificationRule shortcutRule;
    @SerializedName("bel")
    @FieldAlias(name = "bel")
    private ArrayList<NotificationRule> shortcutRules = new ArrayList<>();
    @SerializedName("bem")
    @FieldAlias(name = "bem")
    private boolean shortcutsConfirm;
    @SerializedName("ben")
    @FieldAlias(name = "ben")
    private int shortcutsDelay;
    @SerializedName("beo")
    @FieldAlias(name = "beo")
    private boolean shortcutsEnabled;
    @SerializedName("bep")
    @FieldAlias(name = "bep")
    private boolean shortcutsOnLock;
    @SerializedName("beq")
    @FieldAlias(name = "beq")
    private boolean shortcutsOnScreenOff;
    @SerializedName("ber")
    @FieldAlias(name = "ber")
    private boolean shortcutsVibrate;
    @SerializedName("bes")
    @FieldAlias(name = "bes")
    private boolean showStatusNotification;
    @SerializedName("bet")
    @FieldAlias(name = "bet")
    private boolean showWeather;
    @SerializedName("beu")
    @FieldAlias(name = "beu")
    private boolean showYesterday;
    @SerializedName("bev")
    @FieldAlias(name = "bev")
    private boolean silent;
    @SerializedName("bew")
    @FieldAlias(name = "bew")
    private boolean silentMode;
    @SerializedName("bex")
    @FieldAlias(name = "bex")
    private boolean silentModeEnabled;
    @SerializedName("bey")
    @FieldAlias(name = "bey")
    private boolean simpleMode;
    @SerializedName("bez")
    @FieldAlias(name = "bez")
    private boolean sleepAsAndroidEnabled;
    @SerializedName("bfa")
    @FieldAlias(name = "bfa")
    private boolean sleepAssistEnabled;
    @SerializedName("bfb")
    @FieldAlias(name = "bfb")
    private int sleepEnd;
    @SerializedName("bfc")
    @FieldAlias(name = "bfc")
    private Calendar sleepEndTime;
    @SerializedName("bfd")
    @FieldAlias(name = "bfd")
    private int sleepGoal;
    @SerializedName("bfe")
    @FieldAlias(name = "bfe")
    private int sleepGoalMinutes;
    @SerializedName("bff")
    @FieldAlias(name = "bff")
    private boolean sleepMonitor;
    @SerializedName("bfg")
    @FieldAlias(name = "bfg")
    private int sleepSensitivity;
    @SerializedName("bfh")
    @FieldAlias(name = "bfh")
    private int sleepStartMinute;
    @SerializedName("bfi")
    @FieldAlias(name = "bfi")
    private Calendar sleepStartTime;
    @SerializedName("bfj")
    @FieldAlias(name = "bfj")
    private HashMap<Integer, SlotConfig> slotConfigs = new HashMap<>();
    /** The sport mode offered by default, read from AppUtils when the defaults are set. */
    public static int AVAIL_SPORT_MODE;
    /** While set, BaseService sends nothing to the main screen; it is not saved. */
    public transient boolean skipSync;
    @SerializedName("bfk")
    @FieldAlias(name = "bfk")
    private int slotCount;
    @SerializedName("bfl")
    @FieldAlias(name = "bfl")
    private boolean smartAlarm;
    @SerializedName("bfm")
    @FieldAlias(name = "bfm")
    private boolean smartAlarmEnabled;
    @SerializedName("bfn")
    @FieldAlias(name = "bfn")
    private boolean smsAlertEnabled;
    @SerializedName("bfo")
    @FieldAlias(name = "bfo")
    private long smsLastTime;
    @SerializedName("bfp")
    @FieldAlias(name = "bfp")
    private boolean smsNotifyEnabled;
    @SerializedName("bfr")
    @FieldAlias(name = "bfr")
    private String snText;
    @SerializedName("bfs")
    @FieldAlias(name = "bfs")
    private String snapshotText;
    @SerializedName("bft")
    @FieldAlias(name = "bft")
    private int snoozeCount;
    @SerializedName("bfu")
    @FieldAlias(name = "bfu")
    private int snoozeMinutes;
    @SerializedName("bfw")
    @FieldAlias(name = "bfw")
    private boolean soundOn;
    @SerializedName("bfx")
    @FieldAlias(name = "bfx")
    private boolean spo2MonitorEnabled;
    @SerializedName("bfy")
    @FieldAlias(name = "bfy")
    private boolean spo2MonitorSwitch;
    @SerializedName("bfz")
    @FieldAlias(name = "bfz")
    private VibrationPattern sportGoalPattern;
    @SerializedName("bga")
    @FieldAlias(name = "bga")
    private NotifyApp standReminderApp;
    @SerializedName("bgb")
    @FieldAlias(name = "bgb")
    private boolean standReminderEnabled;
    @SerializedName("bgc")
    @FieldAlias(name = "bgc")
    private boolean standbyEnabled;
    @SerializedName("bgd")
    @FieldAlias(name = "bgd")
    private int startMinute;
    @SerializedName("bge")
    @FieldAlias(name = "bge")
    private GregorianCalendar startTime;
    @SerializedName("bgf")
    @FieldAlias(name = "bgf")
    private int stepGoal;
    @SerializedName("bgg")
    @FieldAlias(name = "bgg")
    private boolean stepGoalAlertEnabled;
    @SerializedName("bgh")
    @FieldAlias(name = "bgh")
    private boolean stepMonitorSwitch;
    @SerializedName("bgi")
    @FieldAlias(name = "bgi")
    private boolean stepTracking;
    @SerializedName("bgj")
    @FieldAlias(name = "bgj")
    private int steps;
    @SerializedName("bgk")
    @FieldAlias(name = "bgk")
    private boolean stepsAlertEnabled;
    @SerializedName("bgl")
    @FieldAlias(name = "bgl")
    private boolean stepsAlertHourly;
    @SerializedName("bgm")
    @FieldAlias(name = "bgm")
    private boolean stepsAlertRepeat;
    @SerializedName("bgn")
    @FieldAlias(name = "bgn")
    private int stepsAlertThreshold;
    @SerializedName("bgp")
    @FieldAlias(name = "bgp")
    private boolean stressAlert;
    @SerializedName("bgq")
    @FieldAlias(name = "bgq")
    private boolean stressEnabled;
    @SerializedName("bgr")
    @FieldAlias(name = "bgr")
    private boolean stressMonitorEnabled;
    @SerializedName("bgs")
    @FieldAlias(name = "bgs")
    private boolean stressMonitorSwitch;
    @SerializedName("bgt")
    @FieldAlias(name = "bgt")
    private int stressThreshold;
    @SerializedName("bgu")
    @FieldAlias(name = "bgu")
    private double strideLength;
    @SerializedName("bgv")
    @FieldAlias(name = "bgv")
    private boolean summaryEnabled;
    @SerializedName("bgw")
    @FieldAlias(name = "bgw")
    private boolean switchShowToast;
    @SerializedName("bgx")
    @FieldAlias(name = "bgx")
    private boolean switchSyncEnabled;
    @SerializedName("bgy")
    @FieldAlias(name = "bgy")
    private boolean syncBackground;
    @SerializedName("bgz")
    @FieldAlias(name = "bgz")
    private Calendar syncCalendar;
    @SerializedName("bha")
    @FieldAlias(name = "bha")
    private boolean syncHealthData;
    @SerializedName("bhb")
    @FieldAlias(name = "bhb")
    private int syncInterval;
    @SerializedName("bhc")
    @FieldAlias(name = "bhc")
    private int syncIntervalMinutes;
    @SerializedName("bhd")
    @FieldAlias(name = "bhd")
    private int syncIntervalMs;
    @SerializedName("bhe")
    @FieldAlias(name = "bhe")
    private int syncMode;
    @SerializedName("bhf")
    @FieldAlias(name = "bhf")
    private boolean syncOnCharge;
    @SerializedName("bhg")
    @FieldAlias(name = "bhg")
    private boolean syncOnStart;
    @SerializedName("bhh")
    @FieldAlias(name = "bhh")
    private boolean syncOnWifi;
    @SerializedName("bhi")
    @FieldAlias(name = "bhi")
    private boolean syncSilent;
    @SerializedName("bhj")
    @FieldAlias(name = "bhj")
    private boolean syncVerbose;
    @SerializedName("bhk")
    @FieldAlias(name = "bhk")
    private boolean t0Enabled;
    @SerializedName("bhl")
    @FieldAlias(name = "bhl")
    private boolean t1Enabled;
    @SerializedName("bhm")
    @FieldAlias(name = "bhm")
    private boolean t4Enabled;
    @SerializedName("bhn")
    @FieldAlias(name = "bhn")
    private boolean t4Flag;
    @SerializedName("bho")
    @FieldAlias(name = "bho")
    private AlarmRecord t6Alarm;
    @SerializedName("bhp")
    @FieldAlias(name = "bhp")
    private boolean t6Enabled;
    @SerializedName("bhq")
    @FieldAlias(name = "bhq")
    private boolean t7Enabled;
    @SerializedName("bhr")
    @FieldAlias(name = "bhr")
    private String tabOrder;
    @SerializedName("bhs")
    @FieldAlias(name = "bhs")
    private boolean tapToWake;
    @SerializedName("bht")
    @FieldAlias(name = "bht")
    private int target;
    @SerializedName("bhu")
    @FieldAlias(name = "bhu")
    HashMap taskMap = new HashMap();
    @SerializedName("bhv")
    @FieldAlias(name = "bhv")
    private boolean taskerBroadcast;
    @SerializedName("bhw")
    @FieldAlias(name = "bhw")
    private boolean taskerEnabled;
    @SerializedName("bhx")
    @FieldAlias(name = "bhx")
    private String taskerIntent;
    @SerializedName("bhy")
    @FieldAlias(name = "bhy")
    private boolean temperatureAlert;
    @SerializedName("bhz")
    @FieldAlias(name = "bhz")
    private int temperatureThreshold;
    @SerializedName("bia")
    @FieldAlias(name = "bia")
    private int temperatureUnit;
    @SerializedName("bib")
    @FieldAlias(name = "bib")
    private boolean textBold;
    @SerializedName("bic")
    @FieldAlias(name = "bic")
    private int textDelay;
    @SerializedName("bid")
    @FieldAlias(name = "bid")
    private boolean textHidden;
    @SerializedName("bie")
    @FieldAlias(name = "bie")
    private boolean textLarge;
    @SerializedName("bif")
    @FieldAlias(name = "bif")
    private boolean textLimitEnabled;
    @SerializedName("big")
    @FieldAlias(name = "big")
    private int textMaxLength;
    @SerializedName("bih")
    @FieldAlias(name = "bih")
    private int textMaxLines;
    @SerializedName("bii")
    @FieldAlias(name = "bii")
    private boolean textRemoveEmoji;
    @SerializedName("bij")
    @FieldAlias(name = "bij")
    private int textRepeat;
    @SerializedName("bik")
    @FieldAlias(name = "bik")
    private boolean textRightToLeft;
    @SerializedName("bil")
    @FieldAlias(name = "bil")
    private boolean textScroll;
    @SerializedName("bim")
    @FieldAlias(name = "bim")
    private boolean textShowApp;
    @SerializedName("bin")
    @FieldAlias(name = "bin")
    private boolean textShowBody;
    @SerializedName("bio")
    @FieldAlias(name = "bio")
    private boolean textShowTitle;
    @SerializedName("bip")
    @FieldAlias(name = "bip")
    private boolean textToSpeechEnabled;
    @SerializedName("biq")
    @FieldAlias(name = "biq")
    private boolean textTransliterate;
    @SerializedName("bir")
    @FieldAlias(name = "bir")
    private boolean textUppercase;
    @SerializedName("bis")
    @FieldAlias(name = "bis")
    private boolean textWrap;
    @SerializedName("bit")
    @FieldAlias(name = "bit")
    private AlarmRecord thCounters;
    @SerializedName("biu")
    @FieldAlias(name = "biu")
    private String themeAccent;
    @SerializedName("biv")
    @FieldAlias(name = "biv")
    private boolean themeDark;
    @SerializedName("biw")
    @FieldAlias(name = "biw")
    private String themeFont;
    @SerializedName("bix")
    @FieldAlias(name = "bix")
    private int themeFontSize;
    @SerializedName("biy")
    @FieldAlias(name = "biy")
    private int themeIndex;
    @SerializedName("biz")
    @FieldAlias(name = "biz")
    private AlarmRecord threeAlarms;
    @SerializedName("bja")
    @FieldAlias(name = "bja")
    private AlarmRecord threeCounters;
    @SerializedName("bjb")
    @FieldAlias(name = "bjb")
    private int timeFormat;
    @SerializedName("bjc")
    @FieldAlias(name = "bjc")
    private int timeOffsetSeconds;
    @SerializedName("bjd")
    @FieldAlias(name = "bjd")
    private boolean timeSync;
    @SerializedName("bje")
    @FieldAlias(name = "bje")
    private boolean timeSyncEnabled;
    @SerializedName("bjf")
    @FieldAlias(name = "bjf")
    private String timeZoneId;
    @SerializedName("bjg")
    @FieldAlias(name = "bjg")
    private String timeZoneName;
    @SerializedName("bjh")
    @FieldAlias(name = "bjh")
    private long timerDuration;
    @SerializedName("bji")
    @FieldAlias(name = "bji")
    private boolean timerEnabled;
    @SerializedName("bjj")
    @FieldAlias(name = "bjj")
    private int timerMode;
    @SerializedName("bjk")
    @FieldAlias(name = "bjk")
    private boolean touchLock;
    @SerializedName("bjl")
    @FieldAlias(name = "bjl")
    private boolean trackingEnabled;
    @SerializedName("bjm")
    @FieldAlias(name = "bjm")
    private HashMap transientCache = new HashMap();
    @SerializedName("bjn")
    @FieldAlias(name = "bjn")
    private boolean translationAuto;
    @SerializedName("bjo")
    @FieldAlias(name = "bjo")
    private boolean translationEnabled;
    @SerializedName("bjp")
    @FieldAlias(name = "bjp")
    private ArrayList<Trigger> triggers = new ArrayList<>();
    @SerializedName("bjq")
    @FieldAlias(name = "bjq")
    private int triggersDelay;
    @SerializedName("bjr")
    @FieldAlias(name = "bjr")
    private boolean triggersEnabled;
    @SerializedName("bjs")
    @FieldAlias(name = "bjs")
    private boolean triggersOnBoot;
    @SerializedName("bjt")
    @FieldAlias(name = "bjt")
    private boolean triggersOnCharge;
    @SerializedName("bju")
    @FieldAlias(name = "bju")
    private boolean triggersOnConnect;
    @SerializedName("bjv")
    @FieldAlias(name = "bjv")
    private boolean triggersOnDisconnect;
    @SerializedName("bjw")
    @FieldAlias(name = "bjw")
    private boolean u0Enabled;
    @SerializedName("bjx")
    @FieldAlias(name = "bjx")
    private boolean u3Enabled;
    @SerializedName("bjy")
    @FieldAlias(name = "bjy")
    private boolean u4Enabled;
    @SerializedName("bjz")
    @FieldAlias(name = "bjz")
    private AlarmRecord u6Alarm;
    @SerializedName("bka")
    @FieldAlias(name = "bka")
    private int u7Value;
    @SerializedName("bkb")
    @FieldAlias(name = "bkb")
    private int unit;
    @SerializedName("bkc")
    @FieldAlias(name = "bkc")
    private int unitSystem;
    @SerializedName("bkd")
    @FieldAlias(name = "bkd")
    private boolean unlockAlert;
    @SerializedName("bke")
    @FieldAlias(name = "bke")
    private boolean unlockedOnly;
    @SerializedName("bkf")
    @FieldAlias(name = "bkf")
    private boolean useNewBluetoothPermissions;
    @SerializedName("bkg")
    @FieldAlias(name = "bkg")
    private int userIndex;
    @SerializedName("bkh")
    @FieldAlias(name = "bkh")
    private boolean v0Enabled;
    @SerializedName("bki")
    @FieldAlias(name = "bki")
    private boolean v1Enabled;
    @SerializedName("bkj")
    @FieldAlias(name = "bkj")
    private boolean v1Flag;
    @SerializedName("bkk")
    @FieldAlias(name = "bkk")
    private boolean v2Enabled;
    @SerializedName("bkl")
    @FieldAlias(name = "bkl")
    private int v4Value;
    @SerializedName("bkm")
    @FieldAlias(name = "bkm")
    private boolean v5Enabled;
    @SerializedName("bkn")
    @FieldAlias(name = "bkn")
    private boolean v6Enabled;
    @SerializedName("bko")
    @FieldAlias(name = "bko")
    private boolean v7Enabled;
    @SerializedName("bkp")
    @FieldAlias(name = "bkp")
    private long v8Time;
    @SerializedName("bkq")
    @FieldAlias(name = "bkq")
    private int v8Value;
    @SerializedName("bkr")
    @FieldAlias(name = "bkr")
    private boolean validationEnabled;
    @SerializedName("bks")
    @FieldAlias(name = "bks")
    private int version;
    @SerializedName("bkt")
    @FieldAlias(name = "bkt")
    private int vibrateLevel;
    @SerializedName("bku")
    @FieldAlias(name = "bku")
    private boolean vibrateOnConnect;
    @SerializedName("bkv")
    @FieldAlias(name = "bkv")
    private boolean vibrateOnConnectEnabled;
    @SerializedName("bkw")
    @FieldAlias(name = "bkw")
    private boolean vibrationAlerts;
    @SerializedName("bkx")
    @FieldAlias(name = "bkx")
    private int vibrationCallLength;
    @SerializedName("bky")
    @FieldAlias(name = "bky")
    private int vibrationCallRepeat;
    @SerializedName("bkz")
    @FieldAlias(name = "bkz")
    private boolean vibrationEnabled;
    @SerializedName("bla")
    @FieldAlias(name = "bla")
    private int vibrationLength;
    @SerializedName("blb")
    @FieldAlias(name = "blb")
    private int vibrationPattern;
    @SerializedName("blc")
    @FieldAlias(name = "blc")
    private int vibrationPause;
    @SerializedName("bld")
    @FieldAlias(name = "bld")
    private int vibrationRepeat;
    @SerializedName("ble")
    @FieldAlias(name = "ble")
    private int vibrationStrength;
    @SerializedName("blf")
    @FieldAlias(name = "blf")
    private boolean voiceAlert;
    @SerializedName("blg")
    @FieldAlias(name = "blg")
    private boolean voiceEnabled;
    @SerializedName("blh")
    @FieldAlias(name = "blh")
    private String voiceEngine;
    @SerializedName("bli")
    @FieldAlias(name = "bli")
    private int voiceLanguage;
    @SerializedName("blj")
    @FieldAlias(name = "blj")
    private String voiceName;
    @SerializedName("blk")
    @FieldAlias(name = "blk")
    private boolean voiceReadNotifications;
    @SerializedName("bll")
    @FieldAlias(name = "bll")
    private int voiceVolume;
    @SerializedName("blm")
    @FieldAlias(name = "blm")
    private int w3Value;
    @SerializedName("bln")
    @FieldAlias(name = "bln")
    private boolean w4Enabled;
    @SerializedName("blo")
    @FieldAlias(name = "blo")
    private boolean w4Flag;
    @SerializedName("blp")
    @FieldAlias(name = "blp")
    private String w5Name;
    @SerializedName("blq")
    @FieldAlias(name = "blq")
    private boolean w7Enabled;
    @SerializedName("blr")
    @FieldAlias(name = "blr")
    private boolean w8Enabled;
    @SerializedName("bls")
    @FieldAlias(name = "bls")
    private int waitMillis;
    @SerializedName("blt")
    @FieldAlias(name = "blt")
    private boolean wakeScreen;
    @SerializedName("blu")
    @FieldAlias(name = "blu")
    private int wakeTimeMinutes;
    @SerializedName("blv")
    @FieldAlias(name = "blv")
    private boolean wakeupAlarmEnabled;
    @SerializedName("blw")
    @FieldAlias(name = "blw")
    private boolean walkReminderEnabled;
    @SerializedName("blx")
    @FieldAlias(name = "blx")
    private int walletDefault;
    @SerializedName("bly")
    @FieldAlias(name = "bly")
    private boolean walletEnabled;
    @SerializedName("blz")
    @FieldAlias(name = "blz")
    private String wallpaperPath;
    @SerializedName("bma")
    @FieldAlias(name = "bma")
    private boolean watchActive;
    @SerializedName("bmb")
    @FieldAlias(name = "bmb")
    private boolean watchfaceAutoChange;
    @SerializedName("bmc")
    @FieldAlias(name = "bmc")
    private boolean watchfaceCustom;
    @SerializedName("bmd")
    @FieldAlias(name = "bmd")
    private int watchfaceIndex;
    @SerializedName("bme")
    @FieldAlias(name = "bme")
    private int watchfaceInterval;
    @SerializedName("bmf")
    @FieldAlias(name = "bmf")
    private String watchfacePath;
    @SerializedName("bmg")
    @FieldAlias(name = "bmg")
    private VibrationPattern watchfaceVibration;
    @SerializedName("bmh")
    @FieldAlias(name = "bmh")
    private boolean waterEnabled;
    @SerializedName("bmi")
    @FieldAlias(name = "bmi")
    private boolean waterOnlyAwake;
    @SerializedName("bmj")
    @FieldAlias(name = "bmj")
    private NotifyApp waterReminderApp;
    @SerializedName("bmk")
    @FieldAlias(name = "bmk")
    private boolean waterReminderEnabled;
    @SerializedName("bml")
    @FieldAlias(name = "bml")
    private boolean wearDetectEnabled;
    @SerializedName("bmm")
    @FieldAlias(name = "bmm")
    private boolean weatherAlertSwitch;
    @SerializedName("bmn")
    @FieldAlias(name = "bmn")
    private boolean weatherAlerts;
    @SerializedName("bmo")
    @FieldAlias(name = "bmo")
    private boolean weatherAutoLocation;
    @SerializedName("bmp")
    @FieldAlias(name = "bmp")
    private String weatherCity;
    @SerializedName("bmq")
    @FieldAlias(name = "bmq")
    private boolean weatherEnabled;
    @SerializedName("bmr")
    @FieldAlias(name = "bmr")
    private boolean weatherFahrenheit;
    @SerializedName("bms")
    @FieldAlias(name = "bms")
    private boolean weatherForecast;
    @SerializedName("bmt")
    @FieldAlias(name = "bmt")
    private String weatherProvider;
    @SerializedName("bmu")
    @FieldAlias(name = "bmu")
    private boolean webhookEnabled;
    @SerializedName("bmv")
    @FieldAlias(name = "bmv")
    private String webhookToken;
    @SerializedName("bmw")
    @FieldAlias(name = "bmw")
    private String webhookUrl;
    @SerializedName("bmx")
    @FieldAlias(name = "bmx")
    private int weekStartDay;
    @SerializedName("bmy")
    @FieldAlias(name = "bmy")
    private boolean weeklyReportEnabled;
    @SerializedName("bmz")
    @FieldAlias(name = "bmz")
    private int weightDecimal;
    @SerializedName("bna")
    @FieldAlias(name = "bna")
    private int weightGoal;
    @SerializedName("bnb")
    @FieldAlias(name = "bnb")
    private String weightUnit;
    @SerializedName("bnc")
    @FieldAlias(name = "bnc")
    private boolean widgetEnabled;
    @SerializedName("bnd")
    @FieldAlias(name = "bnd")
    private int[] widgetItems;
    @SerializedName("bne")
    @FieldAlias(name = "bne")
    private boolean widgetShowBattery;
    @SerializedName("bnf")
    @FieldAlias(name = "bnf")
    private int widgetStyle;
    @SerializedName("bng")
    @FieldAlias(name = "bng")
    private int widgetTextColor;
    @SerializedName("bnh")
    @FieldAlias(name = "bnh")
    private int widgetTheme;
    @SerializedName("bni")
    @FieldAlias(name = "bni")
    private String widgetTitle;
    @SerializedName("bnj")
    @FieldAlias(name = "bnj")
    private boolean widgetTransparent;
    @SerializedName("bnk")
    @FieldAlias(name = "bnk")
    private boolean wifiSync;
    @SerializedName("bnl")
    @FieldAlias(name = "bnl")
    private boolean workoutAutoLap;
    @SerializedName("bnm")
    @FieldAlias(name = "bnm")
    private boolean workoutAutoPause;
    @SerializedName("bnn")
    @FieldAlias(name = "bnn")
    private int workoutDefaultType;
    @SerializedName("bno")
    @FieldAlias(name = "bno")
    private boolean workoutDetectEnabled;
    @SerializedName("bnp")
    @FieldAlias(name = "bnp")
    private boolean workoutExport;
    @SerializedName("bnq")
    @FieldAlias(name = "bnq")
    private boolean workoutGps;
    @SerializedName("bnr")
    @FieldAlias(name = "bnr")
    private boolean workoutHrZones;
    @SerializedName("bns")
    @FieldAlias(name = "bns")
    private boolean workoutKeepScreenOn;
    @SerializedName("bnt")
    @FieldAlias(name = "bnt")
    private int workoutLapDistance;
    @SerializedName("bnu")
    @FieldAlias(name = "bnu")
    private int workoutMinutes;
    @SerializedName("bnw")
    @FieldAlias(name = "bnw")
    private boolean workoutShowMap;
    @SerializedName("bnx")
    @FieldAlias(name = "bnx")
    private boolean workoutVoice;
    @SerializedName("bny")
    @FieldAlias(name = "bny")
    private boolean workoutsEnabled;
    @SerializedName("bnz")
    @FieldAlias(name = "bnz")
    private boolean wristDetection;
    @SerializedName("boa")
    @FieldAlias(name = "boa")
    private boolean wristWake;
    @SerializedName("bob")
    @FieldAlias(name = "bob")
    private boolean x1Enabled;
    @SerializedName("boc")
    @FieldAlias(name = "boc")
    private int x1Value;
    @SerializedName("bod")
    @FieldAlias(name = "bod")
    private boolean x4Enabled;
    @SerializedName("boe")
    @FieldAlias(name = "boe")
    private boolean x5Enabled;
    @SerializedName("bof")
    @FieldAlias(name = "bof")
    private boolean x7Enabled;
    @SerializedName("bog")
    @FieldAlias(name = "bog")
    private int x8Value;
    @SerializedName("boh")
    @FieldAlias(name = "boh")
    private boolean x9Enabled;
    @SerializedName("boi")
    @FieldAlias(name = "boi")
    private int y1Value;
    @SerializedName("boj")
    @FieldAlias(name = "boj")
    private boolean y4Enabled;
    @SerializedName("bok")
    @FieldAlias(name = "bok")
    private List y4List;
    @SerializedName("bol")
    @FieldAlias(name = "bol")
    private boolean y9Enabled;
    @SerializedName("bom")
    @FieldAlias(name = "bom")
    private int yValue;
    @SerializedName("bon")
    @FieldAlias(name = "bon")
    private boolean yearView;
    @SerializedName("boo")
    @FieldAlias(name = "boo")
    private boolean z1Enabled;
    @SerializedName("bop")
    @FieldAlias(name = "bop")
    private boolean z1Flag;
    @SerializedName("boq")
    @FieldAlias(name = "boq")
    private boolean z3Enabled;
    @SerializedName("bor")
    @FieldAlias(name = "bor")
    private int z5Value;
    @SerializedName("bos")
    @FieldAlias(name = "bos")
    private boolean z7Enabled;
    @SerializedName("bot")
    @FieldAlias(name = "bot")
    private boolean z7Flag;
    @SerializedName("bou")
    @FieldAlias(name = "bou")
    private boolean zenMode;
    @SerializedName("bov")
    @FieldAlias(name = "bov")
    private int zoneCount;
    @SerializedName("bow")
    @FieldAlias(name = "bow")
    private int zoneLevel;
    @SerializedName("box")
    @FieldAlias(name = "box")
    private int zoneMinutes;
    @SerializedName("boy")
    @FieldAlias(name = "boy")
    private boolean zoomEnabled;
    @SerializedName("boz")
    @FieldAlias(name = "boz")
    private boolean absoluteTime;
    @SerializedName("bpa")
    @FieldAlias(name = "bpa")
    private String accountIdSetting;
    @SerializedName("bpb")
    @FieldAlias(name = "bpb")
    private int accountNumber;
    @SerializedName("bpc")
    @FieldAlias(name = "bpc")
    private String accountPassword = "";
    @SerializedName("bpd")
    @FieldAlias(name = "bpd")
    private int accountType;
    @SerializedName("bpe")
    @FieldAlias(name = "bpe")
    private String accountUsername;
    @SerializedName("bpf")
    @FieldAlias(name = "bpf")
    private boolean actionButtonDisabled;
    @SerializedName("bpg")
    @FieldAlias(name = "bpg")
    private boolean active;
    @SerializedName("bph")
    @FieldAlias(name = "bph")
    private int activeGoal;
    @SerializedName("bpi")
    @FieldAlias(name = "bpi")
    private int activityFactor;
    @SerializedName("bpj")
    @FieldAlias(name = "bpj")
    private boolean activityRecognitionEnabled;
    @SerializedName("bpk")
    @FieldAlias(name = "bpk")
    private long activityTime;
    @SerializedName("bpl")
    @FieldAlias(name = "bpl")
    private boolean addRecords;
    @SerializedName("bpm")
    @FieldAlias(name = "bpm")
    private boolean adsConsentDenied;
    @SerializedName("bpn")
    @FieldAlias(name = "bpn")
    private int aiCredits;
    @SerializedName("bpo")
    @FieldAlias(name = "bpo")
    private String aiCreditsKey;
    @SerializedName("bpx")
    @FieldAlias(name = "bpx")
    private int alarmLeadMinutes;
    @SerializedName("bpy")
    @FieldAlias(name = "bpy")
    private boolean alarmNameHidden;
    @SerializedName("bqa")
    @FieldAlias(name = "bqa")
    private int alarmSettings;
    @SerializedName("bqb")
    @FieldAlias(name = "bqb")
    private boolean alarmSyncDisabled;
    @SerializedName("bqc")
    @FieldAlias(name = "bqc")
    private String alarmUri;
    @SerializedName("bqd")
    @FieldAlias(name = "bqd")
    private boolean alarmsCardHidden;
    @SerializedName("bqe")
    @FieldAlias(name = "bqe")
    private boolean alarmsGClockHidden;
    @SerializedName("bqf")
    @FieldAlias(name = "bqf")
    private boolean alarmsHidden;
    @SerializedName("bqg")
    @FieldAlias(name = "bqg")
    private int alertOffsetMinutes;
    @SerializedName("bqh")
    @FieldAlias(name = "bqh")
    private boolean alertsEnabled;
    @SerializedName("bqi")
    @FieldAlias(name = "bqi")
    private boolean alexaAlwaysConnected;
    @SerializedName("bqj")
    @FieldAlias(name = "bqj")
    private boolean alexaEnabled;
    @SerializedName("bqk")
    @FieldAlias(name = "bqk")
    private String alexaLanguage;
    @SerializedName("bql")
    @FieldAlias(name = "bql")
    private int alexaTriggers;
    @SerializedName("bqn")
    @FieldAlias(name = "bqn")
    private int allDayMinutes;
    @SerializedName("bqo")
    @FieldAlias(name = "bqo")
    private boolean allowKillApp;
    @SerializedName("bqp")
    @FieldAlias(name = "bqp")
    private boolean altSleepMetric;
    @SerializedName("bqq")
    @FieldAlias(name = "bqq")
    private boolean alternativeNotification;
    @SerializedName("bqr")
    @FieldAlias(name = "bqr")
    private boolean alwaysVisible;
    @SerializedName("bqs")
    @FieldAlias(name = "bqs")
    private boolean amazfitBand7;
    @SerializedName("bqt")
    @FieldAlias(name = "bqt")
    private boolean amazfitBand7Global;
    @SerializedName("bqu")
    @FieldAlias(name = "bqu")
    private boolean amazfitBand7Pro;
    @SerializedName("bqv")
    @FieldAlias(name = "bqv")
    private boolean amazfitCor;
    @SerializedName("bqw")
    @FieldAlias(name = "bqw")
    private boolean amazfitCor2;
    @SerializedName("bqx")
    @FieldAlias(name = "bqx")
    private boolean androidAutoGuard;
    @SerializedName("bqy")
    @FieldAlias(name = "bqy")
    private boolean animationsDisabled;
    @SerializedName("bqz")
    @FieldAlias(name = "bqz")
    private int answerAction;
    @SerializedName("bra")
    @FieldAlias(name = "bra")
    private boolean answerCallSpeakerMode;
    @SerializedName("brb")
    @FieldAlias(name = "brb")
    private boolean anyNotifyFlag;
    @SerializedName("brc")
    @FieldAlias(name = "brc")
    private int aodEnd;
    @SerializedName("brd")
    @FieldAlias(name = "brd")
    private int aodMode;
    @SerializedName("bre")
    @FieldAlias(name = "bre")
    private int aodStart;
    @SerializedName("brf")
    @FieldAlias(name = "brf")
    private boolean apneaDetection;
    @SerializedName("brg")
    @FieldAlias(name = "brg")
    private String appId;
    @SerializedName("bri")
    @FieldAlias(name = "bri")
    private boolean appStatsDenied;
    @SerializedName("brj")
    @FieldAlias(name = "brj")
    private boolean appsEnabled;
    @SerializedName("brk")
    @FieldAlias(name = "brk")
    private boolean appsHidden;
    @SerializedName("brl")
    @FieldAlias(name = "brl")
    private String aqi;
    @SerializedName("brm")
    @FieldAlias(name = "brm")
    private String aqiText;
    @SerializedName("brn")
    @FieldAlias(name = "brn")
    private String aqiValue;
    @SerializedName("bro")
    @FieldAlias(name = "bro")
    private boolean audioOutputEnabled;
    @SerializedName("brp")
    @FieldAlias(name = "brp")
    private boolean authKeyMissing;
    @SerializedName("brq")
    @FieldAlias(name = "brq")
    private boolean autoAwake;
    @SerializedName("brr")
    @FieldAlias(name = "brr")
    private boolean autoBackupDisabled;
    @SerializedName("brs")
    @FieldAlias(name = "brs")
    private boolean autoCheck;
    @SerializedName("brt")
    @FieldAlias(name = "brt")
    private boolean autoEnableBluetooth;
    @SerializedName("bru")
    @FieldAlias(name = "bru")
    private boolean autoReconnectDisabled;
    @SerializedName("brv")
    @FieldAlias(name = "brv")
    private boolean autoSyncInterval;
    @SerializedName("brw")
    @FieldAlias(name = "brw")
    private int autoSyncMinutes;
    @SerializedName("brx")
    @FieldAlias(name = "brx")
    private int autoSyncStartHour;
    @SerializedName("bry")
    @FieldAlias(name = "bry")
    private boolean autoWorkoutEnabled;
    @SerializedName("brz")
    @FieldAlias(name = "brz")
    private boolean automationCardsHidden;
    @SerializedName("bsa")
    @FieldAlias(name = "bsa")
    private int axisMax;
    @SerializedName("bsb")
    @FieldAlias(name = "bsb")
    private int axisMin;
    @SerializedName("bsc")
    @FieldAlias(name = "bsc")
    private boolean b4;
    @SerializedName("bsd")
    @FieldAlias(name = "bsd")
    private boolean backgroundMode;
    @SerializedName("bse")
    @FieldAlias(name = "bse")
    private boolean backupAuto;
    @SerializedName("bsf")
    @FieldAlias(name = "bsf")
    private boolean backupWifiOnly;
    @SerializedName("bsg")
    @FieldAlias(name = "bsg")
    private String bandAddress;
    @SerializedName("bsh")
    @FieldAlias(name = "bsh")
    private int bandLanguage;
    @SerializedName("bsi")
    @FieldAlias(name = "bsi")
    private List bandName;
    @SerializedName("bsj")
    @FieldAlias(name = "bsj")
    private boolean batteryNotificationsHidden;
    @SerializedName("bsk")
    @FieldAlias(name = "bsk")
    private int batteryRate;
    @SerializedName("bsl")
    @FieldAlias(name = "bsl")
    private boolean batteryWarningShown;
    @SerializedName("bsm")
    @FieldAlias(name = "bsm")
    private boolean beEnabled;
    @SerializedName("bsn")
    @FieldAlias(name = "bsn")
    private int bedtimeAlarm;
    @SerializedName("bso")
    @FieldAlias(name = "bso")
    private byte birthDaySetting;
    @SerializedName("bsp")
    @FieldAlias(name = "bsp")
    private byte birthdayDay;
    @SerializedName("bsq")
    @FieldAlias(name = "bsq")
    private byte birthdayMonth;
    @SerializedName("bsr")
    @FieldAlias(name = "bsr")
    private int birthdayYear;
    @SerializedName("bss")
    @FieldAlias(name = "bss")
    private boolean blockWhenAndroidAuto;
    @SerializedName("bst")
    @FieldAlias(name = "bst")
    private boolean blockWhenDigitalWellbeing;
    @SerializedName("bsu")
    @FieldAlias(name = "bsu")
    private boolean blocked;
    @SerializedName("bsv")
    @FieldAlias(name = "bsv")
    private boolean bluetoothLe;
    @SerializedName("bsw")
    @FieldAlias(name = "bsw")
    private boolean bluetoothLeDefault;
    @SerializedName("bsx")
    @FieldAlias(name = "bsx")
    private float bmrFormula;
    @SerializedName("bsy")
    @FieldAlias(name = "bsy")
    private boolean bmrHidden;
    @SerializedName("bsz")
    @FieldAlias(name = "bsz")
    private boolean bottomBarDisabled;
    @SerializedName("bta")
    @FieldAlias(name = "bta")
    private boolean buttonActionDisabled;
    @SerializedName("btb")
    @FieldAlias(name = "btb")
    private List<NotifyApp> buttonActions = new ArrayList<>();
    @SerializedName("btc")
    @FieldAlias(name = "btc")
    private boolean buttonCardsHidden;
    @SerializedName("btd")
    @FieldAlias(name = "btd")
    private boolean buttonHidden;
    @SerializedName("bte")
    @FieldAlias(name = "bte")
    private boolean buttonInterceptEnabled;
    @SerializedName("btf")
    @FieldAlias(name = "btf")
    private boolean buttonMode;
    @SerializedName("btg")
    @FieldAlias(name = "btg")
    private boolean buttonPrimaryEnabled;
    @SerializedName("bth")
    @FieldAlias(name = "bth")
    private boolean buttonsDisabled;
    @SerializedName("bti")
    @FieldAlias(name = "bti")
    private int cacheKeyPart;
    @SerializedName("btj")
    @FieldAlias(name = "btj")
    private boolean calendarSyncBlocked;
    @SerializedName("btk")
    @FieldAlias(name = "btk")
    private boolean calendarSyncEnabled;
    @SerializedName("btl")
    @FieldAlias(name = "btl")
    private ArrayList<QuickReply> callRejectMessages;
    @SerializedName("btn")
    @FieldAlias(name = "btn")
    private boolean callsIgnored;
    @SerializedName("bto")
    @FieldAlias(name = "bto")
    private boolean callsHidden;
    @SerializedName("btp")
    @FieldAlias(name = "btp")
    private int callsSettings;
    @SerializedName("btq")
    @FieldAlias(name = "btq")
    private boolean calorieBalance;
    @SerializedName("btr")
    @FieldAlias(name = "btr")
    private int calorieBase;
    @SerializedName("bts")
    @FieldAlias(name = "bts")
    private int calorieFormula;
    @SerializedName("btt")
    @FieldAlias(name = "btt")
    private boolean caloriesBalanceEnabled;
    @SerializedName("btu")
    @FieldAlias(name = "btu")
    private boolean caloriesEnabled;
    @SerializedName("btv")
    @FieldAlias(name = "btv")
    private int caloriesFormula;
    @SerializedName("btw")
    @FieldAlias(name = "btw")
    private boolean caloriesFromSteps;
    @SerializedName("btx")
    @FieldAlias(name = "btx")
    private int caloriesGoal;
    @SerializedName("bty")
    @FieldAlias(name = "bty")
    private boolean caloriesHidden;
    @SerializedName("btz")
    @FieldAlias(name = "btz")
    private boolean caloriesMode;
    @SerializedName("bua")
    @FieldAlias(name = "bua")
    private int caloriesOption;
    @SerializedName("bub")
    @FieldAlias(name = "bub")
    private boolean caloriesSetting;
    @SerializedName("buc")
    @FieldAlias(name = "buc")
    private boolean caloriesStepsOnly;
    @SerializedName("bud")
    @FieldAlias(name = "bud")
    private int caloriesUnit;
    @SerializedName("bue")
    @FieldAlias(name = "bue")
    private boolean caloriesWithWorkouts;
    @SerializedName("buf")
    @FieldAlias(name = "buf")
    private boolean chartAnimationDisabled;
    @SerializedName("bug")
    @FieldAlias(name = "bug")
    private int chartInterval;
    @SerializedName("buh")
    @FieldAlias(name = "buh")
    private boolean checkHeadphonesConnected;
    @SerializedName("bui")
    @FieldAlias(name = "bui")
    private boolean checkMusicPlayerOpened;
    @SerializedName("buj")
    @FieldAlias(name = "buj")
    private boolean clockAppEnabled;
    @SerializedName("buk")
    @FieldAlias(name = "buk")
    private boolean clockAppSyncEnabled;
    @SerializedName("bul")
    @FieldAlias(name = "bul")
    private boolean computedCalories;
    @SerializedName("bum")
    @FieldAlias(name = "bum")
    private List configEntries;
    @SerializedName("buo")
    @FieldAlias(name = "buo")
    private AlarmRecord configSlot17;
    @SerializedName("buq")
    @FieldAlias(name = "buq")
    private boolean configured;
    @SerializedName("bur")
    @FieldAlias(name = "bur")
    private boolean connectionDisabled;
    @SerializedName("bus")
    @FieldAlias(name = "bus")
    private boolean connectionWaitEnabled;
    @SerializedName("but")
    @FieldAlias(name = "but")
    private HashMap<String, ArrayList> contactQuickRepliesMap;
    @SerializedName("buu")
    @FieldAlias(name = "buu")
    private boolean contactSync;
    @SerializedName("buv")
    @FieldAlias(name = "buv")
    private int context;
    @SerializedName("buw")
    @FieldAlias(name = "buw")
    private boolean conversionSkipped;
    @SerializedName("bux")
    @FieldAlias(name = "bux")
    private String currentWatchfaceId;
    @SerializedName("buy")
    @FieldAlias(name = "buy")
    private String currentWeather;
    @SerializedName("buz")
    @FieldAlias(name = "buz")
    private int currentWeatherInfo;
    @SerializedName("bva")
    @FieldAlias(name = "bva")
    private String currentWeatherJson = "";
    @SerializedName("bvc")
    @FieldAlias(name = "bvc")
    private boolean customAxisRange;
    @SerializedName("bvd")
    @FieldAlias(name = "bvd")
    private List customCallRules = new ArrayList();
    @SerializedName("bve")
    @FieldAlias(name = "bve")
    private int customVibrate2End;
    @SerializedName("bvf")
    @FieldAlias(name = "bvf")
    private int customVibrate2Mode;
    @SerializedName("bvg")
    @FieldAlias(name = "bvg")
    private int customVibrate2Start;
    @SerializedName("bvh")
    @FieldAlias(name = "bvh")
    private int customVibrateEnd;
    @SerializedName("bvi")
    @FieldAlias(name = "bvi")
    private int customVibrateMode;
    @SerializedName("bvj")
    @FieldAlias(name = "bvj")
    private int customVibrateStart;
    @SerializedName("bvk")
    @FieldAlias(name = "bvk")
    private VibrationPattern customVibration;
    @SerializedName("bvl")
    @FieldAlias(name = "bvl")
    private boolean dateInExportFileName;
    @SerializedName("bvm")
    @FieldAlias(name = "bvm")
    private int dayCount;
    @SerializedName("bvn")
    @FieldAlias(name = "bvn")
    private NotificationRule defaultAlexaRule;
    @SerializedName("bvo")
    @FieldAlias(name = "bvo")
    private boolean defaultHeartFabIcon;
    @SerializedName("bvp")
    @FieldAlias(name = "bvp")
    private int defaultInterval;
    @SerializedName("bvq")
    @FieldAlias(name = "bvq")
    private boolean defaultQuickReplies;
    @SerializedName("bvs")
    @FieldAlias(name = "bvs")
    private String defaultWatchface;
    @SerializedName("bvt")
    @FieldAlias(name = "bvt")
    private boolean delayEnabled;
    @SerializedName("bvu")
    @FieldAlias(name = "bvu")
    private boolean developerMode;
    @SerializedName("bvv")
    @FieldAlias(name = "bvv")
    private boolean device;
    @SerializedName("bvw")
    @FieldAlias(name = "bvw")
    private String deviceAddress;
    @SerializedName("bvx")
    @FieldAlias(name = "bvx")
    private boolean deviceBound;
    @SerializedName("bvy")
    @FieldAlias(name = "bvy")
    private int deviceCapabilities;
    @SerializedName("bvz")
    @FieldAlias(name = "bvz")
    private boolean deviceCheckDisabled;
    @SerializedName("bwa")
    @FieldAlias(name = "bwa")
    private int deviceCode;
    @SerializedName("bwb")
    @FieldAlias(name = "bwb")
    private int deviceCount;
    @SerializedName("bwc")
    @FieldAlias(name = "bwc")
    private boolean deviceInfoHidden;
    @SerializedName("bwd")
    @FieldAlias(name = "bwd")
    private DeviceInfo deviceInfoSetting;
    @SerializedName("bwe")
    @FieldAlias(name = "bwe")
    private int deviceModel;
    @SerializedName("bwf")
    @FieldAlias(name = "bwf")
    private boolean deviceTabHidden;
    @SerializedName("bwg")
    @FieldAlias(name = "bwg")
    private int deviceTypeId;
    @SerializedName("bwh")
    @FieldAlias(name = "bwh")
    private boolean directAddDevice;
    @SerializedName("bwi")
    @FieldAlias(name = "bwi")
    private boolean disableButton;
    @SerializedName("bwj")
    @FieldAlias(name = "bwj")
    private boolean disabled;
    @SerializedName("bwk")
    @FieldAlias(name = "bwk")
    private boolean displayKeepOn;
    @SerializedName("bwl")
    @FieldAlias(name = "bwl")
    private int displayTimeout;
    @SerializedName("bwm")
    @FieldAlias(name = "bwm")
    private int distanceMode;
    @SerializedName("bwn")
    @FieldAlias(name = "bwn")
    private int distanceUnit;
    @SerializedName("bwo")
    @FieldAlias(name = "bwo")
    private int dndEnd;
    @SerializedName("bwp")
    @FieldAlias(name = "bwp")
    private int dndEndMinutes;
    @SerializedName("bwq")
    @FieldAlias(name = "bwq")
    private int dndMode;
    @SerializedName("bwr")
    @FieldAlias(name = "bwr")
    private int dndStart;
    @SerializedName("bws")
    @FieldAlias(name = "bws")
    private int dndStartMinutes;
    @SerializedName("bwt")
    @FieldAlias(name = "bwt")
    private boolean doNotDisturbCheck;
    @SerializedName("bwu")
    @FieldAlias(name = "bwu")
    private int doNotDisturbLevel;
    @SerializedName("bwv")
    @FieldAlias(name = "bwv")
    private boolean driveBackupEnabled;
    @SerializedName("bww")
    @FieldAlias(name = "bww")
    private boolean e5;
    @SerializedName("bwx")
    @FieldAlias(name = "bwx")
    private boolean emojiDisabled;
    @SerializedName("bwy")
    @FieldAlias(name = "bwy")
    private boolean enableMaps;
    @SerializedName("bwz")
    @FieldAlias(name = "bwz")
    private boolean enabledMode;
    @SerializedName("bxa")
    @FieldAlias(name = "bxa")
    private long endTimeSetting;
    @SerializedName("bxb")
    @FieldAlias(name = "bxb")
    private int energyUnit;
    @SerializedName("bxd")
    @FieldAlias(name = "bxd")
    private List excludedCalendars;
    @SerializedName("bxe")
    @FieldAlias(name = "bxe")
    private boolean exercisesEnabled;
    @SerializedName("bxf")
    @FieldAlias(name = "bxf")
    private int exportFileFormat;
    @SerializedName("bxg")
    @FieldAlias(name = "bxg")
    private int exportFormatSetting;
    @SerializedName("bxh")
    @FieldAlias(name = "bxh")
    private boolean extendedShortcutMenu;
    @SerializedName("bxi")
    @FieldAlias(name = "bxi")
    private int fallbackBudget;
    @SerializedName("bxj")
    @FieldAlias(name = "bxj")
    private List favouriteRalrenia;
    @SerializedName("bxk")
    @FieldAlias(name = "bxk")
    private List featureIds;
    @SerializedName("bxl")
    @FieldAlias(name = "bxl")
    private boolean female;
    @SerializedName("bxm")
    @FieldAlias(name = "bxm")
    private boolean fileLoggingEnabled;
    @SerializedName("bxn")
    @FieldAlias(name = "bxn")
    private VibrationPattern findMyPhoneAlert;
    @SerializedName("bxo")
    @FieldAlias(name = "bxo")
    private String findMyPhoneRingtone;
    @SerializedName("bxp")
    @FieldAlias(name = "bxp")
    private boolean firmwareFeaturesHidden;
    @SerializedName("bxq")
    @FieldAlias(name = "bxq")
    private boolean firmwareNewNotification;
    @SerializedName("bxr")
    @FieldAlias(name = "bxr")
    private String firmwareVersionSetting;
    @SerializedName("bxt")
    @FieldAlias(name = "bxt")
    private boolean fitHeartSync;
    @SerializedName("bxu")
    @FieldAlias(name = "bxu")
    private boolean fitSleepSync;
    @SerializedName("bxv")
    @FieldAlias(name = "bxv")
    private boolean fitStepsSync;
    @SerializedName("bxw")
    @FieldAlias(name = "bxw")
    private boolean fitSyncEnabled;
    @SerializedName("bxx")
    @FieldAlias(name = "bxx")
    private boolean fitWeightSync;
    @SerializedName("bxy")
    @FieldAlias(name = "bxy")
    private boolean fitWorkoutSync;
    @SerializedName("bxz")
    @FieldAlias(name = "bxz")
    private int fluctuationMinutes;
    @SerializedName("bya")
    @FieldAlias(name = "bya")
    private int fluctuationPercent;
    @SerializedName("byb")
    @FieldAlias(name = "byb")
    private boolean forcePair;
    @SerializedName("byc")
    @FieldAlias(name = "byc")
    private boolean forceShortcodes;
    @SerializedName("byd")
    @FieldAlias(name = "byd")
    private String forecastJson;
    @SerializedName("bye")
    @FieldAlias(name = "bye")
    private int forecastTimestamp;
    @SerializedName("byf")
    @FieldAlias(name = "byf")
    private boolean foregroundModeEnabled;
    @SerializedName("byg")
    @FieldAlias(name = "byg")
    private boolean foregroundService;
    @SerializedName("byh")
    @FieldAlias(name = "byh")
    private boolean forwardSpeech;
    @SerializedName("byi")
    @FieldAlias(name = "byi")
    private boolean forwardSpeechDisabled;
    @SerializedName("byj")
    @FieldAlias(name = "byj")
    private boolean forwardVolumeDown;
    @SerializedName("byk")
    @FieldAlias(name = "byk")
    private boolean gClockAlarmsHidden;
    @SerializedName("byl")
    @FieldAlias(name = "byl")
    private boolean gMapsEnabled;
    @SerializedName("bym")
    @FieldAlias(name = "bym")
    private int gSheetsAutoSyncDelay;
    @SerializedName("byn")
    @FieldAlias(name = "byn")
    private boolean gSheetsAutoSyncEnabled;
    @SerializedName("byo")
    @FieldAlias(name = "byo")
    private boolean gamesHidden;
    @SerializedName("byp")
    @FieldAlias(name = "byp")
    private boolean gen2CompatibleModel;
    @SerializedName("byq")
    @FieldAlias(name = "byq")
    private boolean gen2Model;
    @SerializedName("byr")
    @FieldAlias(name = "byr")
    private boolean genderFlag;
    @SerializedName("bys")
    @FieldAlias(name = "bys")
    private boolean goalEnabled;
    @SerializedName("byt")
    @FieldAlias(name = "byt")
    private boolean goalNotificationsEnabled;
    @SerializedName("byu")
    @FieldAlias(name = "byu")
    private boolean goalWeightGain;
    @SerializedName("byv")
    @FieldAlias(name = "byv")
    private boolean googleFitEnabled;
    @SerializedName("byw")
    @FieldAlias(name = "byw")
    private boolean gpsDisabled;
    @SerializedName("byx")
    @FieldAlias(name = "byx")
    private int gpsSettings;
    @SerializedName("byz")
    @FieldAlias(name = "byz")
    private boolean handlingDisabled;
    @SerializedName("bza")
    @FieldAlias(name = "bza")
    private int hangupAction;
    @SerializedName("bzb")
    @FieldAlias(name = "bzb")
    private int hangupSmsText;
    @SerializedName("bzc")
    @FieldAlias(name = "bzc")
    private boolean healthConnectSyncEnabled;
    @SerializedName("bzd")
    @FieldAlias(name = "bzd")
    private boolean healthHeartSync;
    @SerializedName("bze")
    @FieldAlias(name = "bze")
    private boolean healthSleepSync;
    @SerializedName("bzf")
    @FieldAlias(name = "bzf")
    private boolean healthStepsSync;
    @SerializedName("bzg")
    @FieldAlias(name = "bzg")
    private boolean healthWeightSync;
    @SerializedName("bzh")
    @FieldAlias(name = "bzh")
    private boolean healthWorkoutSync;
    @SerializedName("bzi")
    @FieldAlias(name = "bzi")
    private int heartButtonMode;
    @SerializedName("bzj")
    @FieldAlias(name = "bzj")
    private int heartChartMode;
    @SerializedName("bzk")
    @FieldAlias(name = "bzk")
    private int heartChartType;
    @SerializedName("bzl")
    @FieldAlias(name = "bzl")
    private boolean heartChecksEnabled;
    @SerializedName("bzm")
    @FieldAlias(name = "bzm")
    private boolean heartChecksHidden;
    @SerializedName("bzn")
    @FieldAlias(name = "bzn")
    private boolean heartCovidEnabled;
    @SerializedName("bzo")
    @FieldAlias(name = "bzo")
    private boolean heartCovidHidden;
    @SerializedName("bzp")
    @FieldAlias(name = "bzp")
    private boolean heartEnabled;
    @SerializedName("bzq")
    @FieldAlias(name = "bzq")
    private boolean heartExportEnabled;
    @SerializedName("bzr")
    @FieldAlias(name = "bzr")
    private boolean heartFilterEnabled;
    @SerializedName("bzs")
    @FieldAlias(name = "bzs")
    private int heartFilterMax;
    @SerializedName("bzt")
    @FieldAlias(name = "bzt")
    private int heartFilterMin;
    @SerializedName("bzu")
    @FieldAlias(name = "bzu")
    private boolean heartHidden;
    @SerializedName("bzv")
    @FieldAlias(name = "bzv")
    private boolean heartManualEntryEnabled;
    @SerializedName("bzw")
    @FieldAlias(name = "bzw")
    private int heartMinInterval;
    @SerializedName("bzx")
    @FieldAlias(name = "bzx")
    private int heartMonitorButtonAction;
    @SerializedName("bzy")
    @FieldAlias(name = "bzy")
    private boolean heartMonitorConfirmRequired;
    @SerializedName("bzz")
    @FieldAlias(name = "bzz")
    private boolean heartMonitorEnabled;
    @SerializedName("caa")
    @FieldAlias(name = "caa")
    private boolean heartMonitorEnabledLast;
    @SerializedName("cab")
    @FieldAlias(name = "cab")
    private int heartMonitorInterval;
    @SerializedName("cac")
    @FieldAlias(name = "cac")
    private int heartMonitorIntervalLast;
    @SerializedName("cad")
    @FieldAlias(name = "cad")
    private int heartMonitorMode;
    @SerializedName("cae")
    @FieldAlias(name = "cae")
    private int heartMonitorOption;
    @SerializedName("caf")
    @FieldAlias(name = "caf")
    private long heartMonitorPausedUntil;
    @SerializedName("cag")
    @FieldAlias(name = "cag")
    private boolean heartMonitorSetupDone;
    @SerializedName("cah")
    @FieldAlias(name = "cah")
    private int heartMonitorShortcutAction;
    @SerializedName("cai")
    @FieldAlias(name = "cai")
    private boolean heartMonitorStartEnabled;
    @SerializedName("caj")
    @FieldAlias(name = "caj")
    private boolean heartMonitoringEnabled;
    @SerializedName("cak")
    @FieldAlias(name = "cak")
    private boolean heartRangeFilter;
    @SerializedName("cal")
    @FieldAlias(name = "cal")
    private int heartRangeMax;
    @SerializedName("cam")
    @FieldAlias(name = "cam")
    private int heartRangeMin;
    @SerializedName("can")
    @FieldAlias(name = "can")
    private boolean heartRateConfig;
    @SerializedName("cao")
    @FieldAlias(name = "cao")
    private String heartRateDeviceAddress;
    @SerializedName("cap")
    @FieldAlias(name = "cap")
    private boolean heartRateGatt;
    @SerializedName("caq")
    @FieldAlias(name = "caq")
    private int heartRateMin;
    @SerializedName("car")
    @FieldAlias(name = "car")
    private boolean heartRateRealtimeEnabled;
    @SerializedName("cas")
    @FieldAlias(name = "cas")
    private boolean heartSleepOnly;
    @SerializedName("cat")
    @FieldAlias(name = "cat")
    private boolean heartSyncEnabled;
    @SerializedName("cau")
    @FieldAlias(name = "cau")
    private int heightUnitSetting;
    @SerializedName("cav")
    @FieldAlias(name = "cav")
    private boolean helpHidden;
    @SerializedName("caw")
    @FieldAlias(name = "caw")
    private boolean hideBottomBar;
    @SerializedName("cax")
    @FieldAlias(name = "cax")
    private boolean hideMoreOptions;
    @SerializedName("cay")
    @FieldAlias(name = "cay")
    private boolean hideWorkoutData;
    @SerializedName("caz")
    @FieldAlias(name = "caz")
    private boolean highHeartAlert;
    @SerializedName("cba")
    @FieldAlias(name = "cba")
    private int highHeartLimit;
    @SerializedName("cbb")
    @FieldAlias(name = "cbb")
    private int highHeartThreshold;
    @SerializedName("cbc")
    @FieldAlias(name = "cbc")
    private VibrationPattern highHeartVibration;
    @SerializedName("cbd")
    @FieldAlias(name = "cbd")
    private boolean highlightStartOfWeek;
    @SerializedName("cbe")
    @FieldAlias(name = "cbe")
    private boolean highlightWeekend;
    @SerializedName("cbf")
    @FieldAlias(name = "cbf")
    private boolean highlightWeekendSteps;
    @SerializedName("cbg")
    @FieldAlias(name = "cbg")
    private int hip;
    @SerializedName("cbh")
    @FieldAlias(name = "cbh")
    private int hipUnit;
    @SerializedName("cbi")
    @FieldAlias(name = "cbi")
    private boolean homeAlarmsHidden;
    @SerializedName("cbj")
    @FieldAlias(name = "cbj")
    private boolean homeAnimationDisabled;
    @SerializedName("cbk")
    @FieldAlias(name = "cbk")
    private boolean homeAnimationsDisabled;
    @SerializedName("cbl")
    @FieldAlias(name = "cbl")
    private boolean homeAppsHidden;
    @SerializedName("cbm")
    @FieldAlias(name = "cbm")
    private boolean homeAssistantEnabled;
    @SerializedName("cbn")
    @FieldAlias(name = "cbn")
    private boolean homeAssistantSyncEnabled;
    @SerializedName("cbo")
    @FieldAlias(name = "cbo")
    private String homeAssistantToken;
    @SerializedName("cbp")
    @FieldAlias(name = "cbp")
    private String homeAssistantUrl;
    @SerializedName("cbq")
    @FieldAlias(name = "cbq")
    private boolean homeButtonHidden;
    @SerializedName("cbr")
    @FieldAlias(name = "cbr")
    private boolean homeCallsHidden;
    @SerializedName("cbs")
    @FieldAlias(name = "cbs")
    private boolean homeGamesHidden;
    @SerializedName("cbt")
    @FieldAlias(name = "cbt")
    private boolean homeHelpHidden;
    @SerializedName("cbu")
    @FieldAlias(name = "cbu")
    private boolean homeMapsHidden;
    @SerializedName("cbv")
    @FieldAlias(name = "cbv")
    private boolean homeRalreniaHidden;
    @SerializedName("cbw")
    @FieldAlias(name = "cbw")
    private boolean homeRemindersHidden;
    @SerializedName("cbx")
    @FieldAlias(name = "cbx")
    private boolean homeShopHidden;
    @SerializedName("cby")
    @FieldAlias(name = "cby")
    private boolean homeSmartIntegrationsHidden;
    @SerializedName("cbz")
    @FieldAlias(name = "cbz")
    private boolean homeTabHidden;
    @SerializedName("cca")
    @FieldAlias(name = "cca")
    private boolean homeToolsHidden;
    @SerializedName("ccb")
    @FieldAlias(name = "ccb")
    private int hourOfDay;
    @SerializedName("ccc")
    @FieldAlias(name = "ccc")
    private boolean idleAlertTimesInvalid;
    @SerializedName("ccd")
    @FieldAlias(name = "ccd")
    private int idleLimit;
    @SerializedName("cce")
    @FieldAlias(name = "cce")
    private int ignoreAction;
    @SerializedName("ccf")
    @FieldAlias(name = "ccf")
    private boolean ignoreInWorkout;
    @SerializedName("ccg")
    @FieldAlias(name = "ccg")
    private boolean ignoreNotifications;
    @SerializedName("cch")
    @FieldAlias(name = "cch")
    private boolean ignoreNotificationsEnabled;
    @SerializedName("cci")
    @FieldAlias(name = "cci")
    private boolean ignoreNotificationsScreenOn;
    @SerializedName("ccj")
    @FieldAlias(name = "ccj")
    private boolean ignoreNotificationsScreenUnlocked;
    @SerializedName("cck")
    @FieldAlias(name = "cck")
    private boolean ignoreOtherApp;
    @SerializedName("ccl")
    @FieldAlias(name = "ccl")
    private boolean ignoreRingMode;
    @SerializedName("ccm")
    @FieldAlias(name = "ccm")
    private boolean ignoreSilenceMode;
    @SerializedName("ccn")
    @FieldAlias(name = "ccn")
    private boolean ignoreVibrateMode;
    @SerializedName("cco")
    @FieldAlias(name = "cco")
    private int imageQualityMode;
    @SerializedName("ccp")
    @FieldAlias(name = "ccp")
    private boolean inactive;
    @SerializedName("ccr")
    @FieldAlias(name = "ccr")
    private boolean increaseGoal;
    @SerializedName("ccs")
    @FieldAlias(name = "ccs")
    private int info1Type;
    @SerializedName("cct")
    @FieldAlias(name = "cct")
    private boolean integrationsTabHidden;
    @SerializedName("ccu")
    @FieldAlias(name = "ccu")
    private int intensiveGoal;
    @SerializedName("ccv")
    @FieldAlias(name = "ccv")
    private int intensiveMinutesGoal;
    @SerializedName("ccw")
    @FieldAlias(name = "ccw")
    private String internal1;
    @SerializedName("ccx")
    @FieldAlias(name = "ccx")
    private int interval;
    @SerializedName("ccy")
    @FieldAlias(name = "ccy")
    private boolean invalidValues;
    @SerializedName("ccz")
    @FieldAlias(name = "ccz")
    private int k1;
    @SerializedName("cda")
    @FieldAlias(name = "cda")
    private boolean keepNotificationQueue;
    @SerializedName("cdb")
    @FieldAlias(name = "cdb")
    private boolean keepServiceRunning;
    @SerializedName("cdc")
    @FieldAlias(name = "cdc")
    private boolean komootEnabled;
    @SerializedName("cdd")
    @FieldAlias(name = "cdd")
    private boolean komootPictureMode;
    @SerializedName("cde")
    @FieldAlias(name = "cde")
    private String l9Text;
    @SerializedName("cdf")
    @FieldAlias(name = "cdf")
    private boolean labelsDisabled;
    @SerializedName("cdg")
    @FieldAlias(name = "cdg")
    private boolean labelsHidden;
    @SerializedName("cdh")
    @FieldAlias(name = "cdh")
    private int languageIndex;
    @SerializedName("cdi")
    @FieldAlias(name = "cdi")
    private boolean lastFilter;
    @SerializedName("cdj")
    @FieldAlias(name = "cdj")
    private long lastMeasureStart;
    @SerializedName("cdk")
    @FieldAlias(name = "cdk")
    private long lastPowerNapStart;
    @SerializedName("cdl")
    @FieldAlias(name = "cdl")
    private long lastRefreshTime;
    @SerializedName("cdm")
    @FieldAlias(name = "cdm")
    private long lastSync;
    @SerializedName("cdn")
    @FieldAlias(name = "cdn")
    private int lastSyncTime;
    @SerializedName("cdo")
    @FieldAlias(name = "cdo")
    private boolean lastWeekEnabled;
    @SerializedName("cdp")
    @FieldAlias(name = "cdp")
    private long lastWorkoutStart;
    @SerializedName("cdr")
    @FieldAlias(name = "cdr")
    private int leanMassFormula;
    @SerializedName("cds")
    @FieldAlias(name = "cds")
    private boolean legacyPermission;
    @SerializedName("cdt")
    @FieldAlias(name = "cdt")
    private boolean lightScreen;
    @SerializedName("cdu")
    @FieldAlias(name = "cdu")
    private int localeMode;
    @SerializedName("cdv")
    @FieldAlias(name = "cdv")
    private String location;
    @SerializedName("cdw")
    @FieldAlias(name = "cdw")
    private double locationLatitude;
    @SerializedName("cdx")
    @FieldAlias(name = "cdx")
    private double locationLongitude;
    @SerializedName("cdy")
    @FieldAlias(name = "cdy")
    private String locationName;
    @SerializedName("cdz")
    @FieldAlias(name = "cdz")
    private boolean locationTrackingEnabled;
    @SerializedName("cea")
    @FieldAlias(name = "cea")
    private boolean locationWeatherEnabled;
    @SerializedName("ceb")
    @FieldAlias(name = "ceb")
    private int logSuffix;
    @SerializedName("cee")
    @FieldAlias(name = "cee")
    private int lookupMode;
    @SerializedName("cef")
    @FieldAlias(name = "cef")
    private boolean lowHeartAlert;
    @SerializedName("ceg")
    @FieldAlias(name = "ceg")
    private int lowHeartLimit;
    @SerializedName("ceh")
    @FieldAlias(name = "ceh")
    private int lowHeartThreshold;
    @SerializedName("cei")
    @FieldAlias(name = "cei")
    private VibrationPattern lowHeartVibration;
    @SerializedName("cej")
    @FieldAlias(name = "cej")
    private int macAddress;
    @SerializedName("cek")
    @FieldAlias(name = "cek")
    private int mainInfoType;
    @SerializedName("cel")
    @FieldAlias(name = "cel")
    private boolean male;
    @SerializedName("cem")
    @FieldAlias(name = "cem")
    private boolean mapDisabled;
    @SerializedName("cen")
    @FieldAlias(name = "cen")
    private boolean mapStyleDisabled;
    @SerializedName("ceo")
    @FieldAlias(name = "ceo")
    private int mapTypeId;
    @SerializedName("cep")
    @FieldAlias(name = "cep")
    private boolean mapsEnabled;
    @SerializedName("ceq")
    @FieldAlias(name = "ceq")
    private int maxEntries;
    @SerializedName("cer")
    @FieldAlias(name = "cer")
    private int measurementUnit;
    @SerializedName("ces")
    @FieldAlias(name = "ces")
    private boolean mediaControllerEnabled;
    @SerializedName("cet")
    @FieldAlias(name = "cet")
    private boolean mediaHelperEnabled;
    @SerializedName("ceu")
    @FieldAlias(name = "ceu")
    private boolean mediaRunnerEnabled;
    @SerializedName("cev")
    @FieldAlias(name = "cev")
    private boolean mediaSessionControlEnabled;
    @SerializedName("cew")
    @FieldAlias(name = "cew")
    private int[] menuMore;
    @SerializedName("cex")
    @FieldAlias(name = "cex")
    private boolean metricUnits;
    @SerializedName("cey")
    @FieldAlias(name = "cey")
    private boolean miBand6;
    @SerializedName("cez")
    @FieldAlias(name = "cez")
    private boolean miBand6Global;
    @SerializedName("cfa")
    @FieldAlias(name = "cfa")
    private boolean miBand6Nfc;
    @SerializedName("cfb")
    @FieldAlias(name = "cfb")
    private boolean miBand7Pro;
    @SerializedName("cfc")
    @FieldAlias(name = "cfc")
    private boolean miBand8;
    @SerializedName("cfd")
    @FieldAlias(name = "cfd")
    private boolean miBand8Active;
    @SerializedName("cfe")
    @FieldAlias(name = "cfe")
    private boolean miBand9ProGlobal;
    @SerializedName("cff")
    @FieldAlias(name = "cff")
    private boolean minimalMode;
    @SerializedName("cfg")
    @FieldAlias(name = "cfg")
    private int minutes;
    @SerializedName("cfj")
    @FieldAlias(name = "cfj")
    private boolean missedNotificationsEnabled;
    @SerializedName("cfk")
    @FieldAlias(name = "cfk")
    private boolean miuiHelpShown;
    @SerializedName("cfl")
    @FieldAlias(name = "cfl")
    private boolean miuiWarningIgnored;
    @SerializedName("cfm")
    @FieldAlias(name = "cfm")
    private boolean modeEnabled;
    @SerializedName("cfn")
    @FieldAlias(name = "cfn")
    private int modeSettings;
    @SerializedName("cfo")
    @FieldAlias(name = "cfo")
    private int modeValue;
    @SerializedName("cfp")
    @FieldAlias(name = "cfp")
    private boolean modelFixed;
    @SerializedName("cfq")
    @FieldAlias(name = "cfq")
    private boolean modernPermissions;
    @SerializedName("cfr")
    @FieldAlias(name = "cfr")
    private long modifiedAt;
    @SerializedName("cfs")
    @FieldAlias(name = "cfs")
    private boolean monitorAutoStart;
    @SerializedName("cft")
    @FieldAlias(name = "cft")
    private int monitoringInterval;
    @SerializedName("cfu")
    @FieldAlias(name = "cfu")
    private boolean moreOptionsHidden;
    @SerializedName("cfv")
    @FieldAlias(name = "cfv")
    private boolean musicExit;
    @SerializedName("cfw")
    @FieldAlias(name = "cfw")
    private boolean musicModeForce;
    @SerializedName("cfx")
    @FieldAlias(name = "cfx")
    private boolean musicQuickReplyEnabled;
    @SerializedName("cfy")
    @FieldAlias(name = "cfy")
    private int muteAction;
    @SerializedName("cfz")
    @FieldAlias(name = "cfz")
    private boolean muteEnabled;
    @SerializedName("cga")
    @FieldAlias(name = "cga")
    private List myRalrenia;
    @SerializedName("cgb")
    @FieldAlias(name = "cgb")
    private int name;
    @SerializedName("cgc")
    @FieldAlias(name = "cgc")
    private String nameWithTimestamp;
    @SerializedName("cgd")
    @FieldAlias(name = "cgd")
    private int napAlarm;
    @SerializedName("cge")
    @FieldAlias(name = "cge")
    private String napMinutes;
    @SerializedName("cgf")
    @FieldAlias(name = "cgf")
    private int navigationOrientation;
    @SerializedName("cgg")
    @FieldAlias(name = "cgg")
    private int neckUnit;
    @SerializedName("cgh")
    @FieldAlias(name = "cgh")
    private long nextAlarm;
    @SerializedName("cgi")
    @FieldAlias(name = "cgi")
    private long nextAutoRefresh;
    @SerializedName("cgj")
    @FieldAlias(name = "cgj")
    private long nextAutoRefreshCurrent;
    @SerializedName("cgk")
    @FieldAlias(name = "cgk")
    private long nextRefresh;
    @SerializedName("cgl")
    @FieldAlias(name = "cgl")
    private long nextRefreshCurrent;
    @SerializedName("cgm")
    @FieldAlias(name = "cgm")
    private boolean nextTipDisabled;
    @SerializedName("cgn")
    @FieldAlias(name = "cgn")
    private int nightModeEnd;
    @SerializedName("cgo")
    @FieldAlias(name = "cgo")
    private int nightModeStart;
    @SerializedName("cgp")
    @FieldAlias(name = "cgp")
    private boolean noDevicePaired;
    @SerializedName("cgq")
    @FieldAlias(name = "cgq")
    private boolean noPairedDevice;
    @SerializedName("cgr")
    @FieldAlias(name = "cgr")
    private boolean notificationAccess;
    @SerializedName("cgs")
    @FieldAlias(name = "cgs")
    private boolean notificationAccessEnabled;
    @SerializedName("cgt")
    @FieldAlias(name = "cgt")
    private boolean notificationActionButtonHidden;
    @SerializedName("cgu")
    @FieldAlias(name = "cgu")
    private boolean notificationAlwaysVisible;
    @SerializedName("cgv")
    @FieldAlias(name = "cgv")
    private int notificationBackgroundColor;
    @SerializedName("cgw")
    @FieldAlias(name = "cgw")
    private int notificationBackgroundMode;
    @SerializedName("cgx")
    @FieldAlias(name = "cgx")
    private int notificationBackgroundType;
    @SerializedName("cgy")
    @FieldAlias(name = "cgy")
    private boolean notificationBarEnabled;
    @SerializedName("cgz")
    @FieldAlias(name = "cgz")
    private boolean notificationBatteryHidden;
    @SerializedName("cha")
    @FieldAlias(name = "cha")
    private boolean notificationBigLayout;
    @SerializedName("chb")
    @FieldAlias(name = "chb")
    private boolean notificationButtonMode;
    @SerializedName("chc")
    @FieldAlias(name = "chc")
    private boolean notificationButtonsLeft;
    @SerializedName("chd")
    @FieldAlias(name = "chd")
    private int notificationColor;
    @SerializedName("che")
    @FieldAlias(name = "che")
    private int notificationColorMode;
    @SerializedName("chf")
    @FieldAlias(name = "chf")
    private boolean notificationCompact;
    @SerializedName("chg")
    @FieldAlias(name = "chg")
    private boolean notificationCustomButtonHidden;
    @SerializedName("chh")
    @FieldAlias(name = "chh")
    private boolean notificationCustomizeColorHidden;
    @SerializedName("chi")
    @FieldAlias(name = "chi")
    private boolean notificationDisconnectedEnabled;
    @SerializedName("chj")
    @FieldAlias(name = "chj")
    private boolean notificationHeartButtonHidden;
    @SerializedName("chk")
    @FieldAlias(name = "chk")
    private int notificationHeartButtonMode;
    @SerializedName("chl")
    @FieldAlias(name = "chl")
    private boolean notificationHeartHidden;
    @SerializedName("chm")
    @FieldAlias(name = "chm")
    private boolean notificationHighPriority;
    @SerializedName("chn")
    @FieldAlias(name = "chn")
    private int notificationIconMode;
    @SerializedName("cho")
    @FieldAlias(name = "cho")
    private int notificationIconType;
    @SerializedName("chp")
    @FieldAlias(name = "chp")
    private int notificationInfoMode;
    @SerializedName("chq")
    @FieldAlias(name = "chq")
    private int notificationInitialMargin;
    @SerializedName("chr")
    @FieldAlias(name = "chr")
    private boolean notificationMainButtonHidden;
    @SerializedName("chs")
    @FieldAlias(name = "chs")
    private int notificationMode;
    @SerializedName("cht")
    @FieldAlias(name = "cht")
    private boolean notificationModeButtonHidden;
    @SerializedName("chu")
    @FieldAlias(name = "chu")
    private boolean notificationOngoing;
    @SerializedName("chv")
    @FieldAlias(name = "chv")
    private boolean notificationPolicy;
    @SerializedName("chw")
    @FieldAlias(name = "chw")
    private boolean notificationProfileEnabled;
    @SerializedName("chx")
    @FieldAlias(name = "chx")
    private boolean notificationReconnectButtonEnabled;
    @SerializedName("chy")
    @FieldAlias(name = "chy")
    private boolean notificationReconnectButtonShown;
    @SerializedName("chz")
    @FieldAlias(name = "chz")
    private boolean notificationReconnectShown;
    @SerializedName("cia")
    @FieldAlias(name = "cia")
    private boolean notificationScreenOff;
    @SerializedName("cib")
    @FieldAlias(name = "cib")
    private boolean notificationSelfCheckSkipped;
    @SerializedName("cic")
    @FieldAlias(name = "cic")
    private int notificationStatsMode;
    @SerializedName("cid")
    @FieldAlias(name = "cid")
    private int notificationTheme;
    @SerializedName("cie")
    @FieldAlias(name = "cie")
    private boolean notificationTiny;
    @SerializedName("cif")
    @FieldAlias(name = "cif")
    private int notificationTopMargin;
    @SerializedName("cig")
    @FieldAlias(name = "cig")
    private int notificationValueType;
    @SerializedName("cih")
    @FieldAlias(name = "cih")
    private boolean notificationVisibleOnLockscreen;
    @SerializedName("cii")
    @FieldAlias(name = "cii")
    private boolean notificationWeatherHidden;
    @SerializedName("cij")
    @FieldAlias(name = "cij")
    private boolean notificationsTabHidden;
    @SerializedName("cik")
    @FieldAlias(name = "cik")
    private List notifyAppsSetting;
    @SerializedName("cil")
    @FieldAlias(name = "cil")
    private boolean notifyFriendEnabled;
    @SerializedName("cim")
    @FieldAlias(name = "cim")
    private boolean notifyFriendHidden;
    @SerializedName("cin")
    @FieldAlias(name = "cin")
    private boolean notifyInSilentMode;
    @SerializedName("cio")
    @FieldAlias(name = "cio")
    private boolean notifyLiteEnabled;
    @SerializedName("cip")
    @FieldAlias(name = "cip")
    private boolean notifyLiteHintDismissed;
    @SerializedName("ciq")
    @FieldAlias(name = "ciq")
    private boolean notifyLiteShortcutHidden;
    @SerializedName("cir")
    @FieldAlias(name = "cir")
    private int notifyMode;
    @SerializedName("cis")
    @FieldAlias(name = "cis")
    private boolean notifyWithMusicPlayer;
    @SerializedName("cit")
    @FieldAlias(name = "cit")
    private int officialAppMode;
    @SerializedName("ciu")
    @FieldAlias(name = "ciu")
    private boolean onlyFourAlarms;
    @SerializedName("civ")
    @FieldAlias(name = "civ")
    private boolean onlyWhenMusicActive;
    @SerializedName("ciw")
    @FieldAlias(name = "ciw")
    private boolean optimizeData;
    @SerializedName("cix")
    @FieldAlias(name = "cix")
    private String optimizeDiffMinutes;
    @SerializedName("ciy")
    @FieldAlias(name = "ciy")
    private String optimizeDiffPerc;
    @SerializedName("ciz")
    @FieldAlias(name = "ciz")
    private boolean orientationLocked;
    @SerializedName("cja")
    @FieldAlias(name = "cja")
    private boolean osmEnabled;
    @SerializedName("cjb")
    @FieldAlias(name = "cjb")
    private boolean osmPictureMode;
    @SerializedName("cjc")
    @FieldAlias(name = "cjc")
    private boolean overallEnabled;
    @SerializedName("cjd")
    @FieldAlias(name = "cjd")
    private int owner;
    @SerializedName("cje")
    @FieldAlias(name = "cje")
    private int paceMode;
    @SerializedName("cjf")
    @FieldAlias(name = "cjf")
    private int paceUnit;
    @SerializedName("cjg")
    @FieldAlias(name = "cjg")
    private boolean pagerSwipeDisabled;
    @SerializedName("cjh")
    @FieldAlias(name = "cjh")
    private boolean pairingCompleted;
    @SerializedName("cji")
    @FieldAlias(name = "cji")
    private String password;
    @SerializedName("cjj")
    @FieldAlias(name = "cjj")
    private boolean passwordLockEnabled;
    @SerializedName("cjk")
    @FieldAlias(name = "cjk")
    private boolean pedometerEnabled;
    @SerializedName("cjl")
    @FieldAlias(name = "cjl")
    private boolean persistent;
    @SerializedName("cjm")
    @FieldAlias(name = "cjm")
    private boolean phoneBatteryHidden;
    @SerializedName("cjn")
    @FieldAlias(name = "cjn")
    private boolean phoneCalendarSyncEnabled;
    @SerializedName("cjo")
    @FieldAlias(name = "cjo")
    private int phoneLostAlarm;
    @SerializedName("cjp")
    @FieldAlias(name = "cjp")
    private boolean phoneLostEnabled;
    @SerializedName("cjq")
    @FieldAlias(name = "cjq")
    private int phoneLostMinutes;
    @SerializedName("cjr")
    @FieldAlias(name = "cjr")
    private int phoneLostMode;
    @SerializedName("cjs")
    @FieldAlias(name = "cjs")
    private int phoneLostSelection;
    @SerializedName("cjt")
    @FieldAlias(name = "cjt")
    private boolean phoneStepCounter;
    @SerializedName("cju")
    @FieldAlias(name = "cju")
    private int pictureMode;
    @SerializedName("cjv")
    @FieldAlias(name = "cjv")
    private String pin;
    @SerializedName("cjw")
    @FieldAlias(name = "cjw")
    private boolean playSpeech;
    @SerializedName("cjx")
    @FieldAlias(name = "cjx")
    private boolean powerNap;
    @SerializedName("cjy")
    @FieldAlias(name = "cjy")
    private boolean powerNapActive;
    @SerializedName("cjz")
    @FieldAlias(name = "cjz")
    private int powerNapCount;
    @SerializedName("cka")
    @FieldAlias(name = "cka")
    private int powerNapCounter;
    @SerializedName("ckb")
    @FieldAlias(name = "ckb")
    private boolean powerNapEnabled;
    @SerializedName("ckc")
    @FieldAlias(name = "ckc")
    private boolean powerNapHidden;
    @SerializedName("ckd")
    @FieldAlias(name = "ckd")
    private boolean powerNapKeepMode;
    @SerializedName("cke")
    @FieldAlias(name = "cke")
    private int powerNapMinutes;
    @SerializedName("ckf")
    @FieldAlias(name = "ckf")
    private int powerNapMode;
    @SerializedName("ckg")
    @FieldAlias(name = "ckg")
    private boolean powerNapSilenceDisabled;
    @SerializedName("ckh")
    @FieldAlias(name = "ckh")
    private long powerNapStart;
    @SerializedName("cki")
    @FieldAlias(name = "cki")
    private long powerNapStartTime;
    @SerializedName("ckj")
    @FieldAlias(name = "ckj")
    private int powerSavingMode;
    @SerializedName("ckk")
    @FieldAlias(name = "ckk")
    private boolean preciseTimers;
    @SerializedName("ckl")
    @FieldAlias(name = "ckl")
    private boolean preferenceEnabled;
    @SerializedName("ckm")
    @FieldAlias(name = "ckm")
    private String primaryConfig;
    @SerializedName("ckn")
    @FieldAlias(name = "ckn")
    private boolean primaryDevice;
    @SerializedName("cko")
    @FieldAlias(name = "cko")
    private int primaryValue;
    @SerializedName("ckp")
    @FieldAlias(name = "ckp")
    private int productId;
    @SerializedName("ckq")
    @FieldAlias(name = "ckq")
    private boolean profileAlertEnabled;
    @SerializedName("ckr")
    @FieldAlias(name = "ckr")
    private int profileSchedules;
    @SerializedName("cks")
    @FieldAlias(name = "cks")
    private boolean profileSwitchEnabled;
    @SerializedName("ckt")
    @FieldAlias(name = "ckt")
    private boolean profileValue;
    @SerializedName("cku")
    @FieldAlias(name = "cku")
    private boolean profilesEnabled;
    @SerializedName("ckv")
    @FieldAlias(name = "ckv")
    private boolean profilesHeaderHidden;
    @SerializedName("ckw")
    @FieldAlias(name = "ckw")
    private int providerType;
    @SerializedName("ckx")
    @FieldAlias(name = "ckx")
    private boolean pulsoidEnabled;
    @SerializedName("cky")
    @FieldAlias(name = "cky")
    private String purchaseOrderId;
    @SerializedName("ckz")
    @FieldAlias(name = "ckz")
    private String purchaseToken;
    @SerializedName("cla")
    @FieldAlias(name = "cla")
    private String qrKey;
    @SerializedName("clb")
    @FieldAlias(name = "clb")
    private int queueMode;
    @SerializedName("clc")
    @FieldAlias(name = "clc")
    private int quickAlarmMinutes;
    @SerializedName("cld")
    @FieldAlias(name = "cld")
    private boolean quickNotePictureEnabled;
    @SerializedName("cle")
    @FieldAlias(name = "cle")
    private String quickNoteText;
    @SerializedName("clf")
    @FieldAlias(name = "clf")
    private String quickNoteTitle;
    @SerializedName("clg")
    @FieldAlias(name = "clg")
    private boolean quickReplyAiEnabled;
    @SerializedName("clh")
    @FieldAlias(name = "clh")
    private boolean quickReplyAiStaticEnabled;
    @SerializedName("cli")
    @FieldAlias(name = "cli")
    private int quickReplyTimeout;
    @SerializedName("clj")
    @FieldAlias(name = "clj")
    private boolean quickReplyWatchConfigured;
    @SerializedName("cll")
    @FieldAlias(name = "cll")
    private boolean ralreniaHidden;
    @SerializedName("clm")
    @FieldAlias(name = "clm")
    private boolean ralreniaPrimaryEnabled;
    @SerializedName("cln")
    @FieldAlias(name = "cln")
    private boolean ralreniaSecondaryEnabled;
    @SerializedName("clo")
    @FieldAlias(name = "clo")
    private int rangeMax;
    @SerializedName("clp")
    @FieldAlias(name = "clp")
    private int rangeMaxBound;
    @SerializedName("clq")
    @FieldAlias(name = "clq")
    private int rangeMin;
    @SerializedName("clr")
    @FieldAlias(name = "clr")
    private int rangeMinBound;
    @SerializedName("cls")
    @FieldAlias(name = "cls")
    private int rangeMode;
    @SerializedName("clt")
    @FieldAlias(name = "clt")
    private String rangeText;
    @SerializedName("clu")
    @FieldAlias(name = "clu")
    private boolean realtimeMonitoringEnabled;
    @SerializedName("clv")
    @FieldAlias(name = "clv")
    private boolean reconnectDisabled;
    @SerializedName("clw")
    @FieldAlias(name = "clw")
    private int reconnectInterval;
    @SerializedName("clx")
    @FieldAlias(name = "clx")
    private boolean redmiBand2;
    @SerializedName("cly")
    @FieldAlias(name = "cly")
    private boolean redmiBand3;
    @SerializedName("clz")
    @FieldAlias(name = "clz")
    private boolean redmiBandPro;
    @SerializedName("cma")
    @FieldAlias(name = "cma")
    private boolean redmiWatch2LiteVariant;
    @SerializedName("cmb")
    @FieldAlias(name = "cmb")
    private boolean redmiWatch2Variant;
    @SerializedName("cmc")
    @FieldAlias(name = "cmc")
    private int rejectAction;
    @SerializedName("cmd")
    @FieldAlias(name = "cmd")
    private boolean rejectEnabled;
    @SerializedName("cme")
    @FieldAlias(name = "cme")
    private int remindDistance;
    @SerializedName("cmf")
    @FieldAlias(name = "cmf")
    private AlarmRecord reminderAlarm;
    @SerializedName("cmh")
    @FieldAlias(name = "cmh")
    private boolean reminderQuickAddDisabled;
    @SerializedName("cmi")
    @FieldAlias(name = "cmi")
    private String reminderSetting = "";
    @SerializedName("cmj")
    @FieldAlias(name = "cmj")
    private ReminderConfig reminderSettings;
    @SerializedName("cml")
    @FieldAlias(name = "cml")
    private boolean remindersHidden;
    @SerializedName("cmm")
    @FieldAlias(name = "cmm")
    private boolean removeExpiredEnabled;
    @SerializedName("cmn")
    @FieldAlias(name = "cmn")
    private boolean removeHeartFluctuations;
    @SerializedName("cmo")
    @FieldAlias(name = "cmo")
    private boolean repairDone;
    @SerializedName("cmp")
    @FieldAlias(name = "cmp")
    private boolean resendLastNotifFailed;
    @SerializedName("cmq")
    @FieldAlias(name = "cmq")
    private int restingHeartThreshold;
    @SerializedName("cmr")
    @FieldAlias(name = "cmr")
    private boolean restricted;
    @SerializedName("cms")
    @FieldAlias(name = "cms")
    private List reversedRalrenia = new ArrayList<>();
    @SerializedName("cmt")
    @FieldAlias(name = "cmt")
    private int ringMode;
    @SerializedName("cmu")
    @FieldAlias(name = "cmu")
    private int ringerMode;
    @SerializedName("cmv")
    @FieldAlias(name = "cmv")
    private List routineList = new ArrayList();
    @SerializedName("cmw")
    @FieldAlias(name = "cmw")
    private boolean running;
    @SerializedName("cmx")
    @FieldAlias(name = "cmx")
    private int saveFlags;
    @SerializedName("cmy")
    @FieldAlias(name = "cmy")
    private List savedAlarms = new ArrayList();
    @SerializedName("cmz")
    @FieldAlias(name = "cmz")
    private int savedRingerMode;
    @SerializedName("cna")
    @FieldAlias(name = "cna")
    private int savedVersion;
    @SerializedName("cnb")
    @FieldAlias(name = "cnb")
    private String schemeVersion;
    @SerializedName("cnc")
    @FieldAlias(name = "cnc")
    private boolean screenCheckOn;
    @SerializedName("cnd")
    @FieldAlias(name = "cnd")
    private boolean screenFilterEnabled;
    @SerializedName("cne")
    @FieldAlias(name = "cne")
    private boolean screenFilterUnlockedOnly;
    @SerializedName("cnf")
    @FieldAlias(name = "cnf")
    private boolean screenGuardOff;
    @SerializedName("cng")
    @FieldAlias(name = "cng")
    private boolean screenOnFilterDisabled;
    @SerializedName("cnh")
    @FieldAlias(name = "cnh")
    private int secondaryValue;
    @SerializedName("cni")
    @FieldAlias(name = "cni")
    private boolean settingsRequested;
    @SerializedName("cnj")
    @FieldAlias(name = "cnj")
    private int shopUserId;
    @SerializedName("cnk")
    @FieldAlias(name = "cnk")
    private boolean shortFormat;
    @SerializedName("cnl")
    @FieldAlias(name = "cnl")
    private int[] shortcutMenu;
    @SerializedName("cnm")
    @FieldAlias(name = "cnm")
    private boolean showAverageLine;
    @SerializedName("cnn")
    @FieldAlias(name = "cnn")
    private boolean showMap;
    @SerializedName("cno")
    @FieldAlias(name = "cno")
    private boolean showMapEnabled;
    @SerializedName("cnp")
    @FieldAlias(name = "cnp")
    private String signatureOnly;
    @SerializedName("cnq")
    @FieldAlias(name = "cnq")
    private int silenceMode;
    @SerializedName("cnr")
    @FieldAlias(name = "cnr")
    private int silentModeOff;
    @SerializedName("cns")
    @FieldAlias(name = "cns")
    private NotifyApp silentPhone;
    @SerializedName("cnt")
    @FieldAlias(name = "cnt")
    private int silentRingerMode;
    @SerializedName("cnu")
    @FieldAlias(name = "cnu")
    private boolean simpleNotification;
    @SerializedName("cnv")
    @FieldAlias(name = "cnv")
    private boolean simpleReminderUi;
    @SerializedName("cnw")
    @FieldAlias(name = "cnw")
    private boolean sleepAlarmEnabled;
    @SerializedName("cnx")
    @FieldAlias(name = "cnx")
    private boolean sleepAsAndroidAlarmDisabled;
    @SerializedName("cny")
    @FieldAlias(name = "cny")
    private boolean sleepAsAndroidAlarmOnPhone;
    @SerializedName("cnz")
    @FieldAlias(name = "cnz")
    private boolean sleepAsAndroidDisabled;
    @SerializedName("coa")
    @FieldAlias(name = "coa")
    private boolean sleepAsAndroidPending;
    @SerializedName("cob")
    @FieldAlias(name = "cob")
    private boolean sleepAvgHeartHidden;
    @SerializedName("coc")
    @FieldAlias(name = "coc")
    private boolean sleepAwakeIncluded;
    @SerializedName("cod")
    @FieldAlias(name = "cod")
    private boolean sleepBreathingEnabled;
    @SerializedName("coe")
    @FieldAlias(name = "coe")
    private boolean sleepDataShown;
    @SerializedName("cof")
    @FieldAlias(name = "cof")
    private int sleepDataSource;
    @SerializedName("cog")
    @FieldAlias(name = "cog")
    private boolean sleepEndMinutes;
    @SerializedName("coh")
    @FieldAlias(name = "coh")
    private boolean sleepHeartIgnored;
    @SerializedName("coi")
    @FieldAlias(name = "coi")
    private boolean sleepHidden;
    @SerializedName("coj")
    @FieldAlias(name = "coj")
    private boolean sleepMergeEnabled;
    @SerializedName("cok")
    @FieldAlias(name = "cok")
    private boolean sleepMinHeartShown;
    @SerializedName("col")
    @FieldAlias(name = "col")
    private int sleepMode;
    @SerializedName("com")
    @FieldAlias(name = "com")
    private int sleepParserMode;
    @SerializedName("con")
    @FieldAlias(name = "con")
    private int sleepParserType;
    @SerializedName("coo")
    @FieldAlias(name = "coo")
    private int sleepPhoneMode;
    @SerializedName("cop")
    @FieldAlias(name = "cop")
    private int sleepStartMinutes;
    @SerializedName("coq")
    @FieldAlias(name = "coq")
    private boolean sleepSyncDelayed;
    @SerializedName("cor")
    @FieldAlias(name = "cor")
    private boolean sleepSyncEnabled;
    @SerializedName("cos")
    @FieldAlias(name = "cos")
    private int sleepSyncHour;
    @SerializedName("cot")
    @FieldAlias(name = "cot")
    private boolean sleepTotalIncludeAwake;
    @SerializedName("cou")
    @FieldAlias(name = "cou")
    private boolean sleepTotalMode;
    @SerializedName("cov")
    @FieldAlias(name = "cov")
    private boolean sleepTracking;
    @SerializedName("cow")
    @FieldAlias(name = "cow")
    private boolean sleepTrackingEnabled;
    @SerializedName("cox")
    @FieldAlias(name = "cox")
    private boolean sleepUploadEnabled;
    @SerializedName("coy")
    @FieldAlias(name = "coy")
    private boolean sleepingTime;
    @SerializedName("coz")
    @FieldAlias(name = "coz")
    private boolean sleepingTimeEnabled;
    @SerializedName("cpa")
    @FieldAlias(name = "cpa")
    private boolean sleepingTimeFlag;
    @SerializedName("cpb")
    @FieldAlias(name = "cpb")
    private boolean sleepingTimeManual;
    @SerializedName("cpc")
    @FieldAlias(name = "cpc")
    private boolean sleepingTimeWeekendEnabled;
    @SerializedName("cpl")
    @FieldAlias(name = "cpl")
    private boolean smartAlarmsDisabled;
    @SerializedName("cpm")
    @FieldAlias(name = "cpm")
    private int smartwatchType;
    @SerializedName("cpn")
    @FieldAlias(name = "cpn")
    private String smsText;
    @SerializedName("cpo")
    @FieldAlias(name = "cpo")
    private long snoozeEndTime;
    @SerializedName("cpp")
    @FieldAlias(name = "cpp")
    private List<Reminder> sortedCharacters = new ArrayList<>();
    @SerializedName("cpq")
    @FieldAlias(name = "cpq")
    private boolean soundFileEnabled;
    @SerializedName("cpr")
    @FieldAlias(name = "cpr")
    private boolean specialMode;
    @SerializedName("cps")
    @FieldAlias(name = "cps")
    private int speedFactor;
    @SerializedName("cpt")
    @FieldAlias(name = "cpt")
    private boolean splitEnabled;
    @SerializedName("cpu")
    @FieldAlias(name = "cpu")
    private boolean spo2Alert;
    @SerializedName("cpv")
    @FieldAlias(name = "cpv")
    private int spo2AlertLowValue;
    @SerializedName("cpw")
    @FieldAlias(name = "cpw")
    private boolean spo2AlertMeasureLowEnabled;
    @SerializedName("cpx")
    @FieldAlias(name = "cpx")
    private boolean spo2AllDayEnabled;
    @SerializedName("cpy")
    @FieldAlias(name = "cpy")
    private boolean spo2Auto;
    @SerializedName("cpz")
    @FieldAlias(name = "cpz")
    private boolean spo2Enabled;
    @SerializedName("cqa")
    @FieldAlias(name = "cqa")
    private boolean spo2Hidden;
    @SerializedName("cqb")
    @FieldAlias(name = "cqb")
    private int spo2Limit;
    @SerializedName("cqc")
    @FieldAlias(name = "cqc")
    private boolean spo2StressEnabled;
    @SerializedName("cqd")
    @FieldAlias(name = "cqd")
    private boolean spo2StressHidden;
    @SerializedName("cqe")
    @FieldAlias(name = "cqe")
    private boolean spo2SyncEnabled;
    @SerializedName("cqf")
    @FieldAlias(name = "cqf")
    private int sportReachGoalConfig;
    @SerializedName("cqg")
    @FieldAlias(name = "cqg")
    private boolean standaloneMode;
    @SerializedName("cqh")
    @FieldAlias(name = "cqh")
    private boolean standaloneSettings;
    @SerializedName("cqi")
    @FieldAlias(name = "cqi")
    private int startPage;
    @SerializedName("cqj")
    @FieldAlias(name = "cqj")
    private long startTimeSetting;
    @SerializedName("cqk")
    @FieldAlias(name = "cqk")
    private boolean startupEnabled;
    @SerializedName("cql")
    @FieldAlias(name = "cql")
    private boolean stateCheck;
    @SerializedName("cqm")
    @FieldAlias(name = "cqm")
    private boolean statusFlag;
    @SerializedName("cqn")
    @FieldAlias(name = "cqn")
    private int statusValue;
    @SerializedName("cqo")
    @FieldAlias(name = "cqo")
    private int stepGoalIncrement;
    @SerializedName("cqp")
    @FieldAlias(name = "cqp")
    private boolean stepGoalRounding;
    @SerializedName("cqq")
    @FieldAlias(name = "cqq")
    private double stepLength;
    @SerializedName("cqr")
    @FieldAlias(name = "cqr")
    private boolean stepLengthEnabled;
    @SerializedName("cqs")
    @FieldAlias(name = "cqs")
    private boolean stepsCaloriesMode;
    @SerializedName("cqt")
    @FieldAlias(name = "cqt")
    private boolean stepsChartEnabled;
    @SerializedName("cqu")
    @FieldAlias(name = "cqu")
    private int stepsChartInterval;
    @SerializedName("cqv")
    @FieldAlias(name = "cqv")
    private int stepsGoal;
    @SerializedName("cqw")
    @FieldAlias(name = "cqw")
    private boolean stepsGoalProgressive;
    @SerializedName("cqx")
    @FieldAlias(name = "cqx")
    private int stepsGoalProgressiveValue;
    @SerializedName("cqy")
    @FieldAlias(name = "cqy")
    private int stepsGoalValue;
    @SerializedName("cqz")
    @FieldAlias(name = "cqz")
    private boolean stepsHidden;
    @SerializedName("cra")
    @FieldAlias(name = "cra")
    private boolean stepsLastWeekEnabled;
    @SerializedName("crb")
    @FieldAlias(name = "crb")
    private boolean stepsMotivationalEnabled;
    @SerializedName("crc")
    @FieldAlias(name = "crc")
    private boolean stepsOverallEnabled;
    @SerializedName("crd")
    @FieldAlias(name = "crd")
    private boolean stepsResetButtonEnabled;
    @SerializedName("cre")
    @FieldAlias(name = "cre")
    private boolean stepsStreakHidden;
    @SerializedName("crf")
    @FieldAlias(name = "crf")
    private boolean stepsSyncEnabled;
    @SerializedName("crg")
    @FieldAlias(name = "crg")
    private boolean stopwatchEnabled;
    @SerializedName("crh")
    @FieldAlias(name = "crh")
    private int storedDuration;
    @SerializedName("cri")
    @FieldAlias(name = "cri")
    private int stressAlertHighValue;
    @SerializedName("crj")
    @FieldAlias(name = "crj")
    private boolean stressAlertMeasureHighEnabled;
    @SerializedName("crk")
    @FieldAlias(name = "crk")
    private boolean stressAllDayEnabled;
    @SerializedName("crl")
    @FieldAlias(name = "crl")
    private boolean stressAuto;
    @SerializedName("crm")
    @FieldAlias(name = "crm")
    private boolean stressHidden;
    @SerializedName("crn")
    @FieldAlias(name = "crn")
    private boolean stretchesHidden;
    @SerializedName("cro")
    @FieldAlias(name = "cro")
    private String sunRiseSet;
    @SerializedName("crp")
    @FieldAlias(name = "crp")
    private String sunRiseSetJson;
    @SerializedName("crq")
    @FieldAlias(name = "crq")
    private String sunTimes;
    @SerializedName("crr")
    @FieldAlias(name = "crr")
    private int supportCode;
    @SerializedName("crs")
    @FieldAlias(name = "crs")
    private int supportInfo;
    @SerializedName("crt")
    @FieldAlias(name = "crt")
    private ArrayList<String> supportRecords = new ArrayList<>();
    @SerializedName("cru")
    @FieldAlias(name = "cru")
    private boolean swipeDisabled;
    @SerializedName("crv")
    @FieldAlias(name = "crv")
    private boolean swipeRefreshDisabled;
    @SerializedName("crw")
    @FieldAlias(name = "crw")
    private boolean switchEnabled;
    @SerializedName("crx")
    @FieldAlias(name = "crx")
    private boolean syncActive;
    @SerializedName("cry")
    @FieldAlias(name = "cry")
    private boolean syncDisabled;
    @SerializedName("crz")
    @FieldAlias(name = "crz")
    private boolean syncEnabled;
    @SerializedName("csa")
    @FieldAlias(name = "csa")
    private boolean syncFiveEnabled;
    @SerializedName("csb")
    @FieldAlias(name = "csb")
    private boolean syncFourEnabled;
    @SerializedName("csc")
    @FieldAlias(name = "csc")
    private String syncInfo;
    @SerializedName("csd")
    @FieldAlias(name = "csd")
    private int syncIntervalSeconds;
    @SerializedName("cse")
    @FieldAlias(name = "cse")
    private boolean syncOneEnabled;
    @SerializedName("csf")
    @FieldAlias(name = "csf")
    private boolean syncSettings;
    @SerializedName("csg")
    @FieldAlias(name = "csg")
    private boolean syncSevenEnabled;
    @SerializedName("csh")
    @FieldAlias(name = "csh")
    private boolean syncSixEnabled;
    @SerializedName("csj")
    @FieldAlias(name = "csj")
    private boolean syncThreeEnabled;
    @SerializedName("csk")
    @FieldAlias(name = "csk")
    private boolean syncTwoEnabled;
    @SerializedName("csl")
    @FieldAlias(name = "csl")
    private boolean taskerHeartEnabled;
    @SerializedName("csm")
    @FieldAlias(name = "csm")
    private boolean taskerIntegrationHelpSeen;
    @SerializedName("csn")
    @FieldAlias(name = "csn")
    private String taskerPassword;
    @SerializedName("cso")
    @FieldAlias(name = "cso")
    private boolean tasks;
    @SerializedName("csp")
    @FieldAlias(name = "csp")
    private boolean tcxFileNameWithDate;
    @SerializedName("csq")
    @FieldAlias(name = "csq")
    private boolean tcxHidePosition;
    @SerializedName("csr")
    @FieldAlias(name = "csr")
    private boolean temperatureOn;
    @SerializedName("css")
    @FieldAlias(name = "css")
    private AlarmRecord temporaryAlarm;
    @SerializedName("cst")
    @FieldAlias(name = "cst")
    private boolean textMode;
    @SerializedName("csu")
    @FieldAlias(name = "csu")
    private int themeMode;
    @SerializedName("csv")
    @FieldAlias(name = "csv")
    private int timeFormatMode;
    @SerializedName("csw")
    @FieldAlias(name = "csw")
    private long timeInMillis;
    @SerializedName("csx")
    @FieldAlias(name = "csx")
    private int timeOffsetMinutes;
    @SerializedName("csy")
    @FieldAlias(name = "csy")
    private int timeZoneOffsetMillis;
    @SerializedName("csz")
    @FieldAlias(name = "csz")
    private boolean timerHidden;
    @SerializedName("cta")
    @FieldAlias(name = "cta")
    private boolean timerRunning;
    @SerializedName("ctb")
    @FieldAlias(name = "ctb")
    private boolean timerSettings;
    @SerializedName("ctc")
    @FieldAlias(name = "ctc")
    private int timerStartTime;
    @SerializedName("ctd")
    @FieldAlias(name = "ctd")
    private boolean toolsEnabled;
    @SerializedName("cte")
    @FieldAlias(name = "cte")
    private boolean toolsHidden;
    @SerializedName("ctf")
    @FieldAlias(name = "ctf")
    private boolean trackingDisabled;
    @SerializedName("ctg")
    @FieldAlias(name = "ctg")
    private boolean ttsEnabled;
    @SerializedName("cth")
    @FieldAlias(name = "cth")
    private int type;
    @SerializedName("cti")
    @FieldAlias(name = "cti")
    private int uiMode;
    @SerializedName("ctj")
    @FieldAlias(name = "ctj")
    private boolean uppercase;
    @SerializedName("ctk")
    @FieldAlias(name = "ctk")
    private int userId;
    @SerializedName("ctm")
    @FieldAlias(name = "ctm")
    private boolean userProfile;
    @SerializedName("ctn")
    @FieldAlias(name = "ctn")
    private int userToken;
    @SerializedName("cto")
    @FieldAlias(name = "cto")
    private boolean validLocation;
    @SerializedName("ctp")
    @FieldAlias(name = "ctp")
    private int versionNumber;
    @SerializedName("ctq")
    @FieldAlias(name = "ctq")
    private VibrationPattern vibrateBefore;
    @SerializedName("cts")
    @FieldAlias(name = "cts")
    private VibrationPattern vibrationPatternSetting;
    @SerializedName("ctt")
    @FieldAlias(name = "ctt")
    private String voicePackage;
    @SerializedName("ctu")
    @FieldAlias(name = "ctu")
    private String voicePlugin;
    @SerializedName("ctv")
    @FieldAlias(name = "ctv")
    private int waist;
    @SerializedName("ctw")
    @FieldAlias(name = "ctw")
    private int waistUnit;
    @SerializedName("ctx")
    @FieldAlias(name = "ctx")
    private int wakeAlarm;
    @SerializedName("cty")
    @FieldAlias(name = "cty")
    private boolean wakeEnabled;
    @SerializedName("ctz")
    @FieldAlias(name = "ctz")
    private boolean wakeLockDisabled;
    @SerializedName("cua")
    @FieldAlias(name = "cua")
    private boolean wakeOnMessage;
    @SerializedName("cub")
    @FieldAlias(name = "cub")
    private boolean wakeUpConfig;
    @SerializedName("cuc")
    @FieldAlias(name = "cuc")
    private int wakeUpSettings;
    @SerializedName("cud")
    @FieldAlias(name = "cud")
    private boolean watchS2Edition;
    @SerializedName("cue")
    @FieldAlias(name = "cue")
    private boolean watchS2Variant;
    @SerializedName("cuf")
    @FieldAlias(name = "cuf")
    private boolean watchSPro;
    @SerializedName("cug")
    @FieldAlias(name = "cug")
    private String watchfaceDefault;
    @SerializedName("cuh")
    @FieldAlias(name = "cuh")
    private int watchfaceName;
    @SerializedName("cui")
    @FieldAlias(name = "cui")
    private int watchfaceSource;
    @SerializedName("cuj")
    @FieldAlias(name = "cuj")
    private int watchfaceType;
    @SerializedName("cuk")
    @FieldAlias(name = "cuk")
    private byte wearLocation;
    @SerializedName("cul")
    @FieldAlias(name = "cul")
    private boolean weatherConfigured;
    @SerializedName("cum")
    @FieldAlias(name = "cum")
    private boolean weatherDisabled;
    @SerializedName("cun")
    @FieldAlias(name = "cun")
    private String weatherForecastSetting;
    @SerializedName("cuo")
    @FieldAlias(name = "cuo")
    private int weatherInfo;
    @SerializedName("cup")
    @FieldAlias(name = "cup")
    private String weatherJson = "";
    @SerializedName("cuq")
    @FieldAlias(name = "cuq")
    private int weatherLastSync;
    @SerializedName("cur")
    @FieldAlias(name = "cur")
    private int weatherLatitude;
    @SerializedName("cus")
    @FieldAlias(name = "cus")
    private String weatherLocation;
    @SerializedName("cut")
    @FieldAlias(name = "cut")
    private String weatherLocationName;
    @SerializedName("cuu")
    @FieldAlias(name = "cuu")
    private int weatherLongitude;
    @SerializedName("cuv")
    @FieldAlias(name = "cuv")
    private boolean weatherRefreshDisabled;
    @SerializedName("cuw")
    @FieldAlias(name = "cuw")
    private int weatherSetting;
    @SerializedName("cux")
    @FieldAlias(name = "cux")
    private int weatherText;
    @SerializedName("cuy")
    @FieldAlias(name = "cuy")
    private int weekStart;
    @SerializedName("cuz")
    @FieldAlias(name = "cuz")
    private boolean weekendHighlightEnabled;
    @SerializedName("cva")
    @FieldAlias(name = "cva")
    private boolean weeklyCaloriesEnabled;
    @SerializedName("cvb")
    @FieldAlias(name = "cvb")
    private boolean weeklyChartsHidden;
    @SerializedName("cvc")
    @FieldAlias(name = "cvc")
    private boolean weeklyHeartEnabled;
    @SerializedName("cvd")
    @FieldAlias(name = "cvd")
    private boolean weeklySleepEnabled;
    @SerializedName("cve")
    @FieldAlias(name = "cve")
    private boolean weeklySpo2Enabled;
    @SerializedName("cvf")
    @FieldAlias(name = "cvf")
    private boolean weeklySpo2Hidden;
    @SerializedName("cvg")
    @FieldAlias(name = "cvg")
    private boolean weeklyStepsEnabled;
    @SerializedName("cvh")
    @FieldAlias(name = "cvh")
    private boolean weeklyStressEnabled;
    @SerializedName("cvi")
    @FieldAlias(name = "cvi")
    private boolean weeklyWeightEnabled;
    @SerializedName("cvj")
    @FieldAlias(name = "cvj")
    private boolean weeklyWorkoutsEnabled;
    @SerializedName("cvk")
    @FieldAlias(name = "cvk")
    private boolean weightAxisCustom;
    @SerializedName("cvl")
    @FieldAlias(name = "cvl")
    private int weightAxisMax;
    @SerializedName("cvm")
    @FieldAlias(name = "cvm")
    private int weightAxisMin;
    @SerializedName("cvn")
    @FieldAlias(name = "cvn")
    private boolean weightAxisRangeEnabled;
    @SerializedName("cvo")
    @FieldAlias(name = "cvo")
    private boolean weightEnabled;
    @SerializedName("cvp")
    @FieldAlias(name = "cvp")
    private boolean weightGainGoal;
    @SerializedName("cvq")
    @FieldAlias(name = "cvq")
    private boolean weightGainGood;
    @SerializedName("cvr")
    @FieldAlias(name = "cvr")
    private int weightUnitSetting;
    @SerializedName("cvs")
    @FieldAlias(name = "cvs")
    private boolean wellbeingGuard;
    @SerializedName("cvt")
    @FieldAlias(name = "cvt")
    private boolean widgetAutoRefresh;
    @SerializedName("cvu")
    @FieldAlias(name = "cvu")
    private boolean widgetRefreshDisabled;
    @SerializedName("cvv")
    @FieldAlias(name = "cvv")
    private int widgetRefreshMinutes;
    @SerializedName("cvw")
    @FieldAlias(name = "cvw")
    private int widgetType;
    @SerializedName("cvx")
    @FieldAlias(name = "cvx")
    private boolean windSpeedRaw;
    @SerializedName("cvy")
    @FieldAlias(name = "cvy")
    private boolean withoutBand;
    @SerializedName("cvz")
    @FieldAlias(name = "cvz")
    private boolean wordBoundary;
    @SerializedName("cwa")
    @FieldAlias(name = "cwa")
    private boolean workout;
    @SerializedName("cwb")
    @FieldAlias(name = "cwb")
    private boolean workoutActive;
    @SerializedName("cwc")
    @FieldAlias(name = "cwc")
    private boolean workoutButtonsDirect;
    @SerializedName("cwd")
    @FieldAlias(name = "cwd")
    private boolean workoutButtonsLockDisabled;
    @SerializedName("cwe")
    @FieldAlias(name = "cwe")
    private int workoutFilter;
    @SerializedName("cwf")
    @FieldAlias(name = "cwf")
    private boolean workoutGpsCustomized;
    @SerializedName("cwh")
    @FieldAlias(name = "cwh")
    private boolean workoutKeptOnDevice;
    @SerializedName("cwj")
    @FieldAlias(name = "cwj")
    private boolean workoutRunning;
    @SerializedName("cwk")
    @FieldAlias(name = "cwk")
    private boolean workoutSession;
    @SerializedName("cwl")
    @FieldAlias(name = "cwl")
    private boolean workoutSetupDone;
    @SerializedName("cwm")
    @FieldAlias(name = "cwm")
    private boolean workoutStartPending;
    @SerializedName("cwn")
    @FieldAlias(name = "cwn")
    private int workoutStartTime;
    @SerializedName("cwp")
    @FieldAlias(name = "cwp")
    private boolean workoutSyncEnabled;
    @SerializedName("cwq")
    @FieldAlias(name = "cwq")
    private boolean workoutsTabHidden;
    @SerializedName("cwr")
    @FieldAlias(name = "cwr")
    private int wristEnd;
    @SerializedName("cws")
    @FieldAlias(name = "cws")
    private boolean wristLiftEnabled;
    @SerializedName("cwt")
    @FieldAlias(name = "cwt")
    private int wristStart;
    @SerializedName("cwu")
    @FieldAlias(name = "cwu")
    private boolean wristSwitchInfoEnabled;
    @SerializedName("cwv")
    @FieldAlias(name = "cwv")
    private boolean xiaomiWatch2;
    @SerializedName("cww")
    @FieldAlias(name = "cww")
    private boolean xiaomiWatchS1;
    @SerializedName("cwx")
    @FieldAlias(name = "cwx")
    private boolean xiaomiWatchS1Active;
    @SerializedName("cwy")
    @FieldAlias(name = "cwy")
    private boolean xiaomiWatchS1Pro;
    @SerializedName("cwz")
    @FieldAlias(name = "cwz")
    private boolean xiaomiWatchS2;
    @SerializedName("cxa")
    @FieldAlias(name = "cxa")
    private boolean xiaomiWatchS3;
    @SerializedName("cxb")
    @FieldAlias(name = "cxb")
    private boolean xiaomiWatchS4;
    @SerializedName("cxc")
    @FieldAlias(name = "cxc")
    private boolean zenModeEnabled;
    @SerializedName("cxd")
    @FieldAlias(name = "cxd")
    private int zenModeThreshold;
    @SerializedName("cxe")
    @FieldAlias(name = "cxe")
    private int zone;
    @SerializedName("cxg")
    @FieldAlias(name = "cxg")
    private int zone5Threshold;
    @SerializedName("cxh")
    @FieldAlias(name = "cxh")
    private boolean alarmOn;
    @SerializedName("cxi")
    @FieldAlias(name = "cxi")
    private int zone4Threshold;
    @SerializedName("cxk")
    @FieldAlias(name = "cxk")
    private int calories;
    @SerializedName("cxl")
    @FieldAlias(name = "cxl")
    private int minuteOfHour;
    @SerializedName("cxm")
    @FieldAlias(name = "cxm")
    private double progressRatio;
    @SerializedName("cxn")
    @FieldAlias(name = "cxn")
    private int status;
    @SerializedName("cxp")
    @FieldAlias(name = "cxp")
    private int weekday;
    @SerializedName("zk")
    @FieldAlias(name = "zk")
    private boolean alarmsSupported;
    @SerializedName("aek")
    @FieldAlias(name = "aek")
    private List<String> allIds = new ArrayList<>();
    @SerializedName("auj")
    @FieldAlias(name = "auj")
    private int autoStartMode;
    @SerializedName("awg")
    @FieldAlias(name = "awg")
    private boolean backgroundScan;
    @SerializedName("ayn")
    @FieldAlias(name = "ayn")
    private boolean backupPending;
    @SerializedName("bfq")
    @FieldAlias(name = "bfq")
    private boolean contactsSupported;
    @SerializedName("bgo")
    @FieldAlias(name = "bgo")
    private boolean customRepliesSupported;
    @SerializedName("cmg")
    @FieldAlias(name = "cmg")
    private boolean customStrideLength;
    @SerializedName("cmk")
    @FieldAlias(name = "cmk")
    private List<String> excludedIds = new ArrayList<>();
    @SerializedName("cxf")
    @FieldAlias(name = "cxf")
    private boolean goalIgnored;
    @SerializedName("cxj")
    @FieldAlias(name = "cxj")
    private HashMap<String, List<String>> groupMap = new HashMap<>();
    @SerializedName("cxo")
    @FieldAlias(name = "cxo")
    private boolean idleAlertResetNeeded;
    @SerializedName("cxq")
    @FieldAlias(name = "cxq")
    private String keySuffix;
    @SerializedName("cxr")
    @FieldAlias(name = "cxr")
    private boolean legacyProtocol;
    @SerializedName("cxs")
    @FieldAlias(name = "cxs")
    private List<String> listedItems = new ArrayList<>();
    @SerializedName("cxt")
    @FieldAlias(name = "cxt")
    private boolean mergeDefaultReplies;
    @SerializedName("cxu")
    @FieldAlias(name = "cxu")
    private boolean musicControlSupported;
    @SerializedName("cxw")
    @FieldAlias(name = "cxw")
    private int neckValue;
    @SerializedName("cxx")
    @FieldAlias(name = "cxx")
    private boolean phonePending;
    @SerializedName("cxy")
    @FieldAlias(name = "cxy")
    private List<String> recentNames = new ArrayList<>();
    @SerializedName("cxz")
    @FieldAlias(name = "cxz")
    private boolean richNotificationsSupported;
    @SerializedName("cya")
    @FieldAlias(name = "cya")
    private Calendar secondQuietEnd;
    @SerializedName("cyb")
    @FieldAlias(name = "cyb")
    private Calendar secondQuietStart;
    @SerializedName("cyc")
    @FieldAlias(name = "cyc")
    private Calendar secondSleepEnd;
    @SerializedName("cyd")
    @FieldAlias(name = "cyd")
    private Calendar secondSleepStart;
    @SerializedName("cye")
    @FieldAlias(name = "cye")
    private boolean setupPending;
    @SerializedName("cyf")
    @FieldAlias(name = "cyf")
    private boolean syncAllowed;
    @SerializedName("cyg")
    @FieldAlias(name = "cyg")
    private int totalMinutes;
    @SerializedName("cyh")
    @FieldAlias(name = "cyh")
    private boolean updatePending;
    @SerializedName("cyj")
    @FieldAlias(name = "cyj")
    private int waistValue;
    @SerializedName("cyk")
    @FieldAlias(name = "cyk")
    private String watchfaceId;
    @SerializedName("cyl")
    @FieldAlias(name = "cyl")
    private boolean weatherSupported;
    @SerializedName("cym")
    @FieldAlias(name = "cym")
    private int weightInput;
    @SerializedName("cyn")
    @FieldAlias(name = "cyn")
    private int weightInputUnit;
    @SerializedName("cyo")
    @FieldAlias(name = "cyo")
    private int weightRangeMax;
    @SerializedName("cyp")
    @FieldAlias(name = "cyp")
    private int weightRangeMin;
    @SerializedName("cyq")
    @FieldAlias(name = "cyq")
    private boolean workoutsSupported;
    @SerializedName("cxv")
    @FieldAlias(name = "cxv")
    private boolean advancedMode;
    @SerializedName("cyi")
    @FieldAlias(name = "cyi")
    private boolean compactHome;
    @SerializedName("cyr")
    @FieldAlias(name = "cyr")
    private boolean compactMenu;
    @SerializedName("cys")
    @FieldAlias(name = "cys")
    private boolean compactStats;
    @SerializedName("cyt")
    @FieldAlias(name = "cyt")
    private boolean detailedLogs;
    @SerializedName("cyu")
    @FieldAlias(name = "cyu")
    private boolean expertOptions;
    @SerializedName("cyv")
    @FieldAlias(name = "cyv")
    private boolean extendedStats;
    @SerializedName("cyw")
    @FieldAlias(name = "cyw")
    private boolean extraButtons;
    @SerializedName("cyx")
    @FieldAlias(name = "cyx")
    private int notificationPriority;
    @SerializedName("cyy")
    @FieldAlias(name = "cyy")
    private int backgroundColor;
    @SerializedName("cyz")
    @FieldAlias(name = "cyz")
    private String customButtonLabel;
    @SerializedName("cza")
    @FieldAlias(name = "cza")
    private double firmwareVersionValue;
    @SerializedName("czb")
    @FieldAlias(name = "czb")
    private boolean heartRateCardHidden;
    @SerializedName("czc")
    @FieldAlias(name = "czc")
    private int secondTimeMinutes;
    @SerializedName("czd")
    @FieldAlias(name = "czd")
    private boolean taskerHeartConfirmed;
    @SerializedName("cze")
    @FieldAlias(name = "cze")
    private int textColor;
    @SerializedName("czf")
    @FieldAlias(name = "czf")
    private int timeDisplayMode;
    @SerializedName("czg")
    @FieldAlias(name = "czg")
    private boolean totalCaloriesShown;
    @SerializedName("czh")
    @FieldAlias(name = "czh")
    private boolean weeklyChartsCardHidden;
    @SerializedName("czi")
    @FieldAlias(name = "czi")
    private boolean weightLossSuggestionEnabled;
    @SerializedName("aee")
    @FieldAlias(name = "aee")
    HashMap getG3Value = new HashMap();
    @SerializedName("aef")
    @FieldAlias(name = "aef")
    int progressValue;
    @SerializedName("aeg")
    @FieldAlias(name = "aeg")
    int syncRetries;
    @SerializedName("aeh")
    @FieldAlias(name = "aeh")
    private int nightModeValue;
    @SerializedName("aei")
    @FieldAlias(name = "aei")
    private boolean restrictedMode;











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
            drinkWater.setIncrement(3600);
            drinkWater.setStartTime(calendar.getTimeInMillis());
            // Only the hour changes here, so the minute stays at 30: the drink-water window runs
            // from 9:30 to 18:30.
            calendar.set(Calendar.HOUR_OF_DAY, 18);
            drinkWater.setEndTime(calendar.getTimeInMillis());
            drinkWater.setScreenEnabled(true);
            drinkWater.setWakeScreen(true);
            drinkWater.setShowIcon(true);
            drinkWater.setSoundEnabled(true);
            drinkWater.setVibrate(true);
            drinkWater.setRepeatCount(3);
            drinkWater.setNote(context.getString(R.string.reminder_default_drink_water));
            preferences.getReminders().put(UUID.randomUUID().toString(), drinkWater);
            calendar.set(Calendar.HOUR_OF_DAY, 16);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            Reminder afternoonWalk = new Reminder("com.mc.xiaomi1",
                    context.getString(R.string.reminder_default_afternoon_walk));
            afternoonWalk.setEnabled(true);
            // A repeat interval of 0 makes this a single 16:30 reminder, unlike the other two,
            // which use 3600.
            afternoonWalk.setIncrement(0);
            afternoonWalk.setStartTime(calendar.getTimeInMillis());
            afternoonWalk.setScreenEnabled(true);
            afternoonWalk.setWakeScreen(true);
            afternoonWalk.setShowIcon(true);
            afternoonWalk.setSoundEnabled(true);
            afternoonWalk.setVibrate(true);
            afternoonWalk.setRepeatCount(3);
            afternoonWalk.setNote(context.getString(R.string.reminder_default_afternoon_walk));
            preferences.getReminders().put(UUID.randomUUID().toString(), afternoonWalk);
            // Minute and second are reset explicitly because the calendar still holds 16:30 from
            // the previous reminder.
            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            Reminder awayFromPc = new Reminder("com.mc.xiaomi1", context.getString(R.string.reminder_default_get_away_pc));
            awayFromPc.setEnabled(true);
            awayFromPc.setIncrement(3600);
            awayFromPc.setStartTime(calendar.getTimeInMillis());
            awayFromPc.setScreenEnabled(true);
            awayFromPc.setWakeScreen(true);
            awayFromPc.setShowIcon(true);
            awayFromPc.setSoundEnabled(true);
            awayFromPc.setVibrate(true);
            awayFromPc.setRepeatCount(3);
            awayFromPc.setNote(context.getString(R.string.reminder_default_get_away_pc));
            preferences.getReminders().put(UUID.randomUUID().toString(), awayFromPc);
        }
    }

    public static Gson createGson() {
        return new GsonBuilder().create();
    }

    // Gson that skips fields annotated with @GsonExclude
    public static Gson createExportGson() {
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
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
        return secondaryProgress;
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
        return deviceType == BandDevice.MI_MIBAND8PRO.getId();
    }

    public boolean isRedmiWatch2Lite() {
        return deviceType == BandDevice.REDMI_WATCH2_LITE.getId();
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
            List<String> supportedApps = NotificationRule.getDefaultPackages();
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
        return deviceType == BandDevice.MI_MIBAND9ACTIVE.getId();
    }

    public boolean isRedmiWatch3Active() {
        return deviceType == BandDevice.REDMI_WATCH3_ACTIVE.getId();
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
        return switchMode;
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
        return deviceType == BandDevice.MI_MIBAND9.getId();
    }

    public boolean isRedmiWatch3() {
        return deviceType == BandDevice.REDMI_WATCH3.getId();
    }

    public boolean isBacklightEnabled() {
        return backlightEnabled;
    }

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
        return this.deviceType == BandDevice.MI_MIBAND9PRO.getId();
    }

    public boolean isRedmiWatch4() {
        return this.deviceType == BandDevice.REDMI_WATCH4.getId();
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
        if (alarmOp == null) {
            alarmOp = new AlarmRecord(3);
        }
        return alarmOp;
    }

    public double getWeightRaw() {
        return heightValue;
    }

    public boolean isSyncEnabled() {
        return extraModeEnabled;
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
        return this.deviceType == BandDevice.REDMI_WATCH5_ACTIVE.getId();
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    public void removeKey(String key) {
        transientObjects.remove(key);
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

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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
        if (alarmOq == null) {
            alarmOq = new AlarmRecord(4);
        }
        return alarmOq;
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
        return this.deviceType == BandDevice.REDMI_WATCH5.getId();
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
    public String unregister(Reminder contact) {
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

    // The morning start as minutes since midnight (7:30 is 450), as getSleepEndMinutes reads it.
    public void setSleepEndMinutes(int minutes) {
        this.sleepEnd = minutes;
    }

    public int getPriority() {
        return priority;
    }

    public AlarmRecord getConfigSlot5() {
        if (alarmOr == null) {
            alarmOr = new AlarmRecord(5);
        }
        return alarmOr;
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
        return this.deviceType == BandDevice.REDMI_WATCH5_LITE.getId();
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
        if (alarmOs == null) {
            alarmOs = new AlarmRecord(6);
        }
        return alarmOs;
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
        return this.deviceType == BandDevice.MI_COLOR2.getId();
    }

    public boolean isRedmiWatchMove() {
        return this.deviceType == BandDevice.REDMI_WATCH_MOVE.getId();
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
        if (alarmOt == null) {
            alarmOt = new AlarmRecord(7);
        }
        return alarmOt;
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
        return this.deviceType == BandDevice.MI_COLOR.getId();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStandbyEnabled() {
        return standbyEnabled;
    }

    public void setStandbyEnabled(boolean standbyEnabled) {
        this.standbyEnabled = standbyEnabled;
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
        if (this.alarmRecord == null) {
            this.alarmRecord = new AlarmRecord(8);
        }
        return this.alarmRecord;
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
            // The profile stores this object, which then becomes the static instance.
            profile.preferences = this;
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

    public void setAppVersion(String appVersion) {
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
        this.secondaryProgress = i;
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
        this.secondaryProgress = 720;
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
        if (this.footerItem == null) {
            // Created once from the localised short label. A later locale change does not rename
            // an instance that already exists.
            this.footerItem = CustomNotification.ofPackage(context.getString(com.mc.xiaomi1.R.string.notify_friend_short));
        }
        return this.footerItem;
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
        this.selectedItem = new WorkoutSettings();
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
        if (this.rightItem == null) {
            this.rightItem = new CustomNotification(context.getString(com.mc.xiaomi1.R.string.tool_phone_battery_high_title));
        }
        // Extra data is a comma-separated list of battery percentages, here 100, 95 and 90. It is
        // refilled whenever it is empty, so clearing it restores the defaults instead of disabling
        // them.
        if (TextUtils.isEmpty(this.rightItem.getExtraData())) {
            this.rightItem.setExtraData("100,95,90");
        }
        return this.rightItem;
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
        if (!isGoalIgnored() && primaryProgress < sleepStart) {
            int secondaryProgress = this.secondaryProgress;
            // A secondary progress of 0 or below never satisfies the goal, even when the secondary
            // goal is also 0 or below.
            if (secondaryProgress <= 0 || secondaryProgress < bedtimeMinute) {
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
        iaValue = time;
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
    /** The settings a slot starts from before one is saved for it. */
    private SlotConfig getSlotDefaults() {
        return new SlotConfig(0);
    }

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
        alarmPattern.setType(NotifyType.ALARM.getCode());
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

    public void setBandMacAddress(String bandMacAddress) {
        this.bandMacAddress = bandMacAddress;
    }

    public DisplaySettings getDisplaySettings() {
        if (displaySettings == null) {
            displaySettings = new DisplaySettings();
        }
        return displaySettings;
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
        return miEnabled;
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
        this.calibrationOffset = (int) calibrationOffset;
    }

    public void setSleepGoalMinutes(int sleepGoalMinutes) {
        this.sleepGoalMinutes = sleepGoalMinutes;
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
            return profiles.get(index).getDisplayName();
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

    public void setWorkoutSettings(WorkoutSettings selectedItem) {
        this.selectedItem = selectedItem;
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
    public int getHeightCm() {
        if (getHeightUnitType() == 1) {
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
        return getSortValue;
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
        if (rangeTo == 1)
            return (int)Math.round(heightValue * 2.54);

        return heightValue;
    }

    /**
     * Builds the rule list lazily, seeding it with one enabled rule that holds an example text.
     * Later calls return the same list instance, so callers modify the stored rules directly.
     */
    public ArrayList<NotificationRule> getNotificationList(Context context) {
        if (uhItems ==null) {
            uhItems = new ArrayList<>();
            NotificationRule item = new NotificationRule(AppConfig.ALEXA_PACKAGE);
            item.setEnabledFlag(true);
            item.getExtraList().add(context.getString(R.string.alexa_notif_text_example));
           uhItems.add(item);
        }
        return uhItems;
    }

    /**
     * This is the minute within the hour, for example 605 total minutes minus 60 × 10 hours gives
     * 5.
     */
    public int getMinutesOfDay() {
        return getTotalMinutes() - 60 * getHours();
    }

    public int getHeartZoneColor(Context context) {
        return (hourlyChimeRemindSwitch == 0 ? ContextCompat.getColor(context, R.color.heartZone6Default) : hourlyChimeRemindSwitch);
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
        return aV;
    }

    public HashMap<String, NotificationRule> getAppSettings() {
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
            Date sts = sdf.parse(sdf.format(createdAt.getTime()));
            Date ste = sdf.parse(sdf.format(startedAt.getTime()));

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

    public void setEuEnabled(boolean euEnabled) {
        this.euEnabled = euEnabled;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public void setReminderInterval(int reminderInterval) {
        this.reminderInterval = reminderInterval;
    }

    public void setVibrationAlerts(boolean vibrationAlerts) {
        this.vibrationAlerts = vibrationAlerts;
    }

    public void setSnoozeMinutes(int snoozeMinutes) {
        this.snoozeMinutes = snoozeMinutes;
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
        ArrayList options = getQuickReplies(context, true, notify.getReplyText());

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
        if (selectedItem == null)
            selectedItem = new WorkoutSettings();
        return selectedItem;
    }

    public HashMap getDeviceMap() {
        return deviceSettings;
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
        for (ContactReminder d : deviceSettings.values())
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

    /**
     * 0 means unset and reads as 12.
     */
    public int getClockFormat() {
        return clockFormat == 0 ? 12 : clockFormat;
    }

    public int getHeightUnitType() {
        return rangeTo;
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
        return deviceType == BandDevice.POCO_WATCH.getId();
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
        modelCode = code;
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
        for (Map.Entry<String, ContactReminder> current: deviceSettings.entrySet()) {
            ContactReminder item = current.getValue();
            if (value.equalsIgnoreCase(item.getLabel()))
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

    public boolean isCompactStyle() {
        return displayStyle==1;
    }

    public boolean isDebugOrSpecial() {
        return ApplicationMC.isDebugBuild() || debugFeatures;
    }

    public boolean isWatchS1Active() {
        return deviceType == BandDevice.XIAOMI_WATCH_S1_ACTIVE.getId();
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

    public void setInactivityAlert(boolean value) {
        inactivityAlert = value;
    }

    public void setTapToWake(boolean value) {
        tapToWake = value;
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
        return zone4Threshold;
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
        return deviceType == BandDevice.XIAOMI_WATCH_S1.getId();
    }

    public void setAlarmEnabled(boolean enabled) {
        alarmEnabled = enabled;
    }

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
            int newWeight = (int) Math.round(weightData.getKilograms());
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
            intent.putExtra("value", weightData.getKilograms());
            AppUtils.sendIntent(context, intent);
        }
    }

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

        return rangeEnd;
    }

    public int getMwValue() {

        return mwValue;
    }

    /**
     * The notify type is written on every call, not only on creation, so a pattern loaded from
     * storage always reports EVENT_REMIND.
     */
    public VibrationPattern getEventRemind() {

        if (nnSetting == null) nnSetting = new VibrationPattern();
        nnSetting.setNotifyType(NotifyType.EVENT_REMIND.getCode());
        return nnSetting;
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
        return heartRateMonitorSwitch;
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
        this.volumeLevel = value;
    }

    public void setS3Enabled(boolean enabled) {
        this.jyEnabled = enabled;
    }

    public boolean isHeightSet(Context txt) {

        double weight = jsValue;
        // jsValue must be positive, and the unit-adjusted weight must be below the
        // context-dependent limit, before this returns true.
        return weight > 0 && getWeightInUnit() < getWeightForUnit(txt);
    }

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

    public boolean isFirstInGroup(NotificationEntry entry) {

        List<NotificationEntry> entries = getSortValue.get(entry.getPackageName());
        // True only when the entry is at index 0 of its package group; an entry with no group or
        // not in the group gives false.
        return entries != null && entries.indexOf(entry) == 0;
    }

    public boolean isLastInGroup(NotificationEntry entry) {

        List<NotificationEntry> entries = getSortValue.get(entry.getPackageName());
        // An entry that is not in the group gives indexOf -1 and so is not last, unless the group
        // is empty, where size - 1 is also -1.
        return entries != null && entries.indexOf(entry) == (entries.size() - 1);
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

    public void setJaEnabled(boolean func) {
        this.jaEnabled = func;
    }

    public void setM3Value(double checked) {
        this.jsValue = checked;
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
     * When rangeEnd is 1 the stored figure is taken as inches, for example 10 becomes round(25.4) =
     * 25; any other rangeEnd returns it unchanged.
     */
    @Override
    public int getTotal() {
        // inches to centimetres
        return rangeEnd == 1 ? (int) Math.round(rangeStart * 2.54) : rangeStart;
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
        this.calorieFactor = checked;
    }

    public void setZ3Enabled(boolean enabled) {
        this.z3Enabled = enabled;
    }

    @Override
    public String toString() {

        return super.toString();
    }

    public NotificationRule getSmsRule(Context context) {
        if (this.primaryItem == null) {
            this.primaryItem = new NotificationRule(AppConfig.SMS_PACKAGE, context.getString(com.mc.xiaomi1.R.string.app_sms_native));
        }
        return this.primaryItem;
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

    public boolean isZ1Flag() {

        return z1Flag;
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
        List<NotificationEntry> entries = getSortValue.get(notificationEntry.getPackageName());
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

    /**
     * Writes every persisted field in one fixed sequence; the reading side must consume values in
     * exactly this order and with the same widths, or every later field is read shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This int is the first value in the parcel, so it must also be the first value read back.
        dest.writeInt(aV);
        // Maps are written as their size followed by the entries; a null map is written as empty.
        HashMap<String, NotificationRule> appSettings = this.appSettings;
        if (appSettings == null) {
            dest.writeInt(0);
        } else {
            Set<Map.Entry<String, NotificationRule>> appSet = appSettings.entrySet();
            dest.writeInt(appSet.size());
            for (Map.Entry<String, NotificationRule> entry : appSet) {
                dest.writeString(entry.getKey());
                // Each value is written with its class name by writeParcelable, so a null value is
                // allowed and reads back as null.
                dest.writeParcelable(entry.getValue(), 0);
            }
        }
        HashMap<String, List<NotificationEntry>> getSortValue = this.getSortValue;
        if (getSortValue == null) {
            dest.writeInt(0);
        } else {
            Set<Map.Entry<String, List<NotificationEntry>>> msgSet = getSortValue.entrySet();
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
        HashMap<String, ContactReminder> deviceSettings = this.deviceSettings;
        if (deviceSettings == null) {
            dest.writeInt(0);
        } else {
            Set<Map.Entry<String, ContactReminder>> appCustomSet = deviceSettings.entrySet();
            dest.writeInt(appCustomSet.size());
            for (Map.Entry<String, ContactReminder> entry : appCustomSet) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), 0);
            }
        }
        HashMap<String, Reminder> extraItemsByKey = this.extraItemsByKey;
        if (extraItemsByKey == null) {
            dest.writeInt(0);
        } else {
            Set<Map.Entry<String, Reminder>> custom2Set = extraItemsByKey.entrySet();
            dest.writeInt(custom2Set.size());
            for (Map.Entry<String, Reminder> entry : custom2Set) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), 0);
            }
        }
        dest.writeParcelable(primaryItem, 0);
        dest.writeParcelable(phoneNotifier, 0);
        dest.writeParcelable(tertiaryItem, 0);
        dest.writeParcelable(batteryLowAlert, 0);
        dest.writeParcelable(rightItem, 0);
        dest.writeParcelable(centerItem, 0);
        dest.writeParcelable(footerItem, 0);
        // Strings are length-prefixed by Parcel, so a null string is written distinctly from an
        // empty one and reads back as null.
        dest.writeString(accountName);
        dest.writeString(deviceAlias);
        dest.writeString(profileName);
        dest.writeString(profileNote);
        dest.writeString(profileTag);
        dest.writeLong(profileTimestamp);
        // Booleans are packed as one byte each, 1 for true and 0 for false; the reader must
        // compare the byte against zero rather than read a boolean.
        dest.writeByte((byte) (blEnabled ? 1 : 0));
        dest.writeByte((byte) (profileLocked ? 1 : 0));
        dest.writeInt(displayMode);
        dest.writeByte(genderCode);
        dest.writeByte(handCode);
        dest.writeInt(birthYear);
        dest.writeInt(heightValue);
        dest.writeInt(weight);
        dest.writeLong(lastWeightTime);
        dest.writeLong(lastHeightTime);
        dest.writeInt(goalSteps);
        dest.writeInt(unitType);
        dest.writeInt(goalCalories);
        dest.writeInt(goalDistance);
        dest.writeInt(goalSleep);
        dest.writeInt(goalActiveMinutes);
        dest.writeInt(rangeStart);
        dest.writeInt(rangeEnd);
        dest.writeInt(rangeUnit);
        dest.writeInt(ceValue);
        dest.writeDouble(strideLength);
        dest.writeInt(goalStand);
        dest.writeInt(goalMode);
        dest.writeByte((byte) (cuEnabled ? 1 : 0));
        dest.writeByte((byte) (flagCv ? 1 : 0));
        dest.writeByte((byte) (dndEnabled ? 1 : 0));
        dest.writeByte((byte) (dndAutomatic ? 1 : 0));
        dest.writeByte((byte) (nightModeEnabled ? 1 : 0));
        dest.writeByte((byte) (liftWristEnabled ? 1 : 0));
        dest.writeByte((byte) (liftWristScheduled ? 1 : 0));
        dest.writeByte((byte) (sedentaryEnabled ? 1 : 0));
        // Calendars go through ParcelHelper, and the matching read helper must be used so both
        // sides agree on the encoding.
        ParcelHelper.writeCalendar(dest, createdAt);
        ParcelHelper.writeCalendar(dest, startedAt);
        ParcelHelper.writeCalendar(dest, lastSyncAt);
        ParcelHelper.writeCalendar(dest, pausedAt);
        dest.writeByte((byte) (dateRangeEnabled ? 1 : 0));
        dest.writeInt(dateRangeMode);
        dest.writeInt(sedentaryStart);
        dest.writeInt(sedentaryEnd);
        dest.writeInt(sedentaryStep);
        dest.writeInt(sedentaryPauseStart);
        dest.writeInt(sedentaryPauseEnd);
        dest.writeInt(selectedOption);
        dest.writeInt(sedentaryRepeat);
        dest.writeInt(sedentaryVibration);
        dest.writeInt(ringtoneIndex);
        dest.writeInt(ringtoneVolume);
        dest.writeByte((byte) (autoStartEnabled ? 1 : 0));
        dest.writeByte((byte) (autoStartDelayed ? 1 : 0));
        dest.writeByte((byte) (autoReconnect ? 1 : 0));
        dest.writeInt(sortOrder);
        dest.writeInt(ebValue);
        dest.writeByte((byte) (reconnectNotify ? 1 : 0));
        dest.writeInt(reconnectDelay);
        dest.writeInt(reconnectAttempts);
        dest.writeInt(heartRateInterval);
        dest.writeInt(heartRateMode);
        dest.writeInt(heartRateThreshold);
        dest.writeInt(heartRateMax);
        dest.writeByte((byte) (hasChanges ? 1 : 0));
        dest.writeByte((byte) (syncOnStart ? 1 : 0));
        dest.writeByte((byte) (syncOnCharge ? 1 : 0));
        dest.writeByte((byte) (syncOnWifi ? 1 : 0));
        dest.writeByte((byte) (gzEnabled ? 1 : 0));
        dest.writeByte((byte) (syncSilent ? 1 : 0));
        dest.writeByte((byte) (syncBackground ? 1 : 0));
        dest.writeByte((byte) (syncVerbose ? 1 : 0));
        dest.writeByte((byte) (scheduleEnabled ? 1 : 0));
        // writeList records each element's type, so the list contents must be values Parcel can
        // write, and the reader must supply a class loader that can resolve them.
        dest.writeList(scheduleList);
        dest.writeInt(scheduleMode);
        dest.writeByte((byte) (scheduleRepeat ? 1 : 0));
        dest.writeInt(scheduleStart);
        dest.writeInt(scheduleEnd);
        dest.writeByte((byte) (quietHoursEnabled ? 1 : 0));
        dest.writeInt(quietHoursStart);
        dest.writeInt(quietHoursEnd);
        dest.writeByte((byte) (quietHoursWeekends ? 1 : 0));
        dest.writeByte((byte) (quietHoursAlarms ? 1 : 0));
        dest.writeLong(quietHoursUpdated);
        dest.writeByte((byte) (callAlertEnabled ? 1 : 0));
        dest.writeByte((byte) (callAlertRepeat ? 1 : 0));
        dest.writeParcelable(callVibration, 0);
        dest.writeParcelable(missedCallVibration, 0);
        dest.writeParcelable(alarmVibration, 0);
        dest.writeByte((byte) (callShowNumber ? 1 : 0));
        dest.writeByte((byte) (callShowContact ? 1 : 0));
        dest.writeInt(callDelay);
        dest.writeByte((byte) (callMuteOnAnswer ? 1 : 0));
        dest.writeInt(callRepeatCount);
        dest.writeInt(callRepeatInterval);
        dest.writeInt(callMinDuration);
        dest.writeLong(callLastTime);
        dest.writeByte((byte) (smsAlertEnabled ? 1 : 0));
        dest.writeLong(smsLastTime);
        dest.writeLong(id);
        dest.writeInt(batteryLowLevel);
        dest.writeInt(batteryHighLevel);
        dest.writeInt(batteryCheckInterval);
        dest.writeInt(batteryAlertRepeat);
        dest.writeInt(batteryLastLevel);
        dest.writeInt(batteryCycles);
        dest.writeInt(batteryChargeState);
        dest.writeLong(batteryLastCharge);
        dest.writeLong(batteryLastCheck);
        dest.writeInt(batteryHistorySize);
        dest.writeByte((byte) (batteryAlertEnabled ? 1 : 0));
        dest.writeInt(sleepGoal);
        dest.writeInt(sleepStart);
        dest.writeInt(sleepEnd);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeByte((byte) (weatherEnabled ? 1 : 0));
        dest.writeByte((byte) (weatherAutoLocation ? 1 : 0));
        dest.writeByte((byte) (weatherFahrenheit ? 1 : 0));
        dest.writeByte((byte) (weatherForecast ? 1 : 0));
        dest.writeString(weatherCity);
        dest.writeString(weatherProvider);
        dest.writeByte((byte) (workoutsEnabled ? 1 : 0));
        // Integer keys are unboxed with intValue(), so a null key in this map throws a
        // NullPointerException partway through the write.
        HashMap<Integer, WorkoutSettings> hashMap = this.handlers;
        if (hashMap == null) {
            dest.writeInt(0);
        } else {
            Set<Map.Entry<Integer, WorkoutSettings>> set3 = hashMap.entrySet();
            dest.writeInt(set3.size());
            for (Map.Entry<Integer, WorkoutSettings> entry : set3) {
                dest.writeInt(entry.getKey().intValue());
                dest.writeParcelable(entry.getValue(), 0);
            }
        }
        dest.writeInt(workoutDefaultType);
        dest.writeByte((byte) (workoutAutoPause ? 1 : 0));
        dest.writeByte((byte) (workoutGps ? 1 : 0));
        dest.writeByte((byte) (workoutVoice ? 1 : 0));
        dest.writeByte((byte) (workoutKeepScreenOn ? 1 : 0));
        dest.writeByte((byte) (workoutShowMap ? 1 : 0));
        dest.writeByte((byte) (workoutAutoLap ? 1 : 0));
        dest.writeByte((byte) (isHidden ? 1 : 0));
        dest.writeByte((byte) (workoutHrZones ? 1 : 0));
        dest.writeByte((byte) (workoutExport ? 1 : 0));
        dest.writeInt(workoutLapDistance);
        dest.writeString(secondaryName);
        dest.writeParcelable(deviceInfo, 0);
        dest.writeByte((byte) (deviceAutoConnect ? 1 : 0));
        dest.writeByte((byte) (deviceBonded ? 1 : 0));
        dest.writeByte((byte) (deviceLocked ? 1 : 0));
        dest.writeByte((byte) (deviceNightMode ? 1 : 0));
        dest.writeInt(deviceHardwareVersion);
        dest.writeInt(deviceSoftwareVersion);
        dest.writeInt(deviceType);
        dest.writeInt(deviceBrightness);
        dest.writeInt(deviceScreenTimeout);
        dest.writeString(deviceFirmware);
        dest.writeParcelable(slotA, 0);
        dest.writeParcelable(configSlot1, 0);
        dest.writeParcelable(alarmOo, 0);
        dest.writeParcelable(alarmOp, 0);
        dest.writeParcelable(alarmOq, 0);
        dest.writeParcelable(alarmOr, 0);
        dest.writeParcelable(alarmOs, 0);
        dest.writeParcelable(alarmOt, 0);
        dest.writeParcelable(alarmRecord, 0);
        dest.writeParcelable(alarmOv, 0);
        dest.writeParcelable(alarmOw, 0);
        dest.writeParcelable(timeMonitorReminder, 0);
        dest.writeLong(alarmsUpdated);
        dest.writeByte((byte) (alarmsSynced ? 1 : 0));
        dest.writeInt(alarmSnoozeMinutes);
        dest.writeInt(alarmSmartWindow);
        dest.writeInt(alarmVolume);
        dest.writeInt(alarmRepeat);
        dest.writeInt(alarmDefaultHour);
        dest.writeByte((byte) (wasMigrated ? 1 : 0));
        dest.writeByte((byte) (alarmSmartWake ? 1 : 0));
        dest.writeByte((byte) (alarmFadeIn ? 1 : 0));
        dest.writeByte((byte) (alarmVibrateOnly ? 1 : 0));
        dest.writeByte((byte) (alarmOnPhone ? 1 : 0));
        dest.writeByte((byte) (alarmOnBand ? 1 : 0));
        dest.writeByte((byte) (alarmSkipHolidays ? 1 : 0));
        dest.writeByte((byte) (alarmConfirmDismiss ? 1 : 0));
        dest.writeByte((byte) (alarmShowNext ? 1 : 0));
        dest.writeByte((byte) (timerEnabled ? 1 : 0));
        dest.writeLong(timerDuration);
        dest.writeInt(timerMode);
        dest.writeByte((byte) (buttonEnabled ? 1 : 0));
        dest.writeByte((byte) (buttonLongPress ? 1 : 0));
        dest.writeByte((byte) (buttonDoublePress ? 1 : 0));
        dest.writeByte((byte) (buttonTriplePress ? 1 : 0));
        dest.writeByte((byte) (buttonVibrate ? 1 : 0));
        dest.writeByte((byte) (buttonToast ? 1 : 0));
        dest.writeByte((byte) (buttonLockScreen ? 1 : 0));
        dest.writeByte((byte) (buttonMusic ? 1 : 0));
        dest.writeByte((byte) (buttonCamera ? 1 : 0));
        dest.writeByte((byte) (buttonFindPhone ? 1 : 0));
        dest.writeByte((byte) (buttonTasker ? 1 : 0));
        dest.writeByte((byte) (buttonCustom ? 1 : 0));
        dest.writeByte((byte) (appFilterEnabled ? 1 : 0));
        dest.writeByte((byte) (appFilterScreenOn ? 1 : 0));
        dest.writeByte((byte) (appFilterScreenOff ? 1 : 0));
        dest.writeByte((byte) (appFilterRinging ? 1 : 0));
        dest.writeByte((byte) (appFilterOngoing ? 1 : 0));
        dest.writeByte((byte) (appFilterGroup ? 1 : 0));
        dest.writeByte((byte) (appFilterDuplicates ? 1 : 0));
        dest.writeByte((byte) (appFilterSilent ? 1 : 0));
        dest.writeByte((byte) (appFilterLocked ? 1 : 0));
        dest.writeByte((byte) (appFilterHeadset ? 1 : 0));
        dest.writeByte((byte) (appFilterDriving ? 1 : 0));
        dest.writeByte((byte) (appFilterSleeping ? 1 : 0));
        dest.writeByte((byte) (appFilterWorkout ? 1 : 0));
        dest.writeByte((byte) (appFilterCharging ? 1 : 0));
        dest.writeByte((byte) (appFilterDnd ? 1 : 0));
        dest.writeByte((byte) (textShowTitle ? 1 : 0));
        dest.writeByte((byte) (textShowBody ? 1 : 0));
        dest.writeByte((byte) (textShowApp ? 1 : 0));
        dest.writeByte((byte) (textUppercase ? 1 : 0));
        dest.writeByte((byte) (flagRi ? 1 : 0));
        dest.writeByte((byte) (textRemoveEmoji ? 1 : 0));
        dest.writeByte((byte) (textTransliterate ? 1 : 0));
        dest.writeByte((byte) (textWrap ? 1 : 0));
        dest.writeByte((byte) (textScroll ? 1 : 0));
        dest.writeByte((byte) (textBold ? 1 : 0));
        dest.writeByte((byte) (textLarge ? 1 : 0));
        dest.writeByte((byte) (textRightToLeft ? 1 : 0));
        dest.writeByte((byte) (textLimitEnabled ? 1 : 0));
        dest.writeInt(textMaxLength);
        dest.writeInt(textMaxLines);
        dest.writeInt(textDelay);
        dest.writeInt(textRepeat);
        dest.writeByte((byte) (displayBattery ? 1 : 0));
        dest.writeByte((byte) (displayDate ? 1 : 0));
        dest.writeByte((byte) (displaySteps ? 1 : 0));
        dest.writeByte((byte) (displayDistance ? 1 : 0));
        dest.writeByte((byte) (displayCalories ? 1 : 0));
        dest.writeByte((byte) (displayHeartRate ? 1 : 0));
        dest.writeByte((byte) (displayWeather ? 1 : 0));
        dest.writeByte((byte) (displayNotifications ? 1 : 0));
        dest.writeByte((byte) (displayStatus ? 1 : 0));
        dest.writeByte((byte) (displayMusic ? 1 : 0));
        dest.writeByte((byte) (displayTimer ? 1 : 0));
        dest.writeByte((byte) (displayMore ? 1 : 0));
        dest.writeByte(displayFlags);
        dest.writeInt(displayLanguage);
        dest.writeInt(displayDateFormat);
        dest.writeInt(displayTimeFormat);
        dest.writeInt(displayUnits);
        dest.writeInt(displayTheme);
        dest.writeByte((byte) (stepsAlertEnabled ? 1 : 0));
        dest.writeByte((byte) (stepsAlertRepeat ? 1 : 0));
        dest.writeByte((byte) (stepsAlertHourly ? 1 : 0));
        dest.writeInt(stepsAlertThreshold);
        dest.writeByte((byte) (caloriesAlertEnabled ? 1 : 0));
        dest.writeByte((byte) (distanceAlertEnabled ? 1 : 0));
        dest.writeInt(caloriesAlertThreshold);
        dest.writeInt(distanceAlertThreshold);
        dest.writeString(cloudAccount);
        dest.writeString(cloudToken);
        dest.writeLong(cloudLastSync);
        dest.writeString(cloudFolder);
        dest.writeLong(cloudLastBackup);
        dest.writeLong(cloudLastRestore);
        dest.writeDouble(cloudQuotaUsed);
        dest.writeDouble(cloudQuotaTotal);
        dest.writeByte((byte) (cloudEnabled ? 1 : 0));
        dest.writeInt(cloudInterval);
        dest.writeInt(cloudRetention);
        dest.writeByte((byte) (cloudWifiOnly ? 1 : 0));
        dest.writeLong(cloudNextSync);
        dest.writeByte((byte) (fitEnabled ? 1 : 0));
        dest.writeByte((byte) (fitSyncWeight ? 1 : 0));
        dest.writeString(fitAccount);
        dest.writeDouble(fitLastWeight);
        dest.writeDouble(fitLastHeight);
        dest.writeString(fitDataSource);
        dest.writeInt(fitSyncInterval);
        dest.writeInt(fitSyncDays);
        dest.writeInt(fitSyncMode);
        dest.writeByte((byte) (healthSyncSteps ? 1 : 0));
        dest.writeByte((byte) (healthSyncSleep ? 1 : 0));
        dest.writeByte((byte) (healthSyncHeart ? 1 : 0));
        dest.writeByte((byte) (healthSyncWorkouts ? 1 : 0));
        dest.writeInt(healthSyncInterval);
        dest.writeByte((byte) (healthSyncEnabled ? 1 : 0));
        dest.writeString(healthAccount);
        dest.writeString(healthToken);
        dest.writeInt(chartDays);
        dest.writeInt(chartType);
        dest.writeInt(chartColor);
        dest.writeByte((byte) (chartSmooth ? 1 : 0));
        dest.writeInt(chartMin);
        dest.writeInt(chartMax);
        dest.writeByte((byte) (chartShowGoal ? 1 : 0));
        dest.writeByte((byte) (chartShowAverage ? 1 : 0));
        dest.writeInt(heartZoneLow);
        dest.writeInt(heartZoneMedium);
        dest.writeInt(heartZoneHigh);
        dest.writeByte((byte) (heartAlertHigh ? 1 : 0));
        dest.writeByte((byte) (heartAlertLow ? 1 : 0));
        dest.writeInt(frameRate);
        dest.writeInt(heartRestingRate);
        dest.writeInt(heartMeasureSeconds);
        dest.writeByte((byte) (heartSleepAssist ? 1 : 0));
        dest.writeInt(vibrationRepeat);
        dest.writeInt(vibrationLength);
        dest.writeInt(vibrationPause);
        dest.writeInt(vibrationStrength);
        dest.writeInt(vibrationCallRepeat);
        dest.writeInt(vibrationCallLength);
        dest.writeByte((byte) (musicControlEnabled ? 1 : 0));
        dest.writeByte((byte) (musicShowInfo ? 1 : 0));
        dest.writeByte((byte) (musicVolumeKeys ? 1 : 0));
        dest.writeString(musicPlayerPackage);
        dest.writeString(musicPlayerName);
        dest.writeByte((byte) (musicAutoLaunch ? 1 : 0));
        dest.writeByte((byte) (musicKeepAlive ? 1 : 0));
        dest.writeInt(musicVolumeStep);
        // Same size-then-entries layout as the other maps; an empty map and a null map produce the
        // same single zero, so null is not preserved across a round trip.
        HashMap<Integer, AppSettings> appSettingsHashMap = this.appSettingsById;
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
        dest.writeByte((byte) (lockScreenOnly ? 1 : 0));
        dest.writeByte((byte) (screenOnOnly ? 1 : 0));
        dest.writeByte((byte) (screenOffOnly ? 1 : 0));
        dest.writeByte((byte) (unlockedOnly ? 1 : 0));
        dest.writeByte((byte) (privacyMode ? 1 : 0));
        dest.writeByte((byte) (privacyHideText ? 1 : 0));
        dest.writeParcelable(privacyVibration, 0);
        dest.writeInt(privacyDelay);
        dest.writeByte((byte) (findBandEnabled ? 1 : 0));
        dest.writeInt(findBandDuration);
        dest.writeByte((byte) (findPhoneEnabled ? 1 : 0));
        dest.writeByte((byte) (findPhoneRing ? 1 : 0));
        dest.writeByte((byte) (findPhoneFlash ? 1 : 0));
        dest.writeByte((byte) (findPhoneVibrate ? 1 : 0));
        dest.writeInt(findPhoneVolume);
        dest.writeByte((byte) (lostModeEnabled ? 1 : 0));
        dest.writeInt(lostModeDistance);
        dest.writeInt(lostModeDelay);
        dest.writeByte((byte) (lostModeRing ? 1 : 0));
        dest.writeByte((byte) (lostModeVibrate ? 1 : 0));
        dest.writeByte((byte) (lostModeNotify ? 1 : 0));
        dest.writeByte((byte) (lostModeBandAlert ? 1 : 0));
        dest.writeByte((byte) (lostModeIgnoreHome ? 1 : 0));
        dest.writeByte((byte) (lostModeIgnoreNight ? 1 : 0));
        dest.writeString(homeWifiName);
        dest.writeString(homeWifiAddress);
        dest.writeString(homeLocation);
        // The size comes from the local reference while the loop reads the field again; both refer
        // to the same list here, so the count matches the number of entries written.
        ArrayList<Watchface> arrayList = this.recentRalrenia;
        if (arrayList == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(arrayList.size());
            Iterator<Watchface> it = this.recentRalrenia.iterator();
            while (it.hasNext()) {
                dest.writeParcelable(it.next(), 0);
            }
        }
        dest.writeByte((byte) (watchfaceAutoChange ? 1 : 0));
        dest.writeParcelable(watchfaceVibration, 0);
        dest.writeByte((byte) (watchfaceCustom ? 1 : 0));
        dest.writeString(watchfacePath);
        dest.writeInt(watchfaceIndex);
        dest.writeInt(watchfaceInterval);
        dest.writeByte((byte) (widgetEnabled ? 1 : 0));
        dest.writeInt(widgetTheme);
        // writeIntArray writes a length before the elements and a marker for null, so a null array
        // reads back as null rather than as empty.
        dest.writeIntArray(widgetItems);
        dest.writeByte((byte) (widgetTransparent ? 1 : 0));
        dest.writeInt(widgetTextColor);
        dest.writeByte((byte) (widgetShowBattery ? 1 : 0));
        dest.writeString(widgetTitle);
        dest.writeByte((byte) (taskerEnabled ? 1 : 0));
        dest.writeString(taskerIntent);
        dest.writeByte((byte) (taskerBroadcast ? 1 : 0));
        dest.writeByte((byte) (webhookEnabled ? 1 : 0));
        dest.writeString(webhookUrl);
        dest.writeString(webhookToken);
        dest.writeByte((byte) (hapticEnabled ? 1 : 0));
        dest.writeParcelable(reminderVibration, 0);
        dest.writeParcelable(goalVibration, 0);
        dest.writeParcelable(idleVibration, 0);
        dest.writeParcelable(disconnectVibration, 0);
        dest.writeByte((byte) (disconnectAlert ? 1 : 0));
        dest.writeByte((byte) (disconnectRepeat ? 1 : 0));
        HashMap<String, Credentials> backupHashMap = this.itemsByName;
        if (backupHashMap == null) {
            dest.writeInt(0);
        } else {
            Set<Map.Entry<String, Credentials>> set4 = backupHashMap.entrySet();
            dest.writeInt(set4.size());
            for (Map.Entry<String, Credentials> entry : set4) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), 0);
            }
        }
        dest.writeByte((byte) (isMuted ? 1 : 0));
        dest.writeByte((byte) (presetsEnabled ? 1 : 0));
        dest.writeList(presetOptions);
        dest.writeByte((byte) (presetAutoApply ? 1 : 0));
        dest.writeByte((byte) (presetConfirm ? 1 : 0));
        dest.writeByte((byte) (presetShowToast ? 1 : 0));
        dest.writeInt(presetIndex);
        dest.writeByte((byte) (gridEnabled ? 1 : 0));
        dest.writeInt(columnCount);
        dest.writeInt(rowCount);
        dest.writeByte((byte) (shortcutsEnabled ? 1 : 0));
        dest.writeByte((byte) (shortcutsVibrate ? 1 : 0));
        dest.writeByte((byte) (shortcutsConfirm ? 1 : 0));
        dest.writeParcelable(shortcutRule, 0);
        // Written as a count followed by one parcelable per element; the reader must loop over
        // exactly that count.
        ArrayList<NotificationRule> arrayList2 = this.shortcutRules;
        if (arrayList2 == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(arrayList2.size());
            Iterator<NotificationRule> it2 = this.shortcutRules.iterator();
            while (it2.hasNext()) {
                dest.writeParcelable(it2.next(), 0);
            }
        }
        dest.writeByte((byte) (shortcutsOnLock ? 1 : 0));
        dest.writeByte((byte) (shortcutsOnScreenOff ? 1 : 0));
        dest.writeInt(shortcutsDelay);
        dest.writeList(shortcutOptions);
        dest.writeByte((byte) (menuEnabled ? 1 : 0));
        dest.writeByte((byte) (menuCustomOrder ? 1 : 0));
        dest.writeInt(menuDefault);
        dest.writeByte((byte) (menuHideUnused ? 1 : 0));
        dest.writeIntArray(menuItems);
        // Raw map: each key is cast to String and each value to List, so any other key or value
        // type throws ClassCastException during the write.
        HashMap hashMap2 = this.stringListMap;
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
        dest.writeByte((byte) (sensorsEnabled ? 1 : 0));
        dest.writeByte((byte) (sensorsBackground ? 1 : 0));
        dest.writeInt(sensorsInterval);
        dest.writeInt(sensorsBatchSize);
        dest.writeByte((byte) (sensorsRawData ? 1 : 0));
        dest.writeByte((byte) (sensorsSmoothing ? 1 : 0));
        dest.writeByte((byte) (goalAlertEnabled ? 1 : 0));
        dest.writeParcelable(goalAlertVibration, 0);
        dest.writeList(ignoredPackages);
        dest.writeByte((byte) (ignoreSystemApps ? 1 : 0));
        dest.writeByte((byte) (ignoreOwnApp ? 1 : 0));
        dest.writeParcelable(secondaryItem, 0);
        dest.writeInt(logLevel);
        dest.writeInt(deviceType);
        dest.writeInt(logMaxSize);
        dest.writeByte((byte) (logToFile ? 1 : 0));
        dest.writeString(logPath);
        dest.writeByte((byte) (debugEnabled ? 1 : 0));
        dest.writeByte((byte) (debugToasts ? 1 : 0));
        dest.writeByte((byte) (debugNotifications ? 1 : 0));
        dest.writeByte((byte) (debugCommands ? 1 : 0));
        dest.writeByte((byte) (debugResponses ? 1 : 0));
        dest.writeByte((byte) (debugTimings ? 1 : 0));
        dest.writeString(lastErrorMessage);
        dest.writeString(lastErrorStack);
        dest.writeString(lastCrashInfo);
        dest.writeByte((byte) (crashReportsEnabled ? 1 : 0));
        dest.writeString(installSource);
        dest.writeByte((byte) (betaEnabled ? 1 : 0));
        dest.writeByte((byte) (betaNotified ? 1 : 0));
        dest.writeInt(launchCount);
        dest.writeInt(rateDialogCount);
        dest.writeList(dismissedTips);
        dest.writeByte((byte) (tipsEnabled ? 1 : 0));
        dest.writeList(triggers);
        dest.writeByte((byte) (triggersEnabled ? 1 : 0));
        dest.writeByte((byte) (triggersOnBoot ? 1 : 0));
        dest.writeByte((byte) (triggersOnConnect ? 1 : 0));
        dest.writeByte((byte) (triggersOnDisconnect ? 1 : 0));
        dest.writeByte((byte) (triggersOnCharge ? 1 : 0));
        dest.writeInt(triggersDelay);
        dest.writeByte((byte) (nfcEnabled ? 1 : 0));
        dest.writeByte((byte) (nfcAutoPay ? 1 : 0));
        dest.writeIntArray(nfcCards);
        dest.writeString(nfcDefaultCard);
        dest.writeByte((byte) (voiceEnabled ? 1 : 0));
        dest.writeInt(voiceLanguage);
        dest.writeInt(voiceVolume);
        dest.writeByte((byte) (voiceReadNotifications ? 1 : 0));
        dest.writeString(voiceEngine);
        dest.writeString(voiceName);
        dest.writeByte((byte) (calendarEnabled ? 1 : 0));
        dest.writeInt(calendarReminderMinutes);
        dest.writeByte((byte) (calendarAllDay ? 1 : 0));
        dest.writeByte((byte) (calendarDeclined ? 1 : 0));
        // These four calendars are written far from the first four, so the reader's order must
        // follow this sequence rather than the field declaration order.
        ParcelHelper.writeCalendar(dest, periodStart);
        ParcelHelper.writeCalendar(dest, endedAt);
        ParcelHelper.writeCalendar(dest, calendarDm);
        ParcelHelper.writeCalendar(dest, resumedAt);
        dest.writeByte((byte) (calendarRepeat ? 1 : 0));
        dest.writeByte((byte) (calendarShowLocation ? 1 : 0));
        dest.writeByte((byte) (calendarShowDescription ? 1 : 0));
        dest.writeByte((byte) (calendarPrivate ? 1 : 0));
        dest.writeByte((byte) (calendarSync ? 1 : 0));
        dest.writeByte((byte) (calendarSyncBand ? 1 : 0));
        HashMap hashMap3 = this.extraListMap;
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
        dest.writeList(calendarTriggers);
        // writeTypedList omits per-element class names, so the reader must use the matching typed
        // reader with the element's CREATOR.
        dest.writeTypedList(notifyApps);
        dest.writeByte((byte) (notifyAppsEnabled ? 1 : 0));
        dest.writeByte((byte) (notifyAppsInvert ? 1 : 0));
        dest.writeList(selectedIds);
        dest.writeByte((byte) (phoneBookEnabled ? 1 : 0));
        dest.writeString(phoneBookAccount);
        dest.writeString(phoneBookGroup);
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeString(phoneBookFormat);
        dest.writeByte((byte) (gesturesEnabled ? 1 : 0));
        dest.writeByte((byte) (gestureLift ? 1 : 0));
        dest.writeByte((byte) (gestureTurn ? 1 : 0));
        dest.writeByte((byte) (gestureShake ? 1 : 0));
        dest.writeByte((byte) (gestureTap ? 1 : 0));
        dest.writeByte((byte) (gestureSwipe ? 1 : 0));
        dest.writeByte((byte) (oxygenEnabled ? 1 : 0));
        dest.writeByte((byte) (oxygenAlert ? 1 : 0));
        dest.writeByte((byte) (stressEnabled ? 1 : 0));
        dest.writeByte((byte) (stressAlert ? 1 : 0));
        dest.writeInt(oxygenThreshold);
        dest.writeInt(stressThreshold);
        dest.writeByte((byte) (temperatureSwitch ? 1 : 0));
        dest.writeByte((byte) (temperatureAlert ? 1 : 0));
        dest.writeByte((byte) (noiseEnabled ? 1 : 0));
        dest.writeByte((byte) (noiseAlert ? 1 : 0));
        dest.writeInt(temperatureThreshold);
        dest.writeInt(noiseThreshold);
        dest.writeByte((byte) (cycleEnabled ? 1 : 0));
        dest.writeByte((byte) (cycleAlert ? 1 : 0));
        dest.writeByte((byte) (cycleShowOnBand ? 1 : 0));
        dest.writeInt(cycleLength);
        dest.writeInt(cycleDuration);
        dest.writeInt(cycleStartDay);
        dest.writeInt(cycleReminderDays);
        dest.writeByte((byte) (waterEnabled ? 1 : 0));
        dest.writeByte((byte) (waterOnlyAwake ? 1 : 0));
        dest.writeParcelable(waterReminderApp, 0);
        dest.writeParcelable(standReminderApp, 0);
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
        dest.writeByte((byte) (translationEnabled ? 1 : 0));
        dest.writeByte((byte) (translationAuto ? 1 : 0));
        dest.writeInt(pVL);
        dest.writeByte((byte) (walletEnabled ? 1 : 0));
        dest.writeInt(walletDefault);
        dest.writeByte((byte) (exportEnabled ? 1 : 0));
        dest.writeInt(exportFormat);
        dest.writeInt(exportInterval);
        dest.writeByte((byte) (exportGpx ? 1 : 0));
        dest.writeByte((byte) (exportTcx ? 1 : 0));
        dest.writeByte((byte) (exportCsv ? 1 : 0));
        dest.writeInt(exportDays);
        dest.writeList(exportFolders);
        dest.writeList(exportRecipients);
        dest.writeString(exportPath);
        dest.writeByte((byte) (featureSleep ? 1 : 0));
        dest.writeByte((byte) (featureSteps ? 1 : 0));
        dest.writeByte((byte) (featureHeart ? 1 : 0));
        dest.writeByte((byte) (featureWorkouts ? 1 : 0));
        dest.writeByte((byte) (featureWeight ? 1 : 0));
        dest.writeByte((byte) (featureWeather ? 1 : 0));
        dest.writeByte((byte) (featureMusic ? 1 : 0));
        dest.writeByte((byte) (featureAlarms ? 1 : 0));
        dest.writeByte((byte) (featureTimer ? 1 : 0));
        dest.writeByte((byte) (featureCalendar ? 1 : 0));
        dest.writeByte((byte) (featureTasker ? 1 : 0));
        dest.writeByte((byte) (featureWidgets ? 1 : 0));
        dest.writeByte((byte) (featureCloud ? 1 : 0));
        dest.writeByte((byte) (featureButtons ? 1 : 0));
        dest.writeByte((byte) (featureGestures ? 1 : 0));
        dest.writeByte((byte) (featureRalrenia ? 1 : 0));
        dest.writeByte((byte) (featureNfc ? 1 : 0));
        dest.writeByte((byte) (featureVoice ? 1 : 0));
        dest.writeParcelable(switchState, 0);
        dest.writeByte((byte) (switchSyncEnabled ? 1 : 0));
        dest.writeByte((byte) (switchShowToast ? 1 : 0));
        dest.writeInt(switchMode);
        dest.writeString(languageCode);
        dest.writeInt(themeIndex);
        dest.writeByte((byte) (themeDark ? 1 : 0));
        dest.writeString(themeAccent);
        dest.writeString(themeFont);
        dest.writeInt(themeFontSize);
        dest.writeInt(homeScreenLayout);
        dest.writeByte((byte) (homeScreenCompact ? 1 : 0));
        dest.writeInt(homeScreenColumns);
        dest.writeInt(homeScreenRows);
        dest.writeByte((byte) (onboardingDone ? 1 : 0));
        dest.writeByte((byte) (onboardingSkipped ? 1 : 0));
        dest.writeInt(onboardingStep);
        dest.writeInt(onboardingVersion);
        dest.writeByte((byte) (permissionsAsked ? 1 : 0));
        dest.writeByte((byte) (permissionsGranted ? 1 : 0));
        // Final value in the parcel; new fields must be appended after this point, and only if the
        // reader is updated in the same order, or parcels from the other side become misaligned.
        dest.writeByte((byte) (permissionsDenied ? 1 : 0));
        // The settings of plain values that the fields above leave out, in field order; read back
        // in the same order at the end of the Parcel constructor.
        dest.writeInt(sessionCount);
        dest.writeByte((byte) (pfFlag ? 1 : 0));
        dest.writeByte((byte) (pgFlag ? 1 : 0));
        dest.writeByte((byte) (phFlag ? 1 : 0));
        dest.writeByte((byte) (piFlag ? 1 : 0));
        dest.writeByte((byte) (pjFlag ? 1 : 0));
        dest.writeByte((byte) (aafFlag ? 1 : 0));
        dest.writeByte((byte) (aahFlag ? 1 : 0));
        dest.writeByte((byte) (pmFlag ? 1 : 0));
        dest.writeString(uvText);
        dest.writeString(uwText);
        dest.writeString(uxText);
        dest.writeInt(gmValue);
        dest.writeInt(eiValue);
        dest.writeInt(gkValue);
        dest.writeByte((byte) (wbFlag ? 1 : 0));
        dest.writeByte((byte) (whFlag ? 1 : 0));
        dest.writeByte((byte) (weFlag ? 1 : 0));
        dest.writeByte((byte) (wdFlag ? 1 : 0));
        dest.writeByte((byte) (waFlag ? 1 : 0));
        dest.writeByte((byte) (wfFlag ? 1 : 0));
        dest.writeByte((byte) (qnFlag ? 1 : 0));
        dest.writeByte((byte) (qbFlag ? 1 : 0));
        dest.writeByte((byte) (qeFlag ? 1 : 0));
        dest.writeByte((byte) (qdFlag ? 1 : 0));
        dest.writeByte((byte) (qcFlag ? 1 : 0));
        dest.writeByte((byte) (roFlag ? 1 : 0));
        dest.writeByte((byte) (siFlag ? 1 : 0));
        dest.writeInt(hpValue);
        dest.writeLong(icValue);
        dest.writeInt(feValue);
        dest.writeInt(hoValue);
        dest.writeInt(itValue);
        dest.writeInt(jnValue);
        dest.writeByte((byte) (iwFlag ? 1 : 0));
        dest.writeInt(rnValue);
        dest.writeInt(krValue);
        dest.writeInt(ksValue);
        dest.writeByte((byte) (kqFlag ? 1 : 0));
        dest.writeInt(kzValue);
        dest.writeByte((byte) (aaaFlag ? 1 : 0));
        dest.writeInt(mkValue);
        dest.writeInt(mzValue);
        dest.writeInt(naValue);
        dest.writeInt(paValue);
        dest.writeString(ciText);
        dest.writeString(cjText);
        dest.writeString(ckText);
        dest.writeLong(rrValue);
        dest.writeByte((byte) (cgFlag ? 1 : 0));
        dest.writeInt(bqValue);
        dest.writeLong(jxValue);
        dest.writeInt(bsValue);
        dest.writeDouble(chValue);
        dest.writeInt(caValue);
        dest.writeByte((byte) (cwFlag ? 1 : 0));
        dest.writeByte((byte) (cxFlag ? 1 : 0));
        dest.writeByte((byte) (cyFlag ? 1 : 0));
        dest.writeByte((byte) (dbFlag ? 1 : 0));
        dest.writeByte((byte) (ddFlag ? 1 : 0));
        dest.writeByte((byte) (dpFlag ? 1 : 0));
        dest.writeInt(doValue);
        dest.writeInt(dtValue);
        dest.writeInt(dvValue);
        dest.writeInt(rmValue);
        dest.writeInt(raValue);
        dest.writeInt(rbValue);
        dest.writeInt(ruValue);
        dest.writeByte((byte) (eaFlag ? 1 : 0));
        dest.writeInt(ejValue);
        dest.writeInt(foValue);
        dest.writeInt(fpValue);
        dest.writeInt(gcValue);
        dest.writeByte((byte) (gvFlag ? 1 : 0));
        dest.writeByte((byte) (gxFlag ? 1 : 0));
        dest.writeByte((byte) (hcFlag ? 1 : 0));
        dest.writeInt(hdValue);
        dest.writeInt(hlValue);
        dest.writeInt(hmValue);
        dest.writeByte((byte) (eyFlag ? 1 : 0));
        dest.writeByte((byte) (hrFlag ? 1 : 0));
        dest.writeByte((byte) (faFlag ? 1 : 0));
        dest.writeByte((byte) (huFlag ? 1 : 0));
        dest.writeInt(hvValue);
        dest.writeByte((byte) (hxFlag ? 1 : 0));
        dest.writeInt(hyValue);
        dest.writeInt(kkValue);
        dest.writeLong(iaValue);
        dest.writeInt(ieValue);
        dest.writeInt(ifValue);
        dest.writeInt(ihValue);
        dest.writeInt(ijValue);
        dest.writeInt(ilValue);
        dest.writeInt(inValue);
        dest.writeInt(ipValue);
        dest.writeLong(isValue);
        dest.writeInt(jvValue);
        dest.writeInt(juValue);
        dest.writeDouble(jsValue);
        dest.writeDouble(kbValue);
        dest.writeByte((byte) (joFlag ? 1 : 0));
        dest.writeByte((byte) (kjFlag ? 1 : 0));
        dest.writeInt(khValue);
        dest.writeByte((byte) (ldFlag ? 1 : 0));
        dest.writeByte((byte) (leFlag ? 1 : 0));
        dest.writeByte((byte) (lfFlag ? 1 : 0));
        dest.writeByte((byte) (lgFlag ? 1 : 0));
        dest.writeByte((byte) (liFlag ? 1 : 0));
        dest.writeByte((byte) (ljFlag ? 1 : 0));
        dest.writeByte((byte) (loFlag ? 1 : 0));
        dest.writeByte((byte) (lpFlag ? 1 : 0));
        dest.writeInt(lqValue);
        dest.writeByte((byte) (mjFlag ? 1 : 0));
        dest.writeInt(mpValue);
        dest.writeInt(mrValue);
        dest.writeLong(uqValue);
        dest.writeInt(oaValue);
        dest.writeInt(oiValue);
        dest.writeByte((byte) (ntFlag ? 1 : 0));
        dest.writeByte((byte) (nuFlag ? 1 : 0));
        dest.writeByte((byte) (oeFlag ? 1 : 0));
        dest.writeByte((byte) (ofFlag ? 1 : 0));
        dest.writeLong(ozValue);
        dest.writeByte((byte) (peEnabled ? 1 : 0));
        dest.writeByte((byte) (pnEnabled ? 1 : 0));
        dest.writeByte((byte) (aadEnabled ? 1 : 0));
        dest.writeByte((byte) (prEnabled ? 1 : 0));
        dest.writeByte((byte) (aagEnabled ? 1 : 0));
        dest.writeByte((byte) (aaeEnabled ? 1 : 0));
        dest.writeByte((byte) (puEnabled ? 1 : 0));
        dest.writeByte((byte) (pvEnabled ? 1 : 0));
        dest.writeByte((byte) (pxEnabled ? 1 : 0));
        dest.writeByte((byte) (linkEnabled ? 1 : 0));
        dest.writeByte((byte) (qaEnabled ? 1 : 0));
        dest.writeByte((byte) (qfEnabled ? 1 : 0));
        dest.writeByte((byte) (qgEnabled ? 1 : 0));
        dest.writeByte((byte) (qhEnabled ? 1 : 0));
        dest.writeByte((byte) (qjEnabled ? 1 : 0));
        dest.writeByte((byte) (qkEnabled ? 1 : 0));
        dest.writeByte((byte) (qlEnabled ? 1 : 0));
        dest.writeByte((byte) (qpEnabled ? 1 : 0));
        dest.writeByte((byte) (qqEnabled ? 1 : 0));
        dest.writeByte((byte) (qsEnabled ? 1 : 0));
        dest.writeByte((byte) (quEnabled ? 1 : 0));
        dest.writeByte((byte) (rdEnabled ? 1 : 0));
        dest.writeByte((byte) (reEnabled ? 1 : 0));
        dest.writeByte((byte) (rfEnabled ? 1 : 0));
        dest.writeByte((byte) (rhEnabled ? 1 : 0));
        dest.writeByte((byte) (rpEnabled ? 1 : 0));
        dest.writeByte((byte) (rqEnabled ? 1 : 0));
        dest.writeByte((byte) (rkEnabled ? 1 : 0));
        dest.writeByte((byte) (rsEnabled ? 1 : 0));
        dest.writeByte((byte) (tdEnabled ? 1 : 0));
        dest.writeByte((byte) (sdEnabled ? 1 : 0));
        dest.writeInt(bedtimeMinute);
        dest.writeByte((byte) (emailEnabled ? 1 : 0));
        dest.writeByte((byte) (fhEnabled ? 1 : 0));
        dest.writeByte((byte) (enEnabled ? 1 : 0));
        dest.writeByte((byte) (euEnabled ? 1 : 0));
        dest.writeByte((byte) (fqEnabled ? 1 : 0));
        dest.writeByte((byte) (fuEnabled ? 1 : 0));
        dest.writeByte((byte) (fvEnabled ? 1 : 0));
        dest.writeByte((byte) (fwEnabled ? 1 : 0));
        dest.writeByte((byte) (fyEnabled ? 1 : 0));
        dest.writeByte((byte) (gaEnabled ? 1 : 0));
        dest.writeByte(aaoValue);
        dest.writeInt(lhValue);
        dest.writeInt(lkValue);
        dest.writeInt(llValue);
        dest.writeInt(lrValue);
        dest.writeInt(lsValue);
        dest.writeByte((byte) (ivEnabled ? 1 : 0));
        dest.writeByte((byte) (ixEnabled ? 1 : 0));
        dest.writeInt(izValue);
        dest.writeByte((byte) (jaEnabled ? 1 : 0));
        dest.writeByte((byte) (jbEnabled ? 1 : 0));
        dest.writeInt(jcValue);
        dest.writeInt(jdValue);
        dest.writeString(sjText);
        dest.writeString(aapText);
        dest.writeLong(slValue);
        dest.writeString(sqText);
        dest.writeDouble(soValue);
        dest.writeDouble(spValue);
        dest.writeInt(ssValue);
        dest.writeByte((byte) (stEnabled ? 1 : 0));
        dest.writeByte((byte) (msEnabled ? 1 : 0));
        dest.writeByte((byte) (svEnabled ? 1 : 0));
        dest.writeDouble(sxValue);
        dest.writeDouble(syValue);
        dest.writeString(szText);
        dest.writeInt(aabValue);
        dest.writeInt(mwValue);
        dest.writeInt(mxValue);
        dest.writeByte((byte) (gsEnabled ? 1 : 0));
        dest.writeByte((byte) (klEnabled ? 1 : 0));
        dest.writeByte((byte) (clEnabled ? 1 : 0));
        dest.writeInt(cmValue);
        dest.writeByte((byte) (pairingMode ? 1 : 0));
        dest.writeString(gpText);
        dest.writeString(gqText);
        dest.writeInt(myValue);
        dest.writeByte((byte) (neEnabled ? 1 : 0));
        dest.writeInt(nfValue);
        dest.writeByte((byte) (hnEnabled ? 1 : 0));
        dest.writeByte((byte) (kmEnabled ? 1 : 0));
        dest.writeInt(kcValue);
        dest.writeInt(kdValue);
        dest.writeInt(keValue);
        dest.writeByte((byte) (ryEnabled ? 1 : 0));
        dest.writeByte((byte) (rxEnabled ? 1 : 0));
        dest.writeInt(laValue);
        dest.writeInt(eqValue);
        dest.writeByte((byte) (notifyEnabled ? 1 : 0));
        dest.writeInt(igValue);
        dest.writeInt(iiValue);
        dest.writeInt(ikValue);
        dest.writeInt(imValue);
        dest.writeInt(ioValue);
        dest.writeByte((byte) (tgEnabled ? 1 : 0));
        dest.writeString(thText);
        dest.writeString(tiText);
        dest.writeByte((byte) (tjEnabled ? 1 : 0));
        dest.writeByte((byte) (tkEnabled ? 1 : 0));
        dest.writeByte((byte) (qtEnabled ? 1 : 0));
        dest.writeByte((byte) (ppEnabled ? 1 : 0));
        dest.writeByte((byte) (lbEnabled ? 1 : 0));
        dest.writeByte((byte) (lcEnabled ? 1 : 0));
        dest.writeByte((byte) (czEnabled ? 1 : 0));
        dest.writeByte((byte) (ojEnabled ? 1 : 0));
        dest.writeInt(kiValue);
        dest.writeByte((byte) (kfEnabled ? 1 : 0));
        dest.writeInt(hgValue);
        dest.writeByte((byte) (pbEnabled ? 1 : 0));
        dest.writeByte((byte) (ehEnabled ? 1 : 0));
        dest.writeByte((byte) (geEnabled ? 1 : 0));
        dest.writeInt(fsValue);
        dest.writeByte((byte) (knEnabled ? 1 : 0));
        dest.writeInt(eeValue);
        dest.writeByte((byte) (ktEnabled ? 1 : 0));
        dest.writeByte((byte) (kuEnabled ? 1 : 0));
        dest.writeByte((byte) (kvEnabled ? 1 : 0));
        dest.writeByte((byte) (kwEnabled ? 1 : 0));
        dest.writeByte((byte) (kxEnabled ? 1 : 0));
        dest.writeByte((byte) (kyEnabled ? 1 : 0));
        dest.writeByte((byte) (gfEnabled ? 1 : 0));
        dest.writeByte((byte) (niEnabled ? 1 : 0));
        dest.writeString(npText);
        dest.writeInt(ggValue);
        dest.writeInt(timeout);
        dest.writeByte((byte) (qvEnabled ? 1 : 0));
        dest.writeInt(rlValue);
        dest.writeByte((byte) (pwEnabled ? 1 : 0));
        dest.writeByte((byte) (pcEnabled ? 1 : 0));
        dest.writeByte((byte) (aanEnabled ? 1 : 0));
        dest.writeByte((byte) (mtEnabled ? 1 : 0));
        dest.writeString(muText);
        dest.writeString(urText);
        dest.writeByte((byte) (nmEnabled ? 1 : 0));
        dest.writeByte((byte) (maEnabled ? 1 : 0));
        dest.writeByte((byte) (rzEnabled ? 1 : 0));
        dest.writeByte((byte) (gjEnabled ? 1 : 0));
        dest.writeByte((byte) (jeEnabled ? 1 : 0));
        dest.writeByte((byte) (nqEnabled ? 1 : 0));
        dest.writeInt(iyValue);
        dest.writeByte((byte) (jfEnabled ? 1 : 0));
        dest.writeByte((byte) (pqEnabled ? 1 : 0));
        dest.writeByte((byte) (udEnabled ? 1 : 0));
        dest.writeByte((byte) (ueEnabled ? 1 : 0));
        dest.writeByte((byte) (ohEnabled ? 1 : 0));
        dest.writeByte((byte) (ufEnabled ? 1 : 0));
        dest.writeByte((byte) (kpEnabled ? 1 : 0));
        dest.writeByte((byte) (edEnabled ? 1 : 0));
        dest.writeByte((byte) (lyEnabled ? 1 : 0));
        dest.writeByte((byte) (fxEnabled ? 1 : 0));
        dest.writeInt(cbValue);
        dest.writeInt(ccValue);
        dest.writeByte((byte) (rjEnabled ? 1 : 0));
        dest.writeByte((byte) (ftEnabled ? 1 : 0));
        dest.writeByte((byte) (coEnabled ? 1 : 0));
        dest.writeByte((byte) (cqEnabled ? 1 : 0));
        dest.writeByte((byte) (jtEnabled ? 1 : 0));
        dest.writeInt(crValue);
        dest.writeString(hiText);
        dest.writeByte((byte) (jgEnabled ? 1 : 0));
        dest.writeByte((byte) (jhEnabled ? 1 : 0));
        dest.writeByte((byte) (aalEnabled ? 1 : 0));
        dest.writeByte((byte) (dqEnabled ? 1 : 0));
        dest.writeByte((byte) (drEnabled ? 1 : 0));
        dest.writeByte((byte) (dsEnabled ? 1 : 0));
        dest.writeString(moText);
        dest.writeString(ltText);
        dest.writeByte((byte) (jlEnabled ? 1 : 0));
        dest.writeByte((byte) (smartModeEnabled ? 1 : 0));
        dest.writeByte((byte) (hjEnabled ? 1 : 0));
        dest.writeByte((byte) (olEnabled ? 1 : 0));
        dest.writeByte((byte) (grEnabled ? 1 : 0));
        dest.writeByte((byte) (backgroundSync ? 1 : 0));
        dest.writeInt(glValue);
        dest.writeByte((byte) (pdEnabled ? 1 : 0));
        dest.writeByte((byte) (sbEnabled ? 1 : 0));
        dest.writeString(tbText);
        dest.writeByte((byte) (jmEnabled ? 1 : 0));
        dest.writeInt(dxValue);
        dest.writeInt(scValue);
        dest.writeString(ujText);
        dest.writeString(ukText);
        dest.writeByte((byte) (fbEnabled ? 1 : 0));
        dest.writeByte((byte) (djEnabled ? 1 : 0));
        dest.writeByte((byte) (gnEnabled ? 1 : 0));
        dest.writeByte((byte) (qwEnabled ? 1 : 0));
        dest.writeByte((byte) (qxEnabled ? 1 : 0));
        dest.writeByte((byte) (evEnabled ? 1 : 0));
        dest.writeByte((byte) (veEnabled ? 1 : 0));
        dest.writeByte((byte) (qyEnabled ? 1 : 0));
        dest.writeByte((byte) (daEnabled ? 1 : 0));
        dest.writeByte((byte) (ulEnabled ? 1 : 0));
        dest.writeString(umText);
        dest.writeString(unText);
        dest.writeString(uoText);
        dest.writeByte((byte) (fiEnabled ? 1 : 0));
        dest.writeByte((byte) (fjEnabled ? 1 : 0));
        dest.writeByte((byte) (fkEnabled ? 1 : 0));
        dest.writeByte((byte) (flEnabled ? 1 : 0));
        dest.writeByte((byte) (fmEnabled ? 1 : 0));
        dest.writeByte((byte) (fnEnabled ? 1 : 0));
        dest.writeByte((byte) (hqEnabled ? 1 : 0));
        dest.writeByte((byte) (backlightEnabled ? 1 : 0));
        dest.writeByte((byte) (tzEnabled ? 1 : 0));
        dest.writeByte((byte) (heartRateAlert ? 1 : 0));
        dest.writeInt(exValue);
        dest.writeByte((byte) (goEnabled ? 1 : 0));
        dest.writeInt(weightValue);
        dest.writeByte(firstCode);
        dest.writeByte(secondCode);
        dest.writeByte((byte) (giEnabled ? 1 : 0));
        dest.writeByte((byte) (koEnabled ? 1 : 0));
        dest.writeByte((byte) (trEnabled ? 1 : 0));
        dest.writeInt(uaValue);
        dest.writeInt(ucValue);
        dest.writeInt(isUnitValid);
        dest.writeByte((byte) (ubEnabled ? 1 : 0));
        dest.writeInt(orderIndex);
        dest.writeString(primaryOwner);
        dest.writeString(primaryTitle);
        dest.writeString(primaryKey);
        dest.writeInt(primarySize);
        dest.writeString(primaryLabel);
        dest.writeString(extraOwner);
        dest.writeString(extraTitle);
        dest.writeString(extraKey);
        dest.writeInt(extraSize);
        dest.writeString(extraLabel);
        dest.writeString(alphaUnit);
        dest.writeString(alphaPath);
        dest.writeString(alphaText);
        dest.writeString(betaText);
        dest.writeString(betaId);
        dest.writeString(betaSource);
        dest.writeString(sliceTwo);
        dest.writeString(getK8Text);
        dest.writeString(sliceTen);
        dest.writeString(sliceName);
        dest.writeByte((byte) (vfEnabled ? 1 : 0));
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeInt(pVolumeLevel);
        dest.writeByte((byte) (vlEnabled ? 1 : 0));
        dest.writeInt(vmValue);
        dest.writeByte((byte) (vnEnabled ? 1 : 0));
        dest.writeInt(vpValue);
        dest.writeByte((byte) (vqEnabled ? 1 : 0));
        dest.writeByte((byte) (vrEnabled ? 1 : 0));
        dest.writeByte((byte) (vsEnabled ? 1 : 0));
        dest.writeInt(vtValue);
        dest.writeString(orderTag);
        dest.writeByte((byte) (vjEnabled ? 1 : 0));
        dest.writeByte((byte) (stepsReminder ? 1 : 0));
        dest.writeByte((byte) (wlEnabled ? 1 : 0));
        dest.writeByte((byte) (wmEnabled ? 1 : 0));
        dest.writeByte((byte) (wnEnabled ? 1 : 0));
        dest.writeByte((byte) (woEnabled ? 1 : 0));
        dest.writeByte((byte) (wpEnabled ? 1 : 0));
        dest.writeByte((byte) (wrEnabled ? 1 : 0));
        dest.writeByte((byte) (wsEnabled ? 1 : 0));
        dest.writeByte((byte) (wtEnabled ? 1 : 0));
        dest.writeByte((byte) (wuEnabled ? 1 : 0));
        dest.writeInt(wvValue);
        dest.writeInt(maxProgress);
        dest.writeString(accountId);
        dest.writeInt(calibrationMode);
        dest.writeByte((byte) (wzEnabled ? 1 : 0));
        dest.writeString(xcText);
        dest.writeString(xdText);
        dest.writeInt(haaValue);
        dest.writeInt(languageId);
        dest.writeByte((byte) (xgEnabled ? 1 : 0));
        dest.writeInt(xhValue);
        dest.writeInt(xiValue);
        dest.writeByte((byte) (syncPending ? 1 : 0));
        dest.writeByte((byte) (xmEnabled ? 1 : 0));
        dest.writeInt(xoValue);
        dest.writeByte((byte) (wwEnabled ? 1 : 0));
        dest.writeByte((byte) (xpEnabled ? 1 : 0));
        dest.writeByte((byte) (tyEnabled ? 1 : 0));
        dest.writeByte((byte) (doubleTapEnabled ? 1 : 0));
        dest.writeByte((byte) (wakeOnRaise ? 1 : 0));
        dest.writeInt(tiltSensitivity);
        dest.writeInt(wakeSensitivity);
        dest.writeByte((byte) (syncWithPhone ? 1 : 0));
        dest.writeByte((byte) (xqEnabled ? 1 : 0));
        dest.writeInt(rangeUpper);
        dest.writeInt(rangeLower);
        dest.writeByte((byte) (rangeEnabled ? 1 : 0));
        dest.writeInt(ndValue);
        dest.writeString(deviceNameRaw);
        dest.writeString(deviceNameLower);
        dest.writeString(bluetoothAddress);
        dest.writeDouble(calorieFactor);
        dest.writeByte((byte) (autoConnect ? 1 : 0));
        dest.writeByte((byte) (reverseLayout ? 1 : 0));
        dest.writeByte((byte) (ignoreUnits ? 1 : 0));
        dest.writeByte((byte) (powerAlert ? 1 : 0));
        dest.writeByte((byte) (guestMode ? 1 : 0));
        dest.writeByte((byte) (wifiEnabled ? 1 : 0));
        dest.writeInt(refreshInterval);
        dest.writeByte((byte) (nightMode ? 1 : 0));
        dest.writeByte((byte) (alwaysOn ? 1 : 0));
        dest.writeByte((byte) (logEnabled ? 1 : 0));
        dest.writeString(modelCode);
        dest.writeByte((byte) (autoPairing ? 1 : 0));
        dest.writeByte((byte) (timeDisplay ? 1 : 0));
        dest.writeInt(volumeLevel);
        dest.writeByte((byte) (wgEnabled ? 1 : 0));
        dest.writeInt(rangeTo);
        dest.writeInt(durationValue);
        dest.writeByte((byte) (htEnabled ? 1 : 0));
        dest.writeByte((byte) (ibEnabled ? 1 : 0));
        dest.writeByte((byte) (overlayEnabled ? 1 : 0));
        dest.writeString(signature);
        dest.writeString(jkValue);
        dest.writeByte((byte) (diagnosticsOn ? 1 : 0));
        dest.writeInt(sizeValue);
        dest.writeInt(sizeUnit);
        dest.writeByte((byte) (egEnabled ? 1 : 0));
        dest.writeByte((byte) (gwEnabled ? 1 : 0));
        dest.writeLong(hsTime);
        dest.writeByte((byte) (jrEnabled ? 1 : 0));
        dest.writeByte((byte) (nvEnabled ? 1 : 0));
        dest.writeByte((byte) (ogEnabled ? 1 : 0));
        dest.writeInt(primaryProgress);
        dest.writeInt(secondaryProgress);
        dest.writeLong(smTime);
        dest.writeInt(intervalSeconds);
        dest.writeInt(timeInMinutes);
        dest.writeByte((byte) (tuEnabled ? 1 : 0));
        dest.writeString(aliasText);
        dest.writeString(aliasKey);
        dest.writeByte((byte) (ezEnabled ? 1 : 0));
        dest.writeInt(cycleDays);
        dest.writeString(taValue);
        dest.writeByte((byte) (dyEnabled ? 1 : 0));
        dest.writeByte((byte) (miEnabled ? 1 : 0));
        dest.writeByte((byte) (qrEnabled ? 1 : 0));
        dest.writeInt(amValue);
        dest.writeByte((byte) (wcEnabled ? 1 : 0));
        dest.writeLong(irTime);
        dest.writeByte((byte) (jyEnabled ? 1 : 0));
        dest.writeByte((byte) (jzEnabled ? 1 : 0));
        dest.writeString(firmwareVersion);
        dest.writeByte((byte) (odEnabled ? 1 : 0));
        dest.writeInt(unitIndex);
        dest.writeInt(profileCode);
        dest.writeByte((byte) (posRoutineMinuteSwitch ? 1 : 0));
        dest.writeByte((byte) (heartRateMonitorSwitch ? 1 : 0));
        dest.writeByte((byte) (sleepMonitorSwitch ? 1 : 0));
        dest.writeInt(workoutDurationMinutes);
        dest.writeInt(quietEndTimeMin);
        dest.writeInt(ringtoneType);
        dest.writeByte((byte) (extraReminderSwitch ? 1 : 0));
        dest.writeByte((byte) (cannotFindPhoneEnabled ? 1 : 0));
        dest.writeString(deviceName);
        dest.writeInt(dataBaseVersion);
        dest.writeByte((byte) (optionalFeatureSwitch ? 1 : 0));
        dest.writeLong(lastSyncDeviceTime2);
        dest.writeLong(storedTimestamp);
        dest.writeByte((byte) (gpsEnabled ? 1 : 0));
        dest.writeInt(hourlyChimeRemindSwitch);
        dest.writeByte((byte) (vibrateNEnabled ? 1 : 0));
        dest.writeInt(alarmSnoozeDelay);
        dest.writeByte((byte) (extraModeEnabled ? 1 : 0));
        dest.writeInt(a3Value);
        dest.writeLong(a6Time);
        dest.writeInt(a6Value);
        dest.writeByte((byte) (a7Enabled ? 1 : 0));
        dest.writeInt(a7Value);
        dest.writeByte((byte) (a8Enabled ? 1 : 0));
        dest.writeByte((byte) (a9Enabled ? 1 : 0));
        dest.writeByte((byte) (aaEnabled ? 1 : 0));
        dest.writeInt(accentColor);
        dest.writeInt(activeMinutesGoal);
        dest.writeByte((byte) (activityMonitorSwitch ? 1 : 0));
        dest.writeByte((byte) (alarmEnabled ? 1 : 0));
        dest.writeInt(alarmMode);
        dest.writeByte((byte) (alarmMonitorSwitch ? 1 : 0));
        dest.writeString(alarmRecordId);
        dest.writeByte((byte) (alarmSyncEnabled ? 1 : 0));
        dest.writeInt(alertDelay);
        dest.writeInt(alertLimit);
        dest.writeInt(alertRepeat);
        dest.writeByte((byte) (alwaysOnDisplay ? 1 : 0));
        dest.writeByte((byte) (appNotifyEnabled ? 1 : 0));
        dest.writeString(appVersion);
        dest.writeString(authKey);
        dest.writeByte((byte) (autoBrightness ? 1 : 0));
        dest.writeByte((byte) (autoBrightnessEnabled ? 1 : 0));
        dest.writeByte((byte) (autoLock ? 1 : 0));
        dest.writeInt(autoLockSeconds);
        dest.writeByte((byte) (autoPause ? 1 : 0));
        dest.writeByte((byte) (autoReconnectEnabled ? 1 : 0));
        dest.writeByte((byte) (autoStart ? 1 : 0));
        dest.writeByte((byte) (autoSyncEnabled ? 1 : 0));
        dest.writeByte((byte) (autoSyncFlag ? 1 : 0));
        dest.writeByte((byte) (autoUploadToXiaomi ? 1 : 0));
        dest.writeByte((byte) (b1Enabled ? 1 : 0));
        dest.writeString(b2Text);
        dest.writeInt(b2Value);
        dest.writeByte((byte) (b3Enabled ? 1 : 0));
        dest.writeInt(b3Value);
        dest.writeInt(b6Value);
        dest.writeByte((byte) (b7Enabled ? 1 : 0));
        dest.writeInt(b9Value);
        dest.writeByte((byte) (baEnabled ? 1 : 0));
        dest.writeString(backupFolder);
        dest.writeString(backupName);
        dest.writeString(bandFirmware);
        dest.writeString(bandKey);
        dest.writeByte((byte) (bandLockEnabled ? 1 : 0));
        dest.writeString(bandMacAddress);
        dest.writeInt(batteryLevel);
        dest.writeByte((byte) (batteryOptimizeEnabled ? 1 : 0));
        dest.writeByte((byte) (batterySaver ? 1 : 0));
        dest.writeByte((byte) (betaFeatures ? 1 : 0));
        dest.writeInt(birthDay);
        dest.writeInt(birthMonth);
        dest.writeInt(bodyAge);
        dest.writeInt(bodyGender);
        dest.writeInt(bodyHeight);
        dest.writeInt(bondState);
        dest.writeByte((byte) (bootStartEnabled ? 1 : 0));
        dest.writeInt(brightness);
        dest.writeInt(brightnessLevel);
        dest.writeByte((byte) (buttonActionsEnabled ? 1 : 0));
        dest.writeByte((byte) (c1Enabled ? 1 : 0));
        dest.writeInt(c2Value);
        dest.writeByte((byte) (c3Enabled ? 1 : 0));
        dest.writeInt(c3Value);
        dest.writeInt(c4Value);
        dest.writeByte((byte) (c6Enabled ? 1 : 0));
        dest.writeByte((byte) (c7Enabled ? 1 : 0));
        dest.writeString(c8Text);
        dest.writeString(c8Value);
        dest.writeInt(cachedY3);
        dest.writeByte((byte) (calendarEventsEnabled ? 1 : 0));
        dest.writeInt(calendarOffset);
        dest.writeDouble(calibrationFactor);
        dest.writeInt(calibrationOffset);
        dest.writeByte((byte) (callNotifyEnabled ? 1 : 0));
        dest.writeInt(calorieGoal);
        dest.writeByte((byte) (celsiusEnabled ? 1 : 0));
        dest.writeInt(chartRange);
        dest.writeInt(clockFormat);
        dest.writeByte((byte) (cloudBackupEnabled ? 1 : 0));
        dest.writeInt(colorIndex);
        dest.writeByte((byte) (compactFlag ? 1 : 0));
        dest.writeByte((byte) (compactMode ? 1 : 0));
        dest.writeByte((byte) (compactViewEnabled ? 1 : 0));
        dest.writeByte((byte) (continuousHeartRate ? 1 : 0));
        dest.writeByte((byte) (continuousHeartRateEnabled ? 1 : 0));
        dest.writeString(customFontPath);
        dest.writeString(customLabel);
        dest.writeByte((byte) (customRepliesEnabled ? 1 : 0));
        dest.writeString(customText);
        dest.writeString(customTitle);
        dest.writeByte((byte) (d1Enabled ? 1 : 0));
        dest.writeInt(d1Value);
        dest.writeInt(d2Value);
        dest.writeInt(d3Value);
        dest.writeByte((byte) (d4Enabled ? 1 : 0));
        dest.writeByte((byte) (d7Enabled ? 1 : 0));
        dest.writeByte((byte) (d8Enabled ? 1 : 0));
        dest.writeInt(d8Value);
        dest.writeByte((byte) (d9Flag ? 1 : 0));
        dest.writeInt(d9Value);
        dest.writeByte((byte) (dailyAlert ? 1 : 0));
        dest.writeByte((byte) (dailySummary ? 1 : 0));
        dest.writeByte((byte) (dataSaver ? 1 : 0));
        dest.writeInt(dateFormat);
        dest.writeString(dateFormatPattern);
        dest.writeLong(dayEndMillis);
        dest.writeLong(dayStartMillis);
        dest.writeByte((byte) (debugFeatures ? 1 : 0));
        dest.writeByte((byte) (debugLogEnabled ? 1 : 0));
        dest.writeInt(defaultDuration);
        dest.writeByte((byte) (defaultFlag ? 1 : 0));
        dest.writeString(defaultGroup);
        dest.writeByte((byte) (disconnectAlertEnabled ? 1 : 0));
        dest.writeByte((byte) (displayActivity ? 1 : 0));
        dest.writeByte((byte) (displayAlarm ? 1 : 0));
        dest.writeInt(displayStyle);
        dest.writeByte((byte) (displayWorkout ? 1 : 0));
        dest.writeInt(distanceGoal);
        dest.writeByte((byte) (e0Enabled ? 1 : 0));
        dest.writeInt(e1Value);
        dest.writeByte((byte) (e2Enabled ? 1 : 0));
        dest.writeInt(e3Value);
        dest.writeByte((byte) (e4Enabled ? 1 : 0));
        dest.writeInt(e5Value);
        dest.writeByte((byte) (e6Enabled ? 1 : 0));
        dest.writeByte((byte) (e6Flag ? 1 : 0));
        dest.writeByte((byte) (e7Enabled ? 1 : 0));
        dest.writeByte((byte) (e8Enabled ? 1 : 0));
        dest.writeByte((byte) (earlyAlarm ? 1 : 0));
        dest.writeByte((byte) (emailNotifyEnabled ? 1 : 0));
        dest.writeString(emailText);
        dest.writeInt(eventCount);
        dest.writeInt(eventGoal);
        dest.writeByte((byte) (eventReminderSwitch ? 1 : 0));
        dest.writeByte((byte) (eventsEnabled ? 1 : 0));
        dest.writeByte((byte) (expanded ? 1 : 0));
        dest.writeByte((byte) (extendedMode ? 1 : 0));
        dest.writeInt(extraIndex);
        dest.writeString(extraText);
        dest.writeByte(f1Value);
        dest.writeByte((byte) (f2Enabled ? 1 : 0));
        dest.writeInt(f3Value);
        dest.writeInt(f4Value);
        dest.writeByte((byte) (f6Enabled ? 1 : 0));
        dest.writeByte((byte) (f6Flag ? 1 : 0));
        dest.writeByte((byte) (f7Enabled ? 1 : 0));
        dest.writeByte((byte) (f8Flag ? 1 : 0));
        dest.writeByte((byte) (f9Enabled ? 1 : 0));
        dest.writeByte((byte) (f9Flag ? 1 : 0));
        dest.writeByte((byte) (fallbackEnabled ? 1 : 0));
        dest.writeByte((byte) (fastSync ? 1 : 0));
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeByte((byte) (filterEnabled ? 1 : 0));
        dest.writeByte((byte) (filterNotificationList ? 1 : 0));
        dest.writeByte((byte) (firstRun ? 1 : 0));
        dest.writeByte((byte) (fitnessSync ? 1 : 0));
        dest.writeByte((byte) (fitnessSyncEnabled ? 1 : 0));
        dest.writeInt(fontSize);
        dest.writeByte((byte) (fullScreen ? 1 : 0));
        dest.writeString(g2Text);
        dest.writeByte((byte) (g3Enabled ? 1 : 0));
        dest.writeInt(g3Value);
        dest.writeInt(g4Value);
        dest.writeByte((byte) (g6Enabled ? 1 : 0));
        dest.writeByte((byte) (g7Enabled ? 1 : 0));
        dest.writeByte((byte) (g9Enabled ? 1 : 0));
        dest.writeInt(gender);
        dest.writeByte((byte) (gestureControl ? 1 : 0));
        dest.writeByte((byte) (goalNotifyEnabled ? 1 : 0));
        dest.writeInt(goalProgress);
        dest.writeByte((byte) (goalReachedSwitch ? 1 : 0));
        dest.writeInt(goalStartTime);
        dest.writeInt(goalValue);
        dest.writeString(h2Text);
        dest.writeInt(h2Value);
        dest.writeInt(h3Int);
        dest.writeInt(h3Value);
        dest.writeInt(h5Value);
        dest.writeByte((byte) (h6Enabled ? 1 : 0));
        dest.writeByte((byte) (h7Enabled ? 1 : 0));
        dest.writeByte((byte) (h9Enabled ? 1 : 0));
        dest.writeInt(haValue);
        dest.writeString(hardwareVersion);
        dest.writeByte((byte) (healthSync ? 1 : 0));
        dest.writeByte((byte) (heartRateAlertEnabled ? 1 : 0));
        dest.writeByte((byte) (heartRateMonitorEnabled ? 1 : 0));
        dest.writeInt(heartZone1Color);
        dest.writeInt(heartZone2Color);
        dest.writeInt(heartZone3Color);
        dest.writeInt(heartZone4Color);
        dest.writeInt(heartZone5Color);
        dest.writeInt(heartbeat);
        dest.writeInt(height);
        dest.writeInt(heightDecimal);
        dest.writeString(heightUnit);
        dest.writeByte((byte) (hiddenFlag ? 1 : 0));
        dest.writeInt(historyDays);
        dest.writeByte((byte) (hourlyChimeEnabled ? 1 : 0));
        dest.writeByte((byte) (i2Enabled ? 1 : 0));
        dest.writeInt(i2Value);
        dest.writeByte((byte) (i3Enabled ? 1 : 0));
        dest.writeInt(i3Value);
        dest.writeByte((byte) (i4Enabled ? 1 : 0));
        dest.writeByte((byte) (i6Enabled ? 1 : 0));
        dest.writeByte((byte) (i7Enabled ? 1 : 0));
        dest.writeByte((byte) (iconsEnabled ? 1 : 0));
        dest.writeByte((byte) (idleAlertEnabled ? 1 : 0));
        dest.writeByte((byte) (idleAlertSwitch ? 1 : 0));
        dest.writeInt(idleMinutes);
        dest.writeByte((byte) (ignoreRepeatsEnabled ? 1 : 0));
        dest.writeByte((byte) (inactivityAlert ? 1 : 0));
        dest.writeByte((byte) (inactivityAlertEnabled ? 1 : 0));
        dest.writeByte((byte) (initialized ? 1 : 0));
        dest.writeInt(intervalMinutes);
        dest.writeByte((byte) (isGpsFlag ? 1 : 0));
        dest.writeByte((byte) (j1Enabled ? 1 : 0));
        dest.writeByte((byte) (j1Flag ? 1 : 0));
        dest.writeByte((byte) (j4Enabled ? 1 : 0));
        dest.writeByte((byte) (j5Enabled ? 1 : 0));
        dest.writeInt(j6Value);
        dest.writeByte((byte) (j7Enabled ? 1 : 0));
        dest.writeByte((byte) (j8Enabled ? 1 : 0));
        dest.writeByte((byte) (joined ? 1 : 0));
        dest.writeByte((byte) (journalEnabled ? 1 : 0));
        dest.writeByte((byte) (jumpAlert ? 1 : 0));
        dest.writeByte((byte) (jumpAlertEnabled ? 1 : 0));
        dest.writeByte((byte) (k0Enabled ? 1 : 0));
        dest.writeByte((byte) (k2Enabled ? 1 : 0));
        dest.writeLong(k3Time);
        dest.writeByte((byte) (k4Enabled ? 1 : 0));
        dest.writeByte((byte) (k5Enabled ? 1 : 0));
        dest.writeByte((byte) (k6Enabled ? 1 : 0));
        dest.writeByte((byte) (k7Enabled ? 1 : 0));
        dest.writeString(k8Text);
        dest.writeByte((byte) (keepAliveEnabled ? 1 : 0));
        dest.writeByte((byte) (keepScreenOn ? 1 : 0));
        dest.writeByte((byte) (l0Enabled ? 1 : 0));
        dest.writeByte((byte) (l0Flag ? 1 : 0));
        dest.writeByte((byte) (l1Enabled ? 1 : 0));
        dest.writeInt(l1Value);
        dest.writeByte((byte) (l3Enabled ? 1 : 0));
        dest.writeLong(l3Time);
        dest.writeInt(l5Value);
        dest.writeByte((byte) (l7Enabled ? 1 : 0));
        dest.writeByte((byte) (l7Flag ? 1 : 0));
        dest.writeString(l8Text);
        dest.writeString(language);
        dest.writeLong(lastActivityTime);
        dest.writeLong(lastBackupTime);
        dest.writeInt(lastBandType);
        dest.writeString(lastError);
        dest.writeLong(lastHeartRateTime);
        dest.writeInt(lastIndex);
        dest.writeLong(lastResumeTime);
        dest.writeLong(lastSyncMillis);
        dest.writeLong(lastUpdateTime);
        dest.writeString(lastVersion);
        dest.writeLong(lastWeatherUpdate);
        dest.writeInt(layoutId);
        dest.writeByte((byte) (ledEnabled ? 1 : 0));
        dest.writeByte((byte) (ledOnApp ? 1 : 0));
        dest.writeByte((byte) (ledOnCall ? 1 : 0));
        dest.writeByte((byte) (ledOnSms ? 1 : 0));
        dest.writeInt(legacyCode);
        dest.writeString(legacyName);
        dest.writeInt(legacyValue);
        dest.writeInt(limitValue);
        dest.writeByte((byte) (linkedTimerEnabled ? 1 : 0));
        dest.writeInt(listMode);
        dest.writeString(locale);
        dest.writeByte((byte) (locationDisabled ? 1 : 0));
        dest.writeByte((byte) (lockScreenEnabled ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (lockedOn ? 1 : 0));
        dest.writeByte((byte) (loggedIn ? 1 : 0));
        dest.writeInt(longIntervalSeconds);
        dest.writeByte((byte) (lowPowerMode ? 1 : 0));
        dest.writeByte((byte) (m1Enabled ? 1 : 0));
        dest.writeByte((byte) (m1Flag ? 1 : 0));
        dest.writeInt(m3Value);
        dest.writeInt(m4Count);
        dest.writeInt(m5Value);
        dest.writeByte((byte) (m6Enabled ? 1 : 0));
        dest.writeInt(m7Value);
        dest.writeLong(m8Time);
        dest.writeLong(m8Value);
        dest.writeInt(mapType);
        dest.writeInt(massUnit);
        dest.writeInt(maxCount);
        dest.writeInt(maxDownloadRetry);
        dest.writeInt(maxHeartRate);
        dest.writeByte((byte) (menuEditEnabled ? 1 : 0));
        dest.writeByte((byte) (missedCallEnabled ? 1 : 0));
        dest.writeByte(mode);
        dest.writeByte((byte) (monitorEnabled ? 1 : 0));
        dest.writeInt(morningHour);
        dest.writeByte((byte) (n1Enabled ? 1 : 0));
        dest.writeByte((byte) (n3Enabled ? 1 : 0));
        dest.writeInt(n4Count);
        dest.writeInt(n4Value);
        dest.writeByte((byte) (n5Enabled ? 1 : 0));
        dest.writeLong(n8Value);
        dest.writeByte((byte) (n9Enabled ? 1 : 0));
        dest.writeByte((byte) (naEnabled ? 1 : 0));
        dest.writeString(nickname);
        dest.writeByte((byte) (nightDisplayEnabled ? 1 : 0));
        dest.writeInt(nightStart);
        dest.writeByte((byte) (noDisturb ? 1 : 0));
        dest.writeInt(notificationDelay);
        dest.writeByte((byte) (notificationHistoryEnabled ? 1 : 0));
        dest.writeInt(notificationLimit);
        dest.writeInt(notificationOffset);
        dest.writeByte((byte) (notificationsEnabled ? 1 : 0));
        dest.writeByte((byte) (notified ? 1 : 0));
        dest.writeInt(notifyDelay);
        dest.writeInt(notifyLimit);
        dest.writeByte((byte) (notifyOn ? 1 : 0));
        dest.writeByte((byte) (notifyWhenScreenOnEnabled ? 1 : 0));
        dest.writeInt(numberOfNotifications);
        dest.writeInt(o0Count);
        dest.writeInt(o0Value);
        dest.writeByte((byte) (o1Enabled ? 1 : 0));
        dest.writeByte((byte) (o3Enabled ? 1 : 0));
        dest.writeInt(o3Value);
        dest.writeByte((byte) (o4Enabled ? 1 : 0));
        dest.writeString(o4Text);
        dest.writeByte((byte) (o5Enabled ? 1 : 0));
        dest.writeInt(o7Value);
        dest.writeLong(o8Time);
        dest.writeByte((byte) (offlineMode ? 1 : 0));
        dest.writeString(oldestValue);
        dest.writeString(optionText);
        dest.writeInt(orderOffset);
        dest.writeInt(orientation);
        dest.writeInt(outputLevel);
        dest.writeString(overlayText);
        dest.writeByte((byte) (overrideEnabled ? 1 : 0));
        dest.writeByte((byte) (p1Enabled ? 1 : 0));
        dest.writeByte((byte) (p3Enabled ? 1 : 0));
        dest.writeInt(p3Value);
        dest.writeByte((byte) (p4Enabled ? 1 : 0));
        dest.writeByte((byte) (p7Enabled ? 1 : 0));
        dest.writeDouble(p8Value);
        dest.writeString(p9Text);
        dest.writeString(paText);
        dest.writeInt(pageIndex);
        dest.writeByte((byte) (paired ? 1 : 0));
        dest.writeByte((byte) (paused ? 1 : 0));
        dest.writeString(pendingAccount);
        dest.writeString(pendingName);
        dest.writeInt(periodValue);
        dest.writeByte((byte) (phoneSilentEnabled ? 1 : 0));
        dest.writeString(pinCode);
        dest.writeInt(pollIntervalMs);
        dest.writeInt(posRoutineMinuteInterval);
        dest.writeString(presetName);
        dest.writeByte((byte) (previewEnabled ? 1 : 0));
        dest.writeString(previousValue);
        dest.writeInt(priority);
        dest.writeByte((byte) (privacyModeEnabled ? 1 : 0));
        dest.writeByte((byte) (pushEnabled ? 1 : 0));
        dest.writeInt(q0Value);
        dest.writeByte((byte) (q3Enabled ? 1 : 0));
        dest.writeByte((byte) (q4Enabled ? 1 : 0));
        dest.writeInt(q5Value);
        dest.writeByte((byte) (q6Enabled ? 1 : 0));
        dest.writeByte((byte) (q7Enabled ? 1 : 0));
        dest.writeByte((byte) (q7Flag ? 1 : 0));
        dest.writeDouble(q8Value);
        dest.writeString(qaText);
        dest.writeInt(quality);
        dest.writeInt(queueSize);
        dest.writeByte((byte) (quickActions ? 1 : 0));
        dest.writeByte((byte) (quickReply ? 1 : 0));
        dest.writeByte((byte) (quickReplyEnabled ? 1 : 0));
        dest.writeByte((byte) (quietMode ? 1 : 0));
        dest.writeByte((byte) (quietModeEnabled ? 1 : 0));
        dest.writeInt(quietStartTimeMin);
        dest.writeByte((byte) (quietVibration ? 1 : 0));
        dest.writeByte((byte) (r0Enabled ? 1 : 0));
        dest.writeByte((byte) (r1Enabled ? 1 : 0));
        dest.writeLong(r3Max);
        dest.writeInt(r3Value);
        dest.writeByte((byte) (r4Enabled ? 1 : 0));
        dest.writeByte((byte) (r4Flag ? 1 : 0));
        dest.writeString(r5Text);
        dest.writeByte((byte) (r7Enabled ? 1 : 0));
        dest.writeString(r8Text);
        dest.writeByte((byte) (raiseToWake ? 1 : 0));
        dest.writeInt(randomId);
        dest.writeByte((byte) (rangeCheckEnabled ? 1 : 0));
        dest.writeDouble(rangeMaxValue);
        dest.writeDouble(rangeMinValue);
        dest.writeByte((byte) (ready ? 1 : 0));
        dest.writeByte((byte) (ready2 ? 1 : 0));
        dest.writeString(recentValue);
        dest.writeByte((byte) (refreshing ? 1 : 0));
        dest.writeByte((byte) (remindBeforeSleep ? 1 : 0));
        dest.writeByte((byte) (reminderEnabled ? 1 : 0));
        dest.writeInt(reminderEndMin);
        dest.writeInt(reminderInterval);
        dest.writeByte((byte) (reminderOn ? 1 : 0));
        dest.writeInt(reminderRepeatCount);
        dest.writeInt(reminderStartMin);
        dest.writeInt(reminderThreshold);
        dest.writeByte((byte) (remindersEnabled ? 1 : 0));
        dest.writeByte((byte) (repeatAlert ? 1 : 0));
        dest.writeInt(repeatCount);
        dest.writeByte((byte) (repeatNotifications ? 1 : 0));
        dest.writeByte((byte) (repeatNotifyEnabled ? 1 : 0));
        dest.writeInt(retryCount);
        dest.writeByte((byte) (s0Enabled ? 1 : 0));
        dest.writeByte((byte) (s1Enabled ? 1 : 0));
        dest.writeByte((byte) (s3Enabled ? 1 : 0));
        dest.writeByte((byte) (s5Enabled ? 1 : 0));
        dest.writeByte((byte) (s6Flag ? 1 : 0));
        dest.writeByte((byte) (s7Enabled ? 1 : 0));
        dest.writeInt(score);
        dest.writeByte((byte) (screenOn ? 1 : 0));
        dest.writeByte((byte) (screenOnApp ? 1 : 0));
        dest.writeByte((byte) (screenOnCall ? 1 : 0));
        dest.writeByte((byte) (screenOnEmail ? 1 : 0));
        dest.writeByte((byte) (screenOnMissedCall ? 1 : 0));
        dest.writeByte((byte) (screenOnSms ? 1 : 0));
        dest.writeByte((byte) (screenOnState ? 1 : 0));
        dest.writeInt(screenTimeout);
        dest.writeByte((byte) (screenUnlockEnabled ? 1 : 0));
        dest.writeByte((byte) (screenWake ? 1 : 0));
        dest.writeByte(secondaryMode);
        dest.writeString(serialNumber);
        dest.writeByte((byte) (showStatusNotification ? 1 : 0));
        dest.writeByte((byte) (showWeather ? 1 : 0));
        dest.writeByte((byte) (showYesterday ? 1 : 0));
        dest.writeByte((byte) (silent ? 1 : 0));
        dest.writeByte((byte) (silentMode ? 1 : 0));
        dest.writeByte((byte) (silentModeEnabled ? 1 : 0));
        dest.writeByte((byte) (simpleMode ? 1 : 0));
        dest.writeByte((byte) (sleepAsAndroidEnabled ? 1 : 0));
        dest.writeByte((byte) (sleepAssistEnabled ? 1 : 0));
        dest.writeInt(sleepGoalMinutes);
        dest.writeByte((byte) (sleepMonitor ? 1 : 0));
        dest.writeInt(sleepSensitivity);
        dest.writeInt(sleepStartMinute);
        dest.writeInt(slotCount);
        dest.writeByte((byte) (smartAlarm ? 1 : 0));
        dest.writeByte((byte) (smartAlarmEnabled ? 1 : 0));
        dest.writeByte((byte) (smsNotifyEnabled ? 1 : 0));
        dest.writeString(snText);
        dest.writeString(snapshotText);
        dest.writeInt(snoozeCount);
        dest.writeInt(snoozeMinutes);
        dest.writeByte((byte) (soundOn ? 1 : 0));
        dest.writeByte((byte) (spo2MonitorEnabled ? 1 : 0));
        dest.writeByte((byte) (spo2MonitorSwitch ? 1 : 0));
        dest.writeByte((byte) (standReminderEnabled ? 1 : 0));
        dest.writeByte((byte) (standbyEnabled ? 1 : 0));
        dest.writeInt(startMinute);
        dest.writeInt(stepGoal);
        dest.writeByte((byte) (stepGoalAlertEnabled ? 1 : 0));
        dest.writeByte((byte) (stepMonitorSwitch ? 1 : 0));
        dest.writeByte((byte) (stepTracking ? 1 : 0));
        dest.writeInt(steps);
        dest.writeByte((byte) (stressMonitorEnabled ? 1 : 0));
        dest.writeByte((byte) (stressMonitorSwitch ? 1 : 0));
        dest.writeByte((byte) (summaryEnabled ? 1 : 0));
        dest.writeByte((byte) (syncHealthData ? 1 : 0));
        dest.writeInt(syncInterval);
        dest.writeInt(syncIntervalMinutes);
        dest.writeInt(syncIntervalMs);
        dest.writeInt(syncMode);
        dest.writeByte((byte) (t0Enabled ? 1 : 0));
        dest.writeByte((byte) (t1Enabled ? 1 : 0));
        dest.writeByte((byte) (t4Enabled ? 1 : 0));
        dest.writeByte((byte) (t4Flag ? 1 : 0));
        dest.writeByte((byte) (t6Enabled ? 1 : 0));
        dest.writeByte((byte) (t7Enabled ? 1 : 0));
        dest.writeString(tabOrder);
        dest.writeByte((byte) (tapToWake ? 1 : 0));
        dest.writeInt(target);
        dest.writeInt(temperatureUnit);
        dest.writeByte((byte) (textHidden ? 1 : 0));
        dest.writeByte((byte) (textToSpeechEnabled ? 1 : 0));
        dest.writeInt(timeFormat);
        dest.writeInt(timeOffsetSeconds);
        dest.writeByte((byte) (timeSync ? 1 : 0));
        dest.writeByte((byte) (timeSyncEnabled ? 1 : 0));
        dest.writeString(timeZoneId);
        dest.writeString(timeZoneName);
        dest.writeByte((byte) (touchLock ? 1 : 0));
        dest.writeByte((byte) (trackingEnabled ? 1 : 0));
        dest.writeByte((byte) (u0Enabled ? 1 : 0));
        dest.writeByte((byte) (u3Enabled ? 1 : 0));
        dest.writeByte((byte) (u4Enabled ? 1 : 0));
        dest.writeInt(u7Value);
        dest.writeInt(unit);
        dest.writeInt(unitSystem);
        dest.writeByte((byte) (unlockAlert ? 1 : 0));
        dest.writeByte((byte) (useNewBluetoothPermissions ? 1 : 0));
        dest.writeInt(userIndex);
        dest.writeByte((byte) (v0Enabled ? 1 : 0));
        dest.writeByte((byte) (v1Enabled ? 1 : 0));
        dest.writeByte((byte) (v1Flag ? 1 : 0));
        dest.writeByte((byte) (v2Enabled ? 1 : 0));
        dest.writeInt(v4Value);
        dest.writeByte((byte) (v5Enabled ? 1 : 0));
        dest.writeByte((byte) (v6Enabled ? 1 : 0));
        dest.writeByte((byte) (v7Enabled ? 1 : 0));
        dest.writeLong(v8Time);
        dest.writeInt(v8Value);
        dest.writeByte((byte) (validationEnabled ? 1 : 0));
        dest.writeInt(version);
        dest.writeInt(vibrateLevel);
        dest.writeByte((byte) (vibrateOnConnect ? 1 : 0));
        dest.writeByte((byte) (vibrateOnConnectEnabled ? 1 : 0));
        dest.writeByte((byte) (vibrationAlerts ? 1 : 0));
        dest.writeByte((byte) (vibrationEnabled ? 1 : 0));
        dest.writeInt(vibrationPattern);
        dest.writeByte((byte) (voiceAlert ? 1 : 0));
        dest.writeInt(w3Value);
        dest.writeByte((byte) (w4Enabled ? 1 : 0));
        dest.writeByte((byte) (w4Flag ? 1 : 0));
        dest.writeString(w5Name);
        dest.writeByte((byte) (w7Enabled ? 1 : 0));
        dest.writeByte((byte) (w8Enabled ? 1 : 0));
        dest.writeInt(waitMillis);
        dest.writeByte((byte) (wakeScreen ? 1 : 0));
        dest.writeInt(wakeTimeMinutes);
        dest.writeByte((byte) (wakeupAlarmEnabled ? 1 : 0));
        dest.writeByte((byte) (walkReminderEnabled ? 1 : 0));
        dest.writeString(wallpaperPath);
        dest.writeByte((byte) (watchActive ? 1 : 0));
        dest.writeByte((byte) (waterReminderEnabled ? 1 : 0));
        dest.writeByte((byte) (wearDetectEnabled ? 1 : 0));
        dest.writeByte((byte) (weatherAlertSwitch ? 1 : 0));
        dest.writeByte((byte) (weatherAlerts ? 1 : 0));
        dest.writeInt(weekStartDay);
        dest.writeByte((byte) (weeklyReportEnabled ? 1 : 0));
        dest.writeInt(weightDecimal);
        dest.writeInt(weightGoal);
        dest.writeString(weightUnit);
        dest.writeInt(widgetStyle);
        dest.writeByte((byte) (wifiSync ? 1 : 0));
        dest.writeByte((byte) (workoutDetectEnabled ? 1 : 0));
        dest.writeInt(workoutMinutes);
        dest.writeByte((byte) (wristDetection ? 1 : 0));
        dest.writeByte((byte) (wristWake ? 1 : 0));
        dest.writeByte((byte) (x1Enabled ? 1 : 0));
        dest.writeInt(x1Value);
        dest.writeByte((byte) (x4Enabled ? 1 : 0));
        dest.writeByte((byte) (x5Enabled ? 1 : 0));
        dest.writeByte((byte) (x7Enabled ? 1 : 0));
        dest.writeInt(x8Value);
        dest.writeByte((byte) (x9Enabled ? 1 : 0));
        dest.writeInt(y1Value);
        dest.writeByte((byte) (y4Enabled ? 1 : 0));
        dest.writeByte((byte) (y9Enabled ? 1 : 0));
        dest.writeInt(yValue);
        dest.writeByte((byte) (yearView ? 1 : 0));
        dest.writeByte((byte) (z1Enabled ? 1 : 0));
        dest.writeByte((byte) (z1Flag ? 1 : 0));
        dest.writeByte((byte) (z3Enabled ? 1 : 0));
        dest.writeInt(z5Value);
        dest.writeByte((byte) (z7Enabled ? 1 : 0));
        dest.writeByte((byte) (z7Flag ? 1 : 0));
        dest.writeByte((byte) (zenMode ? 1 : 0));
        dest.writeInt(zoneCount);
        dest.writeInt(zoneLevel);
        dest.writeInt(zoneMinutes);
        dest.writeByte((byte) (zoomEnabled ? 1 : 0));
        dest.writeByte((byte) (absoluteTime ? 1 : 0));
        dest.writeString(accountIdSetting);
        dest.writeInt(accountNumber);
        dest.writeString(accountPassword);
        dest.writeInt(accountType);
        dest.writeString(accountUsername);
        dest.writeByte((byte) (actionButtonDisabled ? 1 : 0));
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeInt(activeGoal);
        dest.writeInt(activityFactor);
        dest.writeByte((byte) (activityRecognitionEnabled ? 1 : 0));
        dest.writeLong(activityTime);
        dest.writeByte((byte) (addRecords ? 1 : 0));
        dest.writeByte((byte) (adsConsentDenied ? 1 : 0));
        dest.writeInt(aiCredits);
        dest.writeString(aiCreditsKey);
        dest.writeInt(alarmLeadMinutes);
        dest.writeByte((byte) (alarmNameHidden ? 1 : 0));
        dest.writeInt(alarmSettings);
        dest.writeByte((byte) (alarmSyncDisabled ? 1 : 0));
        dest.writeString(alarmUri);
        dest.writeByte((byte) (alarmsCardHidden ? 1 : 0));
        dest.writeByte((byte) (alarmsGClockHidden ? 1 : 0));
        dest.writeByte((byte) (alarmsHidden ? 1 : 0));
        dest.writeInt(alertOffsetMinutes);
        dest.writeByte((byte) (alertsEnabled ? 1 : 0));
        dest.writeByte((byte) (alexaAlwaysConnected ? 1 : 0));
        dest.writeByte((byte) (alexaEnabled ? 1 : 0));
        dest.writeString(alexaLanguage);
        dest.writeInt(alexaTriggers);
        dest.writeInt(allDayMinutes);
        dest.writeByte((byte) (allowKillApp ? 1 : 0));
        dest.writeByte((byte) (altSleepMetric ? 1 : 0));
        dest.writeByte((byte) (alternativeNotification ? 1 : 0));
        dest.writeByte((byte) (alwaysVisible ? 1 : 0));
        dest.writeByte((byte) (amazfitBand7 ? 1 : 0));
        dest.writeByte((byte) (amazfitBand7Global ? 1 : 0));
        dest.writeByte((byte) (amazfitBand7Pro ? 1 : 0));
        dest.writeByte((byte) (amazfitCor ? 1 : 0));
        dest.writeByte((byte) (amazfitCor2 ? 1 : 0));
        dest.writeByte((byte) (androidAutoGuard ? 1 : 0));
        dest.writeByte((byte) (animationsDisabled ? 1 : 0));
        dest.writeInt(answerAction);
        dest.writeByte((byte) (answerCallSpeakerMode ? 1 : 0));
        dest.writeByte((byte) (anyNotifyFlag ? 1 : 0));
        dest.writeInt(aodEnd);
        dest.writeInt(aodMode);
        dest.writeInt(aodStart);
        dest.writeByte((byte) (apneaDetection ? 1 : 0));
        dest.writeString(appId);
        dest.writeByte((byte) (appStatsDenied ? 1 : 0));
        dest.writeByte((byte) (appsEnabled ? 1 : 0));
        dest.writeByte((byte) (appsHidden ? 1 : 0));
        dest.writeString(aqi);
        dest.writeString(aqiText);
        dest.writeString(aqiValue);
        dest.writeByte((byte) (audioOutputEnabled ? 1 : 0));
        dest.writeByte((byte) (authKeyMissing ? 1 : 0));
        dest.writeByte((byte) (autoAwake ? 1 : 0));
        dest.writeByte((byte) (autoBackupDisabled ? 1 : 0));
        dest.writeByte((byte) (autoCheck ? 1 : 0));
        dest.writeByte((byte) (autoEnableBluetooth ? 1 : 0));
        dest.writeByte((byte) (autoReconnectDisabled ? 1 : 0));
        dest.writeByte((byte) (autoSyncInterval ? 1 : 0));
        dest.writeInt(autoSyncMinutes);
        dest.writeInt(autoSyncStartHour);
        dest.writeByte((byte) (autoWorkoutEnabled ? 1 : 0));
        dest.writeByte((byte) (automationCardsHidden ? 1 : 0));
        dest.writeInt(axisMax);
        dest.writeInt(axisMin);
        dest.writeByte((byte) (b4 ? 1 : 0));
        dest.writeByte((byte) (backgroundMode ? 1 : 0));
        dest.writeByte((byte) (backupAuto ? 1 : 0));
        dest.writeByte((byte) (backupWifiOnly ? 1 : 0));
        dest.writeString(bandAddress);
        dest.writeInt(bandLanguage);
        dest.writeByte((byte) (batteryNotificationsHidden ? 1 : 0));
        dest.writeInt(batteryRate);
        dest.writeByte((byte) (batteryWarningShown ? 1 : 0));
        dest.writeByte((byte) (beEnabled ? 1 : 0));
        dest.writeInt(bedtimeAlarm);
        dest.writeByte(birthDaySetting);
        dest.writeByte(birthdayDay);
        dest.writeByte(birthdayMonth);
        dest.writeInt(birthdayYear);
        dest.writeByte((byte) (blockWhenAndroidAuto ? 1 : 0));
        dest.writeByte((byte) (blockWhenDigitalWellbeing ? 1 : 0));
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeByte((byte) (bluetoothLe ? 1 : 0));
        dest.writeByte((byte) (bluetoothLeDefault ? 1 : 0));
        dest.writeFloat(bmrFormula);
        dest.writeByte((byte) (bmrHidden ? 1 : 0));
        dest.writeByte((byte) (bottomBarDisabled ? 1 : 0));
        dest.writeByte((byte) (buttonActionDisabled ? 1 : 0));
        dest.writeByte((byte) (buttonCardsHidden ? 1 : 0));
        dest.writeByte((byte) (buttonHidden ? 1 : 0));
        dest.writeByte((byte) (buttonInterceptEnabled ? 1 : 0));
        dest.writeByte((byte) (buttonMode ? 1 : 0));
        dest.writeByte((byte) (buttonPrimaryEnabled ? 1 : 0));
        dest.writeByte((byte) (buttonsDisabled ? 1 : 0));
        dest.writeInt(cacheKeyPart);
        dest.writeByte((byte) (calendarSyncBlocked ? 1 : 0));
        dest.writeByte((byte) (calendarSyncEnabled ? 1 : 0));
        dest.writeByte((byte) (callsIgnored ? 1 : 0));
        dest.writeByte((byte) (callsHidden ? 1 : 0));
        dest.writeInt(callsSettings);
        dest.writeByte((byte) (calorieBalance ? 1 : 0));
        dest.writeInt(calorieBase);
        dest.writeInt(calorieFormula);
        dest.writeByte((byte) (caloriesBalanceEnabled ? 1 : 0));
        dest.writeByte((byte) (caloriesEnabled ? 1 : 0));
        dest.writeInt(caloriesFormula);
        dest.writeByte((byte) (caloriesFromSteps ? 1 : 0));
        dest.writeInt(caloriesGoal);
        dest.writeByte((byte) (caloriesHidden ? 1 : 0));
        dest.writeByte((byte) (caloriesMode ? 1 : 0));
        dest.writeInt(caloriesOption);
        dest.writeByte((byte) (caloriesSetting ? 1 : 0));
        dest.writeByte((byte) (caloriesStepsOnly ? 1 : 0));
        dest.writeInt(caloriesUnit);
        dest.writeByte((byte) (caloriesWithWorkouts ? 1 : 0));
        dest.writeByte((byte) (chartAnimationDisabled ? 1 : 0));
        dest.writeInt(chartInterval);
        dest.writeByte((byte) (checkHeadphonesConnected ? 1 : 0));
        dest.writeByte((byte) (checkMusicPlayerOpened ? 1 : 0));
        dest.writeByte((byte) (clockAppEnabled ? 1 : 0));
        dest.writeByte((byte) (clockAppSyncEnabled ? 1 : 0));
        dest.writeByte((byte) (computedCalories ? 1 : 0));
        dest.writeByte((byte) (configured ? 1 : 0));
        dest.writeByte((byte) (connectionDisabled ? 1 : 0));
        dest.writeByte((byte) (connectionWaitEnabled ? 1 : 0));
        dest.writeByte((byte) (contactSync ? 1 : 0));
        dest.writeInt(context);
        dest.writeByte((byte) (conversionSkipped ? 1 : 0));
        dest.writeString(currentWatchfaceId);
        dest.writeString(currentWeather);
        dest.writeInt(currentWeatherInfo);
        dest.writeString(currentWeatherJson);
        dest.writeByte((byte) (customAxisRange ? 1 : 0));
        dest.writeInt(customVibrate2End);
        dest.writeInt(customVibrate2Mode);
        dest.writeInt(customVibrate2Start);
        dest.writeInt(customVibrateEnd);
        dest.writeInt(customVibrateMode);
        dest.writeInt(customVibrateStart);
        dest.writeByte((byte) (dateInExportFileName ? 1 : 0));
        dest.writeInt(dayCount);
        dest.writeByte((byte) (defaultHeartFabIcon ? 1 : 0));
        dest.writeInt(defaultInterval);
        dest.writeByte((byte) (defaultQuickReplies ? 1 : 0));
        dest.writeString(defaultWatchface);
        dest.writeByte((byte) (delayEnabled ? 1 : 0));
        dest.writeByte((byte) (developerMode ? 1 : 0));
        dest.writeString(deviceAddress);
        dest.writeByte((byte) (deviceBound ? 1 : 0));
        dest.writeInt(deviceCapabilities);
        dest.writeByte((byte) (deviceCheckDisabled ? 1 : 0));
        dest.writeInt(deviceCode);
        dest.writeInt(deviceCount);
        dest.writeByte((byte) (deviceInfoHidden ? 1 : 0));
        dest.writeInt(deviceModel);
        dest.writeByte((byte) (deviceTabHidden ? 1 : 0));
        dest.writeInt(deviceTypeId);
        dest.writeByte((byte) (directAddDevice ? 1 : 0));
        dest.writeByte((byte) (disableButton ? 1 : 0));
        dest.writeByte((byte) (disabled ? 1 : 0));
        dest.writeByte((byte) (displayKeepOn ? 1 : 0));
        dest.writeInt(displayTimeout);
        dest.writeInt(distanceMode);
        dest.writeInt(distanceUnit);
        dest.writeInt(dndEnd);
        dest.writeInt(dndEndMinutes);
        dest.writeInt(dndMode);
        dest.writeInt(dndStart);
        dest.writeInt(dndStartMinutes);
        dest.writeByte((byte) (doNotDisturbCheck ? 1 : 0));
        dest.writeInt(doNotDisturbLevel);
        dest.writeByte((byte) (driveBackupEnabled ? 1 : 0));
        dest.writeByte((byte) (e5 ? 1 : 0));
        dest.writeByte((byte) (emojiDisabled ? 1 : 0));
        dest.writeByte((byte) (enableMaps ? 1 : 0));
        dest.writeByte((byte) (enabledMode ? 1 : 0));
        dest.writeLong(endTimeSetting);
        dest.writeInt(energyUnit);
        dest.writeByte((byte) (exercisesEnabled ? 1 : 0));
        dest.writeInt(exportFileFormat);
        dest.writeInt(exportFormatSetting);
        dest.writeByte((byte) (extendedShortcutMenu ? 1 : 0));
        dest.writeInt(fallbackBudget);
        dest.writeByte((byte) (female ? 1 : 0));
        dest.writeByte((byte) (fileLoggingEnabled ? 1 : 0));
        dest.writeString(findMyPhoneRingtone);
        dest.writeByte((byte) (firmwareFeaturesHidden ? 1 : 0));
        dest.writeByte((byte) (firmwareNewNotification ? 1 : 0));
        dest.writeString(firmwareVersionSetting);
        dest.writeByte((byte) (fitHeartSync ? 1 : 0));
        dest.writeByte((byte) (fitSleepSync ? 1 : 0));
        dest.writeByte((byte) (fitStepsSync ? 1 : 0));
        dest.writeByte((byte) (fitSyncEnabled ? 1 : 0));
        dest.writeByte((byte) (fitWeightSync ? 1 : 0));
        dest.writeByte((byte) (fitWorkoutSync ? 1 : 0));
        dest.writeInt(fluctuationMinutes);
        dest.writeInt(fluctuationPercent);
        dest.writeByte((byte) (forcePair ? 1 : 0));
        dest.writeByte((byte) (forceShortcodes ? 1 : 0));
        dest.writeString(forecastJson);
        dest.writeInt(forecastTimestamp);
        dest.writeByte((byte) (foregroundModeEnabled ? 1 : 0));
        dest.writeByte((byte) (foregroundService ? 1 : 0));
        dest.writeByte((byte) (forwardSpeech ? 1 : 0));
        dest.writeByte((byte) (forwardSpeechDisabled ? 1 : 0));
        dest.writeByte((byte) (forwardVolumeDown ? 1 : 0));
        dest.writeByte((byte) (gClockAlarmsHidden ? 1 : 0));
        dest.writeByte((byte) (gMapsEnabled ? 1 : 0));
        dest.writeInt(gSheetsAutoSyncDelay);
        dest.writeByte((byte) (gSheetsAutoSyncEnabled ? 1 : 0));
        dest.writeByte((byte) (gamesHidden ? 1 : 0));
        dest.writeByte((byte) (gen2CompatibleModel ? 1 : 0));
        dest.writeByte((byte) (gen2Model ? 1 : 0));
        dest.writeByte((byte) (genderFlag ? 1 : 0));
        dest.writeByte((byte) (goalEnabled ? 1 : 0));
        dest.writeByte((byte) (goalNotificationsEnabled ? 1 : 0));
        dest.writeByte((byte) (goalWeightGain ? 1 : 0));
        dest.writeByte((byte) (googleFitEnabled ? 1 : 0));
        dest.writeByte((byte) (gpsDisabled ? 1 : 0));
        dest.writeInt(gpsSettings);
        dest.writeByte((byte) (handlingDisabled ? 1 : 0));
        dest.writeInt(hangupAction);
        dest.writeInt(hangupSmsText);
        dest.writeByte((byte) (healthConnectSyncEnabled ? 1 : 0));
        dest.writeByte((byte) (healthHeartSync ? 1 : 0));
        dest.writeByte((byte) (healthSleepSync ? 1 : 0));
        dest.writeByte((byte) (healthStepsSync ? 1 : 0));
        dest.writeByte((byte) (healthWeightSync ? 1 : 0));
        dest.writeByte((byte) (healthWorkoutSync ? 1 : 0));
        dest.writeInt(heartButtonMode);
        dest.writeInt(heartChartMode);
        dest.writeInt(heartChartType);
        dest.writeByte((byte) (heartChecksEnabled ? 1 : 0));
        dest.writeByte((byte) (heartChecksHidden ? 1 : 0));
        dest.writeByte((byte) (heartCovidEnabled ? 1 : 0));
        dest.writeByte((byte) (heartCovidHidden ? 1 : 0));
        dest.writeByte((byte) (heartEnabled ? 1 : 0));
        dest.writeByte((byte) (heartExportEnabled ? 1 : 0));
        dest.writeByte((byte) (heartFilterEnabled ? 1 : 0));
        dest.writeInt(heartFilterMax);
        dest.writeInt(heartFilterMin);
        dest.writeByte((byte) (heartHidden ? 1 : 0));
        dest.writeByte((byte) (heartManualEntryEnabled ? 1 : 0));
        dest.writeInt(heartMinInterval);
        dest.writeInt(heartMonitorButtonAction);
        dest.writeByte((byte) (heartMonitorConfirmRequired ? 1 : 0));
        dest.writeByte((byte) (heartMonitorEnabled ? 1 : 0));
        dest.writeByte((byte) (heartMonitorEnabledLast ? 1 : 0));
        dest.writeInt(heartMonitorInterval);
        dest.writeInt(heartMonitorIntervalLast);
        dest.writeInt(heartMonitorMode);
        dest.writeInt(heartMonitorOption);
        dest.writeLong(heartMonitorPausedUntil);
        dest.writeByte((byte) (heartMonitorSetupDone ? 1 : 0));
        dest.writeInt(heartMonitorShortcutAction);
        dest.writeByte((byte) (heartMonitorStartEnabled ? 1 : 0));
        dest.writeByte((byte) (heartMonitoringEnabled ? 1 : 0));
        dest.writeByte((byte) (heartRangeFilter ? 1 : 0));
        dest.writeInt(heartRangeMax);
        dest.writeInt(heartRangeMin);
        dest.writeByte((byte) (heartRateConfig ? 1 : 0));
        dest.writeString(heartRateDeviceAddress);
        dest.writeByte((byte) (heartRateGatt ? 1 : 0));
        dest.writeInt(heartRateMin);
        dest.writeByte((byte) (heartRateRealtimeEnabled ? 1 : 0));
        dest.writeByte((byte) (heartSleepOnly ? 1 : 0));
        dest.writeByte((byte) (heartSyncEnabled ? 1 : 0));
        dest.writeInt(heightUnitSetting);
        dest.writeByte((byte) (helpHidden ? 1 : 0));
        dest.writeByte((byte) (hideBottomBar ? 1 : 0));
        dest.writeByte((byte) (hideMoreOptions ? 1 : 0));
        dest.writeByte((byte) (hideWorkoutData ? 1 : 0));
        dest.writeByte((byte) (highHeartAlert ? 1 : 0));
        dest.writeInt(highHeartLimit);
        dest.writeInt(highHeartThreshold);
        dest.writeByte((byte) (highlightStartOfWeek ? 1 : 0));
        dest.writeByte((byte) (highlightWeekend ? 1 : 0));
        dest.writeByte((byte) (highlightWeekendSteps ? 1 : 0));
        dest.writeInt(hip);
        dest.writeInt(hipUnit);
        dest.writeByte((byte) (homeAlarmsHidden ? 1 : 0));
        dest.writeByte((byte) (homeAnimationDisabled ? 1 : 0));
        dest.writeByte((byte) (homeAnimationsDisabled ? 1 : 0));
        dest.writeByte((byte) (homeAppsHidden ? 1 : 0));
        dest.writeByte((byte) (homeAssistantEnabled ? 1 : 0));
        dest.writeByte((byte) (homeAssistantSyncEnabled ? 1 : 0));
        dest.writeString(homeAssistantToken);
        dest.writeString(homeAssistantUrl);
        dest.writeByte((byte) (homeButtonHidden ? 1 : 0));
        dest.writeByte((byte) (homeCallsHidden ? 1 : 0));
        dest.writeByte((byte) (homeGamesHidden ? 1 : 0));
        dest.writeByte((byte) (homeHelpHidden ? 1 : 0));
        dest.writeByte((byte) (homeMapsHidden ? 1 : 0));
        dest.writeByte((byte) (homeRalreniaHidden ? 1 : 0));
        dest.writeByte((byte) (homeRemindersHidden ? 1 : 0));
        dest.writeByte((byte) (homeShopHidden ? 1 : 0));
        dest.writeByte((byte) (homeSmartIntegrationsHidden ? 1 : 0));
        dest.writeByte((byte) (homeTabHidden ? 1 : 0));
        dest.writeByte((byte) (homeToolsHidden ? 1 : 0));
        dest.writeInt(hourOfDay);
        dest.writeByte((byte) (idleAlertTimesInvalid ? 1 : 0));
        dest.writeInt(idleLimit);
        dest.writeInt(ignoreAction);
        dest.writeByte((byte) (ignoreInWorkout ? 1 : 0));
        dest.writeByte((byte) (ignoreNotifications ? 1 : 0));
        dest.writeByte((byte) (ignoreNotificationsEnabled ? 1 : 0));
        dest.writeByte((byte) (ignoreNotificationsScreenOn ? 1 : 0));
        dest.writeByte((byte) (ignoreNotificationsScreenUnlocked ? 1 : 0));
        dest.writeByte((byte) (ignoreOtherApp ? 1 : 0));
        dest.writeByte((byte) (ignoreRingMode ? 1 : 0));
        dest.writeByte((byte) (ignoreSilenceMode ? 1 : 0));
        dest.writeByte((byte) (ignoreVibrateMode ? 1 : 0));
        dest.writeInt(imageQualityMode);
        dest.writeByte((byte) (inactive ? 1 : 0));
        dest.writeByte((byte) (increaseGoal ? 1 : 0));
        dest.writeInt(info1Type);
        dest.writeByte((byte) (integrationsTabHidden ? 1 : 0));
        dest.writeInt(intensiveGoal);
        dest.writeInt(intensiveMinutesGoal);
        dest.writeString(internal1);
        dest.writeInt(interval);
        dest.writeByte((byte) (invalidValues ? 1 : 0));
        dest.writeInt(k1);
        dest.writeByte((byte) (keepNotificationQueue ? 1 : 0));
        dest.writeByte((byte) (keepServiceRunning ? 1 : 0));
        dest.writeByte((byte) (komootEnabled ? 1 : 0));
        dest.writeByte((byte) (komootPictureMode ? 1 : 0));
        dest.writeString(l9Text);
        dest.writeByte((byte) (labelsDisabled ? 1 : 0));
        dest.writeByte((byte) (labelsHidden ? 1 : 0));
        dest.writeInt(languageIndex);
        dest.writeByte((byte) (lastFilter ? 1 : 0));
        dest.writeLong(lastMeasureStart);
        dest.writeLong(lastPowerNapStart);
        dest.writeLong(lastRefreshTime);
        dest.writeLong(lastSync);
        dest.writeInt(lastSyncTime);
        dest.writeByte((byte) (lastWeekEnabled ? 1 : 0));
        dest.writeLong(lastWorkoutStart);
        dest.writeInt(leanMassFormula);
        dest.writeByte((byte) (legacyPermission ? 1 : 0));
        dest.writeByte((byte) (lightScreen ? 1 : 0));
        dest.writeInt(localeMode);
        dest.writeString(location);
        dest.writeDouble(locationLatitude);
        dest.writeDouble(locationLongitude);
        dest.writeString(locationName);
        dest.writeByte((byte) (locationTrackingEnabled ? 1 : 0));
        dest.writeByte((byte) (locationWeatherEnabled ? 1 : 0));
        dest.writeInt(logSuffix);
        dest.writeInt(lookupMode);
        dest.writeByte((byte) (lowHeartAlert ? 1 : 0));
        dest.writeInt(lowHeartLimit);
        dest.writeInt(lowHeartThreshold);
        dest.writeInt(macAddress);
        dest.writeInt(mainInfoType);
        dest.writeByte((byte) (male ? 1 : 0));
        dest.writeByte((byte) (mapDisabled ? 1 : 0));
        dest.writeByte((byte) (mapStyleDisabled ? 1 : 0));
        dest.writeInt(mapTypeId);
        dest.writeByte((byte) (mapsEnabled ? 1 : 0));
        dest.writeInt(maxEntries);
        dest.writeInt(measurementUnit);
        dest.writeByte((byte) (mediaControllerEnabled ? 1 : 0));
        dest.writeByte((byte) (mediaHelperEnabled ? 1 : 0));
        dest.writeByte((byte) (mediaRunnerEnabled ? 1 : 0));
        dest.writeByte((byte) (mediaSessionControlEnabled ? 1 : 0));
        dest.writeByte((byte) (metricUnits ? 1 : 0));
        dest.writeByte((byte) (miBand6 ? 1 : 0));
        dest.writeByte((byte) (miBand6Global ? 1 : 0));
        dest.writeByte((byte) (miBand6Nfc ? 1 : 0));
        dest.writeByte((byte) (miBand7Pro ? 1 : 0));
        dest.writeByte((byte) (miBand8 ? 1 : 0));
        dest.writeByte((byte) (miBand8Active ? 1 : 0));
        dest.writeByte((byte) (miBand9ProGlobal ? 1 : 0));
        dest.writeByte((byte) (minimalMode ? 1 : 0));
        dest.writeInt(minutes);
        dest.writeByte((byte) (missedNotificationsEnabled ? 1 : 0));
        dest.writeByte((byte) (miuiHelpShown ? 1 : 0));
        dest.writeByte((byte) (miuiWarningIgnored ? 1 : 0));
        dest.writeByte((byte) (modeEnabled ? 1 : 0));
        dest.writeInt(modeSettings);
        dest.writeInt(modeValue);
        dest.writeByte((byte) (modelFixed ? 1 : 0));
        dest.writeByte((byte) (modernPermissions ? 1 : 0));
        dest.writeLong(modifiedAt);
        dest.writeByte((byte) (monitorAutoStart ? 1 : 0));
        dest.writeInt(monitoringInterval);
        dest.writeByte((byte) (moreOptionsHidden ? 1 : 0));
        dest.writeByte((byte) (musicExit ? 1 : 0));
        dest.writeByte((byte) (musicModeForce ? 1 : 0));
        dest.writeByte((byte) (musicQuickReplyEnabled ? 1 : 0));
        dest.writeInt(muteAction);
        dest.writeByte((byte) (muteEnabled ? 1 : 0));
        dest.writeString(nameWithTimestamp);
        dest.writeInt(napAlarm);
        dest.writeString(napMinutes);
        dest.writeInt(navigationOrientation);
        dest.writeInt(neckUnit);
        dest.writeLong(nextAlarm);
        dest.writeLong(nextAutoRefresh);
        dest.writeLong(nextAutoRefreshCurrent);
        dest.writeLong(nextRefresh);
        dest.writeLong(nextRefreshCurrent);
        dest.writeByte((byte) (nextTipDisabled ? 1 : 0));
        dest.writeInt(nightModeEnd);
        dest.writeInt(nightModeStart);
        dest.writeByte((byte) (noDevicePaired ? 1 : 0));
        dest.writeByte((byte) (noPairedDevice ? 1 : 0));
        dest.writeByte((byte) (notificationAccess ? 1 : 0));
        dest.writeByte((byte) (notificationAccessEnabled ? 1 : 0));
        dest.writeByte((byte) (notificationActionButtonHidden ? 1 : 0));
        dest.writeByte((byte) (notificationAlwaysVisible ? 1 : 0));
        dest.writeInt(notificationBackgroundColor);
        dest.writeInt(notificationBackgroundMode);
        dest.writeInt(notificationBackgroundType);
        dest.writeByte((byte) (notificationBarEnabled ? 1 : 0));
        dest.writeByte((byte) (notificationBatteryHidden ? 1 : 0));
        dest.writeByte((byte) (notificationBigLayout ? 1 : 0));
        dest.writeByte((byte) (notificationButtonMode ? 1 : 0));
        dest.writeByte((byte) (notificationButtonsLeft ? 1 : 0));
        dest.writeInt(notificationColor);
        dest.writeInt(notificationColorMode);
        dest.writeByte((byte) (notificationCompact ? 1 : 0));
        dest.writeByte((byte) (notificationCustomButtonHidden ? 1 : 0));
        dest.writeByte((byte) (notificationCustomizeColorHidden ? 1 : 0));
        dest.writeByte((byte) (notificationDisconnectedEnabled ? 1 : 0));
        dest.writeByte((byte) (notificationHeartButtonHidden ? 1 : 0));
        dest.writeInt(notificationHeartButtonMode);
        dest.writeByte((byte) (notificationHeartHidden ? 1 : 0));
        dest.writeByte((byte) (notificationHighPriority ? 1 : 0));
        dest.writeInt(notificationIconMode);
        dest.writeInt(notificationIconType);
        dest.writeInt(notificationInfoMode);
        dest.writeInt(notificationInitialMargin);
        dest.writeByte((byte) (notificationMainButtonHidden ? 1 : 0));
        dest.writeInt(notificationMode);
        dest.writeByte((byte) (notificationModeButtonHidden ? 1 : 0));
        dest.writeByte((byte) (notificationOngoing ? 1 : 0));
        dest.writeByte((byte) (notificationPolicy ? 1 : 0));
        dest.writeByte((byte) (notificationProfileEnabled ? 1 : 0));
        dest.writeByte((byte) (notificationReconnectButtonEnabled ? 1 : 0));
        dest.writeByte((byte) (notificationReconnectButtonShown ? 1 : 0));
        dest.writeByte((byte) (notificationReconnectShown ? 1 : 0));
        dest.writeByte((byte) (notificationScreenOff ? 1 : 0));
        dest.writeByte((byte) (notificationSelfCheckSkipped ? 1 : 0));
        dest.writeInt(notificationStatsMode);
        dest.writeInt(notificationTheme);
        dest.writeByte((byte) (notificationTiny ? 1 : 0));
        dest.writeInt(notificationTopMargin);
        dest.writeInt(notificationValueType);
        dest.writeByte((byte) (notificationVisibleOnLockscreen ? 1 : 0));
        dest.writeByte((byte) (notificationWeatherHidden ? 1 : 0));
        dest.writeByte((byte) (notificationsTabHidden ? 1 : 0));
        dest.writeByte((byte) (notifyFriendEnabled ? 1 : 0));
        dest.writeByte((byte) (notifyFriendHidden ? 1 : 0));
        dest.writeByte((byte) (notifyInSilentMode ? 1 : 0));
        dest.writeByte((byte) (notifyLiteEnabled ? 1 : 0));
        dest.writeByte((byte) (notifyLiteHintDismissed ? 1 : 0));
        dest.writeByte((byte) (notifyLiteShortcutHidden ? 1 : 0));
        dest.writeInt(notifyMode);
        dest.writeByte((byte) (notifyWithMusicPlayer ? 1 : 0));
        dest.writeInt(officialAppMode);
        dest.writeByte((byte) (onlyFourAlarms ? 1 : 0));
        dest.writeByte((byte) (onlyWhenMusicActive ? 1 : 0));
        dest.writeByte((byte) (optimizeData ? 1 : 0));
        dest.writeString(optimizeDiffMinutes);
        dest.writeString(optimizeDiffPerc);
        dest.writeByte((byte) (orientationLocked ? 1 : 0));
        dest.writeByte((byte) (osmEnabled ? 1 : 0));
        dest.writeByte((byte) (osmPictureMode ? 1 : 0));
        dest.writeByte((byte) (overallEnabled ? 1 : 0));
        dest.writeInt(owner);
        dest.writeInt(paceMode);
        dest.writeInt(paceUnit);
        dest.writeByte((byte) (pagerSwipeDisabled ? 1 : 0));
        dest.writeByte((byte) (pairingCompleted ? 1 : 0));
        dest.writeString(password);
        dest.writeByte((byte) (passwordLockEnabled ? 1 : 0));
        dest.writeByte((byte) (pedometerEnabled ? 1 : 0));
        dest.writeByte((byte) (persistent ? 1 : 0));
        dest.writeByte((byte) (phoneBatteryHidden ? 1 : 0));
        dest.writeByte((byte) (phoneCalendarSyncEnabled ? 1 : 0));
        dest.writeInt(phoneLostAlarm);
        dest.writeByte((byte) (phoneLostEnabled ? 1 : 0));
        dest.writeInt(phoneLostMinutes);
        dest.writeInt(phoneLostMode);
        dest.writeInt(phoneLostSelection);
        dest.writeByte((byte) (phoneStepCounter ? 1 : 0));
        dest.writeInt(pictureMode);
        dest.writeString(pin);
        dest.writeByte((byte) (playSpeech ? 1 : 0));
        dest.writeByte((byte) (powerNap ? 1 : 0));
        dest.writeByte((byte) (powerNapActive ? 1 : 0));
        dest.writeInt(powerNapCount);
        dest.writeInt(powerNapCounter);
        dest.writeByte((byte) (powerNapEnabled ? 1 : 0));
        dest.writeByte((byte) (powerNapHidden ? 1 : 0));
        dest.writeByte((byte) (powerNapKeepMode ? 1 : 0));
        dest.writeInt(powerNapMinutes);
        dest.writeInt(powerNapMode);
        dest.writeByte((byte) (powerNapSilenceDisabled ? 1 : 0));
        dest.writeLong(powerNapStart);
        dest.writeLong(powerNapStartTime);
        dest.writeInt(powerSavingMode);
        dest.writeByte((byte) (preciseTimers ? 1 : 0));
        dest.writeByte((byte) (preferenceEnabled ? 1 : 0));
        dest.writeString(primaryConfig);
        dest.writeByte((byte) (primaryDevice ? 1 : 0));
        dest.writeInt(primaryValue);
        dest.writeInt(productId);
        dest.writeByte((byte) (profileAlertEnabled ? 1 : 0));
        dest.writeInt(profileSchedules);
        dest.writeByte((byte) (profileSwitchEnabled ? 1 : 0));
        dest.writeByte((byte) (profileValue ? 1 : 0));
        dest.writeByte((byte) (profilesEnabled ? 1 : 0));
        dest.writeByte((byte) (profilesHeaderHidden ? 1 : 0));
        dest.writeInt(providerType);
        dest.writeByte((byte) (pulsoidEnabled ? 1 : 0));
        dest.writeString(purchaseOrderId);
        dest.writeString(purchaseToken);
        dest.writeString(qrKey);
        dest.writeInt(queueMode);
        dest.writeInt(quickAlarmMinutes);
        dest.writeByte((byte) (quickNotePictureEnabled ? 1 : 0));
        dest.writeString(quickNoteText);
        dest.writeString(quickNoteTitle);
        dest.writeByte((byte) (quickReplyAiEnabled ? 1 : 0));
        dest.writeByte((byte) (quickReplyAiStaticEnabled ? 1 : 0));
        dest.writeInt(quickReplyTimeout);
        dest.writeByte((byte) (quickReplyWatchConfigured ? 1 : 0));
        dest.writeByte((byte) (ralreniaHidden ? 1 : 0));
        dest.writeByte((byte) (ralreniaPrimaryEnabled ? 1 : 0));
        dest.writeByte((byte) (ralreniaSecondaryEnabled ? 1 : 0));
        dest.writeInt(rangeMax);
        dest.writeInt(rangeMaxBound);
        dest.writeInt(rangeMin);
        dest.writeInt(rangeMinBound);
        dest.writeInt(rangeMode);
        dest.writeString(rangeText);
        dest.writeByte((byte) (realtimeMonitoringEnabled ? 1 : 0));
        dest.writeByte((byte) (reconnectDisabled ? 1 : 0));
        dest.writeInt(reconnectInterval);
        dest.writeByte((byte) (redmiBand2 ? 1 : 0));
        dest.writeByte((byte) (redmiBand3 ? 1 : 0));
        dest.writeByte((byte) (redmiBandPro ? 1 : 0));
        dest.writeByte((byte) (redmiWatch2LiteVariant ? 1 : 0));
        dest.writeByte((byte) (redmiWatch2Variant ? 1 : 0));
        dest.writeInt(rejectAction);
        dest.writeByte((byte) (rejectEnabled ? 1 : 0));
        dest.writeInt(remindDistance);
        dest.writeByte((byte) (reminderQuickAddDisabled ? 1 : 0));
        dest.writeString(reminderSetting);
        dest.writeByte((byte) (remindersHidden ? 1 : 0));
        dest.writeByte((byte) (removeExpiredEnabled ? 1 : 0));
        dest.writeByte((byte) (removeHeartFluctuations ? 1 : 0));
        dest.writeByte((byte) (repairDone ? 1 : 0));
        dest.writeByte((byte) (resendLastNotifFailed ? 1 : 0));
        dest.writeInt(restingHeartThreshold);
        dest.writeByte((byte) (restricted ? 1 : 0));
        dest.writeInt(ringMode);
        dest.writeInt(ringerMode);
        dest.writeByte((byte) (running ? 1 : 0));
        dest.writeInt(saveFlags);
        dest.writeInt(savedRingerMode);
        dest.writeInt(savedVersion);
        dest.writeString(schemeVersion);
        dest.writeByte((byte) (screenCheckOn ? 1 : 0));
        dest.writeByte((byte) (screenFilterEnabled ? 1 : 0));
        dest.writeByte((byte) (screenFilterUnlockedOnly ? 1 : 0));
        dest.writeByte((byte) (screenGuardOff ? 1 : 0));
        dest.writeByte((byte) (screenOnFilterDisabled ? 1 : 0));
        dest.writeInt(secondaryValue);
        dest.writeByte((byte) (settingsRequested ? 1 : 0));
        dest.writeInt(shopUserId);
        dest.writeByte((byte) (shortFormat ? 1 : 0));
        dest.writeByte((byte) (showAverageLine ? 1 : 0));
        dest.writeByte((byte) (showMap ? 1 : 0));
        dest.writeByte((byte) (showMapEnabled ? 1 : 0));
        dest.writeString(signatureOnly);
        dest.writeInt(silenceMode);
        dest.writeInt(silentModeOff);
        dest.writeInt(silentRingerMode);
        dest.writeByte((byte) (simpleNotification ? 1 : 0));
        dest.writeByte((byte) (simpleReminderUi ? 1 : 0));
        dest.writeByte((byte) (sleepAlarmEnabled ? 1 : 0));
        dest.writeByte((byte) (sleepAsAndroidAlarmDisabled ? 1 : 0));
        dest.writeByte((byte) (sleepAsAndroidAlarmOnPhone ? 1 : 0));
        dest.writeByte((byte) (sleepAsAndroidDisabled ? 1 : 0));
        dest.writeByte((byte) (sleepAsAndroidPending ? 1 : 0));
        dest.writeByte((byte) (sleepAvgHeartHidden ? 1 : 0));
        dest.writeByte((byte) (sleepAwakeIncluded ? 1 : 0));
        dest.writeByte((byte) (sleepBreathingEnabled ? 1 : 0));
        dest.writeByte((byte) (sleepDataShown ? 1 : 0));
        dest.writeInt(sleepDataSource);
        dest.writeByte((byte) (sleepEndMinutes ? 1 : 0));
        dest.writeByte((byte) (sleepHeartIgnored ? 1 : 0));
        dest.writeByte((byte) (sleepHidden ? 1 : 0));
        dest.writeByte((byte) (sleepMergeEnabled ? 1 : 0));
        dest.writeByte((byte) (sleepMinHeartShown ? 1 : 0));
        dest.writeInt(sleepMode);
        dest.writeInt(sleepParserMode);
        dest.writeInt(sleepParserType);
        dest.writeInt(sleepPhoneMode);
        dest.writeInt(sleepStartMinutes);
        dest.writeByte((byte) (sleepSyncDelayed ? 1 : 0));
        dest.writeByte((byte) (sleepSyncEnabled ? 1 : 0));
        dest.writeInt(sleepSyncHour);
        dest.writeByte((byte) (sleepTotalIncludeAwake ? 1 : 0));
        dest.writeByte((byte) (sleepTotalMode ? 1 : 0));
        dest.writeByte((byte) (sleepTracking ? 1 : 0));
        dest.writeByte((byte) (sleepTrackingEnabled ? 1 : 0));
        dest.writeByte((byte) (sleepUploadEnabled ? 1 : 0));
        dest.writeByte((byte) (sleepingTime ? 1 : 0));
        dest.writeByte((byte) (sleepingTimeEnabled ? 1 : 0));
        dest.writeByte((byte) (sleepingTimeFlag ? 1 : 0));
        dest.writeByte((byte) (sleepingTimeManual ? 1 : 0));
        dest.writeByte((byte) (sleepingTimeWeekendEnabled ? 1 : 0));
        dest.writeByte((byte) (smartAlarmsDisabled ? 1 : 0));
        dest.writeInt(smartwatchType);
        dest.writeString(smsText);
        dest.writeLong(snoozeEndTime);
        dest.writeByte((byte) (soundFileEnabled ? 1 : 0));
        dest.writeByte((byte) (specialMode ? 1 : 0));
        dest.writeInt(speedFactor);
        dest.writeByte((byte) (splitEnabled ? 1 : 0));
        dest.writeByte((byte) (spo2Alert ? 1 : 0));
        dest.writeInt(spo2AlertLowValue);
        dest.writeByte((byte) (spo2AlertMeasureLowEnabled ? 1 : 0));
        dest.writeByte((byte) (spo2AllDayEnabled ? 1 : 0));
        dest.writeByte((byte) (spo2Auto ? 1 : 0));
        dest.writeByte((byte) (spo2Enabled ? 1 : 0));
        dest.writeByte((byte) (spo2Hidden ? 1 : 0));
        dest.writeInt(spo2Limit);
        dest.writeByte((byte) (spo2StressEnabled ? 1 : 0));
        dest.writeByte((byte) (spo2StressHidden ? 1 : 0));
        dest.writeByte((byte) (spo2SyncEnabled ? 1 : 0));
        dest.writeInt(sportReachGoalConfig);
        dest.writeByte((byte) (standaloneMode ? 1 : 0));
        dest.writeByte((byte) (standaloneSettings ? 1 : 0));
        dest.writeInt(startPage);
        dest.writeLong(startTimeSetting);
        dest.writeByte((byte) (startupEnabled ? 1 : 0));
        dest.writeByte((byte) (stateCheck ? 1 : 0));
        dest.writeByte((byte) (statusFlag ? 1 : 0));
        dest.writeInt(statusValue);
        dest.writeInt(stepGoalIncrement);
        dest.writeByte((byte) (stepGoalRounding ? 1 : 0));
        dest.writeDouble(stepLength);
        dest.writeByte((byte) (stepLengthEnabled ? 1 : 0));
        dest.writeByte((byte) (stepsCaloriesMode ? 1 : 0));
        dest.writeByte((byte) (stepsChartEnabled ? 1 : 0));
        dest.writeInt(stepsChartInterval);
        dest.writeInt(stepsGoal);
        dest.writeByte((byte) (stepsGoalProgressive ? 1 : 0));
        dest.writeInt(stepsGoalProgressiveValue);
        dest.writeInt(stepsGoalValue);
        dest.writeByte((byte) (stepsHidden ? 1 : 0));
        dest.writeByte((byte) (stepsLastWeekEnabled ? 1 : 0));
        dest.writeByte((byte) (stepsMotivationalEnabled ? 1 : 0));
        dest.writeByte((byte) (stepsOverallEnabled ? 1 : 0));
        dest.writeByte((byte) (stepsResetButtonEnabled ? 1 : 0));
        dest.writeByte((byte) (stepsStreakHidden ? 1 : 0));
        dest.writeByte((byte) (stepsSyncEnabled ? 1 : 0));
        dest.writeByte((byte) (stopwatchEnabled ? 1 : 0));
        dest.writeInt(storedDuration);
        dest.writeInt(stressAlertHighValue);
        dest.writeByte((byte) (stressAlertMeasureHighEnabled ? 1 : 0));
        dest.writeByte((byte) (stressAllDayEnabled ? 1 : 0));
        dest.writeByte((byte) (stressAuto ? 1 : 0));
        dest.writeByte((byte) (stressHidden ? 1 : 0));
        dest.writeByte((byte) (stretchesHidden ? 1 : 0));
        dest.writeString(sunRiseSet);
        dest.writeString(sunRiseSetJson);
        dest.writeString(sunTimes);
        dest.writeInt(supportCode);
        dest.writeInt(supportInfo);
        dest.writeByte((byte) (swipeDisabled ? 1 : 0));
        dest.writeByte((byte) (swipeRefreshDisabled ? 1 : 0));
        dest.writeByte((byte) (switchEnabled ? 1 : 0));
        dest.writeByte((byte) (syncActive ? 1 : 0));
        dest.writeByte((byte) (syncDisabled ? 1 : 0));
        dest.writeByte((byte) (syncEnabled ? 1 : 0));
        dest.writeByte((byte) (syncFiveEnabled ? 1 : 0));
        dest.writeByte((byte) (syncFourEnabled ? 1 : 0));
        dest.writeString(syncInfo);
        dest.writeInt(syncIntervalSeconds);
        dest.writeByte((byte) (syncOneEnabled ? 1 : 0));
        dest.writeByte((byte) (syncSettings ? 1 : 0));
        dest.writeByte((byte) (syncSevenEnabled ? 1 : 0));
        dest.writeByte((byte) (syncSixEnabled ? 1 : 0));
        dest.writeByte((byte) (syncThreeEnabled ? 1 : 0));
        dest.writeByte((byte) (syncTwoEnabled ? 1 : 0));
        dest.writeByte((byte) (taskerHeartEnabled ? 1 : 0));
        dest.writeByte((byte) (taskerIntegrationHelpSeen ? 1 : 0));
        dest.writeString(taskerPassword);
        dest.writeByte((byte) (tasks ? 1 : 0));
        dest.writeByte((byte) (tcxFileNameWithDate ? 1 : 0));
        dest.writeByte((byte) (tcxHidePosition ? 1 : 0));
        dest.writeByte((byte) (temperatureOn ? 1 : 0));
        dest.writeByte((byte) (textMode ? 1 : 0));
        dest.writeInt(themeMode);
        dest.writeInt(timeFormatMode);
        dest.writeLong(timeInMillis);
        dest.writeInt(timeOffsetMinutes);
        dest.writeInt(timeZoneOffsetMillis);
        dest.writeByte((byte) (timerHidden ? 1 : 0));
        dest.writeByte((byte) (timerRunning ? 1 : 0));
        dest.writeByte((byte) (timerSettings ? 1 : 0));
        dest.writeInt(timerStartTime);
        dest.writeByte((byte) (toolsEnabled ? 1 : 0));
        dest.writeByte((byte) (toolsHidden ? 1 : 0));
        dest.writeByte((byte) (trackingDisabled ? 1 : 0));
        dest.writeByte((byte) (ttsEnabled ? 1 : 0));
        dest.writeInt(uiMode);
        dest.writeByte((byte) (uppercase ? 1 : 0));
        dest.writeInt(userId);
        dest.writeByte((byte) (userProfile ? 1 : 0));
        dest.writeInt(userToken);
        dest.writeByte((byte) (validLocation ? 1 : 0));
        dest.writeInt(versionNumber);
        dest.writeString(voicePackage);
        dest.writeString(voicePlugin);
        dest.writeInt(waist);
        dest.writeInt(waistUnit);
        dest.writeInt(wakeAlarm);
        dest.writeByte((byte) (wakeEnabled ? 1 : 0));
        dest.writeByte((byte) (wakeLockDisabled ? 1 : 0));
        dest.writeByte((byte) (wakeOnMessage ? 1 : 0));
        dest.writeByte((byte) (wakeUpConfig ? 1 : 0));
        dest.writeInt(wakeUpSettings);
        dest.writeByte((byte) (watchS2Edition ? 1 : 0));
        dest.writeByte((byte) (watchS2Variant ? 1 : 0));
        dest.writeByte((byte) (watchSPro ? 1 : 0));
        dest.writeString(watchfaceDefault);
        dest.writeInt(watchfaceName);
        dest.writeInt(watchfaceSource);
        dest.writeInt(watchfaceType);
        dest.writeByte(wearLocation);
        dest.writeByte((byte) (weatherConfigured ? 1 : 0));
        dest.writeByte((byte) (weatherDisabled ? 1 : 0));
        dest.writeString(weatherForecastSetting);
        dest.writeInt(weatherInfo);
        dest.writeString(weatherJson);
        dest.writeInt(weatherLastSync);
        dest.writeInt(weatherLatitude);
        dest.writeString(weatherLocation);
        dest.writeString(weatherLocationName);
        dest.writeInt(weatherLongitude);
        dest.writeByte((byte) (weatherRefreshDisabled ? 1 : 0));
        dest.writeInt(weatherSetting);
        dest.writeInt(weatherText);
        dest.writeInt(weekStart);
        dest.writeByte((byte) (weekendHighlightEnabled ? 1 : 0));
        dest.writeByte((byte) (weeklyCaloriesEnabled ? 1 : 0));
        dest.writeByte((byte) (weeklyChartsHidden ? 1 : 0));
        dest.writeByte((byte) (weeklyHeartEnabled ? 1 : 0));
        dest.writeByte((byte) (weeklySleepEnabled ? 1 : 0));
        dest.writeByte((byte) (weeklySpo2Enabled ? 1 : 0));
        dest.writeByte((byte) (weeklySpo2Hidden ? 1 : 0));
        dest.writeByte((byte) (weeklyStepsEnabled ? 1 : 0));
        dest.writeByte((byte) (weeklyStressEnabled ? 1 : 0));
        dest.writeByte((byte) (weeklyWeightEnabled ? 1 : 0));
        dest.writeByte((byte) (weeklyWorkoutsEnabled ? 1 : 0));
        dest.writeByte((byte) (weightAxisCustom ? 1 : 0));
        dest.writeInt(weightAxisMax);
        dest.writeInt(weightAxisMin);
        dest.writeByte((byte) (weightAxisRangeEnabled ? 1 : 0));
        dest.writeByte((byte) (weightEnabled ? 1 : 0));
        dest.writeByte((byte) (weightGainGoal ? 1 : 0));
        dest.writeByte((byte) (weightGainGood ? 1 : 0));
        dest.writeInt(weightUnitSetting);
        dest.writeByte((byte) (wellbeingGuard ? 1 : 0));
        dest.writeByte((byte) (widgetAutoRefresh ? 1 : 0));
        dest.writeByte((byte) (widgetRefreshDisabled ? 1 : 0));
        dest.writeInt(widgetRefreshMinutes);
        dest.writeInt(widgetType);
        dest.writeByte((byte) (windSpeedRaw ? 1 : 0));
        dest.writeByte((byte) (withoutBand ? 1 : 0));
        dest.writeByte((byte) (wordBoundary ? 1 : 0));
        dest.writeByte((byte) (workoutActive ? 1 : 0));
        dest.writeByte((byte) (workoutButtonsDirect ? 1 : 0));
        dest.writeByte((byte) (workoutButtonsLockDisabled ? 1 : 0));
        dest.writeInt(workoutFilter);
        dest.writeByte((byte) (workoutGpsCustomized ? 1 : 0));
        dest.writeByte((byte) (workoutKeptOnDevice ? 1 : 0));
        dest.writeByte((byte) (workoutRunning ? 1 : 0));
        dest.writeByte((byte) (workoutSession ? 1 : 0));
        dest.writeByte((byte) (workoutSetupDone ? 1 : 0));
        dest.writeByte((byte) (workoutStartPending ? 1 : 0));
        dest.writeInt(workoutStartTime);
        dest.writeByte((byte) (workoutSyncEnabled ? 1 : 0));
        dest.writeByte((byte) (workoutsTabHidden ? 1 : 0));
        dest.writeInt(wristEnd);
        dest.writeByte((byte) (wristLiftEnabled ? 1 : 0));
        dest.writeInt(wristStart);
        dest.writeByte((byte) (wristSwitchInfoEnabled ? 1 : 0));
        dest.writeByte((byte) (xiaomiWatch2 ? 1 : 0));
        dest.writeByte((byte) (xiaomiWatchS1 ? 1 : 0));
        dest.writeByte((byte) (xiaomiWatchS1Active ? 1 : 0));
        dest.writeByte((byte) (xiaomiWatchS1Pro ? 1 : 0));
        dest.writeByte((byte) (xiaomiWatchS2 ? 1 : 0));
        dest.writeByte((byte) (xiaomiWatchS3 ? 1 : 0));
        dest.writeByte((byte) (xiaomiWatchS4 ? 1 : 0));
        dest.writeByte((byte) (zenModeEnabled ? 1 : 0));
        dest.writeInt(zenModeThreshold);
        dest.writeInt(zone);
        dest.writeInt(zone5Threshold);
        dest.writeByte((byte) (alarmOn ? 1 : 0));
        dest.writeInt(zone4Threshold);
        dest.writeInt(calories);
        dest.writeInt(minuteOfHour);
        dest.writeDouble(progressRatio);
        dest.writeInt(status);
        dest.writeInt(weekday);
        dest.writeByte((byte) (alarmsSupported ? 1 : 0));
        dest.writeInt(autoStartMode);
        dest.writeByte((byte) (backgroundScan ? 1 : 0));
        dest.writeByte((byte) (backupPending ? 1 : 0));
        dest.writeByte((byte) (contactsSupported ? 1 : 0));
        dest.writeByte((byte) (customRepliesSupported ? 1 : 0));
        dest.writeByte((byte) (customStrideLength ? 1 : 0));
        dest.writeByte((byte) (goalIgnored ? 1 : 0));
        dest.writeByte((byte) (idleAlertResetNeeded ? 1 : 0));
        dest.writeString(keySuffix);
        dest.writeByte((byte) (legacyProtocol ? 1 : 0));
        dest.writeByte((byte) (mergeDefaultReplies ? 1 : 0));
        dest.writeByte((byte) (musicControlSupported ? 1 : 0));
        dest.writeInt(neckValue);
        dest.writeByte((byte) (phonePending ? 1 : 0));
        dest.writeByte((byte) (richNotificationsSupported ? 1 : 0));
        dest.writeByte((byte) (setupPending ? 1 : 0));
        dest.writeByte((byte) (syncAllowed ? 1 : 0));
        dest.writeInt(totalMinutes);
        dest.writeByte((byte) (updatePending ? 1 : 0));
        dest.writeInt(waistValue);
        dest.writeString(watchfaceId);
        dest.writeByte((byte) (weatherSupported ? 1 : 0));
        dest.writeInt(weightInput);
        dest.writeInt(weightInputUnit);
        dest.writeInt(weightRangeMax);
        dest.writeInt(weightRangeMin);
        dest.writeByte((byte) (workoutsSupported ? 1 : 0));
        dest.writeByte((byte) (advancedMode ? 1 : 0));
        dest.writeByte((byte) (compactHome ? 1 : 0));
        dest.writeByte((byte) (compactMenu ? 1 : 0));
        dest.writeByte((byte) (compactStats ? 1 : 0));
        dest.writeByte((byte) (detailedLogs ? 1 : 0));
        dest.writeByte((byte) (expertOptions ? 1 : 0));
        dest.writeByte((byte) (extendedStats ? 1 : 0));
        dest.writeByte((byte) (extraButtons ? 1 : 0));
        dest.writeInt(notificationPriority);
        dest.writeInt(backgroundColor);
        dest.writeString(customButtonLabel);
        dest.writeDouble(firmwareVersionValue);
        dest.writeByte((byte) (heartRateCardHidden ? 1 : 0));
        dest.writeInt(secondTimeMinutes);
        dest.writeByte((byte) (taskerHeartConfirmed ? 1 : 0));
        dest.writeInt(textColor);
        dest.writeInt(timeDisplayMode);
        dest.writeByte((byte) (totalCaloriesShown ? 1 : 0));
        dest.writeByte((byte) (weeklyChartsCardHidden ? 1 : 0));
        dest.writeByte((byte) (weightLossSuggestionEnabled ? 1 : 0));
        dest.writeInt(progressValue);
        dest.writeInt(syncRetries);
        dest.writeInt(nightModeValue);
        dest.writeByte((byte) (restrictedMode ? 1 : 0));
        // The settings objects that the fields above leave out; read back in the same order.
        dest.writeParcelable(hwPattern, flags);
        dest.writeParcelable(lmPattern, flags);
        dest.writeParcelable(okSetting, flags);
        dest.writeParcelable(nhSetting, flags);
        dest.writeParcelable(njSetting, flags);
        dest.writeParcelable(cnSetting, flags);
        dest.writeParcelable(nkSetting, flags);
        dest.writeParcelable(nlSetting, flags);
        dest.writeParcelable(ugItem, flags);
        dest.writeIntArray(vcValues);
        dest.writeParcelable(nnSetting, flags);
        dest.writeStringList(cpList);
        dest.writeStringList(usList);
        dest.writeIntArray(vdValues);
        dest.writeStringList(sliceKeys);
        dest.writeStringList(visibleIds);
        dest.writeStringList(hiddenIds);
        dest.writeIntArray(supportedIds);
        dest.writeParcelable(heartZones, flags);
        dest.writeParcelable(alarmPattern, flags);
        dest.writeParcelable(alarmRecord17, flags);
        dest.writeParcelable(alarmRecord18, flags);
        dest.writeParcelable(appNotifyPattern, flags);
        dest.writeParcelable(caState, flags);
        dest.writeParcelable(calendarNotifier, flags);
        dest.writeParcelable(callPattern, flags);
        dest.writeParcelable(configSlot18, flags);
        dest.writeParcelable(configSlot19, flags);
        dest.writeParcelable(defaultPattern, flags);
        dest.writeParcelable(eightAlarmCounters, flags);
        dest.writeStringList(extraNames);
        dest.writeStringList(favoriteContacts);
        dest.writeParcelable(fiveAlarmCounters, flags);
        dest.writeParcelable(fourAlarmCounters, flags);
        dest.writeIntArray(i5Values);
        dest.writeStringList(ignoredApps);
        dest.writeStringList(ignoredContacts);
        dest.writeIntArray(intValues);
        dest.writeParcelable(l6Pattern, flags);
        dest.writeParcelable(longSitSettings, flags);
        dest.writeParcelable(missedCall, flags);
        dest.writeParcelable(n6Alarm, flags);
        dest.writeParcelable(notifyApp, flags);
        dest.writeParcelable(o6Alarm, flags);
        dest.writeParcelable(oneAlarmCounters, flags);
        dest.writeParcelable(p6Alarm, flags);
        dest.writeStringList(pendingItems);
        dest.writeParcelable(pendingQueue, flags);
        dest.writeParcelable(q6Alarm, flags);
        dest.writeStringList(r1Items);
        dest.writeParcelable(r6Alarm, flags);
        dest.writeParcelable(s6Alarm, flags);
        dest.writeParcelable(sevenAlarmCounters, flags);
        dest.writeParcelable(sportGoalPattern, flags);
        dest.writeParcelable(t6Alarm, flags);
        dest.writeParcelable(thCounters, flags);
        dest.writeParcelable(threeAlarms, flags);
        dest.writeParcelable(threeCounters, flags);
        dest.writeParcelable(u6Alarm, flags);
        dest.writeParcelable(configSlot17, flags);
        dest.writeParcelable(customVibration, flags);
        dest.writeParcelable(defaultAlexaRule, flags);
        dest.writeParcelable(deviceInfoSetting, flags);
        dest.writeParcelable(findMyPhoneAlert, flags);
        dest.writeParcelable(highHeartVibration, flags);
        dest.writeParcelable(lowHeartVibration, flags);
        dest.writeIntArray(menuMore);
        dest.writeParcelable(reminderAlarm, flags);
        dest.writeParcelable(reminderSettings, flags);
        dest.writeIntArray(shortcutMenu);
        dest.writeParcelable(silentPhone, flags);
        dest.writeStringList(supportRecords);
        dest.writeParcelable(temporaryAlarm, flags);
        dest.writeParcelable(vibrateBefore, flags);
        dest.writeParcelable(vibrationPatternSetting, flags);
        dest.writeStringList(allIds);
        dest.writeStringList(excludedIds);
        dest.writeStringList(listedItems);
        dest.writeStringList(recentNames);
        // The settings of other kinds: plain values, calendars, lists and maps (their elements are
        // Parcelable or Serializable) and single Serializable objects; the profiles, which are
        // neither, go as the same JSON that save() stores. Read back in the same order.
        dest.writeInt(type);
        dest.writeByte((byte) (device ? 1 : 0));
        dest.writeByte((byte) (workout ? 1 : 0));
        dest.writeByte((byte) (stateFlag ? 1 : 0));
        dest.writeByte((byte) (pendingSave ? 1 : 0));
        ParcelHelper.writeCalendar(dest, uuCalendar);
        ParcelHelper.writeCalendar(dest, endTime);
        ParcelHelper.writeCalendar(dest, eveningEndTime);
        ParcelHelper.writeCalendar(dest, lateWakeUpTime);
        ParcelHelper.writeCalendar(dest, nightEndTime);
        ParcelHelper.writeCalendar(dest, periodEnd);
        ParcelHelper.writeCalendar(dest, pinnedAt);
        ParcelHelper.writeCalendar(dest, rowCreatedAt);
        ParcelHelper.writeCalendar(dest, rowUpdatedAt);
        ParcelHelper.writeCalendar(dest, sleepEndTime);
        ParcelHelper.writeCalendar(dest, sleepStartTime);
        ParcelHelper.writeCalendar(dest, startTime);
        ParcelHelper.writeCalendar(dest, syncCalendar);
        ParcelHelper.writeCalendar(dest, secondQuietEnd);
        ParcelHelper.writeCalendar(dest, secondQuietStart);
        ParcelHelper.writeCalendar(dest, secondSleepEnd);
        ParcelHelper.writeCalendar(dest, secondSleepStart);
        dest.writeList(meList);
        dest.writeList(mcOptions);
        dest.writeList(uhItems);
        dest.writeList(buttonItems);
        dest.writeList(uiEntries);
        dest.writeList(upEntries);
        dest.writeList(ewList);
        dest.writeList(cachedEntries);
        dest.writeList(defaultItems);
        dest.writeList(notificationList);
        dest.writeList(q5List);
        dest.writeList(quickReplies);
        dest.writeList(r9Items);
        dest.writeList(y4List);
        dest.writeList(bandName);
        dest.writeList(buttonActions);
        dest.writeList(callRejectMessages);
        dest.writeList(configEntries);
        dest.writeList(customCallRules);
        dest.writeList(excludedCalendars);
        dest.writeList(favouriteRalrenia);
        dest.writeList(featureIds);
        dest.writeList(myRalrenia);
        dest.writeList(notifyAppsSetting);
        dest.writeList(reversedRalrenia);
        dest.writeList(routineList);
        dest.writeList(savedAlarms);
        dest.writeList(sortedCharacters);
        dest.writeMap(tmMap);
        dest.writeMap(appNotificationRules);
        dest.writeMap(appQuickReplies);
        dest.writeMap(appRules);
        dest.writeMap(dontIgnore);
        dest.writeMap(extras);
        dest.writeMap(slotConfigs);
        dest.writeMap(taskMap);
        dest.writeMap(transientCache);
        dest.writeMap(contactQuickRepliesMap);
        dest.writeMap(groupMap);
        dest.writeMap(getG3Value);
        dest.writeMap(extraMap);
        dest.writeMap(secondExtraMap);
        dest.writeMap(listsByName);
        dest.writeMap(primaryListMap);
        dest.writeMap(secondaryListMap);
        dest.writeValue(leftItem);
        dest.writeValue(lastAlarm);
        dest.writeValue(activityProfile);
        dest.writeValue(displaySettings);
        dest.writeValue(itemSettings);
        dest.writeValue(legacyData);
        dest.writeString(createGson().toJson(profiles));
    }

    public int getLanguageId() {
        return languageId;
    }

    public com.xiaomi.bluetooth.devices.DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new com.xiaomi.bluetooth.devices.DeviceInfo();
        }
        return deviceInfo;
    }

    /**
     * Builds today's date with the clock set from secondaryProgress, minutes since midnight: 450 gives
     * 7:30. Seconds and milliseconds keep the current time's values, since only hour and minute
     * are set.
     */
    public Date getWakeTime() {
        Calendar calendar = Calendar.getInstance();
        // Values of 1440 or more are not rejected; Calendar's lenient mode rolls them into the
        // next day.
        calendar.set(Calendar.HOUR_OF_DAY, secondaryProgress / 60);
        calendar.set(Calendar.MINUTE, secondaryProgress % 60);
        return calendar.getTime();
    }

    public int getRingtoneType() {
        return ringtoneType;
    }

    /**
     * The returned object reads the range from this instance on every call, so later changes to
     * these settings show through without creating a new provider.
     */
    public com.mc.xiaomi1.modelX.QueryOptions createPeriodProvider() {
        return new com.mc.xiaomi1.modelX.QueryOptions() {
            @Override
            public int getLimit() {
                return UserPreferences.getRangeLower(UserPreferences.this);
            }

            @Override
            public int getOffset() {
                return UserPreferences.getRangeUpper(UserPreferences.this);
            }

            @Override
            public boolean isEnabled() {
                // Enabled only when the range is active and at least one bound is positive; an
                // active range with both bounds at zero counts as off.
                return UserPreferences.isRangeActive(UserPreferences.this)
                        && (UserPreferences.getRangeLower(UserPreferences.this) > 0 || UserPreferences.getRangeUpper(UserPreferences.this) > 0);
            }
        };
    }

    public long getLastSyncTime2() {
        return lastSyncDeviceTime2;
    }

    public boolean isWakeOnCall() {
        return sleepMonitorSwitch;
    }

    public boolean isSilentMode() {
        return vibrateNEnabled;
    }

    public boolean isMILIBAND7PRO() {
        return deviceType == com.xiaomi.bluetooth.devices.BandDevice.MI_MIBAND7PRO.getId();
    }

    public boolean isRedmibandJ5g() {
        return deviceType == com.xiaomi.bluetooth.devices.BandDevice.REDMI_BAND2.getId();
    }

    public boolean isSupportAlarm() {
        return heartRateAlert;
    }

    /**
     * Moves the entry one place toward the front of its package's list. With [a, b, c], moving c
     * gives [a, c, b]; moving a leaves it first.
     */
    public void moveItemEarlier(NotificationEntry notificationEntry) {
        List<NotificationEntry> entries = getSortValue.get(notificationEntry.getPackageName());
        // A package with no list is left untouched and the entry is not added.
        if (entries != null) {
            // The target index is taken before removal. For an entry not in the list, indexOf
            // gives -1, so the index is clamped to 0 and the entry is inserted at the front.
            int index = entries.indexOf(notificationEntry) - 1;
            if (index < 0) {
                index = 0;
            }
            entries.remove(notificationEntry);
            entries.add(index, notificationEntry);
        }
    }

    public void setExtraModeEnabled(boolean extraModeEnabled) {
        this.extraModeEnabled = extraModeEnabled;
    }

    public void setHeartRateMonitorSwitch(boolean heartRateMonitorSwitch) {
        this.heartRateMonitorSwitch = heartRateMonitorSwitch;
    }

    public void setOptionalFeatureSwitch(boolean optionalFeatureSwitch) {
        this.optionalFeatureSwitch = optionalFeatureSwitch;
    }

    public void setHourlyChimeRemindSwitch(int hourlyChimeRemindSwitch) {
        this.hourlyChimeRemindSwitch = hourlyChimeRemindSwitch;
    }

    public void setDataBaseVersion(int dataBaseVersion) {
        this.dataBaseVersion = dataBaseVersion;
    }

    public void setSelectedOption(int selectedOption) {
        this.selectedOption = selectedOption;
    }

    public void setWorkoutDurationMinutes(int workoutDurationMinutes) {
        this.workoutDurationMinutes = workoutDurationMinutes;
    }

    public void setTimeMonitorReminder(TimerReminder timeMonitorReminder) {
        this.timeMonitorReminder = timeMonitorReminder;
    }

    /**
     * deviceNameLower is only replaced when a source is given, so a null keeps the previous lower-case
     * name while deviceName is still overwritten.
     */
    public void setDeviceNames(String name, String lowerCaseSource) {
        deviceName = name;
        if (lowerCaseSource != null) {
            // toLowerCase() without a Locale uses the device's default locale, so the result can
            // differ between locales.
            deviceNameLower = lowerCaseSource.toLowerCase();
        }
    }

    public int getProfileCode() {
        return profileCode;
    }

    /**
     * Zero is taken as unset and replaced by 9, which is stored. A delay of 0 can therefore never
     * be kept.
     */
    public int getAlarmSnoozeDelay() {
        if (alarmSnoozeDelay == 0) {
            alarmSnoozeDelay = 9;
        }
        return alarmSnoozeDelay;
    }

    public int getSleepMinute() {
        return bedtimeMinute;
    }

    public int getQuietEndTimeMin() {
        return quietEndTimeMin;
    }

    /**
     * Lazily creates the 8:00:00 default if the stored value is missing. The same Calendar
     * instance is returned each time, so callers that modify it change the stored setting.
     */
    public Calendar getWakeUpCa1() {
        if (startedAt == null) {
            startedAt = new GregorianCalendar();
            startedAt.set(Calendar.HOUR_OF_DAY, 8);
            startedAt.set(Calendar.MINUTE, 0);
            startedAt.set(Calendar.SECOND, 0);
        }
        return startedAt;
    }

    public long getStoredTimestamp() {
        return storedTimestamp;
    }

    /**
     * Null and empty both count as invalid. isEmpty is checked first, so length() is never reached
     * on null. A non-empty id shorter than 32 characters also counts as invalid whenever
     * Constants.alwaysTrue() returns true.
     */
    public boolean hasBleIdInvalid() {
        return TextUtils.isEmpty(bluetoothAddress) || bluetoothAddress == null || Constants.alwaysTrue() && bluetoothAddress.length() < 32;
    }

    public boolean isPosRoutineMinuteSwitch() {
        return posRoutineMinuteSwitch;
    }

    public boolean isTemperatureSwitch() {
        return temperatureSwitch;
    }

    public boolean isMILIBAND8ACTIVE() {
        return deviceType == com.xiaomi.bluetooth.devices.BandDevice.MI_MIBAND8ACTIVE.getId();
    }

    public boolean isRedmibandJ6y() {
        return deviceType == com.xiaomi.bluetooth.devices.BandDevice.REDMI_BAND3.getId();
    }

    public boolean isAlwaysOnDisplaySwitch() {
        return alwaysOn;
    }

    /**
     * Enabling an alert type alone is not enough; getActiveCount() must also be above zero.
     */
    public boolean hasActiveAlerts() {
        return (ledOnCall || ledOnSms || ledOnApp || cannotFindPhoneEnabled) && getActiveCount() > 0;
    }

    /**
     * deviceType is assigned before the check because requiresLongPollInterval receives this object and
     * reads the new model from it.
     */
    public void setDeviceModel(int deviceModel) {
        this.deviceType = deviceModel;
        if (DeviceFeatureUtils.requiresLongPollInterval(this)) {
            // For models needing the long interval, background scanning is switched off and the
            // poll interval forced to 180000, overriding any earlier choice.
            setBackgroundScan(false);
            setPollInterval(180000);
        }
    }

    public void setWakeOnRaise(boolean wakeOnRaise) {
        this.wakeOnRaise = wakeOnRaise;
    }

    public void setSilentModeFlag(boolean isPrivate) {
        this.vibrateNEnabled = isPrivate;
    }

    public void setQuietHours(int start, int end) {
        quietHoursStart = start;
        quietHoursEnd = end;
    }

    public void setExtraReminderSwitch(boolean extraReminderSwitch) {
        this.extraReminderSwitch = extraReminderSwitch;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public long setLastResumeTime() {
        lastResumeTime = (new Date()).getTime();
        return lastResumeTime;
    }

    public void setDeviceNameOnly(String name) {
        deviceName = name;
    }

    /**
     * Creates the package's list on its first entry. Later entries are appended, with no check for
     * duplicates.
     */
    public void addItem(NotificationEntry notificationEntry) {
        if (getSortValue.get(notificationEntry.getPackageName()) == null) {
            ArrayList<NotificationEntry> entries = new ArrayList<>();
            entries.add(notificationEntry);
            getSortValue.put(notificationEntry.getPackageName(), entries);
            return;
        }
        getSortValue.get(notificationEntry.getPackageName()).add(notificationEntry);
    }

    /**
     * Zero is taken as unset and replaced by 5, which is stored, so a level of 0 cannot be kept.
     */
    public int getVibrateLevel() {
        if (vibrateLevel == 0) {
            vibrateLevel = 5;
        }
        return vibrateLevel;
    }

    /**
     * Never returns null; a missing value becomes "" and is stored.
     */
    public String getCustomText() {
        if (customText == null) {
            customText = "";
        }
        return customText;
    }

    public int getQuietStartTimeMin() {
        return quietStartTimeMin;
    }

    /**
     * Lazily creates the 9:00:00 default. The returned Calendar is the stored one, not a copy.
     */
    public Calendar getLateWakeUpTime() {
        if (lateWakeUpTime == null) {
            lateWakeUpTime = new GregorianCalendar();
            lateWakeUpTime.set(Calendar.HOUR_OF_DAY, 9);
            lateWakeUpTime.set(Calendar.MINUTE, 0);
            lateWakeUpTime.set(Calendar.SECOND, 0);
        }
        return lateWakeUpTime;
    }

    public boolean isAutoBrightness() {
        return autoBrightness;
    }

    public boolean isTapToWake() {
        return tapToWake;
    }

    public boolean isMILIBAND8() {
        return deviceType == com.xiaomi.bluetooth.devices.BandDevice.MI_MIBAND8.getId();
    }

    public boolean isRedmiWatch2() {
        return deviceType == com.xiaomi.bluetooth.devices.BandDevice.REDMI_WATCH2.getId();
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    /**
     * As with LED alerts, at least one active item is needed besides an enabled screen-on option.
     */
    public boolean hasScreenAlerts() {
        return (screenOnCall || screenOnMissedCall || screenOnSms || screenOnApp || screenOnEmail) && getActiveCount() > 0;
    }

    public void setBetaFeatures(boolean betaFeatures) {
        this.betaFeatures = betaFeatures;
    }

    public void setRemindersEnabled(boolean remindersEnabled) {
        this.remindersEnabled = remindersEnabled;
    }

    public void setTemperatureSwitch(boolean temperatureSwitch) {
        this.temperatureSwitch = temperatureSwitch;
    }

    public void setQuietHoursStart(int start) {
        quietHoursStart = start;
    }

    /**
     * Passing null to updateAppList is how the list under this key is cleared.
     */
    public void resetAppList(String key) {
        updateAppList(key, null);
    }

    // Applies the mode to the dependent options and switches the others off
    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
        setCompactHome(simpleMode);
        setCompactMenu(simpleMode);
        setCompactStats(simpleMode);
        setAdvancedMode(false);
        setExpertOptions(false);
        setExtraButtons(false);
        setExtendedStats(false);
        // Notification priority is set to 99 whenever simple mode is toggled, in either direction.
        setNotificationPriority(99);
        setDetailedLogs(false);
        setLedOnApp(false);
        setLedOnSms(false);
        setLedOnCall(false);
        setCannotFindPhoneEnabled(false);
    }

    /**
     * Builds the first-run defaults. The no-argument constructor runs first, so field initialisers
     * apply before the values below.
     */
    public UserPreferences(Context context1, boolean lag) {
        this();
        primaryItem = new NotificationRule(AppConfig.SMS_PACKAGE, context1.getString(R.string.app_sms_native));
        // Each built-in notifier starts disabled until the user turns it on.
        primaryItem.setDisabled(true);
        phoneNotifier = new IncomingCallNotification(context1);
        phoneNotifier.setDisabled(true);
        tertiaryItem = new MissedCallNotification(context1);
        tertiaryItem.setDisabled(true);
        batteryLowAlert = new CustomNotification(context1.getString(R.string.tool_phone_battery_low_title));
        this.rightItem = new CustomNotification(context1.getString(R.string.tool_phone_battery_high_title));
        centerItem = new CustomNotification(context1.getString(R.string.tool_miband_connected_title));
        footerItem = CustomNotification.ofPackage(context1.getString(R.string.notify_friend_short));
        appNotificationRules = new HashMap<>();
        appRules = new HashMap<>();
        handlers = new HashMap<>();
        selectedItem = new WorkoutSettings();
        notificationsEnabled = true;
        // Default times of day are set with hour, minute and second on today's date. Milliseconds
        // keep the creation time's value.
        rowCreatedAt = new GregorianCalendar();
        rowCreatedAt.set(Calendar.HOUR_OF_DAY, 22);
        rowCreatedAt.set(Calendar.MINUTE, 0);
        rowCreatedAt.set(Calendar.SECOND, 0);
        rowUpdatedAt = new GregorianCalendar();
        rowUpdatedAt.set(Calendar.HOUR_OF_DAY, 18);
        rowUpdatedAt.set(Calendar.MINUTE, 0);
        rowUpdatedAt.set(Calendar.SECOND, 0);
        endTime = new GregorianCalendar();
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 0);
        endTime.set(Calendar.SECOND, 0);
        startTime = new GregorianCalendar();
        startTime.set(Calendar.HOUR_OF_DAY, 19);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        startedAt = new GregorianCalendar();
        startedAt.set(Calendar.HOUR_OF_DAY, 8);
        startedAt.set(Calendar.MINUTE, 0);
        startedAt.set(Calendar.SECOND, 0);
        eveningEndTime = new GregorianCalendar();
        eveningEndTime.set(Calendar.HOUR_OF_DAY, 19);
        eveningEndTime.set(Calendar.MINUTE, 0);
        eveningEndTime.set(Calendar.SECOND, 0);
        lateWakeUpTime = new GregorianCalendar();
        lateWakeUpTime.set(Calendar.HOUR_OF_DAY, 9);
        lateWakeUpTime.set(Calendar.MINUTE, 0);
        lateWakeUpTime.set(Calendar.SECOND, 0);
        nightEndTime = new GregorianCalendar();
        nightEndTime.set(Calendar.HOUR_OF_DAY, 20);
        nightEndTime.set(Calendar.MINUTE, 0);
        nightEndTime.set(Calendar.SECOND, 0);
        scheduleEnabled = true;
        // Replaces the map created by the field initialiser with a fresh empty one.
        getSortValue = new HashMap<String, List<NotificationEntry>>();
        extraItemsByKey = new HashMap<>();
        // Each AlarmRecord gets its own number: 1 to 8, then 17, 18 and 19. A new record should
        // not reuse one of these.
        thCounters = new AlarmRecord(1);
        fiveAlarmCounters = new AlarmRecord(2);
        sevenAlarmCounters = new AlarmRecord(3);
        threeAlarms = new AlarmRecord(4);
        threeCounters = new AlarmRecord(5);
        oneAlarmCounters = new AlarmRecord(6);
        fourAlarmCounters = new AlarmRecord(7);
        eightAlarmCounters = new AlarmRecord(8);
        alarmRecord17 = new AlarmRecord(17);
        alarmRecord18 = new AlarmRecord(18);
        alarmOw = new AlarmRecord(19);
        timeMonitorReminder = new TimerReminder();
        autoReconnectEnabled = true;
        showStatusNotification = true;
        vibrateOnConnect = true;
        reconnectDelay = 30;
        syncInterval = 30;
        isGpsFlag = true;
        // Depends on the running device and API level, so defaults differ between phones.
        maxDownloadRetry = NotificationBuilder2.foregroundServiceType(context1);
        autoUploadToXiaomi = NotificationBuilder2.isRestrictedXiaomiDevice();
        // True on Android 12 (API 31) and later.
        useNewBluetoothPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        keepAliveEnabled = true;
        autoSyncEnabled = true;
        syncMode = 1;
        weatherEnabled = true;
        // The unit system follows the default locale at the moment the object is built; a later
        // locale change does not update it.
        unitSystem = AppUtils.unitSystemFor(Locale.getDefault());
        exportFormat = WorkoutExporter.FORMAT_CSV;
        displayStatus = true;
        displayActivity = true;
        displayNotifications = true;
        displayHeartRate = true;
        displayWeather = false;
        displayWorkout = false;
        displayAlarm = false;
        displayTimer = false;
        displayMusic = false;
        stepMonitorSwitch = true;
        posRoutineMinuteSwitch = true;
        heartRateMonitorSwitch = true;
        sleepMonitorSwitch = true;
        activityMonitorSwitch = true;
        stressMonitorSwitch = true;
        spo2MonitorSwitch = true;
        goalReachedSwitch = true;
        idleAlertSwitch = true;
        eventReminderSwitch = true;
        weatherAlertSwitch = true;
        retryCount = 3;
        syncIntervalMinutes = 60;
        // Milliseconds since midnight: 28800000 is 8 hours (08:00) and 79200000 is 22 hours
        // (22:00).
        dayStartMillis = 28800000L;
        dayEndMillis = 79200000L;
        // 43200000 ms is 12 hours.
        posRoutineMinuteInterval = 43200000;
        // AlarmDefaults.applyDeviceDefaults runs in the middle of the defaults. Any field it sets that is also
        // assigned below is overwritten by those later lines, and fields set above it may be
        // changed by it.
        AlarmDefaults.applyDeviceDefaults(context1, this);
        numberOfNotifications = 5;
        repeatNotifications = true;
        notificationDelay = 0;
        notificationOffset = 0;
        alarmMonitorSwitch = true;
        alarmMode = 1;
        morningHour = 8;
        snoozeMinutes = 9;
        smartAlarmEnabled = true;
        workoutDurationMinutes = 0;
        startMinute = 5;
        filterNotificationList = true;
        notificationList = NotifyApp.defaultApps(context1);
        // Minutes since midnight: 420 is 07:00 and 1320 is 22:00. The reminder window uses the
        // same bounds.
        quietStartTimeMin = 420;
        quietEndTimeMin = 1320;
        reminderStartMin = 420;
        reminderEndMin = 1320;
        reminderThreshold = 20;
        dontIgnore = new HashMap<>();
        setSyncPending(false);
        transientCache = new HashMap();
        AVAIL_SPORT_MODE = AppUtils.getDefaultSportMode();
        // Runs after all plain defaults so it can read and adjust them, and before values are
        // loaded from the context.
        PreferenceInitializer.initialize(this, context1);
        try {
            loadFromContext(context1);
        } catch (Exception ignored) {
            // the defaults set above stay in place
        }
        // Default reminders are added after loading, and also when loading failed.
        addDefaultReminders(this, context1);
        // The shared instance is set last, so it is only published once construction has finished
        // without an exception.
        instance = this;
    }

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
        getSortValue = new HashMap<>(size);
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
                getSortValue.put(key, list);
            }
        }
        size = in.readInt();
        deviceSettings = new HashMap<>(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                ContactReminder entry = in.readParcelable(ContactReminder.class.getClassLoader());
                deviceSettings.put(key, entry);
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
        accountName = in.readString();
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
        rangeEnd = in.readInt();
        rangeUnit = in.readInt();
        ceValue = in.readInt();
        strideLength = in.readDouble();
        goalStand = in.readInt();
        goalMode = in.readInt();
        // cuEnabled and flagCv sit in the middle of this run of flags, so their place in the
        // sequence is fixed even though they are declared much earlier in the class.
        cuEnabled = in.readByte() != 0;
        flagCv = in.readByte() != 0;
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
        selectedOption = in.readInt();
        sedentaryRepeat = in.readInt();
        sedentaryVibration = in.readInt();
        ringtoneIndex = in.readInt();
        ringtoneVolume = in.readInt();
        autoStartEnabled = in.readByte() != 0;
        autoStartDelayed = in.readByte() != 0;
        autoReconnect = in.readByte() != 0;
        sortOrder = in.readInt();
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
        // element is loaded with the NameEntry class loader.
        scheduleList = new ArrayList<>();
        in.readList(scheduleList, NameEntry.class.getClassLoader());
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
        id = in.readLong();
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
        secondaryName = in.readString();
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
        // The eleven AlarmRecord slots, A through K, and then timeMonitorReminder must stay in this exact
        // order. Each can come back null.
        slotA = in.readParcelable(AlarmRecord.class.getClassLoader());
        configSlot1 = in.readParcelable(AlarmRecord.class.getClassLoader());
        alarmOo = in.readParcelable(AlarmRecord.class.getClassLoader());
        alarmOp = in.readParcelable(AlarmRecord.class.getClassLoader());
        alarmOq = in.readParcelable(AlarmRecord.class.getClassLoader());
        alarmOr = in.readParcelable(AlarmRecord.class.getClassLoader());
        alarmOs = in.readParcelable(AlarmRecord.class.getClassLoader());
        alarmOt = in.readParcelable(AlarmRecord.class.getClassLoader());
        alarmRecord = in.readParcelable(AlarmRecord.class.getClassLoader());
        alarmOv = in.readParcelable(AlarmRecord.class.getClassLoader());
        alarmOw = in.readParcelable(AlarmRecord.class.getClassLoader());
        timeMonitorReminder = in.readParcelable(TimerReminder.class.getClassLoader());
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
        // flagRi sits inside the text flags and is read as a byte like its neighbours.
        flagRi = in.readByte() != 0;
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
        // The recent recentRalrenia list is read as a count followed by that many parcelables. Its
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
        deviceType = in.readInt();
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
        // These four reads are the second group of Calendar values: periodStart, endedAt,
        // calendarDm, resumedAt.
        periodStart = util.CalendarParcels.read(in);
        endedAt = util.CalendarParcels.read(in);
        calendarDm = util.CalendarParcels.read(in);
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
        temperatureSwitch = in.readByte() != 0;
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
        permissionsDenied = in.readByte() != 0;
        // The plain-value settings writeToParcel adds last, in the same order.
        sessionCount = in.readInt();
        pfFlag = in.readByte() != 0;
        pgFlag = in.readByte() != 0;
        phFlag = in.readByte() != 0;
        piFlag = in.readByte() != 0;
        pjFlag = in.readByte() != 0;
        aafFlag = in.readByte() != 0;
        aahFlag = in.readByte() != 0;
        pmFlag = in.readByte() != 0;
        uvText = in.readString();
        uwText = in.readString();
        uxText = in.readString();
        gmValue = in.readInt();
        eiValue = in.readInt();
        gkValue = in.readInt();
        wbFlag = in.readByte() != 0;
        whFlag = in.readByte() != 0;
        weFlag = in.readByte() != 0;
        wdFlag = in.readByte() != 0;
        waFlag = in.readByte() != 0;
        wfFlag = in.readByte() != 0;
        qnFlag = in.readByte() != 0;
        qbFlag = in.readByte() != 0;
        qeFlag = in.readByte() != 0;
        qdFlag = in.readByte() != 0;
        qcFlag = in.readByte() != 0;
        roFlag = in.readByte() != 0;
        siFlag = in.readByte() != 0;
        hpValue = in.readInt();
        icValue = in.readLong();
        feValue = in.readInt();
        hoValue = in.readInt();
        itValue = in.readInt();
        jnValue = in.readInt();
        iwFlag = in.readByte() != 0;
        rnValue = in.readInt();
        krValue = in.readInt();
        ksValue = in.readInt();
        kqFlag = in.readByte() != 0;
        kzValue = in.readInt();
        aaaFlag = in.readByte() != 0;
        mkValue = in.readInt();
        mzValue = in.readInt();
        naValue = in.readInt();
        paValue = in.readInt();
        ciText = in.readString();
        cjText = in.readString();
        ckText = in.readString();
        rrValue = in.readLong();
        cgFlag = in.readByte() != 0;
        bqValue = in.readInt();
        jxValue = in.readLong();
        bsValue = in.readInt();
        chValue = in.readDouble();
        caValue = in.readInt();
        cwFlag = in.readByte() != 0;
        cxFlag = in.readByte() != 0;
        cyFlag = in.readByte() != 0;
        dbFlag = in.readByte() != 0;
        ddFlag = in.readByte() != 0;
        dpFlag = in.readByte() != 0;
        doValue = in.readInt();
        dtValue = in.readInt();
        dvValue = in.readInt();
        rmValue = in.readInt();
        raValue = in.readInt();
        rbValue = in.readInt();
        ruValue = in.readInt();
        eaFlag = in.readByte() != 0;
        ejValue = in.readInt();
        foValue = in.readInt();
        fpValue = in.readInt();
        gcValue = in.readInt();
        gvFlag = in.readByte() != 0;
        gxFlag = in.readByte() != 0;
        hcFlag = in.readByte() != 0;
        hdValue = in.readInt();
        hlValue = in.readInt();
        hmValue = in.readInt();
        eyFlag = in.readByte() != 0;
        hrFlag = in.readByte() != 0;
        faFlag = in.readByte() != 0;
        huFlag = in.readByte() != 0;
        hvValue = in.readInt();
        hxFlag = in.readByte() != 0;
        hyValue = in.readInt();
        kkValue = in.readInt();
        iaValue = in.readLong();
        ieValue = in.readInt();
        ifValue = in.readInt();
        ihValue = in.readInt();
        ijValue = in.readInt();
        ilValue = in.readInt();
        inValue = in.readInt();
        ipValue = in.readInt();
        isValue = in.readLong();
        jvValue = in.readInt();
        juValue = in.readInt();
        jsValue = in.readDouble();
        kbValue = in.readDouble();
        joFlag = in.readByte() != 0;
        kjFlag = in.readByte() != 0;
        khValue = in.readInt();
        ldFlag = in.readByte() != 0;
        leFlag = in.readByte() != 0;
        lfFlag = in.readByte() != 0;
        lgFlag = in.readByte() != 0;
        liFlag = in.readByte() != 0;
        ljFlag = in.readByte() != 0;
        loFlag = in.readByte() != 0;
        lpFlag = in.readByte() != 0;
        lqValue = in.readInt();
        mjFlag = in.readByte() != 0;
        mpValue = in.readInt();
        mrValue = in.readInt();
        uqValue = in.readLong();
        oaValue = in.readInt();
        oiValue = in.readInt();
        ntFlag = in.readByte() != 0;
        nuFlag = in.readByte() != 0;
        oeFlag = in.readByte() != 0;
        ofFlag = in.readByte() != 0;
        ozValue = in.readLong();
        peEnabled = in.readByte() != 0;
        pnEnabled = in.readByte() != 0;
        aadEnabled = in.readByte() != 0;
        prEnabled = in.readByte() != 0;
        aagEnabled = in.readByte() != 0;
        aaeEnabled = in.readByte() != 0;
        puEnabled = in.readByte() != 0;
        pvEnabled = in.readByte() != 0;
        pxEnabled = in.readByte() != 0;
        linkEnabled = in.readByte() != 0;
        qaEnabled = in.readByte() != 0;
        qfEnabled = in.readByte() != 0;
        qgEnabled = in.readByte() != 0;
        qhEnabled = in.readByte() != 0;
        qjEnabled = in.readByte() != 0;
        qkEnabled = in.readByte() != 0;
        qlEnabled = in.readByte() != 0;
        qpEnabled = in.readByte() != 0;
        qqEnabled = in.readByte() != 0;
        qsEnabled = in.readByte() != 0;
        quEnabled = in.readByte() != 0;
        rdEnabled = in.readByte() != 0;
        reEnabled = in.readByte() != 0;
        rfEnabled = in.readByte() != 0;
        rhEnabled = in.readByte() != 0;
        rpEnabled = in.readByte() != 0;
        rqEnabled = in.readByte() != 0;
        rkEnabled = in.readByte() != 0;
        rsEnabled = in.readByte() != 0;
        tdEnabled = in.readByte() != 0;
        sdEnabled = in.readByte() != 0;
        bedtimeMinute = in.readInt();
        emailEnabled = in.readByte() != 0;
        fhEnabled = in.readByte() != 0;
        enEnabled = in.readByte() != 0;
        euEnabled = in.readByte() != 0;
        fqEnabled = in.readByte() != 0;
        fuEnabled = in.readByte() != 0;
        fvEnabled = in.readByte() != 0;
        fwEnabled = in.readByte() != 0;
        fyEnabled = in.readByte() != 0;
        gaEnabled = in.readByte() != 0;
        aaoValue = in.readByte();
        lhValue = in.readInt();
        lkValue = in.readInt();
        llValue = in.readInt();
        lrValue = in.readInt();
        lsValue = in.readInt();
        ivEnabled = in.readByte() != 0;
        ixEnabled = in.readByte() != 0;
        izValue = in.readInt();
        jaEnabled = in.readByte() != 0;
        jbEnabled = in.readByte() != 0;
        jcValue = in.readInt();
        jdValue = in.readInt();
        sjText = in.readString();
        aapText = in.readString();
        slValue = in.readLong();
        sqText = in.readString();
        soValue = in.readDouble();
        spValue = in.readDouble();
        ssValue = in.readInt();
        stEnabled = in.readByte() != 0;
        msEnabled = in.readByte() != 0;
        svEnabled = in.readByte() != 0;
        sxValue = in.readDouble();
        syValue = in.readDouble();
        szText = in.readString();
        aabValue = in.readInt();
        mwValue = in.readInt();
        mxValue = in.readInt();
        gsEnabled = in.readByte() != 0;
        klEnabled = in.readByte() != 0;
        clEnabled = in.readByte() != 0;
        cmValue = in.readInt();
        pairingMode = in.readByte() != 0;
        gpText = in.readString();
        gqText = in.readString();
        myValue = in.readInt();
        neEnabled = in.readByte() != 0;
        nfValue = in.readInt();
        hnEnabled = in.readByte() != 0;
        kmEnabled = in.readByte() != 0;
        kcValue = in.readInt();
        kdValue = in.readInt();
        keValue = in.readInt();
        ryEnabled = in.readByte() != 0;
        rxEnabled = in.readByte() != 0;
        laValue = in.readInt();
        eqValue = in.readInt();
        notifyEnabled = in.readByte() != 0;
        igValue = in.readInt();
        iiValue = in.readInt();
        ikValue = in.readInt();
        imValue = in.readInt();
        ioValue = in.readInt();
        tgEnabled = in.readByte() != 0;
        thText = in.readString();
        tiText = in.readString();
        tjEnabled = in.readByte() != 0;
        tkEnabled = in.readByte() != 0;
        qtEnabled = in.readByte() != 0;
        ppEnabled = in.readByte() != 0;
        lbEnabled = in.readByte() != 0;
        lcEnabled = in.readByte() != 0;
        czEnabled = in.readByte() != 0;
        ojEnabled = in.readByte() != 0;
        kiValue = in.readInt();
        kfEnabled = in.readByte() != 0;
        hgValue = in.readInt();
        pbEnabled = in.readByte() != 0;
        ehEnabled = in.readByte() != 0;
        geEnabled = in.readByte() != 0;
        fsValue = in.readInt();
        knEnabled = in.readByte() != 0;
        eeValue = in.readInt();
        ktEnabled = in.readByte() != 0;
        kuEnabled = in.readByte() != 0;
        kvEnabled = in.readByte() != 0;
        kwEnabled = in.readByte() != 0;
        kxEnabled = in.readByte() != 0;
        kyEnabled = in.readByte() != 0;
        gfEnabled = in.readByte() != 0;
        niEnabled = in.readByte() != 0;
        npText = in.readString();
        ggValue = in.readInt();
        timeout = in.readInt();
        qvEnabled = in.readByte() != 0;
        rlValue = in.readInt();
        pwEnabled = in.readByte() != 0;
        pcEnabled = in.readByte() != 0;
        aanEnabled = in.readByte() != 0;
        mtEnabled = in.readByte() != 0;
        muText = in.readString();
        urText = in.readString();
        nmEnabled = in.readByte() != 0;
        maEnabled = in.readByte() != 0;
        rzEnabled = in.readByte() != 0;
        gjEnabled = in.readByte() != 0;
        jeEnabled = in.readByte() != 0;
        nqEnabled = in.readByte() != 0;
        iyValue = in.readInt();
        jfEnabled = in.readByte() != 0;
        pqEnabled = in.readByte() != 0;
        udEnabled = in.readByte() != 0;
        ueEnabled = in.readByte() != 0;
        ohEnabled = in.readByte() != 0;
        ufEnabled = in.readByte() != 0;
        kpEnabled = in.readByte() != 0;
        edEnabled = in.readByte() != 0;
        lyEnabled = in.readByte() != 0;
        fxEnabled = in.readByte() != 0;
        cbValue = in.readInt();
        ccValue = in.readInt();
        rjEnabled = in.readByte() != 0;
        ftEnabled = in.readByte() != 0;
        coEnabled = in.readByte() != 0;
        cqEnabled = in.readByte() != 0;
        jtEnabled = in.readByte() != 0;
        crValue = in.readInt();
        hiText = in.readString();
        jgEnabled = in.readByte() != 0;
        jhEnabled = in.readByte() != 0;
        aalEnabled = in.readByte() != 0;
        dqEnabled = in.readByte() != 0;
        drEnabled = in.readByte() != 0;
        dsEnabled = in.readByte() != 0;
        moText = in.readString();
        ltText = in.readString();
        jlEnabled = in.readByte() != 0;
        smartModeEnabled = in.readByte() != 0;
        hjEnabled = in.readByte() != 0;
        olEnabled = in.readByte() != 0;
        grEnabled = in.readByte() != 0;
        backgroundSync = in.readByte() != 0;
        glValue = in.readInt();
        pdEnabled = in.readByte() != 0;
        sbEnabled = in.readByte() != 0;
        tbText = in.readString();
        jmEnabled = in.readByte() != 0;
        dxValue = in.readInt();
        scValue = in.readInt();
        ujText = in.readString();
        ukText = in.readString();
        fbEnabled = in.readByte() != 0;
        djEnabled = in.readByte() != 0;
        gnEnabled = in.readByte() != 0;
        qwEnabled = in.readByte() != 0;
        qxEnabled = in.readByte() != 0;
        evEnabled = in.readByte() != 0;
        veEnabled = in.readByte() != 0;
        qyEnabled = in.readByte() != 0;
        daEnabled = in.readByte() != 0;
        ulEnabled = in.readByte() != 0;
        umText = in.readString();
        unText = in.readString();
        uoText = in.readString();
        fiEnabled = in.readByte() != 0;
        fjEnabled = in.readByte() != 0;
        fkEnabled = in.readByte() != 0;
        flEnabled = in.readByte() != 0;
        fmEnabled = in.readByte() != 0;
        fnEnabled = in.readByte() != 0;
        hqEnabled = in.readByte() != 0;
        backlightEnabled = in.readByte() != 0;
        tzEnabled = in.readByte() != 0;
        heartRateAlert = in.readByte() != 0;
        exValue = in.readInt();
        goEnabled = in.readByte() != 0;
        weightValue = in.readInt();
        firstCode = in.readByte();
        secondCode = in.readByte();
        giEnabled = in.readByte() != 0;
        koEnabled = in.readByte() != 0;
        trEnabled = in.readByte() != 0;
        uaValue = in.readInt();
        ucValue = in.readInt();
        isUnitValid = in.readInt();
        ubEnabled = in.readByte() != 0;
        orderIndex = in.readInt();
        primaryOwner = in.readString();
        primaryTitle = in.readString();
        primaryKey = in.readString();
        primarySize = in.readInt();
        primaryLabel = in.readString();
        extraOwner = in.readString();
        extraTitle = in.readString();
        extraKey = in.readString();
        extraSize = in.readInt();
        extraLabel = in.readString();
        alphaUnit = in.readString();
        alphaPath = in.readString();
        alphaText = in.readString();
        betaText = in.readString();
        betaId = in.readString();
        betaSource = in.readString();
        sliceTwo = in.readString();
        getK8Text = in.readString();
        sliceTen = in.readString();
        sliceName = in.readString();
        vfEnabled = in.readByte() != 0;
        vibrate = in.readByte() != 0;
        pVolumeLevel = in.readInt();
        vlEnabled = in.readByte() != 0;
        vmValue = in.readInt();
        vnEnabled = in.readByte() != 0;
        vpValue = in.readInt();
        vqEnabled = in.readByte() != 0;
        vrEnabled = in.readByte() != 0;
        vsEnabled = in.readByte() != 0;
        vtValue = in.readInt();
        orderTag = in.readString();
        vjEnabled = in.readByte() != 0;
        stepsReminder = in.readByte() != 0;
        wlEnabled = in.readByte() != 0;
        wmEnabled = in.readByte() != 0;
        wnEnabled = in.readByte() != 0;
        woEnabled = in.readByte() != 0;
        wpEnabled = in.readByte() != 0;
        wrEnabled = in.readByte() != 0;
        wsEnabled = in.readByte() != 0;
        wtEnabled = in.readByte() != 0;
        wuEnabled = in.readByte() != 0;
        wvValue = in.readInt();
        maxProgress = in.readInt();
        accountId = in.readString();
        calibrationMode = in.readInt();
        wzEnabled = in.readByte() != 0;
        xcText = in.readString();
        xdText = in.readString();
        haaValue = in.readInt();
        languageId = in.readInt();
        xgEnabled = in.readByte() != 0;
        xhValue = in.readInt();
        xiValue = in.readInt();
        syncPending = in.readByte() != 0;
        xmEnabled = in.readByte() != 0;
        xoValue = in.readInt();
        wwEnabled = in.readByte() != 0;
        xpEnabled = in.readByte() != 0;
        tyEnabled = in.readByte() != 0;
        doubleTapEnabled = in.readByte() != 0;
        wakeOnRaise = in.readByte() != 0;
        tiltSensitivity = in.readInt();
        wakeSensitivity = in.readInt();
        syncWithPhone = in.readByte() != 0;
        xqEnabled = in.readByte() != 0;
        rangeUpper = in.readInt();
        rangeLower = in.readInt();
        rangeEnabled = in.readByte() != 0;
        ndValue = in.readInt();
        deviceNameRaw = in.readString();
        deviceNameLower = in.readString();
        bluetoothAddress = in.readString();
        calorieFactor = in.readDouble();
        autoConnect = in.readByte() != 0;
        reverseLayout = in.readByte() != 0;
        ignoreUnits = in.readByte() != 0;
        powerAlert = in.readByte() != 0;
        guestMode = in.readByte() != 0;
        wifiEnabled = in.readByte() != 0;
        refreshInterval = in.readInt();
        nightMode = in.readByte() != 0;
        alwaysOn = in.readByte() != 0;
        logEnabled = in.readByte() != 0;
        modelCode = in.readString();
        autoPairing = in.readByte() != 0;
        timeDisplay = in.readByte() != 0;
        volumeLevel = in.readInt();
        wgEnabled = in.readByte() != 0;
        rangeTo = in.readInt();
        durationValue = in.readInt();
        htEnabled = in.readByte() != 0;
        ibEnabled = in.readByte() != 0;
        overlayEnabled = in.readByte() != 0;
        signature = in.readString();
        jkValue = in.readString();
        diagnosticsOn = in.readByte() != 0;
        sizeValue = in.readInt();
        sizeUnit = in.readInt();
        egEnabled = in.readByte() != 0;
        gwEnabled = in.readByte() != 0;
        hsTime = in.readLong();
        jrEnabled = in.readByte() != 0;
        nvEnabled = in.readByte() != 0;
        ogEnabled = in.readByte() != 0;
        primaryProgress = in.readInt();
        secondaryProgress = in.readInt();
        smTime = in.readLong();
        intervalSeconds = in.readInt();
        timeInMinutes = in.readInt();
        tuEnabled = in.readByte() != 0;
        aliasText = in.readString();
        aliasKey = in.readString();
        ezEnabled = in.readByte() != 0;
        cycleDays = in.readInt();
        taValue = in.readString();
        dyEnabled = in.readByte() != 0;
        miEnabled = in.readByte() != 0;
        qrEnabled = in.readByte() != 0;
        amValue = in.readInt();
        wcEnabled = in.readByte() != 0;
        irTime = in.readLong();
        jyEnabled = in.readByte() != 0;
        jzEnabled = in.readByte() != 0;
        firmwareVersion = in.readString();
        odEnabled = in.readByte() != 0;
        unitIndex = in.readInt();
        profileCode = in.readInt();
        posRoutineMinuteSwitch = in.readByte() != 0;
        heartRateMonitorSwitch = in.readByte() != 0;
        sleepMonitorSwitch = in.readByte() != 0;
        workoutDurationMinutes = in.readInt();
        quietEndTimeMin = in.readInt();
        ringtoneType = in.readInt();
        extraReminderSwitch = in.readByte() != 0;
        cannotFindPhoneEnabled = in.readByte() != 0;
        deviceName = in.readString();
        dataBaseVersion = in.readInt();
        optionalFeatureSwitch = in.readByte() != 0;
        lastSyncDeviceTime2 = in.readLong();
        storedTimestamp = in.readLong();
        gpsEnabled = in.readByte() != 0;
        hourlyChimeRemindSwitch = in.readInt();
        vibrateNEnabled = in.readByte() != 0;
        alarmSnoozeDelay = in.readInt();
        extraModeEnabled = in.readByte() != 0;
        a3Value = in.readInt();
        a6Time = in.readLong();
        a6Value = in.readInt();
        a7Enabled = in.readByte() != 0;
        a7Value = in.readInt();
        a8Enabled = in.readByte() != 0;
        a9Enabled = in.readByte() != 0;
        aaEnabled = in.readByte() != 0;
        accentColor = in.readInt();
        activeMinutesGoal = in.readInt();
        activityMonitorSwitch = in.readByte() != 0;
        alarmEnabled = in.readByte() != 0;
        alarmMode = in.readInt();
        alarmMonitorSwitch = in.readByte() != 0;
        alarmRecordId = in.readString();
        alarmSyncEnabled = in.readByte() != 0;
        alertDelay = in.readInt();
        alertLimit = in.readInt();
        alertRepeat = in.readInt();
        alwaysOnDisplay = in.readByte() != 0;
        appNotifyEnabled = in.readByte() != 0;
        appVersion = in.readString();
        authKey = in.readString();
        autoBrightness = in.readByte() != 0;
        autoBrightnessEnabled = in.readByte() != 0;
        autoLock = in.readByte() != 0;
        autoLockSeconds = in.readInt();
        autoPause = in.readByte() != 0;
        autoReconnectEnabled = in.readByte() != 0;
        autoStart = in.readByte() != 0;
        autoSyncEnabled = in.readByte() != 0;
        autoSyncFlag = in.readByte() != 0;
        autoUploadToXiaomi = in.readByte() != 0;
        b1Enabled = in.readByte() != 0;
        b2Text = in.readString();
        b2Value = in.readInt();
        b3Enabled = in.readByte() != 0;
        b3Value = in.readInt();
        b6Value = in.readInt();
        b7Enabled = in.readByte() != 0;
        b9Value = in.readInt();
        baEnabled = in.readByte() != 0;
        backupFolder = in.readString();
        backupName = in.readString();
        bandFirmware = in.readString();
        bandKey = in.readString();
        bandLockEnabled = in.readByte() != 0;
        bandMacAddress = in.readString();
        batteryLevel = in.readInt();
        batteryOptimizeEnabled = in.readByte() != 0;
        batterySaver = in.readByte() != 0;
        betaFeatures = in.readByte() != 0;
        birthDay = in.readInt();
        birthMonth = in.readInt();
        bodyAge = in.readInt();
        bodyGender = in.readInt();
        bodyHeight = in.readInt();
        bondState = in.readInt();
        bootStartEnabled = in.readByte() != 0;
        brightness = in.readInt();
        brightnessLevel = in.readInt();
        buttonActionsEnabled = in.readByte() != 0;
        c1Enabled = in.readByte() != 0;
        c2Value = in.readInt();
        c3Enabled = in.readByte() != 0;
        c3Value = in.readInt();
        c4Value = in.readInt();
        c6Enabled = in.readByte() != 0;
        c7Enabled = in.readByte() != 0;
        c8Text = in.readString();
        c8Value = in.readString();
        cachedY3 = in.readInt();
        calendarEventsEnabled = in.readByte() != 0;
        calendarOffset = in.readInt();
        calibrationFactor = in.readDouble();
        calibrationOffset = in.readInt();
        callNotifyEnabled = in.readByte() != 0;
        calorieGoal = in.readInt();
        celsiusEnabled = in.readByte() != 0;
        chartRange = in.readInt();
        clockFormat = in.readInt();
        cloudBackupEnabled = in.readByte() != 0;
        colorIndex = in.readInt();
        compactFlag = in.readByte() != 0;
        compactMode = in.readByte() != 0;
        compactViewEnabled = in.readByte() != 0;
        continuousHeartRate = in.readByte() != 0;
        continuousHeartRateEnabled = in.readByte() != 0;
        customFontPath = in.readString();
        customLabel = in.readString();
        customRepliesEnabled = in.readByte() != 0;
        customText = in.readString();
        customTitle = in.readString();
        d1Enabled = in.readByte() != 0;
        d1Value = in.readInt();
        d2Value = in.readInt();
        d3Value = in.readInt();
        d4Enabled = in.readByte() != 0;
        d7Enabled = in.readByte() != 0;
        d8Enabled = in.readByte() != 0;
        d8Value = in.readInt();
        d9Flag = in.readByte() != 0;
        d9Value = in.readInt();
        dailyAlert = in.readByte() != 0;
        dailySummary = in.readByte() != 0;
        dataSaver = in.readByte() != 0;
        dateFormat = in.readInt();
        dateFormatPattern = in.readString();
        dayEndMillis = in.readLong();
        dayStartMillis = in.readLong();
        debugFeatures = in.readByte() != 0;
        debugLogEnabled = in.readByte() != 0;
        defaultDuration = in.readInt();
        defaultFlag = in.readByte() != 0;
        defaultGroup = in.readString();
        disconnectAlertEnabled = in.readByte() != 0;
        displayActivity = in.readByte() != 0;
        displayAlarm = in.readByte() != 0;
        displayStyle = in.readInt();
        displayWorkout = in.readByte() != 0;
        distanceGoal = in.readInt();
        e0Enabled = in.readByte() != 0;
        e1Value = in.readInt();
        e2Enabled = in.readByte() != 0;
        e3Value = in.readInt();
        e4Enabled = in.readByte() != 0;
        e5Value = in.readInt();
        e6Enabled = in.readByte() != 0;
        e6Flag = in.readByte() != 0;
        e7Enabled = in.readByte() != 0;
        e8Enabled = in.readByte() != 0;
        earlyAlarm = in.readByte() != 0;
        emailNotifyEnabled = in.readByte() != 0;
        emailText = in.readString();
        eventCount = in.readInt();
        eventGoal = in.readInt();
        eventReminderSwitch = in.readByte() != 0;
        eventsEnabled = in.readByte() != 0;
        expanded = in.readByte() != 0;
        extendedMode = in.readByte() != 0;
        extraIndex = in.readInt();
        extraText = in.readString();
        f1Value = in.readByte();
        f2Enabled = in.readByte() != 0;
        f3Value = in.readInt();
        f4Value = in.readInt();
        f6Enabled = in.readByte() != 0;
        f6Flag = in.readByte() != 0;
        f7Enabled = in.readByte() != 0;
        f8Flag = in.readByte() != 0;
        f9Enabled = in.readByte() != 0;
        f9Flag = in.readByte() != 0;
        fallbackEnabled = in.readByte() != 0;
        fastSync = in.readByte() != 0;
        favorite = in.readByte() != 0;
        filterEnabled = in.readByte() != 0;
        filterNotificationList = in.readByte() != 0;
        firstRun = in.readByte() != 0;
        fitnessSync = in.readByte() != 0;
        fitnessSyncEnabled = in.readByte() != 0;
        fontSize = in.readInt();
        fullScreen = in.readByte() != 0;
        g2Text = in.readString();
        g3Enabled = in.readByte() != 0;
        g3Value = in.readInt();
        g4Value = in.readInt();
        g6Enabled = in.readByte() != 0;
        g7Enabled = in.readByte() != 0;
        g9Enabled = in.readByte() != 0;
        gender = in.readInt();
        gestureControl = in.readByte() != 0;
        goalNotifyEnabled = in.readByte() != 0;
        goalProgress = in.readInt();
        goalReachedSwitch = in.readByte() != 0;
        goalStartTime = in.readInt();
        goalValue = in.readInt();
        h2Text = in.readString();
        h2Value = in.readInt();
        h3Int = in.readInt();
        h3Value = in.readInt();
        h5Value = in.readInt();
        h6Enabled = in.readByte() != 0;
        h7Enabled = in.readByte() != 0;
        h9Enabled = in.readByte() != 0;
        haValue = in.readInt();
        hardwareVersion = in.readString();
        healthSync = in.readByte() != 0;
        heartRateAlertEnabled = in.readByte() != 0;
        heartRateMonitorEnabled = in.readByte() != 0;
        heartZone1Color = in.readInt();
        heartZone2Color = in.readInt();
        heartZone3Color = in.readInt();
        heartZone4Color = in.readInt();
        heartZone5Color = in.readInt();
        heartbeat = in.readInt();
        height = in.readInt();
        heightDecimal = in.readInt();
        heightUnit = in.readString();
        hiddenFlag = in.readByte() != 0;
        historyDays = in.readInt();
        hourlyChimeEnabled = in.readByte() != 0;
        i2Enabled = in.readByte() != 0;
        i2Value = in.readInt();
        i3Enabled = in.readByte() != 0;
        i3Value = in.readInt();
        i4Enabled = in.readByte() != 0;
        i6Enabled = in.readByte() != 0;
        i7Enabled = in.readByte() != 0;
        iconsEnabled = in.readByte() != 0;
        idleAlertEnabled = in.readByte() != 0;
        idleAlertSwitch = in.readByte() != 0;
        idleMinutes = in.readInt();
        ignoreRepeatsEnabled = in.readByte() != 0;
        inactivityAlert = in.readByte() != 0;
        inactivityAlertEnabled = in.readByte() != 0;
        initialized = in.readByte() != 0;
        intervalMinutes = in.readInt();
        isGpsFlag = in.readByte() != 0;
        j1Enabled = in.readByte() != 0;
        j1Flag = in.readByte() != 0;
        j4Enabled = in.readByte() != 0;
        j5Enabled = in.readByte() != 0;
        j6Value = in.readInt();
        j7Enabled = in.readByte() != 0;
        j8Enabled = in.readByte() != 0;
        joined = in.readByte() != 0;
        journalEnabled = in.readByte() != 0;
        jumpAlert = in.readByte() != 0;
        jumpAlertEnabled = in.readByte() != 0;
        k0Enabled = in.readByte() != 0;
        k2Enabled = in.readByte() != 0;
        k3Time = in.readLong();
        k4Enabled = in.readByte() != 0;
        k5Enabled = in.readByte() != 0;
        k6Enabled = in.readByte() != 0;
        k7Enabled = in.readByte() != 0;
        k8Text = in.readString();
        keepAliveEnabled = in.readByte() != 0;
        keepScreenOn = in.readByte() != 0;
        l0Enabled = in.readByte() != 0;
        l0Flag = in.readByte() != 0;
        l1Enabled = in.readByte() != 0;
        l1Value = in.readInt();
        l3Enabled = in.readByte() != 0;
        l3Time = in.readLong();
        l5Value = in.readInt();
        l7Enabled = in.readByte() != 0;
        l7Flag = in.readByte() != 0;
        l8Text = in.readString();
        language = in.readString();
        lastActivityTime = in.readLong();
        lastBackupTime = in.readLong();
        lastBandType = in.readInt();
        lastError = in.readString();
        lastHeartRateTime = in.readLong();
        lastIndex = in.readInt();
        lastResumeTime = in.readLong();
        lastSyncMillis = in.readLong();
        lastUpdateTime = in.readLong();
        lastVersion = in.readString();
        lastWeatherUpdate = in.readLong();
        layoutId = in.readInt();
        ledEnabled = in.readByte() != 0;
        ledOnApp = in.readByte() != 0;
        ledOnCall = in.readByte() != 0;
        ledOnSms = in.readByte() != 0;
        legacyCode = in.readInt();
        legacyName = in.readString();
        legacyValue = in.readInt();
        limitValue = in.readInt();
        linkedTimerEnabled = in.readByte() != 0;
        listMode = in.readInt();
        locale = in.readString();
        locationDisabled = in.readByte() != 0;
        lockScreenEnabled = in.readByte() != 0;
        locked = in.readByte() != 0;
        lockedOn = in.readByte() != 0;
        loggedIn = in.readByte() != 0;
        longIntervalSeconds = in.readInt();
        lowPowerMode = in.readByte() != 0;
        m1Enabled = in.readByte() != 0;
        m1Flag = in.readByte() != 0;
        m3Value = in.readInt();
        m4Count = in.readInt();
        m5Value = in.readInt();
        m6Enabled = in.readByte() != 0;
        m7Value = in.readInt();
        m8Time = in.readLong();
        m8Value = in.readLong();
        mapType = in.readInt();
        massUnit = in.readInt();
        maxCount = in.readInt();
        maxDownloadRetry = in.readInt();
        maxHeartRate = in.readInt();
        menuEditEnabled = in.readByte() != 0;
        missedCallEnabled = in.readByte() != 0;
        mode = in.readByte();
        monitorEnabled = in.readByte() != 0;
        morningHour = in.readInt();
        n1Enabled = in.readByte() != 0;
        n3Enabled = in.readByte() != 0;
        n4Count = in.readInt();
        n4Value = in.readInt();
        n5Enabled = in.readByte() != 0;
        n8Value = in.readLong();
        n9Enabled = in.readByte() != 0;
        naEnabled = in.readByte() != 0;
        nickname = in.readString();
        nightDisplayEnabled = in.readByte() != 0;
        nightStart = in.readInt();
        noDisturb = in.readByte() != 0;
        notificationDelay = in.readInt();
        notificationHistoryEnabled = in.readByte() != 0;
        notificationLimit = in.readInt();
        notificationOffset = in.readInt();
        notificationsEnabled = in.readByte() != 0;
        notified = in.readByte() != 0;
        notifyDelay = in.readInt();
        notifyLimit = in.readInt();
        notifyOn = in.readByte() != 0;
        notifyWhenScreenOnEnabled = in.readByte() != 0;
        numberOfNotifications = in.readInt();
        o0Count = in.readInt();
        o0Value = in.readInt();
        o1Enabled = in.readByte() != 0;
        o3Enabled = in.readByte() != 0;
        o3Value = in.readInt();
        o4Enabled = in.readByte() != 0;
        o4Text = in.readString();
        o5Enabled = in.readByte() != 0;
        o7Value = in.readInt();
        o8Time = in.readLong();
        offlineMode = in.readByte() != 0;
        oldestValue = in.readString();
        optionText = in.readString();
        orderOffset = in.readInt();
        orientation = in.readInt();
        outputLevel = in.readInt();
        overlayText = in.readString();
        overrideEnabled = in.readByte() != 0;
        p1Enabled = in.readByte() != 0;
        p3Enabled = in.readByte() != 0;
        p3Value = in.readInt();
        p4Enabled = in.readByte() != 0;
        p7Enabled = in.readByte() != 0;
        p8Value = in.readDouble();
        p9Text = in.readString();
        paText = in.readString();
        pageIndex = in.readInt();
        paired = in.readByte() != 0;
        paused = in.readByte() != 0;
        pendingAccount = in.readString();
        pendingName = in.readString();
        periodValue = in.readInt();
        phoneSilentEnabled = in.readByte() != 0;
        pinCode = in.readString();
        pollIntervalMs = in.readInt();
        posRoutineMinuteInterval = in.readInt();
        presetName = in.readString();
        previewEnabled = in.readByte() != 0;
        previousValue = in.readString();
        priority = in.readInt();
        privacyModeEnabled = in.readByte() != 0;
        pushEnabled = in.readByte() != 0;
        q0Value = in.readInt();
        q3Enabled = in.readByte() != 0;
        q4Enabled = in.readByte() != 0;
        q5Value = in.readInt();
        q6Enabled = in.readByte() != 0;
        q7Enabled = in.readByte() != 0;
        q7Flag = in.readByte() != 0;
        q8Value = in.readDouble();
        qaText = in.readString();
        quality = in.readInt();
        queueSize = in.readInt();
        quickActions = in.readByte() != 0;
        quickReply = in.readByte() != 0;
        quickReplyEnabled = in.readByte() != 0;
        quietMode = in.readByte() != 0;
        quietModeEnabled = in.readByte() != 0;
        quietStartTimeMin = in.readInt();
        quietVibration = in.readByte() != 0;
        r0Enabled = in.readByte() != 0;
        r1Enabled = in.readByte() != 0;
        r3Max = in.readLong();
        r3Value = in.readInt();
        r4Enabled = in.readByte() != 0;
        r4Flag = in.readByte() != 0;
        r5Text = in.readString();
        r7Enabled = in.readByte() != 0;
        r8Text = in.readString();
        raiseToWake = in.readByte() != 0;
        randomId = in.readInt();
        rangeCheckEnabled = in.readByte() != 0;
        rangeMaxValue = in.readDouble();
        rangeMinValue = in.readDouble();
        ready = in.readByte() != 0;
        ready2 = in.readByte() != 0;
        recentValue = in.readString();
        refreshing = in.readByte() != 0;
        remindBeforeSleep = in.readByte() != 0;
        reminderEnabled = in.readByte() != 0;
        reminderEndMin = in.readInt();
        reminderInterval = in.readInt();
        reminderOn = in.readByte() != 0;
        reminderRepeatCount = in.readInt();
        reminderStartMin = in.readInt();
        reminderThreshold = in.readInt();
        remindersEnabled = in.readByte() != 0;
        repeatAlert = in.readByte() != 0;
        repeatCount = in.readInt();
        repeatNotifications = in.readByte() != 0;
        repeatNotifyEnabled = in.readByte() != 0;
        retryCount = in.readInt();
        s0Enabled = in.readByte() != 0;
        s1Enabled = in.readByte() != 0;
        s3Enabled = in.readByte() != 0;
        s5Enabled = in.readByte() != 0;
        s6Flag = in.readByte() != 0;
        s7Enabled = in.readByte() != 0;
        score = in.readInt();
        screenOn = in.readByte() != 0;
        screenOnApp = in.readByte() != 0;
        screenOnCall = in.readByte() != 0;
        screenOnEmail = in.readByte() != 0;
        screenOnMissedCall = in.readByte() != 0;
        screenOnSms = in.readByte() != 0;
        screenOnState = in.readByte() != 0;
        screenTimeout = in.readInt();
        screenUnlockEnabled = in.readByte() != 0;
        screenWake = in.readByte() != 0;
        secondaryMode = in.readByte();
        serialNumber = in.readString();
        showStatusNotification = in.readByte() != 0;
        showWeather = in.readByte() != 0;
        showYesterday = in.readByte() != 0;
        silent = in.readByte() != 0;
        silentMode = in.readByte() != 0;
        silentModeEnabled = in.readByte() != 0;
        simpleMode = in.readByte() != 0;
        sleepAsAndroidEnabled = in.readByte() != 0;
        sleepAssistEnabled = in.readByte() != 0;
        sleepGoalMinutes = in.readInt();
        sleepMonitor = in.readByte() != 0;
        sleepSensitivity = in.readInt();
        sleepStartMinute = in.readInt();
        slotCount = in.readInt();
        smartAlarm = in.readByte() != 0;
        smartAlarmEnabled = in.readByte() != 0;
        smsNotifyEnabled = in.readByte() != 0;
        snText = in.readString();
        snapshotText = in.readString();
        snoozeCount = in.readInt();
        snoozeMinutes = in.readInt();
        soundOn = in.readByte() != 0;
        spo2MonitorEnabled = in.readByte() != 0;
        spo2MonitorSwitch = in.readByte() != 0;
        standReminderEnabled = in.readByte() != 0;
        standbyEnabled = in.readByte() != 0;
        startMinute = in.readInt();
        stepGoal = in.readInt();
        stepGoalAlertEnabled = in.readByte() != 0;
        stepMonitorSwitch = in.readByte() != 0;
        stepTracking = in.readByte() != 0;
        steps = in.readInt();
        stressMonitorEnabled = in.readByte() != 0;
        stressMonitorSwitch = in.readByte() != 0;
        summaryEnabled = in.readByte() != 0;
        syncHealthData = in.readByte() != 0;
        syncInterval = in.readInt();
        syncIntervalMinutes = in.readInt();
        syncIntervalMs = in.readInt();
        syncMode = in.readInt();
        t0Enabled = in.readByte() != 0;
        t1Enabled = in.readByte() != 0;
        t4Enabled = in.readByte() != 0;
        t4Flag = in.readByte() != 0;
        t6Enabled = in.readByte() != 0;
        t7Enabled = in.readByte() != 0;
        tabOrder = in.readString();
        tapToWake = in.readByte() != 0;
        target = in.readInt();
        temperatureUnit = in.readInt();
        textHidden = in.readByte() != 0;
        textToSpeechEnabled = in.readByte() != 0;
        timeFormat = in.readInt();
        timeOffsetSeconds = in.readInt();
        timeSync = in.readByte() != 0;
        timeSyncEnabled = in.readByte() != 0;
        timeZoneId = in.readString();
        timeZoneName = in.readString();
        touchLock = in.readByte() != 0;
        trackingEnabled = in.readByte() != 0;
        u0Enabled = in.readByte() != 0;
        u3Enabled = in.readByte() != 0;
        u4Enabled = in.readByte() != 0;
        u7Value = in.readInt();
        unit = in.readInt();
        unitSystem = in.readInt();
        unlockAlert = in.readByte() != 0;
        useNewBluetoothPermissions = in.readByte() != 0;
        userIndex = in.readInt();
        v0Enabled = in.readByte() != 0;
        v1Enabled = in.readByte() != 0;
        v1Flag = in.readByte() != 0;
        v2Enabled = in.readByte() != 0;
        v4Value = in.readInt();
        v5Enabled = in.readByte() != 0;
        v6Enabled = in.readByte() != 0;
        v7Enabled = in.readByte() != 0;
        v8Time = in.readLong();
        v8Value = in.readInt();
        validationEnabled = in.readByte() != 0;
        version = in.readInt();
        vibrateLevel = in.readInt();
        vibrateOnConnect = in.readByte() != 0;
        vibrateOnConnectEnabled = in.readByte() != 0;
        vibrationAlerts = in.readByte() != 0;
        vibrationEnabled = in.readByte() != 0;
        vibrationPattern = in.readInt();
        voiceAlert = in.readByte() != 0;
        w3Value = in.readInt();
        w4Enabled = in.readByte() != 0;
        w4Flag = in.readByte() != 0;
        w5Name = in.readString();
        w7Enabled = in.readByte() != 0;
        w8Enabled = in.readByte() != 0;
        waitMillis = in.readInt();
        wakeScreen = in.readByte() != 0;
        wakeTimeMinutes = in.readInt();
        wakeupAlarmEnabled = in.readByte() != 0;
        walkReminderEnabled = in.readByte() != 0;
        wallpaperPath = in.readString();
        watchActive = in.readByte() != 0;
        waterReminderEnabled = in.readByte() != 0;
        wearDetectEnabled = in.readByte() != 0;
        weatherAlertSwitch = in.readByte() != 0;
        weatherAlerts = in.readByte() != 0;
        weekStartDay = in.readInt();
        weeklyReportEnabled = in.readByte() != 0;
        weightDecimal = in.readInt();
        weightGoal = in.readInt();
        weightUnit = in.readString();
        widgetStyle = in.readInt();
        wifiSync = in.readByte() != 0;
        workoutDetectEnabled = in.readByte() != 0;
        workoutMinutes = in.readInt();
        wristDetection = in.readByte() != 0;
        wristWake = in.readByte() != 0;
        x1Enabled = in.readByte() != 0;
        x1Value = in.readInt();
        x4Enabled = in.readByte() != 0;
        x5Enabled = in.readByte() != 0;
        x7Enabled = in.readByte() != 0;
        x8Value = in.readInt();
        x9Enabled = in.readByte() != 0;
        y1Value = in.readInt();
        y4Enabled = in.readByte() != 0;
        y9Enabled = in.readByte() != 0;
        yValue = in.readInt();
        yearView = in.readByte() != 0;
        z1Enabled = in.readByte() != 0;
        z1Flag = in.readByte() != 0;
        z3Enabled = in.readByte() != 0;
        z5Value = in.readInt();
        z7Enabled = in.readByte() != 0;
        z7Flag = in.readByte() != 0;
        zenMode = in.readByte() != 0;
        zoneCount = in.readInt();
        zoneLevel = in.readInt();
        zoneMinutes = in.readInt();
        zoomEnabled = in.readByte() != 0;
        absoluteTime = in.readByte() != 0;
        accountIdSetting = in.readString();
        accountNumber = in.readInt();
        accountPassword = in.readString();
        accountType = in.readInt();
        accountUsername = in.readString();
        actionButtonDisabled = in.readByte() != 0;
        active = in.readByte() != 0;
        activeGoal = in.readInt();
        activityFactor = in.readInt();
        activityRecognitionEnabled = in.readByte() != 0;
        activityTime = in.readLong();
        addRecords = in.readByte() != 0;
        adsConsentDenied = in.readByte() != 0;
        aiCredits = in.readInt();
        aiCreditsKey = in.readString();
        alarmLeadMinutes = in.readInt();
        alarmNameHidden = in.readByte() != 0;
        alarmSettings = in.readInt();
        alarmSyncDisabled = in.readByte() != 0;
        alarmUri = in.readString();
        alarmsCardHidden = in.readByte() != 0;
        alarmsGClockHidden = in.readByte() != 0;
        alarmsHidden = in.readByte() != 0;
        alertOffsetMinutes = in.readInt();
        alertsEnabled = in.readByte() != 0;
        alexaAlwaysConnected = in.readByte() != 0;
        alexaEnabled = in.readByte() != 0;
        alexaLanguage = in.readString();
        alexaTriggers = in.readInt();
        allDayMinutes = in.readInt();
        allowKillApp = in.readByte() != 0;
        altSleepMetric = in.readByte() != 0;
        alternativeNotification = in.readByte() != 0;
        alwaysVisible = in.readByte() != 0;
        amazfitBand7 = in.readByte() != 0;
        amazfitBand7Global = in.readByte() != 0;
        amazfitBand7Pro = in.readByte() != 0;
        amazfitCor = in.readByte() != 0;
        amazfitCor2 = in.readByte() != 0;
        androidAutoGuard = in.readByte() != 0;
        animationsDisabled = in.readByte() != 0;
        answerAction = in.readInt();
        answerCallSpeakerMode = in.readByte() != 0;
        anyNotifyFlag = in.readByte() != 0;
        aodEnd = in.readInt();
        aodMode = in.readInt();
        aodStart = in.readInt();
        apneaDetection = in.readByte() != 0;
        appId = in.readString();
        appStatsDenied = in.readByte() != 0;
        appsEnabled = in.readByte() != 0;
        appsHidden = in.readByte() != 0;
        aqi = in.readString();
        aqiText = in.readString();
        aqiValue = in.readString();
        audioOutputEnabled = in.readByte() != 0;
        authKeyMissing = in.readByte() != 0;
        autoAwake = in.readByte() != 0;
        autoBackupDisabled = in.readByte() != 0;
        autoCheck = in.readByte() != 0;
        autoEnableBluetooth = in.readByte() != 0;
        autoReconnectDisabled = in.readByte() != 0;
        autoSyncInterval = in.readByte() != 0;
        autoSyncMinutes = in.readInt();
        autoSyncStartHour = in.readInt();
        autoWorkoutEnabled = in.readByte() != 0;
        automationCardsHidden = in.readByte() != 0;
        axisMax = in.readInt();
        axisMin = in.readInt();
        b4 = in.readByte() != 0;
        backgroundMode = in.readByte() != 0;
        backupAuto = in.readByte() != 0;
        backupWifiOnly = in.readByte() != 0;
        bandAddress = in.readString();
        bandLanguage = in.readInt();
        batteryNotificationsHidden = in.readByte() != 0;
        batteryRate = in.readInt();
        batteryWarningShown = in.readByte() != 0;
        beEnabled = in.readByte() != 0;
        bedtimeAlarm = in.readInt();
        birthDaySetting = in.readByte();
        birthdayDay = in.readByte();
        birthdayMonth = in.readByte();
        birthdayYear = in.readInt();
        blockWhenAndroidAuto = in.readByte() != 0;
        blockWhenDigitalWellbeing = in.readByte() != 0;
        blocked = in.readByte() != 0;
        bluetoothLe = in.readByte() != 0;
        bluetoothLeDefault = in.readByte() != 0;
        bmrFormula = in.readFloat();
        bmrHidden = in.readByte() != 0;
        bottomBarDisabled = in.readByte() != 0;
        buttonActionDisabled = in.readByte() != 0;
        buttonCardsHidden = in.readByte() != 0;
        buttonHidden = in.readByte() != 0;
        buttonInterceptEnabled = in.readByte() != 0;
        buttonMode = in.readByte() != 0;
        buttonPrimaryEnabled = in.readByte() != 0;
        buttonsDisabled = in.readByte() != 0;
        cacheKeyPart = in.readInt();
        calendarSyncBlocked = in.readByte() != 0;
        calendarSyncEnabled = in.readByte() != 0;
        callsIgnored = in.readByte() != 0;
        callsHidden = in.readByte() != 0;
        callsSettings = in.readInt();
        calorieBalance = in.readByte() != 0;
        calorieBase = in.readInt();
        calorieFormula = in.readInt();
        caloriesBalanceEnabled = in.readByte() != 0;
        caloriesEnabled = in.readByte() != 0;
        caloriesFormula = in.readInt();
        caloriesFromSteps = in.readByte() != 0;
        caloriesGoal = in.readInt();
        caloriesHidden = in.readByte() != 0;
        caloriesMode = in.readByte() != 0;
        caloriesOption = in.readInt();
        caloriesSetting = in.readByte() != 0;
        caloriesStepsOnly = in.readByte() != 0;
        caloriesUnit = in.readInt();
        caloriesWithWorkouts = in.readByte() != 0;
        chartAnimationDisabled = in.readByte() != 0;
        chartInterval = in.readInt();
        checkHeadphonesConnected = in.readByte() != 0;
        checkMusicPlayerOpened = in.readByte() != 0;
        clockAppEnabled = in.readByte() != 0;
        clockAppSyncEnabled = in.readByte() != 0;
        computedCalories = in.readByte() != 0;
        configured = in.readByte() != 0;
        connectionDisabled = in.readByte() != 0;
        connectionWaitEnabled = in.readByte() != 0;
        contactSync = in.readByte() != 0;
        context = in.readInt();
        conversionSkipped = in.readByte() != 0;
        currentWatchfaceId = in.readString();
        currentWeather = in.readString();
        currentWeatherInfo = in.readInt();
        currentWeatherJson = in.readString();
        customAxisRange = in.readByte() != 0;
        customVibrate2End = in.readInt();
        customVibrate2Mode = in.readInt();
        customVibrate2Start = in.readInt();
        customVibrateEnd = in.readInt();
        customVibrateMode = in.readInt();
        customVibrateStart = in.readInt();
        dateInExportFileName = in.readByte() != 0;
        dayCount = in.readInt();
        defaultHeartFabIcon = in.readByte() != 0;
        defaultInterval = in.readInt();
        defaultQuickReplies = in.readByte() != 0;
        defaultWatchface = in.readString();
        delayEnabled = in.readByte() != 0;
        developerMode = in.readByte() != 0;
        deviceAddress = in.readString();
        deviceBound = in.readByte() != 0;
        deviceCapabilities = in.readInt();
        deviceCheckDisabled = in.readByte() != 0;
        deviceCode = in.readInt();
        deviceCount = in.readInt();
        deviceInfoHidden = in.readByte() != 0;
        deviceModel = in.readInt();
        deviceTabHidden = in.readByte() != 0;
        deviceTypeId = in.readInt();
        directAddDevice = in.readByte() != 0;
        disableButton = in.readByte() != 0;
        disabled = in.readByte() != 0;
        displayKeepOn = in.readByte() != 0;
        displayTimeout = in.readInt();
        distanceMode = in.readInt();
        distanceUnit = in.readInt();
        dndEnd = in.readInt();
        dndEndMinutes = in.readInt();
        dndMode = in.readInt();
        dndStart = in.readInt();
        dndStartMinutes = in.readInt();
        doNotDisturbCheck = in.readByte() != 0;
        doNotDisturbLevel = in.readInt();
        driveBackupEnabled = in.readByte() != 0;
        e5 = in.readByte() != 0;
        emojiDisabled = in.readByte() != 0;
        enableMaps = in.readByte() != 0;
        enabledMode = in.readByte() != 0;
        endTimeSetting = in.readLong();
        energyUnit = in.readInt();
        exercisesEnabled = in.readByte() != 0;
        exportFileFormat = in.readInt();
        exportFormatSetting = in.readInt();
        extendedShortcutMenu = in.readByte() != 0;
        fallbackBudget = in.readInt();
        female = in.readByte() != 0;
        fileLoggingEnabled = in.readByte() != 0;
        findMyPhoneRingtone = in.readString();
        firmwareFeaturesHidden = in.readByte() != 0;
        firmwareNewNotification = in.readByte() != 0;
        firmwareVersionSetting = in.readString();
        fitHeartSync = in.readByte() != 0;
        fitSleepSync = in.readByte() != 0;
        fitStepsSync = in.readByte() != 0;
        fitSyncEnabled = in.readByte() != 0;
        fitWeightSync = in.readByte() != 0;
        fitWorkoutSync = in.readByte() != 0;
        fluctuationMinutes = in.readInt();
        fluctuationPercent = in.readInt();
        forcePair = in.readByte() != 0;
        forceShortcodes = in.readByte() != 0;
        forecastJson = in.readString();
        forecastTimestamp = in.readInt();
        foregroundModeEnabled = in.readByte() != 0;
        foregroundService = in.readByte() != 0;
        forwardSpeech = in.readByte() != 0;
        forwardSpeechDisabled = in.readByte() != 0;
        forwardVolumeDown = in.readByte() != 0;
        gClockAlarmsHidden = in.readByte() != 0;
        gMapsEnabled = in.readByte() != 0;
        gSheetsAutoSyncDelay = in.readInt();
        gSheetsAutoSyncEnabled = in.readByte() != 0;
        gamesHidden = in.readByte() != 0;
        gen2CompatibleModel = in.readByte() != 0;
        gen2Model = in.readByte() != 0;
        genderFlag = in.readByte() != 0;
        goalEnabled = in.readByte() != 0;
        goalNotificationsEnabled = in.readByte() != 0;
        goalWeightGain = in.readByte() != 0;
        googleFitEnabled = in.readByte() != 0;
        gpsDisabled = in.readByte() != 0;
        gpsSettings = in.readInt();
        handlingDisabled = in.readByte() != 0;
        hangupAction = in.readInt();
        hangupSmsText = in.readInt();
        healthConnectSyncEnabled = in.readByte() != 0;
        healthHeartSync = in.readByte() != 0;
        healthSleepSync = in.readByte() != 0;
        healthStepsSync = in.readByte() != 0;
        healthWeightSync = in.readByte() != 0;
        healthWorkoutSync = in.readByte() != 0;
        heartButtonMode = in.readInt();
        heartChartMode = in.readInt();
        heartChartType = in.readInt();
        heartChecksEnabled = in.readByte() != 0;
        heartChecksHidden = in.readByte() != 0;
        heartCovidEnabled = in.readByte() != 0;
        heartCovidHidden = in.readByte() != 0;
        heartEnabled = in.readByte() != 0;
        heartExportEnabled = in.readByte() != 0;
        heartFilterEnabled = in.readByte() != 0;
        heartFilterMax = in.readInt();
        heartFilterMin = in.readInt();
        heartHidden = in.readByte() != 0;
        heartManualEntryEnabled = in.readByte() != 0;
        heartMinInterval = in.readInt();
        heartMonitorButtonAction = in.readInt();
        heartMonitorConfirmRequired = in.readByte() != 0;
        heartMonitorEnabled = in.readByte() != 0;
        heartMonitorEnabledLast = in.readByte() != 0;
        heartMonitorInterval = in.readInt();
        heartMonitorIntervalLast = in.readInt();
        heartMonitorMode = in.readInt();
        heartMonitorOption = in.readInt();
        heartMonitorPausedUntil = in.readLong();
        heartMonitorSetupDone = in.readByte() != 0;
        heartMonitorShortcutAction = in.readInt();
        heartMonitorStartEnabled = in.readByte() != 0;
        heartMonitoringEnabled = in.readByte() != 0;
        heartRangeFilter = in.readByte() != 0;
        heartRangeMax = in.readInt();
        heartRangeMin = in.readInt();
        heartRateConfig = in.readByte() != 0;
        heartRateDeviceAddress = in.readString();
        heartRateGatt = in.readByte() != 0;
        heartRateMin = in.readInt();
        heartRateRealtimeEnabled = in.readByte() != 0;
        heartSleepOnly = in.readByte() != 0;
        heartSyncEnabled = in.readByte() != 0;
        heightUnitSetting = in.readInt();
        helpHidden = in.readByte() != 0;
        hideBottomBar = in.readByte() != 0;
        hideMoreOptions = in.readByte() != 0;
        hideWorkoutData = in.readByte() != 0;
        highHeartAlert = in.readByte() != 0;
        highHeartLimit = in.readInt();
        highHeartThreshold = in.readInt();
        highlightStartOfWeek = in.readByte() != 0;
        highlightWeekend = in.readByte() != 0;
        highlightWeekendSteps = in.readByte() != 0;
        hip = in.readInt();
        hipUnit = in.readInt();
        homeAlarmsHidden = in.readByte() != 0;
        homeAnimationDisabled = in.readByte() != 0;
        homeAnimationsDisabled = in.readByte() != 0;
        homeAppsHidden = in.readByte() != 0;
        homeAssistantEnabled = in.readByte() != 0;
        homeAssistantSyncEnabled = in.readByte() != 0;
        homeAssistantToken = in.readString();
        homeAssistantUrl = in.readString();
        homeButtonHidden = in.readByte() != 0;
        homeCallsHidden = in.readByte() != 0;
        homeGamesHidden = in.readByte() != 0;
        homeHelpHidden = in.readByte() != 0;
        homeMapsHidden = in.readByte() != 0;
        homeRalreniaHidden = in.readByte() != 0;
        homeRemindersHidden = in.readByte() != 0;
        homeShopHidden = in.readByte() != 0;
        homeSmartIntegrationsHidden = in.readByte() != 0;
        homeTabHidden = in.readByte() != 0;
        homeToolsHidden = in.readByte() != 0;
        hourOfDay = in.readInt();
        idleAlertTimesInvalid = in.readByte() != 0;
        idleLimit = in.readInt();
        ignoreAction = in.readInt();
        ignoreInWorkout = in.readByte() != 0;
        ignoreNotifications = in.readByte() != 0;
        ignoreNotificationsEnabled = in.readByte() != 0;
        ignoreNotificationsScreenOn = in.readByte() != 0;
        ignoreNotificationsScreenUnlocked = in.readByte() != 0;
        ignoreOtherApp = in.readByte() != 0;
        ignoreRingMode = in.readByte() != 0;
        ignoreSilenceMode = in.readByte() != 0;
        ignoreVibrateMode = in.readByte() != 0;
        imageQualityMode = in.readInt();
        inactive = in.readByte() != 0;
        increaseGoal = in.readByte() != 0;
        info1Type = in.readInt();
        integrationsTabHidden = in.readByte() != 0;
        intensiveGoal = in.readInt();
        intensiveMinutesGoal = in.readInt();
        internal1 = in.readString();
        interval = in.readInt();
        invalidValues = in.readByte() != 0;
        k1 = in.readInt();
        keepNotificationQueue = in.readByte() != 0;
        keepServiceRunning = in.readByte() != 0;
        komootEnabled = in.readByte() != 0;
        komootPictureMode = in.readByte() != 0;
        l9Text = in.readString();
        labelsDisabled = in.readByte() != 0;
        labelsHidden = in.readByte() != 0;
        languageIndex = in.readInt();
        lastFilter = in.readByte() != 0;
        lastMeasureStart = in.readLong();
        lastPowerNapStart = in.readLong();
        lastRefreshTime = in.readLong();
        lastSync = in.readLong();
        lastSyncTime = in.readInt();
        lastWeekEnabled = in.readByte() != 0;
        lastWorkoutStart = in.readLong();
        leanMassFormula = in.readInt();
        legacyPermission = in.readByte() != 0;
        lightScreen = in.readByte() != 0;
        localeMode = in.readInt();
        location = in.readString();
        locationLatitude = in.readDouble();
        locationLongitude = in.readDouble();
        locationName = in.readString();
        locationTrackingEnabled = in.readByte() != 0;
        locationWeatherEnabled = in.readByte() != 0;
        logSuffix = in.readInt();
        lookupMode = in.readInt();
        lowHeartAlert = in.readByte() != 0;
        lowHeartLimit = in.readInt();
        lowHeartThreshold = in.readInt();
        macAddress = in.readInt();
        mainInfoType = in.readInt();
        male = in.readByte() != 0;
        mapDisabled = in.readByte() != 0;
        mapStyleDisabled = in.readByte() != 0;
        mapTypeId = in.readInt();
        mapsEnabled = in.readByte() != 0;
        maxEntries = in.readInt();
        measurementUnit = in.readInt();
        mediaControllerEnabled = in.readByte() != 0;
        mediaHelperEnabled = in.readByte() != 0;
        mediaRunnerEnabled = in.readByte() != 0;
        mediaSessionControlEnabled = in.readByte() != 0;
        metricUnits = in.readByte() != 0;
        miBand6 = in.readByte() != 0;
        miBand6Global = in.readByte() != 0;
        miBand6Nfc = in.readByte() != 0;
        miBand7Pro = in.readByte() != 0;
        miBand8 = in.readByte() != 0;
        miBand8Active = in.readByte() != 0;
        miBand9ProGlobal = in.readByte() != 0;
        minimalMode = in.readByte() != 0;
        minutes = in.readInt();
        missedNotificationsEnabled = in.readByte() != 0;
        miuiHelpShown = in.readByte() != 0;
        miuiWarningIgnored = in.readByte() != 0;
        modeEnabled = in.readByte() != 0;
        modeSettings = in.readInt();
        modeValue = in.readInt();
        modelFixed = in.readByte() != 0;
        modernPermissions = in.readByte() != 0;
        modifiedAt = in.readLong();
        monitorAutoStart = in.readByte() != 0;
        monitoringInterval = in.readInt();
        moreOptionsHidden = in.readByte() != 0;
        musicExit = in.readByte() != 0;
        musicModeForce = in.readByte() != 0;
        musicQuickReplyEnabled = in.readByte() != 0;
        muteAction = in.readInt();
        muteEnabled = in.readByte() != 0;
        nameWithTimestamp = in.readString();
        napAlarm = in.readInt();
        napMinutes = in.readString();
        navigationOrientation = in.readInt();
        neckUnit = in.readInt();
        nextAlarm = in.readLong();
        nextAutoRefresh = in.readLong();
        nextAutoRefreshCurrent = in.readLong();
        nextRefresh = in.readLong();
        nextRefreshCurrent = in.readLong();
        nextTipDisabled = in.readByte() != 0;
        nightModeEnd = in.readInt();
        nightModeStart = in.readInt();
        noDevicePaired = in.readByte() != 0;
        noPairedDevice = in.readByte() != 0;
        notificationAccess = in.readByte() != 0;
        notificationAccessEnabled = in.readByte() != 0;
        notificationActionButtonHidden = in.readByte() != 0;
        notificationAlwaysVisible = in.readByte() != 0;
        notificationBackgroundColor = in.readInt();
        notificationBackgroundMode = in.readInt();
        notificationBackgroundType = in.readInt();
        notificationBarEnabled = in.readByte() != 0;
        notificationBatteryHidden = in.readByte() != 0;
        notificationBigLayout = in.readByte() != 0;
        notificationButtonMode = in.readByte() != 0;
        notificationButtonsLeft = in.readByte() != 0;
        notificationColor = in.readInt();
        notificationColorMode = in.readInt();
        notificationCompact = in.readByte() != 0;
        notificationCustomButtonHidden = in.readByte() != 0;
        notificationCustomizeColorHidden = in.readByte() != 0;
        notificationDisconnectedEnabled = in.readByte() != 0;
        notificationHeartButtonHidden = in.readByte() != 0;
        notificationHeartButtonMode = in.readInt();
        notificationHeartHidden = in.readByte() != 0;
        notificationHighPriority = in.readByte() != 0;
        notificationIconMode = in.readInt();
        notificationIconType = in.readInt();
        notificationInfoMode = in.readInt();
        notificationInitialMargin = in.readInt();
        notificationMainButtonHidden = in.readByte() != 0;
        notificationMode = in.readInt();
        notificationModeButtonHidden = in.readByte() != 0;
        notificationOngoing = in.readByte() != 0;
        notificationPolicy = in.readByte() != 0;
        notificationProfileEnabled = in.readByte() != 0;
        notificationReconnectButtonEnabled = in.readByte() != 0;
        notificationReconnectButtonShown = in.readByte() != 0;
        notificationReconnectShown = in.readByte() != 0;
        notificationScreenOff = in.readByte() != 0;
        notificationSelfCheckSkipped = in.readByte() != 0;
        notificationStatsMode = in.readInt();
        notificationTheme = in.readInt();
        notificationTiny = in.readByte() != 0;
        notificationTopMargin = in.readInt();
        notificationValueType = in.readInt();
        notificationVisibleOnLockscreen = in.readByte() != 0;
        notificationWeatherHidden = in.readByte() != 0;
        notificationsTabHidden = in.readByte() != 0;
        notifyFriendEnabled = in.readByte() != 0;
        notifyFriendHidden = in.readByte() != 0;
        notifyInSilentMode = in.readByte() != 0;
        notifyLiteEnabled = in.readByte() != 0;
        notifyLiteHintDismissed = in.readByte() != 0;
        notifyLiteShortcutHidden = in.readByte() != 0;
        notifyMode = in.readInt();
        notifyWithMusicPlayer = in.readByte() != 0;
        officialAppMode = in.readInt();
        onlyFourAlarms = in.readByte() != 0;
        onlyWhenMusicActive = in.readByte() != 0;
        optimizeData = in.readByte() != 0;
        optimizeDiffMinutes = in.readString();
        optimizeDiffPerc = in.readString();
        orientationLocked = in.readByte() != 0;
        osmEnabled = in.readByte() != 0;
        osmPictureMode = in.readByte() != 0;
        overallEnabled = in.readByte() != 0;
        owner = in.readInt();
        paceMode = in.readInt();
        paceUnit = in.readInt();
        pagerSwipeDisabled = in.readByte() != 0;
        pairingCompleted = in.readByte() != 0;
        password = in.readString();
        passwordLockEnabled = in.readByte() != 0;
        pedometerEnabled = in.readByte() != 0;
        persistent = in.readByte() != 0;
        phoneBatteryHidden = in.readByte() != 0;
        phoneCalendarSyncEnabled = in.readByte() != 0;
        phoneLostAlarm = in.readInt();
        phoneLostEnabled = in.readByte() != 0;
        phoneLostMinutes = in.readInt();
        phoneLostMode = in.readInt();
        phoneLostSelection = in.readInt();
        phoneStepCounter = in.readByte() != 0;
        pictureMode = in.readInt();
        pin = in.readString();
        playSpeech = in.readByte() != 0;
        powerNap = in.readByte() != 0;
        powerNapActive = in.readByte() != 0;
        powerNapCount = in.readInt();
        powerNapCounter = in.readInt();
        powerNapEnabled = in.readByte() != 0;
        powerNapHidden = in.readByte() != 0;
        powerNapKeepMode = in.readByte() != 0;
        powerNapMinutes = in.readInt();
        powerNapMode = in.readInt();
        powerNapSilenceDisabled = in.readByte() != 0;
        powerNapStart = in.readLong();
        powerNapStartTime = in.readLong();
        powerSavingMode = in.readInt();
        preciseTimers = in.readByte() != 0;
        preferenceEnabled = in.readByte() != 0;
        primaryConfig = in.readString();
        primaryDevice = in.readByte() != 0;
        primaryValue = in.readInt();
        productId = in.readInt();
        profileAlertEnabled = in.readByte() != 0;
        profileSchedules = in.readInt();
        profileSwitchEnabled = in.readByte() != 0;
        profileValue = in.readByte() != 0;
        profilesEnabled = in.readByte() != 0;
        profilesHeaderHidden = in.readByte() != 0;
        providerType = in.readInt();
        pulsoidEnabled = in.readByte() != 0;
        purchaseOrderId = in.readString();
        purchaseToken = in.readString();
        qrKey = in.readString();
        queueMode = in.readInt();
        quickAlarmMinutes = in.readInt();
        quickNotePictureEnabled = in.readByte() != 0;
        quickNoteText = in.readString();
        quickNoteTitle = in.readString();
        quickReplyAiEnabled = in.readByte() != 0;
        quickReplyAiStaticEnabled = in.readByte() != 0;
        quickReplyTimeout = in.readInt();
        quickReplyWatchConfigured = in.readByte() != 0;
        ralreniaHidden = in.readByte() != 0;
        ralreniaPrimaryEnabled = in.readByte() != 0;
        ralreniaSecondaryEnabled = in.readByte() != 0;
        rangeMax = in.readInt();
        rangeMaxBound = in.readInt();
        rangeMin = in.readInt();
        rangeMinBound = in.readInt();
        rangeMode = in.readInt();
        rangeText = in.readString();
        realtimeMonitoringEnabled = in.readByte() != 0;
        reconnectDisabled = in.readByte() != 0;
        reconnectInterval = in.readInt();
        redmiBand2 = in.readByte() != 0;
        redmiBand3 = in.readByte() != 0;
        redmiBandPro = in.readByte() != 0;
        redmiWatch2LiteVariant = in.readByte() != 0;
        redmiWatch2Variant = in.readByte() != 0;
        rejectAction = in.readInt();
        rejectEnabled = in.readByte() != 0;
        remindDistance = in.readInt();
        reminderQuickAddDisabled = in.readByte() != 0;
        reminderSetting = in.readString();
        remindersHidden = in.readByte() != 0;
        removeExpiredEnabled = in.readByte() != 0;
        removeHeartFluctuations = in.readByte() != 0;
        repairDone = in.readByte() != 0;
        resendLastNotifFailed = in.readByte() != 0;
        restingHeartThreshold = in.readInt();
        restricted = in.readByte() != 0;
        ringMode = in.readInt();
        ringerMode = in.readInt();
        running = in.readByte() != 0;
        saveFlags = in.readInt();
        savedRingerMode = in.readInt();
        savedVersion = in.readInt();
        schemeVersion = in.readString();
        screenCheckOn = in.readByte() != 0;
        screenFilterEnabled = in.readByte() != 0;
        screenFilterUnlockedOnly = in.readByte() != 0;
        screenGuardOff = in.readByte() != 0;
        screenOnFilterDisabled = in.readByte() != 0;
        secondaryValue = in.readInt();
        settingsRequested = in.readByte() != 0;
        shopUserId = in.readInt();
        shortFormat = in.readByte() != 0;
        showAverageLine = in.readByte() != 0;
        showMap = in.readByte() != 0;
        showMapEnabled = in.readByte() != 0;
        signatureOnly = in.readString();
        silenceMode = in.readInt();
        silentModeOff = in.readInt();
        silentRingerMode = in.readInt();
        simpleNotification = in.readByte() != 0;
        simpleReminderUi = in.readByte() != 0;
        sleepAlarmEnabled = in.readByte() != 0;
        sleepAsAndroidAlarmDisabled = in.readByte() != 0;
        sleepAsAndroidAlarmOnPhone = in.readByte() != 0;
        sleepAsAndroidDisabled = in.readByte() != 0;
        sleepAsAndroidPending = in.readByte() != 0;
        sleepAvgHeartHidden = in.readByte() != 0;
        sleepAwakeIncluded = in.readByte() != 0;
        sleepBreathingEnabled = in.readByte() != 0;
        sleepDataShown = in.readByte() != 0;
        sleepDataSource = in.readInt();
        sleepEndMinutes = in.readByte() != 0;
        sleepHeartIgnored = in.readByte() != 0;
        sleepHidden = in.readByte() != 0;
        sleepMergeEnabled = in.readByte() != 0;
        sleepMinHeartShown = in.readByte() != 0;
        sleepMode = in.readInt();
        sleepParserMode = in.readInt();
        sleepParserType = in.readInt();
        sleepPhoneMode = in.readInt();
        sleepStartMinutes = in.readInt();
        sleepSyncDelayed = in.readByte() != 0;
        sleepSyncEnabled = in.readByte() != 0;
        sleepSyncHour = in.readInt();
        sleepTotalIncludeAwake = in.readByte() != 0;
        sleepTotalMode = in.readByte() != 0;
        sleepTracking = in.readByte() != 0;
        sleepTrackingEnabled = in.readByte() != 0;
        sleepUploadEnabled = in.readByte() != 0;
        sleepingTime = in.readByte() != 0;
        sleepingTimeEnabled = in.readByte() != 0;
        sleepingTimeFlag = in.readByte() != 0;
        sleepingTimeManual = in.readByte() != 0;
        sleepingTimeWeekendEnabled = in.readByte() != 0;
        smartAlarmsDisabled = in.readByte() != 0;
        smartwatchType = in.readInt();
        smsText = in.readString();
        snoozeEndTime = in.readLong();
        soundFileEnabled = in.readByte() != 0;
        specialMode = in.readByte() != 0;
        speedFactor = in.readInt();
        splitEnabled = in.readByte() != 0;
        spo2Alert = in.readByte() != 0;
        spo2AlertLowValue = in.readInt();
        spo2AlertMeasureLowEnabled = in.readByte() != 0;
        spo2AllDayEnabled = in.readByte() != 0;
        spo2Auto = in.readByte() != 0;
        spo2Enabled = in.readByte() != 0;
        spo2Hidden = in.readByte() != 0;
        spo2Limit = in.readInt();
        spo2StressEnabled = in.readByte() != 0;
        spo2StressHidden = in.readByte() != 0;
        spo2SyncEnabled = in.readByte() != 0;
        sportReachGoalConfig = in.readInt();
        standaloneMode = in.readByte() != 0;
        standaloneSettings = in.readByte() != 0;
        startPage = in.readInt();
        startTimeSetting = in.readLong();
        startupEnabled = in.readByte() != 0;
        stateCheck = in.readByte() != 0;
        statusFlag = in.readByte() != 0;
        statusValue = in.readInt();
        stepGoalIncrement = in.readInt();
        stepGoalRounding = in.readByte() != 0;
        stepLength = in.readDouble();
        stepLengthEnabled = in.readByte() != 0;
        stepsCaloriesMode = in.readByte() != 0;
        stepsChartEnabled = in.readByte() != 0;
        stepsChartInterval = in.readInt();
        stepsGoal = in.readInt();
        stepsGoalProgressive = in.readByte() != 0;
        stepsGoalProgressiveValue = in.readInt();
        stepsGoalValue = in.readInt();
        stepsHidden = in.readByte() != 0;
        stepsLastWeekEnabled = in.readByte() != 0;
        stepsMotivationalEnabled = in.readByte() != 0;
        stepsOverallEnabled = in.readByte() != 0;
        stepsResetButtonEnabled = in.readByte() != 0;
        stepsStreakHidden = in.readByte() != 0;
        stepsSyncEnabled = in.readByte() != 0;
        stopwatchEnabled = in.readByte() != 0;
        storedDuration = in.readInt();
        stressAlertHighValue = in.readInt();
        stressAlertMeasureHighEnabled = in.readByte() != 0;
        stressAllDayEnabled = in.readByte() != 0;
        stressAuto = in.readByte() != 0;
        stressHidden = in.readByte() != 0;
        stretchesHidden = in.readByte() != 0;
        sunRiseSet = in.readString();
        sunRiseSetJson = in.readString();
        sunTimes = in.readString();
        supportCode = in.readInt();
        supportInfo = in.readInt();
        swipeDisabled = in.readByte() != 0;
        swipeRefreshDisabled = in.readByte() != 0;
        switchEnabled = in.readByte() != 0;
        syncActive = in.readByte() != 0;
        syncDisabled = in.readByte() != 0;
        syncEnabled = in.readByte() != 0;
        syncFiveEnabled = in.readByte() != 0;
        syncFourEnabled = in.readByte() != 0;
        syncInfo = in.readString();
        syncIntervalSeconds = in.readInt();
        syncOneEnabled = in.readByte() != 0;
        syncSettings = in.readByte() != 0;
        syncSevenEnabled = in.readByte() != 0;
        syncSixEnabled = in.readByte() != 0;
        syncThreeEnabled = in.readByte() != 0;
        syncTwoEnabled = in.readByte() != 0;
        taskerHeartEnabled = in.readByte() != 0;
        taskerIntegrationHelpSeen = in.readByte() != 0;
        taskerPassword = in.readString();
        tasks = in.readByte() != 0;
        tcxFileNameWithDate = in.readByte() != 0;
        tcxHidePosition = in.readByte() != 0;
        temperatureOn = in.readByte() != 0;
        textMode = in.readByte() != 0;
        themeMode = in.readInt();
        timeFormatMode = in.readInt();
        timeInMillis = in.readLong();
        timeOffsetMinutes = in.readInt();
        timeZoneOffsetMillis = in.readInt();
        timerHidden = in.readByte() != 0;
        timerRunning = in.readByte() != 0;
        timerSettings = in.readByte() != 0;
        timerStartTime = in.readInt();
        toolsEnabled = in.readByte() != 0;
        toolsHidden = in.readByte() != 0;
        trackingDisabled = in.readByte() != 0;
        ttsEnabled = in.readByte() != 0;
        uiMode = in.readInt();
        uppercase = in.readByte() != 0;
        userId = in.readInt();
        userProfile = in.readByte() != 0;
        userToken = in.readInt();
        validLocation = in.readByte() != 0;
        versionNumber = in.readInt();
        voicePackage = in.readString();
        voicePlugin = in.readString();
        waist = in.readInt();
        waistUnit = in.readInt();
        wakeAlarm = in.readInt();
        wakeEnabled = in.readByte() != 0;
        wakeLockDisabled = in.readByte() != 0;
        wakeOnMessage = in.readByte() != 0;
        wakeUpConfig = in.readByte() != 0;
        wakeUpSettings = in.readInt();
        watchS2Edition = in.readByte() != 0;
        watchS2Variant = in.readByte() != 0;
        watchSPro = in.readByte() != 0;
        watchfaceDefault = in.readString();
        watchfaceName = in.readInt();
        watchfaceSource = in.readInt();
        watchfaceType = in.readInt();
        wearLocation = in.readByte();
        weatherConfigured = in.readByte() != 0;
        weatherDisabled = in.readByte() != 0;
        weatherForecastSetting = in.readString();
        weatherInfo = in.readInt();
        weatherJson = in.readString();
        weatherLastSync = in.readInt();
        weatherLatitude = in.readInt();
        weatherLocation = in.readString();
        weatherLocationName = in.readString();
        weatherLongitude = in.readInt();
        weatherRefreshDisabled = in.readByte() != 0;
        weatherSetting = in.readInt();
        weatherText = in.readInt();
        weekStart = in.readInt();
        weekendHighlightEnabled = in.readByte() != 0;
        weeklyCaloriesEnabled = in.readByte() != 0;
        weeklyChartsHidden = in.readByte() != 0;
        weeklyHeartEnabled = in.readByte() != 0;
        weeklySleepEnabled = in.readByte() != 0;
        weeklySpo2Enabled = in.readByte() != 0;
        weeklySpo2Hidden = in.readByte() != 0;
        weeklyStepsEnabled = in.readByte() != 0;
        weeklyStressEnabled = in.readByte() != 0;
        weeklyWeightEnabled = in.readByte() != 0;
        weeklyWorkoutsEnabled = in.readByte() != 0;
        weightAxisCustom = in.readByte() != 0;
        weightAxisMax = in.readInt();
        weightAxisMin = in.readInt();
        weightAxisRangeEnabled = in.readByte() != 0;
        weightEnabled = in.readByte() != 0;
        weightGainGoal = in.readByte() != 0;
        weightGainGood = in.readByte() != 0;
        weightUnitSetting = in.readInt();
        wellbeingGuard = in.readByte() != 0;
        widgetAutoRefresh = in.readByte() != 0;
        widgetRefreshDisabled = in.readByte() != 0;
        widgetRefreshMinutes = in.readInt();
        widgetType = in.readInt();
        windSpeedRaw = in.readByte() != 0;
        withoutBand = in.readByte() != 0;
        wordBoundary = in.readByte() != 0;
        workoutActive = in.readByte() != 0;
        workoutButtonsDirect = in.readByte() != 0;
        workoutButtonsLockDisabled = in.readByte() != 0;
        workoutFilter = in.readInt();
        workoutGpsCustomized = in.readByte() != 0;
        workoutKeptOnDevice = in.readByte() != 0;
        workoutRunning = in.readByte() != 0;
        workoutSession = in.readByte() != 0;
        workoutSetupDone = in.readByte() != 0;
        workoutStartPending = in.readByte() != 0;
        workoutStartTime = in.readInt();
        workoutSyncEnabled = in.readByte() != 0;
        workoutsTabHidden = in.readByte() != 0;
        wristEnd = in.readInt();
        wristLiftEnabled = in.readByte() != 0;
        wristStart = in.readInt();
        wristSwitchInfoEnabled = in.readByte() != 0;
        xiaomiWatch2 = in.readByte() != 0;
        xiaomiWatchS1 = in.readByte() != 0;
        xiaomiWatchS1Active = in.readByte() != 0;
        xiaomiWatchS1Pro = in.readByte() != 0;
        xiaomiWatchS2 = in.readByte() != 0;
        xiaomiWatchS3 = in.readByte() != 0;
        xiaomiWatchS4 = in.readByte() != 0;
        zenModeEnabled = in.readByte() != 0;
        zenModeThreshold = in.readInt();
        zone = in.readInt();
        zone5Threshold = in.readInt();
        alarmOn = in.readByte() != 0;
        zone4Threshold = in.readInt();
        calories = in.readInt();
        minuteOfHour = in.readInt();
        progressRatio = in.readDouble();
        status = in.readInt();
        weekday = in.readInt();
        alarmsSupported = in.readByte() != 0;
        autoStartMode = in.readInt();
        backgroundScan = in.readByte() != 0;
        backupPending = in.readByte() != 0;
        contactsSupported = in.readByte() != 0;
        customRepliesSupported = in.readByte() != 0;
        customStrideLength = in.readByte() != 0;
        goalIgnored = in.readByte() != 0;
        idleAlertResetNeeded = in.readByte() != 0;
        keySuffix = in.readString();
        legacyProtocol = in.readByte() != 0;
        mergeDefaultReplies = in.readByte() != 0;
        musicControlSupported = in.readByte() != 0;
        neckValue = in.readInt();
        phonePending = in.readByte() != 0;
        richNotificationsSupported = in.readByte() != 0;
        setupPending = in.readByte() != 0;
        syncAllowed = in.readByte() != 0;
        totalMinutes = in.readInt();
        updatePending = in.readByte() != 0;
        waistValue = in.readInt();
        watchfaceId = in.readString();
        weatherSupported = in.readByte() != 0;
        weightInput = in.readInt();
        weightInputUnit = in.readInt();
        weightRangeMax = in.readInt();
        weightRangeMin = in.readInt();
        workoutsSupported = in.readByte() != 0;
        advancedMode = in.readByte() != 0;
        compactHome = in.readByte() != 0;
        compactMenu = in.readByte() != 0;
        compactStats = in.readByte() != 0;
        detailedLogs = in.readByte() != 0;
        expertOptions = in.readByte() != 0;
        extendedStats = in.readByte() != 0;
        extraButtons = in.readByte() != 0;
        notificationPriority = in.readInt();
        backgroundColor = in.readInt();
        customButtonLabel = in.readString();
        firmwareVersionValue = in.readDouble();
        heartRateCardHidden = in.readByte() != 0;
        secondTimeMinutes = in.readInt();
        taskerHeartConfirmed = in.readByte() != 0;
        textColor = in.readInt();
        timeDisplayMode = in.readInt();
        totalCaloriesShown = in.readByte() != 0;
        weeklyChartsCardHidden = in.readByte() != 0;
        weightLossSuggestionEnabled = in.readByte() != 0;
        progressValue = in.readInt();
        syncRetries = in.readInt();
        nightModeValue = in.readInt();
        restrictedMode = in.readByte() != 0;
        // The settings objects writeToParcel adds last, in the same order.
        hwPattern = in.readParcelable(VibrationPattern.class.getClassLoader());
        lmPattern = in.readParcelable(VibrationPattern.class.getClassLoader());
        okSetting = in.readParcelable(VibrationPattern.class.getClassLoader());
        nhSetting = in.readParcelable(VibrationPattern.class.getClassLoader());
        njSetting = in.readParcelable(VibrationPattern.class.getClassLoader());
        cnSetting = in.readParcelable(VibrationPattern.class.getClassLoader());
        nkSetting = in.readParcelable(VibrationPattern.class.getClassLoader());
        nlSetting = in.readParcelable(VibrationPattern.class.getClassLoader());
        ugItem = in.readParcelable(NotificationRule.class.getClassLoader());
        vcValues = in.createIntArray();
        nnSetting = in.readParcelable(VibrationPattern.class.getClassLoader());
        cpList = in.createStringArrayList();
        usList = in.createStringArrayList();
        vdValues = in.createIntArray();
        sliceKeys = in.createStringArrayList();
        visibleIds = in.createStringArrayList();
        hiddenIds = in.createStringArrayList();
        supportedIds = in.createIntArray();
        heartZones = in.readParcelable(VibrationPattern.class.getClassLoader());
        alarmPattern = in.readParcelable(VibrationPattern.class.getClassLoader());
        alarmRecord17 = in.readParcelable(AlarmRecord.class.getClassLoader());
        alarmRecord18 = in.readParcelable(AlarmRecord.class.getClassLoader());
        appNotifyPattern = in.readParcelable(VibrationPattern.class.getClassLoader());
        caState = in.readParcelable(SwitchState.class.getClassLoader());
        calendarNotifier = in.readParcelable(NotificationRule.class.getClassLoader());
        callPattern = in.readParcelable(VibrationPattern.class.getClassLoader());
        configSlot18 = in.readParcelable(AlarmRecord.class.getClassLoader());
        configSlot19 = in.readParcelable(AlarmRecord.class.getClassLoader());
        defaultPattern = in.readParcelable(VibrationPattern.class.getClassLoader());
        eightAlarmCounters = in.readParcelable(AlarmRecord.class.getClassLoader());
        extraNames = in.createStringArrayList();
        favoriteContacts = in.createStringArrayList();
        fiveAlarmCounters = in.readParcelable(AlarmRecord.class.getClassLoader());
        fourAlarmCounters = in.readParcelable(AlarmRecord.class.getClassLoader());
        i5Values = in.createIntArray();
        ignoredApps = in.createStringArrayList();
        ignoredContacts = in.createStringArrayList();
        intValues = in.createIntArray();
        l6Pattern = in.readParcelable(VibrationPattern.class.getClassLoader());
        longSitSettings = in.readParcelable(VibrationPattern.class.getClassLoader());
        missedCall = in.readParcelable(MissedCallNotification.class.getClassLoader());
        n6Alarm = in.readParcelable(AlarmRecord.class.getClassLoader());
        notifyApp = in.readParcelable(NotifyApp.class.getClassLoader());
        o6Alarm = in.readParcelable(AlarmRecord.class.getClassLoader());
        oneAlarmCounters = in.readParcelable(AlarmRecord.class.getClassLoader());
        p6Alarm = in.readParcelable(AlarmRecord.class.getClassLoader());
        pendingItems = in.createStringArrayList();
        pendingQueue = in.readParcelable(VibrationPattern.class.getClassLoader());
        q6Alarm = in.readParcelable(AlarmRecord.class.getClassLoader());
        r1Items = in.createStringArrayList();
        r6Alarm = in.readParcelable(AlarmRecord.class.getClassLoader());
        s6Alarm = in.readParcelable(AlarmRecord.class.getClassLoader());
        sevenAlarmCounters = in.readParcelable(AlarmRecord.class.getClassLoader());
        sportGoalPattern = in.readParcelable(VibrationPattern.class.getClassLoader());
        t6Alarm = in.readParcelable(AlarmRecord.class.getClassLoader());
        thCounters = in.readParcelable(AlarmRecord.class.getClassLoader());
        threeAlarms = in.readParcelable(AlarmRecord.class.getClassLoader());
        threeCounters = in.readParcelable(AlarmRecord.class.getClassLoader());
        u6Alarm = in.readParcelable(AlarmRecord.class.getClassLoader());
        configSlot17 = in.readParcelable(AlarmRecord.class.getClassLoader());
        customVibration = in.readParcelable(VibrationPattern.class.getClassLoader());
        defaultAlexaRule = in.readParcelable(NotificationRule.class.getClassLoader());
        deviceInfoSetting = in.readParcelable(DeviceInfo.class.getClassLoader());
        findMyPhoneAlert = in.readParcelable(VibrationPattern.class.getClassLoader());
        highHeartVibration = in.readParcelable(VibrationPattern.class.getClassLoader());
        lowHeartVibration = in.readParcelable(VibrationPattern.class.getClassLoader());
        menuMore = in.createIntArray();
        reminderAlarm = in.readParcelable(AlarmRecord.class.getClassLoader());
        reminderSettings = in.readParcelable(ReminderConfig.class.getClassLoader());
        shortcutMenu = in.createIntArray();
        silentPhone = in.readParcelable(NotifyApp.class.getClassLoader());
        supportRecords = in.createStringArrayList();
        temporaryAlarm = in.readParcelable(AlarmRecord.class.getClassLoader());
        vibrateBefore = in.readParcelable(VibrationPattern.class.getClassLoader());
        vibrationPatternSetting = in.readParcelable(VibrationPattern.class.getClassLoader());
        allIds = in.createStringArrayList();
        excludedIds = in.createStringArrayList();
        listedItems = in.createStringArrayList();
        recentNames = in.createStringArrayList();
        // The settings of other kinds that writeToParcel adds last, in the same order.
        type = in.readInt();
        device = in.readByte() != 0;
        workout = in.readByte() != 0;
        stateFlag = in.readByte() != 0;
        pendingSave = in.readByte() != 0;
        uuCalendar = util.CalendarParcels.read(in);
        endTime = (GregorianCalendar) util.CalendarParcels.read(in);
        eveningEndTime = (GregorianCalendar) util.CalendarParcels.read(in);
        lateWakeUpTime = util.CalendarParcels.read(in);
        nightEndTime = (GregorianCalendar) util.CalendarParcels.read(in);
        periodEnd = util.CalendarParcels.read(in);
        pinnedAt = util.CalendarParcels.read(in);
        rowCreatedAt = (GregorianCalendar) util.CalendarParcels.read(in);
        rowUpdatedAt = (GregorianCalendar) util.CalendarParcels.read(in);
        sleepEndTime = util.CalendarParcels.read(in);
        sleepStartTime = util.CalendarParcels.read(in);
        startTime = (GregorianCalendar) util.CalendarParcels.read(in);
        syncCalendar = util.CalendarParcels.read(in);
        secondQuietEnd = util.CalendarParcels.read(in);
        secondQuietStart = util.CalendarParcels.read(in);
        secondSleepEnd = util.CalendarParcels.read(in);
        secondSleepStart = util.CalendarParcels.read(in);
        meList = in.readArrayList(UserPreferences.class.getClassLoader());
        mcOptions = in.readArrayList(UserPreferences.class.getClassLoader());
        uhItems = in.readArrayList(UserPreferences.class.getClassLoader());
        buttonItems = in.readArrayList(UserPreferences.class.getClassLoader());
        uiEntries = in.readArrayList(UserPreferences.class.getClassLoader());
        upEntries = in.readArrayList(UserPreferences.class.getClassLoader());
        ewList = in.readArrayList(UserPreferences.class.getClassLoader());
        cachedEntries = in.readArrayList(UserPreferences.class.getClassLoader());
        defaultItems = in.readArrayList(UserPreferences.class.getClassLoader());
        notificationList = in.readArrayList(UserPreferences.class.getClassLoader());
        q5List = in.readArrayList(UserPreferences.class.getClassLoader());
        quickReplies = in.readArrayList(UserPreferences.class.getClassLoader());
        r9Items = in.readArrayList(UserPreferences.class.getClassLoader());
        y4List = in.readArrayList(UserPreferences.class.getClassLoader());
        bandName = in.readArrayList(UserPreferences.class.getClassLoader());
        buttonActions = in.readArrayList(UserPreferences.class.getClassLoader());
        callRejectMessages = in.readArrayList(UserPreferences.class.getClassLoader());
        configEntries = in.readArrayList(UserPreferences.class.getClassLoader());
        customCallRules = in.readArrayList(UserPreferences.class.getClassLoader());
        excludedCalendars = in.readArrayList(UserPreferences.class.getClassLoader());
        favouriteRalrenia = in.readArrayList(UserPreferences.class.getClassLoader());
        featureIds = in.readArrayList(UserPreferences.class.getClassLoader());
        myRalrenia = in.readArrayList(UserPreferences.class.getClassLoader());
        notifyAppsSetting = in.readArrayList(UserPreferences.class.getClassLoader());
        reversedRalrenia = in.readArrayList(UserPreferences.class.getClassLoader());
        routineList = in.readArrayList(UserPreferences.class.getClassLoader());
        savedAlarms = in.readArrayList(UserPreferences.class.getClassLoader());
        sortedCharacters = in.readArrayList(UserPreferences.class.getClassLoader());
        tmMap = in.readHashMap(UserPreferences.class.getClassLoader());
        appNotificationRules = in.readHashMap(UserPreferences.class.getClassLoader());
        appQuickReplies = in.readHashMap(UserPreferences.class.getClassLoader());
        appRules = in.readHashMap(UserPreferences.class.getClassLoader());
        dontIgnore = in.readHashMap(UserPreferences.class.getClassLoader());
        extras = in.readHashMap(UserPreferences.class.getClassLoader());
        slotConfigs = in.readHashMap(UserPreferences.class.getClassLoader());
        taskMap = in.readHashMap(UserPreferences.class.getClassLoader());
        transientCache = in.readHashMap(UserPreferences.class.getClassLoader());
        contactQuickRepliesMap = in.readHashMap(UserPreferences.class.getClassLoader());
        groupMap = in.readHashMap(UserPreferences.class.getClassLoader());
        getG3Value = in.readHashMap(UserPreferences.class.getClassLoader());
        extraMap = in.readHashMap(UserPreferences.class.getClassLoader());
        secondExtraMap = in.readHashMap(UserPreferences.class.getClassLoader());
        listsByName = in.readHashMap(UserPreferences.class.getClassLoader());
        primaryListMap = in.readHashMap(UserPreferences.class.getClassLoader());
        secondaryListMap = in.readHashMap(UserPreferences.class.getClassLoader());
        leftItem = (AlarmSource) in.readValue(UserPreferences.class.getClassLoader());
        lastAlarm = (AlarmSource) in.readValue(UserPreferences.class.getClassLoader());
        activityProfile = (ActivityProfile) in.readValue(UserPreferences.class.getClassLoader());
        displaySettings = (DisplaySettings) in.readValue(UserPreferences.class.getClassLoader());
        itemSettings = (ItemSettings) in.readValue(UserPreferences.class.getClassLoader());
        legacyData = (StringBuilder) in.readValue(UserPreferences.class.getClassLoader());
        profiles = createGson().fromJson(in.readString(), new TypeToken<ArrayList<Profile>>() {}.getType());
    }

    public boolean shouldHighlightWeekend() {
        return highlightWeekend;
    }

    public boolean isLastWeekEnabled() {
        return lastWeekEnabled;
    }

    public boolean isGoalEnabled() {
        return goalEnabled;
    }

    public boolean isMetricUnits() {
        return metricUnits;
    }

    public int getFallbackBudget() {
        return fallbackBudget;
    }

    public boolean isPowerNapActive() {
        return powerNapActive;
    }

    public void setPowerNapActive(boolean powerNapActive) {
        this.powerNapActive = powerNapActive;
    }

    public String getNapMinutes() {
        return napMinutes;
    }

    public boolean isDisplayKeepOn() {
        return displayKeepOn;
    }

    public void setDisplayKeepOn(boolean displayKeepOn) {
        this.displayKeepOn = displayKeepOn;
    }

    public int getRemindDistance() {
        return remindDistance;
    }

    public void setRemindDistance(int remindDistance) {
        this.remindDistance = remindDistance;
    }

    public boolean isMapsEnabled() {
        return mapsEnabled;
    }

    public void setMapsEnabled(boolean mapsEnabled) {
        this.mapsEnabled = mapsEnabled;
    }

    public void setEnableMaps(boolean enableMaps) {
        this.enableMaps = enableMaps;
    }

    public boolean isShowMap() {
        return showMap;
    }

    public void setShowMap(boolean showMap) {
        this.showMap = showMap;
    }

    public boolean isForegroundModeEnabled() {
        return foregroundModeEnabled;
    }

    public int getPictureMode() {
        return pictureMode;
    }

    public void setPictureMode(int pictureMode) {
        this.pictureMode = pictureMode;
    }

    public boolean isPictureMode() {
        return pictureMode != 0;
    }

    public boolean isIgnoreOtherApp() {
        return ignoreOtherApp;
    }

    public void setIgnoreOtherApp(boolean ignoreOtherApp) {
        this.ignoreOtherApp = ignoreOtherApp;
    }

    public boolean isTtsEnabled() {
        return ttsEnabled;
    }

    public void setTtsEnabled(boolean ttsEnabled) {
        this.ttsEnabled = ttsEnabled;
    }

    public boolean isBackgroundMode() {
        return backgroundMode;
    }

    public void setBackgroundMode(boolean backgroundMode) {
        this.backgroundMode = backgroundMode;
    }

    public boolean getBackgroundMode() {
        return backgroundMode;
    }

    public boolean isPlaySpeech() {
        return playSpeech;
    }

    public void setPlaySpeech(boolean playSpeech) {
        this.playSpeech = playSpeech;
    }

    public boolean isForwardSpeechDisabled() {
        return forwardSpeechDisabled;
    }

    public void setForwardSpeech(boolean forwardSpeech) {
        this.forwardSpeech = forwardSpeech;
    }

    public String getAlexaLanguage() {
        return alexaLanguage;
    }

    public void setTaskerIntegrationHelpSeen(boolean taskerIntegrationHelpSeen) {
        this.taskerIntegrationHelpSeen = taskerIntegrationHelpSeen;
    }

    public String getVoicePlugin() {
        return voicePlugin;
    }

    public void setVoicePlugin(String voicePlugin) {
        this.voicePlugin = voicePlugin;
    }

    public int getAlexaTriggers() {
        return alexaTriggers;
    }

    public int getWatchfaceSource() {
        return watchfaceSource;
    }

    public boolean isTcxHidePosition() {
        return tcxHidePosition;
    }

    public boolean isTcxFileNameWithDate() {
        return tcxFileNameWithDate;
    }

    public boolean useDateInExportFileName() {
        return dateInExportFileName;
    }

    public boolean isGMapsEnabled() {
        return gMapsEnabled;
    }

    public void setTemperatureOn(boolean temperatureOn) {
        this.temperatureOn = temperatureOn;
    }

    public boolean isShowMapEnabled() {
        return showMapEnabled;
    }

    public boolean isCalendarSync() {
        return calendarSync;
    }

    public ArrayList<String> getSupportRecords() {
        return supportRecords;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getVoicePackage() {
        return voicePackage;
    }

    public boolean isWeatherRefreshDisabled() {
        return weatherRefreshDisabled;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getProviderType() {
        return providerType;
    }

    public boolean isWeatherDisabled() {
        return weatherDisabled;
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public int getWeatherInfo() {
        return weatherInfo;
    }

    public int getCurrentWeatherInfo() {
        return currentWeatherInfo;
    }

    public String getSunRiseSet() {
        return sunRiseSet;
    }

    public void setSunRiseSet(String sunRiseSet) {
        this.sunRiseSet = sunRiseSet;
    }

    public int getWeatherLastSync() {
        return weatherLastSync;
    }

    public String getAqiValue() {
        return aqiValue;
    }

    public void setAqiValue(String aqiValue) {
        this.aqiValue = aqiValue;
    }

    public boolean hasValidLocation() {
        return validLocation;
    }

    public boolean isLocationWeatherEnabled() {
        return locationWeatherEnabled;
    }

    public void setNextRefresh(long nextRefresh) {
        this.nextRefresh = nextRefresh;
    }

    public long getActivityTime() {
        return activityTime;
    }

    public void setNextRefreshCurrent(long nextRefreshCurrent) {
        this.nextRefreshCurrent = nextRefreshCurrent;
    }

    public void setForecastJson(String forecastJson) {
        this.forecastJson = forecastJson;
    }

    public String getForecastJson() {
        return forecastJson;
    }

    public void setNameWithTimestamp(String nameWithTimestamp) {
        this.nameWithTimestamp = nameWithTimestamp;
    }

    public void setSunRiseSetJson(String sunRiseSetJson) {
        this.sunRiseSetJson = sunRiseSetJson;
    }

    public boolean isCustomAxisRange() {
        return customAxisRange;
    }

    public int getRangeMin() {
        return rangeMin;
    }

    public int getRangeMinBound() {
        return rangeMinBound;
    }

    public int getRangeMax() {
        return rangeMax;
    }

    public int getRangeMaxBound() {
        return rangeMaxBound;
    }

    public boolean isWeightAxisCustom() {
        return weightAxisCustom;
    }

    public int getWeightAxisMin() {
        return weightAxisMin;
    }

    public int getWeightUnit() {
        return weightUnitSetting;
    }

    public void setWeightUnit(int weightUnitSetting) {
        this.weightUnitSetting = weightUnitSetting;
    }

    public boolean isWeightGainGood() {
        return weightGainGood;
    }

    public int getUnitSystem() {
        return unitSystem;
    }

    public boolean isSwitchEnabled() {
        return switchEnabled;
    }

    public void setSwitchEnabled(boolean switchEnabled) {
        this.switchEnabled = switchEnabled;
    }

    public int getDayCount() {
        return dayCount;
    }

    public boolean isMiBand8() {
        return miBand8;
    }

    public boolean isMiBand7Pro() {
        return miBand7Pro;
    }

    public boolean isRedmiWatch2Variant() {
        return redmiWatch2Variant;
    }

    public boolean isGen2Model() {
        return gen2Model;
    }

    public boolean isGen2CompatibleModel() {
        return gen2CompatibleModel;
    }

    public boolean isRedmiBand3() {
        return redmiBand3;
    }

    public int getNavigationOrientation() {
        return navigationOrientation;
    }

    public int getCacheKeyPart() {
        return cacheKeyPart;
    }

    public boolean isBlockWhenAndroidAuto() {
        return blockWhenAndroidAuto;
    }

    public boolean isBlockWhenDigitalWellbeing() {
        return blockWhenDigitalWellbeing;
    }

    public boolean isScreenFilterEnabled() {
        return screenFilterEnabled;
    }

    public boolean isScreenFilterUnlockedOnly() {
        return screenFilterUnlockedOnly;
    }

    public boolean isScreenOnFilterDisabled() {
        return screenOnFilterDisabled;
    }

    public void setAlexaEnabled(boolean alexaEnabled) {
        this.alexaEnabled = alexaEnabled;
    }

    public NotificationRule getDefaultAlexaRule() {
        return defaultAlexaRule;
    }

    public boolean isAlexaAlwaysConnected() {
        return alexaAlwaysConnected;
    }

    public boolean isFemale() {
        return female;
    }

    public boolean getCaloriesMode() {
        return caloriesMode;
    }

    public int getMaxEntries() {
        return maxEntries;
    }

    public boolean isMinimalMode() {
        return minimalMode;
    }

    public List<NotifyApp> getButtonActions() {
        return buttonActions;
    }

    public boolean isQuickReplyEnabled() {
        return quickReplyEnabled;
    }

    public boolean isMediaControllerEnabled() {
        return mediaControllerEnabled;
    }

    public int getContext() {
        return context;
    }

    public int getOwner() {
        return owner;
    }

    public int getType() {
        return type;
    }

    public boolean isHeartRateRealtimeEnabled() {
        return heartRateRealtimeEnabled;
    }

    public boolean getHeartRateConfig() {
        return heartRateConfig;
    }

    public WorkoutSettings getWorkoutState() {
        return getWorkoutSettings();
    }

    public boolean isWorkoutSyncEnabled() {
        return workoutSyncEnabled;
    }

    public NotifyApp getNotifyApp() {
        return getDefaultApps();
    }

    public boolean isMediaHelperEnabled() {
        return mediaHelperEnabled;
    }

    public boolean isForwardVolumeDown() {
        return forwardVolumeDown;
    }

    public String getAccountId() {
        return accountIdSetting;
    }

    public int getGpsSettings() {
        return gpsSettings;
    }

    public int getProductId() {
        return productId;
    }

    public int getHeartRangeMax() {
        return heartRangeMax;
    }

    public int getHeartRangeMin() {
        return heartRangeMin;
    }

    public boolean isAnimationsDisabled() {
        return animationsDisabled;
    }

    public VibrationPattern getAppNotifyConfig() {
        return getAppNotifyPattern();
    }

    public int getHeartRateMax() {
        return heartRateMax;
    }

    public int getHeartRateMin() {
        return heartRateMin;
    }

    public int getCalorieBase() {
        return calorieBase;
    }

    public int getAlarmLeadMinutes() {
        return alarmLeadMinutes;
    }

    public int getNotifyMode() {
        return notifyMode;
    }

    public void setLastFilter(boolean lastFilter) {
        this.lastFilter = lastFilter;
    }

    public String getRangeText() {
        return rangeText;
    }

    public String getAqiText() {
        return aqiText;
    }

    public boolean isWindSpeedRaw() {
        return windSpeedRaw;
    }

    public String getCurrentWeatherJson() {
        return currentWeatherJson;
    }

    public String getWeatherLocationName() {
        return weatherLocationName;
    }

    public boolean isMediaSessionControlEnabled() {
        return mediaSessionControlEnabled;
    }

    public int getSyncMode() {
        return syncMode;
    }

    public MissedCallNotification getMissedCallRule() {
        return tertiaryItem;
    }

    public IncomingCallNotification getCallRule() {
        return phoneNotifier;
    }

    public List getCustomCallRules() {
        return customCallRules;
    }

    public boolean isBmrHidden() {
        return bmrHidden;
    }

    public void setBmrHidden(boolean bmrHidden) {
        this.bmrHidden = bmrHidden;
    }

    public boolean isStepsHidden() {
        return stepsHidden;
    }

    public void setStepsHidden(boolean stepsHidden) {
        this.stepsHidden = stepsHidden;
    }

    public boolean isCaloriesStepsOnly() {
        return caloriesStepsOnly;
    }

    public void setCaloriesStepsOnly(boolean caloriesStepsOnly) {
        this.caloriesStepsOnly = caloriesStepsOnly;
    }

    public boolean isMoreOptionsHidden() {
        return moreOptionsHidden;
    }

    public int getStepsGoal() {
        return stepsGoal;
    }

    public void setStepsGoal(int stepsGoal) {
        this.stepsGoal = stepsGoal;
    }

    public boolean isWeekendHighlightEnabled() {
        return weekendHighlightEnabled;
    }

    public void setChartInterval(int chartInterval) {
        this.chartInterval = chartInterval;
    }

    public int getChartInterval() {
        return chartInterval;
    }

    public int getCaloriesGoal() {
        return caloriesGoal;
    }

    public void setCaloriesGoal(int caloriesGoal) {
        this.caloriesGoal = caloriesGoal;
    }

    public float getBmrFormula() {
        return bmrFormula;
    }

    public void setBmrFormula(float bmrFormula) {
        this.bmrFormula = bmrFormula;
    }

    public boolean isChartAnimationDisabled() {
        return chartAnimationDisabled;
    }

    public void setIdleAlertEnabled(boolean idleAlertEnabled) {
        this.idleAlertEnabled = idleAlertEnabled;
    }

    public boolean isGClockAlarmsHidden() {
        return gClockAlarmsHidden;
    }

    public boolean isPowerNapEnabled() {
        return powerNapEnabled;
    }

    public void setPowerNapEnabled(boolean powerNapEnabled) {
        this.powerNapEnabled = powerNapEnabled;
    }

    public int getPowerNapMinutes() {
        return powerNapMinutes;
    }

    public void setPowerNapMinutes(int powerNapMinutes) {
        this.powerNapMinutes = powerNapMinutes;
    }

    public boolean isAlarmsHidden() {
        return alarmsHidden;
    }

    public void setAlarmsHidden(boolean alarmsHidden) {
        this.alarmsHidden = alarmsHidden;
    }

    public boolean isIdleAlertTimesInvalid() {
        return idleAlertTimesInvalid;
    }

    public void setVibrateOnLost(boolean extraModeEnabled) {
        this.extraModeEnabled = extraModeEnabled;
    }

    public boolean isBatteryNotificationsHidden() {
        return batteryNotificationsHidden;
    }

    public AlarmRecord getFirstConfigSlot() {
        return getConfigSlot1();
    }

    public List getExcludedCalendars() {
        return excludedCalendars;
    }

    public boolean isCalendarSyncEnabled() {
        return calendarSyncEnabled;
    }

    public void setCalendarSyncEnabled(boolean calendarSyncEnabled) {
        this.calendarSyncEnabled = calendarSyncEnabled;
    }

    public void setCalendarOffset(int calendarOffset) {
        this.calendarOffset = calendarOffset;
    }

    public void setAllDayMinutes(int allDayMinutes) {
        this.allDayMinutes = allDayMinutes;
    }

    public int getHourOfDay() {
        return hourOfDay;
    }

    public void setRemoveExpiredEnabled(boolean removeExpiredEnabled) {
        this.removeExpiredEnabled = removeExpiredEnabled;
    }

    public List<Reminder> getSortedCharacters() {
        return sortedCharacters;
    }

    public HashMap<String, Reminder> getReminderMap() {
        return extraItemsByKey;
    }

    public boolean isResendLastNotifFailed() {
        return resendLastNotifFailed;
    }

    public void setResendLastNotifFailed(boolean resendLastNotifFailed) {
        this.resendLastNotifFailed = resendLastNotifFailed;
    }

    public boolean isOsmPictureMode() {
        return osmPictureMode;
    }

    public boolean isOsmEnabled() {
        return osmEnabled;
    }

    public boolean isKomootPictureMode() {
        return komootPictureMode;
    }

    public boolean isKomootEnabled() {
        return komootEnabled;
    }

    public void setKomootEnabled(boolean komootEnabled) {
        this.komootEnabled = komootEnabled;
    }

    public IncomingCallNotification getIncomingCallSettings() {
        return phoneNotifier;
    }

    public MissedCallNotification getMissedCallSettings() {
        return tertiaryItem;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public byte getBirthDay() {
        return birthDaySetting;
    }

    public void setBirthDay(byte birthDaySetting) {
        this.birthDaySetting = birthDaySetting;
    }

    public boolean isMale() {
        return male;
    }

    public boolean isAutoAwake() {
        return autoAwake;
    }

    public boolean isJ1Enabled() {
        return j1Enabled;
    }

    public boolean isUppercase() {
        return uppercase;
    }

    public boolean isEmojiDisabled() {
        return emojiDisabled;
    }

    public boolean isTextMode() {
        return textMode;
    }

    public boolean isForceShortcodes() {
        return forceShortcodes;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public boolean isConversionSkipped() {
        return conversionSkipped;
    }

    public int getK1() {
        return k1;
    }

    public boolean isWordBoundary() {
        return wordBoundary;
    }

    public boolean isSplitEnabled() {
        return splitEnabled;
    }

    public boolean isNoDevicePaired() {
        return noDevicePaired;
    }

    public boolean isHomeAppsHidden() {
        return homeAppsHidden;
    }

    public boolean isHomeCallsHidden() {
        return homeCallsHidden;
    }

    public boolean isHomeAlarmsHidden() {
        return homeAlarmsHidden;
    }

    public boolean isHomeRemindersHidden() {
        return homeRemindersHidden;
    }

    public boolean isHomeMapsHidden() {
        return homeMapsHidden;
    }

    public boolean isHomeRalreniaHidden() {
        return homeRalreniaHidden;
    }

    public boolean isHomeButtonHidden() {
        return homeButtonHidden;
    }

    public boolean isHomeToolsHidden() {
        return homeToolsHidden;
    }

    public boolean isHomeGamesHidden() {
        return homeGamesHidden;
    }

    public boolean isHomeShopHidden() {
        return homeShopHidden;
    }

    public boolean isHomeHelpHidden() {
        return homeHelpHidden;
    }

    public boolean isHomeSmartIntegrationsHidden() {
        return homeSmartIntegrationsHidden;
    }

    public boolean isPhoneCalendarSyncEnabled() {
        return phoneCalendarSyncEnabled;
    }

    public boolean isClockAppSyncEnabled() {
        return clockAppSyncEnabled;
    }

    public boolean isMissedNotificationsEnabled() {
        return missedNotificationsEnabled;
    }

    public boolean isIgnoreNotificationsEnabled() {
        return ignoreNotificationsEnabled;
    }

    public boolean isIgnoreNotificationsScreenOn() {
        return ignoreNotificationsScreenOn;
    }

    public boolean isIgnoreNotificationsScreenUnlocked() {
        return ignoreNotificationsScreenUnlocked;
    }

    public int getCallsSettings() {
        return callsSettings;
    }

    public boolean isNotifyFriendEnabled() {
        return notifyFriendEnabled;
    }

    public void setNotifyFriendEnabled(boolean notifyFriendEnabled) {
        this.notifyFriendEnabled = notifyFriendEnabled;
    }

    public boolean isNotifyLiteEnabled() {
        return notifyLiteEnabled;
    }

    public boolean isNotifyLiteShortcutHidden() {
        return notifyLiteShortcutHidden;
    }

    public boolean isNotifyLiteHintDismissed() {
        return notifyLiteHintDismissed;
    }

    public boolean isNotificationBarEnabled() {
        return notificationBarEnabled;
    }

    public List getNotifyApps() {
        return notifyAppsSetting;
    }

    public boolean isDeviceInfoHidden() {
        return deviceInfoHidden;
    }

    public int getHeartMonitorInterval() {
        return heartMonitorInterval;
    }

    public void setHeartMonitorInterval(int heartMonitorInterval) {
        this.heartMonitorInterval = heartMonitorInterval;
    }

    public boolean isHeartMonitorEnabled() {
        return heartMonitorEnabled;
    }

    public void setHeartMonitorEnabled(boolean heartMonitorEnabled) {
        this.heartMonitorEnabled = heartMonitorEnabled;
    }

    public boolean isSpo2AllDayEnabled() {
        return spo2AllDayEnabled;
    }

    public void setSpo2AllDayEnabled(boolean spo2AllDayEnabled) {
        this.spo2AllDayEnabled = spo2AllDayEnabled;
    }

    public boolean isStressAllDayEnabled() {
        return stressAllDayEnabled;
    }

    public void setStressAllDayEnabled(boolean stressAllDayEnabled) {
        this.stressAllDayEnabled = stressAllDayEnabled;
    }

    public boolean isGamesHidden() {
        return gamesHidden;
    }

    public boolean isFirmwareFeaturesHidden() {
        return firmwareFeaturesHidden;
    }

    public void setBluetoothLe(boolean bluetoothLe) {
        this.bluetoothLe = bluetoothLe;
    }

    public boolean isBluetoothLe() {
        return bluetoothLe;
    }

    public boolean isV1() {
        return v1Enabled;
    }

    public boolean isHeartMonitorConfirmRequired() {
        return heartMonitorConfirmRequired;
    }

    public boolean isFileLoggingEnabled() {
        return fileLoggingEnabled;
    }

    public int getNotificationIconMode() {
        return notificationIconMode;
    }

    public boolean isTracking() {
        return trackingEnabled;
    }

    public WorkoutSettings getWorkout() {
        return getWorkoutSettings();
    }

    public long getStartTime() {
        return startTimeSetting;
    }

    public void setStartTime(long startTimeSetting) {
        this.startTimeSetting = startTimeSetting;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public boolean isProfileSwitchEnabled() {
        return profileSwitchEnabled;
    }

    public boolean isAlwaysVisible() {
        return alwaysVisible;
    }

    public int getNotificationTheme() {
        return notificationTheme;
    }

    public boolean isWorkoutRunning() {
        return workoutRunning;
    }

    public WorkoutSettings getWorkoutSession() {
        return getWorkoutSettings();
    }

    public boolean isWorkoutSession() {
        return workoutSession;
    }

    public void setWorkoutSession(boolean workoutSession) {
        this.workoutSession = workoutSession;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public boolean isNotificationProfileEnabled() {
        return notificationProfileEnabled;
    }

    public boolean isNotificationCustomizeColorHidden() {
        return notificationCustomizeColorHidden;
    }

    public int getNotificationBackgroundType() {
        return notificationBackgroundType;
    }

    public int getNotificationValueType() {
        return notificationValueType;
    }

    public int getCaloriesUnit() {
        return caloriesUnit;
    }

    public int getNotificationIconType() {
        return notificationIconType;
    }

    public boolean isNotificationHighPriority() {
        return notificationHighPriority;
    }

    public boolean isNotificationBatteryHidden() {
        return notificationBatteryHidden;
    }

    public boolean isNotificationCompact() {
        return notificationCompact;
    }

    public int getNotificationInitialMargin() {
        return notificationInitialMargin;
    }

    public boolean isNotificationWeatherHidden() {
        return notificationWeatherHidden;
    }

    public int getNotificationHeartButtonMode() {
        return notificationHeartButtonMode;
    }

    public boolean isActionButtonDisabled() {
        return actionButtonDisabled;
    }

    public boolean isNotificationHeartButtonHidden() {
        return notificationHeartButtonHidden;
    }

    public boolean isNotificationActionButtonHidden() {
        return notificationActionButtonHidden;
    }

    public boolean isNotificationModeButtonHidden() {
        return notificationModeButtonHidden;
    }

    public boolean isNotificationReconnectButtonEnabled() {
        return notificationReconnectButtonEnabled;
    }

    public boolean isNotificationButtonsLeft() {
        return notificationButtonsLeft;
    }

    public int getNotificationTopMargin() {
        return notificationTopMargin;
    }

    public int getWorkoutStartTime() {
        return workoutStartTime;
    }

    public boolean isAlternativeNotification() {
        return alternativeNotification;
    }

    public boolean isSimpleNotification() {
        return simpleNotification;
    }

    public int getNotificationBackgroundMode() {
        return notificationBackgroundMode;
    }

    public boolean isProfilesEnabled() {
        return profilesEnabled;
    }

    public int getNotificationInfoMode() {
        return notificationInfoMode;
    }

    public boolean isNotificationHeartHidden() {
        return notificationHeartHidden;
    }

    public int getHeartMonitorMode() {
        return heartMonitorMode;
    }

    public boolean isNotificationReconnectShown() {
        return notificationReconnectShown;
    }

    public boolean isNotificationMainButtonHidden() {
        return notificationMainButtonHidden;
    }

    public boolean isNotificationCustomButtonHidden() {
        return notificationCustomButtonHidden;
    }

    public boolean isNotificationVisibleOnLockscreen() {
        return notificationVisibleOnLockscreen;
    }

    public int getNotificationBackgroundColor() {
        return notificationBackgroundColor;
    }

    public boolean isNotificationBigLayout() {
        return notificationBigLayout;
    }

    public int getNotificationStatsMode() {
        return notificationStatsMode;
    }

    public boolean isNotificationOngoing() {
        return notificationOngoing;
    }

    public int getNotificationColorMode() {
        return notificationColorMode;
    }

    public int getNotificationColor() {
        return notificationColor;
    }

    public boolean isNotificationAlwaysVisible() {
        return notificationAlwaysVisible;
    }

    public boolean isNotificationTiny() {
        return notificationTiny;
    }

    public int getHeartButtonMode() {
        return heartButtonMode;
    }

    public boolean isButtonActionDisabled() {
        return buttonActionDisabled;
    }

    public boolean isNotificationReconnectButtonShown() {
        return notificationReconnectButtonShown;
    }

    public int getUserId() {
        return userId;
    }

    public int getPowerSavingMode() {
        return powerSavingMode;
    }

    public boolean isAllowKillApp() {
        return allowKillApp;
    }

    public boolean isOrientationLocked() {
        return orientationLocked;
    }

    public int getEnergyUnit() {
        return energyUnit;
    }

    public boolean isMiuiWarningIgnored() {
        return miuiWarningIgnored;
    }

    public String getFirmwareVersion() {
        return firmwareVersionSetting;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getHomeAssistantUrl() {
        return homeAssistantUrl;
    }

    public void setHomeAssistantUrl(String homeAssistantUrl) {
        this.homeAssistantUrl = homeAssistantUrl;
    }

    public boolean isHomeAssistantEnabled() {
        return homeAssistantEnabled;
    }

    public int getCaloriesOption() {
        return caloriesOption;
    }

    public boolean getSleepTotalMode() {
        return sleepTotalMode;
    }

    public boolean isAppsHidden() {
        return appsHidden;
    }

    public boolean isCallsHidden() {
        return callsHidden;
    }

    public boolean isRemindersHidden() {
        return remindersHidden;
    }

    public boolean isAlarmsGClockHidden() {
        return alarmsGClockHidden;
    }

    public boolean isNotificationDisconnectedEnabled() {
        return notificationDisconnectedEnabled;
    }

    public void setNotificationDisconnectedEnabled(boolean notificationDisconnectedEnabled) {
        this.notificationDisconnectedEnabled = notificationDisconnectedEnabled;
    }

    public boolean isNotifyFriendHidden() {
        return notifyFriendHidden;
    }

    public boolean isPhoneBatteryHidden() {
        return phoneBatteryHidden;
    }

    public boolean isReminderQuickAddDisabled() {
        return reminderQuickAddDisabled;
    }

    public int getPowerNapCounter() {
        return powerNapCounter;
    }

    public void setPowerNapCounter(int powerNapCounter) {
        this.powerNapCounter = powerNapCounter;
    }

    public boolean isClockAppEnabled() {
        return clockAppEnabled;
    }

    public void setClockAppEnabled(boolean clockAppEnabled) {
        this.clockAppEnabled = clockAppEnabled;
    }

    public boolean isSmartAlarmsDisabled() {
        return smartAlarmsDisabled;
    }

    public void setSmartAlarmsDisabled(boolean smartAlarmsDisabled) {
        this.smartAlarmsDisabled = smartAlarmsDisabled;
    }

    public boolean isPowerNapSilenceDisabled() {
        return powerNapSilenceDisabled;
    }

    public void setPowerNapSilenceDisabled(boolean powerNapSilenceDisabled) {
        this.powerNapSilenceDisabled = powerNapSilenceDisabled;
    }

    public void setSilenceMode(int silenceMode) {
        this.silenceMode = silenceMode;
    }

    public void setPowerNapStartTime(long powerNapStartTime) {
        this.powerNapStartTime = powerNapStartTime;
    }

    public AlarmRecord getSmartAlarm1() {
        return getConfigSlot1();
    }

    public void setSmartAlarm1(AlarmRecord alarm) {
        this.configSlot1 = alarm;
    }

    public AlarmRecord getSmartAlarm2() {
        return getConfigSlot2();
    }

    public void setSmartAlarm2(AlarmRecord alarm) {
        this.alarmOo = alarm;
    }

    public AlarmRecord getSmartAlarm3() {
        return getConfigSlot3();
    }

    public void setSmartAlarm3(AlarmRecord alarm) {
        this.alarmOp = alarm;
    }

    public AlarmRecord getSmartAlarm4() {
        return getConfigSlot4();
    }

    public void setSmartAlarm4(AlarmRecord alarm) {
        this.alarmOq = alarm;
    }

    public AlarmRecord getSmartAlarm5() {
        return getConfigSlot5();
    }

    public void setSmartAlarm5(AlarmRecord alarm) {
        this.alarmOr = alarm;
    }

    public AlarmRecord getSmartAlarm6() {
        return getConfigSlot6();
    }

    public void setSmartAlarm6(AlarmRecord alarm) {
        this.alarmOs = alarm;
    }

    public AlarmRecord getSmartAlarm7() {
        return getConfigSlot7();
    }

    public void setSmartAlarm7(AlarmRecord alarm) {
        this.alarmOt = alarm;
    }

    public AlarmRecord getSmartAlarm8() {
        return getConfigSlot8();
    }

    public void setSmartAlarm8(AlarmRecord alarm) {
        this.alarmRecord = alarm;
    }

    public AlarmRecord getWakeUpAlarm() {
        return getConfigSlot17();
    }

    public boolean hasOnlyFourAlarms() {
        return onlyFourAlarms;
    }

    public VibrationPattern getDefaultVibration() {
        return getDefaultPattern();
    }

    public int getMassUnit() {
        return massUnit;
    }

    public boolean isIncreaseGoal() {
        return increaseGoal;
    }

    public boolean isCheckMusicPlayerOpened() {
        return checkMusicPlayerOpened;
    }

    public void setCheckMusicPlayerOpened(boolean checkMusicPlayerOpened) {
        this.checkMusicPlayerOpened = checkMusicPlayerOpened;
    }

    public boolean isCheckHeadphonesConnected() {
        return checkHeadphonesConnected;
    }

    public void setCheckHeadphonesConnected(boolean checkHeadphonesConnected) {
        this.checkHeadphonesConnected = checkHeadphonesConnected;
    }

    public VibrationPattern getVibrateBefore() {
        if (vibrateBefore == null) {
            vibrateBefore = new VibrationPattern();
        }
        return vibrateBefore;
    }

    /**
     * The band button's find-phone action: the default app entry (label id 44, enabled).
     */
    public NotifyApp getFindPhone() {
        return getDefaultApps();
    }

    /**
     * The band button's silent-phone action; a fresh entry starts enabled with label id 100, as
     * the find-phone entry starts with 44.
     */
    public NotifyApp getSilentPhone() {
        if (this.silentPhone == null) {
            this.silentPhone = new NotifyApp();
            this.silentPhone.setLabelId(100);
            this.silentPhone.setEnabled(true);
        }
        return this.silentPhone;
    }

    public boolean isMusicExit() {
        return musicExit;
    }

    public void setMusicExit(boolean musicExit) {
        this.musicExit = musicExit;
    }

    public boolean isDisableButton() {
        return disableButton;
    }

    public void setDisableButton(boolean disableButton) {
        this.disableButton = disableButton;
    }

    public boolean isMusicModeForce() {
        return musicModeForce;
    }

    public void setMusicModeForce(boolean musicModeForce) {
        this.musicModeForce = musicModeForce;
    }

    public boolean isIgnoreNotifications() {
        return ignoreNotifications;
    }

    public void setIgnoreNotifications(boolean ignoreNotifications) {
        this.ignoreNotifications = ignoreNotifications;
    }

    public boolean isButtonsDisabled() {
        return buttonsDisabled;
    }

    public void setHangupSmsText(int hangupSmsText) {
        this.hangupSmsText = hangupSmsText;
    }

    public int getHangupSmsText() {
        return hangupSmsText;
    }

    public boolean isAnswerCallSpeakerMode() {
        return answerCallSpeakerMode;
    }

    public void setAnswerCallSpeakerMode(boolean answerCallSpeakerMode) {
        this.answerCallSpeakerMode = answerCallSpeakerMode;
    }

    public boolean isRejectEnabled() {
        return rejectEnabled;
    }

    public void setRejectEnabled(boolean rejectEnabled) {
        this.rejectEnabled = rejectEnabled;
    }

    public void setRejectAction(int rejectAction) {
        this.rejectAction = rejectAction;
    }

    public int getRejectAction() {
        return rejectAction;
    }

    public boolean isMuteEnabled() {
        return muteEnabled;
    }

    public void setMuteEnabled(boolean muteEnabled) {
        this.muteEnabled = muteEnabled;
    }

    public void setMuteAction(int muteAction) {
        this.muteAction = muteAction;
    }

    public int getMuteAction() {
        return muteAction;
    }

    public int getHangupAction() {
        return hangupAction;
    }

    public void setHangupAction(int hangupAction) {
        this.hangupAction = hangupAction;
    }

    public int getIgnoreAction() {
        return ignoreAction;
    }

    public void setIgnoreAction(int ignoreAction) {
        this.ignoreAction = ignoreAction;
    }

    public int getAnswerAction() {
        return answerAction;
    }

    public boolean isQuickReplyAiEnabled() {
        return quickReplyAiEnabled;
    }

    public void setQuickReplyAiEnabled(boolean quickReplyAiEnabled) {
        this.quickReplyAiEnabled = quickReplyAiEnabled;
    }

    public boolean isMusicQuickReplyEnabled() {
        return musicQuickReplyEnabled;
    }

    public void setMusicQuickReplyEnabled(boolean musicQuickReplyEnabled) {
        this.musicQuickReplyEnabled = musicQuickReplyEnabled;
    }

    public boolean isQuickReplyAiStaticEnabled() {
        return quickReplyAiStaticEnabled;
    }

    public void setQuickReplyAiStaticEnabled(boolean quickReplyAiStaticEnabled) {
        this.quickReplyAiStaticEnabled = quickReplyAiStaticEnabled;
    }

    public HashMap<String, ArrayList> getContactQuickRepliesMap() {
        if (contactQuickRepliesMap == null) {
            contactQuickRepliesMap = new HashMap<>();
        }
        return contactQuickRepliesMap;
    }

    public void setDefaultQuickReplies(boolean defaultQuickReplies) {
        this.defaultQuickReplies = defaultQuickReplies;
    }

    /**
     * Replaces the default quick replies with the edited list (getDefaultQuickReplies reads them).
     */
    public void setDefaultQuickReplies(ArrayList replies) {
        this.quickReplies = replies;
    }

    public void setQuickReplyTimeout(int quickReplyTimeout) {
        this.quickReplyTimeout = quickReplyTimeout;
    }

    public boolean isHandlingDisabled() {
        return handlingDisabled;
    }

    public int getLogSuffix() {
        return logSuffix;
    }

    public int getSleepDataSource() {
        return sleepDataSource;
    }

    public int getWeekStart() {
        return weekStart;
    }

    public boolean isHighlightWeekendSteps() {
        return highlightWeekendSteps;
    }

    public boolean isWeightAxisRangeEnabled() {
        return weightAxisRangeEnabled;
    }

    public int getWeightAxisMax() {
        return weightAxisMax;
    }

    public boolean isSleepTotalIncludeAwake() {
        return sleepTotalIncludeAwake;
    }

    public boolean isSleepMergeEnabled() {
        return sleepMergeEnabled;
    }

    public boolean isSleepAvgHeartHidden() {
        return sleepAvgHeartHidden;
    }

    public boolean isSleepMinHeartShown() {
        return sleepMinHeartShown;
    }

    public boolean isLabelsDisabled() {
        return labelsDisabled;
    }

    public boolean useAbsoluteTime() {
        return absoluteTime;
    }

    public boolean isAbsoluteTime() {
        return absoluteTime;
    }

    public int getMapTypeId() {
        return mapTypeId;
    }

    public boolean isMapDisabled() {
        return mapDisabled;
    }

    public boolean isMapStyleDisabled() {
        return mapStyleDisabled;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public int getSleepParserMode() {
        return sleepParserMode;
    }

    public boolean isSpo2Auto() {
        return spo2Auto;
    }

    public boolean isSpo2Alert() {
        return spo2Alert;
    }

    public int getSpo2Limit() {
        return spo2Limit;
    }

    public boolean isStressAuto() {
        return stressAuto;
    }

    public boolean isApneaDetection() {
        return apneaDetection;
    }

    public boolean isGpsDisabled() {
        return gpsDisabled;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isAlarmSyncDisabled() {
        return alarmSyncDisabled;
    }

    public AlarmRecord getAlarm1() {
        return getConfigSlot1();
    }

    public AlarmRecord getAlarm2() {
        return getConfigSlot2();
    }

    public AlarmRecord getAlarm3() {
        return getConfigSlot3();
    }

    public AlarmRecord getAlarm4() {
        return getConfigSlot4();
    }

    public int getWakeAlarm() {
        return wakeAlarm;
    }

    public int getNapAlarm() {
        return napAlarm;
    }

    public int getBedtimeAlarm() {
        return bedtimeAlarm;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getAuthKey() {
        return authKey;
    }

    public boolean isStateCheck() {
        return stateCheck;
    }

    public boolean isHighHeartAlert() {
        return highHeartAlert;
    }

    public int getHighHeartLimit() {
        return highHeartLimit;
    }

    public boolean isLowHeartAlert() {
        return lowHeartAlert;
    }

    public int getLowHeartLimit() {
        return lowHeartLimit;
    }

    public int getHeartRateInterval() {
        return heartRateInterval;
    }

    public boolean isContactSync() {
        return contactSync;
    }

    public boolean isForcePair() {
        return forcePair;
    }

    public VibrationPattern getAlarmNotify() {
        return getAlarmPattern();
    }

    public void setSleepMode(int sleepMode) {
        this.sleepMode = sleepMode;
    }

    public int getSleepMode() {
        return sleepMode;
    }

    public VibrationPattern getGoalNotify() {
        return getSportGoalPattern();
    }

    public VibrationPattern getLongSitNotify() {
        return getLongSitSettings();
    }

    public VibrationPattern getCallNotify() {
        return getIncomingCallState();
    }

    public VibrationPattern getAppNotify() {
        return getAppNotifyPattern();
    }

    public int getDisplayTimeout() {
        return displayTimeout;
    }

    public VibrationPattern getEventNotify() {
        return getEventRemind();
    }

    public String getMacAddress() {
        return bluetoothAddress;
    }

    public boolean isRedmiBand2() {
        return redmiBand2;
    }

    public boolean isWatchSPro() {
        return watchSPro;
    }

    public boolean isMiBand8Active() {
        return miBand8Active;
    }

    public boolean isLpFlag() {
        return lpFlag;
    }

    public boolean isPrimaryDevice() {
        return primaryDevice;
    }

    public int getDeviceModel() {
        return deviceType;
    }

    public int getWatchfaceName() {
        return watchfaceName;
    }

    public boolean isIgnoreRingMode() {
        return ignoreRingMode;
    }

    public boolean isIgnoreVibrateMode() {
        return ignoreVibrateMode;
    }

    public boolean isIgnoreSilenceMode() {
        return ignoreSilenceMode;
    }

    public boolean isDoNotDisturbCheck() {
        return doNotDisturbCheck;
    }

    public int getDoNotDisturbLevel() {
        return doNotDisturbLevel;
    }

    public boolean isSleepingTimeWeekendEnabled() {
        return sleepingTimeWeekendEnabled;
    }

    public boolean isSleepingTimeEnabled() {
        return sleepingTimeEnabled;
    }

    public boolean isSleepingTime() {
        return sleepingTime;
    }

    public void setSleepingTime(boolean sleepingTime) {
        this.sleepingTime = sleepingTime;
    }

    public boolean isIgnoreInWorkout() {
        return ignoreInWorkout;
    }

    public WorkoutSettings getWorkoutInfo() {
        return getWorkoutSettings();
    }

    public boolean isNotifyWithMusicPlayer() {
        return notifyWithMusicPlayer;
    }

    public boolean isWakeLockDisabled() {
        return wakeLockDisabled;
    }

    public int getQueueMode() {
        return queueMode;
    }

    public boolean isNotifyInSilentMode() {
        return notifyInSilentMode;
    }

    public String getHeartRateDeviceAddress() {
        return heartRateDeviceAddress;
    }

    public boolean isHeartRateGatt() {
        return heartRateGatt;
    }

    public boolean isWorkoutGpsCustomized() {
        return workoutGpsCustomized;
    }

    /**
     * The user's own GPS choice for workouts, which applies while isWorkoutGpsCustomized is set.
     */
    public boolean isWorkoutGps() {
        return workoutGps;
    }

    public boolean getB4() {
        return b4;
    }

    public boolean isB4() {
        return b4;
    }

    public int getTimeZoneOffsetMillis() {
        return timeZoneOffsetMillis;
    }

    public int getTimeOffsetMinutes() {
        return timeOffsetMinutes;
    }

    public int getSyncIntervalSeconds() {
        return syncIntervalSeconds;
    }

    public int getDeviceCode() {
        return deviceCode;
    }

    public List getMyRalrenia() {
        return myRalrenia;
    }

    public String getCurrentWatchfaceId() {
        return currentWatchfaceId;
    }

    public boolean shouldHideMoreOptions() {
        return hideMoreOptions;
    }

    public boolean isStepsGoalProgressive() {
        return stepsGoalProgressive;
    }

    public void setStepsGoalProgressive(boolean stepsGoalProgressive) {
        this.stepsGoalProgressive = stepsGoalProgressive;
    }

    public int getStepsGoalProgressiveValue() {
        return stepsGoalProgressiveValue;
    }

    public void setStepsGoalProgressiveValue(int stepsGoalProgressiveValue) {
        this.stepsGoalProgressiveValue = stepsGoalProgressiveValue;
    }

    public boolean isStepsOverallEnabled() {
        return stepsOverallEnabled;
    }

    public void setOverallEnabled(boolean overallEnabled) {
        this.overallEnabled = overallEnabled;
    }

    public boolean isStepLengthEnabled() {
        return stepLengthEnabled;
    }

    public void setStepLengthEnabled(boolean stepLengthEnabled) {
        this.stepLengthEnabled = stepLengthEnabled;
    }

    public double getStepLength() {
        return stepLength;
    }

    public void setStepLength(double stepLength) {
        this.stepLength = stepLength;
    }

    public boolean isCaloriesFromSteps() {
        return caloriesFromSteps;
    }

    public void setStepsChartInterval(int stepsChartInterval) {
        this.stepsChartInterval = stepsChartInterval;
    }

    public int getStepsChartInterval() {
        return stepsChartInterval;
    }

    public int getSportReachGoalConfig() {
        return sportReachGoalConfig;
    }

    public int getActiveGoal() {
        return activeGoal;
    }

    public void setActiveGoal(int activeGoal) {
        this.activeGoal = activeGoal;
    }

    public int getIntensiveGoal() {
        return intensiveGoal;
    }

    public void setIntensiveGoal(int intensiveGoal) {
        this.intensiveGoal = intensiveGoal;
    }

    public boolean isCaloriesEnabled() {
        return caloriesEnabled;
    }

    public boolean isStepsLastWeekEnabled() {
        return stepsLastWeekEnabled;
    }

    public boolean isStepsMotivationalEnabled() {
        return stepsMotivationalEnabled;
    }

    public boolean isStepsResetButtonEnabled() {
        return stepsResetButtonEnabled;
    }

    public boolean isStepsChartEnabled() {
        return stepsChartEnabled;
    }

    public int getIntensiveMinutesGoal() {
        return intensiveMinutesGoal;
    }

    public int getDistanceMode() {
        return distanceMode;
    }

    public boolean isCaloriesWithWorkouts() {
        return caloriesWithWorkouts;
    }

    public boolean isCaloriesBalanceEnabled() {
        return caloriesBalanceEnabled;
    }

    public boolean isHighlightStartOfWeek() {
        return highlightStartOfWeek;
    }

    public List<NameEntry> getUserMessages() {
        return scheduleList;
    }

    public boolean isSwipeRefreshDisabled() {
        return swipeRefreshDisabled;
    }

    public boolean isNotificationSelfCheckSkipped() {
        return notificationSelfCheckSkipped;
    }

    public boolean isHomeAnimationDisabled() {
        return homeAnimationDisabled;
    }

    public String getAiCreditsKey() {
        return aiCreditsKey;
    }

    public int getAiCredits() {
        return aiCredits;
    }

    public void setAiCredits(int aiCredits) {
        this.aiCredits = aiCredits;
    }

    public boolean isQuickReplyWatchConfigured() {
        return quickReplyWatchConfigured;
    }

    public boolean isHomeAnimationsDisabled() {
        return homeAnimationsDisabled;
    }

    public boolean isZenModeEnabled() {
        return zenModeEnabled;
    }

    public int getZenModeThreshold() {
        return zenModeThreshold;
    }

    public boolean isConfigured() {
        return configured;
    }

    public boolean isAppsEnabled() {
        return appsEnabled;
    }

    public boolean isStepsStreakHidden() {
        return stepsStreakHidden;
    }

    public boolean isSleepHidden() {
        return sleepHidden;
    }

    public boolean isHeartEnabled() {
        return heartEnabled;
    }

    public boolean isStressHidden() {
        return stressHidden;
    }

    public boolean isSpo2Hidden() {
        return spo2Hidden;
    }

    public boolean isSpo2StressHidden() {
        return spo2StressHidden;
    }

    public boolean isHeartChecksEnabled() {
        return heartChecksEnabled;
    }

    public boolean isHeartCovidEnabled() {
        return heartCovidEnabled;
    }

    public boolean isRalreniaPrimaryEnabled() {
        return ralreniaPrimaryEnabled;
    }

    public boolean isRalreniaSecondaryEnabled() {
        return ralreniaSecondaryEnabled;
    }

    public boolean isPowerNapHidden() {
        return powerNapHidden;
    }

    public boolean isAlarmsCardHidden() {
        return alarmsCardHidden;
    }

    public boolean isStopwatchEnabled() {
        return stopwatchEnabled;
    }

    public void setStopwatchEnabled(boolean stopwatchEnabled) {
        this.stopwatchEnabled = stopwatchEnabled;
    }

    public boolean isToolsEnabled() {
        return toolsEnabled;
    }

    public boolean isAutoSync() {
        return autoSyncEnabled;
    }

    public boolean isHelpHidden() {
        return helpHidden;
    }

    public void setHelpHidden(boolean helpHidden) {
        this.helpHidden = helpHidden;
    }

    public boolean isButtonPrimaryEnabled() {
        return buttonPrimaryEnabled;
    }

    public boolean isButtonEnabled() {
        return buttonEnabled;
    }

    public boolean isWeeklyStepsEnabled() {
        return weeklyStepsEnabled;
    }

    public void setWeeklyStepsEnabled(boolean weeklyStepsEnabled) {
        this.weeklyStepsEnabled = weeklyStepsEnabled;
    }

    public boolean isWeeklySleepEnabled() {
        return weeklySleepEnabled;
    }

    public boolean isWeeklyWorkoutsEnabled() {
        return weeklyWorkoutsEnabled;
    }

    public void setWeeklyWorkoutsEnabled(boolean weeklyWorkoutsEnabled) {
        this.weeklyWorkoutsEnabled = weeklyWorkoutsEnabled;
    }

    public boolean isWeeklyHeartEnabled() {
        return weeklyHeartEnabled;
    }

    public void setWeeklyHeartEnabled(boolean weeklyHeartEnabled) {
        this.weeklyHeartEnabled = weeklyHeartEnabled;
    }

    public boolean isWeeklyCaloriesEnabled() {
        return weeklyCaloriesEnabled;
    }

    public void setWeeklyCaloriesEnabled(boolean weeklyCaloriesEnabled) {
        this.weeklyCaloriesEnabled = weeklyCaloriesEnabled;
    }

    public boolean isWeeklyWeightEnabled() {
        return weeklyWeightEnabled;
    }

    public void setWeeklyWeightEnabled(boolean weeklyWeightEnabled) {
        this.weeklyWeightEnabled = weeklyWeightEnabled;
    }

    public boolean isWeeklySpo2Enabled() {
        return weeklySpo2Enabled;
    }

    public boolean isSpecialMode() {
        return specialMode;
    }

    public void setLightScreen(boolean lightScreen) {
        this.lightScreen = lightScreen;
    }

    public void setHeartHidden(boolean heartHidden) {
        this.heartHidden = heartHidden;
    }

    public void setSpo2Enabled(boolean spo2Enabled) {
        this.spo2Enabled = spo2Enabled;
    }

    public boolean isSpo2Enabled() {
        return spo2Enabled;
    }

    public void setSpo2StressEnabled(boolean spo2StressEnabled) {
        this.spo2StressEnabled = spo2StressEnabled;
    }

    public void setHeartChecksHidden(boolean heartChecksHidden) {
        this.heartChecksHidden = heartChecksHidden;
    }

    public void setHeartCovidHidden(boolean heartCovidHidden) {
        this.heartCovidHidden = heartCovidHidden;
    }

    public void setWorkoutsEnabled(boolean workoutsEnabled) {
        this.workoutsEnabled = workoutsEnabled;
    }

    public void setWeightEnabled(boolean weightEnabled) {
        this.weightEnabled = weightEnabled;
    }

    public boolean isWeightEnabled() {
        return weightEnabled;
    }

    public void setCaloriesHidden(boolean caloriesHidden) {
        this.caloriesHidden = caloriesHidden;
    }

    public void setWakeOnMessage(boolean wakeOnMessage) {
        this.wakeOnMessage = wakeOnMessage;
    }

    public void setRalreniaHidden(boolean ralreniaHidden) {
        this.ralreniaHidden = ralreniaHidden;
    }

    public void setButtonHidden(boolean buttonHidden) {
        this.buttonHidden = buttonHidden;
    }

    public void setTimerHidden(boolean timerHidden) {
        this.timerHidden = timerHidden;
    }

    public void setHeartRateMonitor(boolean heartRateMonitorEnabled) {
        this.heartRateMonitorEnabled = heartRateMonitorEnabled;
    }

    public void setToolsHidden(boolean toolsHidden) {
        this.toolsHidden = toolsHidden;
    }

    public void setWeeklyChartsHidden(boolean weeklyChartsHidden) {
        this.weeklyChartsHidden = weeklyChartsHidden;
    }

    public void setExercisesEnabled(boolean exercisesEnabled) {
        this.exercisesEnabled = exercisesEnabled;
    }

    public void setWeeklyStressEnabled(boolean weeklyStressEnabled) {
        this.weeklyStressEnabled = weeklyStressEnabled;
    }

    public void setWeeklySpo2Hidden(boolean weeklySpo2Hidden) {
        this.weeklySpo2Hidden = weeklySpo2Hidden;
    }

    public boolean isTaskerHeartEnabled() {
        return taskerHeartEnabled;
    }

    public boolean canAddRecords() {
        return addRecords;
    }

    public boolean isRemoveHeartFluctuations() {
        return removeHeartFluctuations;
    }

    public int getImageQualityMode() {
        return imageQualityMode;
    }

    public int getDndStartMinutes() {
        return dndStartMinutes;
    }

    public void setDndStartMinutes(int dndStartMinutes) {
        this.dndStartMinutes = dndStartMinutes;
    }

    public int getDndEndMinutes() {
        return dndEndMinutes;
    }

    public int getDndMode() {
        return dndMode;
    }

    public void setDndMode(int dndMode) {
        this.dndMode = dndMode;
    }

    public String getWeatherJson() {
        return weatherJson;
    }

    public int getWeatherSetting() {
        return weatherSetting;
    }

    public String getWeatherProvider() {
        return weatherProvider;
    }

    public int getWeatherText() {
        return weatherText;
    }

    public int getNotificationMode() {
        return notificationMode;
    }

    public int getLanguageIndex() {
        return languageIndex;
    }

    public int getLocaleMode() {
        return localeMode;
    }

    public int getZone() {
        return zone;
    }

    public String getSunTimes() {
        return sunTimes;
    }

    public int getForecastTimestamp() {
        return forecastTimestamp;
    }

    public int getTimeFormatMode() {
        return timeFormatMode;
    }

    public String getDateFormatPattern() {
        return dateFormatPattern;
    }

    public boolean usePhoneStepCounter() {
        return phoneStepCounter;
    }

    public boolean isAutoWorkoutEnabled() {
        return autoWorkoutEnabled;
    }

    public String getPrimaryConfig() {
        return primaryConfig;
    }

    public List getConfigEntries() {
        return configEntries;
    }

    public boolean isInactive() {
        return inactive;
    }

    public String getSmsText() {
        return smsText;
    }

    // The SMS text sent to a caller whose call was hung up from the band.
    public void setSmsText(String smsText) {
        this.smsText = smsText;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public int getLookupMode() {
        return lookupMode;
    }

    public VibrationPattern getCustomVibration() {
        if (customVibration == null) {
            customVibration = new VibrationPattern();
        }
        return customVibration;
    }

    public boolean isCalendarSyncBlocked() {
        return calendarSyncBlocked;
    }

    public boolean getWakeUpConfig() {
        return wakeUpConfig;
    }

    public AlarmRecord getConfigSlot0() {
        if (slotA == null) {
            slotA = new AlarmRecord(0);
        }
        return slotA;
    }

    public int getHeartChartMode() {
        return heartChartMode;
    }

    public boolean isLabelsHidden() {
        return labelsHidden;
    }

    public boolean isTrackingDisabled() {
        return trackingDisabled;
    }

    public boolean isSleepAsAndroidAlarmOnPhone() {
        return sleepAsAndroidAlarmOnPhone;
    }

    public void setHeightUnit(int heightUnitSetting) {
        this.heightUnitSetting = heightUnitSetting;
    }

    public int getHeightUnit() {
        return heightUnitSetting;
    }

    public void setSyncPending(boolean syncPending) {
        this.syncPending = syncPending;
    }

    public void setProfileValue(boolean profileValue) {
        this.profileValue = profileValue;
    }

    public void setGenderFlag(boolean genderFlag) {
        this.genderFlag = genderFlag;
    }

    public boolean getGenderFlag() {
        return genderFlag;
    }

    public int getOfficialAppMode() {
        return officialAppMode;
    }

    public void setOfficialAppMode(int officialAppMode) {
        this.officialAppMode = officialAppMode;
    }

    public boolean isNextTipDisabled() {
        return nextTipDisabled;
    }

    public boolean isPairingCompleted() {
        return pairingCompleted;
    }

    public boolean isModelFixed() {
        return modelFixed;
    }

    public String getL9Text() {
        return l9Text;
    }

    public int getAccountNumber() {
        return accountNumber;
    }

    public void setCalibrationMode(int calibrationMode) {
        this.calibrationMode = calibrationMode;
    }

    public boolean isButtonCardsHidden() {
        return buttonCardsHidden;
    }

    public boolean isSleepAsAndroidPending() {
        return sleepAsAndroidPending;
    }

    public void setSleepAsAndroidPending(boolean sleepAsAndroidPending) {
        this.sleepAsAndroidPending = sleepAsAndroidPending;
    }

    public boolean isAutomationCardsHidden() {
        return automationCardsHidden;
    }

    public int getExportFileFormat() {
        return exportFileFormat;
    }

    public void setExportFileFormat(int exportFileFormat) {
        this.exportFileFormat = exportFileFormat;
    }

    public int getShopUserId() {
        return shopUserId;
    }

    public List getBandName() {
        return bandName;
    }

    public boolean isStretchesHidden() {
        return stretchesHidden;
    }

    public boolean isHeartFilterEnabled() {
        return heartFilterEnabled;
    }

    public int getZone2Threshold() {
        return g3Value;
    }

    public int getZone5Threshold() {
        return zone5Threshold;
    }

    public boolean isHeartMonitoringEnabled() {
        return heartMonitoringEnabled;
    }

    public boolean hasTasks() {
        return tasks;
    }

    public int getAxisMin() {
        return axisMin;
    }

    public int getAxisMax() {
        return axisMax;
    }

    public int getSupportInfo() {
        return supportInfo;
    }

    public AlarmRecord getConfigSlot2() {
        if (alarmOo == null) {
            alarmOo = new AlarmRecord(2);
        }
        return alarmOo;
    }

    public void setConfigSlot2(AlarmRecord alarmOo) {
        this.alarmOo = alarmOo;
    }

    public AlarmRecord getConfigSlot17() {
        if (configSlot17 == null) {
            configSlot17 = new AlarmRecord(17);
        }
        return configSlot17;
    }

    public boolean isSleepUploadEnabled() {
        return sleepUploadEnabled;
    }

    public boolean useAltSleepMetric() {
        return altSleepMetric;
    }

    public int getSleepParserType() {
        return sleepParserType;
    }

    public boolean getUserProfile() {
        return userProfile;
    }

    public boolean getCaloriesSetting() {
        return caloriesSetting;
    }

    public int getCaloriesFormula() {
        return caloriesFormula;
    }

    public int getCalorieFormula() {
        return calorieFormula;
    }

    // The BMR formula the calorie target is computed with (DayStatsHelper.calculateCalorieTarget).
    public void setCalorieFormula(int calorieFormula) {
        this.calorieFormula = calorieFormula;
    }

    public int getExportFormat() {
        return exportFormatSetting;
    }

    public void setEndTime(long endTimeSetting) {
        this.endTimeSetting = endTimeSetting;
    }

    public long getEndTime() {
        return endTimeSetting;
    }

    public boolean isStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(boolean statusFlag) {
        this.statusFlag = statusFlag;
    }

    public void setIdleLimit(int idleLimit) {
        this.idleLimit = idleLimit;
    }

    public int getIdleLimit() {
        return idleLimit;
    }

    public int getSpeedFactor() {
        return speedFactor;
    }

    public boolean isSyncOneEnabled() {
        return syncOneEnabled;
    }

    public boolean isSyncTwoEnabled() {
        return syncTwoEnabled;
    }

    public boolean isSyncThreeEnabled() {
        return syncThreeEnabled;
    }

    public boolean isSyncFourEnabled() {
        return syncFourEnabled;
    }

    public boolean isSyncFiveEnabled() {
        return syncFiveEnabled;
    }

    public boolean isSyncSixEnabled() {
        return syncSixEnabled;
    }

    public boolean isSyncSevenEnabled() {
        return syncSevenEnabled;
    }

    public double getCalorieFactor() {
        return calorieFactor;
    }

    public void setModeValue(int modeValue) {
        this.modeValue = modeValue;
    }

    public int getModeValue() {
        return modeValue;
    }

    public int getHeartFilterMin() {
        return heartFilterMin;
    }

    public int getHeartFilterMax() {
        return heartFilterMax;
    }

    public int getFluctuationMinutes() {
        return fluctuationMinutes;
    }

    public int getFluctuationPercent() {
        return fluctuationPercent;
    }

    public int getRestingHeartThreshold() {
        return restingHeartThreshold;
    }

    public boolean isGoalWeightGain() {
        return goalWeightGain;
    }

    public int getLeanMassFormula() {
        return leanMassFormula;
    }

    public boolean isOnlyWhenMusicActive() {
        return onlyWhenMusicActive;
    }

    public boolean isMediaRunnerEnabled() {
        return mediaRunnerEnabled;
    }

    public void setPowerNapCount(int powerNapCount) {
        this.powerNapCount = powerNapCount;
    }

    public void setPowerNapMode(int powerNapMode) {
        this.powerNapMode = powerNapMode;
    }

    public void setPowerNapStart(long powerNapStart) {
        this.powerNapStart = powerNapStart;
    }

    public long getPowerNapStart() {
        return powerNapStart;
    }

    public boolean isPowerNap() {
        return powerNap;
    }

    public void setPowerNap(boolean powerNap) {
        this.powerNap = powerNap;
    }

    public int getPhoneLostMinutes() {
        return phoneLostMinutes;
    }

    public void setPhoneLostMinutes(int phoneLostMinutes) {
        this.phoneLostMinutes = phoneLostMinutes;
    }

    public long getLastPowerNapStart() {
        return lastPowerNapStart;
    }

    public void setLastPowerNapStart(long lastPowerNapStart) {
        this.lastPowerNapStart = lastPowerNapStart;
    }

    public long getLastWorkoutStart() {
        return lastWorkoutStart;
    }

    public void setLastWorkoutStart(long lastWorkoutStart) {
        this.lastWorkoutStart = lastWorkoutStart;
    }

    public boolean isHeartMonitorEnabledLast() {
        return heartMonitorEnabledLast;
    }

    public void setHeartMonitorEnabledLast(boolean heartMonitorEnabledLast) {
        this.heartMonitorEnabledLast = heartMonitorEnabledLast;
    }

    public int getHeartMonitorIntervalLast() {
        return heartMonitorIntervalLast;
    }

    public void setHeartMonitorIntervalLast(int heartMonitorIntervalLast) {
        this.heartMonitorIntervalLast = heartMonitorIntervalLast;
    }

    public boolean isAudioOutputEnabled() {
        return audioOutputEnabled;
    }

    public boolean isButtonInterceptEnabled() {
        return buttonInterceptEnabled;
    }

    public boolean isSleepTrackingEnabled() {
        return sleepTrackingEnabled;
    }

    public boolean isSleepAlarmEnabled() {
        return sleepAlarmEnabled;
    }

    public String getQrKey() {
        return qrKey;
    }

    public String getAlarmUri() {
        return alarmUri;
    }

    public void setAlarmUri(String alarmUri) {
        this.alarmUri = alarmUri;
    }

    public void setLocationLatitude(double locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public double getLocationLatitude() {
        return locationLatitude;
    }

    public void setLocationLongitude(double locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    public double getLocationLongitude() {
        return locationLongitude;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationName() {
        return locationName;
    }

    public ReminderConfig getReminderSettings() {
        if (reminderSettings == null) {
            reminderSettings = new ReminderConfig();
        }
        return reminderSettings;
    }

    public boolean isScreenCheckOn() {
        return screenCheckOn;
    }

    public boolean isAndroidAutoGuard() {
        return androidAutoGuard;
    }

    public boolean isWellbeingGuard() {
        return wellbeingGuard;
    }

    public boolean isScreenGuardOff() {
        return screenGuardOff;
    }

    public void setLegacyPermission(boolean legacyPermission) {
        this.legacyPermission = legacyPermission;
    }

    public void setModernPermissions(boolean modernPermissions) {
        this.modernPermissions = modernPermissions;
    }

    public void setAlertsEnabled(boolean alertsEnabled) {
        this.alertsEnabled = alertsEnabled;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    public void setWakeEnabled(boolean wakeEnabled) {
        this.wakeEnabled = wakeEnabled;
    }

    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    public void setDeviceBound(boolean deviceBound) {
        this.deviceBound = deviceBound;
    }

    public List getSavedAlarms() {
        return savedAlarms;
    }

    public boolean isDelayEnabled() {
        return delayEnabled;
    }

    public void setAV(int aV) {
        this.aV = aV;
    }

    public void setE5(boolean e5) {
        this.e5 = e5;
    }

    public void setBeEnabled(boolean beEnabled) {
        this.beEnabled = beEnabled;
    }

    public int getReconnectInterval() {
        return reconnectInterval;
    }

    public boolean isKeepNotificationQueue() {
        return keepNotificationQueue;
    }

    public int getSavedRingerMode() {
        return savedRingerMode;
    }

    public int getSilentRingerMode() {
        return silentRingerMode;
    }

    public boolean isSleepHeartIgnored() {
        return sleepHeartIgnored;
    }

    public boolean isHeartExportEnabled() {
        return heartExportEnabled;
    }

    public boolean isHeartSleepOnly() {
        return heartSleepOnly;
    }

    public boolean isHeartRangeFilter() {
        return heartRangeFilter;
    }

    public int getHeartMinInterval() {
        return heartMinInterval;
    }

    public int getLowHeartThreshold() {
        return lowHeartThreshold;
    }

    public VibrationPattern getLowHeartVibration() {
        if (lowHeartVibration == null) {
            lowHeartVibration = new VibrationPattern();
        }
        return lowHeartVibration;
    }

    public int getHighHeartThreshold() {
        return highHeartThreshold;
    }

    public VibrationPattern getHighHeartVibration() {
        if (highHeartVibration == null) {
            highHeartVibration = new VibrationPattern();
        }
        return highHeartVibration;
    }

    public AlarmRecord getAlarm5() {
        return getConfigSlot5();
    }

    public AlarmRecord getAlarm6() {
        return getConfigSlot6();
    }

    public AlarmRecord getAlarm7() {
        return getConfigSlot7();
    }

    public AlarmRecord getAlarm8() {
        return getConfigSlot8();
    }

    public boolean isStepGoalRounding() {
        return stepGoalRounding;
    }

    public int getStepGoalIncrement() {
        return stepGoalIncrement;
    }

    public boolean isConnectionDisabled() {
        return connectionDisabled;
    }

    public boolean isAutoReconnectDisabled() {
        return autoReconnectDisabled;
    }

    public boolean hasDevice() {
        return device;
    }

    public boolean isWorkoutKeptOnDevice() {
        return workoutKeptOnDevice;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public AlarmRecord getReminderAlarm() {
        return reminderAlarm;
    }

    public int getQuickAlarmMinutes() {
        return quickAlarmMinutes;
    }

    public AlarmRecord getTemporaryAlarm() {
        return temporaryAlarm;
    }

    public boolean isKeepServiceRunning() {
        return keepServiceRunning;
    }

    public int getHeartMonitorButtonAction() {
        return heartMonitorButtonAction;
    }

    public boolean isAutoSyncEnabled() {
        return autoSyncEnabled;
    }

    public boolean isNotificationButtonMode() {
        return notificationButtonMode;
    }

    public int getAlarmSettings() {
        return alarmSettings;
    }

    public void setPreferenceEnabled(boolean preferenceEnabled) {
        this.preferenceEnabled = preferenceEnabled;
    }

    public boolean isConnectionWaitEnabled() {
        return connectionWaitEnabled;
    }

    public String getBandAddress() {
        return bandAddress;
    }

    public int getSleepPhoneMode() {
        return sleepPhoneMode;
    }

    public boolean isTaskerEnabled() {
        return taskerEnabled;
    }

    public String getTaskerPassword() {
        return taskerPassword;
    }

    public String getCurrentWeather() {
        return currentWeather;
    }

    public void setCurrentWeather(String currentWeather) {
        this.currentWeather = currentWeather;
    }

    public void setWeatherLocation(String weatherLocation) {
        this.weatherLocation = weatherLocation;
    }

    public void setWeatherForecast(String weatherForecastSetting) {
        this.weatherForecastSetting = weatherForecastSetting;
    }

    public boolean isQuietMode() {
        return quietMode;
    }

    public void setButtonMode(boolean buttonMode) {
        this.buttonMode = buttonMode;
    }

    public boolean isButtonMode() {
        return buttonMode;
    }

    public void setSleepingTimeManual(boolean sleepingTimeManual) {
        this.sleepingTimeManual = sleepingTimeManual;
    }

    public void setMode(int mode) {
        this.mode = (byte) mode;
    }

    public boolean isSleepAsAndroidDisabled() {
        return sleepAsAndroidDisabled;
    }

    public boolean isDebugLog() {
        return debugLogEnabled;
    }

    public boolean isSleepAsAndroidAlarmDisabled() {
        return sleepAsAndroidAlarmDisabled;
    }

    public boolean isAutoBackupDisabled() {
        return autoBackupDisabled;
    }

    public boolean isDriveBackupEnabled() {
        return driveBackupEnabled;
    }

    public boolean isBackupWifiOnly() {
        return backupWifiOnly;
    }

    public boolean isPowerNapKeepMode() {
        return powerNapKeepMode;
    }

    public int getProfileSchedules() {
        return profileSchedules;
    }

    public boolean isFitStepsSync() {
        return fitStepsSync;
    }

    public boolean isFitHeartSync() {
        return fitHeartSync;
    }

    public boolean isFitWeightSync() {
        return fitWeightSync;
    }

    public boolean isFitSleepSync() {
        return fitSleepSync;
    }

    public boolean isSleepSyncDelayed() {
        return sleepSyncDelayed;
    }

    public int getSleepSyncHour() {
        return sleepSyncHour;
    }

    public boolean isFitWorkoutSync() {
        return fitWorkoutSync;
    }

    public boolean isHealthStepsSync() {
        return healthStepsSync;
    }

    public boolean isHealthHeartSync() {
        return healthHeartSync;
    }

    public boolean isHealthWeightSync() {
        return healthWeightSync;
    }

    public boolean isHealthSleepSync() {
        return healthSleepSync;
    }

    public boolean isHealthWorkoutSync() {
        return healthWorkoutSync;
    }

    public boolean isFitSyncEnabled() {
        return fitSyncEnabled;
    }

    public boolean isHealthConnectSyncEnabled() {
        return healthConnectSyncEnabled;
    }

    public int getHealthSyncInterval() {
        return healthSyncInterval;
    }

    public boolean isSimpleMode() {
        return simpleMode;
    }

    public boolean isPreciseTimers() {
        return preciseTimers;
    }

    public HashMap<String, Reminder> getReminders() {
        return extraItemsByKey;
    }

    public boolean isWidgetRefreshDisabled() {
        return widgetRefreshDisabled;
    }

    public boolean isWidgetAutoRefresh() {
        return widgetAutoRefresh;
    }

    public int getWidgetRefreshMinutes() {
        return widgetRefreshMinutes;
    }

    public int getAutoSyncMinutes() {
        return autoSyncMinutes;
    }

    public int getAutoSyncStartHour() {
        return autoSyncStartHour;
    }

    public boolean isForegroundService() {
        return foregroundService;
    }

    public void setHeartMonitorPausedUntil(long heartMonitorPausedUntil) {
        this.heartMonitorPausedUntil = heartMonitorPausedUntil;
    }

    public static Gson getGson() {
        return createGson();
    }

    public static synchronized void setInstance(UserPreferences instance) {
        UserPreferences.instance = instance;
    }

    public int getVersion() {
        return version;
    }

    public int getSavedVersion() {
        return savedVersion;
    }

    public String getReminderSetting() {
        return reminderSetting;
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }

    public int getTimerStartTime() {
        return timerStartTime;
    }

    public boolean isPedometerEnabled() {
        return pedometerEnabled;
    }

    public boolean isMonitorAutoStart() {
        return monitorAutoStart;
    }

    public boolean isModeEnabled() {
        return modeEnabled;
    }

    public boolean isS5() {
        return s5Enabled;
    }

    public AlarmRecord getSmartAlarm() {
        return getConfigSlot17();
    }

    public int getPrimaryValue() {
        return primaryValue;
    }

    public int getSecondaryValue() {
        return secondaryValue;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public int getModeSettings() {
        return modeSettings;
    }

    public boolean getTimerSettings() {
        return timerSettings;
    }

    public void setBackupAuto(boolean backupAuto) {
        this.backupAuto = backupAuto;
    }

    public void setLastSyncTime(int lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public int getName() {
        return name;
    }

    public WorkoutSettings getSelectedItem() {
        return selectedItem;
    }

    public boolean isSoundFileEnabled() {
        return soundFileEnabled;
    }

    public void setStepsGoalValue(int stepsGoalValue) {
        this.stepsGoalValue = stepsGoalValue;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getHeartMonitorShortcutAction() {
        return heartMonitorShortcutAction;
    }

    public void setWorkoutActive(boolean workoutActive) {
        this.workoutActive = workoutActive;
    }

    public boolean isWorkoutActive() {
        return workoutActive;
    }

    public WorkoutSettings getWorkoutOptions() {
        return getWorkoutSettings();
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public boolean isBluetoothLeDefault() {
        return bluetoothLeDefault;
    }

    public int getDefaultInterval() {
        return defaultInterval;
    }

    public VibrationPattern getVibrationPattern() {
        return vibrationPatternSetting;
    }

    /** The state of the workout the band runs, which the workout progress alarm checks. */
    public WorkoutSettings getSyncState() {
        return getWorkoutSettings();
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setAppStatsDenied(boolean appStatsDenied) {
        this.appStatsDenied = appStatsDenied;
    }

    public void setAdsConsentDenied(boolean adsConsentDenied) {
        this.adsConsentDenied = adsConsentDenied;
    }

    public int getSmartwatchType() {
        return smartwatchType;
    }

    public boolean isHeartManualEntryEnabled() {
        return heartManualEntryEnabled;
    }

    public WorkoutSettings getCurrentWorkout() {
        return getWorkoutSettings();
    }

    public void setSettingsRequested(boolean settingsRequested) {
        this.settingsRequested = settingsRequested;
    }

    public boolean isProfilesHeaderHidden() {
        return profilesHeaderHidden;
    }

    public boolean isWithoutBand() {
        return withoutBand;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public boolean isPagerSwipeDisabled() {
        return pagerSwipeDisabled;
    }

    public int getSupportCode() {
        return supportCode;
    }

    public boolean isDirectAddDevice() {
        return directAddDevice;
    }

    public void setQuickNotePictureEnabled(boolean quickNotePictureEnabled) {
        this.quickNotePictureEnabled = quickNotePictureEnabled;
    }

    public boolean isQuickNotePictureEnabled() {
        return quickNotePictureEnabled;
    }

    public String getQuickNoteTitle() {
        return quickNoteTitle;
    }

    public void setQuickNoteTitle(String quickNoteTitle) {
        this.quickNoteTitle = quickNoteTitle;
    }

    public String getQuickNoteText() {
        return quickNoteText;
    }

    public void setQuickNoteText(String quickNoteText) {
        this.quickNoteText = quickNoteText;
    }

    public boolean isReconnectDisabled() {
        return reconnectDisabled;
    }

    public boolean hasNotificationAccess() {
        return notificationAccess;
    }

    public boolean hasNotificationPolicy() {
        return notificationPolicy;
    }

    public boolean isWorkoutButtonsLockDisabled() {
        return workoutButtonsLockDisabled;
    }

    public boolean isHideBottomBar() {
        return hideBottomBar;
    }

    public boolean isBottomBarDisabled() {
        return bottomBarDisabled;
    }

    public void setWorkoutStartPending(boolean workoutStartPending) {
        this.workoutStartPending = workoutStartPending;
    }

    public boolean isHomeTabHidden() {
        return homeTabHidden;
    }

    public boolean isWorkoutsTabHidden() {
        return workoutsTabHidden;
    }

    public boolean isNotificationsTabHidden() {
        return notificationsTabHidden;
    }

    public boolean isIntegrationsTabHidden() {
        return integrationsTabHidden;
    }

    public boolean isDeviceTabHidden() {
        return deviceTabHidden;
    }

    public int getUiMode() {
        return uiMode;
    }

    public boolean isDeviceCheckDisabled() {
        return deviceCheckDisabled;
    }

    public boolean isBatteryWarningShown() {
        return batteryWarningShown;
    }

    public void setBatteryWarningShown(boolean batteryWarningShown) {
        this.batteryWarningShown = batteryWarningShown;
    }

    public boolean isMiuiHelpShown() {
        return miuiHelpShown;
    }

    public void setMiuiHelpShown(boolean miuiHelpShown) {
        this.miuiHelpShown = miuiHelpShown;
    }

    public boolean isHeartMonitorStartEnabled() {
        return heartMonitorStartEnabled;
    }

    public int getStartPage() {
        return startPage;
    }

    public boolean isSwipeDisabled() {
        return swipeDisabled;
    }

    public boolean isProfileAlertEnabled() {
        return profileAlertEnabled;
    }

    public boolean isWorkoutButtonsDirect() {
        return workoutButtonsDirect;
    }

    public boolean isStandaloneMode() {
        return standaloneMode;
    }

    public boolean getStandaloneSettings() {
        return standaloneSettings;
    }

    public int getPhoneLostMode() {
        return phoneLostMode;
    }

    public boolean isAutoEnableBluetooth() {
        return autoEnableBluetooth;
    }

    public List getFeatureIds() {
        return featureIds;
    }

    public boolean isLocationTrackingEnabled() {
        return locationTrackingEnabled;
    }

    public boolean isAuthKeyMissing() {
        return authKeyMissing;
    }

    public boolean isWorkoutSetupDone() {
        return workoutSetupDone;
    }

    public boolean isHeartMonitorSetupDone() {
        return heartMonitorSetupDone;
    }

    public String getSchemeVersion() {
        return schemeVersion;
    }

    public void setSchemeVersion(String schemeVersion) {
        this.schemeVersion = schemeVersion;
    }

    /**
     * The band reported a firmware version other than the stored one (setSchemeVersion): the
     * firmware text the settings show follows it, and the settings are saved.
     */
    public void applySchemeChange(Context context) {
        setFirmwareText(getSchemeVersion());
        save(context);
    }

    public int getStoredDuration() {
        return storedDuration;
    }

    public void setDefaultWatchface(String defaultWatchface) {
        this.defaultWatchface = defaultWatchface;
    }

    /**
     * True for the watch face set as the default one (the list marks it "Default").
     */
    public boolean isCallerNameWatchface(Watchface face) {
        return face != null && defaultWatchface != null && defaultWatchface.equals(face.getId());
    }

    public List getFavouriteRalrenia() {
        return favouriteRalrenia;
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }

    public void setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public List getReversedRalrenia() {
        return reversedRalrenia;
    }

    public boolean isNotificationAccessEnabled() {
        return notificationAccessEnabled;
    }

    public boolean isDefaultHeartFabIcon() {
        return defaultHeartFabIcon;
    }

    public void setHeartMonitorOption(int heartMonitorOption) {
        this.heartMonitorOption = heartMonitorOption;
    }

    public String getAlias() {
        return accountId;
    }

    public int getUserToken() {
        return userToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setPurchaseOrderId(String purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }

    public boolean isGSheetsAutoSyncEnabled() {
        return gSheetsAutoSyncEnabled;
    }

    public void setGSheetsAutoSyncEnabled(boolean gSheetsAutoSyncEnabled) {
        this.gSheetsAutoSyncEnabled = gSheetsAutoSyncEnabled;
    }

    public int getGSheetsAutoSyncDelay() {
        return gSheetsAutoSyncDelay;
    }

    public void setGSheetsAutoSyncDelay(int gSheetsAutoSyncDelay) {
        this.gSheetsAutoSyncDelay = gSheetsAutoSyncDelay;
    }

    public boolean hasAnyNotifyFlag() {
        return anyNotifyFlag;
    }

    public void setPulsoidEnabled(boolean pulsoidEnabled) {
        this.pulsoidEnabled = pulsoidEnabled;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean isSimpleReminderUi() {
        return simpleReminderUi;
    }

    public void setSaveFlags(int saveFlags) {
        this.saveFlags = saveFlags;
    }

    public void setConfigSlot1(AlarmRecord configSlot1) {
        this.configSlot1 = configSlot1;
    }

    public void setConfigSlot3(AlarmRecord alarmOp) {
        this.alarmOp = alarmOp;
    }

    public void setConfigSlot4(AlarmRecord alarmOq) {
        this.alarmOq = alarmOq;
    }

    public void setConfigSlot5(AlarmRecord alarmOr) {
        this.alarmOr = alarmOr;
    }

    public void setConfigSlot6(AlarmRecord alarmOs) {
        this.alarmOs = alarmOs;
    }

    public void setConfigSlot7(AlarmRecord alarmOt) {
        this.alarmOt = alarmOt;
    }

    public void setConfigSlot8(AlarmRecord alarmRecord) {
        this.alarmRecord = alarmRecord;
    }

    public boolean isAlarmNameHidden() {
        return alarmNameHidden;
    }

    public void setPasswordLockEnabled(boolean passwordLockEnabled) {
        this.passwordLockEnabled = passwordLockEnabled;
    }

    public boolean isPasswordLockEnabled() {
        return passwordLockEnabled;
    }

    public void setCallAlert(boolean callAlertEnabled) {
        this.callAlertEnabled = callAlertEnabled;
    }

    public void setWristStart(int wristStart) {
        this.wristStart = wristStart;
    }

    public int getWristStart() {
        return wristStart;
    }

    public void setWristEnd(int wristEnd) {
        this.wristEnd = wristEnd;
    }

    public int getWristEnd() {
        return wristEnd;
    }

    public void setGoalNotificationsEnabled(boolean goalNotificationsEnabled) {
        this.goalNotificationsEnabled = goalNotificationsEnabled;
    }

    public boolean isGoalNotificationsEnabled() {
        return goalNotificationsEnabled;
    }

    public void setWearLocation(byte wearLocation) {
        this.wearLocation = wearLocation;
    }

    public byte getWearLocation() {
        return wearLocation;
    }

    public void setDndStart(int dndStart) {
        this.dndStart = dndStart;
    }

    public int getDndStart() {
        return dndStart;
    }

    public void setDndEnd(int dndEnd) {
        this.dndEnd = dndEnd;
    }

    public int getDndEnd() {
        return dndEnd;
    }

    public void setAodMode(int aodMode) {
        this.aodMode = aodMode;
    }

    public int getAodMode() {
        return aodMode;
    }

    public void setAodStart(int aodStart) {
        this.aodStart = aodStart;
    }

    public int getAodStart() {
        return aodStart;
    }

    public void setAodEnd(int aodEnd) {
        this.aodEnd = aodEnd;
    }

    public void setNightModeStart(int nightModeStart) {
        this.nightModeStart = nightModeStart;
    }

    public int getNightModeStart() {
        return nightModeStart;
    }

    public void setNightModeEnd(int nightModeEnd) {
        this.nightModeEnd = nightModeEnd;
    }

    public int getNightModeEnd() {
        return nightModeEnd;
    }

    public void setSupportedIds(int[] supportedIds) {
        this.supportedIds = supportedIds;
    }

    public String getFindMyPhoneRingtone() {
        return findMyPhoneRingtone;
    }

    public boolean isWeatherConfigured() {
        return weatherConfigured;
    }

    public int getWeatherLatitude() {
        return weatherLatitude;
    }

    public int getWeatherLongitude() {
        return weatherLongitude;
    }

    /**
     * True when a shortcut menu order is stored.
     */
    public boolean hasShortcutMenu() {
        return shortcutMenu != null && shortcutMenu.length > 0;
    }

    public int[] getShortcutMenu() {
        return shortcutMenu;
    }

    public boolean hasExtendedShortcutMenu() {
        return extendedShortcutMenu;
    }

    /**
     * The texts the band offers to answer a rejected call with (the quick replies editor's list).
     */
    public void setCallRejectMessages(ArrayList callRejectMessages) {
        this.callRejectMessages = callRejectMessages;
    }

    public ArrayList<QuickReply> getCallRejectMessages() {
        if (callRejectMessages == null) {
            callRejectMessages = new ArrayList<>();
        }
        return callRejectMessages;
    }

    public boolean isNotificationScreenOff() {
        return notificationScreenOff;
    }

    public void setNotificationScreenOff(boolean notificationScreenOff) {
        this.notificationScreenOff = notificationScreenOff;
    }

    /**
     * The vibration of the find-my-phone alert on the band: its type is the alert mode (44 once,
     * 102 repeated), enabled once the user chose it.
     */
    public VibrationPattern getFindMyPhoneAlert() {
        if (findMyPhoneAlert == null) {
            findMyPhoneAlert = new VibrationPattern();
            findMyPhoneAlert.setType(44);
        }
        return findMyPhoneAlert;
    }

    public int getSilentModeOff() {
        return silentModeOff;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public boolean isWristLiftEnabled() {
        return wristLiftEnabled;
    }

    public int getNightMode() {
        return nightModeValue;
    }

    public void setNightMode(int nightModeValue) {
        this.nightModeValue = nightModeValue;
    }

    public boolean isWristSwitchInfoEnabled() {
        return wristSwitchInfoEnabled;
    }

    public int[] getMenuMore() {
        return menuMore;
    }

    public void setMenuMore(int[] menuMore) {
        this.menuMore = menuMore;
    }

    public int getBandLanguage() {
        return bandLanguage;
    }

    public void setBandLanguage(int bandLanguage) {
        this.bandLanguage = bandLanguage;
    }

    public int getDateFormat() {
        return dateFormat;
    }

    public void setNeckUnit(int neckUnit) {
        this.neckUnit = neckUnit;
    }

    public void setWaistUnit(int waistUnit) {
        this.waistUnit = waistUnit;
    }

    public int getWaistUnit() {
        return waistUnit;
    }

    public void setActivityFactor(int activityFactor) {
        this.activityFactor = activityFactor;
    }

    public int getWaist() {
        return waist;
    }

    public int getHip() {
        return hip;
    }

    public int getHipUnit() {
        return hipUnit;
    }

    public int getBirthdayYear() {
        return birthdayYear;
    }

    public byte getBirthdayMonth() {
        return birthdayMonth;
    }

    public void setBirthdayMonth(byte birthdayMonth) {
        this.birthdayMonth = birthdayMonth;
    }

    public byte getBirthdayDay() {
        return birthdayDay;
    }

    public void setBirthdayDay(byte birthdayDay) {
        this.birthdayDay = birthdayDay;
    }

    public boolean isHomeAssistantSyncEnabled() {
        return homeAssistantSyncEnabled;
    }

    public void setHomeAssistantSyncEnabled(boolean homeAssistantSyncEnabled) {
        this.homeAssistantSyncEnabled = homeAssistantSyncEnabled;
    }

    public void setHomeAssistantToken(String homeAssistantToken) {
        this.homeAssistantToken = homeAssistantToken;
    }

    public int getWorkoutFilter() {
        return workoutFilter;
    }

    public void setWorkoutFilter(int workoutFilter) {
        this.workoutFilter = workoutFilter;
    }

    public int getMainInfoType() {
        return mainInfoType;
    }

    public int getInfo1Type() {
        return info1Type;
    }

    public int getPaceUnit() {
        return paceUnit;
    }

    public int getPaceMode() {
        return paceMode;
    }

    public int getRangeMode() {
        return rangeMode;
    }

    public boolean hasNoPairedDevice() {
        return noPairedDevice;
    }

    public boolean isStepsSyncEnabled() {
        return stepsSyncEnabled;
    }

    public void setStepsSyncEnabled(boolean stepsSyncEnabled) {
        this.stepsSyncEnabled = stepsSyncEnabled;
    }

    public boolean isSleepSyncEnabled() {
        return sleepSyncEnabled;
    }

    public boolean isHeartSyncEnabled() {
        return heartSyncEnabled;
    }

    public void setHeartSyncEnabled(boolean heartSyncEnabled) {
        this.heartSyncEnabled = heartSyncEnabled;
    }

    public boolean isSpo2SyncEnabled() {
        return spo2SyncEnabled;
    }

    public void setSpo2SyncEnabled(boolean spo2SyncEnabled) {
        this.spo2SyncEnabled = spo2SyncEnabled;
    }

    public boolean isGoogleFitEnabled() {
        return googleFitEnabled;
    }

    public void setGoogleFitEnabled(boolean googleFitEnabled) {
        this.googleFitEnabled = googleFitEnabled;
    }

    public void setAutoSyncInterval(boolean autoSyncInterval) {
        this.autoSyncInterval = autoSyncInterval;
    }

    public List getRoutineList() {
        return routineList;
    }

    public boolean isSpo2AlertMeasureLowEnabled() {
        return spo2AlertMeasureLowEnabled;
    }

    public void setSpo2AlertMeasureLowEnabled(boolean spo2AlertMeasureLowEnabled) {
        this.spo2AlertMeasureLowEnabled = spo2AlertMeasureLowEnabled;
    }

    public int getSpo2AlertLowValue() {
        return spo2AlertLowValue;
    }

    public void setSpo2AlertLowValue(int spo2AlertLowValue) {
        this.spo2AlertLowValue = spo2AlertLowValue;
    }

    public boolean isStressAlertMeasureHighEnabled() {
        return stressAlertMeasureHighEnabled;
    }

    public void setStressAlertMeasureHighEnabled(boolean stressAlertMeasureHighEnabled) {
        this.stressAlertMeasureHighEnabled = stressAlertMeasureHighEnabled;
    }

    public int getStressAlertHighValue() {
        return stressAlertHighValue;
    }

    public void setStressAlertHighValue(int stressAlertHighValue) {
        this.stressAlertHighValue = stressAlertHighValue;
    }

    public boolean isSleepBreathingEnabled() {
        return sleepBreathingEnabled;
    }

    public void setSleepBreathingEnabled(boolean sleepBreathingEnabled) {
        this.sleepBreathingEnabled = sleepBreathingEnabled;
    }

    public boolean isRealtimeMonitoringEnabled() {
        return realtimeMonitoringEnabled;
    }

    public int getMonitoringInterval() {
        return monitoringInterval;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getAccountPassword() {
        return accountPassword;
    }

    public String getAccountUsername() {
        return accountUsername == null ? "" : accountUsername;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public int getSleepStartMinutes() {
        return sleepStartMinutes;
    }

    public void setSleepStartMinutes(int sleepStartMinutes) {
        this.sleepStartMinutes = sleepStartMinutes;
    }

    public int getBedtimeMinute() {
        return bedtimeMinute;
    }

    public boolean hasInvalidValues() {
        return invalidValues;
    }

    public void setSleepEndMinutes(boolean sleepEndMinutes) {
        this.sleepEndMinutes = sleepEndMinutes;
    }

    public void setPhoneLostSelection(int phoneLostSelection) {
        this.phoneLostSelection = phoneLostSelection;
    }

    public int getPhoneLostSelection() {
        return phoneLostSelection;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public boolean getSyncSettings() {
        return syncSettings;
    }

    public boolean isSyncActive() {
        return syncActive;
    }

    public int getPhoneLostAlarm() {
        return phoneLostAlarm;
    }

    public void setPhoneLostAlarm(int phoneLostAlarm) {
        this.phoneLostAlarm = phoneLostAlarm;
    }

    public boolean isPhoneLostEnabled() {
        return phoneLostEnabled;
    }

    public void setPhoneLostEnabled(boolean phoneLostEnabled) {
        this.phoneLostEnabled = phoneLostEnabled;
    }

    public void setRepairDone(boolean repairDone) {
        this.repairDone = repairDone;
    }

    public boolean isActivityRecognitionEnabled() {
        return activityRecognitionEnabled;
    }

    public void setHeartChartType(int heartChartType) {
        this.heartChartType = heartChartType;
    }

    public int getHeartChartType() {
        return heartChartType;
    }

    public void setHideWorkoutData(boolean hideWorkoutData) {
        this.hideWorkoutData = hideWorkoutData;
    }

    public void setSleepDataShown(boolean sleepDataShown) {
        this.sleepDataShown = sleepDataShown;
    }

    public void setShowAverageLine(boolean showAverageLine) {
        this.showAverageLine = showAverageLine;
    }

    public void setOptimizeData(boolean optimizeData) {
        this.optimizeData = optimizeData;
    }

    public String getOptimizeDiffPerc() {
        return optimizeDiffPerc;
    }

    public void setOptimizeDiffPerc(String optimizeDiffPerc) {
        this.optimizeDiffPerc = optimizeDiffPerc;
    }

    public String getOptimizeDiffMinutes() {
        return optimizeDiffMinutes;
    }

    public void setOptimizeDiffMinutes(String optimizeDiffMinutes) {
        this.optimizeDiffMinutes = optimizeDiffMinutes;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setFirmwareNewNotification(boolean firmwareNewNotification) {
        this.firmwareNewNotification = firmwareNewNotification;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getRingerMode() {
        return switchMode;
    }

    public boolean isSyncDisabled() {
        return syncDisabled;
    }

    public int getRingtoneIndex() {
        return ringtoneIndex;
    }

    public int getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(int statusValue) {
        this.statusValue = statusValue;
    }

    public boolean isWatchS2Variant() {
        return watchS2Variant;
    }

    public boolean isWatchS2Edition() {
        return watchS2Edition;
    }

    public boolean isRedmiWatch2LiteVariant() {
        return redmiWatch2LiteVariant;
    }

    public int getWatchfaceType() {
        return watchfaceType;
    }

    public boolean isMiBand6() {
        return miBand6;
    }

    public boolean isMiBand6Nfc() {
        return miBand6Nfc;
    }

    public boolean isMiBand6Global() {
        return miBand6Global;
    }

    public boolean isXiaomiWatchS1() {
        return xiaomiWatchS1;
    }

    public boolean isXiaomiWatchS1Active() {
        return xiaomiWatchS1Active;
    }

    public boolean isXiaomiWatchS1Pro() {
        return xiaomiWatchS1Pro;
    }

    public boolean isXiaomiWatchS2() {
        return xiaomiWatchS2;
    }

    public boolean isXiaomiWatchS3() {
        return xiaomiWatchS3;
    }

    public boolean isXiaomiWatchS4() {
        return xiaomiWatchS4;
    }

    public boolean isXiaomiWatch2() {
        return xiaomiWatch2;
    }

    public boolean isAmazfitBand7() {
        return amazfitBand7;
    }

    public boolean isAmazfitBand7Global() {
        return amazfitBand7Global;
    }

    public boolean isMiBand9ProGlobal() {
        return miBand9ProGlobal;
    }

    public boolean isAmazfitBand7Pro() {
        return amazfitBand7Pro;
    }

    public boolean isRedmiBandPro() {
        return redmiBandPro;
    }

    public boolean isAmazfitCor() {
        return amazfitCor;
    }

    public boolean isAmazfitCor2() {
        return amazfitCor2;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public int getWakeUpSettings() {
        return wakeUpSettings;
    }

    public void setNextAlarm(long nextAlarm) {
        this.nextAlarm = nextAlarm;
    }

    public void setLastMeasureStart(long lastMeasureStart) {
        this.lastMeasureStart = lastMeasureStart;
    }

    public void setEnabledMode(boolean enabledMode) {
        this.enabledMode = enabledMode;
    }

    public void setSleepTracking(boolean sleepTracking) {
        this.sleepTracking = sleepTracking;
    }

    public void setCustomVibrateMode(int customVibrateMode) {
        this.customVibrateMode = customVibrateMode;
    }

    public void setCustomVibrateStart(int customVibrateStart) {
        this.customVibrateStart = customVibrateStart;
    }

    public void setCustomVibrateEnd(int customVibrateEnd) {
        this.customVibrateEnd = customVibrateEnd;
    }

    public void setCustomVibrate2Mode(int customVibrate2Mode) {
        this.customVibrate2Mode = customVibrate2Mode;
    }

    public void setCustomVibrate2Start(int customVibrate2Start) {
        this.customVibrate2Start = customVibrate2Start;
    }

    public void setCustomVibrate2End(int customVibrate2End) {
        this.customVibrate2End = customVibrate2End;
    }

    public void setSleepingTimeFlag(boolean sleepingTimeFlag) {
        this.sleepingTimeFlag = sleepingTimeFlag;
    }

    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    public long getLastSync() {
        return lastSync;
    }

    public void setSyncInfo(String syncInfo) {
        this.syncInfo = syncInfo;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public void setNextAutoRefresh(long nextAutoRefresh) {
        this.nextAutoRefresh = nextAutoRefresh;
    }

    public void setNextAutoRefreshCurrent(long nextAutoRefreshCurrent) {
        this.nextAutoRefreshCurrent = nextAutoRefreshCurrent;
    }

    public void setSignatureOnly(String signatureOnly) {
        this.signatureOnly = signatureOnly;
    }

    public void setDeviceInfo(DeviceInfo deviceInfoSetting) {
        this.deviceInfoSetting = deviceInfoSetting;
    }

    public void setDeviceCapabilities(int deviceCapabilities) {
        this.deviceCapabilities = deviceCapabilities;
    }

    public void setInternal1(String internal1) {
        this.internal1 = internal1;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRalrenia(ArrayList<Watchface> recentRalrenia) {
        this.recentRalrenia = recentRalrenia;
    }

    public void setWatchfaceDefault(String watchfaceDefault) {
        this.watchfaceDefault = watchfaceDefault;
    }

    public void setBatteryRate(int batteryRate) {
        this.batteryRate = batteryRate;
    }

    public void setSnoozeEndTime(long snoozeEndTime) {
        this.snoozeEndTime = snoozeEndTime;
    }

    public boolean isCallsIgnored() {
        return callsIgnored;
    }

    public String getPassword() {
        return password;
    }

    public boolean isStartupEnabled() {
        return startupEnabled;
    }

    public int getMeasurementUnit() {
        return measurementUnit;
    }

    public boolean getStepsCaloriesMode() {
        return stepsCaloriesMode;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public boolean isSleepAwakeIncluded() {
        return sleepAwakeIncluded;
    }

    public int getWidgetTheme() {
        return widgetTheme;
    }

    public int getThemeMode() {
        return themeMode;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public boolean useComputedCalories() {
        return computedCalories;
    }

    public boolean useCalorieBalance() {
        return calorieBalance;
    }

    public int getRingMode() {
        return switchMode;
    }

    public boolean isWeightGainGoal() {
        return weightGainGoal;
    }

    public boolean isShortFormat() {
        return shortFormat;
    }

    public boolean isH9() {
        return h9Enabled;
    }

    public int getAlertOffsetMinutes() {
        return alertOffsetMinutes;
    }

    @Override
    public int getThreshold() {
        return e3Value;
    }

    @Override
    public int getCalories() {
        return calories;
    }

    @Override
    public int getWeekday() {
        return weekday;
    }

    @Override
    public int getMinutesUntil(long endTimestamp) {
        return (int) ((endTimestamp - System.currentTimeMillis()) / 60000);
    }

    @Override
    public int getMinuteOfHour() {
        return minuteOfHour;
    }

    @Override
    public double getProgressRatio() {
        return progressRatio;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getPath() {
        return zone5Threshold;
    }

    public List<String> getAllIds() {
        if (allIds == null) {
            allIds = new ArrayList<>();
        }
        return allIds;
    }

    public List<String> getExcludedIds() {
        if (excludedIds == null) {
            excludedIds = new ArrayList<>();
        }
        return excludedIds;
    }

    public List<String> getPendingIds() {
        return getAllIds();
    }

    public List<String> getIdList() {
        return getExcludedIds();
    }

    public String getCandidateId() {
        return alarmRecordId == null ? "" : alarmRecordId;
    }

    public List<NameEntry> getItemList() {
        if (scheduleList == null) {
            scheduleList = new ArrayList<>();
        }
        return scheduleList;
    }

    public List<NameEntry> getEntries() {
        return getItemList();
    }

    public void removeUserMessage(NameEntry entry) {
        removeEntry(entry);
    }

    public List getSettingsList() {
        if (y4List == null) {
            y4List = new ArrayList();
        }
        return y4List;
    }

    public List<String> getListedItems() {
        if (listedItems == null) {
            listedItems = new ArrayList<>();
        }
        return listedItems;
    }

    public String getWatchfaceId() {
        return watchfaceId == null ? "" : watchfaceId;
    }

    public ArrayList getWatchfaceList() {
        return getRecentRalrenia();
    }

    public HashMap<String, List<String>> getGroupMap() {
        if (groupMap == null) {
            groupMap = new HashMap<>();
        }
        return groupMap;
    }

    public int getUnitTypeCode() {
        return unitType;
    }

    public boolean isUpdatePending() {
        return updatePending;
    }

    public boolean isSetupPending() {
        return setupPending;
    }

    public boolean isPhonePending() {
        return phonePending;
    }

    public boolean isBackupPending() {
        return backupPending;
    }

    public void touchSyncTime() {
        lastSyncMillis = System.currentTimeMillis();
    }

    public boolean isSyncAllowed() {
        return syncAllowed;
    }

    public int getAutoStartMode() {
        return autoStartMode;
    }

    public void setAutoStartMode(int autoStartMode) {
        this.autoStartMode = autoStartMode;
    }

    public boolean mergeDefaultReplies() {
        return mergeDefaultReplies;
    }

    public boolean isGoalIgnored() {
        return goalIgnored;
    }

    public boolean hasCustomStrideLength() {
        return customStrideLength;
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    public int getHours() {
        return getTotalMinutes() / 60;
    }

    public boolean supportsRichNotifications() {
        return richNotificationsSupported;
    }

    public boolean supportsCustomReplies() {
        return customRepliesSupported;
    }

    public boolean supportsMusicControl() {
        return musicControlSupported;
    }

    public boolean supportsWeather() {
        return weatherSupported;
    }

    public boolean supportsAlarms() {
        return alarmsSupported;
    }

    public boolean supportsWorkouts() {
        return workoutsSupported;
    }

    public boolean supportsContacts() {
        return contactsSupported;
    }

    public boolean isWatchSVariant() {
        return isWatchS1Pro() || isWatchS2() || isWatchS3() || isWatchS4() || isWatchS4_41mm();
    }

    public String getKeySuffix() {
        return keySuffix == null ? "" : keySuffix;
    }

    public void updateAppList(String key, List list) {
        if (listsByName == null) {
            listsByName = new HashMap();
        }
        if (list == null) {
            listsByName.remove(key);
        } else {
            listsByName.put(key, list);
        }
    }

    public void setLegacyProtocol(boolean legacyProtocol) {
        this.legacyProtocol = legacyProtocol;
    }

    public void setBackgroundScan(boolean backgroundScan) {
        this.backgroundScan = backgroundScan;
    }

    public void setPollInterval(int pollInterval) {
        this.pollIntervalMs = pollInterval;
    }

    public boolean hasSecondSleepRange() {
        return secondSleepStart != null && secondSleepEnd != null;
    }

    // The sleep check reads the second range even when none is set, so both getters always give a
    // calendar (00:00 today when unset).
    public Calendar getSecondSleepStart() {
        if (secondSleepStart == null) {
            return midnight();
        }
        return secondSleepStart;
    }

    public Calendar getSecondSleepEnd() {
        if (secondSleepEnd == null) {
            return midnight();
        }
        return secondSleepEnd;
    }

    public boolean hasSecondQuietRange() {
        return secondQuietStart != null && secondQuietEnd != null;
    }

    public Calendar getSecondQuietStart() {
        if (secondQuietStart == null) {
            return midnight();
        }
        return secondQuietStart;
    }

    public Calendar getSecondQuietEnd() {
        if (secondQuietEnd == null) {
            return midnight();
        }
        return secondQuietEnd;
    }

    private static Calendar midnight() {
        Calendar c = new GregorianCalendar();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c;
    }

    public boolean isSleepTime(long millis) {
        return isInSleepTime(millis, false);
    }

    public boolean isSleepTimeExtended(long millis) {
        return isInSleepTime(millis, true);
    }

    public boolean isSleepingTimeWeekend(long millis) {
        return isInSleepTime(millis, true);
    }

    public NotificationRule getDefaultRule(Context context) {
        return getSmsRule(context);
    }

    public NotificationRule getPrimaryRule(Context context) {
        return getSmsRule(context);
    }

    public NotificationRule getSecondaryRule(Context context) {
        return getGenericRule(context);
    }

    public NotificationRule getSmsSettings(Context context) {
        return getSmsRule(context);
    }

    public List getAllRules(Context context) {
        return getNotificationRules(context);
    }

    public NotificationRule findRuleForPackage(String packageName) {
        return appSettings.get(packageName);
    }

    public CustomNotification getBatteryHighNotification(Context context) {
        return getBatteryHighAlert(context);
    }

    public CustomNotification getPhoneBatteryHighNotification(Context context) {
        return getBatteryHighAlert(context);
    }

    public CustomNotification getBatteryLowNotification(Context context) {
        return getBatteryLowAlert(context);
    }

    public CustomNotification getPhoneBatteryLowNotification(Context context) {
        return getBatteryLowAlert(context);
    }

    public CustomNotification getNotifyFriendNotification(Context context) {
        return getNotifyFriendConfig(context);
    }

    public CustomNotification getNotificationConnected(Context context) {
        return getConnectedNotification(context);
    }

    // The objects handed over between screens are kept under the key putTransientObject gave.
    public Object getTransientObject(String key) {
        if (transientObjects == null || key == null) {
            return null;
        }
        return transientObjects.get(key);
    }

    public String serialize(Object object) {
        return putTransientObject(object);
    }

    public Object getStoredObject(String key) {
        return getTransientObject(key);
    }

    public Object getObjectByKey(String key) {
        return getTransientObject(key);
    }

    public Object getItemById(String key) {
        return getTransientObject(key);
    }

    public Object getItem(String key) {
        return getTransientObject(key);
    }

    public Object getNotificationItem(String key) {
        return getTransientObject(key);
    }

    public Object findWorkout(String key) {
        return getTransientObject(key);
    }

    public Object protectedCall(String key) {
        return getTransientObject(key);
    }

    public NotificationRule getRuleById(String key) {
        Object rule = getTransientObject(key);
        return rule instanceof NotificationRule ? (NotificationRule) rule : null;
    }

    public boolean isCalendarExcluded(String calendarName) {
        return getExcludedCalendars().contains(calendarName);
    }

    public int getZone1Color(Context context) {
        return getHeartZone1Color(context);
    }

    public int getZone2Color(Context context) {
        return getHeartZone2Color(context);
    }

    public int getZone3Color(Context context) {
        return getHeartZone3Color(context);
    }

    public int getZone4Color(Context context) {
        return getHeartZone4Color(context);
    }

    public int getZone5Color(Context context) {
        return getHeartZone5Color(context);
    }

    public int getZone6Color(Context context) {
        return getHeartZoneColor(context);
    }

    public int getZoneColor1(Context context) {
        return getHeartZone1Color(context);
    }

    public int getZoneColor2(Context context) {
        return getHeartZone2Color(context);
    }

    public int getZoneColor3(Context context) {
        return getHeartZone3Color(context);
    }

    public int getZoneColor4(Context context) {
        return getHeartZone4Color(context);
    }

    public int getZoneColor5(Context context) {
        return getHeartZone5Color(context);
    }

    // Lower bound of each heart zone, zone 1 the highest (see Heart.zoneFor); zone 6 reaches down
    // to 0.
    public int getHeartZone1Threshold(Context context) {
        return getPath();
    }

    public int getHeartZone2Threshold(Context context) {
        return getKey();
    }

    public int getHeartZone3Threshold(Context context) {
        return getThreshold();
    }

    public int getHeartZone4Threshold(Context context) {
        return getVolume();
    }

    public int getHeartZone5Threshold(Context context) {
        return getDetail();
    }

    public int getHeartZone6Threshold(Context context) {
        return 0;
    }

    public int appSettings() {
        return getDetail();
    }

    public int stringListMap() {
        return temperatureUnit;
    }

    public boolean needsIdleAlertReset() {
        return idleAlertResetNeeded;
    }

    public void resetIdleAlert() {
        idleAlertResetNeeded = false;
    }

    public void pushRecentName(String name) {
        List<String> names = getRecentNames();
        names.remove(name);
        names.add(0, name);
    }

    public List<String> getRecentNames() {
        if (recentNames == null) {
            recentNames = new ArrayList<>();
        }
        return recentNames;
    }

    public boolean isWeightInRange(double weight) {
        return weight >= weightRangeMin && (weightRangeMax <= 0 || weight <= weightRangeMax);
    }

    public Trigger getTrigger(int type) {
        return findTrigger(type);
    }

    public void cycleMainInfoType() {
        mainInfoType = (mainInfoType + 1) % 4;
    }

    public void cycleInfo1Type() {
        info1Type = (info1Type + 1) % 4;
    }

    public int cycleSwitchMode() {
        int previous = switchMode;
        switchMode = (switchMode + 1) % 4;
        return previous;
    }

    public void cycleRingerMode() {
        cycleSwitchMode();
    }

    public void cycleRingMode() {
        cycleSwitchMode();
    }

    public void toggleMode() {
        cycleSwitchMode();
    }

    public void toggleNotificationMode() {
        setDndEnabled(!isDndOn());
    }

    public void setNeck(int value, int unit) {
        neckValue = value;
        neckUnit = unit;
    }

    public void setWaist(int value, int unit) {
        waistValue = value;
        waistUnit = unit;
    }

    public void setTimeRange(int value, int unit) {
        weightInput = value;
        weightInputUnit = unit;
    }

    public int getReminderIndex(Reminder reminder) {
        return new ArrayList(getReminders().values()).indexOf(reminder);
    }

    public void setCompactHome(boolean compactHome) {
        this.compactHome = compactHome;
    }

    public void setCompactMenu(boolean compactMenu) {
        this.compactMenu = compactMenu;
    }

    public void setCompactStats(boolean compactStats) {
        this.compactStats = compactStats;
    }

    public void setAdvancedMode(boolean advancedMode) {
        this.advancedMode = advancedMode;
    }

    public void setExpertOptions(boolean expertOptions) {
        this.expertOptions = expertOptions;
    }

    public void setExtraButtons(boolean extraButtons) {
        this.extraButtons = extraButtons;
    }

    public void setExtendedStats(boolean extendedStats) {
        this.extendedStats = extendedStats;
    }

    public void setNotificationPriority(int notificationPriority) {
        this.notificationPriority = notificationPriority;
    }

    public void setDetailedLogs(boolean detailedLogs) {
        this.detailedLogs = detailedLogs;
    }

    public void setLedOnApp(boolean ledOnApp) {
        this.ledOnApp = ledOnApp;
    }

    public void setLedOnSms(boolean ledOnSms) {
        this.ledOnSms = ledOnSms;
    }

    public void setLedOnCall(boolean ledOnCall) {
        this.ledOnCall = ledOnCall;
    }

    public void setCannotFindPhoneEnabled(boolean cannotFindPhoneEnabled) {
        this.cannotFindPhoneEnabled = cannotFindPhoneEnabled;
    }

    public void applyBasicMode(boolean basicMode) {
        setSimpleMode(basicMode);
    }

    public String getCharacterName(Reminder reminder) {
        return getExtraItemKey(reminder);
    }

    public Reminder getCharacter(String name) {
        return extraItemsByKey.get(name);
    }

    public boolean refreshInterval() {
        return isHeartFilterEnabled();
    }

    public int longSitSettings() {
        return weightAxisMax;
    }

    public String autoPairing() {
        return homeAssistantToken;
    }

    public String pausedAt() {
        return authKey;
    }

    public int hjEnabled() {
        return secondTimeMinutes;
    }

    public int timeDisplay() {
        return timeDisplayMode;
    }

    public int workoutMinutes() {
        return backgroundColor;
    }

    public int wasMigrated() {
        return textColor;
    }

    public double firmwareVersion() {
        return firmwareVersionValue;
    }

    public int gmValue(Context context) {
        return getHeartZone2Color(context);
    }

    public boolean tipsEnabled() {
        return tipsEnabled;
    }

    public boolean syncWithPhone() {
        return syncWithPhone;
    }

    public boolean sleepMonitor() {
        return sleepMonitor;
    }

    public boolean heartRateMonitor() {
        return heartRateCardHidden;
    }

    public boolean sedentaryInterval() {
        return weeklyChartsCardHidden;
    }

    public boolean taskMap() {
        return taskerHeartConfirmed;
    }

    public boolean showTotalCalories() {
        return totalCaloriesShown;
    }

    public boolean isWeightLossSuggestionEnabled(Context context) {
        return weightLossSuggestionEnabled;
    }

    public String getNotificationCustomButtonLabel(Context context) {
        return customButtonLabel == null ? "" : customButtonLabel;
    }

    public ArrayList getDefaultQuickReplies(Context context) {
        return getQuickReplies(context);
    }

    public String getWeightUnit(Context context) {
        return getMassUnitLabel(context);
    }

    public int getWeight(Context context) {
        return getWeight();
    }

    public boolean isSleepingTime(long millis) {
        return isInSleepTime(millis, false);
    }

    public WorkoutSettings getWorkoutByType(int type, boolean create) {
        if (handlers == null) {
            handlers = new HashMap<>();
        }
        WorkoutSettings settings = handlers.get(type);
        if (settings == null && create) {
            settings = getWorkoutSettings().createWorkout(type);
            handlers.put(type, settings);
        }
        return settings;
    }

    public WorkoutSettings findWorkoutSettings(int type, boolean create) {
        return getWorkoutByType(type, create);
    }

    public TimerReminder extraListMap() {
        if (timeMonitorReminder == null) {
            timeMonitorReminder = new TimerReminder();
        }
        return timeMonitorReminder;
    }

    public boolean isPulsoidEnabled() {
        return pulsoidEnabled;
    }

    public boolean isRestrictedMode() {
        return restrictedMode;
    }

    public void savePreferences(Context context) {
        save(context);
    }

    public static void load(Context context) {
        loadInstance(context);
    }

    public static void init(Context context) {
        loadInstance(context);
    }

    public static UserPreferences get(Context context) {
        return getOrCreateInstance(context, true);
    }

    public static boolean needsReload() {
        return instance == null;
    }

    public static void reload(Context context) {
        refreshInstance(context);
    }

    public void reload() {
        refreshInstance(null);
    }
}
