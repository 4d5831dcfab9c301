/*
 * Copies TLV keys 127 and 1 to 4 into id, name, limit, offset and flags, each only when that key
 * is present.
 */
package app.watch.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class ProfileCommand extends FrameCodec2 {
    public int id = 0;
    public String name = null;
    /**
     * limit, offset and flags start at -1, so a missing key leaves -1 there, while id and name
     * fall back to 0 and null.
     */
    public int limit = -1;
    public int offset = -1;
    public byte flags = -1;

    public ProfileCommand(Packet packet) {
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
        if (body.hasTag(2)) {
            limit = body.getInt32(2);
        }
        if (body.hasTag(3)) {
            offset = body.getInt32(3);
        }
        if (body.hasTag(4)) {
            flags = body.getByte(4);
        }
    }
}
