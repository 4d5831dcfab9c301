package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * version defaults to 1 and is always written; name and active are left out at their defaults.
 */
public final class Settings2 extends ExtendableMessageNano {

    public int version;
    public String name;
    public boolean active;

    public Settings2() {
        clear();
    }

    @Override
    public int b() {
        int b = super.b();
        b += CodedOutputByteBufferNano.N0(1, version);
        // name must be non-null here, or equals throws.
        if (!name.equals("")) {
            b += CodedOutputByteBufferNano.i1(2, name);
        }
        if (active != false) {
            b += CodedOutputByteBufferNano.y(3, active);
        }
        return b;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.t(1, version);
        if (!name.equals("")) {
            output.Q0(2, name);
        }
        if (active != false) {
            output.j(3, active);
        }
        super.j(output);
    }

    public Settings2 clear() {
        // Default is 1, not 0, so a freshly cleared message writes version 1.
        version = 1;
        name = "";
        active = false;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public Settings2 e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break;
                case 8:
                    int value = input.w();
                    // Only 1, 2 and 3 are accepted; any other value, 0 included, keeps the current
                    // version.
                    switch (value) {
                        case 1:
                        case 2:
                        case 3:
                            this.version = value;
                            break;
                    }
                    continue;
                case 18:
                    this.name = input.Y();
                    continue;
                case 24:
                    this.active = input.q();
                    continue;
                default:
                    if (!l(input, tag)) {
                        break;
                    }
                    continue;
            }
            break;
        }
        return this;
    }
}
