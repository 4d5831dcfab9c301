package com.mc.xiaomi1.modelX;

/**
 * The workout running now: one row of `workoutCurrent`, saved with id 1 and overwritten as the
 * workout goes on, with the latest readings and the running summary in info.
 */
public class WorkoutCurrent {
    public int id;
    public long dateTime;
    public int tz;
    public int type;
    public int steps;
    public int calories;
    public int distance;
    public int hr;
    public int hrMax;
    public int hrMin;
    public int hrAvg;
    public int spo2;
    public int stress;
    public int stride;
    public int pace;
    public float speed;
    public WorkoutParcel info;

    // Clears the readings and the summary for the next workout; the row id stays.
    public void reset() {
        dateTime = 0;
        tz = 0;
        type = 0;
        steps = 0;
        calories = 0;
        distance = 0;
        hr = 0;
        hrMax = 0;
        hrMin = 0;
        hrAvg = 0;
        spo2 = 0;
        stress = 0;
        stride = 0;
        pace = 0;
        speed = 0;
        info = null;
    }

    // Starts the row of a new workout of the given sport: started now, in the default zone's offset
    // in minutes (the tz of every row), no readings yet.
    public void loadFrom(int sportType) {
        reset();
        type = sportType;
        dateTime = System.currentTimeMillis();
        tz = java.util.TimeZone.getDefault().getOffset(dateTime) / 60000;
    }
}
