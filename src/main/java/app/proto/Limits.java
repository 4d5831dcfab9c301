/*
 * Carries three int32 fields, code, level and priority, which are written whatever their value.
 * clear() starts level and priority at -1 rather than 0. mergeFields() accepts level only from -1
 * to 4 and priority only from -1 to 1, and drops other numbers.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Limits extends ExtendableMessageNano {

    public int code;
    public int level;
    public int priority;

    public Limits() {
        this.clear();
    }

    @Override
    public int computeSerializedSize() {
        int serializedSize = super.computeSerializedSize();
        // None of the three fields is conditional; a default Limits costs 2 bytes for code 0 and
        // 11 bytes each for level and priority, since -1 is sign-extended to a 10-byte varint, 24
        // bytes in all.
        serializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        serializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        serializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.priority);
        return serializedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.code);
        output.writeInt32(2, this.level);
        output.writeInt32(3, this.priority);
        super.writeTo(output);
    }

    public Limits clear() {
        this.code = 0;
        // These -1 defaults are always written, unlike the omitted -1 status in Header3, because
        // writeTo() has no omission checks.
        this.level = -1;
        this.priority = -1;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Limits mergeFields(CodedInputByteBufferNano input) throws IOException {

        readLoop:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break readLoop;
                case 8:
                    this.code = input.readInt32();
                    break;
                case 16:
                    // The value is read before the range check so the input advances either way;
                    // an out-of-range level such as 7 leaves level at its previous value and is
                    // not stored as an unknown field.
                    int levelValue = input.readInt32();
                    switch (levelValue) {
                        case -1:
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            this.level = levelValue;
                            break;
                    }
                    break;
                case 24:
                    // Priority follows the same rule with the narrower range -1 to 1, so 2 is
                    // dropped.
                    int priorityValue = input.readInt32();
                    switch (priorityValue) {
                        case -1:
                        case 0:
                        case 1:
                            this.priority = priorityValue;
                            break;
                    }
                    break;
                default:
                    if (!this.storeUnknownField(input, tag)) {
                        break readLoop;
                    }
                    break;
            }
        }

        return this;
    }
}
