/*
 * Sets up a category 40, subtype 5 frame and, on reset, reads two 32-bit ints from tags 2 and 3
 * into first and second.
 */
package commands2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class ReadPairCommand extends FrameCodec2 {
    public int first = 0;
    public int second = 0;

    public ReadPairCommand(Packet packet) {
        super(packet);
        this.category = 40;
        this.subtype = 5;
        this.parsed = true;
    }

    @Override
    public void reset() throws ErrorCodeException {
        this.first = this.body.getInt32(2);
        this.second = this.body.getInt32(3);
    }
}
