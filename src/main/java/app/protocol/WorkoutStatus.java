package app.protocol;

/**
 * The state of a workout as the phone reports it to the band: which workout runs (sport type,
 * status, start time) and, while it runs, its live values. A field the phone does not measure is
 * sent as 0.
 */
public class WorkoutStatus {
    public Integer version;
    public Integer sportType;
    public Integer status;
    public Long timestamp;
    /** Start of the workout, in seconds. */
    public Integer startTime;
    public Integer flag;
    public Integer dataFlag;
    /** Elapsed time, in seconds. */
    public Integer duration;
    public Integer distance;
    public Integer steps;
    public Integer calories;
    public Integer heartRate;
    public Integer pace;
    public Integer speed;
    public Integer avgSpeed;
    public Integer altitude;
    public Integer cadence;
    public Integer stepRate;
    public Integer strideLength;
    public Integer swolf;
    public Integer laps;
    public Integer strokes;
    public Integer ascent;
    public Integer descent;
    public Integer power;
    public Integer temperature;
}
