package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Holds one optional Position as field 1. It is omitted from the output when null.
 */
public final class PositionWrapper extends ExtendableMessageNano {
    public Position payload;

    public PositionWrapper() {
        setDefaults();
    }

    @Override
    public int b() {
        int size = super.b();
        if (payload != null) {
            size += CodedOutputByteBufferNano.R0(1, payload);
        }
        return size;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws OutOfSpaceException {
        if (payload != null) {
            output.v(1, payload);
        }
        super.j(output);
    }

    public PositionWrapper setDefaults() {
        payload = null;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public PositionWrapper e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                // Reuses an existing payload, so repeated field-1 records merge into one Position.
                if (payload == null) {
                    payload = new Position();
                }
                input.z(payload);
            } else {
                if (!l(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * index is always written, even when 0. sortOrder is written only when non-zero.
     */
    public static final class Position extends ExtendableMessageNano {
        public int sortOrder;
        public int index;

        public Position() {
            setDefaults();
        }

        @Override
        public int b() {
            int size = super.b() + CodedOutputByteBufferNano.M1(1, index);
            if (sortOrder != 0) {
                size += CodedOutputByteBufferNano.N0(2, sortOrder);
            }
            return size;
        }

        @Override
        public void j(CodedOutputByteBufferNano output) throws OutOfSpaceException {
            output.Y0(1, index);
            if (sortOrder != 0) {
                output.t(2, sortOrder);
            }
            super.j(output);
        }

        public Position setDefaults() {
            index = 0;
            sortOrder = 0;
            q = null;
            b = -1;
            return this;
        }

        @Override
        public Position e(CodedInputByteBufferNano input) {
            while (true) {
                int tag = input.a();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    index = input.b();
                } else if (tag == 16) {
                    // Only values 0 to 3 are stored in sortOrder. Other values are read and
                    // dropped, leaving the previous sortOrder in place.
                    int value = input.w();
                    switch (value) {
                        case 0: // 0x0
                        case 1: // 0x1
                        case 2: // 0x2
                        case 3: // 0x3
                            sortOrder = value;
                            break;
                    }
                } else {
                    if (!l(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
