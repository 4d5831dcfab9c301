/*
 * Defines a one-of message: a single value slot whose meaning is given by valueCase, covering an
 * enum, an unsigned int, a string and eight message types under field numbers 1 to 6, 10 to 13 and
 * 128. mergeFrom sets value and valueCase together for each tag it reads, so a later field of
 * another case replaces the earlier one, while a repeated message of the same case merges into the
 * existing object. computeSerializedSize and writeTo emit only the field named by valueCase, and
 * clearValue, which reset calls, returns the slot to case 0.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

// Holds one of several alternative fields; valueCase is the field number of the one set (0 if none).
public final class Variant extends ExtendableMessageNano {

    /**
     * Its runtime type depends on valueCase: Integer for 1 and 6, String for 128, and a message
     * for the rest; the casts in computeSerializedSize and writeTo rely on this.
     */
    public Object value;
    public int valueCase;

    public Variant() {
        this.valueCase = 0;
        this.reset();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each check is independent, but valueCase holds a single number, so at most one branch
        // adds to the size; case 0 adds nothing, and an empty Variant sizes to its unknown fields
        // alone.
        if (this.valueCase == 1) {
            size += CodedOutputByteBufferNano.computeEnumSize(1, (Integer) this.value);
        }

        if (this.valueCase == 2) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.value);
        }

        if (this.valueCase == 3) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.value);
        }

        if (this.valueCase == 4) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.value);
        }

        if (this.valueCase == 5) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.value);
        }

        if (this.valueCase == 6) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, (Integer) this.value);
        }

        if (this.valueCase == 10) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano) this.value);
        }

        if (this.valueCase == 11) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, (MessageNano) this.value);
        }

        if (this.valueCase == 12) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, (MessageNano) this.value);
        }

        if (this.valueCase == 13) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, (MessageNano) this.value);
        }

        // Field 128 needs a two-byte tag, because 1026 does not fit in one varint byte, so the
        // string 'ab' costs 2 + 1 + 2 = 5 bytes.
        if (this.valueCase == 128) {
            size += CodedOutputByteBufferNano.computeStringSize(128, (String) this.value);
        }

        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {

        while (true) {
            int tag = input.readTag();

            switch (tag) {
                case 0:
                    return this;

                case 8:
                    // readEnum returns an int that is boxed to Integer here; no range check is
                    // done, so any number is kept.
                    this.value = input.readEnum();
                    this.valueCase = 1;
                    break;

                case 18:
                    // The held message is kept and merged into only when the case is already 2;
                    // any other case, including 0, has value replaced by a fresh AttachmentList.
                    // Cases 3 to 5 and 10 to 13 follow the same pattern with their own types.
                    if (this.valueCase != 2) {
                        this.value = new Attachment.AttachmentList();
                    }

                    input.readMessage((MessageNano) this.value);
                    this.valueCase = 2;
                    break;

                case 26:
                    if (this.valueCase != 3) {
                        this.value = new Blob4();
                    }

                    input.readMessage((MessageNano) this.value);
                    this.valueCase = 3;
                    break;

                case 34:
                    if (this.valueCase != 4) {
                        this.value = new TextPairMessage();
                    }

                    input.readMessage((MessageNano) this.value);
                    this.valueCase = 4;
                    break;

                case 42:
                    if (this.valueCase != 5) {
                        this.value = new Dimensions();
                    }

                    input.readMessage((MessageNano) this.value);
                    this.valueCase = 5;
                    break;

                case 48:
                    // Tag 48 is field 6 as a varint; the boxed result replaces whatever value held
                    // before.
                    this.value = input.readUInt32();
                    this.valueCase = 6;
                    break;

                case 82:
                    if (this.valueCase != 10) {
                        this.value = new SessionConfig();
                    }

                    input.readMessage((MessageNano) this.value);
                    this.valueCase = 10;
                    break;

                case 90:
                    if (this.valueCase != 11) {
                        this.value = new Payload();
                    }

                    input.readMessage((MessageNano) this.value);
                    this.valueCase = 11;
                    break;

                case 98:
                    if (this.valueCase != 12) {
                        this.value = new BinaryBlob();
                    }

                    input.readMessage((MessageNano) this.value);
                    this.valueCase = 12;
                    break;

                case 106:
                    if (this.valueCase != 13) {
                        this.value = new IntValue2();
                    }

                    input.readMessage((MessageNano) this.value);
                    this.valueCase = 13;
                    break;

                // Tag 1026 is field 128, length-delimited: 128 << 3 | 2.
                case 1026:
                    this.value = input.readString();
                    this.valueCase = 128;
                    break;

                default:
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Only the field whose number equals valueCase is written; case 0, or any number not
        // listed here, writes nothing but the unknown fields.
        if (this.valueCase == 1) {
            output.writeEnum(1, (Integer) this.value);
        }

        if (this.valueCase == 2) {
            output.writeMessage(2, (MessageNano) this.value);
        }

        if (this.valueCase == 3) {
            output.writeMessage(3, (MessageNano) this.value);
        }

        if (this.valueCase == 4) {
            output.writeMessage(4, (MessageNano) this.value);
        }

        if (this.valueCase == 5) {
            output.writeMessage(5, (MessageNano) this.value);
        }

        if (this.valueCase == 6) {
            output.writeUInt32(6, (Integer) this.value);
        }

        if (this.valueCase == 10) {
            output.writeMessage(10, (MessageNano) this.value);
        }

        if (this.valueCase == 11) {
            output.writeMessage(11, (MessageNano) this.value);
        }

        if (this.valueCase == 12) {
            output.writeMessage(12, (MessageNano) this.value);
        }

        if (this.valueCase == 13) {
            output.writeMessage(13, (MessageNano) this.value);
        }

        if (this.valueCase == 128) {
            output.writeString(128, (String) this.value);
        }

        super.writeTo(output);
    }

    public Variant reset() {
        // Going through clearValue resets the case and the value together, so they do not
        // disagree.
        this.clearValue();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Drops the current alternative but, unlike reset, leaves unknownFieldData and cachedSize as
     * they are.
     */
    public Variant clearValue() {
        this.valueCase = 0;
        this.value = null;
        return this;
    }
}
