/*
 * Describes the period a workout is compared against as a DisplayItem whose label is one of four
 * string resources picked by its type; the factory returns types 0 to 3 in that order.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.Context;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DisplayItem;

import java.util.ArrayList;
import java.util.List;

public class ComparePeriodOption implements DisplayItem {
    public static List getComparePeriods(Context context) {
        final ArrayList<ComparePeriodOption> result = new ArrayList<>();
        result.add(new ComparePeriodOption(0));
        result.add(new ComparePeriodOption(1));
        result.add(new ComparePeriodOption(2));
        result.add(new ComparePeriodOption(3));
        return result;
    }

    public final int type;

    public ComparePeriodOption(int t) {
        this.type = t;
    }

    @Override
    public String toString() {
        // Uses the application context, so a label is produced without a caller-supplied context;
        // getSummary returns this same text.
        return getLabel(ApplicationMC.getAppContext());
    }

    @Override
    public String getLabel(Context context) {
        // Types 0 to 3 map to the compare_last, compare_last5, compare_this_week and
        // compare_this_month strings; any other type or a null context yields an empty string.
        if (context != null) {
            if (type == 0) {
                return context.getString(R.string.compare_last);
            } else if (type == 1) {
                return context.getString(R.string.compare_last5);
            } else if (type == 2) {
                return context.getString(R.string.compare_this_week);
            } else if (type == 3) {
                return context.getString(R.string.compare_this_month);
            }
        }
        return "";
    }

    @Override
    public CharSequence getSummary() {
        return toString();
    }

    @Override
    public boolean isHighlighted() {
        return false;
    }

    @Override
    public int getType() {
        return type;
    }
}
