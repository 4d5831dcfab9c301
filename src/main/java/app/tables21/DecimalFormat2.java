/*
 * Rounds doubles with BigDecimal and prints them with a fixed number of decimals: formatDecimal
 * calls round, which asks roundingMode for a BigDecimal rounding constant.
 */
package app.tables21;

import java.math.BigDecimal;
import java.util.Locale;

public abstract class DecimalFormat2 {

    /**
     * Null, empty or longer arrays and values outside ROUND_UP to ROUND_HALF_EVEN fall back to
     * ROUND_DOWN.
     */
    public static int roundingMode(int[] roundingMode) {
        int mode = BigDecimal.ROUND_DOWN;
        if (roundingMode != null && roundingMode.length == 1) {
            int roundType = roundingMode[0];
            if (roundType >= BigDecimal.ROUND_UP && roundType <= BigDecimal.ROUND_HALF_EVEN) {
                mode = roundType;
            }
        }
        return mode;
    }

    public static double round(double input, int decimals, int[] roundingMode) {
        double result = 0;
        // Building from the decimal string makes 2.675 round half-up to 2.68, not 2.67.
        BigDecimal b = new BigDecimal(String.valueOf(input));
        result = b.setScale(decimals, roundingMode(roundingMode)).doubleValue();
        return result;
    }


    public static String formatDecimal(double input, int decimalPlaces, int[] roundingMode) {
        double number = input;
        if (roundingMode != null && roundingMode.length == 1) {
            number = round(input, decimalPlaces, new int[]{roundingMode[0]});
        } else {
            number = round(input, decimalPlaces, new int[]{});
        }
        return String.format(Locale.getDefault(), "%." + decimalPlaces + "f", number);
    }

}
