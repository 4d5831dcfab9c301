/*
 * KeyValue is a protobuf nano message that carries two byte-array fields, key in field 1 and value
 * in field 2. Both are always encoded, even when empty. mergeFrom hands reading to parse, which
 * stores the bytes for each known tag and passes other tags to storeUnknownField.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class KeyValue extends ExtendableMessageNano {
    public byte[] key;
    public byte[] value;
    public KeyValue() {
        super();
        this.reset();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty array still costs two bytes per field: one tag byte and one zero-length byte.
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.key);
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.value);
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.parse(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBytes(1, this.key);
        output.writeBytes(2, this.value);
        super.writeTo(output);
    }

    public KeyValue reset() {
        // Both fields start out pointing at the same shared empty array from
        // WireFormatNano.EMPTY_BYTES; parse assigns new arrays to them rather than writing into
        // that one.
        this.key = this.value = WireFormatNano.EMPTY_BYTES;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public KeyValue parse(CodedInputByteBufferNano input) throws IOException {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.key = input.readBytes();
                    continue;
                case 18:
                    this.value = input.readBytes();
                    continue;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

}
