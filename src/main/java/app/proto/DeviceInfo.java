package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * The phone's description AuthSession encrypts into the auth confirm: kind, Android SDK level
 * (ratio), model (label), region (unit) and capability bits (count). The field numbers are not in
 * the first commit, so the fields are kept out of the wire encoding; what is read is kept as
 * unknown fields and written back unchanged.
 */
public final class DeviceInfo extends ExtendableMessageNano {
    public int kind;
    public int ratio;
    public String label;
    public String unit;
    public int count;

    public DeviceInfo() {
        clear();
    }

    public DeviceInfo clear() {
        this.kind = 0;
        this.ratio = 0;
        this.label = "";
        this.unit = "";
        this.count = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
