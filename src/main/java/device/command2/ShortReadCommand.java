/*
 * Decodes a reply by reading one two-byte value under tag 2 of message 129; it sets no category or
 * subtype itself.
 */
package device.command2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class ShortReadCommand extends FrameCodec2 {

    public short value;

    public ShortReadCommand(Packet context) {
        super(context);
    }

    @Override
    public void reset() throws PacketReadException {
        value = body.getMessage(129).getShort2(2);
        parsed = true;
    }
}
