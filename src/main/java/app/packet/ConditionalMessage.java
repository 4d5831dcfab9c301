/*
 * Reads a reply body in which the int in tag 127 decides whether text, from tag 1 if present, and
 * extra, from tag 2, are read.
 */
package app.packet;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class ConditionalMessage extends FrameCodec2 {
    public boolean matched;
    public String text;
    public int extra;

    public ConditionalMessage(Packet session) {
        super(session);
    }

    @Override
    public void reset() throws ErrorCodeException {
        int value = body.getInt32(127);
        // Only exactly 100000 counts as a match; otherwise text and extra keep whatever they held
        // before.
        matched = (value == 100000);
        if (matched) {
            if (body.hasTag(0x01)) {
                text = body.getString(0x01);
            }
            extra = body.getInt32(0x02);
        }
    }
}
