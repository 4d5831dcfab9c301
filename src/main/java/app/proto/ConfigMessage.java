/*
 * Serializes and parses a configuration message with a level code, a label string, an unsigned
 * count, a flag and an unsigned size. Level and label are written on every call. The other three
 * fields are written only when they differ from zero or false. computeSerializedSize mirrors
 * writeTo field by field, and the base class appends any stored unknown fields after them. reset
 * gives level a default of 1 rather than 0, and mergeFrom accepts only levels 1 to 3.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class ConfigMessage extends ExtendableMessageNano {
    public int level;
    public String label;
    public int count;
    public boolean enabled;
    public int size;
    public ConfigMessage() {
        reset();
    }
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Field 1 is always sized, even at its default, so its size here has to match the
        // unconditional write in writeTo.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.level);
        // The label is sized even when empty; an empty label still costs one tag byte and one
        // length byte.
        size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
        // Fields 3 to 5 cost nothing while at their zero or false default; this test must stay the
        // same as the one in writeTo.
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.count);
        }
        if (this.enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.enabled);
        }
        // The test reads the field this.size, not the running local total of the same name.
        if (this.size != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.size);
        }
        return size;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.level);
        output.writeString(2, this.label);
        if (this.count != 0) {
            output.writeUInt32(3, this.count);
        }
        if (this.enabled) {
            output.writeBool(4, this.enabled);
        }
        if (this.size != 0) {
            output.writeUInt32(5, this.size);
        }
        super.writeTo(output);
    }
    public ConfigMessage reset() {
        // Because level starts at 1, a freshly reset message writes level 1, and a parsed message
        // without field 1 keeps 1.
        this.level = 1;
        this.label = "";
        this.count = 0;
        this.enabled = false;
        this.size = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }
    @Override
    public ConfigMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                        // Unknown enum values are ignored
                        int value = input.readInt32();
                        switch (value) {
                            // A level outside 1 to 3, including 0, leaves level unchanged.
                            case 1: case 2: case 3: this.level = value; break;
                            default: break;
                        }
                        break;
                    }
                // Each tag is the field number times eight plus the wire type. 18 is field 2
                // length-delimited, and 24, 32 and 40 are fields 3 to 5 as varints.
                case 18: this.label = input.readString(); break;
                case 24: this.count = input.readUInt32(); break;
                case 32: this.enabled = input.readBool(); break;
                case 40: this.size = input.readUInt32(); break;
                default:
                    // Unknown tags go to storeUnknownField, and parsing stops when storeUnknownField returns false.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
