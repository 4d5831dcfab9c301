package app.billing;

import android.util.Log;

/**
 * Error log of the purchase checks.
 */
public class BillingLogger {

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
