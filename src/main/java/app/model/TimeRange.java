/*
 * Defines a protocol-buffer nano message with a start time as field 1 and an end time as field 2,
 * both unsigned 64-bit varints held in Java longs. Both are always counted and written, and
 * mergeFrom reads them from tags 8 and 16.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class TimeRange extends ExtendableMessageNano {
    public long endTime;
    public long startTime;

    public TimeRange() {
        setDefaults();
    }

    @Override
    public int computeSerializedSize() {
        // Defaults give 4 bytes: a key byte and a one-byte varint zero for each field.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt64Size(1, startTime) + CodedOutputByteBufferNano.computeUInt64Size(2, endTime);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeUInt64(1, startTime);
        output.writeUInt64(2, endTime);
        super.writeTo(output);
    }

    public TimeRange setDefaults() {
        startTime = 0;
        endTime = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public TimeRange mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                // Values of 2^63 or more arrive as negative longs, because Java has no unsigned
                // long.
                startTime = input.readUInt64();
            } else if (tag == 16) {
                endTime = input.readUInt64();
            } else {
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
