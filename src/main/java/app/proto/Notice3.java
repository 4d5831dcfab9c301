package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Message holding an optional nested detail and a text that is always written.
 */
public final class Notice3 extends ExtendableMessageNano {
    public StringPair3 detail;
    public String text;

    public Notice3() {
        clear();
    }

    @Override
    public int b() {
        int size = super.b();
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.R0(1, this.detail);
        }
        // text is counted even when empty, matching the unconditional write in j.
        size += CodedOutputByteBufferNano.i1(2, this.text);
        return size;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return this.readFields(input);
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.detail != null) {
            output.v(1, this.detail);
        }
        output.Q0(2, this.text);
        super.j(output);
    }

    public Notice3 clear() {
        this.detail = null;
        this.text = "";
        this.q = null;
        this.b = -1;
        return this;
    }

    public Notice3 readFields(CodedInputByteBufferNano input) {
        for (;;) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                {
                    // Repeated tag-10 fields merge into a single detail object.
                    if (this.detail == null) {
                        this.detail = new StringPair3();
                    }
                    input.z(this.detail);
                    break;
                }
                case 18:
                {
                    this.text = input.Y();
                    break;
                }
                default:
                {
                    // Returns early when l() will not skip an unknown tag, leaving the fields read
                    // so far in place.
                    if (!l(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
