package app.frame;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class Command20Request extends FrameCodec2 {
    public Command20Request(Packet headPacket, short v1, short v2) {
        super(headPacket);

        this.category = 23;
        this.subtype = 20;

        // Matches Command22Request apart from the subtype.
        body = new TlvMessage()
                .putShort2(1, v1)
                .putShort2(2, v2)
                .putEmpty(3);

        this.parsed = true;
    }
}
