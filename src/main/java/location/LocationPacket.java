package location;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

/**
 * The band asks for the phone's location (category 24, subtype 2), with how often it wants
 * fixes (seconds, tag 1; 1 when missing).
 */
public class LocationPacket extends FrameCodec2 {

    public int frequency = 1;

    public LocationPacket(Packet context) {
        super(context);
        category = 24;
        subtype = 2;
    }

    @Override
    public void reset() throws PacketReadException {
        frequency = body.hasTag(1) ? body.getIntOrDefault(1, 1) : 1;
    }
}
