/*
 * Serializes a two-string protobuf nano message, writing both strings even when they are empty.
 * mergeFrom hands parsing to mergeFields, which returns the concrete type.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/** A message with two string fields. */
public final class StringPair2 extends ExtendableMessageNano {

  public String key;
  public String value;

  public StringPair2() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Both strings are counted unconditionally, so an empty key still costs two bytes: tag 10 and
    // a zero length.
    size += CodedOutputByteBufferNano.computeStringSize(1, key);
    size += CodedOutputByteBufferNano.computeStringSize(2, value);
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Delegating lets callers use the parsing loop through mergeFields with a StringPair2 result,
    // while this override returns MessageNano.
    return mergeFields(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeString(1, key);
    output.writeString(2, value);
    super.writeTo(output);
  }

  public StringPair2 clear() {
    key = "";
    value = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  public StringPair2 mergeFields(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      final int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      // Tags 10 and 18 are fields 1 and 2 with the length-delimited wire type; a repeated tag
      // overwrites the earlier string.
      if (tag == 10) {
        key = input.readString();
      } else if (tag == 18) {
        value = input.readString();
      } else if (!storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
