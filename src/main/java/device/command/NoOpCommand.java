/*
 * Accepts a category 1, subtype 63 frame, and its reset reads nothing from the body.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class NoOpCommand extends FrameCodec2 {
    public NoOpCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 63;
    }

    @Override
    public void reset() {
    }
}
