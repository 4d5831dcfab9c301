/*
 * One temperature record, used both for current conditions and for each forecast entry: a
 * condition code, current, minimum and maximum values, and a description. It has no setters, so
 * its values arrive through field-level deserialization such as Gson.
 */
package com.mc.xiaomi1.helper.weather.provider2.model;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class Temperature {
    @FieldAlias(name = "code")
    @SerializedName("code")
    int code;

    @FieldAlias(name = "current")
    @SerializedName("current")
    float current;

    @FieldAlias(name = "descr")
    @SerializedName("descr")
    String descr;

    @FieldAlias(name = "max")
    @SerializedName("max")
    float max;

    @FieldAlias(name = "min")
    @SerializedName("min")
    float min;

    public int getCode() {
        return this.code;
    }

    public float getCurrent() {
        return this.current;
    }

    public String getDescr() {
        // A null description becomes "" on each call and is not stored.
        return this.descr == null ? "" : this.descr;
    }

    public float getMax() {
        return this.max;
    }

    public float getMin() {
        return this.min;
    }
}
