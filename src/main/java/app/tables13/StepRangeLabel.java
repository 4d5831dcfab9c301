/*
 * Holds a step count over a range given as offsets, in units of interval, from baseTime and
 * renders it as a text label.
 */
package app.tables13;

import android.content.Context;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;

import java.text.Format;

public class StepRangeLabel {

    public int startOffset;
    public int endOffset;
    public int stepCount;

    public final long baseTime;
    public final int interval;

    public StepRangeLabel(int startOffset, int endOffset, int stepCount, long baseTime, int interval) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.stepCount = stepCount;
        this.baseTime = baseTime;
        this.interval = interval;
    }

    public String formatRange(Context context, long referenceTime){
        // A referenceTime of 0 prints both ends as absolute values; otherwise each end is a
        // duration since referenceTime, e.g. baseTime 1000, startOffset 2, interval 60000 and
        // referenceTime 1000 give a start duration of 120000.
        if(referenceTime == 0){
            Format timeFormat = AppUtils.getNumberFormat(context, 3);
            return timeFormat.format(baseTime + startOffset * interval)
                    + " - " + timeFormat.format(baseTime + endOffset * interval) + "  "
                    + stepCount + " " + context.getString(R.string.steps);
        }
        return AppUtils.formatDuration(context, baseTime + startOffset * interval - referenceTime)
                + " - " + AppUtils.formatDuration(context, baseTime + endOffset * interval - referenceTime) + "  "
                + stepCount + " " + context.getString(R.string.steps);
    }

}
