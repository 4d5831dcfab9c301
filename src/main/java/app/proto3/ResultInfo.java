/*
 * Holds a four-field protobuf message and converts it with the nano runtime. Serialization always
 * sends title and state, plus rank and weight when they are non-zero, and size and write follow
 * the same rules. mergeFrom() reads tags until the input ends and drops state values outside 0 to
 * 4.
 */
package app.proto3;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class ResultInfo extends ExtendableMessageNano {
    public int rank;
    public String title;
    public int state;
    public int weight;

    public ResultInfo() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        // title and state are counted even when empty or zero, to match the unconditional writes
        // in writeTo.
        int size = (super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.title)) + CodedOutputByteBufferNano.computeInt32Size(2, this.state);
        // rank and weight are uint32 held in Java ints; a negative int still takes a 5-byte
        // varint.
        if (this.rank != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.rank);
        }
        if (this.weight != 0) {
            return size + CodedOutputByteBufferNano.computeUInt32Size(4, this.weight);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.title);
        output.writeInt32(2, this.state);
        if (this.rank != 0) {
            output.writeUInt32(3, this.rank);
        }
        if (this.weight != 0) {
            output.writeUInt32(4, this.weight);
        }
        super.writeTo(output);
    }

    public ResultInfo clear() {
        this.title = "";
        this.state = 0;
        this.rank = 0;
        this.weight = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ResultInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    break;
                // state accepts only 0 to 4. Other values are read and thrown away, leaving the
                // previous state in place rather than being stored as unknown data.
                case 16: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            this.state = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 24:
                    this.rank = input.readUInt32();
                    break;
                case 32:
                    this.weight = input.readUInt32();
                    break;
                default:
                    // Unknown tags are kept for writeTo; a false return ends parsing.
                    if (storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
