/*
 * Builds a category 2, subtype 2 request whose body is only an empty tag 1.
 */
package device.message;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class QueryCommand extends FrameCodec2 {
    public QueryCommand(Packet packet) {
        super(packet);
        this.category = 2;
        this.subtype = 2;
        this.body = new TlvMessage().putEmpty(1);
        this.parsed = true;
    }
}
