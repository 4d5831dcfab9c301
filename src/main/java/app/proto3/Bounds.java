package app.proto3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * A range as WeatherReporter fills it (icon code, day minimum and maximum temperature). No file
 * here gives the field numbers, so min and max are kept out of the wire encoding; what is read is
 * kept as unknown fields and written back unchanged.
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
    public Bounds mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
