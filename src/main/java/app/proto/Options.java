/*
 * Encodes a boolean enabled (field 1), two enum-like ints kind (field 2) and category (field 3),
 * an unsigned count (field 4) and a repeated RangeMessage list items (field 5) in the protobuf
 * nano wire format. enabled is always written, the three ints only when non-zero, and items
 * element by element with null slots skipped. Parsing filters kind and category to fixed accepted
 * ranges and appends incoming items to any already held.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Options extends ExtendableMessageNano {

    public boolean enabled;
    public int kind;
    public int category;
    public int count;
    public RangeMessage[] items;

    public Options() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        // Sizing mirrors writeTo field for field: for example kind 2 adds one tag byte and one
        // value byte, while zero for kind, category or count adds nothing.
        int computedSize = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
        int i = this.kind;
        if (i != 0) {
            computedSize += CodedOutputByteBufferNano.computeInt32Size(2, i);
        }
        int i2 = this.category;
        if (i2 != 0) {
            computedSize += CodedOutputByteBufferNano.computeInt32Size(3, i2);
        }
        int i3 = this.count;
        if (i3 != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(4, i3);
        }
        RangeMessage[] rangeMessageArr = this.items;
        if (rangeMessageArr == null || rangeMessageArr.length <= 0) {
            return computedSize;
        }
        // Each non-null element adds its tag, length prefix and body; null slots contribute
        // nothing, matching the skip in writeTo.
        int i4 = 0;
        while (true) {
            RangeMessage[] rangeMessageArr2 = this.items;
            if (i4 >= rangeMessageArr2.length) {
                return computedSize;
            }
            RangeMessage rangeMessage = rangeMessageArr2[i4];
            if (rangeMessage != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(5, rangeMessage);
            }
            i4++;
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        codedOutputByteBufferNano.writeBool(1, this.enabled);
        int i = this.kind;
        if (i != 0) {
            codedOutputByteBufferNano.writeInt32(2, i);
        }
        int i2 = this.category;
        if (i2 != 0) {
            codedOutputByteBufferNano.writeInt32(3, i2);
        }
        int i3 = this.count;
        if (i3 != 0) {
            codedOutputByteBufferNano.writeUInt32(4, i3);
        }
        RangeMessage[] rangeMessageArr = this.items;
        if (rangeMessageArr != null && rangeMessageArr.length > 0) {
            int i4 = 0;
            while (true) {
                RangeMessage[] rangeMessageArr2 = this.items;
                if (i4 >= rangeMessageArr2.length) {
                    break;
                }
                RangeMessage rangeMessage = rangeMessageArr2[i4];
                if (rangeMessage != null) {
                    codedOutputByteBufferNano.writeMessage(5, rangeMessage);
                }
                i4++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public Options clear() {
        this.enabled = false;
        this.kind = 0;
        this.category = 0;
        this.count = 0;
        // items is reset through RangeMessage.emptyArray instead of null; the null and length
        // checks in sizing and writing handle either.
        this.items = RangeMessage.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public Options mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.enabled = codedInputByteBufferNano.readBool();
            } else if (tag == 16) {
                int value = codedInputByteBufferNano.readInt32();
                // Only kind values 0 to 3 are stored; other numbers are consumed and dropped,
                // leaving kind unchanged and not kept as unknown data.
                if (value == 0 || value == 1 || value == 2 || value == 3) {
                    this.kind = value;
                }
            } else if (tag == 24) {
                int value2 = codedInputByteBufferNano.readInt32();
                // category accepts 0 through 8; anything else is consumed and discarded in the
                // same way.
                switch (value2) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        this.category = value2;
                        break;
                }
            } else if (tag == 32) {
                // count is read as an unsigned varint into a Java int, so values above the int
                // range appear negative here.
                this.count = codedInputByteBufferNano.readUInt32();
            } else if (tag == 42) {
                // Counts the run of consecutive tag-42 entries (field 5, length-delimited),
                // starting with the current one, without moving the input. With 1 existing item
                // and a run of 2, the array grows to 3: slot 1 is read and then readTag consumes
                // the next 42, and slot 2 is read last so the outer loop sees the tag after the
                // run.
                int length = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 42);
                RangeMessage[] rangeMessageArr = this.items;
                int i = rangeMessageArr == null ? 0 : rangeMessageArr.length;
                int i2 = length + i;
                RangeMessage[] rangeMessageArr2 = new RangeMessage[i2];
                if (i != 0) {
                    System.arraycopy(rangeMessageArr, 0, rangeMessageArr2, 0, i);
                }
                while (i < i2 - 1) {
                    rangeMessageArr2[i] = new RangeMessage();
                    codedInputByteBufferNano.readMessage(rangeMessageArr2[i]);
                    codedInputByteBufferNano.readTag();
                    i++;
                }
                rangeMessageArr2[i] = new RangeMessage();
                codedInputByteBufferNano.readMessage(rangeMessageArr2[i]);
                this.items = rangeMessageArr2;
            } else if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                return this;
            }
        }
    }
}
