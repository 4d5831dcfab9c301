/*
 * One point of a heart-rate series, serialized by Gson as timestamp and heart_rate; the no-arg
 * constructor leaves both fields null.
 */
package app.health;

import com.google.gson.annotations.SerializedName;

public class HeartRateSample {

    @SerializedName("timestamp")
    private Double timestamp;

    @SerializedName("heart_rate")
    private Integer heartRate;


    public HeartRateSample() {}

    public HeartRateSample(Double timestamp, Integer heartRate) {
        this.timestamp = timestamp;
        this.heartRate = heartRate;
    }
}
