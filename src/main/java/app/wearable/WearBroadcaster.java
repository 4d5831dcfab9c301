/*
 * Pins the given intent to one fixed package, changing the caller's intent, then broadcasts it.
 */
package app.wearable;

import android.content.Context;
import android.content.Intent;

public class WearBroadcaster {
    public static void sendToWearable(Context context, Intent intent) {
        intent.setPackage("com.xiaomi.wearable");
        context.sendBroadcast(intent);
    }
}
