/*
 * Builds an outgoing category 9, subtype 12 message whose TLV body holds one boolean at tag 1,
 * taken from flag.
 */
package app.messages2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class BooleanMessage extends FrameCodec2 {
    public BooleanMessage(Packet pkt, boolean flag) {
        super(pkt);
        this.category = 9;
        this.subtype = 12;
        this.resolved = false;
        this.body = new TlvMessage().putBoolean(1, flag);
    }
}
