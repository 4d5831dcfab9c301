/*
 * Profile2 is a protobuf nano message with a name, three uint32 numbers (version, width, height)
 * and two optional strings, locale and region. The first four fields are encoded even at their
 * defaults, while locale and region are left out when empty. mergeFrom reads each known tag into
 * its field and keeps unrecognized tags through storeUnknownField.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Profile2 extends ExtendableMessageNano {
    public String name;
    public int version;
    public int width;
    public int height;
    public String locale;
    public String region;
    public Profile2() {
        super();
        this.reset();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A reset Profile2 still encodes to 8 bytes: two for the empty name and two for each
        // zero-valued uint32.
        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.version);
        size += CodedOutputByteBufferNano.computeUInt32Size(3, this.width);
        size += CodedOutputByteBufferNano.computeUInt32Size(4, this.height);
        // locale and region must be non-null because equals is called on them; reset sets both to
        // the empty string, which counts as absent.
        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.locale);
        }
        if (!this.region.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.region);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.name);
        output.writeUInt32(2, this.version);
        output.writeUInt32(3, this.width);
        output.writeUInt32(4, this.height);
        if (!this.locale.equals("")) {
            output.writeString(5, this.locale);
        }
        if (!this.region.equals("")) {
            output.writeString(6, this.region);
        }
        super.writeTo(output);
    }

    /**
     * Sets cachedSize to -1 so the next size query recomputes after the fields change.
     */
    public Profile2 reset() {
        this.name = "";
        this.version = 0;
        this.width = 0;
        this.height = 0;
        this.locale = "";
        this.region = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Profile2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        for (;;) {
            // Tags 10, 42 and 50 are the length-delimited strings of fields 1, 5 and 6; tags 16,
            // 24 and 32 are the varint fields 2 to 4.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    continue;
                case 16:
                    this.version = input.readUInt32();
                    continue;
                case 24:
                    this.width = input.readUInt32();
                    continue;
                case 32:
                    this.height = input.readUInt32();
                    continue;
                case 42:
                    this.locale = input.readString();
                    continue;
                case 50:
                    this.region = input.readString();
                    continue;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

}
