/*
 * Groups IntValueMessage, which on reset copies the int32 at tag 127 into value.
 */
package app.messages2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class CountValueMessages {

    /** Holds and exposes the int32 count carried at TLV tag 127. */
    public static class IntValueMessage extends FrameCodec2 {
        public int value;

        public IntValueMessage(Packet pkt) {
            super(pkt);
        }

        @Override
        public void reset() throws ErrorCodeException {
            // Without tag 127, value is left unchanged: it stays 0 on a fresh object, or keeps the
            // value from an earlier reset.
            if (body.hasTag(0x7F)) {
                this.value = body.getInt32(0x7F);
            }
        }
    }
}
