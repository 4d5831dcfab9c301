/*
 * RawBytes is a protobuf nano message holding a single bytes field, field 1, which starts as the
 * library's shared empty array and is replaced whole by mergeFrom.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class RawBytes extends ExtendableMessageNano {
    public byte[] data;

    public RawBytes() {
        this.clear();
    }

    public RawBytes clear() {
        // The shared empty array is used instead of null so writeTo and computeSerializedSize need
        // no null check; a cleared instance writes a tag and a zero length, 2 bytes.
        this.data = WireFormatNano.EMPTY_BYTES;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        output.writeBytes(1, this.data);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
        return size;
    }

    @Override
    public RawBytes mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // Tag 10 is field 1, length-delimited; the array read replaces the old reference
                // rather than being appended to it, so the last copy of the field wins.
                case 10: {
                    this.data = input.readBytes();
                    continue;
                }
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
