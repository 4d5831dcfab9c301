/*
 * Pairs two optional nested messages, head as field 1 and payload as field 2, and converts them to
 * and from the nano wire format. A null field is neither counted nor written, and parsing creates
 * a field's object only when its tag first appears.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class MessagePair extends ExtendableMessageNano {
    public BaseHandler head;
    public JsonAdapter payload;

    public MessagePair() {
        clear();
    }

    public MessagePair clear() {
        head = null;
        payload = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (head != null) size += CodedOutputByteBufferNano.computeMessageSize(1, head);
        if (payload != null) size += CodedOutputByteBufferNano.computeMessageSize(2, payload);
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public MessagePair readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) break;
            else if (tag == 10) {
                // Reusing an existing object means a repeated field 1 merges into the same head
                // instead of replacing it; payload below behaves the same way with field 2.
                if (head == null) head = new BaseHandler();
                input.readMessage(head);
            } else if (tag == 18) {
                if (payload == null) payload = new JsonAdapter();
                input.readMessage(payload);
            } else if (!storeUnknownField(input, tag)) break;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes follow field-number order and the same null checks as computeSerializedSize, so
        // the cached size matches the output.
        if (head != null) output.writeMessage(1, head);
        if (payload != null) output.writeMessage(2, payload);
        super.writeTo(output);
    }
}
