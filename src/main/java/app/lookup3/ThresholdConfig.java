/*
 * Holds one shared set of numeric settings, read through getInstance: limits of 45.0 and 12.0, a
 * current value, a step byte and a mode.
 */
package app.lookup3;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

public class ThresholdConfig {
    public static final ThresholdConfig INSTANCE = new ThresholdConfig();

    public double upperLimit = 45.0;
    public double lowerLimit = 12.0;

    public double currentValue = 0;
    public byte step = 16; // 0x10
    public int mode = 0;

    public static ThresholdConfig getInstance() {
        return INSTANCE;
    }

    public void handleEvent(BleConnectionManager bandData, String operation) {
    }
}
