/*
 * Protocol buffer nano message that pairs an optional Blob header in field 1 with an int status in
 * field 2, which is always written, even at its default. mergeFrom merges a repeated header into
 * the existing one and accepts only status values 1 to 3; any other value leaves status as it was.
 * clear resets status to 1.
 */
package app.proto2;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Response extends ExtendableMessageNano {

    public Blob header;
    public int status;

    public Response() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        // status has no presence check, so it always costs its tag plus its varint. For the
        // default of 1 that is 2 bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(2, status);
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        output.writeInt32(2, status);
        super.writeTo(output);
    }

    @Override
    public Response mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (header == null) {
                        header = new Blob();
                    }
                    input.readMessage(header);
                    break;
                }
                case 16: {
                    int value = input.readInt32();
                    // Out-of-range values are dropped rather than kept as unknown fields, so
                    // status keeps whatever value it held before.
                    switch (value) {
                        case 1:
                        case 2:
                        case 3:
                            status = value;
                    }
                    break;
                }
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public Response clear() {
        header = null;
        status = 1;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }
}
