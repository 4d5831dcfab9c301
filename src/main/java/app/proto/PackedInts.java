/*
 * Holds a repeated unsigned int field and converts it to and from protobuf nano wire format.
 * writeTo() emits each value as its own tag-8 entry. mergeFrom() accepts both that form and the
 * packed length-delimited form under tag 10, and appends decoded values after any already present.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class PackedInts extends ExtendableMessageNano {

    public int[] values;

    public PackedInts() {
        this.clear();
    }

    @Override
    public int computeSerializedSize() {
        int serializedSize = super.computeSerializedSize();
        if (this.values != null && this.values.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.values.length; ++i) {
                // Only the varint payload of each value is summed here; the tag bytes are added
                // separately below.
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(this.values[i]);
            }
            serializedSize += dataSize;
            // Each value carries its own one-byte field-1 tag, so one byte per element is added;
            // values {1, 300} give 1 + 2 data bytes plus 2 tag bytes, 5 in all.
            serializedSize += this.values.length;
        }

        return serializedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {

        readLoop:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break readLoop;
                case 8:
                    // Unpacked entries use the run-and-append scheme: old values stay at the front
                    // and one varint is read per new slot.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    int i = this.values == null ? 0 : this.values.length;
                    int newSize = arrayLength + i;
                    int[] newArray = new int[newSize];
                    if (i != 0) {
                        System.arraycopy(this.values, 0, newArray, 0, i);
                    }

                    while (i < newSize - 1) {
                        newArray[i] = input.readUInt32();
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = input.readUInt32();
                    this.values = newArray;
                    break;
                case 10:
                    // packed form: count the values first, then rewind and read them
                    int packedLimit = input.pushLimit(input.readRawVarint32());
                    int startPosition = input.getPosition();

                    int packedCount;
                    for (packedCount = 0; input.getBytesUntilLimit() > 0; ++packedCount) {
                        input.readUInt32();
                    }

                    // Rewinding to the first value byte lets each varint be read a second time
                    // into the array; bytes 01 AC 02 give a count of 2, then values 1 and 300.
                    input.rewindToPosition(startPosition);
                    int oldLength = this.values == null ? 0 : this.values.length;
                    int packedSize = packedCount + oldLength;
                    int[] packedArray = new int[packedSize];
                    if (oldLength != 0) {
                        System.arraycopy(this.values, 0, packedArray, 0, oldLength);
                    }

                    // oldLength is reused as the write index, running from the old length up to
                    // packedSize.
                    while (oldLength < packedSize) {
                        packedArray[oldLength] = input.readUInt32();
                        ++oldLength;
                    }

                    this.values = packedArray;
                    // popLimit comes after all reads because restoring the outer limit earlier
                    // would let reads run past this field.
                    input.popLimit(packedLimit);
                    break;
                default:
                    if (!this.storeUnknownField(input, tag)) {
                        break readLoop;
                    }
                    break;
            }
        }

        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.values != null && this.values.length > 0) {
            for (int i = 0; i < this.values.length; ++i) {
                output.writeUInt32(1, this.values[i]);
            }
        }

        super.writeTo(output);
    }

    public PackedInts clear() {
        this.values = WireFormatNano.EMPTY_INT_ARRAY;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }
}
