/*
 * Category 1, subtype 5 frame whose reset copies a byte from body tag 1 into code; if that tag is
 * absent, code keeps its earlier value, starting at 0.
 */
package device.message;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class ByteStatusCommand extends FrameCodec2 {
    public byte code = 0;

    public ByteStatusCommand(Packet packet) {
        super(packet);
        this.category = 1;
        this.subtype = 5;
    }

    @Override
    public void reset() throws ErrorCodeException {
        if (this.body.hasTag(1)) {
            this.code = this.body.getByte(1);
        }
    }
}
