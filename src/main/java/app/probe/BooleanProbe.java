/*
 * Decodes a category 3, subtype 1 frame: it reads the int at tag 127 of the body and sets matches
 * when that int equals 100000.
 */
package app.probe;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class BooleanProbe extends FrameCodec2 {
    public boolean matches;

    public BooleanProbe(Packet parser) {
        super(parser);
        category = 3;
        subtype = 1;
    }

    @Override
    public void reset() throws ErrorCodeException {
        TlvMessage config = body;
        Integer value = config.getInt32(127);
        // Comparing the boxed Integer with an int unboxes it, so a null value throws
        // NullPointerException.
        matches = value == 100000;
    }
}
