/*
 * Builds a category 40, subtype 7 frame carrying the fixed value 100000 in tag 127 and the
 * requested level byte in tag 1.
 */
package commands2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class SetLevelCommand extends FrameCodec2 {
    public SetLevelCommand(Packet packet, byte level) {
        super(packet);
        this.category = 40;
        this.subtype = 7;
        this.body = new TlvMessage().putInt2(127, 100000).putByte(1, level);
        this.parsed = true;
    }
}
