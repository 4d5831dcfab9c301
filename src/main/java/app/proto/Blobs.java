/*
 * Holds three byte-array fields as a nano protocol buffer message and converts them to and from
 * the wire format. clear resets every field to the shared empty byte array. computeSerializedSize
 * and writeTo emit fields 1 to 3 in order, followed by any retained unknown fields. readFrom fills
 * the fields from tagged input and keeps unrecognised fields so they can be rewritten.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Flat message for bytes fields
 */
public final class Blobs
    extends ExtendableMessageNano<Blobs> {

  // fields: first, second, third

  /**
   * First blob
   */
  public byte[] first;

  /**
   * Second blob
   */
  public byte[] second;

  /**
   * Third blob
   */
  public byte[] third;

  public Blobs() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    // The base size covers unknown fields kept from earlier parsing. Each bytes field is counted
    // even when empty, so a cleared message measures 6 bytes: one tag byte and one zero-length
    // byte per field.
    int size = super.computeSerializedSize();
    // field 1 bytes<->bytes
    size += CodedOutputByteBufferNano.computeBytesSize(1, this.first);
    // field 2 bytes<->bytes
    size += CodedOutputByteBufferNano.computeBytesSize(2, this.second);
    // field 3 bytes<->bytes
    size += CodedOutputByteBufferNano.computeBytesSize(3, this.third);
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
    output.writeBytes(1, this.first);
    // field 2
    output.writeBytes(2, this.second);
    // field 3
    output.writeBytes(3, this.third);
    // Unknown fields kept by readFrom are appended after the three known fields.
    super.writeTo(output);
  }

  public Blobs clear() {
    byte[] value;
    value = WireFormatNano.EMPTY_BYTES;
    this.first = value;
    this.second = value;
    this.third = value;
    this.unknownFieldData = null;
    // -1 marks the cached serialized size as stale, so it is recomputed after the reset.
    this.cachedSize = -1;
    return this;
  }

  public Blobs readFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tag 0 signals end of input. Tags 10, 18 and 26 are fields 1 to 3 with the length-delimited
      // wire type (field number times 8, plus 2).
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // A false result ends parsing and returns the message as read so far.
          if (storeUnknownField(input, tag)) {
            break;
          }
          return this;
        }
        // field 1
        case 10: {
          this.first = input.readBytes();
          break;
        }
        // field 2
        case 18: {
          this.second = input.readBytes();
          break;
        }
        // field 3
        case 26: {
          this.third = input.readBytes();
          break;
        }
      }
    }
  }
}
