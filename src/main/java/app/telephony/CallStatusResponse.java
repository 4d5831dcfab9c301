/*
 * Decodes a category 4, subtype 1 reply into a call state. reset reads the byte at tag 1 and maps
 * 1 to CALL_REJECT and 2 to CALL_ACCEPT.
 */
package app.telephony;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class CallStatusResponse extends FrameCodec2 {
    public CallState callState = CallState.UNKNOWN;

    public CallStatusResponse(Packet packet) {
        super(packet);
        this.category = 4;
        this.subtype = 1;
        this.resolved = false;
    }

    @Override
    public void reset() throws ErrorCodeException {
        // Any other value leaves callState unchanged, so a fresh instance keeps UNKNOWN.
        if (body.getByte(1).byteValue() == 1) {
            this.callState = CallState.CALL_REJECT;
        } else if (body.getByte(1).byteValue() == 2) {
            this.callState = CallState.CALL_ACCEPT;
        }
    }

    public enum CallState {
        CALL_ACCEPT,
        CALL_REJECT,
        UNKNOWN;

        public static CallState[] allValues() {
            return new CallState[]{CALL_ACCEPT, CALL_REJECT, UNKNOWN};
        }
    }
}
