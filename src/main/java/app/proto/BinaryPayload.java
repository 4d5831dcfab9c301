/*
 * Carries two byte arrays, payload as field 1 and header as field 2, in the protobuf nano format.
 * Both are always written, even when empty, so an empty message still costs four bytes: a tag byte
 * and a zero length byte for each field.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class BinaryPayload extends ExtendableMessageNano {
   public byte[] payload;
   public byte[] header;

   public BinaryPayload() { this.clear(); }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeBytesSize(1, this.payload);
      return size + CodedOutputByteBufferNano.computeBytesSize(2, this.header);
   }

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException { return this.parseFields(input); }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      output.writeBytes(1, this.payload);
      output.writeBytes(2, this.header);
      super.writeTo(output);
   }

   public BinaryPayload clear() {
      // Both fields share the library's empty array instance instead of null, because
      // computeBytesSize and writeBytes are called on them unconditionally.
      byte[] empty = WireFormatNano.EMPTY_BYTES;
      this.payload = empty;
      this.header = empty;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
   }

   public BinaryPayload parseFields(CodedInputByteBufferNano input) throws IOException {
      while (true) {
         int tag = input.readTag();
         // Tag 10 is field 1 and 18 is field 2, both length-delimited; a repeated field replaces
         // the earlier bytes rather than appending to them.
         switch (tag) {
            case 0:
               return this;
            case 10:
               this.payload = input.readBytes();
               continue;
            case 18:
               this.header = input.readBytes();
               continue;
            default:
               if (!storeUnknownField(input, tag)) {
                  return this;
               }
               continue;
         }
      }
   }
}
