/*
 * On reset, copies the int32 at tag 127 into count. When the tag is absent, count keeps its
 * earlier value, which is 0 on a new object.
 */
package app.messages2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class CountMessage extends FrameCodec2 {
    public int count;

    public CountMessage(Packet pkt) {
        super(pkt);
    }

    @Override
    public void reset() throws ErrorCodeException {
        if (body.hasTag(0x7F)) {
            this.count = body.getInt32(0x7F);
        }
    }
}
