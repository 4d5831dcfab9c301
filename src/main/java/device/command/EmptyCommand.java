/*
 * Wraps a channel with the base class defaults and a reset that reads nothing.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class EmptyCommand extends FrameCodec2 {
    public EmptyCommand(Packet channel) {
        super(channel);
    }

    @Override
    public void reset() {
    }
}
