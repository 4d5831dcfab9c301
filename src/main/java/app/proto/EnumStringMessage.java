/*
 * Carries an enum-style int kind and two strings, as fields 1 to 3, through the protobuf nano wire
 * format. reset sets kind to -1 and both strings to empty. computeSerializedSize and writeTo
 * always include all three fields in field order, and mergeFrom fills them from tags 8, 18 and 26.
 * mergeFrom keeps a kind value only if it lies in -1..4.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class EnumStringMessage extends ExtendableMessageNano {

    public EnumStringMessage() {
        reset();
    }

    public int kind;

    public String name;

    public String label;

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // kind is always counted, even at its reset value of -1. As a negative int32 varint, -1
        // takes 10 bytes, plus one tag byte, for 11 bytes in all.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeInt32(1, this.kind);
        output.writeString(2, this.name);
        output.writeString(3, this.label);
        super.writeTo(output);
    }

    public EnumStringMessage reset() {
        this.kind = -1;
        this.name = "";
        this.label = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public EnumStringMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint, and the inner switch lists the accepted values.
                // Reading 7 consumes the varint but leaves kind unchanged, so it stays -1 after
                // reset.
                case 8: {
                    int value = input.readInt32();
                    switch (value) {
                        case -1:
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            this.kind = value;
                            break;
                    }
                    break;
                }
                case 18: {
                    this.name = input.readString();
                    break;
                }
                case 26: {
                    this.label = input.readString();
                    break;
                }
            }
        }
    }

}
