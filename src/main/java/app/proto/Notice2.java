/*
 * Notice2 is a protobuf nano message with a title, an int32 priority, a body and an optional link.
 * title, priority and body are always encoded, and link is omitted when empty. parse accepts only
 * priority values -1 to 2 and drops any other value without storing it as an unknown field.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Notice2 extends ExtendableMessageNano {
    public String title;
    public int priority;
    public String body;
    public String link;
    public Notice2() {
        super();
        this.reset();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        // priority is written even at its reset value of -1, and a negative int32 is encoded as a
        // 10-byte varint, so the default costs 11 bytes including its tag.
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.priority);
        size += CodedOutputByteBufferNano.computeStringSize(3, this.body);
        if (!this.link.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.link);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.parse(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.title);
        output.writeInt32(2, this.priority);
        output.writeString(3, this.body);
        if (!this.link.equals("")) {
            output.writeString(4, this.link);
        }
        super.writeTo(output);
    }

    public Notice2 reset() {
        this.title = "";
        // Defaults priority to -1, one of the values parse accepts, rather than 0.
        this.priority = -1;
        this.body = "";
        this.link = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public Notice2 parse(CodedInputByteBufferNano input) throws IOException {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    continue;
                case 16:
                    // Values outside the known set are ignored.
                    int priority = input.readInt32();
                    switch (priority) {
                        case -1:
                        case 0:
                        case 1:
                        case 2:
                            this.priority = priority;
                            continue;
                        // An unlisted value such as 3 leaves priority unchanged, so after reset it
                        // stays -1.
                        default:
                            continue;
                    }
                case 26:
                    this.body = input.readString();
                    continue;
                case 34:
                    this.link = input.readString();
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
