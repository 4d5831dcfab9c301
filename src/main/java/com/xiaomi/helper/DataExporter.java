/*
 * Turns stored SpO2 and stress readings into row tables for WorkoutExporter, and summarizes a list
 * of SpO2 readings. Each export method reads a time range from NotifyDb's DAOs and builds the
 * rows. The first row is a localized header, and each later row holds the value, the raw
 * millisecond timestamp, date text and time text. Those rows go to the exporter, and export
 * failures are reported rather than thrown. The summary method works only on a list in memory and
 * touches no storage.
 */
package com.xiaomi.helper;

import android.content.Context;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Spo2;
import com.mc.xiaomi1.modelX.Stress;
import app.plugin.AppUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataExporter {
    public static DataExporter instance;
    public final String tag = getClass().getSimpleName();

    /**
     * Lazily creates one shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static DataExporter getInstance() {
        if (instance == null) {
            instance = new DataExporter();
        }
        return instance;
    }

    /**
     * Reads readings with timestamps between startTime and endTime, turns them into rows and hands
     * them to WorkoutExporter.export; any export exception goes to AppUtils.reportError with its
     * message.
     */
    public void exportSpo2(Context context, long startTime, long endTime,
                           boolean hr, String extraPath) {
        // The DAO read and row building sit outside the try, so only a failure inside
        // WorkoutExporter.export is reported; a database failure here reaches the caller.
        List<Spo2> spo2s = NotifyDb.getInstance().getSpo2Dao().getSpo2Between(startTime, endTime);
        List<Object[]> exportList = buildSpo2Rows(context, spo2s);
        try {
            new WorkoutExporter().export(context, exportList, hr, extraPath);
        } catch (Exception ex) {
            AppUtils.reportError(context, ex.getMessage());
        }
    }

    /**
     * Same flow as exportSpo2, using the stress DAO; stress rows take their time from getTime
     * instead of getTimestamp.
     */
    public void exportStress(Context context, long startTime, long endTime,
                             boolean hr, String extraPath) {
        List<Object[]> exportList = buildStressRows(context,
                NotifyDb.getInstance().getStressDao().getStressBetween(startTime, endTime));
        try {
            new WorkoutExporter().export(context, exportList, hr, extraPath);
        } catch (Exception ex) {
            AppUtils.reportError(context, ex.getMessage());
        }
    }

    public final List<Object[]> buildSpo2Rows(Context context, List<Spo2> records) {
        List<Object[]> rows = new ArrayList<>();
        // The value column is titled with the SpO2 string, followed by the timestamp, date and
        // time titles; an empty record list still yields this single header row.
        rows.add(new Object[]{
                context.getString(R.string.spo2),
                context.getString(R.string.main_export_column_timestamp),
                context.getString(R.string.main_export_column_date),
                context.getString(R.string.main_export_column_time)
        });
        // Dates use the device configuration locale at DEFAULT length, while time text comes from
        // AppUtils.getTimeFormat with argument 2.
        DateFormat dateFmt = DateFormat.getDateInstance(
                DateFormat.DEFAULT, context.getResources().getConfiguration().locale);
        DateFormat timeFmt = AppUtils.getTimeFormat(context, 2);
        for (Spo2 r : records) {
            Date date = new Date(r.getTimestamp());
            rows.add(new Object[]{
                    r.getValue(), r.getTimestamp(),
                    dateFmt.format(date), timeFmt.format(date)
            });
        }
        return rows;
    }

    public final List<Object[]> buildStressRows(Context context, List<Stress> records) {
        List<Object[]> rows = new ArrayList<>();
        // Same header layout as the SpO2 table, with the stress setting title over the value
        // column.
        rows.add(new Object[]{
                context.getString(R.string.settings_miband_stress),
                context.getString(R.string.main_export_column_timestamp),
                context.getString(R.string.main_export_column_date),
                context.getString(R.string.main_export_column_time)
        });
        DateFormat dateFmt = DateFormat.getDateInstance(
                DateFormat.DEFAULT, context.getResources().getConfiguration().locale);
        DateFormat timeFmt = AppUtils.getTimeFormat(context, 2);
        for (Stress r : records) {
            Date date = new Date(r.getTime());
            rows.add(new Object[]{
                    r.getValue(), r.getTime(),
                    dateFmt.format(date), timeFmt.format(date)
            });
        }
        return rows;
    }

    /**
     * [0]=maxValue, [1]=avgValue, [2]=minValue, [3]=minTime, [4]=maxTime
     */
    public long[] computeSpo2Summary(List<Spo2> records) {
        // All five slots start at zero, so a null list returns five zeros.
        long[] results = new long[5];
        if (records == null) return results;

        long maxVal = 0, fromTime = 0;
        int minVal = Integer.MAX_VALUE;
        long minTime = 0;
        double avg = 0.0;

        for (Spo2 spo2 : records) {
            // Null entries and zero values are left out of the max, the min and the sum.
            if (spo2 == null || spo2.getValue() == 0) continue;
            // Strict comparisons keep the timestamp of the first reading seen for a tied max or
            // min.
            if (maxVal < spo2.getValue()) {
                fromTime = spo2.getTimestamp();
                maxVal = spo2.getValue();
            }
            if (minVal > spo2.getValue()) {
                minTime = spo2.getTimestamp();
                minVal = spo2.getValue();
            }
            avg += spo2.getValue();
        }

        results[0] = maxVal;
        // Worked example: values 95, 98, 97 give max 98, sum 290, average round(96.67) = 97 and
        // min 95, with slots 3 and 4 holding the times of the 95 and 98 readings.
        if (records.size() > 0) results[1] = (int) Math.round(avg / records.size());
        // When no reading passed the filter, minVal is still Integer.MAX_VALUE and is stored as 0.
        results[2] = minVal == Integer.MAX_VALUE ? 0 : minVal;
        results[3] = minTime;
        results[4] = fromTime;
        return results;
    }
}
