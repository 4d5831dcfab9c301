/*
 * Serializes a protobuf nano message whose payload holds at most one of three message types, with
 * payloadCase recording which one: 1 for UnionMessage, 2 for UnionMessage.RepeatedMessage, 3 for
 * LabeledValue and 0 for none. The size and write methods cast payload to MessageNano and emit it
 * under the field number equal to payloadCase, so the two fields must be set together.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/** A message whose payload is a {@code oneof} of three message types. */
public final class OneOfEnvelope extends ExtendableMessageNano {
  /**
   * Any value other than 1, 2 or 3 makes the size and write methods emit no payload.
   */
  public int payloadCase = 0;
  public Object payload;

  public OneOfEnvelope() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (payloadCase == 1) size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) payload);
    if (payloadCase == 2) size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) payload);
    if (payloadCase == 3) size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) payload);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (payloadCase == 1) output.writeMessage(1, (MessageNano) payload);
    if (payloadCase == 2) output.writeMessage(2, (MessageNano) payload);
    if (payloadCase == 3) output.writeMessage(3, (MessageNano) payload);
    super.writeTo(output);
  }

  public OneOfEnvelope clear() {
    clearOneof();
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  public OneOfEnvelope clearOneof() {
    payloadCase = 0;
    payload = null;
    return this;
  }

  @Override
  public OneOfEnvelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      final int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      if (tag == 10) {
        // A repeated tag for the active case merges into the existing object; a tag for a
        // different case discards the old payload and starts a fresh one, so the last case seen
        // wins.
        if (payloadCase != 1) {
          payload = new UnionMessage();
        }
        input.readMessage((MessageNano) payload);
        payloadCase = 1;
      } else if (tag == 18) {
        if (payloadCase != 2) {
          payload = new UnionMessage.RepeatedMessage();
        }
        input.readMessage((MessageNano) payload);
        payloadCase = 2;
      } else if (tag == 26) {
        if (payloadCase != 3) {
          payload = new LabeledValue();
        }
        input.readMessage((MessageNano) payload);
        payloadCase = 3;
      } else if (!storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
