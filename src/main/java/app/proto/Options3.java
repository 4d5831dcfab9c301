/*
 * Options3 is a protobuf nano message made of four int32 fields limited to listed values, a
 * boolean, two strings and an optional Envelope3. reset sets every int field to -1.
 * computeSerializedSize and writeTo always encode mode, level and enabled, but skip limit and kind
 * at -1, the strings when empty and source when null. mergeFrom keeps only listed values for the
 * four int fields and merges field 8 into any existing source.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Options3 extends ExtendableMessageNano {
    public int mode;
    public int level;
    public boolean enabled;
    public int limit;
    public String title;
    public String summary;
    public int kind;
    public Envelope3 source;
    public Options3() {
        super();
        this.reset();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // mode and level are counted even at -1, where each takes 11 bytes: one tag byte and a
        // 10-byte varint for the negative int32.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
        // Skipping -1 keeps this check in step with the check in writeTo; if one changes without the
        // other, the precomputed size no longer matches the bytes written.
        if (this.limit != -1) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.limit);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
        }
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.summary);
        }
        // Like limit, kind is left off the wire at its reset value of -1, so decoding into a fresh
        // Options3 gets -1 back from reset.
        if (this.kind != -1) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.kind);
        }
        if (this.source != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.source);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Enum fields keep their previous value when an unknown number is read.
                    int mode = input.readInt32();
                    switch (mode) {
                        case -1:
                        case 0:
                        case 1:
                        case 2:
                            this.mode = mode;
                            continue;
                        default:
                            continue;
                    }
                case 16:
                    // level accepts -1 through 5; any other value is discarded, not stored as an
                    // unknown field.
                    int level = input.readInt32();
                    switch (level) {
                        case -1:
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            this.level = level;
                            continue;
                        default:
                            continue;
                    }
                case 24:
                    this.enabled = input.readBool();
                    continue;
                case 32:
                    // The accepted range for limit is -1 through 8. Reading 9 into a fresh
                    // instance leaves limit at -1, and writeTo then omits field 4 entirely.
                    int limit = input.readInt32();
                    switch (limit) {
                        case -1:
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            this.limit = limit;
                            continue;
                        default:
                            continue;
                    }
                case 42:
                    this.title = input.readString();
                    continue;
                case 50:
                    this.summary = input.readString();
                    continue;
                case 56:
                    // kind accepts -1 through 3.
                    int kind = input.readInt32();
                    switch (kind) {
                        case -1:
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.kind = kind;
                            continue;
                        default:
                            continue;
                    }
                case 66:
                    // An existing source is merged into, so repeated field-8 occurrences combine
                    // rather than replace each other.
                    if (this.source == null) {
                        this.source = new Envelope3();
                    }
                    input.readMessage(this.source);
                    continue;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    /**
     * Writes fields 1 to 8 in order, with the same conditions that computeSerializedSize uses.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.mode);
        output.writeInt32(2, this.level);
        output.writeBool(3, this.enabled);
        if (this.limit != -1) {
            output.writeInt32(4, this.limit);
        }
        if (!this.title.equals("")) {
            output.writeString(5, this.title);
        }
        if (!this.summary.equals("")) {
            output.writeString(6, this.summary);
        }
        if (this.kind != -1) {
            output.writeInt32(7, this.kind);
        }
        if (this.source != null) {
            output.writeMessage(8, this.source);
        }
        super.writeTo(output);
    }

    /**
     * Every int field defaults to -1 rather than 0, which is why the limit and kind checks compare
     * against -1.
     */
    public Options3 reset() {
        this.mode = -1;
        this.level = -1;
        this.enabled = false;
        this.limit = -1;
        this.title = "";
        this.summary = "";
        this.kind = -1;
        this.source = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

}
