/*
 * Collects one workout's display figures in public fields with setters and getters. Unlike the
 * other workout types here, it carries no JSON key annotations. Two setters derive values:
 * setLocation decodes a geohash into latitude and longitude, and setDurationMinutes stores a
 * rounded number of seconds.
 */
package com.mc.xiaomi1.modelX.workout;

import android.text.TextUtils;

import app.tables2.GeoHash;

public class WorkoutSummary {
    public float distance;
    public int heartRate;
    public int steps;
    public String location;
    public int count;
    public double latitude;
    public double longitude;
    public float pace;
    public int cadence;
    /**
     * strokes and strokeCount are separate fields with separate setters; neither updates the
     * other, and only strokeCount has a getter.
     */
    public int strokes;
    /**
     * Holds whole seconds, written by setDurationMinutes from a minute value.
     */
    public int durationSeconds;
    public int strokeCount;
    public int lapCount;
    public int swolf;
    public int rest;
    public int type;
    public int spm;



    public void setRest(int rest) {
        this.rest = rest;
    }


    public void setSpm(int spm) {
        this.spm = spm;
    }

    public float getDistance() {
        return this.distance;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public int getSteps() {
        return this.steps;
    }

    public int getCount() {
        return this.count;
    }

    public float getPace() {
        return this.pace;
    }

    public int getCadence() {
        return this.cadence;
    }

    public int getDurationSeconds() {
        return this.durationSeconds;
    }

    public int getStrokeCount() {
        return this.strokeCount;
    }

    public int getLapCount() {
        return this.lapCount;
    }

    public int getSwolf() {
        return this.swolf;
    }

    public int getRest() {
        return this.rest;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    // The location is a geohash; its decoded coordinates are stored as latitude and longitude.
    public void setLocation(String location) {
        this.location = location;
        // A null or empty location is stored as given but leaves latitude and longitude at their
        // previous values.
        if (!TextUtils.isEmpty(location)) {
            try {
                // Index 0 of the decoded pair is taken as latitude and index 1 as longitude. If
                // decoding throws, the stack trace is printed, the string is still kept and the
                // coordinates stay unchanged.
                double[] decode = GeoHash.decode(location);
                setLatitude(decode[0]);
                setLongitude(decode[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPace(float pace) {
        this.pace = pace;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public void setStrokes(int strokes) {
        this.strokes = strokes;
    }

    /**
     * Rounds to the nearest second: 1.5 minutes gives 90, and 0.99 minutes gives 59 (59.4
     * rounded).
     */
    public void setDurationMinutes(float minutes) {
        this.durationSeconds = Math.round(minutes * 60.0f);
    }

    public void setStrokeCount(int strokeCount) {
        this.strokeCount = strokeCount;
    }

    public void setLapCount(int lapCount) {
        this.lapCount = lapCount;
    }

    public void setSwolf(int swolf) {
        this.swolf = swolf;
    }
}
