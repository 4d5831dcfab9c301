/*
 * Holds an optional StringPair3 detail as field 1 and a text string as field 2. Size and write
 * both skip a null detail and include the text on every call. readFields, reached through
 * mergeFrom, fills the fields and hands any other tag to storeUnknownField. clear is called by the
 * constructor and sets detail to null and text to empty.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Notice3 extends ExtendableMessageNano {
    public StringPair3 detail;
    public String text;

    public Notice3() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A null detail adds nothing, so it is absent on the wire and stays null when read back
        // into a cleared message.
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.detail);
        }
        // text is counted even when empty, matching the unconditional write in writeTo.
        size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.detail != null) {
            output.writeMessage(1, this.detail);
        }
        output.writeString(2, this.text);
        super.writeTo(output);
    }

    public Notice3 clear() {
        this.detail = null;
        this.text = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Notice3 readFields(CodedInputByteBufferNano input) throws IOException {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                {
                    // An existing detail is reused, so repeated field-1 entries merge into one
                    // StringPair3 instead of the last one replacing it.
                    if (this.detail == null) {
                        this.detail = new StringPair3();
                    }
                    input.readMessage(this.detail);
                    break;
                }
                case 18:
                {
                    // A later field-2 entry overwrites the text; strings are not concatenated.
                    this.text = input.readString();
                    break;
                }
                default:
                {
                    // Returns early when storeUnknownField() will not skip an unknown tag, leaving the fields read
                    // so far in place.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
