package app.schedule;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * The band's timed reminder setting (category 7, subtype 7, SyncTimeTask): inside container 129
 * the switch (tag 2), the interval in minutes (tag 3), the start and end times as {hours, minutes}
 * (tags 4 and 5) and the days it repeats on as a bit mask (tag 6, 127 is every day).
 */
public class TimeSettingsRequest extends FrameCodec2 {

    public TimeSettingsRequest(Packet context, int mode, byte interval, byte[] startTime, byte[] endTime, byte days) {
        super(context);
        category = 7;
        subtype = 7;
        body = new TlvMessage().putMessage(129, new TlvMessage()
                .putByte(2, (byte) mode)
                .putByte(3, interval)
                .putBytes(4, startTime)
                .putBytes(5, endTime)
                .putByte(6, days));
        parsed = true;
    }
}
