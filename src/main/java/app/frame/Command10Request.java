package app.frame;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class Command10Request extends FrameCodec2 {
    public Command10Request(Packet headPacket, short v2, short v4, boolean removeOld) {
        super(headPacket);

        this.category = 23;
        this.subtype = 10;

        TlvMessage msg2 = new TlvMessage()
                .putShort2(2, v2)
                .putShort2(3, v4);

        // Tag 6 is written only when removeOld is true; it is omitted otherwise instead of being
        // sent as 0.
        if (removeOld) {
            msg2.putByte(6, (byte) 1);
        }

        // Tag 7 is always sent with an empty value.
        msg2.putEmpty(7);

        body = new TlvMessage()
                .putMessage(0x81, msg2);

        this.parsed = true;
    }
}
