/*
 * Builds a frame of category 0x1C, subtype 0x04 that puts type under TLV key 127.
 */
package app.watch.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class NotifyCommand extends FrameCodec2 {
    public NotifyCommand(Packet packet, int type, String msg, int size) {
        super(packet);

        this.category = 0x1C;
        this.subtype = 0x04;

        body = new TlvMessage().putInt2(127, type);
        // Only type 100000 adds msg under key 2 and size under key 3; for any other type both
        // arguments are ignored.
        if (type == 100000) {
            body.putString(2, msg).putInt2(3, size);
        }

        parsed = true;
    }
}
