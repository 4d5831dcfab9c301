/*
 * Holds two zigzag-encoded integers and two strings as a protobuf nano message, converting them to
 * and from the wire format. computeSerializedSize and writeTo use the same fields, order and skip
 * rules, so the reported size matches the bytes written. mergeFrom reads tags until input ends and
 * overwrites each field it meets.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Attributes extends ExtendableMessageNano {
    public int code;
    public int level;
    public String summary;
    public String title;

    public Attributes() {
        reset();
    }

    @Override
    public int computeSerializedSize() {
        // code is always counted, even at zero: zigzag maps both 0 and -1 to one value byte, so
        // either costs two bytes with its tag.
        int computedSize = super.computeSerializedSize() + CodedOutputByteBufferNano.computeSInt32Size(1, this.code);
        int i = this.level;
        if (i != 0) {
            computedSize += CodedOutputByteBufferNano.computeSInt32Size(2, i);
        }
        if (!this.title.equals("")) {
            computedSize += CodedOutputByteBufferNano.computeStringSize(3, this.title);
        }
        // title and summary count only when non-empty, the same tests writeTo applies.
        return !this.summary.equals("") ? computedSize + CodedOutputByteBufferNano.computeStringSize(4, this.summary) : computedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeSInt32(1, this.code);
        int i = this.level;
        if (i != 0) {
            output.writeSInt32(2, i);
        }
        if (!this.title.equals("")) {
            output.writeString(3, this.title);
        }
        if (!this.summary.equals("")) {
            output.writeString(4, this.summary);
        }
        // Unknown fields kept by mergeFrom follow the known fields.
        super.writeTo(output);
    }

    public Attributes reset() {
        this.code = 0;
        this.level = 0;
        this.title = "";
        this.summary = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Attributes mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is field number times eight plus wire type: 8 and 16 are fields 1 and 2 as
            // varints, 26 and 34 are fields 3 and 4 as length-delimited strings.
            if (tag != 8) {
                if (tag != 16) {
                    if (tag != 26) {
                        if (tag != 34) {
                            // Other tags are kept as unknown data; a false result ends parsing
                            // with what was read so far.
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.summary = input.readString();
                        }
                    } else {
                        this.title = input.readString();
                    }
                } else {
                    this.level = input.readSInt32();
                }
            } else {
                this.code = input.readSInt32();
            }
        }
    }
}
