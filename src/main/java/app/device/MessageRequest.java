package app.device;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Sends a coded message to the band (category 37, subtype 9): inside container 129 the code
 * (tag 1), the title (tag 2) and the body (tag 3); empty texts are sent empty.
 */
public class MessageRequest extends FrameCodec2 {

    public MessageRequest(Packet context, short code, String title, String text) {
        super(context);
        category = 37;
        subtype = 9;
        TlvMessage message = new TlvMessage()
                .putShort2(1, code)
                .putString(2, title == null ? "" : title)
                .putString(3, text == null ? "" : text);
        body = new TlvMessage().putMessage(129, message);
        parsed = true;
    }
}
