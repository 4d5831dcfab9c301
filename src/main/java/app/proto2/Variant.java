/*
 * Holds an integer kind and a one-of payload that is either a label string (field 2) or a Record2
 * (field 3). valueCase records which one value currently holds, and sizing and writing emit only
 * the alternative it names.
 */
package app.proto2;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Variant extends ExtendableMessageNano {

    // field index 1 in the schema.
    public int kind;

    // which field was set on the last parse.
    public int valueCase = 0;

    // A reference to the current value.
    public Object value;

    // case values for valueCase.
    public static final int VALUECASE_NONE = 0;
    /**
     * These constants equal the field numbers of the two alternatives.
     */
    public static final int INTLABEL = 2;
    public static final int RECORD = 3;

    public Variant() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
        // The casts rely on value matching valueCase; assigning one without the other leads to a
        // ClassCastException here.
        if (valueCase == INTLABEL) {
            size += CodedOutputByteBufferNano.computeStringSize(
                    2, (java.lang.String) value);
        }
        if (valueCase == RECORD) {
            size += CodedOutputByteBufferNano.computeMessageSize(
                    3, (MessageNano) value);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeInt32(1, kind);
        if (valueCase == INTLABEL) {
            output.writeString(2, (java.lang.String) value);
        }
        if (valueCase == RECORD) {
            output.writeMessage(3, (MessageNano) value);
        }
        super.writeTo(output);
    }

    public Variant clear() {
        kind = 0;
        clearPayload();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Resets only the payload, leaving kind and unknown fields untouched.
     */
    public Variant clearPayload() {
        valueCase = VALUECASE_NONE;
        value = null;
        return this;
    }

    @Override
    public Variant mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // The local named value hides the field of that name, which is why case 18
                    // writes this.value.
                    int value = input.readInt32();
                    // unknown kinds are ignored
                    switch (value) {
                        // Only 0, 1 and 2 are taken; for example, a 5 leaves kind at its previous
                        // value and is not kept among the unknown fields either.
                        case 0:
                        case 1:
                        case 2: {
                            this.kind = value;
                            break;
                        }
                    }
                    break;
                }
                case 18: {
                    // A string replaces any current payload, including a Record2.
                    this.value = input.readString();
                    valueCase = INTLABEL;
                    break;
                }
                case 26: {
                    // A Record2 already held is merged into; any other payload is replaced by a
                    // fresh Record2 first.
                    if (valueCase != RECORD) {
                        value = new Record2();
                    }
                    input.readMessage((MessageNano) value);
                    valueCase = RECORD;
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
