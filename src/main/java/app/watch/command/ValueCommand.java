/*
 * Builds a frame of category 0x1C, subtype 0x03 whose body depends on whether tag is zero.
 */
package app.watch.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ValueCommand extends FrameCodec2 {
    public ValueCommand(Packet packet, int tag, int value, short type) {
        super(packet);

        this.category = 0x1C;
        this.subtype = 0x03;

        // A nonzero tag sends only key 127 and ignores value and type; tag 0 sends value under key
        // 2 and type under key 3.
        if (tag != 0) {
            body = new TlvMessage().putInt2(127, tag);
        } else {
            body = new TlvMessage().putInt2(2, value).putShort2(3, type);
        }
        parsed = true;
    }
}
