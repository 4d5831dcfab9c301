/*
 * Carries two optional nested messages and two strings as a nano protocol buffer message. Nested
 * fields 1 and 3 are sized and written only when non-null. The strings in fields 2 and 4 are
 * always emitted, even when empty. readFrom decodes tagged input into the fields and merges
 * repeated occurrences of a nested field into the same instance; mergeFrom simply delegates to it.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Detail container
 */
public final class Detail
    extends ExtendableMessageNano<Detail> {

  // fields: meta, name, detail, tag

  /**
   * Meta pair
   */
  public app.proto.StringPair2 meta;

  /**
   * Detail name
   */
  public String name;

  /**
   * Optional detail list
   */
  public app.proto.Pair2.PairList detail;

  /**
   * Detail tag
   */
  public String tag;

  public Detail() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    // The base size accounts for unknown fields retained from parsing. The null checks below must
    // mirror writeTo so that the computed size matches the bytes written.
    int size = super.computeSerializedSize();
    // field 1 message
    if (this.meta != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.meta);
    }
    // field 2 string<->bytes
    size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
    // field 3 message
    if (this.detail != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.detail);
    }
    // field 4 string<->bytes
    size += CodedOutputByteBufferNano.computeStringSize(4, this.tag);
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
    if (this.meta != null) {
      output.writeMessage(1, this.meta);
    }
    // field 2
    output.writeString(2, this.name);
    // field 3
    if (this.detail != null) {
      output.writeMessage(3, this.detail);
    }
    // field 4
    output.writeString(4, this.tag);
    super.writeTo(output);
  }

  public Detail clear() {
    this.meta = null;
    this.name = "";
    this.detail = null;
    this.tag = "";
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  public Detail readFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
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
        case 10: {
          // Reusing an existing instance makes a second occurrence of field 1 merge into the first
          // rather than replace it.
          if (this.meta == null) {
            this.meta = new app.proto.StringPair2();
          }
          input.readMessage(this.meta);
          break;
        }
        // field 2
        case 18: {
          this.name = input.readString();
          break;
        }
        // field 3
        case 26: {
          if (this.detail == null) {
            this.detail = new app.proto.Pair2.PairList();
          }
          input.readMessage(this.detail);
          break;
        }
        // field 4
        case 34: {
          // The local variable tag shadows this field, so the this qualifier is what stores the
          // string in the field.
          this.tag = input.readString();
          break;
        }
      }
    }
  }
}
