package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Oneof holding one of three messages: 1 is Chunk, 2 is Header2 and 3 is SettingsBlob. valueCase 0
 * means none is set.
 */
public final class Wrapper2 extends ExtendableMessageNano {
    public int valueCase;
    public Object value;

    public Wrapper2() {
        this.valueCase = 0;
        this.clear();
    }

    public Wrapper2 clearValue() {
        this.valueCase = 0;
        this.value = null;
        return this;
    }

    public Wrapper2 clear() {
        this.clearValue();
        this.q = null;
        this.b = -1;
        return this;
    }

    /**
     * Returns null unless case 2 is held.
     */
    public Header2 getHeader() {
        if (this.valueCase == 2) {
            return (Header2)this.value;
        }
        return null;
    }

    /**
     * Switches to case 1 and drops whatever value was held before.
     */
    public Wrapper2 setChunk(final Chunk chunk) {
        this.valueCase = 1;
        this.value = chunk;
        return this;
    }

    @Override
    public void j(final CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.valueCase == 1) {
            output.v(1, (MessageNano)this.value);
        }
        if (this.valueCase == 2) {
            output.v(2, (MessageNano)this.value);
        }
        if (this.valueCase == 3) {
            output.v(3, (MessageNano)this.value);
        }
        super.j(output);
    }

    @Override
    public int b() {
        int size = super.b();
        if (this.valueCase == 1) {
            size += CodedOutputByteBufferNano.R0(1, (MessageNano)this.value);
        }
        if (this.valueCase == 2) {
            size += CodedOutputByteBufferNano.R0(2, (MessageNano)this.value);
        }
        if (this.valueCase == 3) {
            size += CodedOutputByteBufferNano.R0(3, (MessageNano)this.value);
        }
        return size;
    }

    @Override
    public Wrapper2 e(final CodedInputByteBufferNano input) {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                case 0: {
                    return this;
                }
                // The held message is reused only for the same case, so repeated input merges into
                // it. A different case discards the earlier value.
                case 10: {
                    if (this.valueCase != 1) {
                        this.value = new Chunk();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase = 1;
                    continue;
                }
                case 18: {
                    if (this.valueCase != 2) {
                        this.value = new Header2();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase = 2;
                    continue;
                }
                case 26: {
                    if (this.valueCase != 3) {
                        this.value = new SettingsBlob();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase = 3;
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
