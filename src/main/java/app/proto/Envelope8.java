/*
 * Models a message of two optional Item3.ItemList sub-messages (fields 1 and 4), a string (field
 * 2) and a small int32 enumeration (field 3). Size and write test the same conditions:
 * sub-messages only when non-null, the flag only when it differs from its default -1, and the
 * string on every call. readFields, called by mergeFrom, accepts only the flag values -1, 0 and 1.
 * It merges sub-messages into any instance already present instead of replacing it.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Envelope8 extends ExtendableMessageNano {
    public Item3.ItemList header;
    public String body;
    public int flag;
    public Item3.ItemList trailer;

    public Envelope8() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        size += CodedOutputByteBufferNano.computeStringSize(2, this.body);
        // The default -1 is left off the wire. Because clear also sets -1, a reader that gets no
        // field 3 ends up with the same value.
        if (this.flag != -1) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.flag);
        }
        if (this.trailer != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.trailer);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        // The body is written even when it is empty, matching the unconditional count in
        // computeSerializedSize.
        output.writeString(2, this.body);
        if (this.flag != -1) {
            output.writeInt32(3, this.flag);
        }
        if (this.trailer != null) {
            output.writeMessage(4, this.trailer);
        }
        super.writeTo(output);
    }

    public Envelope8 clear() {
        this.header = null;
        this.body = "";
        this.flag = -1;
        this.trailer = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Envelope8 readFields(CodedInputByteBufferNano input) throws IOException {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                {
                    // Reusing an existing header means a second field-1 entry merges into the
                    // first, so nested values read earlier stay unless they are overwritten.
                    if (this.header == null) {
                        this.header = new Item3.ItemList();
                    }
                    input.readMessage(this.header);
                    break;
                }
                case 18:
                {
                    this.body = input.readString();
                    break;
                }
                case 24:
                {
                    int value = input.readInt32();
                    // values outside the known set are ignored
                    switch (value) {
                        case -1:
                        case 0:
                        case 1:
                            // Example: an input value of 2 matches no case, so flag keeps its
                            // prior value, which is -1 after clear.
                            this.flag = value;
                            break;
                    }
                    break;
                }
                case 34:
                {
                    if (this.trailer == null) {
                        this.trailer = new Item3.ItemList();
                    }
                    input.readMessage(this.trailer);
                    break;
                }
                default:
                {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
