/*
 * Reads the short at tag 1 of a category 1, subtype 56 reply into value.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class OptionalShortReader extends FrameCodec2 {
    /**
     * Kept at 0 when tag 1 is absent, so a missing tag cannot be told apart from a real zero.
     */
    public short value = 0;

    public OptionalShortReader(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 56;
    }

    @Override
    public void reset() throws PacketReadException {
        if (!this.body.hasTag(1)) {
            return;
        }
        this.value = this.body.getShort2(1).shortValue();
    }
}
