/*
 * Builds an outgoing frame of category 15, subtype 7 with the ErrorType code as a bare byte at tag
 * 1, unlike ErrorReport's nested layout.
 */
package app.forecast;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class StatusReport extends FrameCodec2 {
    public StatusReport(Packet packet, ErrorType errorType) {
        super(packet);
        this.category = 15;
        this.subtype = 7;
        this.body = new TlvMessage().putByte(1, ErrorType.codeOf(errorType));
        this.resolved = true;
        this.parsed = true;
    }
}
