/*
 * Defines a protobuf-nano message with an int32 version defaulting to 1, a string name and a bool
 * active. version is always written, name only when non-empty and active only when true. Parsing
 * keeps version within 1 to 3 and takes name and active as read, with a later tag overwriting an
 * earlier one.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Settings2 extends ExtendableMessageNano {

    public int version;
    public String name;
    public boolean active;

    public Settings2() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int b = super.computeSerializedSize();
        b += CodedOutputByteBufferNano.computeInt32Size(1, version);
        // name must be non-null here and in writeTo, since equals is called on it; clear and
        // readString both supply a non-null String.
        if (!name.equals("")) {
            b += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (active != false) {
            b += CodedOutputByteBufferNano.computeBoolSize(3, active);
        }
        return b;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, version);
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        if (active != false) {
            output.writeBool(3, active);
        }
        super.writeTo(output);
    }

    public Settings2 clear() {
        version = 1;
        name = "";
        active = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Settings2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 8:
                    // 0 and values above 3 are read and dropped, so version keeps its earlier
                    // value, which is 1 after clear.
                    int value = input.readInt32();
                    switch (value) {
                        case 1:
                        case 2:
                        case 3:
                            this.version = value;
                            break;
                    }
                    continue;
                case 18:
                    this.name = input.readString();
                    continue;
                case 24:
                    // readBool takes any nonzero varint as true.
                    this.active = input.readBool();
                    continue;
                default:
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            break;
        }
        return this;
    }
}
