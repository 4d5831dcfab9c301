package app.packet;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Request in category 0x0a, subtype 0x01 that carries the short in tag 9, nested as 0x86 then 0x88.
 */
public class ShortValueRequest extends FrameCodec2 {
    public ShortValueRequest(Packet session, short value) {
        super(session);

        category = (byte) 0x0a;
        subtype = (byte) 0x01;

        TlvMessage params = new TlvMessage().putShort2(9, value);
        body = new TlvMessage()
                .putByte(2, (byte) 0x02)
                .putMessage(
                        0x86,
                        new TlvMessage()
                                .putByte(7, (byte)0x01)
                                .putMessage(0x88, params));
        parsed = true;
    }
}
