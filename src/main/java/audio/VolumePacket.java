package audio;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

/**
 * The band sets a volume (category 37, subtype 9): the stream at tag 1 and its level at tag 2.
 */
public class VolumePacket extends FrameCodec2 {

    public int stream;
    public int level;

    public VolumePacket(Packet context) {
        super(context);
        category = 37;
        subtype = 9;
    }

    @Override
    public void reset() throws PacketReadException {
        stream = body.getByteOrDefault(1, (byte) 0) & 0xFF;
        level = body.getByteOrDefault(2, (byte) 0) & 0xFF;
    }
}
