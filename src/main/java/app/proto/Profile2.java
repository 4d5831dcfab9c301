package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Flat message in which name, version, width and height are always written, while locale and
 * region are written only when they are non-empty.
 */
public final class Profile2 extends ExtendableMessageNano {
    public String name;
    public int version;
    public int width;
    public int height;
    public String locale;
    public String region;
    public Profile2() {
        super();
        this.reset();
    }

    @Override
    public int b() {
        int size = super.b();
        // name must be non-null because it is encoded even when empty; reset sets it to "".
        size += CodedOutputByteBufferNano.i1(1, this.name);
        size += CodedOutputByteBufferNano.M1(2, this.version);
        size += CodedOutputByteBufferNano.M1(3, this.width);
        size += CodedOutputByteBufferNano.M1(4, this.height);
        // Because of this check, an empty locale and a locale never sent both parse back as "".
        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.i1(5, this.locale);
        }
        if (!this.region.equals("")) {
            size += CodedOutputByteBufferNano.i1(6, this.region);
        }
        return size;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, this.name);
        output.Y0(2, this.version);
        output.Y0(3, this.width);
        output.Y0(4, this.height);
        if (!this.locale.equals("")) {
            output.Q0(5, this.locale);
        }
        if (!this.region.equals("")) {
            output.Q0(6, this.region);
        }
        super.j(output);
    }

    public Profile2 reset() {
        this.name = "";
        this.version = 0;
        this.width = 0;
        this.height = 0;
        this.locale = "";
        this.region = "";
        q = null;
        b = -1;
        return this;
    }

    @Override
    public Profile2 e(CodedInputByteBufferNano input) {
        for (;;) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.Y();
                    continue;
                case 16:
                    this.version = input.b();
                    continue;
                case 24:
                    this.width = input.b();
                    continue;
                case 32:
                    this.height = input.b();
                    continue;
                case 42:
                    this.locale = input.Y();
                    continue;
                case 50:
                    this.region = input.Y();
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
