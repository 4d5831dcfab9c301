package app.proto4;

import app.proto3.ContainerMessage;
import app.proto3.Envelope2;
import app.proto3.Frame;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Payload 12 of app.proto.Envelope: what WeatherReporter sends, the current weather (header), a
 * forecast (record) or the city list (group). No file here gives the field numbers, so these
 * members are kept out of the wire encoding; what is read is kept as unknown fields and written
 * back unchanged.
 */
public final class NestedPayload extends ExtendableMessageNano {

    public Frame nestedHeader;
    public Envelope2 nestedRecord;
    public ContainerMessage.NestedMessage nestedGroup;

    public NestedPayload() {
        clear();
    }

    public NestedPayload clear() {
        this.nestedHeader = null;
        this.nestedRecord = null;
        this.nestedGroup = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public NestedPayload setNestedHeader(Frame value) {
        this.nestedHeader = value;
        return this;
    }

    public NestedPayload setNestedRecord(Envelope2 value) {
        this.nestedRecord = value;
        return this;
    }

    public NestedPayload setNestedGroup(ContainerMessage.NestedMessage value) {
        this.nestedGroup = value;
        return this;
    }

    @Override
    public NestedPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
