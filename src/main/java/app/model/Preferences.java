/*
 * Holds a settings record encoded as a protobuf-nano message with a flag, a mode, a label and two
 * optional strings as fields 1 to 5. Fields 1 to 3 are always written, even at their defaults,
 * while description and tag are written only when non-empty. Size computation follows the same
 * rules so it matches the output. Parsing reads tags until input ends, accepts only a fixed set of
 * mode values and keeps unknown tags for re-serialization.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Preferences extends ExtendableMessageNano {
    public boolean enabled;
    public int mode;
    public String label;
    public String description;
    public String tag;

    public Preferences() {
        this.clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.mode);
        // label is counted even when empty, and label, description and tag must all be non-null
        // when sizing or writing.
        size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.description);
        }

        if (!this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.tag);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBool(1, this.enabled);
        output.writeInt32(2, this.mode);
        output.writeString(3, this.label);
        if (!this.description.equals("")) {
            output.writeString(4, this.description);
        }

        if (!this.tag.equals("")) {
            output.writeString(5, this.tag);
        }

        super.writeTo(output);
    }

    public Preferences clear() {
        this.enabled = false;
        this.mode = 0;
        this.label = "";
        this.description = "";
        this.tag = "";
        this.unknownFieldData = null;
        // -1 forces the next size request to recompute.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Preferences mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 8 and 16 are varint fields 1 and 2; 26, 34 and 42 are string fields 3, 4 and 5;
            // 0 ends parsing.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.enabled = input.readBool();
                    break;
                case 16:
                    // Only 0, 1, 2 and 15 are kept; for example, a wire value of 3 leaves mode
                    // unchanged.
                    int mode = input.readInt32();
                    // Unknown modes are ignored.
                    switch (mode) {
                        case 0:
                        case 1:
                        case 2:
                        case 15:
                            this.mode = mode;
                    }
                    break;
                case 26:
                    this.label = input.readString();
                    break;
                case 34:
                    this.description = input.readString();
                    break;
                case 42:
                    this.tag = input.readString();
                    break;
                default:
                    // Unrecognized tags are stored as unknown data; a false result ends parsing of
                    // this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
