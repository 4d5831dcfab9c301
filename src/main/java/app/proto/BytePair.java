/*
 * Defines a message of two byte-string fields, numbered 1 and 2. reset blanks it, mergeFields
 * fills it from a coded input stream, and computeSerializedSize and writeTo encode it. Both fields
 * are always emitted, even when empty, so an all-default instance still encodes to four bytes: a
 * one-byte tag and a zero length for each field.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class BytePair extends ExtendableMessageNano {

    public byte[] first;
    public byte[] second;

    public BytePair() {
        reset();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counted unconditionally, matching writeTo; the size has to agree with the bytes writeTo
        // produces, because an enclosing message writes this size as the length prefix.
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.first);
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.second);
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBytes(1, this.first);
        output.writeBytes(2, this.second);
        super.writeTo(output);
    }

    public BytePair reset() {
        // Both fields start as the library's shared empty array rather than null, so the
        // unconditional size and write calls always have an array to work on.
        this.second = this.first = WireFormatNano.EMPTY_BYTES;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public BytePair mergeFields(CodedInputByteBufferNano input) throws IOException {

        while (true) {
            // Tag 10 is field 1 and tag 18 is field 2, each with wire type 2 (length-delimited);
            // readTag yields 0 at end of input, which ends the loop.
            int tag = input.readTag();

            switch (tag) {
                case 0:
                    return this;

                case 10:
                    this.first = input.readBytes();
                    break;

                case 18:
                    this.second = input.readBytes();
                    break;

                default:
                    // Unrecognized fields are kept in unknownFieldData and re-emitted by
                    // super.writeTo; a false result stops parsing and returns what has been read
                    // so far.
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
