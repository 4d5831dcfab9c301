/*
 * On reset, copies the int32 at tag 127 into size. Without that tag, size keeps 0 or its earlier
 * value.
 */
package app.messages2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class SizeMessage extends FrameCodec2 {

    public int size;

    public SizeMessage(Packet pkt) {
        super(pkt);
    }

    @Override
    public void reset() throws ErrorCodeException {
        if (body.hasTag(0x7F)) {
            this.size = body.getInt32(0x7F);
        }
    }
}
