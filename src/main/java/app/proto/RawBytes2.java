/*
 * Defines a message with a single byte-string field numbered 1, parsed by mergeFields (which
 * mergeFrom delegates to) and written by writeTo. The field is always emitted, so an instance with
 * empty raw and no unknown fields encodes to two bytes: tag 10 and a zero length.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class RawBytes2 extends ExtendableMessageNano {

    public byte[] raw;

    public RawBytes2() {
        reset();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.raw);
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // mergeFields does the parsing and returns the concrete RawBytes2; this override hands
        // back the same instance typed as MessageNano.
        return this.mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBytes(1, this.raw);
        super.writeTo(output);
    }

    public RawBytes2 reset() {
        // Starts from the shared empty array, so the unconditional size and write calls always
        // have an array.
        this.raw = WireFormatNano.EMPTY_BYTES;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public RawBytes2 mergeFields(CodedInputByteBufferNano input) throws IOException {

        while (true) {
            int tag = input.readTag();

            switch (tag) {
                case 0:
                    return this;

                case 10:
                    // A later tag 10 replaces, rather than appends to, the earlier bytes.
                    this.raw = input.readBytes();
                    break;

                default:
                    // Unknown fields are stored and re-emitted after raw by super.writeTo; a false
                    // result ends parsing.
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
