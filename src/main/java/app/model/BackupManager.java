/*
 * Holds a protobuf-nano message with one integer field, mode, as field 1. computeSerializedSize
 * and writeTo always emit it, and mergeFrom reads it back but keeps only the values 0, 1 and 2.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class BackupManager extends ExtendableMessageNano {

    /**
     * 模式，只接受 0、1、2
     * */
    public int mode;

    public BackupManager() {
        this.clear();
    }


    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counted even when mode is 0, matching writeTo, which also always writes it; the two must
        // agree or a length prefix written from this size will be wrong.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.mode);
        super.writeTo(output);
    }

    public BackupManager clear() {
        this.mode = 0;
        this.unknownFieldData = null;
        // -1 marks the cached size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public BackupManager mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag;
            do {
                tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0, (1 << 3) | 0. Any other value read here,
                    // such as 3 or -1, is consumed and dropped, leaving mode unchanged.
                    case 8:
                        int value = input.readInt32();
                        switch(value) {
                            case 0:
                            case 1:
                            case 2:
                                this.mode = value;
                    }
                        break;
                    default:
                        // storeUnknownField returns false on an end-group tag, which ends this
                        // message's parse.
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                    }
                }
            } while(tag != 8 && tag != 0);

        }
    }
}
