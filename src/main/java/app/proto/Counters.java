/*
 * Carries three uint32 counters as fields 1 to 3 and counts and writes each one on every call,
 * even when it is zero. readFields, reached through mergeFrom, fills them from tags 8, 16 and 24,
 * the varint tags for fields 1, 2 and 3. Any other tag goes to storeUnknownField, and
 * super.writeTo emits the data it keeps after the known fields.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Counters extends ExtendableMessageNano {
    public int primary;
    public int secondary;
    public int tertiary;

    public Counters() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeUInt32Size and writeUInt32 must be used together per field, so the size counted here equals the bytes writeTo
        // produces.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.primary);
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.secondary);
        size += CodedOutputByteBufferNano.computeUInt32Size(3, this.tertiary);
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeUInt32(1, this.primary);
        output.writeUInt32(2, this.secondary);
        output.writeUInt32(3, this.tertiary);
        super.writeTo(output);
    }

    public Counters clear() {
        this.primary = 0;
        this.secondary = 0;
        this.tertiary = 0;
        this.unknownFieldData = null;
        // Set to -1 so the size is recomputed after a reset instead of reusing a stale count.
        this.cachedSize = -1;
        return this;
    }

    public Counters readFields(CodedInputByteBufferNano input) throws IOException {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                {
                    // readUInt32 returns the raw varint as an int, so values above
                    // Integer.MAX_VALUE show up as negative numbers in Java.
                    this.primary = input.readUInt32();
                    break;
                }
                case 16:
                {
                    this.secondary = input.readUInt32();
                    break;
                }
                case 24:
                {
                    this.tertiary = input.readUInt32();
                    break;
                }
                default:
                {
                    // When storeUnknownField returns false, parsing stops and the counters read so
                    // far are kept.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
