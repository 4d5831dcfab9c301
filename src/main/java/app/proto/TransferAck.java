package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * The band's answer to a file chunk: a code (0 = go on) and where the next send resumes. No file
 * here gives the field numbers, so the fields FileSendQueue reads are kept out of the wire
 * encoding; what is read is kept as unknown fields and written back unchanged.
 */
public final class TransferAck extends ExtendableMessageNano {

    public int code;
    public int end;
    public int step;

    public TransferAck() {
        clear();
    }

    public TransferAck clear() {
        this.code = 0;
        this.end = 0;
        this.step = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public TransferAck mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
