/*
 * Defines a protobuf-nano message with an int32 kind, two optional Segment submessages start and
 * end, and uint32 fields weight and limit. kind is always written, and parsing accepts only 0, 1
 * or 2 for it. start and end are written when non-null, and weight and limit when nonzero. A
 * repeated submessage tag merges into the existing instance, while a repeated scalar tag
 * overwrites the earlier value.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import app.proto.Segment;

public final class Range2 extends ExtendableMessageNano {

    public int kind;
    public Segment start;
    public Segment end;
    public int weight;
    public int limit;

    public Range2() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int b = super.computeSerializedSize();
        // kind is always counted, so even kind 0 adds 2 bytes.
        b += CodedOutputByteBufferNano.computeInt32Size(1, kind);
        if (start != null) {
            b += CodedOutputByteBufferNano.computeMessageSize(2, start);
        }
        if (end != null) {
            b += CodedOutputByteBufferNano.computeMessageSize(3, end);
        }
        // For example, weight 0 adds nothing, while limit 200 adds one tag byte plus a 2-byte
        // varint, 3 bytes in all.
        if (weight != 0) {
            b += CodedOutputByteBufferNano.computeUInt32Size(4, weight);
        }
        if (limit != 0) {
            b += CodedOutputByteBufferNano.computeUInt32Size(5, limit);
        }
        return b;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, kind);
        if (start != null) {
            output.writeMessage(2, start);
        }
        if (end != null) {
            output.writeMessage(3, end);
        }
        if (weight != 0) {
            output.writeUInt32(4, weight);
        }
        if (limit != 0) {
            output.writeUInt32(5, limit);
        }
        super.writeTo(output);
    }

    public Range2 clear() {
        kind = 0;
        start = null;
        end = null;
        weight = 0;
        limit = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Range2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 8:
                    // Values outside 0 to 2 are consumed and discarded, leaving kind unchanged.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.kind = value;
                            break;
                    }
                    continue;
                case 18:
                    // Tag 18 is field 2; start is created once and later occurrences merge into
                    // it.
                    if (start == null) {
                        start = new Segment();
                    }
                    input.readMessage(start);
                    continue;
                case 26:
                    if (end == null) {
                        end = new Segment();
                    }
                    input.readMessage(end);
                    continue;
                case 32:
                    // weight and limit take any 32-bit pattern without range checks; an unsigned
                    // value above Integer.MAX_VALUE arrives as a negative int.
                    weight = input.readUInt32();
                    continue;
                case 40:
                    limit = input.readUInt32();
                    continue;
                default:
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            break;
        }
        return this;
    }
}
