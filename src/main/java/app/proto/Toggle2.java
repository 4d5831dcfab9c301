/*
 * Serializes and parses a protobuf nano message holding a bool (field 1), an int32 level (field
 * 2), a uint32 count (field 3) and an optional nested FlagLevelMessage (field 4). Fields 1 and 2
 * are written even at their defaults, count only when non-zero, and nested only when set. Parsing
 * keeps level only for the values 0, 1 and 2.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Toggle2 extends ExtendableMessageNano {

    public boolean enabled;

    public int level;

    public int count;

    public FlagLevelMessage nested;

    public Toggle2() {
        clear();
    }

    public Toggle2 clear() {
        enabled = false;
        level = 0;
        count = 0;
        nested = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Because enabled and level are always written, a cleared Toggle2 serializes to 4 bytes:
        // two tags and two zero values.
        output.writeBool(1, this.enabled);
        output.writeInt32(2, this.level);
        if (this.count != 0) {
            // writeUInt32 here pairs with computeUInt32Size in computeSerializedSize(). Changing one without the other breaks the size.
            output.writeUInt32(3, this.count);
        }
        if (this.nested != null) {
            output.writeMessage(4, this.nested);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.count);
        }
        if (this.nested != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.nested);
        }
        return size;
    }

    @Override
    public Toggle2 mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.enabled = input.readBool();
                    break;
                }
                case 16: {
                    int value = input.readInt32();
                    // Only known level values are kept; others are ignored
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.level = value;
                            break;
                        default:
                            // This continue goes to the outer while loop and skips the break
                            // below. The value is already consumed and is not stored as unknown
                            // data, so level keeps its earlier value; for example, a 5 on the wire
                            // leaves it unchanged.
                            continue;
                    }
                    break;
                }
                case 24: {
                    // A uint32 above Integer.MAX_VALUE lands in this int as a negative number.
                    this.count = input.readUInt32();
                    break;
                }
                case 34: {
                    // A repeated field 4 merges into the existing nested message rather than
                    // replacing it.
                    if (this.nested == null) {
                        this.nested = new FlagLevelMessage();
                    }
                    input.readMessage(this.nested);
                    break;
                }
            }
        }
    }
}
