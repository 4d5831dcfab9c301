/*
 * Decodes three bit flags from the byte at tag 2 of a category 1, subtype 49 reply.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class StatusFlagsReader extends FrameCodec2 {
    public boolean flag1Set = false;
    public boolean flag2Set = false;
    public boolean flag3Set = false;

    public StatusFlagsReader(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 49;
    }

    @Override
    public void reset() throws PacketReadException {
        // With no tag 2, all three flags stay false.
        if (!this.body.hasTag(2)) {
            return;
        }
        byte flags = this.body.getByte(2).byteValue();
        // Bits 1, 2 and 3 are tested and bit 0 is ignored; flags 0x06 sets only flag1Set and
        // flag2Set.
        this.flag1Set = (flags & 2) != 0;
        this.flag2Set = (flags & 4) != 0;
        this.flag3Set = (flags & 8) != 0;
    }
}
