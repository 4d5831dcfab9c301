package app.packet;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Request in category 0x0a, subtype 0x02 that sets byte tag 6 to 1.
 */
public class ModeRequest extends FrameCodec2 {
    public ModeRequest(Packet session) {
        super(session);

        category = (byte) 0x0a;
        subtype = (byte) 0x02;
        body = new TlvMessage().putByte(6, (byte) 0x01);

        parsed = true;
    }
}
