/*
 * Models one heart-rate reading taken at a given time from a source, with optional min and max
 * rates. validBpm turns implausible values into 0, which the class treats as no reading. Equality
 * uses time and source, but compareTo uses time alone, so readings from two sources at the same
 * instant compare as 0 yet are not equal. writeToParcel writes a leading int 1, then time, source
 * and bpm; writeFullToParcel writes only time and bpm.
 */
package com.mc.xiaomi1.modelX;

import android.content.Context;
import android.os.Parcel;
import android.text.format.DateUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NumericSettings;

import app.plugin.AppUtils;

import parcel.ParcelWriter;

import melvirio.ParcelWritable;

import java.text.Format;
import java.util.ArrayList;
import java.util.Date;

public class Heart implements ScoreSource, ParcelWriter, ParcelWritable, Comparable<Heart> {
    public long time;
    public int source;
    public int flag;
    public int bpm;
    public int maxRate;
    public int minRate;
    public Heart() {

    }

    public Heart(long time, int i, int i2) {
        this.time = time;
        this.source = i;
        this.bpm = i2;
    }

    public static int validBpm(int bpm) {
        // Keeps values from 7 to 249: 6 and 250 give 0, while 7 and 249 pass unchanged.
        return (bpm <= 6 || bpm >= 250) ? 0 : bpm;
    }

    public Heart(long time, ArrayList<Integer> arrayList) {
        this.time = time;
        // The first value from computeStats becomes the validated bpm, and the next two become min
        // and max as given. An empty list leaves bpm, min and max at 0.
        if (arrayList.size() > 0) {
            int[] stats = AppUtils.computeStats(arrayList);
            this.bpm = validBpm(stats[0]);
            this.minRate = stats[1];
            this.maxRate = stats[2];
            return;
        }
        this.bpm = 0;
    }

    public static int zoneFor(NumericSettings settings, int i) {
        // Thresholds are checked from the top down, so they must descend. If they were 200, 180,
        // 160, 140, 120 and 100, a bpm of 150 gives zone 3 and 90 gives zone 6.
        if (i >= settings.getCount()) {
            return 1;
        }
        if (i >= settings.getPath()) {
            return 1;
        }
        if (i >= settings.getKey()) {
            return 2;
        }
        if (i >= settings.getThreshold()) {
            return 3;
        }
        if (i >= settings.getVolume()) {
            return 4;
        }
        return i >= settings.getDetail() ? 5 : 6;
    }

    @Override // com.mc.xiaomi1.modelX.ScoreSource
    public double getScore() {
        // The bpm is what ScoreSource callers receive as the score.
        return this.bpm;
    }

    @Override // com.mc.xiaomi1.modelX.ScoreSource
    public long getTimestamp() {
        return this.time;
    }

    @Override
    public void writeToParcel(Parcel parcel) {
        parcel.writeInt(1);
        parcel.writeLong(this.time);
        parcel.writeInt(this.source);
        parcel.writeInt(this.bpm);

    }

    @Override
    public String getLabel(Context context) {
        // Builds two lines: the formatted date and time, then the bpm with its unit label.
        return AppUtils.formatDateTime(this.time, context) + "\n" + this.bpm + " " + context.getString(R.string.heart_bpm);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Heart heart = (Heart) obj;
        return this.time == heart.time && this.source == heart.source;
    }

    @Override
    public int compareTo(Heart heart) {
        return Long.compare(this.time, heart.time);
    }

    @Override
    public void writeFullToParcel(Parcel parcel) {
        parcel.writeLong(this.time);
        parcel.writeInt(this.bpm);
    }

    public String getDateLabel(Context context, boolean isToday) {
        // With isToday set and the reading on the current day, the current_day string replaces the
        // formatted date.
        return (isToday && AppUtils.isSameDay(this.time, System.currentTimeMillis())) ? context.getString(R.string.current_day) : DateUtils.formatDateTime(context, this.time, 16);
    }

    public String getFullDateTime(Context context) {
        try {
            Format timeFormat = AppUtils.getTimeFormat(context, 3);
            // Any formatting failure returns an empty string instead of throwing.
            return DateUtils.formatDateTime(context, this.time, 131096) + " " + timeFormat.format(Long.valueOf(this.time));
        } catch (Exception e) {
            return "";
        }
    }

    public int getBpm() {
        return bpm;
    }

    public int getMinRate() {
        return minRate;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public String formatDate(Context context) {
        try {
            return AppUtils.getTimeFormat(context, 2).format(new Date(this.time));
        } catch (Exception e) {
            return "";
        }
    }
    public String formatDateTime(Context context) {
        try {
            return AppUtils.getTimeFormat(context, 3).format(new Date(this.time));
        } catch (Exception e) {
            return "";
        }
    }

    public long getTimestamp2() {
        return this.time;
    }


    public int getRateValue() {
        return bpm;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public int getZone(NumericSettings settings) {
        return zoneFor(settings, this.bpm);
    }

    public boolean isPast() {
        // A reading at exactly the current millisecond counts as past.
        return this.time <= System.currentTimeMillis();
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
    public void setSource(int source) {
        this.flag = source;
    }
    /**
     * False for a reading that validBpm treats as absent.
     */
    public boolean isValid() {
        return validBpm(this.bpm) > 0;
    }
}
