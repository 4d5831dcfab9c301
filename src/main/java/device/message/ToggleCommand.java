/*
 * Builds a category 2, subtype 16 frame carrying flag as one byte under tag 7.
 */
package device.message;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ToggleCommand extends FrameCodec2 {
    public ToggleCommand(Packet packet, byte flag) {
        super(packet);
        this.category = 2;
        this.subtype = 16;
        this.body = new TlvMessage().putByte(7, flag);
        this.parsed = true;
    }
}
