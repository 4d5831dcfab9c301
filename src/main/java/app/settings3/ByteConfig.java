/*
 * Reads a mode byte and a level byte from a category 43, subtype 3 packet body.
 */
package app.settings3;

import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class ByteConfig extends FrameCodec2 {


    public byte modeByte;

    public byte levelByte;

    public ByteConfig(Packet packet) {
        super(packet);
        category = 43;
        subtype = 3;
        parsed = true;
    }

    @Override
    public void reset() {

        // Body offsets 8 and 9 are read, with -1 passed as the default for each.
        modeByte = body.getByteOrDefault(8, (byte) -1);
        levelByte = body.getByteOrDefault(9, (byte) -1);
    }
}
