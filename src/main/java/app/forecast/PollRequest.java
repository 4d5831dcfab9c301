/*
 * Builds an outgoing frame of category 15, subtype 10 with only an empty tag 1; StatusResponse
 * decodes the same pair.
 */
package app.forecast;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class PollRequest extends FrameCodec2 {
    public PollRequest(Packet packet) {
        super(packet);
        this.category = 15;
        this.subtype = 10;
        this.body = new TlvMessage().putEmpty(1);
        this.resolved = true;
        this.parsed = true;
    }
}
