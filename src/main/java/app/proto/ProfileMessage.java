/*
 * Pairs an optional StringPair3 (field 1) and an optional StringPairList (field 2) with a boolean
 * (field 3) in the protobuf nano format. The nested messages are written only when non-null, while
 * enabled is always written, so a cleared message still takes two bytes. Parsing creates each
 * nested message on first sight and merges later occurrences of the same field into it.
 */
package app.proto;

import java.io.IOException;
import app.proto.StringPair4.StringPairList;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class ProfileMessage extends ExtendableMessageNano {
   public StringPair3 profile;
   public StringPairList detail;
   public boolean enabled;

   public ProfileMessage() { this.clear(); }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // writeTo applies the same null tests; both methods must skip the same fields or the cached
      // size will not match the output.
      StringPair3 profile = this.profile;
      if (profile != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(1, profile);
      }

      StringPairList detail = this.detail;
      if (detail != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(2, detail);
      }

      return size + CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
   }

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException { return this.parseFields(input); }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      StringPair3 profile = this.profile;
      if (profile != null) {
         output.writeMessage(1, profile);
      }

      StringPairList detail = this.detail;
      if (detail != null) {
         output.writeMessage(2, detail);
      }

      output.writeBool(3, this.enabled);
      super.writeTo(output);
   }

   public ProfileMessage clear() {
      this.profile = null;
      this.detail = null;
      this.enabled = false;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
   }

   public ProfileMessage parseFields(CodedInputByteBufferNano input) throws IOException {
      while (true) {
         int tag = input.readTag();
         if (tag != 0) {
            StringPair3 currentProfile;
            // If profile already exists, for example because a caller set it before mergeFrom, the
            // incoming bytes are merged into that instance rather than replacing it.
            if (tag == 10) {
               currentProfile = this.profile;
               if (currentProfile == null) {
                  this.profile = new StringPair3();
               }

               input.readMessage(this.profile);
               continue;
            }

            StringPairList currentDetail;
            if (tag == 18) {
               currentDetail = this.detail;
               if (currentDetail == null) {
                  this.detail = new StringPairList();
               }

               input.readMessage(this.detail);
               continue;
            }

            // Tag 24 is field 3 as a varint; readBool treats any nonzero varint as true.
            if (tag == 24) {
               this.enabled = input.readBool();
               continue;
            }

            if (this.storeUnknownField(input, tag)) {
               continue;
            }
         }

         return this;
      }
   }
}
