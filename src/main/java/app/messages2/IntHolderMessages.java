/*
 * OptionalIntMessage reads the integer at tag 1 on reset. EmptyMessage builds an outgoing category
 * 9, subtype 6 message with an empty TLV body.
 */
package app.messages2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class IntHolderMessages {

    /** Holds an optional int32 carried at TLV tag 1. */
    public static class OptionalIntMessage extends FrameCodec2 {
        public int value = 0;

        public OptionalIntMessage(Packet pkt) {
            super(pkt);
        }

        @Override
        public void reset() throws ErrorCodeException {
            // If tag 1 is absent, value keeps 0 or whatever an earlier reset stored.
            if (body.hasTag(1)) {
                this.value = body.getInteger(1);
            }
        }
    }

    /** An empty outgoing message carrying no fields. */
    public static class EmptyMessage extends FrameCodec2 {
        public EmptyMessage(Packet pkt) {
            super(pkt);
            this.category = 9;
            this.subtype = 6;
            this.resolved = false;
            this.body = new TlvMessage();
        }
    }
}
