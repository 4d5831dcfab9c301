/*
 * Mutable holder of workout metrics kept as public int fields, most of them starting at 0, with
 * getters and setters for many of them. The fields can also be written directly. setHeartRate is
 * the only setter that changes its input, and the others assign the value as given.
 */
package app.tables2;

public class WorkoutRecord {
    /**
     * Starts at -1 rather than 0, and no method here changes it, so only direct field writes set
     * it.
     */
    public int state = -1;
    public int duration = 0;
    public int calories = 0;
    public int stepRate = 0;
    public int distance = 0;
    public int heartRate = 0;
    public int maxHeartRate = 0;
    public int pace = 0;
    public int ascent = 0;
    public int cadence = 0;
    public int strokeCount = 0;
    public int speed =0;
    public int altitude = 0;
    public int laps = 0;
    public int lapCount = 0;
    public int trainingLoad = 0;
    public int trainingEffect = 0;
    public int recoveryTime = 0;
    public int vo2max = 0;
    public Placeholder extra = null;
    public ChecksumException location = null;
    public SportType sportType = SportType.SPORT_TYPE_ODRUN;
    /**
     * Has no initialiser, so it starts at 0, unlike ActivityRecord's version of 1.
     */
    public int version;

    public int getRecoveryTime() {
        return recoveryTime;
    }

    public int getCalories() {
        return calories;
    }

    public int getAltitude() {
        return altitude;
    }

    public int getCadence() {
        return duration;
    }

    public int getStepRate() {
        return stepRate;
    }

    public int getDistance() {
        return distance;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public int getPace() {
        return pace;
    }

    public int getAscent() {
        return cadence;
    }

    public int getStrokeCount() {
        return strokeCount;
    }

    public int getSpeed() {
        return speed;
    }

    public void setRecoveryTime(int recoveryTime) {
        this.recoveryTime = recoveryTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setStepRate(int stepRate) {
        this.stepRate = stepRate;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setHeartRate(int heartRate) {
        // A heart rate of -1 is stored as 0x00FF (255), and any other value, including other
        // negatives, is kept unchanged.
        this.heartRate = heartRate == -1 ? 0x00FF : heartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public void setStrokeCount(int strokeCount) {
        this.strokeCount = strokeCount;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        // Delegates to Object, so the text shows the class name and hash code rather than any
        // metric values.
        return super.toString();
    }
}
