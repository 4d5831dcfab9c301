/*
 * Builds an outgoing error frame (category 15, subtype 12) whose body nests the error code at tag
 * 2 under tag 129. Tag 3 with value 1 is added only for a retryable network error; otherwise it is
 * absent rather than zero.
 */
package app.forecast;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ErrorReport extends FrameCodec2 {
    public ErrorReport(Packet packet, ErrorType errorType, boolean isRetryable) {
        super(packet);
        this.category = 15;
        this.subtype = 12;
        TlvMessage payload = new TlvMessage();
        payload.putByte(2, ErrorType.codeOf(errorType));
        if (errorType == ErrorType.NETWORK_ERROR && isRetryable) {
            payload.putByte(3, (byte) 1);
        }
        this.body = new TlvMessage().putMessage(129, payload);
        this.resolved = true;
        this.parsed = true;
    }
}
