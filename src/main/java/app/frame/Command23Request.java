package app.frame;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class Command23Request extends FrameCodec2 {
    public Command23Request(Packet headPacket) {
        super(headPacket);

        this.category = 23;
        this.subtype = 23;

        // The body is fixed: tag 1 always carries 3 as a two-byte int.
        body = new TlvMessage()
                .putInt2(1, 3);

        this.parsed = true;
    }
}
