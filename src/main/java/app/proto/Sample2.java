/*
 * Sample2 is a protobuf nano message with a mode chosen from a small set, two unsigned ints and a
 * repeated unsigned int list. writeTo always emits mode and offset, skips length when 0, and
 * writes each list item as its own tagged field; computeSerializedSize counts the same bytes.
 * mergeFrom accepts the list both with one tag per value and packed into one length-delimited
 * block, appending to any items already held. The static emptyArray shares one zero-length Sample2
 * array built once under the library lock.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Sample2 extends ExtendableMessageNano {
    public static volatile Sample2[] cache;
    public int mode;
    public int offset;
    public int length;
    public int[] items;

    public static Sample2[] emptyArray() {
        if (cache == null) {
            Object obj;
            obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (cache == null) {
                    cache = new Sample2[0];
                }
            }
        }
        return cache;
    }

    public Sample2() {
        this.clear();
    }

    public Sample2 clear() {
        // mode defaults to 1, not 0, and 1 is also the lowest value mergeFrom accepts, so a
        // cleared instance holds a mode that would survive a round trip.
        this.mode = 1;
        this.offset = 0;
        this.length = 0;
        this.items = WireFormatNano.EMPTY_INT_ARRAY;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.mode);
        output.writeUInt32(2, this.offset);
        if (this.length != 0) {
            output.writeUInt32(3, this.length);
        }
        // Items are written unpacked, one tag 32 per value, even though mergeFrom can also read
        // the packed form.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; ++i) {
                output.writeUInt32(4, this.items[i]);
            }
        }
        super.writeTo(output);
    }

    /**
     * Must count exactly the bytes that writeTo writes, field by field, including the same skip rules.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.offset);
        if (this.length != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.length);
        }
        if (this.items != null && this.items.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.items.length; ++i) {
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(this.items[i]);
            }
            size += dataSize;
            // Adds one tag byte per item because tag 32 fits in a single varint byte; for items
            // {1, 300}, the values take 1 + 2 bytes and the tags add 2, so the list adds 5 bytes.
            size += 1 * this.items.length;
        }
        return size;
    }

    @Override
    public Sample2 mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // Values outside 1 to 4 are read and dropped, leaving mode unchanged; the continue
                // resumes the outer while loop.
                case 8: {
                    final int value = input.readInt32();
                    switch (value) {
                        case 1:
                        case 2:
                        case 3:
                        case 4: {
                            this.mode = value;
                            continue;
                        }
                    }
                    continue;
                }
                case 16: {
                    this.offset = input.readUInt32();
                    continue;
                }
                case 24: {
                    this.length = input.readUInt32();
                    continue;
                }
                // Tag 32 is field 4 as varints, one tag per value. getRepeatedFieldArrayLength
                // counts the run of consecutive tag-32 entries starting with this one; after each
                // value but the last, its following tag, known to be 32, is consumed, and the tag
                // after the last value is left for the outer loop.
                case 32: {
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                    final int i = (this.items == null) ? 0 : this.items.length;
                    final int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    for (int j = i; j < newArray.length - 1; ++j) {
                        newArray[j] = input.readUInt32();
                        input.readTag();
                    }
                    newArray[newArray.length - 1] = input.readUInt32();
                    this.items = newArray;
                    continue;
                }
                case 34: {
                    // packed encoding: count the values first, then read them into the grown array
                    final int length = input.readRawVarint32();
                    // pushLimit stops reads at the end of the packed block, so the counting loop
                    // ends when getBytesUntilLimit reaches 0; popLimit afterwards restores the
                    // outer limit that pushLimit returned.
                    final int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    final int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        ++arrayLength;
                    }
                    // Rewinding lets the same bytes be read a second time into an array now sized
                    // exactly; with 2 held items and a block of 3 varints the new array has 5
                    // slots, and an empty block just copies the held items.
                    input.rewindToPosition(startPos);
                    final int i = (this.items == null) ? 0 : this.items.length;
                    final int[] newArray2 = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray2, 0, i);
                    }
                    for (int j = i; j < newArray2.length; ++j) {
                        newArray2[j] = input.readUInt32();
                    }
                    this.items = newArray2;
                    input.popLimit(limit);
                    continue;
                }
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
