package app.general;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Sends bytes the caller built itself as the whole body (category 1, subtype 16); the band's
 * answer is read by DataReadCommand.
 */
public class PayloadCommand extends FrameCodec2 {

    public PayloadCommand(Packet context, byte[] payload) {
        super(context);
        category = 1;
        subtype = 16;
        body = new TlvMessage();
        byte[] data = payload == null ? new byte[0] : payload;
        body.setData(data);
        body.setLength(data.length);
        parsed = true;
    }
}
