package com.mc.xiaomi1.modelX;

import com.google.gson.annotations.SerializedName;

/**
 * Serialized with short JSON keys; renaming a key breaks reading data already stored under the old
 * one. Fields without an alias annotation are bound only by their serialized name.
 */
public class UserSettings {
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
     * Defaults to 0 when the key is absent from the input.
     */
    @SerializedName("cb")
    @serialization.FieldAlias(name = "cb")
    public int type = 0;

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
     * The six flags are independent; hasAnyFlag is true if any one of them is set.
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

    /**
     * Private and has no accessor here, so it is only reachable through serialization.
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
     * False only when all six flags are false, which is the state of a fresh instance.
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
     * Falls back to the identity string from Object, so no field values appear in logs.
     */
    @Override
    public String toString() {
        return super.toString();
    }


}
