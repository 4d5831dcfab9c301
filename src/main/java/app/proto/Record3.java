/*
 * Record3 is a protobuf nano message with seven fields: an enum-like kind, three strings and three
 * unsigned ints. writeTo always emits kind but skips each other field at its default of zero or
 * empty string, and computeSerializedSize uses the same skip rules so the counted size matches the
 * written bytes. mergeFrom reads by tag, accepts kind only from a fixed set of values, and keeps
 * unrecognised tags as unknown fields.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Record3 extends ExtendableMessageNano {
    public int kind;
    public int size;
    public String name;
    public String title;
    public String description;
    public int priority;
    public int flags;

    public Record3() {
        this.clear();
    }

    public Record3 clear() {
        this.kind = 0;
        this.size = 0;
        this.name = "";
        this.title = "";
        this.description = "";
        this.priority = 0;
        this.flags = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * The string checks call equals on the fields, so name, title and description must be non-null
     * when writing or sizing.
     */
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // kind has no default check, so it is written even when 0; a cleared Record3 therefore
        // serialises to 2 bytes, tag 8 and value 0.
        output.writeInt32(1, this.kind);
        if (this.size != 0) {
            output.writeUInt32(2, this.size);
        }
        if (!this.name.equals("")) {
            output.writeString(3, this.name);
        }
        if (!this.title.equals("")) {
            output.writeString(4, this.title);
        }
        if (!this.description.equals("")) {
            output.writeString(5, this.description);
        }
        if (this.priority != 0) {
            output.writeUInt32(6, this.priority);
        }
        if (this.flags != 0) {
            output.writeUInt32(7, this.flags);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
        if (this.size != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.size);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.description);
        }
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.priority);
        }
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.flags);
        }
        return size;
    }

    @Override
    public Record3 mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // Only 0, 1, 2, 3 and 10 are stored; any other number is read off the wire and
                // dropped, leaving kind at its previous value, so reading 5 after 2 leaves kind at
                // 2.
                case 8: {
                    final int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 10: {
                            this.kind = value;
                            // A switch does not catch continue, so this resumes the outer while
                            // loop and reads the next tag.
                            continue;
                        }
                    }
                    continue;
                }
                case 16: {
                    this.size = input.readUInt32();
                    continue;
                }
                // Tags 26, 34 and 42 are fields 3 to 5, length-delimited; tag 48 is field 6 as a
                // varint (6 << 3 | 0) and tag 56 is field 7.
                case 26: {
                    this.name = input.readString();
                    continue;
                }
                case 34: {
                    this.title = input.readString();
                    continue;
                }
                case 42: {
                    this.description = input.readString();
                    continue;
                }
                case 48: {
                    this.priority = input.readUInt32();
                    continue;
                }
                case 56: {
                    this.flags = input.readUInt32();
                    continue;
                }
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
