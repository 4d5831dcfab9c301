package app.packet;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Request in category 0x01, subtype 1, with two ints in tags 4 and 5 under 0x83.
 */
public class DualIntRequest extends FrameCodec2 {
    public DualIntRequest(Packet session, int first, int second) {
        super(session);

        header = (byte) 0x0a;
        category = (byte) 0x01;
        TlvMessage params = new TlvMessage().putInt(4, first).putInt(5, second);
        body = new TlvMessage()
                .putByte(2, (byte) 0x01)
                .putMessage(0x83, params);

        parsed = true;
    }
}
