package app.packet;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Request in category 0x0a, subtype 0x01, kind 4 (tag 2), with two ints in tags 16 and 17 under 0x8f.
 */
public class IntPairRequest extends FrameCodec2 {
    public IntPairRequest(Packet session, int first, int second) {
        super(session);

        category = (byte) 0x0a;
        subtype = (byte) 0x01;
        TlvMessage params = new TlvMessage()
                .putInt2(16, first)
                .putInt2(17, second);
        body = new TlvMessage()
                .putByte(2, (byte) 0x04)
                .putMessage(0x8f, params);

        parsed = true;
    }
}
