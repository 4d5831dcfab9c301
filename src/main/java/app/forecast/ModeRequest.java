/*
 * Builds an outgoing frame of category 15, subtype 9 carrying the fixed byte 3 at tag 1;
 * ResultResponse decodes the same pair.
 */
package app.forecast;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ModeRequest extends FrameCodec2 {
    public ModeRequest(Packet packet) {
        super(packet);
        this.category = 15;
        this.subtype = 9;
        this.body = new TlvMessage().putByte(1, (byte) 3);
        this.resolved = true;
        this.parsed = true;
    }
}
