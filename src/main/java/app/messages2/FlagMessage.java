/*
 * On reset, copies the byte at tag 1 into mode. Mode keeps its -1 start value when the tag is
 * missing, though a body byte of -1 reads the same.
 */
package app.messages2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class FlagMessage extends FrameCodec2 {

    /** Stays -1 when tag 1 is absent. */
    public byte mode = -1;

    public FlagMessage(Packet pkt) {
        super(pkt);
    }

    @Override
    public void reset() throws ErrorCodeException {
        if (body.hasTag(1)) {
            this.mode = body.getByte(1);
        }
    }
}
