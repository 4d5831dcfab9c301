/*
 * Protobuf nano message carrying a name string (field 1), a boolean flag (field 2) and a byte
 * array (field 3). mergeFrom reads tags until 0 and lets the last occurrence of each field win.
 * Unknown tags go to storeUnknownField, which can end the parse by returning false.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Blob4 extends ExtendableMessageNano {
    public String name;
    public boolean flag;
    public byte[] data;

    public Blob4() {
        reset();
    }

    public Blob4 reset() {
        this.name = "";
        this.flag = false;
        // The library's shared empty byte array, so data is not null after reset.
        this.data = WireFormatNano.EMPTY_BYTES;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Blob4 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.name = input.readString();
            } else if (tag == 16) {
                this.flag = input.readBool();
            } else if (tag == 26) {
                this.data = input.readBytes();
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public int computeSerializedSize() {
        // All three fields are counted and written even at their defaults: an empty name, a false
        // flag and empty data still cost two bytes each (one tag byte and one length or value
        // byte).
        return super.computeSerializedSize()
                + CodedOutputByteBufferNano.computeStringSize(1, this.name)
                + CodedOutputByteBufferNano.computeBoolSize(2, this.flag)
                + CodedOutputByteBufferNano.computeBytesSize(3, this.data);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.name);
        output.writeBool(2, this.flag);
        output.writeBytes(3, this.data);
        super.writeTo(output);
    }
}
