/*
 * Carries six unsigned-int fields, numbered 1 to 6, through the protobuf nano wire format. Fields
 * 1 and 2 are always counted and written, even at zero, while fields 3 to 6 are left out whenever
 * they are zero. A reset message therefore encodes to four bytes: two tags and two zero varints.
 * mergeFrom reads each field from its varint tag, and any field absent from the input keeps its
 * previous value.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class IntFieldsMessage extends ExtendableMessageNano {

    public IntFieldsMessage() {
        reset();
    }

    public int firstValue;

    public int secondValue;

    public int thirdValue;

    public int fourthValue;

    public int fifthValue;

    public int sixthValue;

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // UInt32 sizing treats the int as unsigned. A negative value such as -1 counts as a 5-byte
        // varint, or 6 bytes with its tag.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.firstValue);
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.secondValue);
        // The skip value is 0, the same value reset gives. A field left out on the wire therefore
        // reads back as 0 when parsed into a fresh instance.
        if (this.thirdValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.thirdValue);
        }
        if (this.fourthValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.fourthValue);
        }
        if (this.fifthValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.fifthValue);
        }
        if (this.sixthValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.sixthValue);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Write order follows field number; writeTo must skip exactly the fields that computeSerializedSize skips.
        output.writeUInt32(1, this.firstValue);
        output.writeUInt32(2, this.secondValue);
        if (this.thirdValue != 0) {
            output.writeUInt32(3, this.thirdValue);
        }
        if (this.fourthValue != 0) {
            output.writeUInt32(4, this.fourthValue);
        }
        if (this.fifthValue != 0) {
            output.writeUInt32(5, this.fifthValue);
        }
        if (this.sixthValue != 0) {
            output.writeUInt32(6, this.sixthValue);
        }
        super.writeTo(output);
    }

    /**
     * Returns this so that a reused instance can be cleared and passed on in one expression.
     * Setting cachedSize to -1 forces the next cached-size lookup to recompute.
     */
    public IntFieldsMessage reset() {
        this.firstValue = 0;
        this.secondValue = 0;
        this.thirdValue = 0;
        this.fourthValue = 0;
        this.fifthValue = 0;
        this.sixthValue = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public IntFieldsMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Reads tags until readTag returns 0 at the end of input. Merging into an instance that
        // has not been reset overlays only the fields the input carries.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are handed to storeUnknownField; a false result ends the parse and the fields
                    // read so far are kept.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Each tag is the field number shifted left three bits, with varint wire type 0.
                // For example, field 6 gives 6 << 3 = 48.
                case 8: {
                    this.firstValue = input.readUInt32();
                    break;
                }
                case 16: {
                    this.secondValue = input.readUInt32();
                    break;
                }
                case 24: {
                    this.thirdValue = input.readUInt32();
                    break;
                }
                case 32: {
                    this.fourthValue = input.readUInt32();
                    break;
                }
                case 40: {
                    this.fifthValue = input.readUInt32();
                    break;
                }
                case 48: {
                    this.sixthValue = input.readUInt32();
                    break;
                }
            }
        }
    }
}
