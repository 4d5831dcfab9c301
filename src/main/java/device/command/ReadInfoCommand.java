/*
 * Decodes op from tag 1 and two optional byte arrays from tags 2 and 3; no category or subtype is
 * set here.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class ReadInfoCommand extends FrameCodec2 {
    public byte op;
    public byte[] param1;
    public byte[] param2;

    public ReadInfoCommand(Packet channel) {
        super(channel);
        this.resolved = false;
    }

    @Override
    public void reset() throws PacketReadException {
        this.op = this.body.getByte(1);
        // Tags 2 and 3 fall back to null when absent, so param1 and param2 must be checked before
        // use.
        this.param1 = this.body.getBytesOrDefault(2, null);
        this.param2 = this.body.getBytesOrDefault(3, null);
    }
}
