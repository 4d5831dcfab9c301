/*
 * One GPS track point with a timestamp, latitude, longitude, altitude and a type string,
 * serialized by Gson under those keys. Boxed fields stay null when unset, and setType lets the
 * type be changed after construction.
 */
package app.health;

import com.google.gson.annotations.SerializedName;

public class PathPoint {

    @SerializedName("timestamp")
    private Double timestamp;

    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    @SerializedName("altitude")
    private Double altitude;

    @SerializedName("type")
    private String type;


    public PathPoint() {}

    public void setType(String type) {
        this.type = type;
    }

    public PathPoint(Double timestamp, Double latitude, Double longitude, Double altitude, String type) {
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.type = type;
    }
}
