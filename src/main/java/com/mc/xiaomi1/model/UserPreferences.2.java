package com.mc.xiaomi1.model;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import serialization.FieldAlias;

// Each field carries both a Gson name and an alias for the second serializer.
public class UserPreferences implements NumericSettings, StatsProvider, Parcelable, Serializable {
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
    @SerializedName("se")
    @FieldAlias(name = "se")
    private int seValue;
    @SerializedName("sf")
    @FieldAlias(name = "sf")
    private int sfValue;
    /**
     * The key "sg" is stored under a descriptive field name. It is an int, so any unit carried by
     * the name is not enforced here.
     */
    @SerializedName("sg")
    @FieldAlias(name = "sg")
    private int wakeMinuteOfDay;
    /**
     * The key "sh" is also an int with no range check in this class.
     */
    @SerializedName("sh")
    @FieldAlias(name = "sh")
    private int bedtimeMinute;
    @SerializedName("em")
    @FieldAlias(name = "em")
    private boolean emailEnabled;
    @SerializedName("ff")
    @FieldAlias(name = "ff")
    private boolean fatigueEnabled;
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
    @SerializedName("aai")
    @FieldAlias(name = "aai")
    private boolean aaiEnabled;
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
    @SerializedName("sm")
    @FieldAlias(name = "sm")
    private long smValue;
    @SerializedName("aaq")
    @FieldAlias(name = "aaq")
    private long aaqValue;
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
    @SerializedName("su")
    @FieldAlias(name = "su")
    private long suValue;
    @SerializedName("ms")
    @FieldAlias(name = "ms")
    private boolean msEnabled;
    @SerializedName("sv")
    @FieldAlias(name = "sv")
    private boolean svEnabled;
    @SerializedName("sw")
    @FieldAlias(name = "sw")
    private String swText;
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
    @SerializedName("gt")
    @FieldAlias(name = "gt")
    private boolean gtEnabled;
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
    @SerializedName("ng")
    @FieldAlias(name = "ng")
    private int ngValue;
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
    @SerializedName("iq")
    @FieldAlias(name = "iq")
    private int iqValue;
    /**
     * The key "te" is held in temperatureEnabled; only the key appears in serialized output.
     */
    @SerializedName("te")
    @FieldAlias(name = "te")
    private boolean temperatureEnabled;
    @SerializedName("tf")
    @FieldAlias(name = "tf")
    private boolean tfEnabled;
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
    @SerializedName("tl")
    @FieldAlias(name = "tl")
    private int tlValue;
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
     * SettingValue is nested, so its own fields are serialized inside this key's object.
     */
    @SerializedName("ok")
    @FieldAlias(name = "ok")
    private SettingValue okSetting;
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
    @SerializedName("ob")
    @FieldAlias(name = "ob")
    private boolean obEnabled;
    @SerializedName("fs")
    @FieldAlias(name = "fs")
    private int fsValue;
    @SerializedName("kn")
    @FieldAlias(name = "kn")
    private boolean knEnabled;
    @SerializedName("ee")
    @FieldAlias(name = "ee")
    private int eeValue;
    @SerializedName("ef")
    @FieldAlias(name = "ef")
    private int efValue;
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
    /**
     * This field is package-private like "en", "bk", "bh", "nm" and "ba".
     */
    @SerializedName("bj")
    @FieldAlias(name = "bj")
    String bjText;
    @SerializedName("bk")
    @FieldAlias(name = "bk")
    String bkText;
    @SerializedName("rw")
    @FieldAlias(name = "rw")
    private String rwText;
    /**
     * The list order is kept as written by both serializers. Code that relies on positions must
     * preserve it when editing.
     */
    @SerializedName("no")
    @FieldAlias(name = "no")
    private ArrayList<Watchface> ralrenia;
    @SerializedName("gf")
    @FieldAlias(name = "gf")
    private boolean gfEnabled;
    @SerializedName("nh")
    @FieldAlias(name = "nh")
    private SettingValue nhSetting;
    @SerializedName("ni")
    @FieldAlias(name = "ni")
    private boolean niEnabled;
    @SerializedName("np")
    @FieldAlias(name = "np")
    private String npText;
    @SerializedName("gg")
    @FieldAlias(name = "gg")
    private int ggValue;
    @SerializedName("gh")
    @FieldAlias(name = "gh")
    private int ghValue;
    @SerializedName("tn")
    @FieldAlias(name = "tn")
    private boolean tnEnabled;
    /**
     * The key "to" is held in timeout. The unit is not stated here, and the int allows zero and
     * negatives.
     */
    @SerializedName("to")
    @FieldAlias(name = "to")
    private int timeout;
    /**
     * Arrays keep their length from the input. An absent key leaves this null rather than a
     * zero-length array.
     */
    @SerializedName("vb")
    @FieldAlias(name = "vb")
    private int[] vbValues;
    @SerializedName("qv")
    @FieldAlias(name = "qv")
    private boolean qvEnabled;
    @SerializedName("rl")
    @FieldAlias(name = "rl")
    private int rlValue;
    @SerializedName("pw")
    @FieldAlias(name = "pw")
    private boolean pwEnabled;
    @SerializedName("bh")
    @FieldAlias(name = "bh")
    String bhText;
    @SerializedName("pc")
    @FieldAlias(name = "pc")
    private boolean pcEnabled;
    @SerializedName("ta")
    @FieldAlias(name = "ta")
    private String taText;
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
    private SettingValue njSetting;
    @SerializedName("cn")
    @FieldAlias(name = "cn")
    private SettingValue cnSetting;
    @SerializedName("nk")
    @FieldAlias(name = "nk")
    private SettingValue nkSetting;
    @SerializedName("nl")
    @FieldAlias(name = "nl")
    private SettingValue nlSetting;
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
     * This holds a single SettingItem; "uh" holds a list of the same type under a separate key.
     */
    @SerializedName("ug")
    @FieldAlias(name = "ug")
    private SettingItem ugItem;
    @SerializedName("uh")
    @FieldAlias(name = "uh")
    private ArrayList<SettingItem> uhItems;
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
    @SerializedName("ec")
    @FieldAlias(name = "ec")
    private int ecValue;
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
    private SettingValue nnSetting;
    @SerializedName("cp")
    @FieldAlias(name = "cp")
    private List<String> cpList;
    @SerializedName("cq")
    @FieldAlias(name = "cq")
    private boolean cqEnabled;
    @SerializedName("jt")
    @FieldAlias(name = "jt")
    private boolean jtEnabled;
    @SerializedName("ba")
    @FieldAlias(name = "ba")
    SettingItem baItem;
    @SerializedName("cr")
    @FieldAlias(name = "cr")
    private int crValue;
    @SerializedName("mB")
    int mB;
    @SerializedName("cs")
    @FieldAlias(name = "cs")
    private int csValue;
    @SerializedName("hh")
    @FieldAlias(name = "hh")
    private boolean hhEnabled;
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
    @SerializedName("jj")
    @FieldAlias(name = "jj")
    private String jjText;
    @SerializedName("jk")
    @FieldAlias(name = "jk")
    private String jkText;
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
    @SerializedName("pz")
    @FieldAlias(name = "pz")
    private boolean pzEnabled;
    @SerializedName("uj")
    @FieldAlias(name = "uj")
    private String ujText;
    @SerializedName("uk")
    @FieldAlias(name = "uk")
    private String ukText;
    @SerializedName("fb")
    @FieldAlias(name = "fb")
    private boolean fbEnabled;
    @SerializedName("di")
    @FieldAlias(name = "di")
    private boolean diEnabled;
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
    @SerializedName("gy")
    @FieldAlias(name = "gy")
    private boolean gyEnabled;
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
}
