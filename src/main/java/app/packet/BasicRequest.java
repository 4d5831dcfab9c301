package app.packet;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Request in category 0x0a, subtype 0x01 with an empty TLV body.
 */
public class BasicRequest extends FrameCodec2 {
    public BasicRequest(Packet session) {
        super(session);

        category = (byte) 0x0a;
        subtype = (byte) 0x01;
        body = new TlvMessage();

        parsed = true;
    }
}
