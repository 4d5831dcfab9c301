/*
 * Turns axis positions into date, time or date-and-time labels from a start timestamp and a fixed
 * interval per axis unit. The constructor classifies the span, end minus start, once as narrow or
 * wide. formatLabel uses that classification to pick which text to build, after optionally
 * rounding the time down to a full or half hour. One Date instance is reused and overwritten by
 * every call, and getLabelCountFor uses the same classification to suggest how many labels fit.
 */
package app.lookup16;

import android.content.Context;
import android.text.format.DateUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import app.plugin.AppUtils;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Date;

public class DateTimeAxisFormatter implements IAxisValueFormatter, ChartAxisFormatter {
    public WeakReference mContextRef;
    /**
     * A start of 0 switches formatLabel to plain value formatting through
     * AppUtils.formatAxisValue.
     */
    public long mStartTime;
    public final long mInterval;
    public final Date mDate;
    public final boolean mShowDate;
    public final boolean mShowTimeFirst;
    public final boolean mShowTimeLast;
    public final boolean mAlwaysShowDate;
    public boolean mWideRange;
    public boolean mNarrowRange;
    public final int mFlags;
    public DateFormat mTimeFormat;

    public DateTimeAxisFormatter(Context context, long start, long end, int interval) {
        this(context, start, end, interval, false, false, false);
    }

    /**
     * Returns an empty string once the weakly held context has been collected, so labels go blank
     * rather than failing.
     */
    public String formatDate() {
        if (mContextRef != null && mContextRef.get() != null) {
            return DateUtils.formatDateTime((Context) mContextRef.get(), mDate.getTime(), mFlags);

        } else {
            return "";
        }
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Passing -1 for position, count and range means the alignment step in formatLabel never
        // runs on this path.
        return formatLabel(value, axis, -1, -1, -1, false);
    }

    @Override
    public String formatLabel(float value, AxisBase axis, int index, int labelCount, float range, boolean dateTime) {
        if (mStartTime == 0) {
            return AppUtils.formatAxisValue((Context) mContextRef.get(), (int) value);
        }
        // Example: start 1000000, value 10 and interval 60000 give 1600000; the float value is
        // truncated to an int first, so 10.9 also maps to 10.
        long time = mStartTime + ((int) value) * mInterval;
        mDate.setTime(time);
        // Align labels to full or half hours when the visible range is long enough
        if (!mWideRange && labelCount > 0 && range > 120 * 60000 / mInterval) {
            boolean align = true;
            if (!dateTime || mAlwaysShowDate) {
                // The first and last labels keep their exact time when the matching flag is set,
                // but only when dateTime is false or mAlwaysShowDate is true.
                if (mShowTimeFirst && index == 0) {
                    align = false;
                }
                if (mShowTimeLast && index == labelCount) {
                    align = false;
                }
            }
            if (align) {
                long shift = 0;
                // Example with interval 60000 and range 300: 300 exceeds 240, so hourly steps are
                // used, and a time of 5400000 has a remainder of 1800000 and is shown as 3600000.
                int interval = range > 240 * 60000 / mInterval ? 60*60000 : 30*60000;
                shift = time % interval;
                mDate.setTime(time - shift);
            }
        }

        if (mWideRange) {
            return formatDate();

        } else if (mNarrowRange) {
            return formatTime();
        } else {
            return formatDateAndTime();
        }
    }

    public final String formatDateAndTime() {
        if (mContextRef != null && mContextRef.get() != null && mTimeFormat != null) {
            return DateUtils.formatDateTime((Context) mContextRef.get(), mDate.getTime(), mFlags) + " "
                    + mTimeFormat.format(mDate);
        } else {
            return "";
        }
    }

    public int getLabelCount(Context context) {
        return getLabelCountFor(context, false);
    }

    public int getLabelCountFor(Context context, boolean large) {
        // A narrow or wide span, or the large flag, allows one more label than the default: 4 or 5
        // instead of 3 or 4, depending on whether screen density is at most 2.
        if (large || mWideRange || mNarrowRange) {
            if (AppUtils.getDensity(context) <= 2) {
                return 4;
            } else {
                return 5;
            }
        } else if (AppUtils.getDensity(context) <= 2) {
            return 3;
        } else {
            return 4;
        }
    }

    public final String formatTime() {
        if (mTimeFormat == null) {
            return "";
        } else {
            return mTimeFormat.format(mDate);
        }
    }

    public DateTimeAxisFormatter(Context context, long start, long end, int interval, boolean showDate, boolean showTimeFirst, boolean showTimeLast) {
        this(context, start, end, interval, showDate, showTimeFirst, showTimeLast, false);
    }

    public DateTimeAxisFormatter(Context context, long start, long end, int interval, boolean showDate, boolean showTimeFirst, boolean showTimeLast, boolean alwaysShowDate) {
        mContextRef = new WeakReference(context);
        mStartTime = start;
        mInterval = interval;
        mDate = new Date();
        mShowDate = showDate;
        mShowTimeFirst = showTimeFirst;
        mShowTimeLast = showTimeLast;
        mAlwaysShowDate = alwaysShowDate;
        mWideRange = false;
        mNarrowRange = false;

        long timeDiff = end - start;
        // Example: a span of 86400000 is under 88000000 and yields time-only labels; 604800000
        // exceeds 259000000 and yields date-only labels; anything in between shows both.
        if (timeDiff < 88000000L) {
            mNarrowRange = true;
        } else if (timeDiff > 259000000L) {
            mWideRange = true;
        }

        mFlags = DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_NUMERIC_DATE
                | DateUtils.FORMAT_NO_YEAR;

        // If the time format cannot be obtained, mTimeFormat stays null and every time part of a
        // label becomes an empty string.
        try {
            mTimeFormat = AppUtils.getTimeFormat(context, java.text.DateFormat.SHORT);
        } catch (Exception e) {
            mTimeFormat = null;
        }
    }


}
