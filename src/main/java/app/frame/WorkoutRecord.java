package app.frame;

/**
 * The totals of one workout as the band reports them: times in seconds, distances in meters,
 * heart rate zones as minutes and percent, the swim data (swimStyle -1 when there is none), and
 * the raw and extra data kept with the workout.
 */
public class WorkoutRecord {
    public int type;
    public int startTime;
    public int endTime;
    public int calories;
    public int distance;
    public int storedDuration;
    public int activeSeconds;
    public int avgHeartRate;
    public int maxHeartRate;
    public int avgPace;
    public int bestPace;
    public int avgCadence;
    public int avgStride;
    public int totalAscent;
    public int totalDescent;
    public int strokeRate;
    public int recoveryTime;
    public int maxAltitude;
    public int zone1Duration;
    public int zone1Percent;
    public int zone2Duration;
    public int zone2Percent;
    public int zone3Duration;
    public int zone3Percent;
    public int zone4Duration;
    public int zone4Percent;
    public int zone5Duration;
    public int zone5Percent;
    public int swimStyle = -1;
    public int poolLength;
    public int laps;
    public int strokes;
    public int swolf;
    public byte[] rawData;
    public byte[] extraData;
}
