/*
 * Holds a content type string and a byte array as fields 1 and 2, both always written even when
 * empty; computeSerializedSize counts the same two fields so it matches writeTo.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Payload2 extends ExtendableMessageNano {
    public String contentType;
    public byte[] data;

    public Payload2() {
        reset();
    }

    @Override
    public int computeSerializedSize() {
        // With both fields empty this comes to four bytes plus any unknown data.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.contentType) + CodedOutputByteBufferNano.computeBytesSize(2, this.data);
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input2) throws IOException {
        return parseFields(input2);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output2) throws IOException {
        output2.writeString(1, this.contentType);
        output2.writeBytes(2, this.data);
        super.writeTo(output2);
    }

    public Payload2 reset() {
        this.contentType = "";
        // Uses the library's shared empty byte array instead of allocating one per message.
        this.data = WireFormatNano.EMPTY_BYTES;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Payload2 parseFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and 18 is field 2, both length-delimited; any other tag is kept as
            // unknown data, and a false result ends parsing.
            if (tag == 10) {
                this.contentType = input.readString();
            } else if (tag == 18) {
                this.data = input.readBytes();
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
