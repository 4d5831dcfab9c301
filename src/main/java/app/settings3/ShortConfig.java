/*
 * Reads one short from a category 43, subtype 42 packet body and keeps its low byte separately.
 */
package app.settings3;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class ShortConfig extends FrameCodec2 {

    public short meow;

    public byte lowByte;

    public ShortConfig(Packet packet) {
        super(packet);
        category = 43;
        subtype = 42;
        parsed = true;
    }

    @Override
    public void reset() throws PacketReadException {
        meow = body.getShort2(1);
        // The cast keeps the low 8 bits of meow, so 0x1234 gives 0x34.
        lowByte = (byte) meow;
    }
}
