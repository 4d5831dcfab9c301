/*
 * Builds a category 9, subtype 18 message whose body holds flag, a and b as single bytes at tags
 * 1, 2 and 3.
 */
package app.messages2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class TripleByteMessage extends FrameCodec2 {

    public TripleByteMessage(Packet pkt, byte flag, byte a, byte b) {
        super(pkt);
        this.category = 9;
        this.subtype = 18;
        this.resolved = false;

        this.body = new TlvMessage().putByte(1, flag).putByte(2, a).putByte(3, b);
    }
}
