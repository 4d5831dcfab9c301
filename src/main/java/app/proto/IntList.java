/*
 * A nano-protobuf message holding one repeated uint32 field (field 1) in an int array. Parsing
 * accepts both the unpacked form (tag 8, one varint per tag) and the packed form (tag 10, one
 * length-prefixed run of varints) and appends to the values already held. writeTo always produces
 * the unpacked form, and computeSerializedSize counts those same bytes.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class IntList extends ExtendableMessageNano {

    /**
     * Non-null after clear; an empty array means no values, and nothing is written.
     */
    public int[] values;

    public IntList() {
        this.clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();

        // Each element costs its varint length plus one tag byte, since tag 8 fits in a single
        // byte. Example: values {1, 300} give 1 + 2 = 3 data bytes plus 2 tag bytes, 5 in all.
        if (this.values != null && this.values.length > 0) {
            int dataSize = 0;
            int i = 0;
            while (true) {
                if (i >= this.values.length) {
                    break;
                }
                int value = this.values[i];
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(value);
                i++;
            }
            size += dataSize;
            size += this.values.length * 1;
        }

        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                // getRepeatedFieldArrayLength counts the consecutive tag-8 fields starting here
                // and then rewinds, so the whole run fits into one new array of old length plus
                // that count.
                int arraySize = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                int oldSize = this.values == null ? 0 : this.values.length;
                int newSize = oldSize + arraySize;
                int[] newValues = new int[newSize];
                if (oldSize != 0) {
                    System.arraycopy(this.values, 0, newValues, 0, oldSize);
                }
                int i = oldSize;
                // Reads a value, then consumes the tag-8 that follows it in the run. The last
                // value is read outside the loop, so the tag after the run is left for the outer
                // readTag. Example: existing {7} and a run of 1, 2, 3 give {7, 1, 2, 3}.
                while (true) {
                    if (i >= newSize - 1) {
                        break;
                    }
                    newValues[i] = input.readUInt32();
                    input.readTag();
                    i++;
                }
                newValues[i] = input.readUInt32();
                this.values = newValues;
                continue;
            } else if (tag == 10) {
                // packed encoding: count the values first, then rewind and read them
                int length = input.readRawVarint32();
                // pushLimit confines reads to the packed bytes. A first pass counts the varints,
                // then the position is rewound and the values are read into the array. Example:
                // length 3 holding 01 and 96 01 gives arraySize 2 (values 1 and 150).
                int limit = input.pushLimit(length);
                int arraySize = 0;

                int pos = input.getPosition();

                while (input.getBytesUntilLimit() > 0) {
                    input.readUInt32();
                    arraySize++;
                }
                input.rewindToPosition(pos);
                int oldSize = this.values == null ? 0 : this.values.length;
                int newSize = oldSize + arraySize;
                int[] newValues = new int[newSize];
                if (oldSize != 0) {
                    System.arraycopy(this.values, 0, newValues, 0, oldSize);
                }
                int i = oldSize;
                while (true) {
                    if (i >= newSize) {
                        this.values = newValues;
                        // Restores the enclosing limit once the packed run has been consumed.
                        input.popLimit(limit);
                        break;
                    }
                    newValues[i] = input.readUInt32();
                    i++;
                }
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.values != null && this.values.length > 0) {
            int i = 0;
            while (true) {
                if (i >= this.values.length) {
                    break;
                }
                // Every element gets its own tag, so packed input is written back unpacked.
                output.writeUInt32(1, this.values[i]);
                i++;
            }
        }
        super.writeTo(output);
    }

    public IntList clear() {
        // The shared empty array spares the serializers a null case; cachedSize -1 forces a size
        // recompute.
        this.values = WireFormatNano.EMPTY_INT_ARRAY;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }
}
