/*
 * Holds min, max, sum and two averages for one period identified by timestamp, and can be passed
 * in a Parcel. update and updateWithDistance derive the averages from a raw sum and a sample
 * count. summarize folds a list of periods into one new period, and maxTotal finds the largest sum
 * in a list.
 */
package model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PeriodStats implements Parcelable {
    public static final Parcelable.Creator<PeriodStats> CREATOR = new Parcelable.Creator() {
        @Override
        public PeriodStats createFromParcel(Parcel parcel) {
            return new PeriodStats(parcel);
        }

        @Override
        public PeriodStats[] newArray(int i) {
            return new PeriodStats[i];
        }
    };
    public double average;
    public double max;
    public double min;
    public double secondAverage;
    public long timestamp;
    public double sum;
    public double sumSnapshot;

    public PeriodStats(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Periods whose average is exactly 0 are skipped as empty. The result's average is the mean of
     * the remaining averages, but total is an int, so each addition truncates: averages 70.6 and
     * 71.7 give 70, then 141, then an average of 70.5. If no period counts, update gets count 0
     * and the result is all zeros.
     */
    public static PeriodStats summarize(Context context, long j, List<PeriodStats> list) {
        PeriodStats trendPeriod = new PeriodStats(j);
        int total = 0;
        // The bounds start at the int extremes so the first counted period replaces them;
        // updateWithDistance zeroes any bound still at one of these values.
        double max = -2.147483648E9;
        double min = 2.147483647E9;
        int count = 0;
        for (PeriodStats stats : list) {
            if (stats.getAverage() != 0.0d) {
                min = Math.min(min, stats.getMin());
                max = Math.max(max, stats.getMax());
                total = (int) (((double) total) + stats.getAverage());
                count++;
            }
        }
        trendPeriod.update(min, max, (double) total, count);
        return trendPeriod;
    }

    /**
     * Starts at 0, so an empty list or all-negative sums give 0.
     */
    public static double maxTotal(List<PeriodStats> list) {
        double d = 0.0d;
        for (PeriodStats stats : list) {
            d = Math.max(d, stats.getSum());
        }
        return d;
    }

    /**
     * Weekday name in the default locale followed by the long-style date in the context's locale,
     * both taken from timestamp.
     */
    public String formatLabel(Context context) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
        DateFormat dateInstance = DateFormat.getDateInstance(1, context.getResources().getConfiguration().locale);
        Date date = new Date(this.timestamp);
        return simpleDateFormat.format(date) + " " + dateInstance.format(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getAverage() {
        return this.average;
    }

    public int getAverageRounded() {
        return (int) Math.round(this.average);
    }

    public double getMax() {
        return this.max;
    }

    public int getMaxRounded() {
        return (int) Math.round(this.max);
    }

    public double getMin() {
        return this.min;
    }

    public int getMinRounded() {
        return (int) Math.round(this.min);
    }

    public double getSum() {
        return this.sum;
    }

    public int getSumRounded() {
        return (int) Math.round(this.sum);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * True only when both bounds are 0, as after an update with count 0 or when no bound was ever
     * set.
     */
    public boolean isZero() {
        return this.min == 0.0d && this.max == 0.0d;
    }

    public void setAverage(double d) {
        this.average = d;
    }

    public void setMax(double d) {
        this.max = d;
    }

    public void setMin(double d) {
        this.min = d;
    }

    public void setSum(double d) {
        this.sum = d;
    }

    /**
     * With count 0 every field is reset whatever the arguments. Otherwise, sum 300, distance 12
     * and count 3 give average 100 and secondAverage 4, and sumSnapshot keeps a copy of sum.
     */
    public void updateWithDistance(double min, double max, double sum, double distance, int count) {
        if (count == 0) {
            this.min = 0.0d;
            this.max = 0.0d;
            this.sum = 0.0d;
            this.average = 0.0d;
            this.secondAverage = 0.0d;
            this.sumSnapshot = 0.0d;
        } else {
            this.min = min;
            this.max = max;
            this.sum = sum;
            this.average = (sum * 1.0d) / ((double) count);
            this.secondAverage = (1.0d * distance) / ((double) count);
            this.sumSnapshot = sum;
        }
        // Bounds still at their start values mean nothing was counted
        if (this.min == 2.147483647E9d || this.min == -2.147483648E9d) {
            this.min = 0.0d;
        }
        if (this.max == 2.147483647E9d || this.max == -2.147483648E9d) {
            this.max = 0.0d;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the Parcel constructor exactly: timestamp, average, min, max,
        // sum, secondAverage, sumSnapshot.
        parcel.writeLong(this.timestamp);
        parcel.writeDouble(this.average);
        parcel.writeDouble(this.min);
        parcel.writeDouble(this.max);
        parcel.writeDouble(this.sum);
        parcel.writeDouble(this.secondAverage);
        parcel.writeDouble(this.sumSnapshot);
    }


    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Reads the fields back in the same order writeToParcel wrote them.
     */
    public PeriodStats(Parcel parcel) {
        this.timestamp = parcel.readLong();
        this.average = parcel.readDouble();
        this.min = parcel.readDouble();
        this.max = parcel.readDouble();
        this.sum = parcel.readDouble();
        this.secondAverage = parcel.readDouble();
        this.sumSnapshot = parcel.readDouble();
    }

    /**
     * Passes a distance of 0, so secondAverage ends up 0 whenever count is nonzero.
     */
    public void update(double min, double max, double sum, int count) {
        updateWithDistance(min, max, sum, 0.0d, count);
    }
}
