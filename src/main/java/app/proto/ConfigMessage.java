package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Protobuf nano message with five fields; reset() sets the defaults, so the level starts at 1 and
 * not at 0.
 */
public final class ConfigMessage extends ExtendableMessageNano {
    public int level;
    public String label;
    public int count;
    public boolean enabled;
    public int size;
    public ConfigMessage() {
        reset();
    }
    @Override
    public int b() {
        int size = super.b();
        // Field 1 is always sized, even at its default, so its size here has to match the
        // unconditional write in j.
        size += CodedOutputByteBufferNano.N0(1, this.level);
        size += CodedOutputByteBufferNano.i1(2, this.label);
        // Fields 3 to 5 cost nothing while at their zero or false default; this test must stay the
        // same as the one in j.
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.M1(3, this.count);
        }
        if (this.enabled) {
            size += CodedOutputByteBufferNano.y(4, this.enabled);
        }
        if (this.size != 0) {
            size += CodedOutputByteBufferNano.M1(5, this.size);
        }
        return size;
    }
    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.t(1, this.level);
        output.Q0(2, this.label);
        if (this.count != 0) {
            output.Y0(3, this.count);
        }
        if (this.enabled) {
            output.j(4, this.enabled);
        }
        if (this.size != 0) {
            output.Y0(5, this.size);
        }
        super.j(output);
    }
    public ConfigMessage reset() {
        // Level starts at 1 because the parser only accepts the values 1, 2 and 3.
        this.level = 1;
        this.label = "";
        this.count = 0;
        this.enabled = false;
        this.size = 0;
        this.q = null;
        // A cached size of -1 means it has not been computed yet.
        this.b = -1;
        return this;
    }
    @Override
    public ConfigMessage e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                        // Unknown enum values are ignored
                        int value = input.w();
                        switch (value) {
                            // A value outside 1 to 3 is read and then dropped, and level keeps its
                            // earlier value.
                            case 1: case 2: case 3: this.level = value; break;
                            default: break;
                        }
                        break;
                    }
                case 18: this.label = input.Y(); break;
                case 24: this.count = input.b(); break;
                case 32: this.enabled = input.q(); break;
                case 40: this.size = input.b(); break;
                default:
                    // Unknown tags go to l, and parsing stops when l returns false.
                    if (!l(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
