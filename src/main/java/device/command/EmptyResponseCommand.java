/*
 * Accepts a category 1, subtype 61 frame, and its reset reads nothing from the body.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class EmptyResponseCommand extends FrameCodec2 {
    public EmptyResponseCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 61;
    }

    @Override
    public void reset() {
    }
}
