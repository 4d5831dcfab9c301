/*
 * Builds a category 1, subtype 5 command from an encoded time, and nests IntValueReader, which
 * decodes an int reply.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.protocol.TimestampEncoder;
import app.protocol.TlvMessage;
import java.nio.ByteBuffer;
import java.util.Calendar;

public class TimeSetCommand extends FrameCodec2 {
    public TimeSetCommand(Packet channel) {
        // Uses the current time and default zone from Calendar.getInstance().
        this(channel, Calendar.getInstance());
    }

    public TimeSetCommand(Packet channel, Calendar calendar) {
        super(channel);
        this.category = 1;
        this.subtype = 5;
        ByteBuffer buffer = ByteBuffer.wrap(TimestampEncoder.encodeTimeZone(calendar));
        // Reads at absolute offsets, the int at 0 and the short at 4, so bytes past the sixth are
        // dropped, unlike TimeQueryCommand, which sends them as tag 3.
        this.body = new TlvMessage().putInt2(1, buffer.getInt(0)).putShort2(2, buffer.getShort(4));
        this.parsed = true;
    }

    /**
     * Reads the int at tag 1 into value; no category or subtype is set.
     */
    public static class IntValueReader extends FrameCodec2 {
        /**
         * Stays 0 when tag 1 is absent.
         */
        public int value = 0;

        public IntValueReader(Packet channel) {
            super(channel);
        }

        @Override
        public void reset() throws PacketReadException {
            if (!this.body.hasTag(1)) {
                return;
            }
            this.value = this.body.getInt32(1).intValue();
        }
    }
}
