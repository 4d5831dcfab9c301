package app.messages2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class IntMessage extends FrameCodec2 {

    /** Holds and exposes the int32 value carried at TLV tag 127. */
    public int value;

    public IntMessage(Packet pkt) {
        super(pkt);
    }

    /**
     * An absent tag 127 keeps the previous value, zero on a fresh instance.
     */
    @Override
    public void reset() throws ErrorCodeException {
        if (body.hasTag(0x7F)) {
            this.value = body.getInt32(0x7F);
        }
    }
}
