package config;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Asks the band for the list of its configured items (category 42, subtype 3): an empty
 * container 129.
 */
public class DefaultConfigBlock extends FrameCodec2 {

    public DefaultConfigBlock(Packet context) {
        super(context);
        category = 42;
        subtype = 3;
        body = new TlvMessage().putEmpty(129);
        parsed = true;
    }
}
