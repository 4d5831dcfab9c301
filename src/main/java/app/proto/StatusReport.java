package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * status defaults to -1 and is always written; message only when non-empty.
 */
public final class StatusReport extends ExtendableMessageNano {
   public ItemListMessage detail;
   public int status;
   public String message;

   public StatusReport() { this.clear(); }

   @Override
   public int b() {
      int size = super.b();
      ItemListMessage detail = this.detail;
      if (detail != null) {
         size += CodedOutputByteBufferNano.R0(1, detail);
      }

      size += CodedOutputByteBufferNano.N0(2, this.status);
      return !this.message.equals("") ? size + CodedOutputByteBufferNano.i1(3, this.message) : size;
   }

   @Override
   public MessageNano e(CodedInputByteBufferNano input) { return this.parseFields(input); }

   @Override
   public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      ItemListMessage detail = this.detail;
      if (detail != null) {
         output.v(1, detail);
      }

      output.t(2, this.status);
      if (!this.message.equals("")) {
         output.Q0(3, this.message);
      }

      super.j(output);
   }

   public StatusReport clear() {
      this.detail = null;
      this.status = -1;
      this.message = "";
      this.q = null;
      this.b = -1;
      return this;
   }

   public StatusReport parseFields(CodedInputByteBufferNano input) {
      while (true) {
         int tag = input.a();
         if (tag != 0) {
            ItemListMessage current;
            if (tag == 10) {
               current = this.detail;
               // A repeated field 1 merges into the existing detail instead of replacing it.
               if (current == null) {
                  this.detail = new ItemListMessage();
               }

               input.z(this.detail);
               continue;
            }

            if (tag == 16) {
               // Reuses tag for the enum value; values outside -1 to 6 are dropped and status
               // keeps its old value.
               tag = input.w();
               switch (tag) {
                  case -1:
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                     // Falls through to continue on purpose, so an accepted value also skips the
                     // checks below.
                     this.status = tag;
                  default:
                     continue;
               }
            }

            if (tag == 26) {
               this.message = input.Y();
               continue;
            }

            if (this.l(input, tag)) {
               continue;
            }
         }

         return this;
      }
   }
}
