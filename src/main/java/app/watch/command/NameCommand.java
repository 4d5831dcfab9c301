/*
 * Copies TLV key 127 into id and key 1 into name, each only when present. A missing key leaves the
 * field unchanged, so a new object keeps id 0 and name null.
 */
package app.watch.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class NameCommand extends FrameCodec2 {
    public int id = 0;
    public String name = null;

    public NameCommand(Packet packet) {
        super(packet);
    }

    @Override
    public void reset() throws PacketReadException {
        if (body.hasTag(127)) {
            id = body.getInt32(127);
        }
        if (body.hasTag(1)) {
            name = body.getString(1);
        }
    }
}
