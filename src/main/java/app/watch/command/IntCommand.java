/*
 * Builds a frame of category 0x1C, subtype 0x06 whose body is a new TLV message holding only tag
 * under key 127.
 */
package app.watch.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class IntCommand extends FrameCodec2 {
    public IntCommand(Packet packet, int tag) {
        super(packet);

        this.category = 0x1C;
        this.subtype = 0x06;

        body = new TlvMessage().putInt2(127, tag);
        parsed = true;
    }
}
