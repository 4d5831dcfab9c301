package app.packet;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Request in category 0x0a, subtype 0x03 that carries one string in tag 1.
 */
public class StringRequest extends FrameCodec2 {
    public StringRequest(Packet session, String value) {
        super(session);
        category = (byte) 0x0a;
        subtype = (byte) 0x03;
        body = new TlvMessage().putString(1, value);
        parsed = true;
    }
}
