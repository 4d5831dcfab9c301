/*
 * Holds a type code and an unsigned index as protobuf fields 1 and 2, both always written. type
 * starts at 1 rather than 0, and mergeFrom keeps it within 1 to 6, so a value read from the wire
 * outside that range never replaces the current one. emptyArray() lazily builds one shared
 * zero-length array under the same double-checked lock as ItemDetails.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

public final class Selection extends ExtendableMessageNano {

    public static volatile Selection[] emptyArray;
    public int type;
    public int index;

    public Selection() {
        setDefaults();
    }

    public static Selection[] emptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new Selection[0];
                }
            }
        }
        return emptyArray;
    }

    /**
     * With the defaults, type 1 and index 0, the message takes 4 bytes: two tag bytes and two
     * one-byte varints.
     */
    @Override
    public int computeSerializedSize() {
        int dataSize = super.computeSerializedSize();
        dataSize += CodedOutputByteBufferNano.computeInt32Size(1, type);
        dataSize += CodedOutputByteBufferNano.computeUInt32Size(2, index);
        return dataSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, type);
        output.writeUInt32(2, index);
        super.writeTo(output);
    }

    public Selection setDefaults() {
        type = 1;
        index = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Selection mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // A 0 read here is dropped as well, so parsing can never set type to 0.
                    int value = input.readInt32();
                    // Values outside the known range are ignored.
                    switch (value) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            this.type = value;
                            break;
                    }
                    break;
                }
                case 16: {
                    // readUInt32 returns the raw 32 bits, so values above 2147483647 appear as
                    // negative Java ints.
                    this.index = input.readUInt32();
                    break;
                }
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
