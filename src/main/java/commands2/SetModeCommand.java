/*
 * Builds a category 40, subtype 4 frame with 100000 in tag 127 and the mode in tag 1.
 */
package commands2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class SetModeCommand extends FrameCodec2 {
    public SetModeCommand(Packet packet, byte v, byte mode) {
        super(packet);
        this.category = 40;
        this.subtype = 4;
        this.body = new TlvMessage().putInt2(127, 100000).putByte(1, mode);

        // Only v equal to 1 adds tag 9; any other value leaves it out.
        if (v == 1) {
            this.body.putByte(9, (byte) 1);
        }
        this.parsed = true;
    }
}
