/*
 * One reminder setting, serialised to a fixed 5-byte big-endian record of type, level, a 16-bit
 * interval and repeat. The default list holds three settings, and the third one's interval depends
 * on the current hour.
 */
package app.protocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReminderConfig {
    public int type;
    public int level;
    public int interval;
    public int repeat;

    public ReminderConfig(int type, int level, int interval, int repeat) {
        this.type = type;
        this.level = level;
        this.interval = interval;
        this.repeat = repeat;
    }

    public static List<ReminderConfig> defaultSchedules() {
        List<ReminderConfig> list = new ArrayList<>();

        list.add(new ReminderConfig(1, 3, 500, 2));

        list.add(new ReminderConfig(3, 3, 100, 2));

        // longer interval before 6 o'clock
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        // Hours 0 to 5 give 21600 and any later hour gives 3600, so 05:59 yields 21600 and 06:00
        // yields 3600.
        int sitInterval = (hour < 6) ? 21600 : 3600;
        list.add(new ReminderConfig(4, 3, sitInterval, 2));

        return list;
    }

    public byte[] toBytes() {
        // ByteBuffer is big-endian by default, so interval 500 is written as 0x01 0xF4. Each field
        // is cast, keeping only its low 8 or 16 bits; 21600 fits in the short, but a type of 300
        // would be written as 44.
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) type);
        buffer.put((byte) level);
        buffer.putShort((short) interval);
        buffer.put((byte) repeat);
        return buffer.array();
    }
}
