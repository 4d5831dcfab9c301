/*
 * Holds two byte-array fields, head (field 1) and tail (field 2), and moves them to and from the
 * protobuf nano wire format. The constructor calls clear to set defaults. computeSerializedSize
 * and writeTo emit both fields, then any unknown or extension data kept by the base class.
 * mergeFrom hands parsing to mergeFields, which keeps unrecognised tags for later re-writing.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class BinaryPayload2 extends ExtendableMessageNano {

    public byte[] head;
    public byte[] tail;

    public BinaryPayload2() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        // Both fields are counted even when empty: an empty array still costs one tag byte plus a
        // zero length byte, so a fresh instance reports 4 bytes before base-class data. This sum
        // must match what writeTo emits.
        return super.computeSerializedSize()
                + CodedOutputByteBufferNano.computeBytesSize(1, this.head)
                + CodedOutputByteBufferNano.computeBytesSize(2, this.tail);
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return mergeFields(codedInputByteBufferNano);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        codedOutputByteBufferNano.writeBytes(1, this.head);
        codedOutputByteBufferNano.writeBytes(2, this.tail);
        super.writeTo(codedOutputByteBufferNano);
    }

    public BinaryPayload2 clear() {
        // Both fields point at the one shared zero-length array; setting cachedSize to -1 marks
        // the stored size as not yet computed, so it is recalculated on next use.
        byte[] bArr = WireFormatNano.EMPTY_BYTES;
        this.tail = bArr;
        this.head = bArr;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public BinaryPayload2 mergeFields(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (length-delimited) and 18 is field 2 with the
            // same type; each read replaces the whole array, so a field seen twice keeps the last
            // value.
            if (tag == 10) {
                this.head = codedInputByteBufferNano.readBytes();
            } else if (tag == 18) {
                this.tail = codedInputByteBufferNano.readBytes();
            } else if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                return this;
            }
        }
    }
}
