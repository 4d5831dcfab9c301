package app.device.query;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Asks the band for the state of its app service (category 37, subtype 13): an empty tag 1.
 */
public class QueryRequest extends FrameCodec2 {

    public QueryRequest(Packet context) {
        super(context);
        category = 37;
        subtype = 13;
        body = new TlvMessage().putEmpty(1);
        parsed = true;
    }
}
