/*
 * Holds one workout's summary as a Gson-mapped object: many nullable metrics stored under short
 * JSON keys, plus a map of band summary values kept by field number. Constructing it with a
 * ClockSource copies a count, a duration and two segment values from that source into five
 * properties in init. After that, named properties are assigned directly, and each numbered setter
 * stores one value in numberedFields under its number. The summary itself and the status flags are
 * transient, so Gson's JSON leaves them out. The companion turns the non-null subset of named
 * metrics into a name-to-value map with toMap, and getDisplayName turns those names into labels
 * from a shared table that loadDisplayNames fills on first use.
 */
package app.brasator

import android.content.Context
import android.os.Build
import com.google.gson.annotations.SerializedName
import com.mc.xiaomi1.R

/**
 * The summary is read once, by init, during construction. The field-targeted transient marker
 * makes Gson skip it in both directions, so a report read back from JSON carries no summary, and
 * its five summary-derived values come from their own JSON keys instead. Passing null is allowed
 * and leaves those five values at zero.
 */
class SportReport(
    @field:Transient val summary: ClockSource?
) {
    @SerializedName("er")
    private var sportCode: String? = null
    @SerializedName("is")
    var strokeMode: Int? = null

    @SerializedName("ai")
    var resetCount: Int? = null
    @SerializedName("it")
    var segmentCount: Int? = null

    @SerializedName("iw")
    var tickCount: Int? = null
    // filled from the summary in init
    @SerializedName("fq")
    var restSegments: Int = 0
        /**
         * The private setter keeps assignment inside this class, where init is the only writer.
         * Gson still fills the backing field reflectively when it reads a report, bypassing the
         * setter.
         */
        private set
    // filled from the summary in init
    @SerializedName("fr")
    var maxSegment: Int = 0
        /**
         * Written once by init from the summary's maxSegment() and otherwise left at 0. Being a
         * non-null Int, it is always present in Gson output, even for a report built without a
         * summary.
         */
        private set
    // filled from the summary in init
    @SerializedName("fs")
    var sessionDuration: Long = 0
        /**
         * Long, to match summary.duration(). A report built without a summary shows 0 here, the
         * same as a recorded zero duration.
         */
        private set
    // filled from the summary in init
    @SerializedName("fu")
    var stepCount: Int = 0
    // filled from the summary in init
    @SerializedName("fz")
    var restCount: Int = 0
        /**
         * restCount and stepCount both take summary.count() in init, so they start equal.
         * stepCount has a public setter and can diverge later, while restCount changes only inside
         * this class or through reflection.
         */
        private set
    /**
     * recordTime, dataLength and sportType are non-null with a zero default. Gson therefore writes
     * them on every report even if nothing assigned them, unlike the nullable metrics around them.
     */
    @SerializedName("ft")
    var recordTime: Long = 0

    /**
     * maxHr and minHr have display labels but are not among toMap's keys. heartRateMax further
     * down is a separate property with its own key.
     */
    @SerializedName("gh")
    var maxHr: Int? = null

    @SerializedName("gi")
    var minHr: Int? = null
    @SerializedName("hr")
    var firstSport: Int? = null
    @SerializedName("hu")
    private var thirdSport: Int? = null
    @SerializedName("kj")
    var secondSport: Int? = null
    @SerializedName("ev")
    var timeStamp: Int? = null
    @SerializedName("gf")
    var sportCourseId: Int? = null
    /**
     * cloudCourseId is Long while sportCourseId just above is Int. Both have display labels, and
     * neither is included by toMap.
     */
    @SerializedName("hx")
    var cloudCourseId: Long? = null
    @SerializedName("gd")
    var dataLength: Long = 0
    @SerializedName("ge")
    var sportType: Int = 0
    // non-positive values count as missing
    @SerializedName("ff")
    var trainEffect: Float? = null
        get() = if (field != null && field!! <= 0.0f) null else field
    // non-positive values count as missing
    @SerializedName("aa")
    var anaerobicTrainEffect: Float? = null
        get() = if (field != null && field!! <= 0.0f) null else field
    /**
     * Unlike the two effects above, this level has no filtering getter. A stored 0 reads back as
     * 0, and toMap includes it under anaerobicTrainEffectLevel.
     */
    @SerializedName("ab")
    var anaerobicTrainEffectLevel: Int? = null
    @SerializedName("kn")
    var heightError: Float? = null
    @SerializedName("ho")
    var correctedDistance: Float? = null
    @SerializedName("hy")
    var distance: Int? = null

    @SerializedName("km")
    var targetValue: Float? = null


    @SerializedName("gb")
    private var hitCount: Int? = null
    @SerializedName("iy")
    var wristGain: Float? = null

    @SerializedName("gc")
    private var sportId: Long? = null

    @SerializedName("kb")
    var minHeightValue: Int? = null
    @SerializedName("cr")
    var maxHeight: Float? = null

    /**
     * outdoorRidingReport is Float, while outdoorRunningReport and openSwimmingReport are Int. All
     * three have display labels but are left out of toMap.
     */
    @SerializedName("kl")
    var outdoorRidingReport: Float? = null
    @SerializedName("ht")
    var outdoorRunningReport: Int? = null
    @SerializedName("hf")
    var openSwimmingReport: Int? = null

    @SerializedName("db")
    var maxSpo2: Int? = null
    @SerializedName("dc")
    var maxStartingHeight: Int? = null
    @SerializedName("en")
    var runningIndicatorLevel: Int? = null
    @SerializedName("hn")
    var avgPace: Float? = null
    @SerializedName("ga")
    private var gpsTime: Long? = null
    @SerializedName("hz")
    var version: Int? = null
    @SerializedName("hc")
    var restAvg: Float? = null
    @SerializedName("jx")
    var sportLength: Long? = null
    /**
     * A whole report nested by value: Gson writes it recursively inside this report's JSON under
     * dr and reads a full report back into it. Gson follows each of peerReport, lastReport and
     * nextReport with no cycle check, so these links must not form a cycle that leads back to this
     * report.
     */
    @SerializedName("dr")
    var peerReport: SportReport? = null
    @SerializedName("jb")
    var lapDistance: Float? = null
    @SerializedName("ja")
    var calorieFloat: Float? = null
    @SerializedName("gn")
    var rowLength: Int? = null
    @SerializedName("gm")
    var totalCal: Int? = null
    @SerializedName("jp")
    var mainPostureRaw: Int? = null
    @SerializedName("go")
    var fallCountRaw: Int? = null
    @SerializedName("iq")
    var nodeCount: Int? = null
    @SerializedName("jd")
    var throttle: Int? = null
    @SerializedName("je")
    var strokeRate: Int? = null
    @SerializedName("hs")
    private var validDuration: Int? = null
    @SerializedName("iu")
    var fallCount: Int? = null
    @SerializedName("fl")
    var valgusRange: Int? = null
    @SerializedName("jm")
    private var jumpHeightRaw: Int? = null
    @SerializedName("fx")
    var lapDuration: Int? = null
    @SerializedName("iz")
    var strideCap: Float? = null
    @SerializedName("hb")
    var recoveryDistance: Float? = null
    @SerializedName("jo")
    var stepRate: Int? = null
    @SerializedName("gg")
    var spmMax: Int? = null
    @SerializedName("kk")
    var tzIn15Min: Float? = null
    @SerializedName("es")
    var skipCount: Int? = null
    @SerializedName("et")
    var smashBallCount: Int? = null
    @SerializedName("bf")
    var gpsSourceValid: Int? = null
    @SerializedName("jc")
    var speedCap: Float? = null
    @SerializedName("jy")
    var swapCount: Int? = null
    @SerializedName("jz")
    var restTotal: Int? = null
    @SerializedName("cx")
    var maxPunchIntensity: Float? = null
    @SerializedName("ix")
    var elevationGain: Float? = null
    @SerializedName("hh")
    var bridgeCount: Int? = null
    @SerializedName("hi")
    var avgHr: Int? = null
    @SerializedName("hv")
    var fastestLap: Int? = null

    @SerializedName("cg")
    var hrExtremeDuration: Int? = null
    @SerializedName("dj")
    var minSpo2: Int? = null
    @SerializedName("cj")
    var hrSmoothRelaxDuration: Int? = null
        /**
         * Private setter with no assignment anywhere in this class, so the value stays null unless
         * Gson fills it from the cj key. toMap and the display table still list it.
         */
        private set
    @SerializedName("ci")
    var hrRecoveryRate: Float? = null
    @SerializedName("dh")
    var hrLimit: Int? = null
    @SerializedName("el")
    var rowCount: Int? = null
    @SerializedName("ar")
    var avgStartingHeight: Int? = null
    @SerializedName("df")
    var minCadence: Int? = null
        /**
         * Same pattern as hrSmoothRelaxDuration: nothing in this class assigns minCadence. Except
         * in a report read from JSON, it is null and toMap skips it.
         */
        private set
    @SerializedName("af")
    var avgCycleCadence: Int? = null
    @SerializedName("dk")
    var minStartingHeight: Int? = null
    @SerializedName("ch")
    var hrFatBurningDuration: Int? = null
    @SerializedName("dg")
    var minHeight: Float? = null
    @SerializedName("ce")
    var hrAerobicDuration: Int? = null
    @SerializedName("am")
    var avgResistance: Int? = null
    @SerializedName("aj")
    var avgLandingImpact: Float? = null
    @SerializedName("de")
    var maxStrokeFreq: Int? = null
    @SerializedName("ay")
    var avgTouchDownAirRatio: Float? = null
    @SerializedName("bk")
    private var sportName: String? = null
    @SerializedName("cf")
    var hrAnaerobicDuration: Int? = null
    @SerializedName("dd")
    var maxStress: Int? = null
    @SerializedName("bq")
    var environmental: Int? = null
    @SerializedName("dl")
    var minStress: Int? = null
    @SerializedName("av")
    var avgSwingRhythm: Float? = null
    @SerializedName("fn")
    var vitality: Int? = null

    @SerializedName("bd")
    var bestSwolf: Int? = null
    @SerializedName("di")
    var minPace: Int? = null
    @SerializedName("bc")
    var bestSkipFreq: Int? = null
    @SerializedName("bb")
    var bestRowFreq: Int? = null
    @SerializedName("dm")
    var minTouchDownAirRatio: Float? = null
    @SerializedName("dn")
    var minTouchDownDuration: Int? = null
    @SerializedName("bh")
    var changeItemBDuration: Int? = null
    @SerializedName("bg")
    var changeItemADuration: Int? = null
    @SerializedName("bo")
    var energyConsume: Int? = null

    @SerializedName("bp")
    var energyWorking: Int? = null

    @SerializedName("au")
    var avgStrokeFreq: Int? = null
    @SerializedName("at")
    var avgStride: Int? = null
    @SerializedName("as")
    var avgStress: Int? = null
    @SerializedName("ak")
    var lapTime: Int? = null
    @SerializedName("ag")
    var avgDownSwingDuration: Float? = null
    @SerializedName("an")
    var avgRowFreq: Int? = null
    @SerializedName("ao")
    var avgSkipFreq: Int? = null
    @SerializedName("ap")
    var avgElevation: Float? = null

    @SerializedName("aq")
    var avgSpo2: Int? = null

    @SerializedName("al")
    var avgPower: Int? = null
    @SerializedName("ac")
    var avgAirDuration: Int? = null
    @SerializedName("ad")
    var avgBackSwingDuration: Float? = null
    @SerializedName("ae")
    var avgCadence: Int? = null
    @SerializedName("ah")
    var avgHeight: Float? = null
    @SerializedName("aw")
    var avgSwingSpeed: Float? = null
    @SerializedName("ax")
    var avgSwolf: Int? = null
    @SerializedName("az")
    var avgTouchDownDuration: Int? = null
    @SerializedName("hd")
    var avgSpeed: Float? = null
    @SerializedName("hm")
    var avgAltitude: Float? = null
    /**
     * endTime and startTime are Long while timeStamp is Int. None of the three is emitted by
     * toMap, though all have display labels.
     */
    @SerializedName("hw")
    var endTime: Long? = null
    @SerializedName("ex")
    var stumbleTimes: Int? = null
    @SerializedName("ib")
    var energyStore: Int? = null

    @SerializedName("bi")
    var startTime: Long? = null
    @SerializedName("eo")
    var steps: Int? = null
    @SerializedName("ep")
    var serveBallCount: Int? = null
    @SerializedName("eq")
    var shootCount: Int? = null
    @SerializedName("ew")
    var strokeCount: Int? = null
    @SerializedName("ey")
    var swingCount: Int? = null
    /**
     * Gson writes the Int keys of this map as JSON strings (3 becomes "3") and parses them back to
     * Int when reading. The map is null until assigned and is omitted from output while null.
     */
    @SerializedName("ez")
    var valgusRanges: Map<Int, String>? = null
    @SerializedName("fa")
    var sleepRestCount: Int? = null
    @SerializedName("fb")
    var fastSwingCount: Int? = null
    @SerializedName("ba")
    var backhandSwingCount: Int? = null

    @SerializedName("ec")
    var punchHitRate: Int? = null

    @SerializedName("ed")
    var recoveryTime: Int? = null
    @SerializedName("ee")
    var resCardioDuration: Int? = null
    @SerializedName("ef")
    var resFastStrengthenDuration: Int? = null
    @SerializedName("eg")
    var resIntensiveDuration: Int? = null
    @SerializedName("eh")
    var resLeisureDuration: Int? = null
    @SerializedName("ei")
    var reserveHrZone: Int? = null
    @SerializedName("ej")
    var riseClimbDuration: Int? = null
        /**
         * riseClimbDuration also has a private setter and no writer here, so a value can only
         * arrive through Gson reading the ej key.
         */
        private set
    @SerializedName("ek")
    var riseHeight: Float? = null
    @SerializedName("em")
    var runningIndicator: Float? = null

    @SerializedName("co")
    var maxAirDuration: Int? = null
    @SerializedName("cp")
    var maxCadence: Int? = null
    @SerializedName("cq")
    var maxCycleCadence: Int? = null
    @SerializedName("cu")
    var maxPace: Int? = null
    @SerializedName("cv")
    var maxPower: Int? = null
    @SerializedName("cw")
    var maxPunchComboCount: Int? = null
    @SerializedName("cy")
    var maxResistance: Int? = null
    @SerializedName("cz")
    var maxSlope: Int? = null
    @SerializedName("da")
    var maxSpeed: Float? = null

    @SerializedName("ca")
    var cadenceZone: Int? = null

    @SerializedName("cd")
    var heelLandingRatio: Int? = null

    @SerializedName("ct")
    var maxLandingImpact: Float? = null
    /**
     * calories takes its display label from a string resource but is not emitted by toMap.
     */
    @SerializedName("hj")
    var calories: Int? = null
    @SerializedName("cm")
    var mainLandingMode: Int? = null
    @SerializedName("cn")
    var mainPosture: Int? = null

    @SerializedName("cs")
    var dbKeyTime: Int? = null

    @SerializedName("cb")
    var hangInAirDuration: Int? = null

    @SerializedName("cc")
    var heelLandingDuration: Int? = null
    @SerializedName("ck")
    var hrWarmUpDuration: Int? = null
    @SerializedName("cl")
    var layOarsDuration: Int? = null
    @SerializedName("bv")
    var foreFootLandingRatio: Int? = null
    @SerializedName("bu")
    var foreFootLandingDuration: Int? = null
    @SerializedName("bw")
    var forehandSwingCount: Int? = null
    @SerializedName("bx")
    var fullFootLandingDuration: Int? = null
    @SerializedName("by")
    var goodPunchCount: Int? = null
    @SerializedName("bz")
    var gross: Int? = null
    @SerializedName("jf")
    var strokeTotal: Int? = null
    /**
     * durationOrZero reads this when a non-null number is needed. toMap does not include duration
     * itself.
     */
    @SerializedName("be")
    var duration: Int? = null
    @SerializedName("dx")
    var powerExtremeDuration: Int? = null
    @SerializedName("ea")
    var powerRhythmDuration: Int? = null
    @SerializedName("bj")
    var groupCount: Int? = null

    @SerializedName("eb")
    var pullOarsDuration: Int? = null

    @SerializedName("bl")
    private var hrZone: Long? = null

    @SerializedName("bm")
    var workDuration: Int? = null

    @SerializedName("bn")
    var dribbleDuration: Int? = null

    @SerializedName("do")
    var missPunchCount: Int? = null

    /**
     * lastReport is nested in full in the JSON like peerReport, and the same no-cycle rule applies
     * to it and to nextReport.
     */
    @SerializedName("dq")
    var lastReport: SportReport? = null
    @SerializedName("ds")
    var perfectPunchCount: Int? = null

    @SerializedName("dt")
    var poolWidth: Int? = null

    @SerializedName("du")
    var powerActiveRecoveryDuration: Int? = null
    @SerializedName("dv")
    var powerAnaerobicDuration: Int? = null
    @SerializedName("dw")
    var powerEnduranceDuration: Int? = null
    @SerializedName("dp")
    var nextReport: SportReport? = null
    @SerializedName("dz")
    var powerMaxVo2Duration: Int? = null
    @SerializedName("dy")
    var powerLactateThresholdDuration: Int? = null

    @SerializedName("eu")
    var sportLevel: Int? = null
    @SerializedName("ia")
    var missPunchRate: Int? = null
    @SerializedName("ic")
    var runLength: Int? = null
    @SerializedName("bs")
    var fallHeight: Float? = null
    @SerializedName("bt")
    var sportMinutes: Int? = null
    @SerializedName("br")
    var fallClimbDuration: Int? = null
        /**
         * fallClimbDuration follows the same rule as riseClimbDuration, with br as its only
         * source.
         */
        private set
    @SerializedName("ie")
    var shortSwingCount: Int? = null
    @SerializedName("if")
    var heartRateMax: Int? = null
    @SerializedName("ig")
    var sportModeCode: Int? = null
    @SerializedName("ih")
    var recoverCount: Int? = null
    @SerializedName("ii")
    var punchStrength: Int? = null
    @SerializedName("ij")
    var lapCount: Int? = null
    @SerializedName("ik")
    var cadenceMin: Int? = null
    @SerializedName("il")
    var sessionIndex: Int? = null
    @SerializedName("im")
    var shootRaw: Int? = null
    @SerializedName("in")
    var pace: Int? = null
    @SerializedName("io")
    var avgStrideLen: Float? = null
    @SerializedName("ip")
    var calorieRate: Int? = null
    @SerializedName("ir")
    var waterCount: Int? = null
    @SerializedName("iv")
    var strokeMode2: Int? = null
    @SerializedName("jg")
    var restMax: Float? = null
    @SerializedName("jh")
    var sprintSpeed: Float? = null
    @SerializedName("ji")
    var jumpCount: Int? = null
    @SerializedName("ke")
    var dataId: Int? = null
    @SerializedName("ha")
    var sid: Int? = null
    @SerializedName("he")
    var speedValid: Int? = null
    @SerializedName("hg")
    var protoType: Int? = null
    @SerializedName("hk")
    var lapIndex: Int? = null
    @SerializedName("fc")
    var totalClimbing: Long? = null

    @SerializedName("fd")
    var totalPunchCount: Int? = null

    @SerializedName("fe")
    var totalRestDuration: Int? = null

    @SerializedName("fg")
    var trainEffectLevel: Int? = null

    @SerializedName("fi")
    var trainingLoadLevel: Int? = null
    @SerializedName("fh")
    var trainingLoad: Int? = null
    @SerializedName("fj")
    var trainingPeriod: Int? = null

    @SerializedName("fk")
    var turnCount: Int? = null
    @SerializedName("fm")
    var lapsRecords: Int? = null
    @SerializedName("fo")
    var vo2max: Int? = null

    @SerializedName("fp")
    var vo2maxLevel: Int? = null

    @SerializedName("fw")
    var maxPunchCount: Int? = null

    @SerializedName("fy")
    var oarCount: Int? = null

    /**
     * dirty, saved and restored are runtime-only flags. The transient modifier keeps Gson from
     * writing or reading them, so a report read from JSON starts with all three false. Nothing in
     * this class sets or reads them.
     */
    @Transient
    var dirty: Boolean = false
    @Transient
    var saved: Boolean = false
    @Transient
    var restored: Boolean = false
    /**
     * Also transient, so under Gson's default settings this field is neither written nor read
     * despite carrying a key. It keeps its initial false.
     */
    @SerializedName("jj")
    @Transient
    private var ignored: Boolean = false

    /**
     * A null-safe read for arithmetic: a null workDuration gives 0, and 1800 gives 1800. The
     * underlying field stays null, so JSON output is unaffected.
     */
    val workDurationOrZero: Int
        get() = if (workDuration != null) workDuration!! else 0

    /**
     * Applies the same default to duration. A getter with no backing field is not serialized by
     * Gson, and toMap does not list it.
     */
    val durationOrZero: Int
        get() = if (duration != null) duration!! else 0

    // sum of both change items when both are set, otherwise whichever one is present
    val changeDuration: Int?
        get() = if (changeItemADuration != null && changeItemBDuration != null) changeItemADuration!! + changeItemBDuration!!
        else if (changeItemADuration != null) changeItemADuration
        else changeItemBDuration

    /**
     * Kotlin runs property initializers and init blocks in source order. Every property declared
     * above already has its default here, but numberedFields, stringFields and fieldTypeId,
     * declared further down, are not yet initialized, so code added to this block must not touch
     * them.
     */
    init {
        // With a null summary the whole block is skipped, and the five values keep their 0
        // defaults.
        if (summary != null) {
            // count() feeds both restCount here and stepCount below, so both start from the same
            // source.
            restCount = summary.count()
            sessionDuration = summary.duration()
            maxSegment = summary.maxSegment()
            restSegments = summary.restSegments()
            stepCount = summary.count()
        }
    }

    /**
     * Called in this order before the report is saved (RecordHandler.processMetrics). The decoders
     * set each lap, speed and training value on the report as soon as they read it, so the report
     * holds no buffered values: there is nothing left to move in, and these return at once.
     */
    fun flushBuffer() {
    }

    fun flushLap() {
    }

    fun flushSpeed() {
    }

    fun flushTraining() {
    }


    /**
     * The summary values as the summary decoders (app.decode2.BaseDecoder) read them from the
     * band's field tables, kept by their field number: the sources do not show which of the named
     * values above each number is, so BaseDecoder's numbered setters store them here.
     */
    @SerializedName("zn")
    val numberedFields: MutableMap<Int, Number> = LinkedHashMap()

    /** Summary values BaseDecoder keeps as texts (fields 92 to 99 and 223), by a small key. */
    @SerializedName("zs")
    var stringFields: MutableMap<Int, String>? = null

    /**
     * 2, 1 or 0 for the kind byte 0xFC, 0xFD or 0xFF in field 90; the record's 8-byte value
     * (field -1) is kept only for these.
     */
    @SerializedName("zt")
    var fieldTypeId: Int? = null

    /** Field 90: the kind byte that the 8-byte value's condition (0x5A) checks. */
    val lastFlag: Int?
        get() = numberedFields[90]?.toInt()

    /**
     * fieldTypeId changes only through this method or by Gson reading zt. Passing null clears it,
     * and a null fieldTypeId is left out of the JSON. Nothing in this class links it to lastFlag,
     * so any caller that sets both must keep them consistent.
     */
    fun setFlagValue(value: Int?) {
        fieldTypeId = value
    }

    /**
     * Stores the Long boxed as is, so numberedFields[1] holds a Long while most other keys hold
     * Integer or Float. Read values through Number methods such as toLong() or toFloat(), because
     * a cast like as Long on an Integer entry throws ClassCastException.
     */
    fun setField1(value: Long) {
        numberedFields[1] = value
    }

    /**
     * A second call for the same key replaces the value. Because the map is a LinkedHashMap, the
     * entry keeps the position of its first insertion, and that is the order Gson writes entries
     * in.
     */
    fun setField2(value: Long) {
        numberedFields[2] = value
    }

    /**
     * Int setters box to Integer. A value read back from JSON is no longer an Integer but Gson's
     * own Number type for the declared Number value, so only Number methods work on both fresh and
     * reloaded reports.
     */
    fun setField3(value: Int) {
        numberedFields[3] = value
    }

    fun setField4(value: Int) {
        numberedFields[4] = value
    }

    fun setField5(value: Int) {
        numberedFields[5] = value
    }

    fun setField6(value: Int) {
        numberedFields[6] = value
    }

    fun setField7(value: Int) {
        numberedFields[7] = value
    }

    fun setField8(value: Int) {
        numberedFields[8] = value
    }

    fun setField9(value: Int) {
        numberedFields[9] = value
    }

    fun setField10(value: Int) {
        numberedFields[10] = value
    }

    /**
     * Fields 11 and 12 store Float, and so do 19 to 23, 25 and 26. Gson writes them as JSON
     * numbers, so 1.5f is written as 1.5.
     */
    fun setField11(value: Float) {
        numberedFields[11] = value
    }

    fun setField12(value: Float) {
        numberedFields[12] = value
    }

    fun setField13(value: Int) {
        numberedFields[13] = value
    }

    fun setField14(value: Int) {
        numberedFields[14] = value
    }

    fun setField15(value: Int) {
        numberedFields[15] = value
    }

    fun setField16(value: Int) {
        numberedFields[16] = value
    }

    fun setField17(value: Int) {
        numberedFields[17] = value
    }

    fun setField18(value: Int) {
        numberedFields[18] = value
    }

    fun setField19(value: Float) {
        numberedFields[19] = value
    }

    fun setField20(value: Float) {
        numberedFields[20] = value
    }

    fun setField21(value: Float) {
        numberedFields[21] = value
    }

    fun setField22(value: Float) {
        numberedFields[22] = value
    }

    fun setField23(value: Float) {
        numberedFields[23] = value
    }

    /**
     * A Long in the middle of a run of Float setters. The map accepts any Number under any key, so
     * each setter's parameter type is the only record of which type a key holds.
     */
    fun setField24(value: Long) {
        numberedFields[24] = value
    }

    fun setField25(value: Float) {
        numberedFields[25] = value
    }

    fun setField26(value: Float) {
        numberedFields[26] = value
    }

    fun setField27(value: Int) {
        numberedFields[27] = value
    }

    fun setField28(value: Int) {
        numberedFields[28] = value
    }

    fun setField29(value: Int) {
        numberedFields[29] = value
    }

    fun setField30(value: Int) {
        numberedFields[30] = value
    }

    fun setField31(value: Int) {
        numberedFields[31] = value
    }

    fun setField32(value: Int) {
        numberedFields[32] = value
    }

    fun setField33(value: Int) {
        numberedFields[33] = value
    }

    fun setField34(value: Int) {
        numberedFields[34] = value
    }

    fun setField35(value: Int) {
        numberedFields[35] = value
    }

    fun setField36(value: Int) {
        numberedFields[36] = value
    }

    fun setField37(value: Int) {
        numberedFields[37] = value
    }

    fun setField38(value: Int) {
        numberedFields[38] = value
    }

    fun setField39(value: Int) {
        numberedFields[39] = value
    }

    fun setField40(value: Int) {
        numberedFields[40] = value
    }

    fun setField41(value: Int) {
        numberedFields[41] = value
    }

    fun setField42(value: Int) {
        numberedFields[42] = value
    }

    fun setField43(value: Int) {
        numberedFields[43] = value
    }

    fun setField44(value: Int) {
        numberedFields[44] = value
    }

    fun setField45(value: Int) {
        numberedFields[45] = value
    }

    fun setField46(value: Int) {
        numberedFields[46] = value
    }

    fun setField47(value: Int) {
        numberedFields[47] = value
    }

    fun setField48(value: Int) {
        numberedFields[48] = value
    }

    fun setField49(value: Int) {
        numberedFields[49] = value
    }

    fun setField50(value: Int) {
        numberedFields[50] = value
    }

    fun setField51(value: Int) {
        numberedFields[51] = value
    }

    fun setField52(value: Int) {
        numberedFields[52] = value
    }

    fun setField53(value: Int) {
        numberedFields[53] = value
    }

    fun setField54(value: Int) {
        numberedFields[54] = value
    }

    fun setField55(value: Int) {
        numberedFields[55] = value
    }

    fun setField56(value: Int) {
        numberedFields[56] = value
    }

    fun setField57(value: Float) {
        numberedFields[57] = value
    }

    fun setField58(value: Int) {
        numberedFields[58] = value
    }

    fun setField59(value: Int) {
        numberedFields[59] = value
    }

    fun setField60(value: Int) {
        numberedFields[60] = value
    }

    fun setField61(value: Int) {
        numberedFields[61] = value
    }

    fun setField62(value: Int) {
        numberedFields[62] = value
    }

    fun setField63(value: Int) {
        numberedFields[63] = value
    }

    fun setField64(value: Int) {
        numberedFields[64] = value
    }

    fun setField65(value: Int) {
        numberedFields[65] = value
    }

    fun setField66(value: Int) {
        numberedFields[66] = value
    }

    fun setField67(value: Int) {
        numberedFields[67] = value
    }

    fun setField68(value: Int) {
        numberedFields[68] = value
    }

    fun setField69(value: Int) {
        numberedFields[69] = value
    }

    fun setField70(value: Int) {
        numberedFields[70] = value
    }

    /**
     * Numbering picks up at 74 after setField70, and none of these setters writes keys 71 to 73.
     */
    fun setField74(value: Int) {
        numberedFields[74] = value
    }

    fun setField75(value: Int) {
        numberedFields[75] = value
    }

    /**
     * Keys 76 to 79 store Float, between two runs of Int keys.
     */
    fun setField76(value: Float) {
        numberedFields[76] = value
    }

    fun setField77(value: Float) {
        numberedFields[77] = value
    }

    fun setField78(value: Float) {
        numberedFields[78] = value
    }

    fun setField79(value: Float) {
        numberedFields[79] = value
    }

    fun setField80(value: Int) {
        numberedFields[80] = value
    }

    fun setField81(value: Int) {
        numberedFields[81] = value
    }

    fun setField82(value: Int) {
        numberedFields[82] = value
    }

    fun setField83(value: Int) {
        numberedFields[83] = value
    }

    fun setField84(value: Int) {
        numberedFields[84] = value
    }

    fun setField85(value: Int) {
        numberedFields[85] = value
    }

    fun setField86(value: Int) {
        numberedFields[86] = value
    }

    fun setField87(value: Int) {
        numberedFields[87] = value
    }

    fun setField88(value: Int) {
        numberedFields[88] = value
    }

    fun setField89(value: Int) {
        numberedFields[89] = value
    }

    /**
     * Field 90 is the value lastFlag reads back, and an Int stored here comes out through toInt()
     * unchanged. For example, setField90(7) makes lastFlag 7, and before any call lastFlag is
     * null. A later call replaces the value.
     */
    fun setField90(value: Int) {
        numberedFields[90] = value
    }

    fun setField91(value: Int) {
        numberedFields[91] = value
    }

    /**
     * Resumes at 100 after field 91. No numbered setter covers 92 to 99, so those keys never enter
     * numberedFields through this class.
     */
    fun setField100(value: Int) {
        numberedFields[100] = value
    }

    fun setField101(value: Int) {
        numberedFields[101] = value
    }

    fun setField102(value: Int) {
        numberedFields[102] = value
    }

    fun setField103(value: Int) {
        numberedFields[103] = value
    }

    fun setField104(value: Int) {
        numberedFields[104] = value
    }

    fun setField105(value: Int) {
        numberedFields[105] = value
    }

    fun setField106(value: Int) {
        numberedFields[106] = value
    }

    fun setField107(value: Int) {
        numberedFields[107] = value
    }

    fun setField108(value: Int) {
        numberedFields[108] = value
    }

    fun setField109(value: Int) {
        numberedFields[109] = value
    }

    fun setField110(value: Int) {
        numberedFields[110] = value
    }

    fun setField111(value: Int) {
        numberedFields[111] = value
    }

    fun setField112(value: Float) {
        numberedFields[112] = value
    }

    fun setField113(value: Int) {
        numberedFields[113] = value
    }

    fun setField114(value: Int) {
        numberedFields[114] = value
    }

    fun setField115(value: Int) {
        numberedFields[115] = value
    }

    fun setField116(value: Int) {
        numberedFields[116] = value
    }

    fun setField117(value: Int) {
        numberedFields[117] = value
    }

    fun setField118(value: Int) {
        numberedFields[118] = value
    }

    fun setField119(value: Int) {
        numberedFields[119] = value
    }

    fun setField120(value: Int) {
        numberedFields[120] = value
    }

    fun setField121(value: Int) {
        numberedFields[121] = value
    }

    fun setField122(value: Float) {
        numberedFields[122] = value
    }

    fun setField123(value: Int) {
        numberedFields[123] = value
    }

    fun setField124(value: Int) {
        numberedFields[124] = value
    }

    fun setField125(value: Int) {
        numberedFields[125] = value
    }

    fun setField126(value: Int) {
        numberedFields[126] = value
    }

    fun setField127(value: Int) {
        numberedFields[127] = value
    }

    fun setField128(value: Int) {
        numberedFields[128] = value
    }

    fun setField129(value: Int) {
        numberedFields[129] = value
    }

    fun setField130(value: Int) {
        numberedFields[130] = value
    }

    fun setField131(value: Int) {
        numberedFields[131] = value
    }

    fun setField132(value: Int) {
        numberedFields[132] = value
    }

    fun setField133(value: Int) {
        numberedFields[133] = value
    }

    fun setField134(value: Int) {
        numberedFields[134] = value
    }

    fun setField135(value: Int) {
        numberedFields[135] = value
    }

    fun setField136(value: Int) {
        numberedFields[136] = value
    }

    fun setField137(value: Int) {
        numberedFields[137] = value
    }

    fun setField138(value: Int) {
        numberedFields[138] = value
    }

    fun setField139(value: Int) {
        numberedFields[139] = value
    }

    /**
     * Keys 140 and 141 take Float between Int neighbours.
     */
    fun setField140(value: Float) {
        numberedFields[140] = value
    }

    fun setField141(value: Float) {
        numberedFields[141] = value
    }

    fun setField142(value: Int) {
        numberedFields[142] = value
    }

    fun setField143(value: Int) {
        numberedFields[143] = value
    }

    fun setField144(value: Int) {
        numberedFields[144] = value
    }

    fun setField145(value: Int) {
        numberedFields[145] = value
    }

    fun setField146(value: Float) {
        numberedFields[146] = value
    }

    fun setField147(value: Float) {
        numberedFields[147] = value
    }

    fun setField148(value: Int) {
        numberedFields[148] = value
    }

    fun setField149(value: Int) {
        numberedFields[149] = value
    }

    fun setField150(value: Int) {
        numberedFields[150] = value
    }

    fun setField151(value: Int) {
        numberedFields[151] = value
    }

    fun setField152(value: Int) {
        numberedFields[152] = value
    }

    fun setField153(value: Int) {
        numberedFields[153] = value
    }

    fun setField154(value: Int) {
        numberedFields[154] = value
    }

    fun setField155(value: Int) {
        numberedFields[155] = value
    }

    fun setField156(value: Int) {
        numberedFields[156] = value
    }

    fun setField157(value: Int) {
        numberedFields[157] = value
    }

    fun setField158(value: Int) {
        numberedFields[158] = value
    }

    fun setField159(value: Int) {
        numberedFields[159] = value
    }

    fun setField160(value: Int) {
        numberedFields[160] = value
    }

    fun setField161(value: Int) {
        numberedFields[161] = value
    }

    fun setField162(value: Int) {
        numberedFields[162] = value
    }

    fun setField163(value: Float) {
        numberedFields[163] = value
    }

    fun setField164(value: Int) {
        numberedFields[164] = value
    }

    fun setField165(value: Int) {
        numberedFields[165] = value
    }

    fun setField166(value: Int) {
        numberedFields[166] = value
    }

    fun setField167(value: Int) {
        numberedFields[167] = value
    }

    fun setField168(value: Int) {
        numberedFields[168] = value
    }

    fun setField169(value: Int) {
        numberedFields[169] = value
    }

    fun setField170(value: Int) {
        numberedFields[170] = value
    }

    /**
     * Resumes after 170, and no setter here writes 171 or 172.
     */
    fun setField173(value: Int) {
        numberedFields[173] = value
    }

    fun setField174(value: Int) {
        numberedFields[174] = value
    }

    fun setField175(value: Int) {
        numberedFields[175] = value
    }

    fun setField176(value: Int) {
        numberedFields[176] = value
    }

    fun setField177(value: Int) {
        numberedFields[177] = value
    }

    /**
     * Keys 178 to 181 are a run of Float values.
     */
    fun setField178(value: Float) {
        numberedFields[178] = value
    }

    fun setField179(value: Float) {
        numberedFields[179] = value
    }

    fun setField180(value: Float) {
        numberedFields[180] = value
    }

    fun setField181(value: Float) {
        numberedFields[181] = value
    }

    fun setField182(value: Int) {
        numberedFields[182] = value
    }

    /**
     * Keys 183 and 184, and later 206, take Long, so these keys hold Long values among the Int and
     * Float ones.
     */
    fun setField183(value: Long) {
        numberedFields[183] = value
    }

    fun setField184(value: Long) {
        numberedFields[184] = value
    }

    fun setField185(value: Float) {
        numberedFields[185] = value
    }

    fun setField186(value: Float) {
        numberedFields[186] = value
    }

    fun setField187(value: Float) {
        numberedFields[187] = value
    }

    fun setField188(value: Float) {
        numberedFields[188] = value
    }

    fun setField189(value: Int) {
        numberedFields[189] = value
    }

    fun setField190(value: Float) {
        numberedFields[190] = value
    }

    fun setField191(value: Float) {
        numberedFields[191] = value
    }

    fun setField192(value: Float) {
        numberedFields[192] = value
    }

    fun setField193(value: Int) {
        numberedFields[193] = value
    }

    fun setField194(value: Int) {
        numberedFields[194] = value
    }

    fun setField195(value: Float) {
        numberedFields[195] = value
    }

    fun setField196(value: Int) {
        numberedFields[196] = value
    }

    fun setField197(value: Int) {
        numberedFields[197] = value
    }

    fun setField198(value: Int) {
        numberedFields[198] = value
    }

    /**
     * Keys 199 to 204 form the longest run of Float setters, six in a row.
     */
    fun setField199(value: Float) {
        numberedFields[199] = value
    }

    fun setField200(value: Float) {
        numberedFields[200] = value
    }

    fun setField201(value: Float) {
        numberedFields[201] = value
    }

    fun setField202(value: Float) {
        numberedFields[202] = value
    }

    fun setField203(value: Float) {
        numberedFields[203] = value
    }

    fun setField204(value: Float) {
        numberedFields[204] = value
    }

    fun setField205(value: Int) {
        numberedFields[205] = value
    }

    fun setField206(value: Long) {
        numberedFields[206] = value
    }

    fun setField207(value: Int) {
        numberedFields[207] = value
    }

    fun setField208(value: Int) {
        numberedFields[208] = value
    }

    fun setField209(value: Int) {
        numberedFields[209] = value
    }

    fun setField210(value: Int) {
        numberedFields[210] = value
    }

    fun setField211(value: Int) {
        numberedFields[211] = value
    }

    fun setField212(value: Int) {
        numberedFields[212] = value
    }

    fun setField213(value: Int) {
        numberedFields[213] = value
    }

    fun setField214(value: Int) {
        numberedFields[214] = value
    }

    fun setField215(value: Int) {
        numberedFields[215] = value
    }

    fun setField216(value: Int) {
        numberedFields[216] = value
    }

    fun setField217(value: Int) {
        numberedFields[217] = value
    }

    fun setField218(value: Int) {
        numberedFields[218] = value
    }

    fun setField219(value: Int) {
        numberedFields[219] = value
    }

    fun setField220(value: Int) {
        numberedFields[220] = value
    }

    fun setField221(value: Int) {
        numberedFields[221] = value
    }

    fun setField222(value: Int) {
        numberedFields[222] = value
    }

    /**
     * No numeric setter for 223 sits between setField222 and this one.
     */
    fun setField224(value: Int) {
        numberedFields[224] = value
    }

    fun setField225(value: Int) {
        numberedFields[225] = value
    }

    /**
     * Negative keys share the map with the field numbers, so any added key of this kind must stay
     * below 1 to avoid clashing with a real field. Gson writes this one under the key "-1".
     */
    fun setFieldMinus1(value: Long) {
        numberedFields[-1] = value
    }

    fun setFieldNeg2(value: Int) {
        numberedFields[-2] = value
    }

    /**
     * setFieldNeg2 and setFieldNeg3 take Int, unlike the Long stored under -1.
     */
    fun setFieldNeg3(value: Int) {
        numberedFields[-3] = value
    }

    /**
     * super here is Any, which resolves to Object.toString and prints the class name, an @ and a
     * hex identity hash. No field value reaches logs through it.
     */
    override fun toString(): String {
        return super.toString()
    }

    /**
     * Holds process-wide state: displayNames is shared by every caller and filled once. Its
     * contents are whatever the first getDisplayName call's Context resources produced, until
     * loadDisplayNames is called again.
     */
    companion object {
        @JvmField
        val displayNames: MutableMap<String, String> = HashMap()

        /**
         * Collects the named metrics that are set, keyed by property name. Only the properties
         * listed below are considered, so values such as avgHr, distance, calories, steps, start
         * and end times, and everything in numberedFields, never appear. A report with none of
         * them set yields an empty map.
         */
        @JvmStatic
        fun toMap(report: SportReport): Map<String, Any> {
            // Being a HashMap, its iteration order is unspecified and not the alphabetical order
            // of the lines below. Callers that need a stable order must sort the keys.
            val m = HashMap<String, Any>()
            // Read through the getter, so a stored 0.0 or negative anaerobic effect is treated as
            // unset and skipped here. Gson reads the field directly, so it still writes that value
            // under aa.
            if (report.anaerobicTrainEffect != null) m["anaerobicTrainEffect"] = report.anaerobicTrainEffect!!
            if (report.anaerobicTrainEffectLevel != null) m["anaerobicTrainEffectLevel"] = report.anaerobicTrainEffectLevel!!
            if (report.avgAirDuration != null) m["avgAirDuration"] = report.avgAirDuration!!
            if (report.avgBackSwingDuration != null) m["avgBackSwingDuration"] = report.avgBackSwingDuration!!
            if (report.avgCadence != null) m["avgCadence"] = report.avgCadence!!
            if (report.avgCycleCadence != null) m["avgCycleCadence"] = report.avgCycleCadence!!
            if (report.avgDownSwingDuration != null) m["avgDownSwingDuration"] = report.avgDownSwingDuration!!
            if (report.avgHeight != null) m["avgHeight"] = report.avgHeight!!
            if (report.avgLandingImpact != null) m["avgLandingImpact"] = report.avgLandingImpact!!
            if (report.avgPower != null) m["avgPower"] = report.avgPower!!
            if (report.avgResistance != null) m["avgResistance"] = report.avgResistance!!
            if (report.avgRowFreq != null) m["avgRowFreq"] = report.avgRowFreq!!
            if (report.avgSkipFreq != null) m["avgSkipFreq"] = report.avgSkipFreq!!
            if (report.avgSpo2 != null) m["avgSpo2"] = report.avgSpo2!!
            if (report.avgStartingHeight != null) m["avgStartingHeight"] = report.avgStartingHeight!!
            if (report.avgStress != null) m["avgStress"] = report.avgStress!!
            if (report.avgStride != null) m["avgStride"] = report.avgStride!!
            if (report.avgStrokeFreq != null) m["avgStrokeFreq"] = report.avgStrokeFreq!!
            if (report.avgSwingRhythm != null) m["avgSwingRhythm"] = report.avgSwingRhythm!!
            if (report.avgSwingSpeed != null) m["avgSwingSpeed"] = report.avgSwingSpeed!!
            if (report.avgSwolf != null) m["avgSwolf"] = report.avgSwolf!!
            if (report.avgTouchDownAirRatio != null) m["avgTouchDownAirRatio"] = report.avgTouchDownAirRatio!!
            if (report.avgTouchDownDuration != null) m["avgTouchDownDuration"] = report.avgTouchDownDuration!!
            if (report.backhandSwingCount != null) m["backhandSwingCount"] = report.backhandSwingCount!!
            if (report.bestRowFreq != null) m["bestRowFreq"] = report.bestRowFreq!!
            if (report.bestSkipFreq != null) m["bestSkipFreq"] = report.bestSkipFreq!!
            if (report.bestSwolf != null) m["bestSwolf"] = report.bestSwolf!!
            // changeDuration is computed, not stored. With item A at 30 and B at 45, the map gets
            // 75 here plus 30 and 45 under the next two keys. With only B at 45, it gets 45 under
            // both changeDuration and changeItemBDuration. With neither set, all three are absent.
            if (report.changeDuration != null) m["changeDuration"] = report.changeDuration!!
            if (report.changeItemADuration != null) m["changeItemADuration"] = report.changeItemADuration!!
            if (report.changeItemBDuration != null) m["changeItemBDuration"] = report.changeItemBDuration!!
            if (report.dribbleDuration != null) m["dribbleDuration"] = report.dribbleDuration!!
            if (report.energyConsume != null) m["energyConsume"] = report.energyConsume!!
            if (report.energyWorking != null) m["energyWorking"] = report.energyWorking!!
            if (report.environmental != null) m["environmental"] = report.environmental!!
            // fallClimbDuration, like the other private-setter metrics, reaches this map only when
            // it was read from JSON, since nothing in this class assigns it.
            if (report.fallClimbDuration != null) m["fallClimbDuration"] = report.fallClimbDuration!!
            if (report.fallHeight != null) m["fallHeight"] = report.fallHeight!!
            if (report.foreFootLandingDuration != null) m["foreFootLandingDuration"] = report.foreFootLandingDuration!!
            if (report.foreFootLandingRatio != null) m["foreFootLandingRatio"] = report.foreFootLandingRatio!!
            if (report.forehandSwingCount != null) m["forehandSwingCount"] = report.forehandSwingCount!!
            if (report.fullFootLandingDuration != null) m["fullFootLandingDuration"] = report.fullFootLandingDuration!!
            if (report.goodPunchCount != null) m["goodPunchCount"] = report.goodPunchCount!!
            if (report.gross != null) m["gross"] = report.gross!!
            if (report.hangInAirDuration != null) m["hangInAirDuration"] = report.hangInAirDuration!!
            if (report.heelLandingDuration != null) m["heelLandingDuration"] = report.heelLandingDuration!!
            if (report.heelLandingRatio != null) m["heelLandingRatio"] = report.heelLandingRatio!!
            if (report.hrAerobicDuration != null) m["hrAerobicDuration"] = report.hrAerobicDuration!!
            if (report.hrAnaerobicDuration != null) m["hrAnaerobicDuration"] = report.hrAnaerobicDuration!!
            if (report.hrExtremeDuration != null) m["hrExtremeDuration"] = report.hrExtremeDuration!!
            if (report.hrFatBurningDuration != null) m["hrFatBurningDuration"] = report.hrFatBurningDuration!!
            if (report.hrRecoveryRate != null) m["hrRecoveryRate"] = report.hrRecoveryRate!!
            if (report.hrSmoothRelaxDuration != null) m["hrSmoothRelaxDuration"] = report.hrSmoothRelaxDuration!!
            if (report.hrWarmUpDuration != null) m["hrWarmUpDuration"] = report.hrWarmUpDuration!!
            if (report.layOarsDuration != null) m["layOarsDuration"] = report.layOarsDuration!!
            // mainLandingMode and mainPosture are passed through as the stored numbers, and toMap
            // does no translation into text.
            if (report.mainLandingMode != null) m["mainLandingMode"] = report.mainLandingMode!!
            if (report.mainPosture != null) m["mainPosture"] = report.mainPosture!!
            if (report.maxAirDuration != null) m["maxAirDuration"] = report.maxAirDuration!!
            if (report.maxCadence != null) m["maxCadence"] = report.maxCadence!!
            if (report.maxCycleCadence != null) m["maxCycleCadence"] = report.maxCycleCadence!!
            if (report.maxHeight != null) m["maxHeight"] = report.maxHeight!!
            if (report.maxLandingImpact != null) m["maxLandingImpact"] = report.maxLandingImpact!!
            if (report.maxPace != null) m["maxPace"] = report.maxPace!!
            if (report.maxPower != null) m["maxPower"] = report.maxPower!!
            if (report.maxPunchComboCount != null) m["maxPunchComboCount"] = report.maxPunchComboCount!!
            if (report.maxPunchIntensity != null) m["maxPunchIntensity"] = report.maxPunchIntensity!!
            if (report.maxResistance != null) m["maxResistance"] = report.maxResistance!!
            if (report.maxSlope != null) m["maxSlope"] = report.maxSlope!!
            if (report.maxSpeed != null) m["maxSpeed"] = report.maxSpeed!!
            if (report.maxSpo2 != null) m["maxSpo2"] = report.maxSpo2!!
            if (report.maxStartingHeight != null) m["maxStartingHeight"] = report.maxStartingHeight!!
            if (report.maxStress != null) m["maxStress"] = report.maxStress!!
            if (report.maxStrokeFreq != null) m["maxStrokeFreq"] = report.maxStrokeFreq!!
            if (report.minCadence != null) m["minCadence"] = report.minCadence!!
            if (report.minHeight != null) m["minHeight"] = report.minHeight!!
            if (report.minPace != null) m["minPace"] = report.minPace!!
            if (report.minSpo2 != null) m["minSpo2"] = report.minSpo2!!
            if (report.minStartingHeight != null) m["minStartingHeight"] = report.minStartingHeight!!
            if (report.minStress != null) m["minStress"] = report.minStress!!
            if (report.minTouchDownAirRatio != null) m["minTouchDownAirRatio"] = report.minTouchDownAirRatio!!
            if (report.minTouchDownDuration != null) m["minTouchDownDuration"] = report.minTouchDownDuration!!
            if (report.missPunchCount != null) m["missPunchCount"] = report.missPunchCount!!
            if (report.perfectPunchCount != null) m["perfectPunchCount"] = report.perfectPunchCount!!
            if (report.poolWidth != null) m["poolWidth"] = report.poolWidth!!
            if (report.powerActiveRecoveryDuration != null) m["powerActiveRecoveryDuration"] = report.powerActiveRecoveryDuration!!
            if (report.powerAnaerobicDuration != null) m["powerAnaerobicDuration"] = report.powerAnaerobicDuration!!
            if (report.powerEnduranceDuration != null) m["powerEnduranceDuration"] = report.powerEnduranceDuration!!
            if (report.powerExtremeDuration != null) m["powerExtremeDuration"] = report.powerExtremeDuration!!
            if (report.powerLactateThresholdDuration != null) m["powerLactateThresholdDuration"] = report.powerLactateThresholdDuration!!
            if (report.powerMaxVo2Duration != null) m["powerMaxVo2Duration"] = report.powerMaxVo2Duration!!
            if (report.powerRhythmDuration != null) m["powerRhythmDuration"] = report.powerRhythmDuration!!
            if (report.pullOarsDuration != null) m["pullOarsDuration"] = report.pullOarsDuration!!
            if (report.punchHitRate != null) m["punchHitRate"] = report.punchHitRate!!
            if (report.recoveryTime != null) m["recoveryTime"] = report.recoveryTime!!
            if (report.resCardioDuration != null) m["resCardioDuration"] = report.resCardioDuration!!
            if (report.resFastStrengthenDuration != null) m["resFastStrengthenDuration"] = report.resFastStrengthenDuration!!
            if (report.resIntensiveDuration != null) m["resIntensiveDuration"] = report.resIntensiveDuration!!
            if (report.resLeisureDuration != null) m["resLeisureDuration"] = report.resLeisureDuration!!
            if (report.reserveHrZone != null) m["reserveHrZone"] = report.reserveHrZone!!
            if (report.riseClimbDuration != null) m["riseClimbDuration"] = report.riseClimbDuration!!
            if (report.riseHeight != null) m["riseHeight"] = report.riseHeight!!
            if (report.rowCount != null) m["rowCount"] = report.rowCount!!
            if (report.runningIndicator != null) m["runningIndicator"] = report.runningIndicator!!
            if (report.runningIndicatorLevel != null) m["runningIndicatorLevel"] = report.runningIndicatorLevel!!
            if (report.serveBallCount != null) m["serveBallCount"] = report.serveBallCount!!
            if (report.shootCount != null) m["shootCount"] = report.shootCount!!
            if (report.skipCount != null) m["skipCount"] = report.skipCount!!
            if (report.smashBallCount != null) m["smashBallCount"] = report.smashBallCount!!
            if (report.strokeCount != null) m["strokeCount"] = report.strokeCount!!
            if (report.stumbleTimes != null) m["stumbleTimes"] = report.stumbleTimes!!
            if (report.swingCount != null) m["swingCount"] = report.swingCount!!
            // totalClimbing is the one Long in this map; all other values are boxed Integer or
            // Float, so consumers must also handle Long.
            if (report.totalClimbing != null) m["totalClimbing"] = report.totalClimbing!!
            if (report.totalPunchCount != null) m["totalPunchCount"] = report.totalPunchCount!!
            if (report.totalRestDuration != null) m["totalRestDuration"] = report.totalRestDuration!!
            // trainEffect also goes through its filtering getter: a stored 2.5 is added as 2.5,
            // and a stored 0.0 is skipped. A NaN compares false against <= 0 and is therefore
            // kept.
            if (report.trainEffect != null) m["trainEffect"] = report.trainEffect!!
            if (report.trainEffectLevel != null) m["trainEffectLevel"] = report.trainEffectLevel!!
            if (report.trainingLoad != null) m["trainingLoad"] = report.trainingLoad!!
            if (report.trainingLoadLevel != null) m["trainingLoadLevel"] = report.trainingLoadLevel!!
            if (report.trainingPeriod != null) m["trainingPeriod"] = report.trainingPeriod!!
            if (report.turnCount != null) m["turnCount"] = report.turnCount!!
            if (report.valgusRange != null) m["valgusRange"] = report.valgusRange!!
            if (report.vitality != null) m["vitality"] = report.vitality!!
            if (report.vo2max != null) m["vo2max"] = report.vo2max!!
            if (report.vo2maxLevel != null) m["vo2maxLevel"] = report.vo2maxLevel!!
            // For example, a report with avgCadence 170, trainEffect 0.0 and changeItemADuration
            // 30 returns three entries: avgCadence 170, changeItemADuration 30 and changeDuration
            // 30, with trainEffect omitted.
            return m
        }

        /**
         * Fills the shared table with labels for property names, covering more names than toMap
         * emits; avgHr, calories, startTime and others have labels too. A second call overwrites
         * every entry, so calling it with a new context refreshes the resource-backed labels. It
         * takes no lock itself; getDisplayName calls it inside its synchronized block.
         */
        @JvmStatic
        fun loadDisplayNames(context: Context) {
            // getString throws Resources.NotFoundException if an id is absent from the given
            // context's resources. That would leave the table partly filled and no longer empty,
            // so later getDisplayName calls would not retry the load.
            displayNames["anaerobicTrainEffect"] = context.resources.getString(R.string.wi_anaerobic_train_effect)
            displayNames["anaerobicTrainEffectLevel"] = context.resources.getString(R.string.wi_anaerobic_train_effect_level)
            // Entries built from context.resources follow the context's locale. Literals such as
            // this one are fixed English text whatever the locale.
            displayNames["avgAirDuration"] = "Average Air Duration"
            displayNames["avgBackSwingDuration"] = "Average Back Swing Duration"
            displayNames["avgCadence"] = "Average Cadence"
            displayNames["avgCycleCadence"] = "Average Cycle Cadence"
            displayNames["avgDownSwingDuration"] = "Average Down Swing Duration"
            displayNames["avgHeight"] = "Average Height"
            // avgHr has a label but no toMap entry, so it is labelled only when a caller passes
            // its name directly.
            displayNames["avgHr"] = "Average Heart Rate"
            displayNames["avgLandingImpact"] = "Average Landing Impact"
            displayNames["avgPace"] = "Average Pace"
            displayNames["avgPower"] = "Average Power"
            displayNames["avgResistance"] = "Average Resistance"
            displayNames["avgRowFreq"] = "Average Row Frequency"
            displayNames["avgSkipFreq"] = "Average Skip Frequency"
            displayNames["avgSpeed"] = "Average Speed"
            displayNames["avgSpo2"] = "Average Blood Oxygen Level"
            displayNames["avgStartingHeight"] = "Average Starting Height"
            displayNames["avgStress"] = "Average Stress"
            displayNames["avgStride"] = "Average Stride"
            displayNames["avgStrokeFreq"] = "Average Stroke Frequency"
            displayNames["avgSwingRhythm"] = "Average Swing Rhythm"
            displayNames["avgSwingSpeed"] = "Average Swing Speed"
            displayNames["avgSwolf"] = "Average Swolf"
            displayNames["avgTouchDownAirRatio"] = "Average Touch Down Air Ratio"
            displayNames["avgTouchDownDuration"] = "Average Touch Down Duration"
            displayNames["backhandSwingCount"] = "Backhand Swing Count"
            displayNames["bestRowFreq"] = "Best Row Frequency"
            displayNames["bestSkipFreq"] = "Best Skip Frequency"
            displayNames["bestSwolf"] = "Best Swolf"
            displayNames["calories"] = context.resources.getString(R.string.settings_miband2_display_calories)
            displayNames["changeDuration"] = "Change Duration"
            displayNames["changeItemADuration"] = "Change Item A Duration"
            displayNames["changeItemBDuration"] = "Change Item B Duration"
            displayNames["cloudCourseId"] = "Cloud Course ID"
            displayNames["correctedDistance"] = "Corrected Distance"
            displayNames["courseName"] = "Course Name"
            displayNames["dataId"] = "Data ID"
            displayNames["dbKeyTime"] = "Database Key Time"
            displayNames["distance"] = context.resources.getString(R.string.settings_miband2_display_distance)
            displayNames["dribbleDuration"] = "Dribble Duration"
            displayNames["duration"] = "Duration"
            displayNames["endTime"] = context.resources.getString(R.string.setting_sleep_time_end)
            displayNames["energyConsume"] = "Energy Consumed"
            displayNames["energyWorking"] = "Energy Working"
            displayNames["environmental"] = "Environmental"
            displayNames["fallClimbDuration"] = "Fall Climb Duration"
            displayNames["fallHeight"] = "Fall Height"
            displayNames["firstSport"] = "First Sport"
            displayNames["foreFootLandingDuration"] = "Forefoot Landing Duration"
            displayNames["foreFootLandingRatio"] = "Forefoot Landing Ratio"
            displayNames["forehandSwingCount"] = "Forehand Swing Count"
            displayNames["fullFootLandingDuration"] = "Fullfoot Landing Duration"
            displayNames["goodPunchCount"] = "Good Punch Count"
            displayNames["gpsSourceValid"] = "GPS Source Valid"
            displayNames["gross"] = "Gross"
            displayNames["groupCount"] = "Group Count"
            displayNames["hangInAirDuration"] = "Hang in Air Duration"
            displayNames["heelLandingDuration"] = "Heel Landing Duration"
            displayNames["heelLandingRatio"] = "Heel Landing Ratio"
            displayNames["hrAerobicDuration"] = context.resources.getString(R.string.wi_aerobic_hr_duration)
            displayNames["hrAnaerobicDuration"] = context.resources.getString(R.string.wi_anaerobic_hr_duration)
            displayNames["hrExtremeDuration"] = "Extreme Heart Rate Duration"
            displayNames["hrFatBurningDuration"] = context.resources.getString(R.string.wi_fat_burning_hr_duration)
            displayNames["hrRecoveryRate"] = "Heart Rate Recovery Rate"
            displayNames["hrSmoothRelaxDuration"] = "Smooth Relax Heart Rate Duration"
            displayNames["hrWarmUpDuration"] = context.resources.getString(R.string.wi_warm_up_hr_duration)
            displayNames["layOarsDuration"] = "Lay Oars Duration"
            displayNames["mainLandingMode"] = "Main Landing Mode"
            displayNames["mainPosture"] = "Main Posture"
            displayNames["maxAirDuration"] = "Maximum Air Duration"
            displayNames["maxCadence"] = "Maximum Cadence"
            displayNames["maxCycleCadence"] = "Maximum Cycle Cadence"
            displayNames["maxHeight"] = "Maximum Height"
            displayNames["maxHr"] = "Maximum Heart Rate"
            displayNames["maxLandingImpact"] = "Maximum Landing Impact"
            displayNames["maxPace"] = "Maximum Pace"
            displayNames["maxPower"] = "Maximum Power"
            displayNames["maxPunchComboCount"] = "Maximum Punch Combo Count"
            displayNames["maxPunchIntensity"] = "Maximum Punch Intensity"
            displayNames["maxResistance"] = "Maximum Resistance"
            displayNames["maxSlope"] = "Maximum Slope"
            displayNames["maxSpeed"] = "Maximum Speed"
            displayNames["maxSpo2"] = "Maximum Blood Oxygen Level"
            displayNames["maxStartingHeight"] = "Maximum Starting Height"
            displayNames["maxStress"] = "Maximum Stress"
            displayNames["maxStrokeFreq"] = "Maximum Stroke Frequency"
            displayNames["minCadence"] = "Minimum Cadence"
            displayNames["minHeight"] = "Minimum Height"
            displayNames["minHr"] = "Minimum Heart Rate"
            displayNames["minPace"] = "Minimum Pace"
            displayNames["minSpo2"] = "Minimum Blood Oxygen Level"
            displayNames["minStartingHeight"] = "Minimum Starting Height"
            displayNames["minStress"] = "Minimum Stress"
            displayNames["minTouchDownAirRatio"] = "Minimum Touch Down Air Ratio"
            displayNames["minTouchDownDuration"] = "Minimum Touch Down Duration"
            displayNames["missPunchCount"] = "Missed Punch Count"
            displayNames["openSwimmingReport"] = "Open Swimming Report"
            displayNames["outdoorRidingReport"] = "Outdoor Riding Report"
            displayNames["outdoorRunningReport"] = "Outdoor Running Report"
            displayNames["perfectPunchCount"] = "Perfect Punch Count"
            displayNames["poolWidth"] = "Pool Width"
            displayNames["powerActiveRecoveryDuration"] = "Power Active Recovery Duration"
            displayNames["powerAnaerobicDuration"] = "Power Anaerobic Duration"
            displayNames["powerEnduranceDuration"] = "Power Endurance Duration"
            displayNames["powerExtremeDuration"] = "Power Extreme Duration"
            displayNames["powerLactateThresholdDuration"] = "Power Lactate Threshold Duration"
            displayNames["powerMaxVo2Duration"] = "Power Maximum VO2 Duration"
            displayNames["powerRhythmDuration"] = "Power Rhythm Duration"
            displayNames["protoType"] = "Prototype"
            displayNames["pullOarsDuration"] = "Pull Oars Duration"
            displayNames["punchHitRate"] = "Punch Hit Rate"
            displayNames["recoveryTime"] = context.resources.getString(R.string.wi_recovery_time)
            displayNames["resCardioDuration"] = "Cardiovascular Resistance Duration"
            displayNames["resFastStrengthenDuration"] = "Fast Strengthening Resistance Duration"
            displayNames["resIntensiveDuration"] = "Intensive Resistance Duration"
            displayNames["resLeisureDuration"] = "Leisure Resistance Duration"
            displayNames["reserveHrZone"] = "Reserved Heart Rate Zone"
            displayNames["riseClimbDuration"] = "Rise Climb Duration"
            displayNames["riseHeight"] = "Rise Height"
            displayNames["rowCount"] = "Row Count"
            displayNames["runningIndicator"] = "Running Indicator"
            displayNames["runningIndicatorLevel"] = "Running Indicator Level"
            displayNames["secondSport"] = "Second Sport"
            displayNames["serveBallCount"] = "Serve Ball Count"
            displayNames["shootCount"] = "Shoot Count"
            displayNames["sid"] = "SID"
            displayNames["skipCount"] = "Skip Count"
            displayNames["smashBallCount"] = "Smash Ball Count"
            displayNames["speedValid"] = "Speed Valid"
            displayNames["sportCourseId"] = "Sport Course ID"
            displayNames["sportType"] = "Sport Type"
            displayNames["startTime"] = context.resources.getString(R.string.setting_sleep_time_start)
            displayNames["steps"] = context.resources.getString(R.string.steps)
            displayNames["strokeCount"] = "Stroke Count"
            displayNames["stumbleTimes"] = "Stumble Times"
            displayNames["swingCount"] = "Swing Count"
            displayNames["targetValue"] = "Target Value"
            displayNames["thirdSport"] = "Third Sport"
            displayNames["timeStamp"] = "Timestamp"
            displayNames["totalCal"] = "Total Calories"
            displayNames["totalClimbing"] = "Total Climbing"
            displayNames["totalPunchCount"] = "Total Punch Count"
            displayNames["totalRestDuration"] = "Total Rest Duration"
            displayNames["trainEffect"] = context.resources.getString(R.string.wi_train_effect)
            // Labels for a value and its level can come from different sources: trainEffect just
            // above is localized, while this one is a fixed literal.
            displayNames["trainEffectLevel"] = "Aerobic Train Effect Level"
            displayNames["trainingLoad"] = context.resources.getString(R.string.wi_training_load)
            displayNames["trainingLoadLevel"] = "Training Load Level"
            displayNames["trainingPeriod"] = "Training Period"
            displayNames["turnCount"] = "Turn Count"
            displayNames["tzIn15Min"] = "Timezone in 15 Minutes"
            displayNames["valgusRange"] = "Valgus Range"
            displayNames["validDuration"] = "Valid Duration"
            displayNames["version"] = "Version"
            displayNames["vitality"] = context.resources.getString(R.string.wi_vitality)
            displayNames["vo2max"] = "VO2 Max"
            displayNames["vo2maxLevel"] = "VO2 Max Level"
        }

        /**
         * Returns the label for a property name, or the name itself when there is none. For
         * example, avgCadence gives Average Cadence, and an unknown key such as foo gives foo.
         */
        @JvmStatic
        fun getDisplayName(context: Context, name: String): String {
            // The emptiness check and the first load run under the map's lock, so two concurrent
            // first calls load the table once. The lookup on the next line reads outside the lock.
            synchronized(displayNames) { if (displayNames.isEmpty()) loadDisplayNames(context) }
            // Map.getOrDefault exists on Android only from API 24, so older devices get the raw
            // property name even though the table was loaded above. On API 24 and later, a missing
            // key also falls back to the name.
            return if (Build.VERSION.SDK_INT >= 24) displayNames.getOrDefault(name, name) else name
        }
    }
}
