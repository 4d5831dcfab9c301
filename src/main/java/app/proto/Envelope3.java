/*
 * Carries an enum-like kind, a label and up to three nested NameCountMessage values as a protobuf
 * nano message. kind and label are always written, while each nested message is written only when
 * non-null; computeSerializedSize applies the same tests so its count matches writeTo. mergeFrom
 * hands off to parseFields, which overwrites scalars and merges into nested messages that already
 * exist instead of replacing them.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Envelope3 extends ExtendableMessageNano {
    public NameCountMessage first;
    public String label;
    public int kind;
    public NameCountMessage second;
    public NameCountMessage third;

    public Envelope3() {
        reset();
    }

    @Override
    public int computeSerializedSize() {
        // kind defaults to -1, and a negative int32 is sign-extended to ten varint bytes, so an
        // untouched message spends 11 bytes on field 1; an empty label still costs two bytes for
        // tag and zero length.
        int computedSize = super.computeSerializedSize()
                + CodedOutputByteBufferNano.computeInt32Size(1, this.kind)
                + CodedOutputByteBufferNano.computeStringSize(2, this.label);
        NameCountMessage nameCountMessage = this.first;
        if (nameCountMessage != null) {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(3, nameCountMessage);
        }
        NameCountMessage nameCountMessage2 = this.second;
        if (nameCountMessage2 != null) {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(4, nameCountMessage2);
        }
        NameCountMessage nameCountMessage3 = this.third;
        if (nameCountMessage3 != null) {
            return computedSize + CodedOutputByteBufferNano.computeMessageSize(5, nameCountMessage3);
        }
        return computedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input2) throws IOException {
        // Parsing builds on the current field values; reset first to parse into a blank message.
        return parseFields(input2);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output2) throws IOException {
        output2.writeInt32(1, this.kind);
        output2.writeString(2, this.label);
        NameCountMessage nameCountMessage = this.first;
        if (nameCountMessage != null) {
            output2.writeMessage(3, nameCountMessage);
        }
        NameCountMessage nameCountMessage2 = this.second;
        if (nameCountMessage2 != null) {
            output2.writeMessage(4, nameCountMessage2);
        }
        NameCountMessage nameCountMessage3 = this.third;
        if (nameCountMessage3 != null) {
            output2.writeMessage(5, nameCountMessage3);
        }
        super.writeTo(output2);
    }

    public Envelope3 reset() {
        // -1 is both the default and one of the values parseFields accepts for kind.
        this.kind = -1;
        this.label = "";
        this.first = null;
        this.second = null;
        this.third = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Envelope3 parseFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    // Unrecognized tags are stored as unknown data and written
                                    // back by super.writeTo; a false result stops parsing early.
                                    if (!storeUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    // A repeated field 5 merges into the instance made by its
                                    // first occurrence rather than replacing it; fields 3 and 4
                                    // behave the same way.
                                    if (this.third == null) {
                                        this.third = new NameCountMessage();
                                    }
                                    input.readMessage(this.third);
                                }
                            } else {
                                if (this.second == null) {
                                    this.second = new NameCountMessage();
                                }
                                input.readMessage(this.second);
                            }
                        } else {
                            if (this.first == null) {
                                this.first = new NameCountMessage();
                            }
                            input.readMessage(this.first);
                        }
                    } else {
                        this.label = input.readString();
                    }
                } else {
                    // Unknown enum values are ignored
                    int value = input.readInt32();
                    // Only -1 through 3 are stored; any other value, say 7, is read and dropped,
                    // leaving kind as it was (-1 after reset) without keeping it as unknown data.
                    switch (value) {
                        case -1:
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.kind = value;
                            break;
                    }
                }
            } else {
                return this;
            }
        }
    }
}
