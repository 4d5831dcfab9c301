/*
 * StringPair is a protobuf nano message of two strings, field 1 and field 2, both written every
 * time even when empty and read back by tag with unknown fields kept.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class StringPair extends ExtendableMessageNano {
    public String first;
    public String second;

    public StringPair() {
        this.clear();
    }

    public StringPair clear() {
        this.first = "";
        this.second = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes first then second in field order; a cleared pair takes 4 bytes, a tag and a zero
     * length for each string.
     */
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.first);
        output.writeString(2, this.second);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.first);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.second);
        return size;
    }

    @Override
    public StringPair mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // Tags 10 and 18 are fields 1 and 2 with length-delimited wire type; a repeated
                // tag replaces the earlier string.
                case 10: {
                    this.first = input.readString();
                    continue;
                }
                case 18: {
                    this.second = input.readString();
                    continue;
                }
                // Other tags are stored as unknown data so they are written back out after both
                // strings; a false result ends the parse.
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
