/*
 * Holds the current-conditions block of a weather response, read from JSON keys with the same
 * names as the fields. The temperature and wind getters create an empty object when the key was
 * absent and store it, so callers can chain getters without null checks. Humidity and uv stay 0
 * when absent.
 */
package com.mc.xiaomi1.helper.weather.provider2.model;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class Current {
    @FieldAlias(name = "humidity")
    @SerializedName("humidity")
    int humidity;

    @FieldAlias(name = "temperature")
    @SerializedName("temperature")
    Temperature temperature;

    @FieldAlias(name = "uv")
    @SerializedName("uv")
    int uv;

    @FieldAlias(name = "wind")
    @SerializedName("wind")
    Wind wind;

    public int getHumidity() {
        return this.humidity;
    }

    public Temperature getTemperature() {
        if (this.temperature == null) {
            // The new object is stored, so changes made through the returned instance are kept.
            this.temperature = new Temperature();
        }
        return this.temperature;
    }

    public int getUv() {
        return this.uv;
    }

    public Wind getWind() {
        if (this.wind == null) {
            this.wind = new Wind();
        }
        return this.wind;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setTemperature(Temperature temperature) {
        this.temperature = temperature;
    }
}
