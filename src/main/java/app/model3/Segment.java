/*
 * A workout segment stored in seconds that exposes its span in milliseconds through TimeRange.
 */
package app.model3;

public class Segment implements TimeRange {
    public long startSeconds;
    public int durationSeconds;
    public int calories;
    public int heartRate;
    public int steps;

    @Override
    public long getStartMillis() {
        // Multiplying the long startSeconds keeps the product in long.
        return startSeconds * 1000;
    }

    @Override
    public long getEndMillis() {
        // The end adds two seconds beyond durationSeconds: a start of 100 s with a duration of 60
        // s ends at 162000 ms.
        return startSeconds * 1000 + (durationSeconds + 2) * 1000L;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setStartSeconds(long startSeconds) {
        this.startSeconds = startSeconds;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public Segment() {
    }

    public Segment(long seconds, int rawKind, int dataIndex, int timestampOffset, int valuesStartIndex) {
        // The five arguments fill startSeconds, durationSeconds, calories, heartRate and steps in
        // that order, whatever their parameter names.
        startSeconds = seconds;
        durationSeconds = rawKind;
        calories = dataIndex;
        heartRate = timestampOffset;
        steps = valuesStartIndex;
    }
}
