/*
 * Fills a label, a flag and three shorts from tags 1 to 5 of the body. Each call to reset reads
 * all five tags, with no presence checks.
 */
package app.packet;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class MultiFieldMessage extends FrameCodec2 {
    public String label;
    public boolean enabled;
    public short firstShort;
    public short secondShort;
    public short thirdShort;

    public MultiFieldMessage(Packet session) {
        super(session);
    }

    @Override
    public void reset() throws ErrorCodeException {
        label = body.getString(1);
        enabled = body.getBoolean(2);
        firstShort = body.getShort2(3);
        secondShort = body.getShort2(4);
        thirdShort = body.getShort2(5);
    }
}
