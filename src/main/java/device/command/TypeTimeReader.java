/*
 * Decodes a type byte from tag 1 and a timestamp from tag 9 of a category 1, subtype 15 reply;
 * BindCommand sends that same subtype.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class TypeTimeReader extends FrameCodec2 {
    public long timestamp;
    public byte type;

    public TypeTimeReader(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 15;
        this.resolved = false;
    }

    @Override
    public void reset() throws PacketReadException {
        // Both tags are read unconditionally; the mask on the timestamp turns an int of -1 into
        // 4294967295.
        this.type = this.body.getByte(1);
        // Read as unsigned 32-bit
        this.timestamp = ((long) this.body.getInt32(9).intValue()) & 4294967295L;
    }
}
