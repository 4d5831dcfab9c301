package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

/**
 * Timestamped point. All four fields are always counted and written, even when they are zero.
 */
public final class Position2 extends ExtendableMessageNano {

    public static volatile Position2[] instances;
    public long timestamp;
    public float x;
    public float y;
    public float z;

    public Position2() {
        this.clear();
    }

    /**
     * Lazily created shared zero-length array. It is double-checked under the lock, and instances
     * is volatile so other threads see it once it is set.
     */
    public static Position2[] emptyArray() {
        if (instances == null) {
            Object lock = InternalNano.d;
            synchronized (lock) {
                if (instances == null) {
                    instances = new Position2[0];
                }
            }
        }

        return instances;
    }

    @Override
    public final int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.a(1, this.timestamp);
        size += CodedOutputByteBufferNano.J0(2, this.x);
        size += CodedOutputByteBufferNano.J0(3, this.y);
        return size + CodedOutputByteBufferNano.J0(4, this.z);
    }

    @Override
    public final void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.c1(1, this.timestamp);
        output.r(2, this.x);
        output.r(3, this.y);
        output.r(4, this.z);
        super.j(output);
    }

    public final Position2 clear() {
        this.timestamp = 0L;
        this.x = 0.0F;
        this.y = 0.0F;
        this.z = 0.0F;
        this.q = null;
        this.b = -1;
        return this;
    }

    @Override
    public final Position2 e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.timestamp = input.c();
                    break;
                // Tags 21, 29 and 37 are fields 2, 3 and 4 with wire type 5, a fixed 32-bit value.
                // For example, 21 = 2*8 + 5. Any other wire type for these fields falls through to
                // l().
                case 21:
                    this.x = input.v();
                    break;
                case 29:
                    this.y = input.v();
                    break;
                case 37:
                    this.z = input.v();
                    break;
                default:
                    if (!l(input, tag)) {
                        return this;
                    }
            }
        }
    }

}
