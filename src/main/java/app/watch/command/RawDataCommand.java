/*
 * Rebuilds body from rawData, skipping its first two bytes, and then reads value from TLV key 127
 * of the new body.
 */
package app.watch.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.protocol.TlvMessage;

public class RawDataCommand extends FrameCodec2 {
    public int value = 0;

    public RawDataCommand(Packet packet) {
        super(packet);
    }

    @Override
    public void reset() throws PacketReadException {
        body = new TlvMessage();
        // The length is rawData.length - 2; for example, a 10-byte rawData parses the 8 bytes from
        // offset 2.
        body.parseRange(rawData, 2, rawData.length - 2);
        value = body.getInt32(127);
    }
}
