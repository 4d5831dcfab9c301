/*
 * A nano-protobuf message of three strings. name (field 1) and alias (field 2) are always
 * serialized, even when empty, while summary (field 3) is written only when non-empty. mergeFrom
 * delegates to mergeFields, which reads tags 10, 18 and 26 and keeps the last value of each.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Labels extends ExtendableMessageNano {

    public String name;
    public String alias;
    public String summary;

    public Labels() {
        this.clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.alias);
        // This check and writeTo use the same empty-string test, so an empty summary adds no
        // bytes. Example: name "ab" with empty alias and summary costs 1+1+2 plus 1+1, 6 bytes.
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.summary);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.name);
        output.writeString(2, this.alias);
        if (!this.summary.equals("")) {
            output.writeString(3, this.summary);
        }
        super.writeTo(output);
    }

    /**
     * summary must stay non-null because both serializers call equals on it; clear starts all
     * three strings as empty.
     */
    public Labels clear() {
        this.name = "";
        this.alias = "";
        this.summary = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public Labels mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.name = input.readString();
            } else if (tag == 18) {
                this.alias = input.readString();
            } else if (tag == 26) {
                this.summary = input.readString();
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
