/*
 * Converts dp and sp to pixels using display metrics; dpToPx adds 0.5, so 10 dp at density 2 gives
 * 20.5.
 */
package app.tables10;

import android.content.res.Resources;

public abstract class DisplayUtils {

    public static float dpToPx(Resources resources, float dp) {
        return (dp * resources.getDisplayMetrics().density) + 0.5f;
    }

    public static float spToPx(Resources resources, float sp) {
        return sp * resources.getDisplayMetrics().scaledDensity;
    }
}
