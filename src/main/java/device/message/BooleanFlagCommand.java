/*
 * Builds an outgoing category 2, subtype 4 frame whose body is a nested TLV under tag 129 carrying
 * the same boolean at tags 2 and 3.
 */
package device.message;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class BooleanFlagCommand extends FrameCodec2 {
    public BooleanFlagCommand(Packet packet, boolean flag) {
        super(packet);
        this.category = 2;
        this.subtype = 4;
        this.body = new TlvMessage().putMessage(129,
                new TlvMessage().putBoolean(2, flag).putBoolean(3, flag));
        this.parsed = true;
    }
}
