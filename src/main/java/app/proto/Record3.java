package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Record with an enum kind, a size, three strings, a priority and flags. Only kind is written when
 * it holds its default.
 */
public final class Record3 extends ExtendableMessageNano {
    public int kind;
    public int size;
    public String name;
    public String title;
    public String description;
    public int priority;
    public int flags;

    public Record3() {
        this.clear();
    }

    public Record3 clear() {
        this.kind = 0;
        this.size = 0;
        this.name = "";
        this.title = "";
        this.description = "";
        this.priority = 0;
        this.flags = 0;
        this.q = null;
        this.b = -1;
        return this;
    }

    @Override
    public void j(final CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Kind is always written, so even a cleared record produces at least two bytes.
        output.t(1, this.kind);
        if (this.size != 0) {
            output.Y0(2, this.size);
        }
        // Empty strings are left out entirely, so a reader cannot tell an empty string from one
        // never set.
        if (!this.name.equals("")) {
            output.Q0(3, this.name);
        }
        if (!this.title.equals("")) {
            output.Q0(4, this.title);
        }
        if (!this.description.equals("")) {
            output.Q0(5, this.description);
        }
        if (this.priority != 0) {
            output.Y0(6, this.priority);
        }
        if (this.flags != 0) {
            output.Y0(7, this.flags);
        }
        super.j(output);
    }

    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.N0(1, this.kind);
        if (this.size != 0) {
            size += CodedOutputByteBufferNano.M1(2, this.size);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.i1(3, this.name);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.i1(4, this.title);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.i1(5, this.description);
        }
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.M1(6, this.priority);
        }
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.M1(7, this.flags);
        }
        return size;
    }

    @Override
    public Record3 e(final CodedInputByteBufferNano input) {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                case 0: {
                    return this;
                }
                // Only kinds 0, 1, 2, 3 and 10 are kept. Any other value is consumed and dropped,
                // and kind stays as it was.
                case 8: {
                    final int value = input.w();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 10: {
                            this.kind = value;
                            continue;
                        }
                    }
                    continue;
                }
                case 16: {
                    this.size = input.b();
                    continue;
                }
                case 26: {
                    this.name = input.Y();
                    continue;
                }
                case 34: {
                    this.title = input.Y();
                    continue;
                }
                case 42: {
                    this.description = input.Y();
                    continue;
                }
                case 48: {
                    this.priority = input.b();
                    continue;
                }
                case 56: {
                    this.flags = input.b();
                    continue;
                }
                default: {
                    if (!l(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
