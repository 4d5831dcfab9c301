/*
 * Holds one boolean as protobuf field 1 and converts it to and from the nano wire format;
 * mergeFrom hands parsing to readFrom, which merges into the current value until readTag returns 0
 * at end of input.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class FlagMessage extends ExtendableMessageNano {
    public boolean enabled;

    public FlagMessage() {
        clear();
    }

    public FlagMessage clear() {
        enabled = false;
        unknownFieldData = null;
        // cachedSize -1 marks the size as not yet computed, so it is recomputed on next use.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written even when false, so field 1 always appears; computeSerializedSize counts it
        // unconditionally to match.
        output.writeBool(1, enabled);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        return size;
    }

    public FlagMessage readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Key 8 is field 1 as a varint (1 << 3 | 0); if field 1 repeats, the last value
                // read is kept.
                case 8:
                    enabled = input.readBool();
                    continue;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public FlagMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

}
