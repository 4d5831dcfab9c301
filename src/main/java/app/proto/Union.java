/*
 * Carries one alternative among thirteen fields, tracked by valueCase_ with the decoded value kept
 * in the untyped value slot. The alternatives are raw bytes at field 1, strings at 6 and 8, an
 * unsigned int at 10, and nested messages at the other fields (AccountInfo, BytesPair,
 * SettingsRecord and its list, NamedCount2, Blob.BlobList, and Document with its section types).
 * mergeFrom decodes the wire form into the slot. computeSerializedSize and writeTo both branch on
 * the same case number, so the computed size matches the bytes written.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Union extends ExtendableMessageNano {
    // Field number of the value currently held, 0 when none is set.
    public int valueCase_ = 0;
    /**
     * Runtime class follows valueCase_: byte[] for 1, String for 6 and 8, Integer for 10, a
     * MessageNano subclass otherwise.
     */
    public Object value;

    public Union() {
        clear();
    }

    public Union clear() {
        clearValue();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Union clearValue() {
        this.valueCase_ = 0;
        this.value = null;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the superclass total for unknown fields and extensions, then adds the one
        // branch matching valueCase_. Case 0 adds nothing.
        int size = super.computeSerializedSize();
        if (this.valueCase_ == 1) {
            // A bytes alternative costs its length plus a length prefix and a tag byte; for
            // example, 3 bytes encode to 5.
            size += CodedOutputByteBufferNano.computeBytesSize(1, (byte[]) this.value);
        }
        if (this.valueCase_ == 2) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.value);
        }
        if (this.valueCase_ == 3) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.value);
        }
        if (this.valueCase_ == 4) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.value);
        }
        if (this.valueCase_ == 5) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.value);
        }
        if (this.valueCase_ == 6) {
            size += CodedOutputByteBufferNano.computeStringSize(6, (String) this.value);
        }
        if (this.valueCase_ == 7) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano) this.value);
        }
        if (this.valueCase_ == 8) {
            size += CodedOutputByteBufferNano.computeStringSize(8, (String) this.value);
        }
        if (this.valueCase_ == 9) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, (MessageNano) this.value);
        }
        if (this.valueCase_ == 10) {
            // computeUInt32Size sizes the int as unsigned, so a negative value takes five varint
            // bytes.
            size += CodedOutputByteBufferNano.computeUInt32Size(10, ((Integer) this.value).intValue());
        }
        if (this.valueCase_ == 11) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, (MessageNano) this.value);
        }
        if (this.valueCase_ == 12) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, (MessageNano) this.value);
        }
        if (this.valueCase_ == 13) {
            // Returning early gives the same total as falling through, since no later case
            // remains.
            return size + CodedOutputByteBufferNano.computeMessageSize(13, (MessageNano) this.value);
        }
        return size;
    }

    @Override
    public Union mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Labels are wire tags. For example, 10 is field 1 length-delimited, 80 is field 10
            // varint (10<<3|0), and 106 is field 13 length-delimited.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Bytes and strings replace any previous value, so the last occurrence of a
                    // tag wins.
                    this.value = input.readBytes();
                    this.valueCase_ = 1;
                    continue;
                case 18:
                    // If case 2 already holds an AccountInfo, the incoming bytes merge into it
                    // instead of replacing it. The same applies to every message alternative
                    // below.
                    if (this.valueCase_ != 2) {
                        this.value = new AccountInfo();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 2;
                    continue;
                case 26:
                    if (this.valueCase_ != 3) {
                        this.value = new BytesPair();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 3;
                    continue;
                case 34:
                    if (this.valueCase_ != 4) {
                        this.value = new SettingsRecord();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 4;
                    continue;
                case 42:
                    if (this.valueCase_ != 5) {
                        this.value = new SettingsRecord.SettingsList();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 5;
                    continue;
                case 50:
                    this.value = input.readString();
                    this.valueCase_ = 6;
                    continue;
                case 58:
                    if (this.valueCase_ != 7) {
                        this.value = new NamedCount2();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 7;
                    continue;
                case 66:
                    // Fields 6 and 8 are both strings but set different cases, so writeTo re-emits
                    // the string under the field it was read from.
                    this.value = input.readString();
                    this.valueCase_ = 8;
                    continue;
                case 74:
                    if (this.valueCase_ != 9) {
                        this.value = new Blob.BlobList();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 9;
                    continue;
                case 80:
                    // The uint32 is boxed as Integer, matching the cast in computeSerializedSize
                    // and writeTo.
                    this.value = Integer.valueOf(input.readUInt32());
                    this.valueCase_ = 10;
                    continue;
                case 90:
                    if (this.valueCase_ != 11) {
                        this.value = new Document.SectionList();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 11;
                    continue;
                case 98:
                    if (this.valueCase_ != 12) {
                        this.value = new Document();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 12;
                    continue;
                case 106:
                    if (this.valueCase_ != 13) {
                        this.value = new Document.Section();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 13;
                    continue;
                default:
                    // Unrecognized tags are stored as unknown field data and written back later. A
                    // false return ends the read.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    // break exits only the switch; the loop continues with the next tag.
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Only the branch matching valueCase_ writes anything. Unknown fields and extensions
        // follow through super.writeTo.
        if (this.valueCase_ == 1) {
            output.writeBytes(1, (byte[]) this.value);
        }
        if (this.valueCase_ == 2) {
            output.writeMessage(2, (MessageNano) this.value);
        }
        if (this.valueCase_ == 3) {
            output.writeMessage(3, (MessageNano) this.value);
        }
        if (this.valueCase_ == 4) {
            output.writeMessage(4, (MessageNano) this.value);
        }
        if (this.valueCase_ == 5) {
            output.writeMessage(5, (MessageNano) this.value);
        }
        if (this.valueCase_ == 6) {
            output.writeString(6, (String) this.value);
        }
        if (this.valueCase_ == 7) {
            output.writeMessage(7, (MessageNano) this.value);
        }
        if (this.valueCase_ == 8) {
            output.writeString(8, (String) this.value);
        }
        if (this.valueCase_ == 9) {
            output.writeMessage(9, (MessageNano) this.value);
        }
        if (this.valueCase_ == 10) {
            output.writeUInt32(10, ((Integer) this.value).intValue());
        }
        if (this.valueCase_ == 11) {
            output.writeMessage(11, (MessageNano) this.value);
        }
        if (this.valueCase_ == 12) {
            output.writeMessage(12, (MessageNano) this.value);
        }
        if (this.valueCase_ == 13) {
            output.writeMessage(13, (MessageNano) this.value);
        }
        super.writeTo(output);
    }
}
