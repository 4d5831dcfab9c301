/*
 * Protobuf-nano message holding a oneof of eleven message-typed fields in one Object slot, with
 * valueCase recording which field number (1 to 11) the slot holds and 0 meaning none. Sizing and
 * writing cast value to MessageNano and emit only the branch matching valueCase, so a non-zero
 * valueCase needs a non-null message of that branch's type in value. mergeFrom sets the slot and
 * the case together for each branch tag it reads, and clearValue resets both, which keeps the pair
 * in step.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class ChoicePayload extends ExtendableMessageNano {

  // Which field of the oneof is set (0 = none).
  public int valueCase = 0;
  /**
   * Holds the current branch's message; mergeFrom picks the concrete type by tag, for example
   * Count2 for case 1 and Settings2 for case 11.
   */
  public Object value;

  public ChoicePayload() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // At most one of these checks can match, since valueCase holds a single number; with valueCase
    // 0 only the superclass size of kept unknown fields is counted.
    if (valueCase == 1) {
      size = size + CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) value);
    }
    if (valueCase == 2) {
      size = size + CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) value);
    }
    if (valueCase == 3) {
      size = size + CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) value);
    }
    if (valueCase == 4) {
      size = size + CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) value);
    }
    if (valueCase == 5) {
      size = size + CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) value);
    }
    if (valueCase == 6) {
      size = size + CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) value);
    }
    if (valueCase == 7) {
      size = size + CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano) value);
    }
    if (valueCase == 8) {
      size = size + CodedOutputByteBufferNano.computeMessageSize(8, (MessageNano) value);
    }
    if (valueCase == 9) {
      size = size + CodedOutputByteBufferNano.computeMessageSize(9, (MessageNano) value);
    }
    if (valueCase == 10) {
      size = size + CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano) value);
    }
    if (valueCase == 11) {
      size = size + CodedOutputByteBufferNano.computeMessageSize(11, (MessageNano) value);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Must emit exactly the branch counted by computeSerializedSize, so the two methods have to
    // change together whenever a branch is added or renumbered.
    if (valueCase == 1) {
      output.writeMessage(1, (MessageNano) value);
    }
    if (valueCase == 2) {
      output.writeMessage(2, (MessageNano) value);
    }
    if (valueCase == 3) {
      output.writeMessage(3, (MessageNano) value);
    }
    if (valueCase == 4) {
      output.writeMessage(4, (MessageNano) value);
    }
    if (valueCase == 5) {
      output.writeMessage(5, (MessageNano) value);
    }
    if (valueCase == 6) {
      output.writeMessage(6, (MessageNano) value);
    }
    if (valueCase == 7) {
      output.writeMessage(7, (MessageNano) value);
    }
    if (valueCase == 8) {
      output.writeMessage(8, (MessageNano) value);
    }
    if (valueCase == 9) {
      output.writeMessage(9, (MessageNano) value);
    }
    if (valueCase == 10) {
      output.writeMessage(10, (MessageNano) value);
    }
    if (valueCase == 11) {
      output.writeMessage(11, (MessageNano) value);
    }
    // Unknown fields kept by mergeFrom are written after the oneof branch.
    super.writeTo(output);
  }

  public ChoicePayload clear() {
    clearValue();
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  /**
   * Resets only the oneof pair; unknown field data and the cached size are left as they are.
   */
  public ChoicePayload clearValue() {
    valueCase = 0;
    value = null;
    return this;
  }

  @Override
  public ChoicePayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Each branch tag is its field number times 8 plus wire type 2, so tags 10, 18, 26 through
      // 90 map to fields 1 through 11.
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // When the same branch is already set, the incoming message is merged into the existing
          // object; a different branch discards the old value. Example: two tag-10 records in a
          // row merge into one Count2, while tag 10 followed by tag 18 leaves only an ActionList
          // with valueCase 2.
          if (valueCase != 1) {
            value = new Count2();
          }
          input.readMessage((MessageNano) value);
          valueCase = 1;
          break;
        }
        case 18: {
          if (valueCase != 2) {
            value = new Action.ActionList();
          }
          input.readMessage((MessageNano) value);
          valueCase = 2;
          break;
        }
        case 26: {
          if (valueCase != 3) {
            value = new Action();
          }
          input.readMessage((MessageNano) value);
          valueCase = 3;
          break;
        }
        case 34: {
          if (valueCase != 4) {
            value = new DetailedRecord();
          }
          input.readMessage((MessageNano) value);
          valueCase = 4;
          break;
        }
        case 42: {
          if (valueCase != 5) {
            value = new NamedCount();
          }
          input.readMessage((MessageNano) value);
          valueCase = 5;
          break;
        }
        case 50: {
          if (valueCase != 6) {
            value = new StringIntsMessage();
          }
          input.readMessage((MessageNano) value);
          valueCase = 6;
          break;
        }
        case 58: {
          if (valueCase != 7) {
            value = new Landmark();
          }
          input.readMessage((MessageNano) value);
          valueCase = 7;
          break;
        }
        case 66: {
          if (valueCase != 8) {
            value = new Record7.RecordList();
          }
          input.readMessage((MessageNano) value);
          valueCase = 8;
          break;
        }
        case 74: {
          if (valueCase != 9) {
            value = new NamedValue();
          }
          input.readMessage((MessageNano) value);
          valueCase = 9;
          break;
        }
        case 82: {
          if (valueCase != 10) {
            value = new Named();
          }
          input.readMessage((MessageNano) value);
          valueCase = 10;
          break;
        }
        case 90: {
          if (valueCase != 11) {
            value = new Settings2();
          }
          input.readMessage((MessageNano) value);
          valueCase = 11;
          break;
        }
        // Tags outside the oneof are kept as unknown field data; parsing stops early when
        // storeUnknownField returns false.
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
