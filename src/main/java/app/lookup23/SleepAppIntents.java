/*
 * Helpers addressed to one fixed package name: an install check, and broadcasts limited to that
 * package. A null context makes each helper return false or do nothing.
 */
package app.lookup23;

import android.content.Context;
import android.content.Intent;

import app.plugin.AppUtils;

public class SleepAppIntents {

    private static final String SLEEP_PACKAGE_NAME = "com.urbandroid.sleep";

    public static boolean isSleepAppInstalled(Context context) {
        if(null == context) return false;
        return AppUtils.isPackageInstalled(context, SLEEP_PACKAGE_NAME);
    }

    public static void sendToSleepApp(Context context, Intent intent) {
        if(null == context) return;
        // Mutates the caller's intent so that only receivers in that package get the broadcast.
        intent.setPackage(SLEEP_PACKAGE_NAME);
        context.sendBroadcast(intent);
    }

    public static void sendActionToSleepApp(Context context, String action) {
        sendToSleepApp(context, new Intent(action));
    }
}
