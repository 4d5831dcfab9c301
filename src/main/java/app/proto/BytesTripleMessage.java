/*
 * Holds three byte-array fields, numbered 1 to 3, and moves them to and from the protobuf nano
 * wire format. computeSerializedSize and writeTo walk the fields in the same order and always
 * include all three, so even an empty array is written. mergeFrom reads the fields back by tag.
 * The constructor runs reset, so every field starts as the library's empty array rather than null.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class BytesTripleMessage extends ExtendableMessageNano {

    public BytesTripleMessage() {
        reset();
    }

    public byte[] firstBytes;

    public byte[] secondBytes;

    public byte[] thirdBytes;

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty array adds 2 bytes: one tag byte and one zero-length byte. A 5-byte array adds
        // 7 bytes (tag, length, then the five bytes).
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.firstBytes);
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.secondBytes);
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.thirdBytes);
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeBytes(1, this.firstBytes);
        output.writeBytes(2, this.secondBytes);
        output.writeBytes(3, this.thirdBytes);
        super.writeTo(output);
    }

    public BytesTripleMessage reset() {
        this.firstBytes = WireFormatNano.EMPTY_BYTES;
        this.secondBytes = WireFormatNano.EMPTY_BYTES;
        this.thirdBytes = WireFormatNano.EMPTY_BYTES;
        // Dropping unknownFieldData makes a reused instance forget fields kept from earlier
        // parses. Setting cachedSize to -1 marks the size as not yet computed.
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public BytesTripleMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // An unknown tag that storeUnknownField cannot consume stops the parse and keeps what was read
                    // so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), and 18 and 26 follow the same
                // rule for fields 2 and 3. If a tag repeats, the later array overwrites the
                // earlier one, so the last occurrence wins.
                case 10: {
                    this.firstBytes = input.readBytes();
                    break;
                }
                case 18: {
                    this.secondBytes = input.readBytes();
                    break;
                }
                case 26: {
                    this.thirdBytes = input.readBytes();
                    break;
                }
            }
        }
    }

}
