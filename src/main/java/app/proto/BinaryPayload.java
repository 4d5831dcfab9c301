package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Both byte fields are always written, even when empty.
 */
public final class BinaryPayload extends ExtendableMessageNano {
   public byte[] payload;
   public byte[] header;

   public BinaryPayload() { this.clear(); }

   @Override
   public int b() {
      int size = super.b();
      size += CodedOutputByteBufferNano.q0(1, this.payload);
      return size + CodedOutputByteBufferNano.q0(2, this.header);
   }

   @Override
   public MessageNano e(CodedInputByteBufferNano input) { return this.parseFields(input); }

   @Override
   public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      output.l(1, this.payload);
      output.l(2, this.header);
      super.j(output);
   }

   public BinaryPayload clear() {
      // Both fields share one empty array, so it must not be written into.
      byte[] empty = WireFormatNano.k;
      this.payload = empty;
      this.header = empty;
      this.q = null;
      this.b = -1;
      return this;
   }

   public BinaryPayload parseFields(CodedInputByteBufferNano input) {
      while (true) {
         int tag = input.a();
         switch (tag) {
            case 0:
               return this;
            // Tags 10 and 18 are length-delimited fields 1 and 2; a repeated field replaces the
            // earlier value.
            case 10:
               this.payload = input.r();
               continue;
            case 18:
               this.header = input.r();
               continue;
            default:
               if (!l(input, tag)) {
                  return this;
               }
               continue;
         }
      }
   }
}
