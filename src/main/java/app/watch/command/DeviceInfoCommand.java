/*
 * Reads kind from TLV key 2 and, only when key 3 is present, label; without key 3 label keeps its
 * current value, which is "" at first.
 */
package app.watch.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class DeviceInfoCommand extends FrameCodec2 {
    public byte kind;
    public String label = "";

    public DeviceInfoCommand(Packet packet) {
        super(packet);
    }

    @Override
    public void reset() throws PacketReadException {
        kind = body.getByte(2);
        if (body.hasTag(3))
            label = body.getString(3);
    }
}
