/*
 * LongPairMessage reads two optional int64 values with getLong3, from tags 1 and 2, on reset.
 */
package app.messages2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class LongMessages {

    /** Carries two optional int64 values in tags 1 and 2. */
    public static class LongPairMessage extends FrameCodec2 {

        public long first = 0;
        public long second = 0;

        public LongPairMessage(Packet pkt) {
            super(pkt);
        }

        @Override
        public void reset() throws ErrorCodeException {
            // Each tag is checked on its own, so either value can be present without the other; a
            // missing one stays 0 on a fresh object.
            if (body.hasTag(1)) {
                this.first = body.getLong3(1);
            }

            if (body.hasTag(2)) {
                this.second = body.getLong3(2);
            }
        }
    }
}
