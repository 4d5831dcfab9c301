package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Single boolean message. The field is written even when it is false, so the output is never
 * empty.
 */
public final class Flag extends ExtendableMessageNano {
    public boolean enabled;

    public Flag() {
        this.clear();
    }

    public Flag clear() {
        this.enabled = false;
        this.q = null;
        this.b = -1;
        return this;
    }

    @Override
    public void j(final CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.j(1, this.enabled);
        super.j(output);
    }

    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.y(1, this.enabled);
        return size;
    }

    @Override
    public Flag e(final CodedInputByteBufferNano input) {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 8: {
                    this.enabled = input.q();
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
