package app.frame;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class Command8Request extends FrameCodec2 {
    public Command8Request(Packet headPacket, short value) {
        super(headPacket);

        this.category = 23;
        this.subtype = 8;

        // The single value goes inside nested tag 0x81.
        body = new TlvMessage()
                .putMessage(0x81, new TlvMessage()
                        .putShort2(2, value)
                );

        this.parsed = true;
    }
}
