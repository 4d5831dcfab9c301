/*
 * On reset, reads an optional byte from tag 4 into kind and an optional int32 from tag 127 into
 * size. A missing tag leaves its field unchanged.
 */
package app.messages2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class MixedMessage extends FrameCodec2 {
    public byte kind;
    public int size;

    public MixedMessage(Packet pkt) {
        super(pkt);
    }

    @Override
    public void reset() throws ErrorCodeException {
        if (body.hasTag(4)) {
            this.kind = body.getByte(4);
        }

        if (body.hasTag(0x7F)) {
            this.size = body.getInt32(0x7F);
        }
    }
}
