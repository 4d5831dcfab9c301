/*
 * A plain settings record whose public fields are read and written directly and mapped to short
 * JSON keys through Gson's SerializedName. Most fields also carry a matching FieldAlias. It mixes
 * a label and selection state, a type, four-int groups, sleep and heart text and times, six
 * boolean flags, config strings and assorted counters. Only type, label and the six flags have
 * accessors. hasAnyFlag combines the six flags, and no method checks or relates the other fields
 * to each other.
 */
package com.mc.xiaomi1.modelX;

import com.google.gson.annotations.SerializedName;

public class UserSettings {
    /**
     * Where a field has both annotations, the two keys are identical. Keep them equal when
     * renaming, since stored data is matched by the key rather than the Java name.
     */
    @SerializedName("cc")
    @serialization.FieldAlias(name = "cc")
    public String label;

    @SerializedName("cd")
    @serialization.FieldAlias(name = "cd")
    public boolean selected;

    @SerializedName("cf")
    @serialization.FieldAlias(name = "cf")
    int stepB;

    @SerializedName("ce")
    @serialization.FieldAlias(name = "ce")
    int stepA;

    /**
     * Gson builds this class through the no-argument constructor, so a JSON object without key cb
     * leaves type at 0.
     */
    @SerializedName("cb")
    @serialization.FieldAlias(name = "cb")
    public int type = 0;

    /**
     * This block of twelve ints, hA through pD, has only a Gson name and no FieldAlias, unlike the
     * fields around it.
     */
    @SerializedName("hA")
    public int heartA;

    @SerializedName("hB")
    public int heartB;

    @SerializedName("hC")
    public int heartC;

    @SerializedName("hD")
    public int heartD;

    @SerializedName("sA")
    public int sleepA;

    @SerializedName("sB")
    public int sleepB;

    @SerializedName("sC")
    public int sleepC;

    @SerializedName("sD")
    public int sleepD;

    @SerializedName("pA")
    public int pulseA;

    @SerializedName("pB")
    public int pulseB;

    @SerializedName("pC")
    public int pulseC;

    @SerializedName("pD")
    public int pulseD;

    @SerializedName("sAa")
    @serialization.FieldAlias(name = "sAa")
    public String sleepLabel;

    @SerializedName("sAb")
    @serialization.FieldAlias(name = "sAb")
    public long sleepStartTime;

    @SerializedName("sAc")
    @serialization.FieldAlias(name = "sAc")
    public int sleepCount;

    @SerializedName("sAd")
    @serialization.FieldAlias(name = "sAd")
    public long sleepEndTime;

    @SerializedName("sAe")
    @serialization.FieldAlias(name = "sAe")
    public long sleepDeepStart;

    @SerializedName("sAf")
    @serialization.FieldAlias(name = "sAf")
    public long sleepDeepEnd;

    @SerializedName("sDa")
    @serialization.FieldAlias(name = "sDa")
    public String deepLabel;

    @SerializedName("sDb")
    @serialization.FieldAlias(name = "sDb")
    public long deepDuration;

    @SerializedName("sHa")
    @serialization.FieldAlias(name = "sHa")
    public String heartLabel;

    @SerializedName("sHb")
    @serialization.FieldAlias(name = "sHb")
    public String heartNote;

    @SerializedName("sHc")
    @serialization.FieldAlias(name = "sHc")
    public String heartSummary;

    @SerializedName("sHd")
    @serialization.FieldAlias(name = "sHd")
    public String heartDetail;

    @SerializedName("cl")
    @serialization.FieldAlias(name = "cl")
    public boolean enabled;

    @SerializedName("ch")
    @serialization.FieldAlias(name = "ch")
    public int level;

    @SerializedName("ci")
    @serialization.FieldAlias(name = "ci")
    public long timestamp;

    /**
     * Six flags read together by hasAnyFlag. Each has an is/set accessor pair below, and since the
     * fields are public, both routes change the same value.
     */
    @SerializedName("ba") @serialization.FieldAlias(name = "ba")
    public boolean hasA;
    @SerializedName("bb") @serialization.FieldAlias(name = "bb")
    public boolean hasB;
    @SerializedName("bc") @serialization.FieldAlias(name = "bc")
    public boolean hasC;
    @SerializedName("bd") @serialization.FieldAlias(name = "bd")
    public boolean hasD;
    @SerializedName("be") @serialization.FieldAlias(name = "be")
    public boolean hasE;
    @SerializedName("bf") @serialization.FieldAlias(name = "bf")
    public boolean hasF;

    @SerializedName("ca")
    @serialization.FieldAlias(name = "ca")
    public String comment;

    @SerializedName("cj")
    @serialization.FieldAlias(name = "cj")
    public String timeData;

    @SerializedName("ck")
    @serialization.FieldAlias(name = "ck")
    public String stageData;

    @SerializedName("cm")
    @serialization.FieldAlias(name = "cm")
    public boolean needsSync;

    @SerializedName("cn")
    @serialization.FieldAlias(name = "cn")
    public String configJson;

    @SerializedName("co")
    @serialization.FieldAlias(name = "co")
    public int configTime;

    @SerializedName("cp")
    @serialization.FieldAlias(name = "cp")
    public int deviceId;

    @SerializedName("cq")
    @serialization.FieldAlias(name = "cq")
    public int durationSeconds;

    @SerializedName("cr")
    @serialization.FieldAlias(name = "cr")
    public int oilPressure;

    @SerializedName("cs")
    @serialization.FieldAlias(name = "cs")
    public int bestLap;

    @SerializedName("ct")
    @serialization.FieldAlias(name = "ct")
    public int bestLapSeconds;

    @SerializedName("cu")
    @serialization.FieldAlias(name = "cu")
    public int yaw;

    @SerializedName("cv")
    @serialization.FieldAlias(name = "cv")
    public int sectorIndex;

    @SerializedName("cw")
    @serialization.FieldAlias(name = "cw")
    public int speedLimit;

    @SerializedName("cx")
    @serialization.FieldAlias(name = "cx")
    public int roll;

    @SerializedName("cy")
    @serialization.FieldAlias(name = "cy")
    public int pitStops;

    @SerializedName("cz")
    @serialization.FieldAlias(name = "cz")
    public int lapCount;

    /**
     * Private, with no accessor in this class; Gson still reads and writes it by reflection under
     * key cg.
     */
    @SerializedName("cg")
    @serialization.FieldAlias(name = "cg")
    private String tag;
    public UserSettings() {
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }




    /**
     * True when at least one of the six flags is set. A new instance returns false, since every
     * flag starts false.
     */
    public boolean hasAnyFlag() {
        return hasA || hasB || hasC || hasD || hasE || hasF;
    }

    public boolean isHasA() { return hasA; }
    public boolean isHasD() { return hasD; }
    public boolean isHasE() { return hasE; }
    public boolean isHasF() { return hasF; }
    public boolean isHasB() { return hasB; }
    public boolean isHasC() { return hasC; }

    public void setHasA(boolean v) { hasA = v; }
    public void setHasD(boolean v) { hasD = v; }
    public void setHasF(boolean v) { hasF = v; }
    public void setHasB(boolean v) { hasB = v; }
    public void setType(int type) { this.type = type; }
    public void setLabel(String label) { this.label = label; }
    public void setHasC(boolean v) { hasC = v; }
    public void setHasE(boolean v) { hasE = v; }




    /**
     * Returns Object's class name and hash code, with no field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }


}
