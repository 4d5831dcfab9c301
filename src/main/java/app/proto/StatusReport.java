/*
 * Wraps an optional ItemListMessage (field 1), a status code (field 2) and a message string (field
 * 3) in the protobuf nano format. detail is written only when non-null and message only when
 * non-empty. status is always written, including its cleared value -1. parseFields accepts status
 * values -1 through 6 only and merges repeated detail fields into one instance.
 */
package app.proto;

import java.io.IOException;
import app.proto.ItemMessage.ItemListMessage;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class StatusReport extends ExtendableMessageNano {
   public ItemListMessage detail;
   public int status;
   public String message;

   public StatusReport() { this.clear(); }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      ItemListMessage detail = this.detail;
      if (detail != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(1, detail);
      }

      // A status of -1 is sign-extended to a 10-byte varint, so a cleared report spends 11 bytes
      // on this field alone.
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
      return !this.message.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(3, this.message) : size;
   }

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException { return this.parseFields(input); }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      ItemListMessage detail = this.detail;
      if (detail != null) {
         output.writeMessage(1, detail);
      }

      output.writeInt32(2, this.status);
      if (!this.message.equals("")) {
         output.writeString(3, this.message);
      }

      super.writeTo(output);
   }

   public StatusReport clear() {
      this.detail = null;
      this.status = -1;
      this.message = "";
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
   }

   public StatusReport parseFields(CodedInputByteBufferNano input) throws IOException {
      while (true) {
         int tag = input.readTag();
         if (tag != 0) {
            ItemListMessage current;
            if (tag == 10) {
               current = this.detail;
               if (current == null) {
                  // Created only on the first occurrence; later field-1 entries merge into the
                  // same ItemListMessage.
                  this.detail = new ItemListMessage();
               }

               input.readMessage(this.detail);
               continue;
            }

            if (tag == 16) {
               // tag is reused to hold the decoded status. Values outside -1 to 6 are consumed and
               // dropped, keeping the previous status, and every path continues the loop.
               tag = input.readInt32();
               switch (tag) {
                  case -1:
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                     this.status = tag;
                  default:
                     continue;
               }
            }

            if (tag == 26) {
               this.message = input.readString();
               continue;
            }

            // Unknown tags are kept for re-serialization; a false return ends parsing and returns
            // what was read so far.
            if (this.storeUnknownField(input, tag)) {
               continue;
            }
         }

         return this;
      }
   }
}
