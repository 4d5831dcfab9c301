package app.frame;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class Command12Request extends FrameCodec2 {
    public Command12Request(Packet headPacket, short v2, short v8) {
        super(headPacket);

        this.category = 23;
        this.subtype = 12;

        // Both shorts go inside nested tag 0x81.
        body = new TlvMessage()
                .putMessage(0x81, new TlvMessage()
                        .putShort2(2, v2)
                        .putShort2(8, v8)
                );

        this.parsed = true;
    }
}
