/*
 * Holds seven scalar and string fields of one record and moves them to and from the protobuf nano
 * wire format. computeSerializedSize and writeTo apply the same presence rules, so the computed
 * size matches the bytes written. name, type and id are always emitted, level only when it is not
 * -1, and tag, description and extra only when non-empty. parseFields reads tags until the end of
 * input or an unknown field the base class declines, and it drops out-of-range enum values.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class AppRecord extends ExtendableMessageNano {
   public String name;
   public int type;
   public String id;
   public int level;
   public String tag;
   public String description;
   public String extra;

   public AppRecord() { this.clear(); }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
      // type defaults to -1 and is still written: as a negative int32 it is sign-extended to a
      // 10-byte varint, plus 1 tag byte.
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
      size += CodedOutputByteBufferNano.computeStringSize(3, this.id);
      // -1 is the cleared value of level, so an unset level adds nothing; writeTo must keep the
      // same test or the cached size would differ from the output.
      if (this.level != -1) {
         size += CodedOutputByteBufferNano.computeInt32Size(4, this.level);
      }

      if (!this.tag.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(5, this.tag);
      }

      if (!this.description.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(6, this.description);
      }

      return !this.extra.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(7, this.extra) : size;
   }

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException { return this.parseFields(input); }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      output.writeString(1, this.name);
      output.writeInt32(2, this.type);
      output.writeString(3, this.id);
      if (this.level != -1) {
         output.writeInt32(4, this.level);
      }

      if (!this.tag.equals("")) {
         output.writeString(5, this.tag);
      }

      if (!this.description.equals("")) {
         output.writeString(6, this.description);
      }

      if (!this.extra.equals("")) {
         output.writeString(7, this.extra);
      }

      // Unknown fields and extensions kept from parsing are appended after the known fields.
      super.writeTo(output);
   }

   /**
    * Restores the defaults that the presence tests compare against, and resets cachedSize to -1 so
    * a size computed before the reset is not reused.
    */
   public AppRecord clear() {
      this.name = "";
      this.type = -1;
      this.id = "";
      this.level = -1;
      this.tag = "";
      this.description = "";
      this.extra = "";
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
   }

   public AppRecord parseFields(CodedInputByteBufferNano input) throws IOException {
      while (true) {
         // Each tag is the field number times eight plus the wire type: 10 is field 1
         // length-delimited, 16 is field 2 varint, and 32 is field 4 varint.
         int fieldTag = input.readTag();
         if (fieldTag != 0) {
            if (fieldTag == 10) {
               this.name = input.readString();
               continue;
            }

            if (fieldTag == 16) {
               // The tag variable is reused for the decoded value. Only -1 through 2 are stored;
               // any other number is read and discarded, leaving type unchanged.
               fieldTag = input.readInt32();
               if (fieldTag == -1 || fieldTag == 0 || fieldTag == 1 || fieldTag == 2) {
                  this.type = fieldTag;
               }
               continue;
            }

            if (fieldTag == 26) {
               this.id = input.readString();
               continue;
            }

            if (fieldTag == 32) {
               fieldTag = input.readInt32();
               // Values -1 through 8 fall through to the assignment and then to continue; any
               // other value is consumed without changing level.
               switch (fieldTag) {
                  case -1:
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                  case 7:
                  case 8:
                     this.level = fieldTag;
                  default:
                     continue;
               }
            }

            if (fieldTag == 42) {
               this.tag = input.readString();
               continue;
            }

            if (fieldTag == 50) {
               this.description = input.readString();
               continue;
            }

            if (fieldTag == 58) {
               this.extra = input.readString();
               continue;
            }

            // An unknown tag is kept in unknownFieldData. When storeUnknownField returns false, as
            // for an end-group tag, parsing stops and the message is returned as read so far.
            if (this.storeUnknownField(input, fieldTag)) {
               continue;
            }
         }

         return this;
      }
   }
}
