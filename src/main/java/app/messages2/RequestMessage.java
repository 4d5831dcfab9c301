/*
 * Builds an outgoing category 9, subtype 2 message with an empty TLV body and resolved set to
 * false.
 */
package app.messages2;

import app.protocol.Packet;
import app.protocol.FrameCodec2;
import app.protocol.TlvMessage;

public class RequestMessage extends FrameCodec2 {
    public RequestMessage(Packet pkt) {
        super(pkt);
        this.category = 9;
        this.subtype = 2;
        this.resolved = false;
        this.body = new TlvMessage();
    }
}
