/*
 * A protocol buffer nano message with two byte arrays, two unsigned 32-bit numbers and a string,
 * on field numbers 1 to 5. The constructor calls clear to set defaults. mergeFrom fills the fields
 * from a wire stream. computeSerializedSize and writeTo emit the fields in field order, followed
 * by any unknown fields that the superclass kept during parsing.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class BytesPair extends ExtendableMessageNano {
  public byte[] firstBytes;
  public int firstNumber;
  public byte[] secondBytes;
  public int secondNumber;
  public String text;

  public BytesPair() {
    this.clear();
  }

  /**
   * Sums the tagged size of every field, including fields at their default, so the total matches
   * writeTo, which also writes each field unconditionally.
   */
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    return size + CodedOutputByteBufferNano.computeBytesSize(1, this.firstBytes) + CodedOutputByteBufferNano.computeUInt32Size(2, this.firstNumber) + CodedOutputByteBufferNano.computeBytesSize(3, this.secondBytes) + CodedOutputByteBufferNano.computeUInt32Size(4, this.secondNumber) + CodedOutputByteBufferNano.computeStringSize(5, this.text);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeBytes(1, this.firstBytes);
    output.writeUInt32(2, this.firstNumber);
    output.writeBytes(3, this.secondBytes);
    output.writeUInt32(4, this.secondNumber);
    output.writeString(5, this.text);
    super.writeTo(output);
  }

  /**
   * Both byte fields share the library's empty array. A cachedSize of -1 marks the serialized size
   * as not yet computed.
   */
  public BytesPair clear() {
    byte[] empty = WireFormatNano.EMPTY_BYTES;
    this.firstBytes = empty;
    this.firstNumber = 0;
    this.secondBytes = empty;
    this.secondNumber = 0;
    this.text = "";
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public BytesPair mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      if(tag == 0) {
        return this;
      }

      // Each tag is the field number times 8 plus the wire type. So 10 is field 1 as
      // length-delimited bytes, 16 is field 2 as a varint, and so on up to 42 for field 5. A
      // repeated occurrence of a field overwrites the earlier value.
      if(tag == 10) {
        this.firstBytes = input.readBytes();
        continue;
      }

      if(tag == 16) {
        this.firstNumber = input.readUInt32();
        continue;
      }

      if(tag == 26) {
        this.secondBytes = input.readBytes();
        continue;
      }

      if(tag == 32) {
        this.secondNumber = input.readUInt32();
        continue;
      }

      if(tag == 42) {
        this.text = input.readString();
        continue;
      }

      // Unrecognized tags are kept as unknown field data. A false return, which comes from an
      // end-group tag, stops parsing.
      if(!this.storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
