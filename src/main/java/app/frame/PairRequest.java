package app.frame;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class PairRequest extends FrameCodec2 {
    public PairRequest(Packet headPacket, int v1, int v2) {
        super(headPacket);

        this.category = 23;
        this.subtype = 7;

        // Both values sit inside a nested message under tag 0x81 rather than at the top level.
        body = new TlvMessage()
                .putMessage(0x81, new TlvMessage()
                        .putInt2(3, v1)
                        .putInt2(4, v2)
                );

        this.parsed = true;
    }
}
