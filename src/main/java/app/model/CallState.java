package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Holds the call-state message that Envelope2 carries in field 14.
 */
public final class CallState {

    private CallState() {
    }

    /**
     * No code reads or sets its fields, so what it carries is kept as unknown fields and written
     * back unchanged.
     */
    public static final class CallStateBuilder extends ExtendableMessageNano {

        public CallStateBuilder() {
            clear();
        }

        public CallStateBuilder clear() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public CallStateBuilder mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
