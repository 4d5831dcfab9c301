package tables;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * The name blocks of category 39.
 */
public class TokenTables {

    /**
     * Gives the band a name to show (category 39, subtype 5): the name at tag 1.
     */
    public static class TokenBlock extends FrameCodec2 {
        public TokenBlock(Packet context, String name) {
            super(context);
            category = 39;
            subtype = 5;
            body = new TlvMessage().putString(1, name == null ? "" : name);
            parsed = true;
        }
    }
}
