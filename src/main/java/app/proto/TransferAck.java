package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * The band's answer to a file chunk: a code (0 = go on) and where the next send resumes. Field
 * numbers follow the order in which FileSendQueue reads the fields; no file here gives them.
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
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.code != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.code);
        }
        if (this.end != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.end);
        }
        if (this.step != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.step);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.code != 0) {
            output.writeUInt32(1, this.code);
        }
        if (this.end != 0) {
            output.writeUInt32(2, this.end);
        }
        if (this.step != 0) {
            output.writeUInt32(3, this.step);
        }
        super.writeTo(output);
    }

    @Override
    public TransferAck mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.code = input.readUInt32();
                    break;
                case 16:
                    this.end = input.readUInt32();
                    break;
                case 24:
                    this.step = input.readUInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
