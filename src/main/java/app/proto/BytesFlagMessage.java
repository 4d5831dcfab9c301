package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Option 30 of Envelope4: the client nonce of the auth start, with the user id and a flag that
 * extra data follows. Field numbers follow the order in which AuthSession sets the fields; no
 * file here gives them.
 */
public final class BytesFlagMessage extends ExtendableMessageNano {

    public byte[] data;
    public String name;
    public boolean enabled;

    public BytesFlagMessage() {
        clear();
    }

    public BytesFlagMessage clear() {
        this.data = WireFormatNano.EMPTY_BYTES;
        this.name = "";
        this.enabled = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (this.enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(1, this.data);
        }
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (this.enabled) {
            output.writeBool(3, this.enabled);
        }
        super.writeTo(output);
    }

    @Override
    public BytesFlagMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.data = input.readBytes();
                    break;
                case 18:
                    this.name = input.readString();
                    break;
                case 24:
                    this.enabled = input.readBool();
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
