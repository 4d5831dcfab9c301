/*
 * Holds at most one of two nested messages in the shared value slot: a Stop under field 1 or a
 * Stop.StopList under field 2. valueCase_ records which one is present. readFrom fills the slot
 * from the wire, and computeSerializedSize and writeTo emit only the selected case. clear and
 * clearValue both return the slot to the empty case 0. The casts in every method rely on
 * valueCase_ and value being changed together, as the setter and the reader do.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class ChoiceMessage extends ExtendableMessageNano {
    // Field number of the value currently held, 0 when none is set.
    public int valueCase_ = 0;
    /**
     * Typed only as Object; its runtime class follows valueCase_, so assigning it without updating
     * valueCase_ breaks the casts below.
     */
    public Object value;

    public ChoiceMessage() {
        clear();
    }

    public ChoiceMessage clear() {
        clearValue();
        this.unknownFieldData = null;
        // -1 marks the cached serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    public ChoiceMessage clearValue() {
        this.valueCase_ = 0;
        this.value = null;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.valueCase_ == 1) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.value);
        }
        if (this.valueCase_ == 2) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.value);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public ChoiceMessage readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                // Tag 10 is field 1 with the length-delimited wire type. If field 1 already holds
                // a Stop, the new bytes are merged into it rather than replacing it.
                if (this.valueCase_ != 1) {
                    this.value = new Stop();
                }
                input.readMessage((MessageNano) this.value);
                this.valueCase_ = 1;
            } else if (tag != 18) {
                // storeUnknownField returns false on an end-group tag, which ends this message.
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            } else {
                if (this.valueCase_ != 2) {
                    this.value = new Stop.StopList();
                }
                input.readMessage((MessageNano) this.value);
                this.valueCase_ = 2;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.valueCase_ == 1) {
            output.writeMessage(1, (MessageNano) this.value);
        }
        if (this.valueCase_ == 2) {
            output.writeMessage(2, (MessageNano) this.value);
        }
        super.writeTo(output);
    }

    public ChoiceMessage setSecondValue(Stop.StopList secondValue) {
        this.valueCase_ = 2;
        this.value = secondValue;
        return this;
    }
}
