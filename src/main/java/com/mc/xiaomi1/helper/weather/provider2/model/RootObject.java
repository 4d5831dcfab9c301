/*
 * Top-level weather response holding current conditions, a forecast list of Temperature entries
 * and the coordinates. Getters turn missing parts into defaults, but they differ in whether that
 * default is kept.
 */
package com.mc.xiaomi1.helper.weather.provider2.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import serialization.FieldAlias;

public class RootObject {
    @FieldAlias(name = "current")
    @SerializedName("current")
    Current current;

    @FieldAlias(name = "forecast")
    @SerializedName("forecast")
    List<Temperature> forecast;

    @FieldAlias(name = "lat")
    @SerializedName("lat")
    double lat;

    @FieldAlias(name = "lng")
    @SerializedName("lng")
    double lng;

    public Current getCurrent() {
        // When no Current is set, each call returns a fresh one that is not stored, so changes
        // made to it are lost; use setCurrent to keep one.
        return this.current == null ? new Current() : this.current;
    }

    public List<Temperature> getForecast() {
        if (this.forecast == null) {
            // Unlike getCurrent, the empty list is stored, so items added through the returned
            // list stay.
            this.forecast = new ArrayList<>();
        }
        return this.forecast;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    public void setCurrent(Current current) {
        this.current = current;
    }

    public void setForecast(ArrayList<Temperature> forecast) {
        this.forecast = forecast;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
