package app.proto2;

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
    public int b() {
        int size = super.b();
        if (header != null) {
            size += CodedOutputByteBufferNano.R0(1, header);
        }
        size += CodedOutputByteBufferNano.N0(2, status);
        return size;
    }

    @Override
    public void j(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (header != null) {
            output.v(1, header);
        }
        output.t(2, status);
        super.j(output);
    }

    @Override
    public Response e(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A second header field merges into the existing header rather than replacing
                    // it.
                    if (header == null) {
                        header = new Blob();
                    }
                    input.z(header);
                    break;
                }
                case 16: {
                    // Only 1, 2 or 3 are accepted; any other value is read and dropped, leaving
                    // status as it was.
                    int value = input.w();
                    switch (value) {
                        case 1:
                        case 2:
                        case 3:
                            status = value;
                    }
                    break;
                }
                default: {
                    if (!l(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public Response clear() {
        header = null;
        // The default status is 1, not 0, so a cleared or unset response writes 1.
        status = 1;
        q = null;
        b = -1;
        return this;
    }
}
