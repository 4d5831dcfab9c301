package app.packet;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Request in category 0x0a, subtype 0x01, kind 1 (tag 2), with two ints in tags 4 and 5 under 0x83.
 */
public class DualIntRequest extends FrameCodec2 {
    public DualIntRequest(Packet session, int first, int second) {
        super(session);

        category = (byte) 0x0a;
        subtype = (byte) 0x01;
        TlvMessage params = new TlvMessage().putInt2(4, first).putInt2(5, second);
        body = new TlvMessage()
                .putByte(2, (byte) 0x01)
                .putMessage(0x83, params);

        parsed = true;
    }
}
