/*
 * Carries one value chosen among many alternatives, tracked by valueCase_ and kept in the untyped
 * value slot. The alternatives are nested messages (Record5 variants, IntList, StringLists,
 * Envelope7 variants, Status3.StatusWrapper, PackedInts and others), an unsigned int at field 4, a
 * boolean at 6, enums at 8 and 13, and a string at 12. mergeFrom decodes fields 1 through 17 into
 * the slot, and computeSerializedSize and writeTo emit whichever case is selected. The typed
 * getters return a default unless their own case is selected, and each setter switches the case
 * and replaces the value together.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class CompletionCallback extends ExtendableMessageNano {
    // Field number of the value currently held, 0 when none is set.
    public int valueCase_ = 0;
    /**
     * Runtime class depends on valueCase_: a MessageNano subclass, a boxed Integer for fields 4, 8
     * and 13, a Boolean for 6, or a String for 12.
     */
    public Object value;

    public CompletionCallback() {
        clear();
    }

    public CompletionCallback clear() {
        clearValue();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public CompletionCallback clearValue() {
        this.valueCase_ = 0;
        this.value = null;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Each branch is tested separately, but valueCase_ holds one number, so at most one branch
        // adds anything. With case 0, only the unknown and extension bytes counted by the
        // superclass remain.
        int size = super.computeSerializedSize();
        if (this.valueCase_ == 1) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.value);
        }
        if (this.valueCase_ == 2) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.value);
        }
        if (this.valueCase_ == 3) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.value);
        }
        if (this.valueCase_ == 4) {
            // computeUInt32Size treats the int as unsigned. For example, 300 costs one tag byte
            // plus two varint bytes, and any negative int costs the full five-byte varint.
            size += CodedOutputByteBufferNano.computeUInt32Size(4, ((Integer) this.value).intValue());
        }
        if (this.valueCase_ == 5) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.value);
        }
        if (this.valueCase_ == 6) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, ((Boolean) this.value).booleanValue());
        }
        if (this.valueCase_ == 7) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano) this.value);
        }
        if (this.valueCase_ == 8) {
            // Enum fields are sized and written as int32 varints, so their stored Integer is
            // unboxed the same way as the uint32 case.
            size += CodedOutputByteBufferNano.computeEnumSize(8, ((Integer) this.value).intValue());
        }
        if (this.valueCase_ == 9) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, (MessageNano) this.value);
        }
        if (this.valueCase_ == 10) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano) this.value);
        }
        if (this.valueCase_ == 11) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, (MessageNano) this.value);
        }
        if (this.valueCase_ == 12) {
            size += CodedOutputByteBufferNano.computeStringSize(12, (String) this.value);
        }
        if (this.valueCase_ == 13) {
            size += CodedOutputByteBufferNano.computeEnumSize(13, ((Integer) this.value).intValue());
        }
        if (this.valueCase_ == 14) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, (MessageNano) this.value);
        }
        if (this.valueCase_ == 15) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, (MessageNano) this.value);
        }
        if (this.valueCase_ == 16) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, (MessageNano) this.value);
        }
        if (this.valueCase_ == 17) {
            // Returning here gives the same total as falling through, because no later case is
            // tested.
            return size + CodedOutputByteBufferNano.computeMessageSize(17, (MessageNano) this.value);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each label is a wire tag: the field number shifted left three bits, OR'd with the
            // wire type. For example, 10 is field 1 length-delimited, 32 is field 4 varint, and
            // 130 is 16<<3|2.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // When case 1 is already selected, the incoming bytes merge into the existing
                    // Batch instead of starting a fresh one.
                    if (this.valueCase_ != 1) {
                        this.value = new Record5.Batch();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 1;
                    continue;
                case 18:
                    if (this.valueCase_ != 2) {
                        this.value = new Record5.Detail();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 2;
                    continue;
                case 26:
                    if (this.valueCase_ != 3) {
                        this.value = new Record5();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 3;
                    continue;
                case 32:
                    // Scalar alternatives are replaced outright, so if the same tag appears twice
                    // the last value read wins.
                    this.value = Integer.valueOf(input.readUInt32());
                    this.valueCase_ = 4;
                    continue;
                case 42:
                    if (this.valueCase_ != 5) {
                        this.value = new IntList();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 5;
                    continue;
                case 48:
                    this.value = Boolean.valueOf(input.readBool());
                    this.valueCase_ = 6;
                    continue;
                case 58:
                    if (this.valueCase_ != 7) {
                        this.value = new StringLists();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 7;
                    continue;
                case 64:
                    this.value = Integer.valueOf(input.readEnum());
                    this.valueCase_ = 8;
                    continue;
                case 74:
                    if (this.valueCase_ != 9) {
                        this.value = new EnumDetailMessage();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 9;
                    continue;
                case 82:
                    if (this.valueCase_ != 10) {
                        this.value = new Envelope7.Item();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 10;
                    continue;
                case 90:
                    if (this.valueCase_ != 11) {
                        this.value = new StringList();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 11;
                    continue;
                case 98:
                    // A string alternative needs no reuse check; each occurrence replaces the
                    // previous value.
                    this.value = input.readString();
                    this.valueCase_ = 12;
                    continue;
                case 104:
                    this.value = Integer.valueOf(input.readEnum());
                    this.valueCase_ = 13;
                    continue;
                case 114:
                    if (this.valueCase_ != 14) {
                        this.value = new Envelope7.Record2();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 14;
                    continue;
                case 122:
                    if (this.valueCase_ != 15) {
                        this.value = new Envelope7();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 15;
                    continue;
                // Tags from field 16 upward span two varint bytes on the wire. readTag returns the
                // decoded number, so 130 and 138 are matched like the smaller tags.
                case 130:
                    if (this.valueCase_ != 16) {
                        this.value = new Status3.StatusWrapper();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 16;
                    continue;
                case 138:
                    if (this.valueCase_ != 17) {
                        this.value = new PackedInts();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.valueCase_ = 17;
                    continue;
                default:
                    // Unrecognized tags are kept as unknown field data so they are written back
                    // out later. A false return (an end-group tag) stops reading.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    // break leaves only the switch; the enclosing while loop keeps reading tags.
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The selected alternative is written first, then any stored unknown fields and extensions
        // through super.writeTo.
        if (this.valueCase_ == 1) {
            output.writeMessage(1, (MessageNano) this.value);
        }
        if (this.valueCase_ == 2) {
            output.writeMessage(2, (MessageNano) this.value);
        }
        if (this.valueCase_ == 3) {
            output.writeMessage(3, (MessageNano) this.value);
        }
        if (this.valueCase_ == 4) {
            output.writeUInt32(4, ((Integer) this.value).intValue());
        }
        if (this.valueCase_ == 5) {
            output.writeMessage(5, (MessageNano) this.value);
        }
        if (this.valueCase_ == 6) {
            output.writeBool(6, ((Boolean) this.value).booleanValue());
        }
        if (this.valueCase_ == 7) {
            output.writeMessage(7, (MessageNano) this.value);
        }
        if (this.valueCase_ == 8) {
            output.writeEnum(8, ((Integer) this.value).intValue());
        }
        if (this.valueCase_ == 9) {
            output.writeMessage(9, (MessageNano) this.value);
        }
        if (this.valueCase_ == 10) {
            output.writeMessage(10, (MessageNano) this.value);
        }
        if (this.valueCase_ == 11) {
            output.writeMessage(11, (MessageNano) this.value);
        }
        if (this.valueCase_ == 12) {
            output.writeString(12, (String) this.value);
        }
        if (this.valueCase_ == 13) {
            output.writeEnum(13, ((Integer) this.value).intValue());
        }
        if (this.valueCase_ == 14) {
            output.writeMessage(14, (MessageNano) this.value);
        }
        if (this.valueCase_ == 15) {
            output.writeMessage(15, (MessageNano) this.value);
        }
        if (this.valueCase_ == 16) {
            output.writeMessage(16, (MessageNano) this.value);
        }
        if (this.valueCase_ == 17) {
            output.writeMessage(17, (MessageNano) this.value);
        }
        if (this.valueCase_ == 18) {
            output.writeMessage(18, (MessageNano) this.value);
        }
        super.writeTo(output);
    }

    /**
     * Returns null rather than an empty Batch whenever another case, or none, is selected, so
     * callers must check for null.
     */
    public Record5.Batch getSubA() {
        if (this.valueCase_ == 1) {
            return (Record5.Batch) this.value;
        }
        return null;
    }

    /**
     * Selecting case 2 discards whatever value was held before. The argument is stored by
     * reference, so later changes to it show up in this message.
     */
    public CompletionCallback setSubB(Record5.Detail detail) {
        this.valueCase_ = 2;
        this.value = detail;
        return this;
    }

    public CompletionCallback setSubC(Record5 recordValue) {
        this.valueCase_ = 3;
        this.value = recordValue;
        return this;
    }

    public CompletionCallback setPayload(IntList value2) {
        this.valueCase_ = 5;
        this.value = value2;
        return this;
    }

    /**
     * Needed because getCode returns 0 both for a stored 0 and for an unset code.
     */
    public boolean hasCode() {
        return this.valueCase_ == 4;
    }

    public int getCode() {
        if (this.valueCase_ == 4) {
            return ((Integer) this.value).intValue();
        }
        return 0;
    }

    /**
     * Returns 1 when case 8 is not selected. A caller cannot tell an unset level from an explicit
     * 1 without checking valueCase_.
     */
    public int getLevel() {
        if (this.valueCase_ == 8) {
            return ((Integer) this.value).intValue();
        }
        return 1;
    }

    public CompletionCallback setNested14(Envelope7.Record2 nested14) {
        this.valueCase_ = 14;
        this.value = nested14;
        return this;
    }

    public CompletionCallback setNested15(Envelope7 nested15) {
        this.valueCase_ = 15;
        this.value = nested15;
        return this;
    }

    public CompletionCallback setNested16(Status3.StatusWrapper nested16) {
        this.valueCase_ = 16;
        this.value = nested16;
        return this;
    }

    /**
     * Null unless case 16 is selected, like getSubA.
     */
    public Status3.StatusWrapper getNested16() {
        if (this.valueCase_ == 16) {
            return (Status3.StatusWrapper) this.value;
        }
        return null;
    }

    public CompletionCallback setNested17(PackedInts nested17) {
        this.valueCase_ = 17;
        this.value = nested17;
        return this;
    }
}
