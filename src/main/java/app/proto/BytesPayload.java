/*
 * Defines a message that carries a byte string as field 1 and an unsigned version number as field
 * 2. The bytes are always encoded, even when empty, while version is left out when it is 0.
 * computeSerializedSize and writeTo therefore apply the same check so that the computed size
 * matches the written bytes.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class BytesPayload extends ExtendableMessageNano {

    public byte[] data;
    public int version;

    public BytesPayload() {
        reset();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
        // Skipping a zero version keeps the default off the wire; a reader that sees no field 2
        // keeps the 0 set by reset. Example: empty data and version 5 give 2 + 2 = 4 bytes.
        if (this.version != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.version);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBytes(1, this.data);
        if (this.version != 0) {
            output.writeUInt32(2, this.version);
        }

        super.writeTo(output);
    }

    public BytesPayload reset() {
        this.data = WireFormatNano.EMPTY_BYTES;
        this.version = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public BytesPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {

        while (true) {
            int tag = input.readTag();

            switch (tag) {
                case 0:
                    return this;

                case 10:
                    this.data = input.readBytes();
                    break;

                // Tag 16 is field 2 as a varint (2 << 3 | 0); a later occurrence replaces the
                // earlier value.
                case 16:
                    this.version = input.readUInt32();
                    break;

                default:
                    // A false result stops parsing and returns what has been read so far.
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
