/*
 * On reset, reads a 32-bit int from tag 127 into value; a failed read reaches the caller as
 * ErrorCodeException.
 */
package commands2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class ReadIntCommand extends FrameCodec2 {
    public int value = 0;

    public ReadIntCommand(Packet packet) {
        super(packet);
    }

    @Override
    public void reset() throws ErrorCodeException {
        this.value = this.body.getInt32(127);
    }
}
