/*
 * Builds sleep data for the current session alone. It holds one day record spanning the session's
 * start and end times in seconds, counts every minute of that span as deep sleep, and adds a
 * single type-1 segment covering it. Each call returns new objects.
 */
package app.tables17;

import android.content.Context;

import app.brasator.ClockSource;
import app.model4.SessionState;

import sleep.data.SleepData;
import sleep.data.SleepDayRecord;
import sleep.data.SleepSegment;

import java.util.ArrayList;

public class CurrentSleepProvider implements SleepProvider {
    @Override
    public SleepData fetch(final Context context, final boolean force, final ClockSource clockSource, final SessionState sessionState) {
        final SleepDayRecord sleepDayRecord = new SleepDayRecord();
        sleepDayRecord.startTimeSeconds = sessionState.getStartTime();
        sleepDayRecord.endTimeSeconds = sessionState.getEndTime();
        // Integer division truncates: a 7,290-second span gives 121 minutes, and an end before the
        // start gives a negative count.
        sleepDayRecord.deepMinutes = (int)((sleepDayRecord.endTimeSeconds - sleepDayRecord.startTimeSeconds) / 60L);
        final SleepSegment sleepSegment = new SleepSegment();
        sleepSegment.startSeconds = sleepDayRecord.startTimeSeconds;
        sleepSegment.endSeconds = sleepDayRecord.endTimeSeconds;
        sleepSegment.type = 1;
        sleepDayRecord.intervals = new ArrayList<SleepSegment>();
        sleepDayRecord.intervals.add(sleepSegment);
        final SleepData sleepData = new SleepData();
        (sleepData.days = new ArrayList<SleepDayRecord>()).add(sleepDayRecord);
        return sleepData;
    }
}
