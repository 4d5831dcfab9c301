package device.list;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

/**
 * The band's answer to a list sync (category 37, subtype 8): its result code at tag 127, 100000
 * when the list was taken.
 */
public class ListSyncResponse extends FrameCodec2 {

    public int result;
    public boolean success;

    public ListSyncResponse(Packet context) {
        super(context);
        category = 37;
        subtype = 8;
    }

    @Override
    public void reset() throws PacketReadException {
        result = body.getInt32OrDefault(127, 100000);
        success = result == 100000;
    }
}
