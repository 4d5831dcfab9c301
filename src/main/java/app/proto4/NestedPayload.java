package app.proto4;

import app.proto3.ContainerMessage;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Payload 12 of app.proto.Envelope: a group of nested containers, such as the weather city list
 * WeatherReporter sends. The field number is not given by any file here.
 */
public final class NestedPayload extends ExtendableMessageNano {

    public ContainerMessage.NestedMessage nestedGroup;

    public NestedPayload() {
        clear();
    }

    public NestedPayload clear() {
        this.nestedGroup = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public NestedPayload setNestedGroup(ContainerMessage.NestedMessage value) {
        this.nestedGroup = value;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.nestedGroup != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.nestedGroup);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.nestedGroup != null) {
            output.writeMessage(1, this.nestedGroup);
        }
        super.writeTo(output);
    }

    @Override
    public NestedPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.nestedGroup == null) {
                        this.nestedGroup = new ContainerMessage.NestedMessage();
                    }
                    input.readMessage(this.nestedGroup);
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
