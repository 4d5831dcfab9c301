package app.frame;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class StateFlagReader extends FrameCodec2 {
    public boolean enabled = false;

    public StateFlagReader(Packet headPacket) {
        super(headPacket);
    }

    @Override
    public void reset() throws ErrorCodeException {
        if (body.hasTag(1)) {
            // Only bit 1 counts, so a value of 2 or 3 enables; if tag 1 is absent, enabled keeps
            // its prior value.
            enabled = (body.getInteger(1) & 0x2) == 0x2;
        }
    }
}
