/*
 * Represents one timed sleep-stage segment with a type code and a heart score that is fetched on
 * first use. Sleep uses these segments to sum stage minutes and to rewrite session boundaries.
 * Boundary tests and duration helpers work on the millisecond fields, while SpO2 and heart values
 * are pulled from NotifyDb and HeartStats for the interval's own span.
 */
package com.mc.xiaomi1.modelX;

import android.content.Context;
import android.os.Parcel;

import parcel.ParcelWriter;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.DataExporter;
import com.mc.xiaomi1.modelXHelper.HeartStats;

import app.plugin.AppUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

import melvirio.ParcelWritable;

public class SleepInterval implements ParcelWriter, ParcelWritable, Comparable<SleepInterval> {
    public long endTime;
    /**
     * Cached heart score; 0 means it has not been fetched yet.
     */
    public int score;
    public int sourceType;
    public long startTime;
    /**
     * Stage code; getTypeLabel maps 4, 5, 7 and 8 to the light, deep, awake and REM labels.
     */
    public int type;

    public SleepInterval() {
    }

    public SleepInterval(long startTime, long endTime, int activityKind, int type) {
        this.startTime = startTime;
        this.endTime = endTime;
        sourceType = activityKind;
        this.type = type;
    }

    /**
     * Rounds up to the next minute when the seconds exceed 30 (Calendar fields 13 and 12 are
     * SECOND and MINUTE); any exception returns an empty string.
     */
    public String formatStartTime(Context context) {
        try {
            DateFormat shortTimeFormat = AppUtils.getDateFormat(context, 3);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            if (calendar.get(13) > 30) {
                calendar.set(13, 0);
                calendar.add(12, 1);
            }
            return shortTimeFormat.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Applies the same rounding as formatStartTime, but to endTime.
     */
    public String formatEndTime(Context context) {
        try {
            DateFormat shortTimeFormat = AppUtils.getDateFormat(context, 3);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(endTime);
            if (calendar.get(13) > 30) {
                calendar.set(13, 0);
                calendar.add(12, 1);
            }
            return shortTimeFormat.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Inclusive at both ends, so a time equal to either bound counts as inside.
     */
    public boolean containsTime(long j) {
        return startTime <= j && endTime >= j;
    }

    public boolean startsAfter(long j) {
        return startTime > j;
    }

    public boolean endsBefore(long j) {
        return endTime < j;
    }

    /**
     * Truncating division: a span of 119 seconds gives 1 minute.
     */
    public int getDurationMinutes() {
        return (int) ((endTime - startTime) / 60000);
    }

    /**
     * The long difference is cast to int, and Integer.MAX_VALUE milliseconds is about 24.8 days,
     * so longer spans wrap around.
     */
    public int getDurationMillis() {
        return (int) (endTime - startTime);
    }

    public int getType() {
        return type;
    }

    public String getTypeLabel(Context context) {
        if (type == 4) {
            return context.getString(R.string.sleep_type_light);
        }
        if (type == 5) {
            return context.getString(R.string.sleep_type_deep);
        }
        if (type == 7) {
            return context.getString(R.string.sleep_type_awake);
        }
        if (type == 8) {
            return context.getString(R.string.sleep_type_rem);
        }
        return "";
    }

    /**
     * Example: a start of 1000 and an end of 3000 give 2000.
     */
    public long getMidTime() {
        return (startTime + endTime) / 2;
    }

    /**
     * Takes element 1 of the array from computeSpo2Summary, computed over this interval's unpaged
     * SpO2 window and truncated to int.
     */
    public int getSpo2Value(Context context) {
        return (int) DataExporter.getInstance().computeSpo2Summary(loadWindow(context, null))[1];
    }

    /**
     * SpO2 rows from one second before to one second after the interval; with enabled QueryOptions
     * the paged query gets limit then offset.
     */
    public List loadWindow(Context context, QueryOptions queryOptions) {
        if (queryOptions == null || !queryOptions.isEnabled()) {
            return NotifyDb.getInstance().getSpo2Dao().getSpo2Between(startTime - 1000, endTime + 1000);
        }
        return NotifyDb.getInstance().getSpo2Dao().getSpo2Paged(startTime - 1000, endTime + 1000, queryOptions.getLimit(), queryOptions.getOffset());
    }

    /**
     * Fetched from HeartStats on first call and cached; a real score of 0 is fetched again on each
     * call.
     */
    public int getScore() {
        if (score == 0) {
            score = HeartStats.INSTANCE.getHeartScore(startTime, endTime);
        }
        return score;
    }

    public void setType(int i) {
        type = i;
    }

    public void setStartTime(long j) {
        startTime = j;
    }

    public void setEndTime(long j) {
        endTime = j;
    }

    @Override
    public void writeToParcel(Parcel parcel) {
        parcel.writeInt(1);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeInt(sourceType);
        parcel.writeInt(type);
        parcel.writeInt(score);
    }

    @Override
    public void writeFullToParcel(Parcel parcel) {
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeInt(type);
    }

    @Override
    public int compareTo(SleepInterval sleepInterval) {
        return Long.compare(startTime, sleepInterval.startTime);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
