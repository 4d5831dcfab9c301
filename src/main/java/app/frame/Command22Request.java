package app.frame;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class Command22Request extends FrameCodec2 {
    public Command22Request(Packet headPacket, short v1, short v2) {
        super(headPacket);

        this.category = 23;
        this.subtype = 22;

        // Tag 3 carries no value; only its presence is sent.
        body = new TlvMessage()
                .putShort2(1, v1)
                .putShort2(2, v2)
                .putEmpty(3);

        this.parsed = true;
    }
}
