/*
 * Encodes one boolean as field 1 of a nano protocol buffer message and decodes it in readFrom,
 * which mergeFrom calls.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Flag2
    extends ExtendableMessageNano<Flag2> {

  // fields: enabled

  public boolean enabled;

  public Flag2() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // field 1 bool
    size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // field 1
    output.writeBool(1, this.enabled);
    super.writeTo(output);
  }

  public Flag2 clear() {
    // Resetting also drops unknown fields kept from earlier parses and marks the cached size as
    // stale with -1.
    this.enabled = false;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  public Flag2 readFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tag 8 is field 1 with the varint wire type; tag 0 means the input is exhausted.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (storeUnknownField(input, tag)) {
            break;
          }
          return this;
        }
        // field 1
        case 8: {
          this.enabled = input.readBool();
          break;
        }
      }
    }
  }
}
