/*
 * One point of a distance series, serialized by Gson as timestamp and distance; the no-arg
 * constructor leaves both fields null.
 */
package app.health;

import com.google.gson.annotations.SerializedName;

public class DistanceSample {

    @SerializedName("timestamp")
    private Double timestamp;

    @SerializedName("distance")
    private Double distance;


    public DistanceSample() {}

    public DistanceSample(Double timestamp, Double distance) {
        this.timestamp = timestamp;
        this.distance = distance;
    }
}
