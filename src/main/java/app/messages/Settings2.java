/*
 * Protobuf nano message with two booleans, four optional RangeMessage fields and a small int mode;
 * Payload carries it as field 9. reset() sets the defaults. mergeFrom reads fields by tag and
 * merges repeated message fields into existing instances. computeSerializedSize() and writeTo()
 * always emit the booleans, emit the messages only when non-null and emit mode only when nonzero,
 * in field-number order.
 */
package app.messages;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import app.proto.RangeMessage;

public final class Settings2 extends ExtendableMessageNano {

    public boolean enabled;

    public RangeMessage primary;

    public RangeMessage secondary;

    public boolean active;

    public RangeMessage fallback;

    public RangeMessage extra;

    /**
     * mergeFrom only ever assigns 0, 1 or 2. Zero is also the value left out on write.
     */
    public int mode;

    public Settings2() {
        reset();
    }

    public Settings2 reset() {
        enabled = false;
        primary = null;
        secondary = null;
        active = false;
        fallback = null;
        extra = null;
        mode = 0;
        // Clearing unknownFieldData drops any tags kept from earlier parses, so they are no longer
        // written.
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Must stay in step with writeTo: the same fields under the same conditions, otherwise the computed
     * size will not match the bytes written.
     */
    @Override
    public int computeSerializedSize() {
        int output = super.computeSerializedSize();
        // Field 1 is counted even when false: one tag byte plus one value byte. A freshly reset
        // Settings2 therefore serializes to 4 bytes, from fields 1 and 4.
        output += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        if (primary != null) {
            output += CodedOutputByteBufferNano.computeMessageSize(2, primary);
        }
        if (secondary != null) {
            output += CodedOutputByteBufferNano.computeMessageSize(3, secondary);
        }
        output += CodedOutputByteBufferNano.computeBoolSize(4, active);
        // mode 0 is skipped, so an explicit 0 read from input and an unset mode produce the same
        // bytes.
        if (mode != 0) {
            output += CodedOutputByteBufferNano.computeInt32Size(5, mode);
        }
        if (fallback != null) {
            output += CodedOutputByteBufferNano.computeMessageSize(6, fallback);
        }
        if (extra != null) {
            output += CodedOutputByteBufferNano.computeMessageSize(7, extra);
        }
        return output;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields go out in ascending order, 1 to 7. mode (field 5) is written between active and
        // fallback even though it is declared last.
        output.writeBool(1, enabled);
        if (primary != null) {
            output.writeMessage(2, primary);
        }
        if (secondary != null) {
            output.writeMessage(3, secondary);
        }
        output.writeBool(4, active);
        if (mode != 0) {
            output.writeInt32(5, mode);
        }
        if (fallback != null) {
            output.writeMessage(6, fallback);
        }
        if (extra != null) {
            output.writeMessage(7, extra);
        }
        super.writeTo(output);
    }

    /**
     * Parses until tag 0, or until storeUnknownField refuses an unknown tag.
     */
    @Override
    public Settings2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        for (;;) {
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
                    enabled = input.readBool();
                    break;
                }
                case 18: {
                    // A second field 2 in the input merges into the existing RangeMessage instead
                    // of replacing it; fields 3, 6 and 7 behave the same way.
                    if (primary == null) {
                        primary = new RangeMessage();
                    }
                    input.readMessage(primary);
                    break;
                }
                case 26: {
                    if (secondary == null) {
                        secondary = new RangeMessage();
                    }
                    input.readMessage(secondary);
                    break;
                }
                case 32: {
                    active = input.readBool();
                    break;
                }
                case 40: {
                    // Unknown enum values are ignored.
                    int value = input.readInt32();
                    // A value such as 5 matches no case, so mode keeps whatever it held before.
                    // The value is not passed to storeUnknownField either, so it is lost if the
                    // message is written back.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            mode = value;
                            break;
                    }
                    break;
                }
                case 50: {
                    if (fallback == null) {
                        fallback = new RangeMessage();
                    }
                    input.readMessage(fallback);
                    break;
                }
                case 58: {
                    if (extra == null) {
                        extra = new RangeMessage();
                    }
                    input.readMessage(extra);
                    break;
                }
            }
        }
    }
}
