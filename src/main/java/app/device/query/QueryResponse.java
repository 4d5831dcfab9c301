package app.device.query;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

/**
 * The band's answer to QueryRequest: the state value at tag 1, 0 when it sends none.
 */
public class QueryResponse extends FrameCodec2 {

    public int value;

    public QueryResponse(Packet context) {
        super(context);
        category = 37;
        subtype = 13;
    }

    @Override
    public void reset() throws PacketReadException {
        byte[] bytes = body.getBytesOrDefault(1, new byte[0]);
        int v = 0;
        for (byte b : bytes) {
            v = (v << 8) | (b & 0xFF);
        }
        value = v;
    }
}
