package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Title and body are always written. Link is written only when it is non-empty. Priority is always
 * written, including its reset value of -1.
 */
public final class Notice2 extends ExtendableMessageNano {
    public String title;
    public int priority;
    public String body;
    public String link;
    public Notice2() {
        super();
        this.reset();
    }

    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.i1(1, this.title);
        size += CodedOutputByteBufferNano.N0(2, this.priority);
        size += CodedOutputByteBufferNano.i1(3, this.body);
        if (!this.link.equals("")) {
            size += CodedOutputByteBufferNano.i1(4, this.link);
        }
        return size;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return this.parse(input);
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, this.title);
        // Priority goes through the signed int encoder. A negative value such as -1 takes ten
        // bytes as a varint.
        output.t(2, this.priority);
        output.Q0(3, this.body);
        if (!this.link.equals("")) {
            output.Q0(4, this.link);
        }
        super.j(output);
    }

    public Notice2 reset() {
        this.title = "";
        // The reset value is -1 rather than 0, so a message without field 2 parses to -1.
        this.priority = -1;
        this.body = "";
        this.link = "";
        q = null;
        b = -1;
        return this;
    }

    public Notice2 parse(CodedInputByteBufferNano input) {
        for (;;) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.Y();
                    continue;
                case 16:
                    // Values outside the known set are ignored.
                    int priority = input.w();
                    switch (priority) {
                        case -1:
                        case 0:
                        case 1:
                        case 2:
                            this.priority = priority;
                            continue;
                        default:
                            continue;
                    }
                case 26:
                    this.body = input.Y();
                    continue;
                case 34:
                    this.link = input.Y();
                    continue;
                default:
                    if (!l(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

}
