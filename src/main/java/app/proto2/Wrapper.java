package app.proto2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Holds an optional Blob header and a text string written only when not empty.
 */
public final class Wrapper extends ExtendableMessageNano {

    // field index 1 in the schema.
    public Blob header;
    // field index 2 in the schema, with a default value of "".
    public java.lang.String text;

    public Wrapper() {
        clear();
    }

    @Override
    public int b() {
        int size = super.b();
        if (header != null) {
            size += CodedOutputByteBufferNano.R0(1, header);
        }
        // text must not be null; clear sets it to "" and equals would throw on null.
        if (!text.equals("")) {
            size += CodedOutputByteBufferNano.i1(2, text);
        }
        return size;
    }

    @Override
    public void j(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (header != null) {
            output.v(1, header);
        }
        if (!text.equals("")) {
            output.Q0(2, text);
        }
        super.j(output);
    }

    public Wrapper clear() {
        header = null;
        text = "";
        q = null;
        b = -1;
        return this;
    }

    @Override
    public Wrapper e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A repeated header field merges into the existing Blob rather than replacing
                    // it.
                    if (header == null) {
                        header = new Blob();
                    }
                    input.z(header);
                    break;
                }
                case 18: {
                    text = input.Y();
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
}
