/*
 * Reads the byte under TLV key 1 of the inherited body into code each time reset() runs; unlike
 * most commands here, it does not check for the key first.
 */
package app.watch.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class CodeCommand extends FrameCodec2 {
    public byte code = 0;

    public CodeCommand(Packet packet) {
        super(packet);
    }

    @Override
    public void reset() throws PacketReadException {
        code = body.getByte(1);
    }
}
