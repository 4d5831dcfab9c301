/*
 * Envelope2 is a protobuf nano message whose body is a oneof: valueCase records which of twelve
 * fields, numbered 1 to 12, is set, and value holds that message object, with 0 meaning none is
 * set. writeTo and computeSerializedSize each check valueCase and handle only the matching field,
 * casting value to MessageNano. mergeFrom maps each length-delimited tag to a message type,
 * reusing the held object when the same case is already set and replacing it otherwise. clearValue
 * resets the oneof, and clear also drops unknown fields and the cached size.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Envelope2 extends ExtendableMessageNano {
    /**
     * Must agree with the runtime type of value; writeTo and computeSerializedSize cast value
     * without checking, so the case number decides which field number the held object is written
     * under.
     */
    public int valueCase;
    public Object value;

    public Envelope2() {
        this.valueCase = 0;
        this.clear();
    }

    /**
     * Resetting the case to 0 makes writeTo and computeSerializedSize emit nothing for the oneof,
     * and value is dropped as well so the old message is no longer referenced.
     */
    public Envelope2 clearValue() {
        this.valueCase = 0;
        this.value = null;
        return this;
    }

    public Envelope2 clear() {
        this.clearValue();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Returns the held message only when case 2 is set; any other case, including none, gives null
     * rather than a cast failure.
     */
    public LimitMessage getLimitMessage() {
        if (this.valueCase == 2) {
            return (LimitMessage)this.value;
        }
        return null;
    }

    /**
     * Replaces whatever case was held before. A null record is stored as it is, and writeTo would then
     * pass null to the writer.
     */
    public Envelope2 setRecord3(final Record3 record) {
        this.valueCase = 1;
        this.value = record;
        return this;
    }

    /**
     * The checks are separate ifs, but since valueCase holds one number at most one branch runs,
     * so the oneof contributes at most one field, followed by any unknown fields.
     */
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (this.valueCase == 1) {
            output.writeMessage(1, (MessageNano)this.value);
        }
        if (this.valueCase == 2) {
            output.writeMessage(2, (MessageNano)this.value);
        }
        if (this.valueCase == 3) {
            output.writeMessage(3, (MessageNano)this.value);
        }
        if (this.valueCase == 4) {
            output.writeMessage(4, (MessageNano)this.value);
        }
        if (this.valueCase == 5) {
            output.writeMessage(5, (MessageNano)this.value);
        }
        if (this.valueCase == 6) {
            output.writeMessage(6, (MessageNano)this.value);
        }
        if (this.valueCase == 7) {
            output.writeMessage(7, (MessageNano)this.value);
        }
        if (this.valueCase == 8) {
            output.writeMessage(8, (MessageNano)this.value);
        }
        if (this.valueCase == 9) {
            output.writeMessage(9, (MessageNano)this.value);
        }
        if (this.valueCase == 10) {
            output.writeMessage(10, (MessageNano)this.value);
        }
        if (this.valueCase == 11) {
            output.writeMessage(11, (MessageNano)this.value);
        }
        if (this.valueCase == 12) {
            output.writeMessage(12, (MessageNano)this.value);
        }
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo branch by branch; the result must match what writeTo emits, so a case added
     * to one method needs the same case in the other.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.valueCase == 1) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano)this.value);
        }
        if (this.valueCase == 2) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano)this.value);
        }
        if (this.valueCase == 3) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano)this.value);
        }
        if (this.valueCase == 4) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano)this.value);
        }
        if (this.valueCase == 5) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano)this.value);
        }
        if (this.valueCase == 6) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano)this.value);
        }
        if (this.valueCase == 7) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano)this.value);
        }
        if (this.valueCase == 8) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, (MessageNano)this.value);
        }
        if (this.valueCase == 9) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, (MessageNano)this.value);
        }
        if (this.valueCase == 10) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano)this.value);
        }
        if (this.valueCase == 11) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, (MessageNano)this.value);
        }
        if (this.valueCase == 12) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, (MessageNano)this.value);
        }
        return size;
    }

    /**
     * Each tag is the field number shifted left by 3 plus wire type 2; for example, 26 is 3 << 3 |
     * 2, which selects ItemList as case 3.
     */
    @Override
    public Envelope2 mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // When case 1 is already set, the new bytes are merged into the existing Record3,
                // so two field-1 entries combine into one message; if another case was set, its
                // object is discarded and a fresh Record3 is filled.
                case 10: {
                    if (this.valueCase != 1) {
                        this.value = new Record3();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase = 1;
                    continue;
                }
                case 18: {
                    if (this.valueCase != 2) {
                        this.value = new LimitMessage();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase = 2;
                    continue;
                }
                case 26: {
                    if (this.valueCase != 3) {
                        this.value = new ItemList();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase = 3;
                    continue;
                }
                case 34: {
                    if (this.valueCase != 4) {
                        this.value = new VersionInfo.Header2();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase = 4;
                    continue;
                }
                case 42: {
                    if (this.valueCase != 5) {
                        this.value = new VersionInfo.Option();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase = 5;
                    continue;
                }
                case 50: {
                    if (this.valueCase != 6) {
                        this.value = new DeviceRegistry.Counter();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase = 6;
                    continue;
                }
                case 58: {
                    if (this.valueCase != 7) {
                        this.value = new DeviceRegistry.RecordList();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase = 7;
                    continue;
                }
                case 66: {
                    if (this.valueCase != 8) {
                        this.value = new DeviceRegistry.RecordHolder();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase = 8;
                    continue;
                }
                case 74: {
                    if (this.valueCase != 9) {
                        this.value = new DeviceRegistry.Range2();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase = 9;
                    continue;
                }
                case 82: {
                    if (this.valueCase != 10) {
                        this.value = new DeviceRegistry.Attachment();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase = 10;
                    continue;
                }
                // DeviceRegistry.Blob is a nested type with its own fully qualified name, distinct
                // from app.proto.Blob in this package.
                case 90: {
                    if (this.valueCase != 11) {
                        this.value = new DeviceRegistry.Blob();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase = 11;
                    continue;
                }
                case 98: {
                    if (this.valueCase != 12) {
                        // DeviceRegistry.Toggle is likewise distinct from app.proto.Toggle; only
                        // the qualified name is used here.
                        this.value = new DeviceRegistry.Toggle();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase = 12;
                    continue;
                }
                // Any tag other than 10 to 98 in steps of 8 is stored as unknown data and leaves
                // the oneof as it was; a false return ends parsing.
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
