/*
 * Serializes and parses a message of four unsigned integers: minimum, maximum, step and divisor.
 * Minimum and maximum are written on every call, while step and divisor are written only when
 * non-zero, and the base class appends any stored unknown fields. emptyArray supplies a shared
 * zero-length array of this type. mergeFrom delegates to readFrom, which loops over tags until end
 * of input.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class RangeMessage extends ExtendableMessageNano {
    /**
     * Volatile, so a thread that sees a non-null cache also sees the fully built array.
     */
    public static volatile RangeMessage[] cache;
    public int minimum;
    public int maximum;
    public int step;
    public int divisor;
    public static RangeMessage[] emptyArray() {
        // The cache is checked once without the lock and again under the shared library lock, so
        // only one zero-length array is created.
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new RangeMessage[0];
                }
            }
        }
        return cache;
    }
    public RangeMessage() {
        reset();
    }
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The size must count fields 1 and 2 unconditionally, to match the writes in writeTo.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.minimum);
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.maximum);
        // Step and divisor cost nothing when they are 0; this test must match the one in writeTo.
        if (this.step != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.step);
        }
        if (this.divisor != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.divisor);
        }
        return size;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero minimum and maximum are still written at two bytes each, so a reset message
        // serializes to four bytes before any unknown fields.
        output.writeUInt32(1, this.minimum);
        output.writeUInt32(2, this.maximum);
        if (this.step != 0) {
            output.writeUInt32(3, this.step);
        }
        if (this.divisor != 0) {
            output.writeUInt32(4, this.divisor);
        }
        super.writeTo(output);
    }
    public RangeMessage reset() {
        this.minimum = 0;
        this.maximum = 0;
        this.step = 0;
        this.divisor = 0;
        this.unknownFieldData = null;
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }
    public RangeMessage readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8 to 32 are fields 1 to 4 as varints. A field repeated in the input keeps
                // its last value, and uint32 values above the int range appear negative in Java.
                case 8: this.minimum = input.readUInt32(); break;
                case 16: this.maximum = input.readUInt32(); break;
                case 24: this.step = input.readUInt32(); break;
                case 32: this.divisor = input.readUInt32(); break;
                default:
                    // Parsing stops at the end of input or when storeUnknownField cannot skip a tag.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
