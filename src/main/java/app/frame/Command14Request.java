package app.frame;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class Command14Request extends FrameCodec2 {
    public Command14Request(Packet headPacket, short v2, short v8) {
        super(headPacket);

        this.category = 23;
        this.subtype = 14;

        // Built like Command12Request apart from the subtype.
        body = new TlvMessage()
                .putMessage(0x81, new TlvMessage()
                        .putShort2(2, v2)
                        .putShort2(8, v8)
                );

        this.parsed = true;
    }
}
