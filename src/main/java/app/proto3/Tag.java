package app.proto3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * A text with a value, as WeatherReporter fills it for a location or an air-quality reading:
 * text in field 1, value in field 2 as a zigzag varint (sint32). Defaults are left out.
 */
public final class Tag extends ExtendableMessageNano {

    public String text;
    public int value;

    public Tag() {
        clear();
    }

    public Tag clear() {
        this.text = "";
        this.value = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeSInt32Size(2, this.value);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        if (this.value != 0) {
            output.writeSInt32(2, this.value);
        }
        super.writeTo(output);
    }

    @Override
    public Tag mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.text = input.readString();
                    break;
                case 16:
                    this.value = input.readSInt32();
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
