/*
 * Holds an offset, a size, a byte payload and a nested Hint message, and converts them to and from
 * the protobuf nano wire format. computeSerializedSize() and writeTo() apply the same rule for
 * leaving out each field, so the computed size matches the bytes written. mergeFrom() reads tags
 * until end of input and overlays each decoded value onto the current fields. Unrecognised fields
 * are kept and written back last through the parent's writeTo().
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

public final class Blob2 extends ExtendableMessageNano {

    public int offset;
    public int size;
    public byte[] payload;
    public Hint meta;

    public Blob2() {
        this.clear();
    }

    @Override
    public int computeSerializedSize() {
        // The parent's contribution covers stored unknown fields, which super.writeTo() emits
        // after the known ones.
        int serializedSize = super.computeSerializedSize();
        // offset is counted even at 0 because writeTo() writes field 1 unconditionally; a negative
        // int32 is sign-extended to a 10-byte varint plus one tag byte.
        serializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.offset);
        if (this.size != 0) {
            // size uses unsigned encoding, so a negative int is treated as a large unsigned value
            // and takes 5 varint bytes.
            serializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.size);
        }

        // Arrays.equals compares contents, so any zero-length payload is left out, not only the
        // shared EMPTY_BYTES instance.
        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            serializedSize += CodedOutputByteBufferNano.computeBytesSize(3, this.payload);
        }

        if (this.meta != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(4, this.meta);
        }

        return serializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.offset);
        if (this.size != 0) {
            output.writeUInt32(2, this.size);
        }

        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.payload);
        }

        if (this.meta != null) {
            output.writeMessage(4, this.meta);
        }

        super.writeTo(output);
    }

    public Blob2 clear() {
        this.offset = 0;
        this.size = 0;
        this.payload = WireFormatNano.EMPTY_BYTES;
        this.meta = null;
        this.unknownFieldData = null;
        // -1 marks the size as not yet computed, so the next cached-size lookup recomputes it.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Overrides mergeFrom() with the concrete Blob2 return type. A repeated field 4 (tag 34) merges into
     * the existing meta. A repeated field 3 replaces payload.
     */
    @Override
    public Blob2 mergeFrom(CodedInputByteBufferNano input) throws IOException {

        readLoop:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break readLoop;
                // Each tag is field number shifted left by 3 plus the wire type: 8 is field 1 as
                // varint, 26 is field 3 length-delimited (3<<3|2).
                case 8:
                    this.offset = input.readInt32();
                    break;
                case 16:
                    this.size = input.readUInt32();
                    break;
                case 26:
                    this.payload = input.readBytes();
                    break;
                case 34:
                    if (this.meta == null) {
                        this.meta = new Hint();
                    }

                    input.readMessage(this.meta);
                    break;
                default:
                    // The loop ends when this returns false, just as it ends at tag 0 for end of
                    // input.
                    if (!this.storeUnknownField(input, tag)) {
                        break readLoop;
                    }
                    break;
            }
        }

        return this;
    }
}
