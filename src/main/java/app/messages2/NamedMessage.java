/*
 * On reset, reads an optional byte from tag 3 into kind and an optional string from tag 4 into
 * label. Label stays null unless tag 4 appears.
 */
package app.messages2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class NamedMessage extends FrameCodec2 {

    public byte kind;
    public String label;

    public NamedMessage(Packet pkt) {
        super(pkt);
    }

    @Override
    public void reset() throws ErrorCodeException {
        if (body.hasTag(0x03)) {
            this.kind = body.getByte(0x03);
        }

        if (body.hasTag(4)) {
            this.label = body.getString(4);
        }
    }
}
