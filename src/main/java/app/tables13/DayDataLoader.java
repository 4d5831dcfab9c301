/*
 * Loads one day's step records on a background thread and hands them to StepsFragment.renderChart,
 * then posts DayLoadUiUpdater to the UI thread. The query window runs from 00:02:00.001 to
 * 23:59:59.999 on the day's local date, so records in the first two minutes after midnight fall
 * outside it.
 */
package app.tables13;

import android.app.Activity;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.WorkoutRecord;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class DayDataLoader implements Runnable {

    public final StepsFragment fragment;
    public final Day day;
    public final boolean notifyHost;

    public DayDataLoader(StepsFragment fragment, Day day, boolean notifyHost) {
        this.fragment = fragment;
        this.day = day;
        this.notifyHost = notifyHost;
    }

    @Override
    public void run() {
        // If the fragment was detached before this thread ran, no query or drawing is done.
        if (fragment.getContext() == null) return;

        Calendar start = new GregorianCalendar();
        start.setTimeInMillis(day.getTimeMillis());
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 2);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 1);

        Calendar end = new GregorianCalendar();
        end.setTimeInMillis(day.getTimeMillis());
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);

        List<WorkoutRecord> intervals = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(start.getTimeInMillis(), end.getTimeInMillis());
        // An empty day still gets one zero-step record, placed one second before the window end,
        // so the chart and the list always receive data.
        if (intervals.size() == 0) {
            intervals.add(new WorkoutRecord(end.getTimeInMillis() - 1000L, 0));
        }

        fragment.renderChart(intervals, true);

        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DayLoadUiUpdater(this));
        }
    }
}
