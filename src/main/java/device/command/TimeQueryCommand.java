/*
 * Builds a category 1, subtype 50 command from the current time, encoded by TimestampEncoder.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TimestampEncoder;
import app.protocol.TlvMessage;
import java.nio.ByteBuffer;
import java.util.Calendar;

public class TimeQueryCommand extends FrameCodec2 {
    public TimeQueryCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 50;
        ByteBuffer buffer = ByteBuffer.wrap(TimestampEncoder.encodeTimeZone(Calendar.getInstance()));
        // The encoded bytes are read in sequence: 4 bytes as an int to tag 1, the next 2 as a
        // short to tag 2, and all that remain to tag 3, so at least 6 bytes are needed.
        this.body = new TlvMessage().putInt2(1, buffer.getInt()).putShort2(2, buffer.getShort());
        byte[] rest = new byte[buffer.remaining()];
        buffer.get(rest, 0, buffer.remaining());
        this.body.putBytes(3, rest);
        this.parsed = true;
    }
}
