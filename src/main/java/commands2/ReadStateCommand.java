/*
 * Copies the byte in tag 2 of the response body into state whenever reset runs.
 */
package commands2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class ReadStateCommand extends FrameCodec2 {
    public byte state = 0;

    public ReadStateCommand(Packet packet) {
        super(packet);
    }

    @Override
    public void reset() throws ErrorCodeException {
        state = body.getByte(2);
    }
}
