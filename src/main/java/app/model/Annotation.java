/*
 * Holds four string fields as a protocol buffer nano message and converts them to and from the
 * wire format. computeSerializedSize and writeTo apply the same emptiness checks, so the predicted
 * size matches the bytes written, and mergeFrom reads the same field numbers back. Fields the
 * parser does not recognise are kept by the base class and written again after the known fields.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class Annotation extends ExtendableMessageNano {

    public String name;
    public String type;
    public String comment;

    public String source;

    public Annotation() {
        this.name = "";
        this.type = "";
        this.comment = "";

        this.source = "";
        // A cachedSize of -1 marks the size as not yet computed, so the next size query recomputes
        // it.
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // name and type are counted unconditionally, so an empty string still costs a tag and a
        // zero length byte; comment and source are counted only when non-empty, matching writeTo.
        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.type);
        if (!this.comment.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.comment);
        }
        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.source);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.name);
        output.writeString(2, this.type);
        if (!this.comment.equals("")) {
            output.writeString(3, this.comment);
        }
        if (!this.source.equals("")) {
            output.writeString(4, this.source);
        }
        super.writeTo(output);
    }

    @Override
    public Annotation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags combine field number and wire type: 10, 18, 26 and 34 are fields 1 to 4 as
            // length-delimited strings, and 0 means the input is exhausted. A repeated field
            // overwrites the earlier value.
            int keyTag = input.readTag();
            switch (keyTag) {
                case 0:
                    return this;
                case 10: {
                    this.name = input.readString();
                    break;
                }
                case 18: {
                    this.type = input.readString();
                    break;
                }
                case 26: {
                    this.comment = input.readString();
                    break;
                }
                case 34: {
                    this.source = input.readString();
                    break;
                }
                default: {
                    if (!storeUnknownField(input, keyTag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public Annotation clear() {
        this.name = "";
        this.type = "";
        this.comment = "";
        this.source = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

}
