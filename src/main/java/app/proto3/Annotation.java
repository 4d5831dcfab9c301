package app.proto3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Start and end times of one forecast day as text: start in field 1, end in field 2.
 */
public final class Annotation extends ExtendableMessageNano {

    public String start;
    public String end;

    public Annotation() {
        clear();
    }

    public Annotation clear() {
        this.start = "";
        this.end = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.start.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.start);
        }
        if (!this.end.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.end);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.start.equals("")) {
            output.writeString(1, this.start);
        }
        if (!this.end.equals("")) {
            output.writeString(2, this.end);
        }
        super.writeTo(output);
    }

    @Override
    public Annotation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.start = input.readString();
                    break;
                case 18:
                    this.end = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
