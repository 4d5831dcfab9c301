package app.packet;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Request in category 0x0a, subtype 0x06 that sets boolean tag 6 to true.
 */
public class SetFlagRequest extends FrameCodec2 {
    public SetFlagRequest(Packet session) {
        super(session);
        category = (byte) 0x0a;
        subtype = (byte) 0x06;
        body = new TlvMessage().putBoolean(6, true);

        parsed = true;
    }
}
