package device.language;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Sets the band's display language (category 12, subtype 1): the locale tag as UTF-8 bytes
 * (tag 1) and the unit flags (tag 2).
 */
public class LanguageRequest extends FrameCodec2 {

    public LanguageRequest(Packet context, byte[] localeTag, byte flags) {
        super(context);
        category = 12;
        subtype = 1;
        body = new TlvMessage()
                .putBytes(1, localeTag)
                .putByte(2, flags);
        parsed = true;
    }
}
