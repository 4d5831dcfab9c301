/*
 * ExtendedRecord reads one of two body shapes on reset. A body with tag 127 carries only extra.
 * Any other body carries start and end times, plus optional bytes and offset.
 */
package app.messages2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class MessageGroup {

    public static class ExtendedRecord extends FrameCodec2 {

        public Integer extra = null;
        public byte[] payload = null;
        public long startTime;
        public long endTime;
        public long offset = 0;

        public ExtendedRecord(Packet pkt) {
            super(pkt);
        }

        /** Reads {@code this.extra} from tag 127, or {@code startTime}, {@code endTime}, {@code payload}, and {@code offset} from other tags. */
        @Override
        public void reset() throws ErrorCodeException {
            // Tag 127 takes priority: when it is present, tags 1 to 4 are not read at all. When it
            // is absent, extra stays null, which tells the two shapes apart.
            if (body.hasTag(0x7F)) {
                this.extra = body.getInt32(0x7F);
            } else {
                // Tags 1 and 2 are read without a hasTag check. Tags 3 and 4 are checked first.
                this.startTime = body.getLong3(1);
                this.endTime = body.getLong3(2);

                if (body.hasTag(3)) {
                    this.payload = body.getBytes(3);
                }

                if (body.hasTag(4)) {
                    this.offset = body.getLong3(4);
                }
            }
        }
    }
}
