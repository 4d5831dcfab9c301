/*
 * Holds a chunk record of version, raw bytes, checksum and size, and converts it to and from the
 * protocol-buffer nano wire format. computeSerializedSize() and writeTo must emit the same fields
 * in the same order, mergeFrom reads them back into this instance, and clear() sets the defaults
 * that the constructor starts from.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Chunk extends ExtendableMessageNano {
    public int checksum;
    public byte[] data;
    public int size;
    public int version;

    public Chunk() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        // Fields 1 to 3 are counted even at their defaults, so an all-default chunk still costs
        // six bytes: one tag byte plus one byte each for version 0, an empty data length and
        // checksum 0.
        int size = super.computeSerializedSize()
            + CodedOutputByteBufferNano.computeUInt32Size(1, this.version)
            + CodedOutputByteBufferNano.computeBytesSize(2, this.data)
            + CodedOutputByteBufferNano.computeUInt32Size(3, this.checksum);
        // Field 4 is left out when zero, matching writeTo; a reader then keeps size at its cleared
        // default of 0, so nothing is lost.
        int i = this.size;
        return i != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(4, i) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeUInt32(1, this.version);
        output.writeBytes(2, this.data);
        output.writeUInt32(3, this.checksum);
        int i = this.size;
        if (i != 0) {
            output.writeUInt32(4, i);
        }
        super.writeTo(output);
    }

    @Override
    public Chunk mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number shifted left three bits plus the wire type, so 18 is
            // field 2 length-delimited; a field seen twice keeps the later value.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.version = input.readUInt32();
                    break;
                case 18:
                    this.data = input.readBytes();
                    break;
                case 24:
                    this.checksum = input.readUInt32();
                    break;
                case 32:
                    this.size = input.readUInt32();
                    break;
                default:
                    if (storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public Chunk clear() {
        this.version = 0;
        // Kept non-null so that computeSerializedSize() and writeTo can pass data straight through.
        this.data = WireFormatNano.EMPTY_BYTES;
        this.checksum = 0;
        this.size = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }
}
