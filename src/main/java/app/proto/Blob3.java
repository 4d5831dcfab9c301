/*
 * Encodes a message with a bool as field 1 and a byte array as field 2; mergeFrom only delegates
 * to readFields, which does the parsing. The bool is counted and written on every call. The bytes
 * are dropped whenever they equal the empty-bytes constant that clear installs, and size and write
 * test that same condition.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;

public final class Blob3 extends ExtendableMessageNano {
    public boolean enabled;
    public byte[] data;

    public Blob3() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
        // Arrays.equals compares content, so any zero-length array is skipped, not only the shared
        // constant.
        if (!Arrays.equals(this.data, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.data);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBool(1, this.enabled);
        if (!Arrays.equals(this.data, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.data);
        }
        super.writeTo(output);
    }

    public Blob3 clear() {
        this.enabled = false;
        this.data = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        this.unknownFieldData = null;
        // -1 marks the cached size as not yet computed, so a reset message is measured again.
        this.cachedSize = -1;
        return this;
    }

    public Blob3 readFields(CodedInputByteBufferNano input) throws IOException {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                {
                    // Repeated occurrences of tag 8 overwrite each other, so the last value read
                    // wins.
                    this.enabled = input.readBool();
                    break;
                }
                case 18:
                {
                    // A later field-2 entry replaces the bytes instead of appending to them.
                    this.data = input.readBytes();
                    break;
                }
                default:
                {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
