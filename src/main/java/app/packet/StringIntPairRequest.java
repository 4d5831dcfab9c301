package app.packet;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Request in category 0x0a, subtype 0x04 with a string and two ints in tags 1 to 3.
 */
public class StringIntPairRequest extends FrameCodec2 {
    public StringIntPairRequest(Packet session, String text, int first, int second) {
        super(session);
        category = (byte) 0x0a;
        subtype = (byte) 0x04;
        body = new TlvMessage()
                .putString(1, text)
                .putInt2(2, first)
                .putInt2(3, second);
        parsed = true;
    }
}
