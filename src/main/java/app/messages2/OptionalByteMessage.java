/*
 * Builds a category 9, subtype 9 message whose tag 1 always holds the byte 1. Tag 2 carries value
 * only when value is not null.
 */
package app.messages2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class OptionalByteMessage extends FrameCodec2 {
    public OptionalByteMessage(Packet pkt, Byte value) {
        super(pkt);
        this.category = 9;
        this.subtype = 9;
        this.resolved = false;

        this.body = new TlvMessage().putByte(1, (byte) 1);

        if (value != null) {
            this.body.putByte(2, value);
        }
    }
}
