/*
 * Holds one workout record as public fields that Gson reads and writes under short JSON keys, with
 * getters that turn stored raw forms into usable values. Free-text fields (remark, comment,
 * description, notes) may hold Base64 text, and their getters decode it into strings. The packed
 * segment text in segmentsRaw is parsed once into Segment objects and kept in the transient
 * segmentCache. Null nested objects are either replaced by new empty ones on each call or created
 * and stored on first use, depending on the getter. A SportReport can be embedded as a JSON string
 * through one constructor and read back with getExtra.
 */
package com.mc.xiaomi1.modelX;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;
import com.mc.xiaomi1.modelX.workout.LapRecord;
import com.mc.xiaomi1.modelX.workout.MetricsSample;
import com.mc.xiaomi1.modelX.workout.RecordList;
import com.mc.xiaomi1.modelX.workout.SegmentSummary;
import com.mc.xiaomi1.modelX.workout.SwimWorkoutData;
import com.mc.xiaomi1.modelX.workout.WorkoutStats;
import com.mc.xiaomi1.modelX.workout.WorkoutSummary;
import app.model3.Segment;
import app.tables21.SegmentColumns;
import app.brasator.SportReport;
import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkoutRecord2 {
    /**
     * Each persisted field carries one short key, repeated in SerializedName and FieldAlias. Gson
     * writes and reads the field under that key, so changing a key leaves values stored under the
     * old key unread.
     */
    @SerializedName("bo")
    @FieldAlias(name = "bo")
    public int minCadence;
    @SerializedName("a")
    @FieldAlias(name = "a")
    public float maxSpeed;
    @SerializedName("bp")
    @FieldAlias(name = "bp")
    public int strokeCount;
    @SerializedName("b")
    @FieldAlias(name = "b")
    public float avgSpeed;
    @SerializedName("bq")
    @FieldAlias(name = "bq")
    public int restCount;
    @SerializedName("c")
    @FieldAlias(name = "c")
    public long lapCount;
    @SerializedName("br")
    @FieldAlias(name = "br")
    public int turns;
    @SerializedName("d")
    @FieldAlias(name = "d")
    public float avgPace;
    @SerializedName("bs")
    @FieldAlias(name = "bs")
    public int sprintTurns;
    @SerializedName("e")
    @FieldAlias(name = "e")
    public float distance;
    @SerializedName("bu")
    @FieldAlias(name = "bu")
    public int jumpCount;
    @SerializedName("f")
    @FieldAlias(name = "f")
    public float avgHeartRate;
    @SerializedName("bt")
    @FieldAlias(name = "bt")
    public int gaitType;
    @SerializedName("g")
    @FieldAlias(name = "g")
    public float maxAltitude;
    @SerializedName("bba")
    @FieldAlias(name = "bba")
    public String dataBba;
    @SerializedName("h")
    @FieldAlias(name = "h")
    public float minAltitude;
    @SerializedName("bbb")
    @FieldAlias(name = "bbb")
    public String dataBbb;
    @SerializedName("i")
    @FieldAlias(name = "i")
    public int calories;
    @SerializedName("bbc")
    @FieldAlias(name = "bbc")
    public String dataBbc;
    @SerializedName("l")
    @FieldAlias(name = "l")
    public int minHeartRate;
    /**
     * May hold plain text or Base64; getComment chooses between them by looking for a semicolon in
     * the first five characters.
     */
    @SerializedName("bbd")
    @FieldAlias(name = "bbd")
    public String comment;
    @SerializedName("m")
    @FieldAlias(name = "m")
    public int restHeartRate;
    @SerializedName("bbe")
    @FieldAlias(name = "bbe")
    public String dataBbe;
    @SerializedName("n")
    @FieldAlias(name = "n")
    public int runStep;
    /**
     * May hold plain text or Base64; getRemark chooses by looking for a comma in the first four
     * characters, and getRoutePoints parses the decoded result.
     */
    @SerializedName("bbf")
    @FieldAlias(name = "bbf")
    public String remark;
    @SerializedName("o")
    @FieldAlias(name = "o")
    public long createTime;
    @SerializedName("bbg")
    @FieldAlias(name = "bbg")
    public String dataBbg;
    @SerializedName("p")
    @FieldAlias(name = "p")
    public long startTime;
    @SerializedName("bbh")
    @FieldAlias(name = "bbh")
    public int dataBbh;
    @SerializedName("q")
    @FieldAlias(name = "q")
    public float weight;
    @SerializedName("bbi")
    @FieldAlias(name = "bbi")
    public String deviceId;
    @SerializedName("r")
    @FieldAlias(name = "r")
    public float speedMax;
    /**
     * Segments separated by semicolons, each made of five comma-separated integers; getSegments
     * parses this and caches the result, so changing it after the first parse does not change
     * later results.
     */
    @SerializedName("bbl")
    @FieldAlias(name = "bbl")
    public String segmentsRaw;
    @SerializedName("s")
    @FieldAlias(name = "s")
    public float pace;
    @SerializedName("da")
    @FieldAlias(name = "da")
    public int sportCount;
    @SerializedName("t")
    @FieldAlias(name = "t")
    public float speedMin;
    @SerializedName("db")
    @FieldAlias(name = "db")
    public int sessionCount;
    @SerializedName("u")
    @FieldAlias(name = "u")
    public float heightGain;
    @SerializedName("dc")
    @FieldAlias(name = "dc")
    public float restTime;
    @SerializedName("v")
    @FieldAlias(name = "v")
    public long totalTime;
    @SerializedName("dd")
    @FieldAlias(name = "dd")
    public int idleCount;
    @SerializedName("z")
    @FieldAlias(name = "z")
    public float sprintDistance;
    @SerializedName("de")
    @FieldAlias(name = "de")
    public float walkDistance;
    @SerializedName("x")
    @FieldAlias(name = "x")
    public float altitude;
    @SerializedName("df")
    @FieldAlias(name = "df")
    public int walkCount;
    @SerializedName("y")
    @FieldAlias(name = "y")
    public float lapDistance;
    @SerializedName("dg")
    @FieldAlias(name = "dg")
    public int runCount;
    @SerializedName("aa")
    @FieldAlias(name = "aa")
    public float maxCadence;
    @SerializedName("ha")
    @FieldAlias(name = "ha")
    public int cadenceAvg;
    @SerializedName("ab")
    @FieldAlias(name = "ab")
    public float descent;
    @SerializedName("hb")
    @FieldAlias(name = "hb")
    public float ascentRate;
    @SerializedName("wa")
    @FieldAlias(name = "wa")
    public String name;
    @SerializedName("ac")
    @FieldAlias(name = "ac")
    public float energy;
    @SerializedName("hc")
    @FieldAlias(name = "hc")
    public int hrLevelMax;
    /**
     * Stays null until getSummary or getExercises creates an empty RecordList and stores it here.
     */
    @SerializedName("wb")
    @FieldAlias(name = "wb")
    public RecordList summary;
    @SerializedName("ad")
    @FieldAlias(name = "ad")
    public float ascent;
    @SerializedName("hd")
    @FieldAlias(name = "hd")
    public int hrLevelAvg;
    /**
     * getSwim creates and stores an empty value when this is null, but getPaceInfo only returns a
     * new empty one without storing it.
     */
    @SerializedName("wc")
    @FieldAlias(name = "wc")
    public SwimWorkoutData paceInfo;
    @SerializedName("ae")
    @FieldAlias(name = "ae")
    public float stepRate;
    @SerializedName("he")
    @FieldAlias(name = "he")
    public int hrLevelMin;
    @SerializedName("wd")
    @FieldAlias(name = "wd")
    public SegmentSummary stats;
    @SerializedName("af")
    @FieldAlias(name = "af")
    public float climb;
    @SerializedName("hf")
    @FieldAlias(name = "hf")
    public int hrZoneCount;
    @SerializedName("we")
    @FieldAlias(name = "we")
    public WorkoutStats splits;
    @SerializedName("ag")
    @FieldAlias(name = "ag")
    public int stepCount;
    @SerializedName("hr1m")
    @FieldAlias(name = "hr1m")
    public int hr1Min;
    @SerializedName("wf")
    @FieldAlias(name = "wf")
    public LapRecord elevation;
    @SerializedName("ah")
    @FieldAlias(name = "ah")
    public int pauseCount;
    @SerializedName("hr1t")
    @FieldAlias(name = "hr1t")
    public int hr1Total;
    @SerializedName("wg")
    @FieldAlias(name = "wg")
    public MetricsSample cadenceInfo;
    @SerializedName("ai")
    @FieldAlias(name = "ai")
    public int sprintCount;
    @SerializedName("hr2m")
    @FieldAlias(name = "hr2m")
    public int hr2Min;
    @SerializedName("ca")
    @FieldAlias(name = "ca")
    public int gpsState;
    @SerializedName("al")
    @FieldAlias(name = "al")
    public int sportMode;
    @SerializedName("hr2t")
    @FieldAlias(name = "hr2t")
    public int hr2Total;
    @SerializedName("cb")
    @FieldAlias(name = "cb")
    public int type;
    @SerializedName("pa")
    @FieldAlias(name = "pa")
    public String phone;
    @SerializedName("hr3m")
    @FieldAlias(name = "hr3m")
    public int hr3Min;
    @SerializedName("cc")
    @FieldAlias(name = "cc")
    public int calorieCount;
    @SerializedName("pb")
    @FieldAlias(name = "pb")
    public String platform;
    @SerializedName("hr3t")
    @FieldAlias(name = "hr3t")
    public int hr3Total;
    @SerializedName("cl")
    @FieldAlias(name = "cl")
    public String cloudId;
    /**
     * Always treated as Base64 by getDescription.
     */
    @SerializedName("pc")
    @FieldAlias(name = "pc")
    public String description;
    @SerializedName("hr4m")
    @FieldAlias(name = "hr4m")
    public int hr4Min;
    @SerializedName("cm")
    @FieldAlias(name = "cm")
    public int level;
    /**
     * Always treated as Base64 by getNotes.
     */
    @SerializedName("pd")
    @FieldAlias(name = "pd")
    public String notes;
    @SerializedName("hr4t")
    @FieldAlias(name = "hr4t")
    public int hr4Total;
    @SerializedName("cz")
    @FieldAlias(name = "cz")
    public int sequence;
    @SerializedName("pe")
    @FieldAlias(name = "pe")
    public String extraInfo;
    @SerializedName("hr5m")
    @FieldAlias(name = "hr5m")
    public int hr5Min;
    @SerializedName("cd")
    @FieldAlias(name = "cd")
    public long updateTime;
    @SerializedName("pf")
    @FieldAlias(name = "pf")
    public String pathName;
    @SerializedName("hr5t")
    @FieldAlias(name = "hr5t")
    public int hr5Total;
    @SerializedName("ce")
    @FieldAlias(name = "ce")
    public long syncTime;
    @SerializedName("ba")
    @FieldAlias(name = "ba")
    public int sourceType;
    @SerializedName("hg")
    @FieldAlias(name = "hg")
    public String hrRaw;
    @SerializedName("cf")
    @FieldAlias(name = "cf")
    public long modifyTime;
    @SerializedName("bb")
    @FieldAlias(name = "bb")
    public int unitType;
    @SerializedName("hh")
    @FieldAlias(name = "hh")
    public boolean hrExists;
    @SerializedName("sr")
    @FieldAlias(name = "sr")
    public int strokeRate;
    @SerializedName("cg")
    @FieldAlias(name = "cg")
    public long pauseTime;
    @SerializedName("bc")
    @FieldAlias(name = "bc")
    public int lapIndex;
    @SerializedName("hi")
    @FieldAlias(name = "hi")
    public String zoneRaw;
    @SerializedName("ch")
    @FieldAlias(name = "ch")
    public long endTime;
    @SerializedName("bd")
    @FieldAlias(name = "bd")
    public int roundCount;
    /*解析后的分段缓存*/
    public transient List<Segment> segmentCache;
    @SerializedName("ci")
    @FieldAlias(name = "ci")
    public int status;
    @SerializedName("be")
    @FieldAlias(name = "be")
    public int courseType;
    @SerializedName("cn")
    @FieldAlias(name = "cn")
    public int trainingLoad;
    @SerializedName("bf")
    @FieldAlias(name = "bf")
    public int jumpTotal;
    @SerializedName("co")
    @FieldAlias(name = "co")
    public int finishState;
    @SerializedName("bg")
    @FieldAlias(name = "bg")
    public int startState;
    @SerializedName("cp")
    @FieldAlias(name = "cp")
    public byte flag;
    @SerializedName("bh")
    @FieldAlias(name = "bh")
    public int strideCount;
    @SerializedName("cq")
    @FieldAlias(name = "cq")
    public int weather;
    @SerializedName("bi")
    @FieldAlias(name = "bi")
    public int terrain;
    @SerializedName("cr")
    @FieldAlias(name = "cr")
    public int[] heartRates;
    @SerializedName("bl")
    @FieldAlias(name = "bl")
    public int lapIndexAlt;
    @SerializedName("cs")
    @FieldAlias(name = "cs")
    public short[] samples;
    @SerializedName("bm")
    @FieldAlias(name = "bm")
    public String sourceFile;
    @SerializedName("ct")
    @FieldAlias(name = "ct")
    public long deviceTime;
    @SerializedName("bn")
    @FieldAlias(name = "bn")
    public int calorieBurn;
    /**
     * A SportReport serialized to JSON by the report constructor and parsed back by getExtra;
     * being private, only this class's code reads or writes it directly.
     */
    @SerializedName("cu")
    @FieldAlias(name = "cu")
    private String extraJson;

    /**
     * Gson uses a no-argument constructor when one exists, so every field starts at its Java
     * default (0, false or null).
     */
    public WorkoutRecord2() {
    }

    /**
     * Uses exact float comparison, so a walkDistance of 0.001 already counts as moving.
     */
    public boolean isNotMoving() {
        return walkDistance == 0 && runCount == 0;
    }

    /**
     * True only when all four of restTime, walkCount, walkDistance and runCount are zero.
     */
    public boolean isIdle() {
        return isStopped() && isNotMoving();
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setPauseCount(int pauseCount) {
        this.pauseCount = pauseCount;
    }

    public void setSprintCount(int sprintCount) {
        this.sprintCount = sprintCount;
    }

    public void setAscent(float ascent) {
        this.ascent = ascent;
    }

    /**
     * Writes lapIndex; lapCount and lapIndexAlt are separate fields that this setter leaves
     * untouched.
     */
    public void setLaps(int lapIndex) {
        this.lapIndex = lapIndex;
    }

    public void setLapDistance(float lapDistance) {
        this.lapDistance = lapDistance;
    }

    /**
     * Writes calorieCount, not the calories or calorieBurn fields.
     */
    public void setCalories(int calorieCount) {
        this.calorieCount = calorieCount;
    }

    public void setAvgHeartRate(float avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setAvgPace(float avgPace) {
        this.avgPace = avgPace;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setDescent(float descent) {
        this.descent = descent;
    }

    public void setMinCadence(int minCadence) {
        this.minCadence = minCadence;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    public void setSpeedMin(float speedMin) {
        this.speedMin = speedMin;
    }

    public void setSpeedMax(float speedMax) {
        this.speedMax = speedMax;
    }

    public void setEnergy(float energy) {
        this.energy = energy;
    }

    public void setStrokeCount(int strokeCount) {
        this.strokeCount = strokeCount;
    }

    public void setPace(float pace) {
        this.pace = pace;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getDistance() {
        return distance;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns "" for null or empty text so callers never get null.
     */
    public String getRemark() {
        if (TextUtils.isEmpty(this.remark)) {
            return "";
        }
        // The text is treated as Base64 only when none of its first four characters is a comma.
        // For example "12,5,9" has a comma at index 2 and is returned unchanged, while "aGVsbG8="
        // goes on to decoding.
        boolean isBase64 = this.remark.charAt(0) != ',' && this.remark.charAt(1) != ',' && this.remark.charAt(2) != ',' && this.remark.charAt(3) != ',';
        if (isBase64) {
            try {
                // Base64.decode throws IllegalArgumentException on malformed input, and the catch
                // below then returns the stored text unchanged.
                return AppUtils.bytesToString(Base64.decode(this.remark, Base64.DEFAULT));
            } catch (Exception e) {
                e.printStackTrace();
                return this.remark;
            }
        }
        return this.remark;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setTurns(int turns) {
        this.turns = turns;
    }

    public float getAvgHeartRate() {
        return this.avgHeartRate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public float getAvgPace() {
        return avgPace;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSportMode() {
        return sportMode;
    }

    public void setSummary(RecordList summary) {
        this.summary = summary;
    }

    public float getSpeedMax() {
        return this.speedMax;
    }
    public void setGpsState(final int gpsState) {
        this.gpsState = gpsState;
    }

    public int getStrokeCount() {
        return this.strokeCount;
    }
    public float getAltitude() {
        return this.altitude;
    }
    public String getName() {
        return this.name;
    }

    /**
     * Unlike getRemark, this always tries to decode, and it returns "" rather than the raw text
     * when decoding fails.
     */
    public String getDescription() {
        if (TextUtils.isEmpty(this.description)) {
            return "";
        }
        try {
            return AppUtils.bytesToString(Base64.decode(this.description, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Exact comparison of the float restTime with zero, combined with a zero walkCount.
     */
    public boolean isStopped() {
        return restTime == 0 && walkCount == 0;
    }

    /**
     * The first call that finds segment text parses it and stores the list, and later calls return
     * that same list instance, so changes a caller makes to it show up for every later caller.
     */
    public List<Segment> getSegments() {
        if (segmentCache != null) {
            return segmentCache;
        }
        List<Segment> list = new ArrayList<>();
        // An empty raw string gives a fresh empty list that is not cached, so a later call parses
        // again if segmentsRaw has been set by then.
        if (TextUtils.isEmpty(segmentsRaw)) {
            return list;
        }
        //分段信息按分号分开
        String[] values = segmentsRaw.split(";");
        Segment segment;
        for (String item : values) {
            //单项按逗号分开
            String[] val = item.split(",");

            // Items without exactly five fields are skipped without an error, which includes the
            // empty item left by a trailing semicolon.
            if (val.length == 5) {
                segment = new Segment();
                //秒数
                long seconds = Long.parseLong(val[0]);
                //时长(秒)
                int duration = Integer.parseInt(val[1]);
                // Segments whose duration is zero or negative are dropped. For
                // "120,60,15,98,80;180,0,4,90,10" only the first becomes a Segment, with start
                // 120, duration 60, calories 15, heart rate 98 and steps 80.
                if (duration <= 0) {
                    continue;
                }
                //卡路里
                int calories = Integer.parseInt(val[2]);
                //心率
                int heart = Integer.parseInt(val[3]);
                //步数
                int step = Integer.parseInt(val[4]);

                segment.setStartSeconds(seconds);
                segment.setDurationSeconds(duration);
                segment.setCalories(calories);
                segment.setHeartRate(heart);
                segment.setSteps(step);
                list.add(segment);
            }
        }
        // Stores even an empty result here, for example when every item was skipped, so later
        // calls do not parse again.
        segmentCache = list;
        return list;
    }

    /**
     * Returns a new empty SegmentSummary when none is stored but does not keep it, so changes made
     * to that returned object are lost.
     */
    public SegmentSummary getStats() {
        return stats == null ? new SegmentSummary() : stats;
    }

    /**
     * Same pattern as getStats: a new empty MetricsSample is returned but not stored.
     */
    public MetricsSample getCadenceInfo() {
        return cadenceInfo == null ? new MetricsSample() : cadenceInfo;
    }

    /**
     * Parses the decoded remark text, so a remark stored as Base64 is decoded before
     * SegmentColumns.parseLaps sees it, and an empty remark reaches it as "".
     */
    public List<ArrayList<WorkoutSummary>> getRoutePoints() {
        final String laps = this.getRemark();
        return SegmentColumns.parseLaps(laps);
    }

    public int getType() {
        return this.type;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * Unlike getStats, this stores the new RecordList it creates, so changes made through the
     * returned object stay on this record.
     */
    public RecordList getSummary() {
        if(summary == null) {
            summary = new RecordList();
        }

        return this.summary;
    }


    /**
     * Always tries Base64 like getDescription; an empty field or a decoding failure both give "".
     */
    public String getNotes() {
        if (TextUtils.isEmpty(this.notes)) {
            return "";
        }

        try {
            return AppUtils.bytesToString(Base64.decode(this.notes, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public String getComment() {
        if (TextUtils.isEmpty(this.comment)) {
            return "";
        }

        // Decoding is tried only when none of the first five characters is a semicolon; for
        // example "3;7;1" has a semicolon at index 1 and is returned as stored.
        boolean isBase64 = this.comment.charAt(0) != ';'
                && this.comment.charAt(1) != ';'
                && this.comment.charAt(2) != ';'
                && this.comment.charAt(3) != ';'
                && this.comment.charAt(4) != ';';

        if (isBase64 == false) {
            return this.comment;
        } else {
            try {
                return AppUtils.bytesToString(Base64.decode(this.comment, Base64.DEFAULT));
            } catch (Exception e) {
                e.printStackTrace();
                // When decoding fails, the stored text is returned unchanged, as getRemark does.
                return this.comment;
            }
        }
    }

    /**
     * Returns a new empty SwimWorkoutData without storing it; use getSwim when changes must stay
     * on this record.
     */
    public SwimWorkoutData getPaceInfo() {
        return paceInfo == null ? new SwimWorkoutData() : paceInfo;
    }

    /**
     * Returns a new empty LapRecord without storing it, so changes made to that object are lost.
     */
    public LapRecord getElevation() {
        return elevation == null ? new LapRecord() : elevation;
    }

    /**
     * Returns a new empty WorkoutStats without storing it, so changes made to that object are
     * lost.
     */
    public WorkoutStats getSplits() {
        return splits == null ? new WorkoutStats() : splits;
    }

    /** The exercises done in the workout, kept in its summary list. */
    public ArrayList getExercises() {
        // Creates and stores summary as getSummary does, so the list returned by getItems belongs
        // to this record's summary.
        if (summary == null) {
            summary = new RecordList();
        }
        return summary.getItems();
    }

    /** The swim details, made empty on first use. */
    public SwimWorkoutData getSwim() {
        // Stores the new empty value, so later calls to getSwim or getPaceInfo return this same
        // object.
        if (paceInfo == null) {
            paceInfo = new SwimWorkoutData();
        }
        return paceInfo;
    }

    public SportReport getExtra() {
        // Null means no report was attached or the stored JSON failed to parse; callers must check
        // for null.
        if (TextUtils.isEmpty(extraJson)) {
            return null;
        }
        try {
            // A new Gson is built on each call, and each call parses again, so two calls return
            // two separate SportReport objects.
            return new Gson().fromJson(this.extraJson, SportReport.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // Delegates to Object's version, which gives the class name and hash code rather than any
        // field values.
        return super.toString();
    }

    public WorkoutRecord2(SportReport report) {
        // Runs the default constructor first, so only extraJson is set here and every other field
        // keeps its Java default.
        this();
        // The report is serialized at once, so later changes to the same SportReport object are
        // not reflected in getExtra.
        extraJson = new Gson().toJson(report);
    }
}
