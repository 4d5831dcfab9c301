/*
 * Defines a metrics message of thirteen unsigned 32-bit counters, a float ratio and an optional
 * nested Option message, under field numbers 1 to 15. Only alpha and beta are always written;
 * every other scalar is written only when it is not zero, and option only when it is non-null.
 * computeSerializedSize and writeTo must therefore keep identical conditions and order. Parsing
 * overwrites scalars and merges repeated option entries into one instance, and reset restores
 * all-zero defaults.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Metrics3 extends ExtendableMessageNano {

    public int alpha;
    public int beta;
    public int gamma;
    public int delta;
    /**
     * Field 5; null means absent, and mergeFrom creates it the first time tag 42 appears.
     */
    public Option option;
    public int epsilon;
    public int zeta;
    public int eta;
    /**
     * Field 14 on the wire, written after mu (13) although it is declared before theta.
     */
    public int nu;
    /**
     * Field 15, encoded as a fixed 32-bit float rather than a varint.
     */
    public float ratio;
    public int theta;
    public int iota;
    public int kappa;
    public int lambda;
    public int mu;

    public Metrics3() {
        reset();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // alpha and beta are counted even at 0, so a blank Metrics3 sizes to 4 bytes: a tag plus a
        // one-byte varint for each.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.alpha);
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.beta);

        // Example: a gamma of 0 adds nothing, while a gamma of 300 adds 3 bytes, a tag plus a
        // two-byte varint.
        if (this.gamma != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.gamma);
        }

        if (this.delta != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.delta);
        }

        // An Option with all defaults still adds 2 bytes here, tag 42 and a zero length, because
        // its own size is 0.
        if (this.option != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.option);
        }

        if (this.epsilon != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.epsilon);
        }

        if (this.zeta != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.zeta);
        }

        if (this.eta != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(8, this.eta);
        }

        if (this.theta != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, this.theta);
        }

        if (this.iota != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(10, this.iota);
        }

        if (this.kappa != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(11, this.kappa);
        }

        if (this.lambda != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(12, this.lambda);
        }

        if (this.mu != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(13, this.mu);
        }

        if (this.nu != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(14, this.nu);
        }

        // Compares bit patterns rather than values, so -0.0F (whose bits differ from +0.0F) is
        // still written, and so is NaN; each write costs 5 bytes, one for tag 125 and four for the
        // float.
        if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(15, this.ratio);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes follow ascending field number, in the same order and under the same conditions as
        // computeSerializedSize.
        output.writeUInt32(1, this.alpha);
        output.writeUInt32(2, this.beta);

        if (this.gamma != 0) {
            output.writeUInt32(3, this.gamma);
        }

        if (this.delta != 0) {
            output.writeUInt32(4, this.delta);
        }

        if (this.option != null) {
            output.writeMessage(5, this.option);
        }

        if (this.epsilon != 0) {
            output.writeUInt32(6, this.epsilon);
        }

        if (this.zeta != 0) {
            output.writeUInt32(7, this.zeta);
        }

        if (this.eta != 0) {
            output.writeUInt32(8, this.eta);
        }

        if (this.theta != 0) {
            output.writeUInt32(9, this.theta);
        }

        if (this.iota != 0) {
            output.writeUInt32(10, this.iota);
        }

        if (this.kappa != 0) {
            output.writeUInt32(11, this.kappa);
        }

        if (this.lambda != 0) {
            output.writeUInt32(12, this.lambda);
        }

        if (this.mu != 0) {
            output.writeUInt32(13, this.mu);
        }

        if (this.nu != 0) {
            output.writeUInt32(14, this.nu);
        }

        if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0.0F)) {
            output.writeFloat(15, this.ratio);
        }

        super.writeTo(output);
    }

    public Metrics3 reset() {
        this.alpha = 0;
        this.beta = 0;
        this.gamma = 0;
        this.delta = 0;
        this.option = null;
        this.epsilon = 0;
        this.zeta = 0;
        this.eta = 0;
        this.nu = 0;
        this.ratio = 0.0F;
        this.theta = 0;
        this.iota = 0;
        this.kappa = 0;
        this.lambda = 0;
        this.mu = 0;
        this.unknownFieldData = null;
        // Marks the cached size stale so that the next size query recomputes it from the cleared
        // fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Metrics3 mergeFrom(CodedInputByteBufferNano input) throws IOException {

        while (true) {
            int tag = input.readTag();

            switch (tag) {
                case 0:
                    return this;

                // Each tag is the field number shifted left by 3 with wire type 0 for varints, so
                // 8 is field 1 and 112 is field 14.
                case 8:
                    this.alpha = input.readUInt32();
                    break;

                case 16:
                    this.beta = input.readUInt32();
                    break;

                case 24:
                    this.gamma = input.readUInt32();
                    break;

                case 32:
                    this.delta = input.readUInt32();
                    break;

                // Tag 42 is field 5, length-delimited; an existing option is reused, so several
                // occurrences merge into one instance instead of the last one replacing it.
                case 42:
                    if (this.option == null) {
                        this.option = new Option();
                    }

                    input.readMessage(this.option);
                    break;

                case 48:
                    this.epsilon = input.readUInt32();
                    break;

                case 56:
                    this.zeta = input.readUInt32();
                    break;

                case 64:
                    this.eta = input.readUInt32();
                    break;

                case 72:
                    this.theta = input.readUInt32();
                    break;

                case 80:
                    this.iota = input.readUInt32();
                    break;

                case 88:
                    this.kappa = input.readUInt32();
                    break;

                case 96:
                    this.lambda = input.readUInt32();
                    break;

                case 104:
                    this.mu = input.readUInt32();
                    break;

                case 112:
                    this.nu = input.readUInt32();
                    break;

                // Tag 125 is field 15 with wire type 5 (fixed 32-bit): 15 << 3 | 5.
                case 125:
                    this.ratio = input.readFloat();
                    break;

                default:
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Nested message of an on/off flag and a level, each written only when set: enabled when true,
     * level when not 0. A default Option therefore encodes to no bytes of its own.
     */
    public static final class Option extends ExtendableMessageNano {

        public boolean enabled;
        public int level;

        public Option() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.enabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
            }

            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.level);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.enabled) {
                output.writeBool(1, this.enabled);
            }

            if (this.level != 0) {
                output.writeUInt32(2, this.level);
            }

            super.writeTo(output);
        }

        public Option reset() {
            this.enabled = false;
            this.level = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public Option mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();

                switch (tag) {
                    case 0:
                        return this;

                    case 8:
                        this.enabled = input.readBool();
                        break;

                    case 16:
                        this.level = input.readUInt32();
                        break;

                    default:
                        // Unknown fields are stored and re-emitted after enabled and level by
                        // super.writeTo.
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
