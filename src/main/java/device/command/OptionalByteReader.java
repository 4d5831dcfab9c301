/*
 * Reads the byte at tag 1 of a category 1, subtype 22 reply into value; ToggleCommand sends that
 * same subtype.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class OptionalByteReader extends FrameCodec2 {
    /**
     * Stays -1 when the reply has no tag 1, because reset returns early.
     */
    public byte value = -1;

    public OptionalByteReader(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 22;
        this.resolved = false;
    }

    @Override
    public void reset() throws PacketReadException {
        if (!this.body.hasTag(1)) {
            return;
        }
        this.value = this.body.getByte(1);
    }
}
