/*
 * Static sleep-data helpers. They check a device feature flag, read fixed positions of hex
 * strings, and turn a JSON seconds value into milliseconds rounded down to the minute.
 */
package app.protocol;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SleepUtils {
    public static boolean isDeviceReady() {
        return BleConnectionManager.getInstance().getTimedMode().getFeatures().flag3;
    }

    /**
     * Reads the first 8 hex characters as a little-endian 32-bit value, so 78563412 becomes
     * 12345678. A shorter string throws StringIndexOutOfBoundsException, and results above
     * 7FFFFFFF fail parseInt and return 0.
     */
    public static int parseReversedHex(String hex) {
        String reversed = hex.substring(6, 8) +
                hex.substring(4, 6) +
                hex.substring(2, 4) +
                hex.substring(0, 2);
        try {
            return Integer.parseInt(reversed, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getAdjustedTime(RefreshConfig config, JSONObject json) {
        long time = config.getTtlMillis();
        // Falls back to the config's TTL when the feature flag is off, when max size is -1, or
        // when the JSON key is missing.
        if (!isDeviceReady() || config.getMaxSize() == -1) {
            return time;
        }
        try {
            long epoch = json.getLong(RefreshConfig.extraKey());
            // round down to a whole minute
            if (epoch % 60 != 0) {
                // For example, 125 seconds rounds down to 120 and is returned as 120000 ms.
                time = 60 * (epoch / 60);
            } else {
                time = epoch;
            }
            return time * 1000;
        } catch (JSONException e) {
            return time;
        }
    }

    /**
     * Reads hex characters 8 and 9, the fifth byte, so ff gives 255. The string needs at least 10
     * characters, and non-hex input gives 0.
     */
    public static int parseTailHexByte(String hex) {
        String segment = hex.substring(8, 10);
        try {
            return Integer.parseInt(segment, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
