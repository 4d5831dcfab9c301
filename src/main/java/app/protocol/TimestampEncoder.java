/*
 * Builds compact time payloads: a bit mask from seven switches, and a timezone record holding UNIX
 * seconds, the offset as hours and minutes, and the zone ID bytes.
 */
package app.protocol;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.TimeZone;

public class TimestampEncoder {
    /**
     * Each switch sets one bit from 1 to 64; for example, heart and sleep alone give 2 | 8 = 10.
     */
    public static int buildFlags(boolean react, boolean heart, boolean bp, boolean sleep,
                          boolean spo2, boolean stress, boolean context) {
        return (react ? 1 : 0) | (heart ? 2 : 0) | (bp ? 4 : 0) | (sleep ? 8 : 0)
                | (spo2 ? 16 : 0) | (stress ? 32 : 0) | (context ? 64 : 0);
    }

    public static byte[] encodeTimeZone(Calendar cal) {
        TimeZone tz = cal.getTimeZone();
        // Calendar fields 15 and 16 are ZONE_OFFSET and DST_OFFSET in milliseconds, so their sum
        // divided by 1000 is the total offset in seconds.
        int offsetSec = (cal.get(15) + cal.get(16)) / 1000;
        String id = tz.getID();
        // getBytes uses the platform default charset, and the record's length is 6 plus the ID's
        // byte count.
        byte[] idBytes = id.getBytes();
        int unix = (int) (cal.getTimeInMillis() / 1000);
        ByteBuffer buffer = ByteBuffer.allocate(6 + idBytes.length);
        buffer.putInt(unix);
        // Negative offsets set the high bit on the hour count; for example, minus 5 hours is
        // stored as 5 + 128 = 133.
        buffer.put((byte) (offsetSec < 0
                ? (-offsetSec / 3600) + 128
                : offsetSec / 3600));
        // Minutes beyond the whole hour; for example, an offset of +5:30 is 19800 seconds, which
        // is 330 minutes, and 330 % 60 = 30.
        buffer.put((byte) ((offsetSec / 60) % 60));
        buffer.put(idBytes);
        return buffer.array();
    }
}
