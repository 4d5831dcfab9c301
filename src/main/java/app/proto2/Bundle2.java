/*
 * Pairs an optional Blob header with a byte array as one protocol buffer message. header is
 * written only when non-null, while data is always written, and mergeFrom reads both back in place
 * until readTag returns 0.
 */
package app.proto2;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Bundle2 extends ExtendableMessageNano {

    // field index 1 in the schema.
    public Blob header;
    // field index 2 in the schema.
    public byte[] data;

    public Bundle2() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        // There is no emptiness check on data, unlike Blob, so even a cleared Bundle2 spends two
        // bytes on field 2: one tag byte and a zero length.
        size += CodedOutputByteBufferNano.computeBytesSize(2, data);
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        output.writeBytes(2, data);
        super.writeTo(output);
    }

    public Bundle2 clear() {
        // Null means no header, and clear drops any Blob held.
        header = null;
        data = WireFormatNano.EMPTY_BYTES;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Bundle2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // An existing header is reused, so a second field-1 entry merges into it field
                    // by field rather than replacing it.
                    if (header == null) {
                        header = new Blob();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    data = input.readBytes();
                    break;
                }
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
