/*
 * Builds sleep data locally from the start and end pairs that SleepParser.parseRecords returns for
 * the raw bytes. It makes one day record per pair, counts each record wholly as deep sleep, and
 * gives it a single type-1 segment over its span.
 */
package app.tables17;

import android.content.Context;

import app.protocol.SleepParser;

import pairs.IntPair;

import sleep.data.SleepData;
import sleep.data.SleepDayRecord;
import sleep.data.SleepSegment;

import java.util.ArrayList;

public class SleepRecordParser implements RawSleepParser {
    @Override
    public SleepData parse(final Context context, final byte[] data, final byte[] extra) {
        final IntPair[] records = SleepParser.parseRecords(data);
        final SleepData sleepData = new SleepData();
        sleepData.days = new ArrayList<SleepDayRecord>();
        for (final IntPair intPair : records) {
            final SleepDayRecord sleepDayRecord = new SleepDayRecord();
            sleepDayRecord.startTimeSeconds = intPair.first;
            sleepDayRecord.endTimeSeconds = intPair.second;
            // Integer division truncates: a pair from 1000 to 4630 is 3630 seconds, stored as 60
            // minutes.
            sleepDayRecord.deepMinutes = (int)((sleepDayRecord.endTimeSeconds - sleepDayRecord.startTimeSeconds) / 60L);
            final SleepSegment sleepSegment = new SleepSegment();
            sleepSegment.startSeconds = sleepDayRecord.startTimeSeconds;
            sleepSegment.endSeconds = sleepDayRecord.endTimeSeconds;
            sleepSegment.type = 1;
            // Each record gets its own new list, so no segment list is shared between records.
            sleepDayRecord.intervals = new ArrayList<SleepSegment>();
            sleepDayRecord.intervals.add(sleepSegment);
            sleepData.days.add(sleepDayRecord);
        }
        return sleepData;
    }
}
