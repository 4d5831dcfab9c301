/*
 * When reset runs, copies the byte in tag 1 of the response into value; a failed read propagates
 * as ErrorCodeException.
 */
package commands2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class ReadByteCommand extends FrameCodec2 {
    public byte value = 0;

    public ReadByteCommand(Packet packet) {
        super(packet);
    }

    @Override
    public void reset() throws ErrorCodeException {
        this.value = this.body.getByte(1);
    }
}
