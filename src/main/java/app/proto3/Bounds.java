package app.proto3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * A range as WeatherReporter fills it (icon code, day minimum and maximum temperature): min in
 * field 1 and max in field 2, both zigzag varints (sint32) since temperatures go below zero.
 */
public final class Bounds extends ExtendableMessageNano {

    public int min;
    public int max;

    public Bounds() {
        clear();
    }

    public Bounds clear() {
        this.min = 0;
        this.max = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.min != 0) {
            size += CodedOutputByteBufferNano.computeSInt32Size(1, this.min);
        }
        if (this.max != 0) {
            size += CodedOutputByteBufferNano.computeSInt32Size(2, this.max);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.min != 0) {
            output.writeSInt32(1, this.min);
        }
        if (this.max != 0) {
            output.writeSInt32(2, this.max);
        }
        super.writeTo(output);
    }

    @Override
    public Bounds mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.min = input.readSInt32();
                    break;
                case 16:
                    this.max = input.readSInt32();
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
