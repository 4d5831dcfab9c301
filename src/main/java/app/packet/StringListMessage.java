/*
 * Turns the semicolon-separated string in tag 1 into an array.
 */
package app.packet;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class StringListMessage extends FrameCodec2 {
    public String[] values;

    public StringListMessage(Packet session) {
        super(session);
    }

    @Override
    public void reset() throws ErrorCodeException {
        if (body.hasTag(1)) {
            String valuesStr = body.getString(1);
            // split drops trailing empty strings, so "a;b;" yields two entries.
            values = valuesStr.split(";");
        }
    }
}
