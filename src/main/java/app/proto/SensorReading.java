/*
 * Encodes one sensor's name, model, serial, two floats and three unsigned integers, plus a list
 * message of such readings, in the protobuf nano format. For a single reading, model and serial
 * are omitted when empty, and every other field is always written. Fields are written in
 * field-number order 1 to 8, not in the order they are declared. getInstances lazily builds one
 * shared empty array, which SensorReadingList.clear uses as its empty items value. The list
 * message writes each non-null item as field 1 and, when parsing, grows its array by the number of
 * consecutive field-1 entries found.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class SensorReading extends ExtendableMessageNano {
    /**
     * Volatile, so that a thread seeing a non-null value in getInstances also sees the fully
     * constructed array.
     */
    public static volatile SensorReading[] instances;

    public int depth;
    public String name;
    public float weight;
    public float height;
    public int width;
    public int sampleRate;
    public String model;
    public String serial;

    public SensorReading() {
        clear();
    }

    public static SensorReading[] getInstances() {
        // The first check avoids taking the library lock once the array exists; the second, inside
        // the lock, stops two threads from each creating one. The array has length zero, so it has
        // no slots to change and every list can share it.
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new SensorReading[0];
                }
            }
        }
        return instances;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A null name, model or serial fails here and in writeTo(); clear() and parsing only assign
        // strings.
        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);

        if (!this.model.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.model);
        }
        if (!this.serial.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.serial);
        }
        size += CodedOutputByteBufferNano.computeFloatSize(4, this.weight);
        size += CodedOutputByteBufferNano.computeFloatSize(5, this.height);
        // width, depth and sampleRate are sized as unsigned varints; a negative int takes 5 bytes.
        size += CodedOutputByteBufferNano.computeUInt32Size(6, this.width);
        // depth is field 7 although it is declared first; writeTo must use the same numbers and
        // order.
        size += CodedOutputByteBufferNano.computeUInt32Size(7, this.depth);
        return size + CodedOutputByteBufferNano.computeUInt32Size(8, this.sampleRate);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.name);
        if (!this.model.equals("")) {
            output.writeString(2, this.model);
        }
        if (!this.serial.equals("")) {
            output.writeString(3, this.serial);
        }
        output.writeFloat(4, this.weight);
        output.writeFloat(5, this.height);
        output.writeUInt32(6, this.width);
        output.writeUInt32(7, this.depth);
        output.writeUInt32(8, this.sampleRate);
        super.writeTo(output);
    }

    public SensorReading clear() {
        this.name = "";
        this.model = "";
        this.serial = "";
        this.weight = 0.0F;
        this.height = 0.0F;
        this.width = 0;
        this.depth = 0;
        this.sampleRate = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public SensorReading mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 37 and 45 are fields 4 and 5 with wire type 5, read as 4-byte floats; 48, 56 and 64
            // are fields 6 to 8 read as varints.
            switch (tag) {
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.model = input.readString();
                    break;
                case 26:
                    this.serial = input.readString();
                    break;
                case 37:
                    this.weight = input.readFloat();
                    break;
                case 45:
                    this.height = input.readFloat();
                    break;
                case 48:
                    this.width = input.readUInt32();
                    break;
                case 56:
                    this.depth = input.readUInt32();
                    break;
                case 64:
                    this.sampleRate = input.readUInt32();
                    break;
                default:
                    // Unknown fields are kept; parsing stops if the base class refuses the tag.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Repeated wrapper of SensorReading items. items is not null after clear, but null elements
     * are allowed and are skipped when sizing and writing.
     */
    public static final class SensorReadingList extends ExtendableMessageNano {
        public SensorReading[] items;

        public SensorReadingList() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A null or empty array adds nothing. Each null element is skipped, so the size
            // matches writeTo, which skips the same elements.
            if (this.items != null && this.items.length > 0) {
                int i = 0;
                while (true) {
                    SensorReading[] itemsArray = this.items;
                    if (i >= itemsArray.length) {
                        break;
                    }
                    SensorReading item = itemsArray[i];
                    if (item != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                    i++;
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null && this.items.length > 0) {
                int i = 0;
                while (true) {
                    SensorReading[] itemsArray = this.items;
                    if (i >= itemsArray.length) {
                        break;
                    }
                    SensorReading item = itemsArray[i];
                    if (item != null) {
                        output.writeMessage(1, item);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        public SensorReadingList clear() {
            // Uses the shared empty array. mergeFrom never writes into the existing array; it
            // builds a larger one and copies, so the shared instance is never modified.
            this.items = SensorReading.getInstances();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public SensorReadingList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // getRepeatedFieldArrayLength counts this tag and the consecutive tag-10
                    // fields that follow it, then rewinds the stream, so the array is sized once
                    // per run. For example, with 2 existing items and 3 entries in a row, newItems
                    // has 5 slots: slots 0-1 are copied and slots 2-4 are parsed.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int currentSize = this.items == null ? 0 : this.items.length;
                    SensorReading[] newItems = new SensorReading[currentSize + arrayLength];
                    if (currentSize != 0) {
                        System.arraycopy(this.items, 0, newItems, 0, currentSize);
                    }
                    int i = currentSize;
                    // every element but the last is followed by the next tag
                    while (i < newItems.length - 1) {
                        newItems[i] = new SensorReading();
                        input.readMessage(newItems[i]);
                        input.readTag();
                        i++;
                    }
                    // The last element is read without consuming a following tag, so the outer
                    // loop's readTag sees whatever comes next, whether another field or the end.
                    newItems[i] = new SensorReading();
                    input.readMessage(newItems[i]);
                    this.items = newItems;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
