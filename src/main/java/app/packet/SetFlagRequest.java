package app.packet;

import protocol.FrameCodec;
import protocol.Session;
import app.protocol.TlvMessage;

/**
 * Request in category 0x06 that sets boolean tag 6 to true.
 */
public class SetFlagRequest extends FrameCodec {
    public SetFlagRequest(Session session) {
        super(session);
        header = (byte) 0x0a;
        category = (byte) 0x06;
        body = new TlvMessage().putBoolean(6, true);

        parsed = true;
    }
}
