/*
 * Carries three integer fields as protobuf data: kind is always serialized, while mode and size
 * are left out when zero, so a reader starting from setDefaults gets 0 for them. mergeFrom filters
 * mode to a fixed set of values and hands any other tag to the base class, whose super.writeTo
 * emits it after the known fields.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Dimensions extends ExtendableMessageNano {

    public int kind;
    public int mode;
    public int size;

    public Dimensions() {
        setDefaults();
    }

    /**
     * The conditions here must match those in writeTo exactly, or a length prefix computed for an
     * enclosing message would not fit the bytes written.
     */
    @Override
    public int computeSerializedSize() {
        int dataSize = super.computeSerializedSize();
        dataSize += CodedOutputByteBufferNano.computeInt32Size(1, kind);
        if (mode != 0) {
            dataSize += CodedOutputByteBufferNano.computeInt32Size(2, mode);
        }
        if (size != 0) {
            // size goes out as uint32, so a Java int that is negative costs five varint bytes
            // rather than the ten an int32 would take.
            dataSize += CodedOutputByteBufferNano.computeUInt32Size(3, size);
        }
        return dataSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, kind);
        if (mode != 0) {
            output.writeInt32(2, mode);
        }
        if (size != 0) {
            output.writeUInt32(3, size);
        }
        super.writeTo(output);
    }

    public Dimensions setDefaults() {
        kind = 0;
        mode = 0;
        size = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Dimensions mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.kind = input.readInt32();
                    break;
                }
                case 16: {
                    // So a 9 leaves mode at its earlier value, which is 0 after setDefaults.
                    int value = input.readInt32();
                    // Values outside the known range are ignored.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            this.mode = value;
                            break;
                    }
                    break;
                }
                case 24: {
                    this.size = input.readUInt32();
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
