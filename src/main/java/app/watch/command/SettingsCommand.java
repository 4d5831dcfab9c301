/*
 * Copies up to seven TLV keys, 127 and 1 to 6, into id, name, type, size, level, priority and
 * mode.
 */
package app.watch.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class SettingsCommand extends FrameCodec2 {
    public int id = 0;
    public String name = null;
    public byte type = 0;
    public short size = 0;
    public int level = 0;
    public short priority = 0;
    public byte mode = 0;

    public SettingsCommand(Packet packet) {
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
            type = body.getByte(2);
        }
        if (body.hasTag(3)) {
            size = body.getShort2(3);
        }
        if (body.hasTag(4)) {
            level = body.getInt32(4);
        }
        if (body.hasTag(5)) {
            priority = body.getShort2(5);
        }
        if (body.hasTag(6)) {
            mode = body.getByte(6);
        }
    }
}
