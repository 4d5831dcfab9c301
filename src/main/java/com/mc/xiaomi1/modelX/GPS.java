/*
 * Represents one location fix with time, coordinates, altitude, speed and a pause flag. Distances
 * come from Android's Location.distanceBetween, rounded to whole metres. Speeds turn metres per
 * second into km/h by multiplying by 3.6. Altitude also marks validity: setInvalid stores -99999,
 * and the altitude checks treat that value and a few other extremes as no reading.
 */
package com.mc.xiaomi1.modelX;

import android.content.Context;
import android.os.Parcel;
import android.text.format.DateUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import parcel.ParcelWriter;

import java.text.Format;
import java.util.Date;
import java.util.List;

public class GPS implements ParcelWriter {
    public long time;
    public double latitude;
    public double longitude;
    public double altitude;
    public float speed;
    public int source;
    public long startTime;
    public boolean pause;
    public GPS() {
    }

    public GPS(long time, int source) {
        this.time = time;
        this.source = source;
    }

    public GPS(long time, int source, double latitude, double longitude, double altitude) {
        this(time, source);
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;

    }

    public static int distanceMeters(double lat1, double lat2, double lon1, double lon2, double el1, double el2) {

        float[] results = new float[1];
        // results[0] receives the distance in metres between the two points.
        android.location.Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return Math.round(results[0]);
    }

    // Speed in km/h over a window of about ten seconds ending at the given point
    public static double speedAt(List<GPS> gpsList, int position) {
        GPS currentGps = gpsList.get(position);
        GPS prevGps = gpsList.get(position);
        long timeDiff = 0;
        // Walks back from position until a point at least 10 s older is read or index 0 is
        // reached. Once the loop has run, position sits one below the last point read, so prev
        // equals gpsList.get(position + 1). With fixes at 0, 4, 8 and 12 s and position 3, the
        // loop stops at index 0 after reading index 1. The speed is then the distance to the 4 s
        // fix over 8 s.
        while (timeDiff < 10000 && position >= 1) {
            prevGps = gpsList.get(position);
            timeDiff = currentGps.getTime() - prevGps.getTime();
            position--;
        }
        // Measures how far the last point read and the one before it are from a 10 s span. Called
        // with position 0, this reads index 1, so the list needs at least two points.
        long norm1 = Math.abs(10000L - (currentGps.getTime() - gpsList.get(position + 1).getTime()));
        long norm2 = Math.abs(10000L - (currentGps.getTime() - gpsList.get(position).getTime()));
        if (norm1 < norm2 && norm2 >= 8000) {
            prevGps = gpsList.get(position + 1);
        }
        if (currentGps.getTime() - prevGps.getTime() == 0L) {
            return 0.0d;
        }
        // The time gap is divided as whole seconds, so 9500 ms counts as 9 s.
        return (currentGps.distanceTo(prevGps) * 3.6d) / ((currentGps.getTime() - prevGps.getTime()) / 1000);
    }

    public double speedTo(GPS gps) {
        long deltaTime;
        // Returns zero for null, for equal times, or for a gap of at most one whole second after
        // truncation, such as 1999 ms. Otherwise 100 m over 20 s gives 100 × 3.6 / 20 = 18 km/h.
        if (gps == null || this.time == gps.time || (deltaTime = (int) (Math.abs(this.time - gps.time) / 1000)) <= 1) {
            return 0.0d;
        }
        return (distanceMeters(this.latitude, gps.latitude, this.longitude, gps.longitude, this.altitude, gps.altitude) * 3.6d) / deltaTime;
    }

    public int distanceTo(GPS gps) {
        if (gps == null) {
            return 0;
        }
        return distanceMeters(this.latitude, gps.latitude, this.longitude, gps.longitude, this.altitude, gps.altitude);
    }

    public String formatAltitude(Context context) {
        // A steps preference of 1 shows feet, so 100 m shows as 328 ft; any other value shows
        // rounded metres.
        if (UserPreferences.getInstance(context).getSteps() == 1) {
            return (Math.round(this.altitude * 3.28084d)) + " " + context.getString(R.string.unit_feet);
        }
        return (Math.round(this.altitude)) + " " + context.getString(R.string.unit_m);

    }

    public double getAltitude() {
        if (isUnavailable()) {
            return 0.0d;
        }
        return this.altitude;
    }

    public String formatTime(Context context) {
        try {
            Format timeFormat = AppUtils.getTimeFormat(context, 2);
            return DateUtils.formatDateTime(context, this.time, 131096) + " " + timeFormat.format(Long.valueOf(this.time));
        } catch (Exception e) {
            return "";
        }
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    @Override
    public void writeFullToParcel(Parcel parcel) {
        // Readers must take the fields in this order; source and startTime are not written.
        parcel.writeLong(this.time);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeDouble(this.altitude);
        parcel.writeFloat(this.speed);
        parcel.writeByte(this.pause ? (byte) 1 : (byte) 0);
    }

    public String formatDate(Context context) {
        try {
            return AppUtils.getTimeFormat(context, 2).format(new Date(this.time));
        } catch (Exception e) {
            return "";
        }
    }
    public long getTime() {
        return this.time;
    }

    public long getStartTime() {
        // A zero startTime is replaced by this fix's time on the first read and kept from then on.
        if (this.startTime == 0) {
            this.startTime = this.time;
        }
        return this.startTime;
    }

    public boolean isAltitudeInvalid() {
        // Double.MIN_VALUE is the smallest positive double, so that test matches only that exact
        // tiny value and no negative extreme.
        return this.altitude == -99999.0d || this.altitude == Double.MAX_VALUE || this.altitude == Double.MIN_VALUE;

    }

    public boolean isUnavailable() {
        // Uses the same sentinels as isAltitudeInvalid, plus any altitude at or below -10000.
        return this.altitude == -99999.0d || this.altitude == Double.MAX_VALUE || this.altitude == Double.MIN_VALUE || this.altitude <= -10000.0d;
    }

    public void setInvalid(boolean invalid) {
        // Passing false leaves the altitude as it was.
        if (invalid) {
            this.altitude = -99999.0d;
        }
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setStartTime(long j) {
        this.startTime = j;
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
