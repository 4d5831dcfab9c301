/*
 * Reads the category 7, subtype 40 reply; reached is true only when the four-byte value under tag
 * 127 equals exactly 100000.
 */
package device.command2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class ProfileResponse extends FrameCodec2 {

    public boolean reached;

    public ProfileResponse(Packet context) {
        super(context);
        category = 7;
        subtype = 40;
    }

    @Override
    public void reset() throws PacketReadException {
        int success = body.getInt32(127);
        reached = (success == 100000);
    }
}
