package app.packet;

import protocol.FrameCodec;
import protocol.Session;
import app.protocol.TlvMessage;

/**
 * Request in category 0x01 with an empty TLV body.
 */
public class BasicRequest extends FrameCodec {
    public BasicRequest(Session session) {
        super(session);

        header = (byte) 0x0a;
        category = (byte) 0x01;
        body = new TlvMessage();

        parsed = true;
    }
}
