package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Message with two string fields and a 64-bit number. Every field is written even when it holds
 * its default value.
 */
public final class KeyValueMessage extends ExtendableMessageNano {

  public String key;
  public String value;
  public long timestamp;

  public KeyValueMessage() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size = size + CodedOutputByteBufferNano.i1(1, key);
    size = size + CodedOutputByteBufferNano.i1(2, value);
    size = size + CodedOutputByteBufferNano.a(3, timestamp);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.Q0(1, key);
    output.Q0(2, value);
    output.c1(3, timestamp);
    super.writeTo(output);
  }

  /**
   * Sets the fields back to their defaults. The constructor calls this, so the strings are never
   * null after construction.
   */
  public KeyValueMessage clear() {
    key = "";
    value = "";
    timestamp = 0L;
    q = null;
    b = -1;
    return this;
  }

  @Override
  public KeyValueMessage mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      // Each tag is the field number shifted left by 3, combined with the wire type. For example,
      // 10 is field 1 with wire type 2 (length-delimited), and 24 is field 3 with wire type 0
      // (varint).
      int tag = input.a();
      switch (tag) {
        // A tag of 0 means the end of the input.
        case 0:
          return this;
        case 10: {
          key = input.Y();
          break;
        }
        case 18: {
          value = input.Y();
          break;
        }
        case 24: {
          timestamp = input.c();
          break;
        }
        default: {
          // Any other tag goes to the inherited handler. Parsing stops when that handler returns
          // false.
          if (!l(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
