/*
 * Formats axis values with the default locale's number format after dividing by a fixed divisor;
 * the two constructors differ in whether trailing fraction digits are kept.
 */
package app.lookup16;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.NumberFormat;
import java.util.Locale;

public class NumberAxisFormatter implements IAxisValueFormatter {
    public int mFractionDigits;
    // Values are divided by this before formatting
    public final int mDivisor;
    public NumberFormat mNumberFormat;

    public NumberAxisFormatter(int fractionDigits) {
        // Only the maximum is set, so with 2 digits in an English locale the value 2.5 prints as
        // 2.5 and 3 as 3.
        mFractionDigits = fractionDigits;
        mDivisor = 1;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        mNumberFormat.setMaximumFractionDigits(fractionDigits);
    }

    public NumberAxisFormatter(int fractionDigits, int divisor) {
        // Setting both minimum and maximum fixes the digit count; with 1 digit and divisor 1000, a
        // value of 1500 prints as 1.5 and 2000 as 2.0.
        mFractionDigits = fractionDigits;
        this.mDivisor = divisor;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        mNumberFormat.setMaximumFractionDigits(fractionDigits);
        mNumberFormat.setMinimumFractionDigits(fractionDigits);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Float division, so a divisor of 1 leaves the value unchanged.
        return mNumberFormat.format(value / mDivisor);
    }
}
