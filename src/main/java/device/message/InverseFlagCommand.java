/*
 * Builds a category 2, subtype 8 frame carrying the negation of flag under tag 1, so passing true
 * sends false.
 */
package device.message;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class InverseFlagCommand extends FrameCodec2 {
    public InverseFlagCommand(Packet message, boolean flag) {
        super(message);
        this.category = 2;
        this.subtype = 8;
        this.body = new TlvMessage().putBoolean(1, !flag);
        this.parsed = true;
    }
}
