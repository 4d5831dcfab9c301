package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Name and the numeric fields are always written; model and serial only when non-empty.
 */
public final class SensorReading extends ExtendableMessageNano {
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

    /**
     * Double-checked lazy init of one shared empty array, used as the default list contents; the
     * volatile field makes the published reference visible to other threads.
     */
    public static SensorReading[] getInstances() {
        if (instances == null) {
            synchronized (InternalNano.d) {
                if (instances == null) {
                    instances = new SensorReading[0];
                }
            }
        }
        return instances;
    }

    @Override
    public int b() {
        int size = super.b();
        // A null name, model or serial fails here and in j(); clear() and parsing only assign
        // strings.
        size += CodedOutputByteBufferNano.i1(1, this.name);

        if (!this.model.equals("")) {
            size += CodedOutputByteBufferNano.i1(2, this.model);
        }
        if (!this.serial.equals("")) {
            size += CodedOutputByteBufferNano.i1(3, this.serial);
        }
        size += CodedOutputByteBufferNano.J0(4, this.weight);
        size += CodedOutputByteBufferNano.J0(5, this.height);
        size += CodedOutputByteBufferNano.M1(6, this.width);
        size += CodedOutputByteBufferNano.M1(7, this.depth);
        return size + CodedOutputByteBufferNano.M1(8, this.sampleRate);
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, this.name);
        if (!this.model.equals("")) {
            output.Q0(2, this.model);
        }
        if (!this.serial.equals("")) {
            output.Q0(3, this.serial);
        }
        output.r(4, this.weight);
        output.r(5, this.height);
        output.Y0(6, this.width);
        output.Y0(7, this.depth);
        output.Y0(8, this.sampleRate);
        super.j(output);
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
        this.q = null;
        this.b = -1;
        return this;
    }

    @Override
    public SensorReading e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            // Tag 0 marks the end of input.
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 10:
                    this.name = input.Y();
                    break;
                case 18:
                    this.model = input.Y();
                    break;
                case 26:
                    this.serial = input.Y();
                    break;
                // Tags 37 and 45 are fixed 32-bit floats; 48, 56 and 64 are varints for fields 6
                // to 8.
                case 37:
                    this.weight = input.v();
                    break;
                case 45:
                    this.height = input.v();
                    break;
                case 48:
                    this.width = input.b();
                    break;
                case 56:
                    this.depth = input.b();
                    break;
                case 64:
                    this.sampleRate = input.b();
                    break;
                default:
                    if (!l(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Repeated SensorReading as field 1; null entries are skipped on output rather than failing.
     */
    public static final class SensorReadingList extends ExtendableMessageNano {
        public SensorReading[] items;

        public SensorReadingList() {
            clear();
        }

        @Override
        public int b() {
            int size = super.b();
            // Size and write must skip the same nulls so the length prefix stays consistent.
            if (this.items != null && this.items.length > 0) {
                int i = 0;
                while (true) {
                    SensorReading[] itemsArray = this.items;
                    if (i >= itemsArray.length) {
                        break;
                    }
                    SensorReading item = itemsArray[i];
                    if (item != null) {
                        size += CodedOutputByteBufferNano.R0(1, item);
                    }
                    i++;
                }
            }
            return size;
        }

        @Override
        public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
            if (this.items != null && this.items.length > 0) {
                int i = 0;
                while (true) {
                    SensorReading[] itemsArray = this.items;
                    if (i >= itemsArray.length) {
                        break;
                    }
                    SensorReading item = itemsArray[i];
                    if (item != null) {
                        output.v(1, item);
                    }
                    i++;
                }
            }
            super.j(output);
        }

        public SensorReadingList clear() {
            // Starts from the shared empty array; parsing always builds a new array instead of
            // filling it.
            this.items = SensorReading.getInstances();
            this.q = null;
            this.b = -1;
            return this;
        }

        @Override
        public SensorReadingList e(CodedInputByteBufferNano input) {
            while (true) {
                int tag = input.a();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Counts how many consecutive tag-10 entries follow, so the array grows once
                    // per run instead of once per element.
                    int arrayLength = WireFormatNano.a(input, 10);
                    int currentSize = this.items == null ? 0 : this.items.length;
                    SensorReading[] newItems = new SensorReading[currentSize + arrayLength];
                    if (currentSize != 0) {
                        // Entries from earlier runs are kept and new ones appended after them.
                        System.arraycopy(this.items, 0, newItems, 0, currentSize);
                    }
                    int i = currentSize;
                    // every element but the last is followed by the next tag
                    while (i < newItems.length - 1) {
                        newItems[i] = new SensorReading();
                        input.z(newItems[i]);
                        input.a();
                        i++;
                    }
                    // The last element is read without consuming a following tag, leaving the next
                    // tag for the outer loop.
                    newItems[i] = new SensorReading();
                    input.z(newItems[i]);
                    this.items = newItems;
                } else if (!l(input, tag)) {
                    return this;
                }
            }
        }
    }
}
