/*
 * Protobuf-nano message with a three-way oneof kept in one Object slot: an unsigned int boxed as
 * Integer for case 1, a ConfigMessage for case 2 and a Position for case 3, with valueCase 0
 * meaning none set. Sizing and writing cast value according to valueCase, so the object in the
 * slot must match the case. mergeFrom sets value and valueCase together for each branch tag.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class VariantPayload extends ExtendableMessageNano {

  // Which field of the oneof is set (0 = none).
  public int valueCase = 0;
  public Object value;

  public VariantPayload() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (valueCase == 1) {
      // Unboxes value, so case 1 requires a non-null Integer in the slot.
      size = size + CodedOutputByteBufferNano.computeUInt32Size(1, (Integer) value);
    }
    if (valueCase == 2) {
      size = size + CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) value);
    }
    if (valueCase == 3) {
      size = size + CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) value);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (valueCase == 1) {
      output.writeUInt32(1, (Integer) value);
    }
    if (valueCase == 2) {
      output.writeMessage(2, (MessageNano) value);
    }
    if (valueCase == 3) {
      output.writeMessage(3, (MessageNano) value);
    }
    super.writeTo(output);
  }

  public VariantPayload clear() {
    clearValue();
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  /**
   * Resets only the oneof pair; unknown field data and the cached size stay as they were.
   */
  public VariantPayload clearValue() {
    valueCase = 0;
    value = null;
    return this;
  }

  @Override
  public VariantPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          // The scalar branch is replaced outright on each occurrence, with no merging, unlike the
          // message branches below.
          value = Integer.valueOf(input.readUInt32());
          valueCase = 1;
          break;
        }
        case 18: {
          // Reuses the existing ConfigMessage when case 2 is already set, so repeated occurrences
          // merge into one object; switching from another case starts a fresh one and drops the
          // old value.
          if (valueCase != 2) {
            value = new ConfigMessage();
          }
          input.readMessage((MessageNano) value);
          valueCase = 2;
          break;
        }
        case 26: {
          if (valueCase != 3) {
            value = new Position();
          }
          input.readMessage((MessageNano) value);
          valueCase = 3;
          break;
        }
        default: {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
