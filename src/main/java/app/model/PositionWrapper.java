/*
 * Wraps an optional Position message as field 1. Position holds an unsigned index and a sortOrder
 * that mergeFrom limits to 0 through 3. The wrapper writes payload only when it is non-null, and
 * when reading it merges repeated payload fields into one Position instance. Position always
 * writes index but writes sortOrder only when it is non-zero.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class PositionWrapper extends ExtendableMessageNano {
    public Position payload;

    public PositionWrapper() {
        setDefaults();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (payload != null) {
            // The nested size includes its length prefix. A default Position is 2 bytes, so the
            // wrapper totals 4: key, length and the 2-byte body.
            size += CodedOutputByteBufferNano.computeMessageSize(1, payload);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (payload != null) {
            output.writeMessage(1, payload);
        }
        super.writeTo(output);
    }

    public PositionWrapper setDefaults() {
        payload = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public PositionWrapper mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                // Created on the first occurrence only. Later tag-10 entries merge into the same
                // Position.
                if (payload == null) {
                    payload = new Position();
                }
                input.readMessage(payload);
            } else {
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * index is field 1 and sortOrder is field 2, although they are declared in the other order.
     */
    public static final class Position extends ExtendableMessageNano {
        public int sortOrder;
        public int index;

        public Position() {
            setDefaults();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, index);
            if (sortOrder != 0) {
                // Uses int32 encoding, so a negative sortOrder set directly would take 10 bytes.
                // mergeFrom itself only stores 0 to 3.
                size += CodedOutputByteBufferNano.computeInt32Size(2, sortOrder);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, index);
            if (sortOrder != 0) {
                output.writeInt32(2, sortOrder);
            }
            super.writeTo(output);
        }

        public Position setDefaults() {
            index = 0;
            sortOrder = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public Position mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    index = input.readUInt32();
                } else if (tag == 16) {
                    int value = input.readInt32();
                    // Only 0 to 3 are kept. Any other value, such as 5, is dropped silently:
                    // sortOrder keeps its previous value and nothing is added to the unknown
                    // fields.
                    switch (value) {
                        case 0: // 0x0
                        case 1: // 0x1
                        case 2: // 0x2
                        case 3: // 0x3
                            sortOrder = value;
                            break;
                    }
                } else {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
