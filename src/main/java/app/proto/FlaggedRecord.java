/*
 * Pairs a boolean flag (field 1) with an optional nested Label.LabelList (field 2) for protobuf
 * nano encoding. The flag is always written, while the nested message is sized and written only
 * when non-null, so a null detail and an absent field 2 mean the same thing. Parsing creates
 * detail the first time field 2 appears and otherwise merges into the existing instance.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class FlaggedRecord extends ExtendableMessageNano {

    public boolean flag;
    public Label.LabelList detail;

    public FlaggedRecord() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        // computeMessageSize includes the nested message's tag and length prefix; this total must
        // match what writeTo emits.
        int computedSize = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, this.flag);
        Label.LabelList labelList = this.detail;
        if (labelList != null) {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(2, labelList);
        }
        return computedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return mergeFields(codedInputByteBufferNano);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        codedOutputByteBufferNano.writeBool(1, this.flag);
        Label.LabelList labelList = this.detail;
        if (labelList != null) {
            codedOutputByteBufferNano.writeMessage(2, labelList);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public FlaggedRecord clear() {
        this.flag = false;
        this.detail = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public FlaggedRecord mergeFields(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.flag = codedInputByteBufferNano.readBool();
            } else if (tag == 18) {
                // Reusing an existing detail means a second field-2 occurrence, or a second
                // mergeFrom call, merges into the earlier message instead of replacing it.
                if (this.detail == null) {
                    this.detail = new Label.LabelList();
                }
                codedInputByteBufferNano.readMessage(this.detail);
            } else if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                return this;
            }
        }
    }
}
