/*
 * Pairs a boolean flag (field 1) with an optional nested FlagLevelMessage named metadata (field
 * 2). clear resets them to false and null, sizing and writing skip a null metadata, and mergeFrom
 * reads tags until the input ends or an unrecognised field cannot be kept.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class FlaggedRef extends ExtendableMessageNano {

    public boolean flag;
    public FlagLevelMessage metadata;

    public FlaggedRef() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int computedSize = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, this.flag);
        FlagLevelMessage flagLevelMessage = this.metadata;
        if (flagLevelMessage != null) {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(2, flagLevelMessage);
        }
        return computedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Fields are written in number order before super.writeTo appends the unknown and
        // extension data kept from earlier parses.
        codedOutputByteBufferNano.writeBool(1, this.flag);
        FlagLevelMessage flagLevelMessage = this.metadata;
        if (flagLevelMessage != null) {
            codedOutputByteBufferNano.writeMessage(2, flagLevelMessage);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Resetting cachedSize to -1 forces the next size query to recompute rather than reuse a stale
     * value.
     */
    public FlaggedRef clear() {
        this.flag = false;
        this.metadata = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public FlaggedRef mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.flag = codedInputByteBufferNano.readBool();
            } else if (tag == 18) {
                // metadata is created only when tag 18 (field 2, length-delimited) arrives; an
                // existing instance is merged into, so repeated occurrences combine rather than
                // replace.
                if (this.metadata == null) {
                    this.metadata = new FlagLevelMessage();
                }
                codedInputByteBufferNano.readMessage(this.metadata);
            } else if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                return this;
            }
        }
    }
}
