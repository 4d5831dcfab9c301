/*
 * Describes one timestamped activity sample from a source: steps, calories, energy, distance,
 * heart rate, spo2 and stress. Equality uses time and source, while ordering uses time alone.
 * writeToParcel emits a leading int 1, then every field in declaration order, and toBytes packs
 * eight fields into single bytes. The calorie and energy getters fall back to step-based estimates
 * when the stored value is zero.
 */
package com.mc.xiaomi1.modelX;

import android.content.Context;
import android.os.Parcel;
import android.text.format.DateUtils;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.StepsHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.StatsRepository;

import app.plugin.AppUtils;

import melvirio.ParcelWritable;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class Record implements ParcelWritable, Comparable<Record> {
    public long time;
    public int source;
    public int steps2;
    public int steps;
    public int calories;
    public int activityType;
    public int energy;
    public int distance;
    public int hr;
    public int spo2;
    public int stress;


    public Record() {
    }


    public static long truncateToMinute(long j) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        // Calendar fields 14 and 13 are MILLISECOND and SECOND, so 12:34:56.789 becomes
        // 12:34:00.000 in the default time zone.
        instance.set(14, 0);
        instance.set(13, 0);
        return instance.getTimeInMillis();
    }

    public static Record withTime(long time) {
        Record record = new Record();
        record.time = time;
        return record;

    }

    // Estimates calories from step count, body weight and a stride length derived from height
    public static int caloriesForSteps(Context context, int i) {
        UserPreferences instance = UserPreferences.getInstance(context);
        if (context == null || instance == null) {
            return 0;
        }
        int height = instance.getHeight();
        // With weight 70, height 175 and 1000 steps: 70 × 2.2 × 0.57 = 87.78, and 175 × 0.415 =
        // 72.625. Then 160934.4 / 72.625 ≈ 2215.96, and 1000 × 87.78 / 2215.96 ≈ 39.6, truncated
        // to 39. A height of 0 makes the divisor infinite and the result 0.
        return (int) (i * (((instance.getWeightForUnit(context) * 2.2d) * 0.57d) / (160934.4d / (height * 0.415d))));
    }

    public boolean isBetterThan(Record record) {
        if (record == null) {
            return false;
        }
        return record.steps > this.steps && record.calories > this.calories;
    }

    public boolean isValid() {
        // Rejects future times and any value outside its range. Steps must be 0 to 300, calories 0
        // to 50, energy 0 to 500, and distance, hr and spo2 0 to 255. steps2, activityType, stress
        // and source are not checked.
        if (this.time > System.currentTimeMillis() || this.steps < 0 || this.steps > 300 || this.calories < 0 || this.calories > 50 || this.energy < 0 || this.energy > 500 || this.distance < 0 || this.distance > 255 || this.hr < 0 || this.hr > 255 || this.spo2 < 0 || this.spo2 > 255) {
            return false;
        }
        return true;
    }

    public void setTime(long j) {
        this.time = j;
    }

    public void setSteps(int i) {
        this.steps = i;
    }

    @Override
    public void writeToParcel(Parcel parcel) {
        parcel.writeInt(1);
        parcel.writeLong(this.time);
        parcel.writeInt(this.source);
        parcel.writeInt(this.steps2);
        parcel.writeInt(this.steps);
        parcel.writeInt(this.calories);
        parcel.writeInt(this.activityType);
        parcel.writeInt(this.energy);
        parcel.writeInt(this.distance);
        parcel.writeInt(this.hr);
        parcel.writeInt(this.spo2);
        parcel.writeInt(this.stress);
    }

    @Override
    public int compareTo(Record record) {
        return Long.compare(this.time, record.time);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Record record = (Record) obj;
        return this.time == record.time && this.source == record.source;
    }

    public int getCalories(Context context, boolean z) {
        int i = this.steps;
        if (i == 0) {
            return 0;
        }
        // z forces the estimate. Otherwise stored calories are returned unless steps exceed ten
        // and calories are zero, so 8 steps with 0 calories give 0.
        if (z || (i > 10 && this.calories == 0)) {
            return caloriesForSteps(context, i);
        }
        return this.calories;
    }

    public String getShortDate(Context context) {
        return formatDate(context, 2);
    }

    public String formatDate(Context context, int i) {
        // i is a DateFormat style, applied with the locale of the context's current configuration.
        return DateFormat.getDateInstance(i, context.getResources().getConfiguration().locale).format(new Date(this.time));
    }

    public String getDateTimeText(Context context) {
        return DateUtils.formatDateTime(context, this.time, 22);
    }

    public String formatDateTime(Context context) {
        return DateUtils.formatDateTime(context, this.time, 131096);
    }
    public long getTime() {
        return time;
    }

    public String getDayLabel(Context context, boolean isToday) {
        return (isToday && AppUtils.isSameDay(this.time, System.currentTimeMillis())) ? context.getString(R.string.current_day) : DateUtils.formatDateTime(context, this.time, 26);
    }

    public Day getDay() {
        // Looks the day up in StatsRepository by this record's time and source.
        return StatsRepository.instance.getDayAtOffset(this.time, this.source);
    }

    public int getCaloriesFromSteps(Context context) {
        if (this.steps == 0) {
            return 0;
        }
        // Stored energy is used unless steps exceed ten and energy is zero. In that case
        // StepsHelper estimates it from the steps and the user preferences.
        return this.steps > 10 && this.energy == 0 ? StepsHelper.stepsToEnergyDefault(this.steps, UserPreferences.getInstance(context)) : this.energy;
    }

    public int getW() {
        return this.distance;
    }

    public byte[] toBytes() {
        // Each cast keeps only the low 8 bits, so 300 steps become 44, and energy above 255 wraps
        // the same way.
        return new byte[]{(byte) this.steps, (byte) this.calories, (byte) this.activityType, (byte) this.energy, (byte) this.distance, (byte) this.hr, (byte) this.spo2, (byte) this.stress};
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public int getSteps() {
        return this.steps;
    }

    public String getFullDate(Context context) {
        try {
            return AppUtils.getTimeFormat(context, 2).format(new Date(this.time));
        } catch (Exception e) {
            return "";
        }
    }

    public String getFullDateTime(Context context) {
        try {
            return AppUtils.getTimeFormat(context, 3).format(new Date(this.time));
        } catch (Exception e) {
            return "";
        }
    }

    public long getTimestamp() {
        return this.time;
    }

    public long getRoundedTime() {
        // Rounds to the nearest whole second: 1499 ms gives 1000 and 1500 gives 2000.
        return ((long) Math.round(this.time / 1000.0d)) * 1000;
    }

    public Record(long time, int i) {
        this.time = time;
        this.source = i;
    }
}
