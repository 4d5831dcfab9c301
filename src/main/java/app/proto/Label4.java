/*
 * Serializes and parses a protobuf nano message of four string fields numbered 1 to 4. writeTo and
 * computeSerializedSize() make the same choices, so the reported size matches the bytes written.
 * Field 1 is always emitted, while fields 2 to 4 are left off the wire when they hold "". Parsing
 * goes through mergeFields, which loops over tags until the end of input.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Four string fields that default to "" rather than null. The equals calls in writeTo and computeSerializedSize()
 * assume the fields are never null.
 */
public final class Label4 extends ExtendableMessageNano {

    public String text;

    public String tag;

    public String code;

    public String note;

    public Label4() {
        clear();
    }

    public Label4 clear() {
        text = "";
        tag = "";
        code = "";
        note = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // text is written even when empty, so an empty text still costs 2 bytes: one tag byte and
        // one zero length byte.
        output.writeString(1, this.text);
        if (!this.tag.equals("")) {
            output.writeString(2, this.tag);
        }
        if (!this.code.equals("")) {
            output.writeString(3, this.code);
        }
        if (!this.note.equals("")) {
            output.writeString(4, this.note);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        if (!this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.tag);
        }
        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.code);
        }
        if (!this.note.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.note);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // mergeFields does the work and returns the concrete Label4 type.
        return mergeFields(input);
    }

    public Label4 mergeFields(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number times 8 plus wire type 2, so 10, 18, 26 and 34 are
            // fields 1 to 4. readTag gives 0 at the end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Tags not handled below are kept as unknown data. A false return ends parsing
                    // with whatever was read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // If a field appears twice, the last value read is kept.
                    this.text = input.readString();
                    break;
                }
                case 18: {
                    this.tag = input.readString();
                    break;
                }
                case 26: {
                    this.code = input.readString();
                    break;
                }
                case 34: {
                    this.note = input.readString();
                    break;
                }
            }
        }
    }
}
