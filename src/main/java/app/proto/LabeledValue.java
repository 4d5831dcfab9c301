/*
 * Encodes a kind number (field 1), a string label (field 2) and an unsigned count (field 3) in the
 * protobuf nano wire format. kind and label are always written and count only when non-zero.
 * Parsing filters kind to a fixed set of accepted values before storing it.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class LabeledValue extends ExtendableMessageNano {

    public int kind;
    public String label;
    public int count;

    public LabeledValue() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int computedSize = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.kind) + CodedOutputByteBufferNano.computeStringSize(2, this.label);
        int i = this.count;
        // count is sized as unsigned, so a value of 300 costs one tag byte plus two varint bytes,
        // 3 in all, while zero adds nothing, matching the skip in writeTo.
        return i != 0 ? computedSize + CodedOutputByteBufferNano.computeUInt32Size(3, i) : computedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        codedOutputByteBufferNano.writeInt32(1, this.kind);
        codedOutputByteBufferNano.writeString(2, this.label);
        int i = this.count;
        if (i != 0) {
            codedOutputByteBufferNano.writeUInt32(3, i);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public LabeledValue clear() {
        this.kind = 0;
        // label starts as the empty string rather than null, which writeTo still encodes as a tag
        // and a zero length.
        this.label = "";
        this.count = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public LabeledValue mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                int value = codedInputByteBufferNano.readInt32();
                // Only values 0 through 9 are stored; any other number is read and dropped,
                // leaving the previous kind in place, and it is not kept as unknown data either.
                switch (value) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        this.kind = value;
                        break;
                }
            } else if (tag == 18) {
                this.label = codedInputByteBufferNano.readString();
            } else if (tag == 24) {
                this.count = codedInputByteBufferNano.readUInt32();
            } else if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                return this;
            }
        }
    }
}
