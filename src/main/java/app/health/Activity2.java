/*
 * Gson-mapped record of one workout: summary values plus distance, heart-rate and GPS path sample
 * arrays, serialized under the snake_case keys given by @SerializedName. Values go in through
 * setters, and getDistanceSamples is the only getter.
 */
package app.health;

import com.google.gson.annotations.SerializedName;

public class Activity2 {

    // Fields
    @SerializedName("type")
    private String type;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("total_distance")
    private Double totalDistance;

    @SerializedName("duration")
    private Double duration;

    /**
     * Boxed rather than int, so an unset value stays null and is left out of the JSON.
     */
    @SerializedName("average_heart_rate")
    private Integer averageHeartRate;

    @SerializedName("total_calories")
    private Double totalCalories;

    @SerializedName("notes")
    private String notes;

    @SerializedName("post_to_facebook")
    private Boolean postToFacebook;

    @SerializedName("post_to_twitter")
    private Boolean postToTwitter;

    @SerializedName("detect_pauses")
    private Boolean detectPauses;

    /**
     * Serialized under the key distance, while the summary total uses total_distance.
     */
    @SerializedName("distance")
    private DistanceSample[] distanceSamples;

    @SerializedName("heart_rate")
    private HeartRateSample[] heartRateSamples;

    /**
     * Serialized under the key path.
     */
    @SerializedName("path")
    private PathPoint[] pathPoints;


    // Constructor
    public Activity2() {
        // The arrays start empty, so an unset sample list is written as [] instead of being
        // dropped, since Gson skips null fields by default.
        this.distanceSamples = new DistanceSample[0];
        this.heartRateSamples = new HeartRateSample[0];
        this.pathPoints = new PathPoint[0];
    }


    // Getters and Setters
    public DistanceSample[] getDistanceSamples() { return distanceSamples; }
    public void setAverageHeartRate(Integer averageHeartRate) { this.averageHeartRate = averageHeartRate; }
    public void setDetectPauses(Boolean detectPauses) { this.detectPauses = detectPauses; }
    public void setDistanceSamples(DistanceSample[] distanceSamples) { this.distanceSamples = distanceSamples; }
    public void setDuration(Double duration) { this.duration = duration; }
    public void setHeartRateSamples(HeartRateSample[] heartRateSamples) { this.heartRateSamples = heartRateSamples; }
    public void setNotes(String notes) { this.notes = notes; }
    public void setPathPoints(PathPoint[] pathPoints) { this.pathPoints = pathPoints; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public void setTotalCalories(Double totalCalories) { this.totalCalories = totalCalories; }
    public void setTotalDistance(Double totalDistance) { this.totalDistance = totalDistance; }
    public void setType(String type) { this.type = type; }

}
