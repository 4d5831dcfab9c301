package app.wearable.feature;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

/**
 * The band's answer to RequestInfoCommand (category 31, subtype 2): the kind of data it wants
 * (tag 1), the version of the files (tag 2) and the name of its entry in the data's config
 * (tag 3).
 */
public class ReadDeviceInfoCommand extends FrameCodec2 {

    public int durationMs;
    public byte mode;
    public String deviceName = "";

    public ReadDeviceInfoCommand(Packet context) {
        super(context);
        category = 31;
        subtype = 2;
    }

    @Override
    public void reset() throws PacketReadException {
        durationMs = body.getInt32OrDefault(1, 0);
        mode = body.getByteOrDefault(2, (byte) 0);
        if (body.hasTag(3)) {
            deviceName = body.getString(3);
        }
    }
}
