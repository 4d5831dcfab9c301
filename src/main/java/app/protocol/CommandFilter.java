package app.protocol;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import app.lookup3.BandSyncManager;

/**
 * Drops commands the connected band did not list among its supported commands. While the band's
 * lists are not known yet, nothing is dropped.
 */
public class CommandFilter {
    public static boolean isIgnored(byte serviceId, byte commandId) {
        BandSyncManager session = BleConnectionManager.getInstance().getTimedMode();
        if (session == null || session.getFeatures() == null || session.getFeatures().isFeatureMapEmpty()) {
            return false;
        }
        return !session.getFeatures().hasFlag(serviceId & 0xff, commandId & 0xff);
    }
}
