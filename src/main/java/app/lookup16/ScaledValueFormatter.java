package app.lookup16;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

/**
 * Multiplies the value by a factor and labels the result as a pace in the user's pace unit, the
 * same way the workout chart labels its pace entries.
 */
public class ScaledValueFormatter implements IAxisValueFormatter {
    public final Context mContext;
    public final double mFactor;

    public ScaledValueFormatter(Context context, double factor) {
        mContext = context;
        mFactor = factor;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return AppUtils.formatPace(value * mFactor, UserPreferences.getInstance(mContext).getPaceUnit(), mContext, false, false, 0.0f, true).toString();
    }
}
