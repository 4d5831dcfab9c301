/*
 * Protobuf nano message of three int32 settings and a flag. parseFields, reached through
 * mergeFrom, keeps level only within -1 to 4 and scale only within -1 to 1, dropping any other
 * value and leaving the earlier one. computeSerializedSize and writeTo always emit the three ints
 * and emit enabled only when it is true.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Settings3 extends ExtendableMessageNano {
    public int mode;
    public int level;
    public int scale;
    public boolean enabled;

    public Settings3() {
        reset();
    }

    public Settings3 reset() {
        this.mode = 0;
        // level and scale default to -1, inside their accepted ranges. A negative int32 is
        // sign-extended to ten varint bytes, so each of these fields costs eleven bytes with its
        // tag, even at its default.
        this.level = -1;
        this.scale = -1;
        this.enabled = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Settings3 parseFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.mode = input.readInt32();
            } else if (tag == 16) {
                // A rejected value such as 7 is still consumed from the input, so parsing
                // continues at the next tag.
                int v = input.readInt32();
                if (v == -1 || v == 0 || v == 1 || v == 2 || v == 3 || v == 4) {
                    this.level = v;
                }
            } else if (tag == 24) {
                int scale = input.readInt32();
                if (scale == -1 || scale == 0 || scale == 1) {
                    this.scale = scale;
                }
            } else if (tag == 32) {
                this.enabled = input.readBool();
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return parseFields(input);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int size2 = size + CodedOutputByteBufferNano.computeInt32Size(1, this.mode)
                + CodedOutputByteBufferNano.computeInt32Size(2, this.level)
                + CodedOutputByteBufferNano.computeInt32Size(3, this.scale);
        // false is the default and is left off the wire; true costs two bytes.
        boolean enabled = this.enabled;
        if (enabled) {
            size2 += CodedOutputByteBufferNano.computeBoolSize(4, enabled);
        }
        return size2;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.mode);
        output.writeInt32(2, this.level);
        output.writeInt32(3, this.scale);
        boolean enabled = this.enabled;
        if (enabled) {
            output.writeBool(4, enabled);
        }
        super.writeTo(output);
    }
}
