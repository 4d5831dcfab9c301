/*
 * Holds a key string and a value string as protobuf nano fields 1 and 2, and provides a lazily
 * created, shared empty array for use as a default list of pairs. Both strings are always encoded,
 * even when empty. mergeFrom reads them by tags 10 and 18 and stores any other field as unknown.
 */
package app.proto3;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

public final class Pair2 extends ExtendableMessageNano {
  public static volatile Pair2[] cache;
  public String key;
  public String value;
  
  public Pair2() {
    reset();
  }
  
  public static Pair2[] getCache() {
      if (cache == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (cache == null) {
                  cache = new Pair2[0];
              }
          }
      }
      return cache;
  }

  @Override
  public int computeSerializedSize() {
    // With both strings empty the size is four bytes plus any unknown fields: one tag byte and a
    // zero length for each string.
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
    size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
    return size;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeString(1, this.key);
    output.writeString(2, this.value);
    super.writeTo(output);
  }

  public Pair2 reset() {
    this.key = "";
    this.value = "";
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public Pair2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int i = input.readTag();
      if (i == 0) {
        break;
      }
      // A later occurrence of either field overwrites the earlier one.
      if (i == 10) {
        this.key = input.readString();
      }
      else if (i == 18) {
        this.value = input.readString();
      }
      else {
        if (storeUnknownField(input, i)) {
          continue;
        }
        break;
      }
      
    }
    return this;
  }

}
