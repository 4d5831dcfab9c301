/*
 * Formats axis values as quantities. Each value is multiplied by a fixed scale and the integer
 * result goes to AppUtils.formatQuantity, together with the step setting from UserPreferences and
 * a locale-aware DecimalFormat whose pattern depends on the scale.
 */
package app.lookup16;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class DecimalAxisFormatter implements IAxisValueFormatter {
    public final Context mContext;
    public final double mScale;
    public final DecimalFormat mDecimalFormat;

    public DecimalAxisFormatter(Context context, double scale) {
        mContext = context;
        mScale = scale;
        mDecimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        // Scales above 2.0 get no decimal places; smaller ones get exactly one digit after the
        // point.
        if (scale > 2.0) {
            mDecimalFormat.applyPattern("#0");
        } else {
            mDecimalFormat.applyPattern("#0.0");
        }
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The product is truncated to an int before formatting; for example 2.57 with scale 1000
        // gives 2570.
        return AppUtils.formatQuantity((int) (value * mScale), UserPreferences.getInstance(mContext).getSteps(), mContext, Locale.getDefault(), false, true, false, 1.f, false, mDecimalFormat).toString();
    }
}
