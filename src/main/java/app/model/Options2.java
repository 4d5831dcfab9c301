/*
 * Defines a protobuf-nano message holding an int32 priority and two optional Segment submessages.
 * priority defaults to 1, is always written, and parsing accepts only 1, 2 or 3 for it. first and
 * second are written only when non-null. mergeFrom creates each Segment when its tag first appears
 * and merges any repeat into the same instance.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import app.proto.Segment;

public final class Options2 extends ExtendableMessageNano {

    public int priority;
    public Segment first;
    public Segment second;

    public Options2() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int b = super.computeSerializedSize();
        // priority is counted even at its default, so for values 1 to 3 it adds 2 bytes: one tag
        // byte and one varint byte.
        b += CodedOutputByteBufferNano.computeInt32Size(1, priority);
        if (first != null) {
            b += CodedOutputByteBufferNano.computeMessageSize(2, first);
        }
        if (second != null) {
            b += CodedOutputByteBufferNano.computeMessageSize(3, second);
        }
        return b;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, priority);
        if (first != null) {
            output.writeMessage(2, first);
        }
        if (second != null) {
            output.writeMessage(3, second);
        }
        super.writeTo(output);
    }

    public Options2 clear() {
        priority = 1;
        first = null;
        second = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Options2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 8:
                    // A wire value such as 0 or 4 is read and dropped, leaving priority unchanged.
                    int value = input.readInt32();
                    switch (value) {
                        case 1:
                        case 2:
                        case 3:
                            this.priority = value;
                            break;
                    }
                    continue;
                case 18:
                    // Tag 18 is field 2 in length-delimited form; an existing first is merged
                    // into, not replaced.
                    if (first == null) {
                        first = new Segment();
                    }
                    input.readMessage(first);
                    continue;
                case 26:
                    if (second == null) {
                        second = new Segment();
                    }
                    input.readMessage(second);
                    continue;
                default:
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            // Reached only from case 0 or a declined unknown field, since every handled tag ends
            // in continue.
            break;
        }
        return this;
    }
}
