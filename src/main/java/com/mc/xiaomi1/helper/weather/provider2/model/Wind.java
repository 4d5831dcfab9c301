/*
 * Wind data read from the "deg" and "speed" JSON keys; absent keys leave 0, and there are no
 * setters.
 */
package com.mc.xiaomi1.helper.weather.provider2.model;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class Wind {
    @FieldAlias(name = "deg")
    @SerializedName("deg")
    int deg;

    @FieldAlias(name = "speed")
    @SerializedName("speed")
    float speed;

    public int getDeg() {
        return this.deg;
    }

    public float getSpeed() {
        return this.speed;
    }
}
