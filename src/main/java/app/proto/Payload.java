/*
 * Pairs an unsigned 32-bit code (field 1) with an opaque byte array (field 2) in protobuf nano
 * encoding. The code is always written, and the body only when it has contents.
 * computeSerializedSize and writeTo share that test, so the reported size equals the bytes
 * written.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

public final class Payload extends ExtendableMessageNano {

    public int code;
    public byte[] body;

    public Payload() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int computedSize = super.computeSerializedSize();
        computedSize += CodedOutputByteBufferNano.computeUInt32Size(1, this.code);
        // Arrays.equals compares contents, so any zero-length array is skipped, not only the
        // shared EMPTY_BYTES instance.
        if (!Arrays.equals(this.body, WireFormatNano.EMPTY_BYTES)) {
            computedSize += CodedOutputByteBufferNano.computeBytesSize(2, this.body);
        }
        return computedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeUInt32(1, this.code);
        if (!Arrays.equals(this.body, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.body);
        }
        super.writeTo(output);
    }

    /**
     * Assigns the shared empty array, which writeTo treats as an absent body.
     */
    public Payload clear() {
        this.code = 0;
        this.body = WireFormatNano.EMPTY_BYTES;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Payload mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.code = input.readUInt32();
                    break;
                }
                // Tag 18 is field 2, length-delimited; readBytes replaces the array instead of
                // appending, so the last occurrence wins.
                case 18: {
                    this.body = input.readBytes();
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
