/*
 * Keeps the screen's scaled density, which is 3.0 until init reads it from the context's display
 * metrics.
 */
package display;

import android.content.Context;

public class DisplayScale {
    public static boolean initialized;
    public static float scaledDensity = 3.0f;

    public static void init(Context context) {
        initialized = true;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }
}
