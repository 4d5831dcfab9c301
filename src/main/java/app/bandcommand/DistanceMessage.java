package app.bandcommand;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import app.tables3.WrapperAction;

/**
 * The distance of a running workout shown on the band: the title and the distance.
 */
public class DistanceMessage {
    public static WrapperAction create(BleConnectionManager manager, String title, int distance) {
        return BandText.create(manager, title, String.valueOf(distance));
    }
}
