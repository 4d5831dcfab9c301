/*
 * Builds a category 3, subtype 2 frame whose body holds empty entries for tags 1 and 2, with
 * parsed and resolved already set to true. ByteProbe uses the same category and subtype and reads
 * tag 1.
 */
package app.probe;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ConfigProbe extends FrameCodec2 {
    public ConfigProbe(Packet source) {
        super(source);
        category = 3;
        subtype = 2;
        body = new TlvMessage()
                .putEmpty(1)
                .putEmpty(2);
        parsed = true;
        resolved = true;
    }
}
