package app.proto3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * A text with a value, as WeatherReporter fills it for a location or an air-quality reading. No
 * file here gives the field numbers, so the fields are kept out of the wire encoding; what is
 * read is kept as unknown fields and written back unchanged.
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
    public Tag mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
