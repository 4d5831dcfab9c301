package app.messages2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ByteValueMessages {

    /** Holds and exposes the byte flag carried at TLV tag 1. */
    public static class ByteValueMessage extends FrameCodec2 {
        public byte value;

        public ByteValueMessage(Packet pkt) {
            super(pkt);
        }

        /**
         * An absent tag 1 leaves value unchanged, zero for a fresh instance.
         */
        @Override
        public void reset() throws ErrorCodeException {
            if (body.hasTag(1)) {
                this.value = body.getByte(1);
            }
        }
    }

    /** An outgoing message carrying an int value in tag 127. */
    public static class SizedMessage extends FrameCodec2 {
        /**
         * Category 9, subtype 15; count is written with putInt2 under tag 127, the tag the int32
         * readers here use.
         */
        public SizedMessage(Packet pkt, int count) {
            super(pkt);
            this.category = 9;
            this.subtype = 15;
            this.resolved = false;
            this.body = new TlvMessage().putInt2(0x7F, count);
        }
    }
}
