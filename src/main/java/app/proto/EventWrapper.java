/*
 * Holds at most one of three nested messages, chosen by valueCase, and serializes only the chosen
 * one. Case 1 holds a Node.NodeList, case 2 a Labels and case 3 a Flag2, all stored in the untyped
 * value field and cast back to MessageNano on size and write. Parsing sets the case from the last
 * field seen, so a later field of another case replaces an earlier one. A repeat of the same case
 * merges into the existing instance.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class EventWrapper extends ExtendableMessageNano {
   public Object value;
   /**
    * 0 means no value is set; computeSerializedSize and writeTo then emit only unknown fields and
    * extensions.
    */
   public int valueCase = 0;

   public EventWrapper() { this.clear(); }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.valueCase == 1) {
         size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano)this.value);
      }
      if (this.valueCase == 2) {
         size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano)this.value);
      }
      if (this.valueCase == 3) {
         size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano)this.value);
      }
      return size;
   }

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException { return this.parseValue(input); }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.valueCase == 1) {
         output.writeMessage(1, (MessageNano)this.value);
      }

      if (this.valueCase == 2) {
         output.writeMessage(2, (MessageNano)this.value);
      }

      if (this.valueCase == 3) {
         output.writeMessage(3, (MessageNano)this.value);
      }

      super.writeTo(output);
   }

   public EventWrapper clear() {
      this.clearValue();
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
   }

   public EventWrapper clearValue() {
      this.valueCase = 0;
      this.value = null;
      return this;
   }

   public EventWrapper parseValue(CodedInputByteBufferNano input) throws IOException {
      while (true) {
         int tag = input.readTag();
         if (tag != 0) {
            if (tag == 10) {
               // A new NodeList is created only when switching case; if case 1 is already set,
               // readMessage merges the new bytes into the existing list.
               if (this.valueCase != 1) {
                  this.value = new Node.NodeList();
               }

               input.readMessage((MessageNano)this.value);
               this.valueCase = 1;
               continue;
            }

            if (tag == 18) {
               if (this.valueCase != 2) {
                  this.value = new Labels();
               }

               input.readMessage((MessageNano)this.value);
               this.valueCase = 2;
               continue;
            }

            if (tag == 26) {
               if (this.valueCase != 3) {
                  this.value = new Flag2();
               }

               input.readMessage((MessageNano)this.value);
               this.valueCase = 3;
               continue;
            }

            if (this.storeUnknownField(input, tag)) {
               continue;
            }
         }

         return this;
      }
   }

   /**
    * Selects case 1 and discards any Labels or Flag2 held before; the list is stored as given, not
    * copied.
    */
   public EventWrapper setFirstValue(Node.NodeList nodeList) {
      this.valueCase = 1;
      this.value = nodeList;
      return this;
   }
}
