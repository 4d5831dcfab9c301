package app.messages2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class AckMessage extends FrameCodec2 {
    public AckMessage(Packet pkt) {
        super(pkt);
        this.category = 9;
        this.subtype = 4;
        // Marked parsed at construction, unlike the outgoing messages that set resolved to false.
        this.parsed = true;
    }
}
