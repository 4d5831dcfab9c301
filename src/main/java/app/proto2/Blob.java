/*
 * Holds a name string and a byte array as a protocol buffer message. computeSerializedSize and
 * writeTo apply the same rule for skipping data, so the size matches the bytes written. mergeFrom
 * fills the fields in place until readTag returns 0.
 */
package app.proto2;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

public final class Blob extends ExtendableMessageNano {

    // field index 1 in the schema.
    public java.lang.String name;
    // field index 2 in the schema, empty by default.
    public byte[] data;

    public Blob() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
        // Arrays.equals compares contents, so any zero-length array is left out, not just the
        // shared EMPTY_BYTES; name above is always counted, even when empty.
        if (!(Arrays.equals(data, WireFormatNano.EMPTY_BYTES))) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, data);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeString(1, name);
        if (!(Arrays.equals(data, WireFormatNano.EMPTY_BYTES))) {
            output.writeBytes(2, data);
        }
        super.writeTo(output);
    }

    public Blob clear() {
        name = "";
        data = WireFormatNano.EMPTY_BYTES;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Blob mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), and 18 is field 2, also
                // length-delimited; a repeated tag overwrites the earlier value.
                case 10: {
                    name = input.readString();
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
