package tables;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Asks the band for its status information (category 39, subtype 1): the fields wanted, each an
 * empty tag (1 to 4).
 */
public class FieldSelectorBlock extends FrameCodec2 {

    public FieldSelectorBlock(Packet context) {
        super(context);
        category = 39;
        subtype = 1;
        body = new TlvMessage().putEmpty(1).putEmpty(2).putEmpty(3).putEmpty(4);
        parsed = true;
    }
}
