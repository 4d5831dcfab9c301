/*
 * Encodes a motion sample of two integers, three doubles and four floats in the protobuf nano
 * format. kind, count, ratio and scale are always written. offset is skipped when its bits equal
 * Constants.TOLERANCE, and each float is skipped when its bits equal 0.0F; computeSerializedSize
 * and writeTo use identical tests so their results agree. clear sets all three doubles to
 * Constants.TOLERANCE, so after clear only offset among them is omitted. mergeFrom reads until the
 * end of input or a field the base class will not store.
 */
package app.proto;

import java.io.IOException;
import app.math.Constants;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class MotionSample extends ExtendableMessageNano {
   public int kind;
   public int count;
   public double ratio;
   public double scale;
   public double offset;
   public float pitch;
   public float roll;
   public float yaw;
   public float heading;

   public MotionSample() { this.clear(); }

   @Override
   public int computeSerializedSize() {
      int totalSize = super.computeSerializedSize();
      totalSize += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
      // count is sized as unsigned, so a negative int is treated as a value above 2^31 and takes 5
      // varint bytes.
      totalSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.count);
      totalSize += CodedOutputByteBufferNano.computeDoubleSize(3, this.ratio);
      totalSize += CodedOutputByteBufferNano.computeDoubleSize(4, this.scale);
      // The omission test uses the same value that clear assigns to offset, so an offset left at
      // its default costs no bytes.
      if (Double.doubleToLongBits(this.offset) != Double.doubleToLongBits(Constants.TOLERANCE)) {
         totalSize += CodedOutputByteBufferNano.computeDoubleSize(5, this.offset);
      }
      // Comparing raw bits treats -0.0F as different from 0.0F, so a negative-zero pitch is still
      // written; a NaN is also always written.
      if (Float.floatToIntBits(this.pitch) != Float.floatToIntBits(0.0F)) {
         totalSize += CodedOutputByteBufferNano.computeFloatSize(6, this.pitch);
      }
      if (Float.floatToIntBits(this.roll) != Float.floatToIntBits(0.0F)) {
         totalSize += CodedOutputByteBufferNano.computeFloatSize(7, this.roll);
      }
      if (Float.floatToIntBits(this.yaw) != Float.floatToIntBits(0.0F)) {
         totalSize += CodedOutputByteBufferNano.computeFloatSize(8, this.yaw);
      }
      if (Float.floatToIntBits(this.heading) != Float.floatToIntBits(0.0F)) {
         totalSize += CodedOutputByteBufferNano.computeFloatSize(9, this.heading);
      }
      return totalSize;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      output.writeInt32(1, this.kind);
      output.writeUInt32(2, this.count);
      output.writeDouble(3, this.ratio);
      output.writeDouble(4, this.scale);
      if (Double.doubleToLongBits(this.offset) != Double.doubleToLongBits(Constants.TOLERANCE)) {
         output.writeDouble(5, this.offset);
      }
      if (Float.floatToIntBits(this.pitch) != Float.floatToIntBits(0.0F)) {
         output.writeFloat(6, this.pitch);
      }
      if (Float.floatToIntBits(this.roll) != Float.floatToIntBits(0.0F)) {
         output.writeFloat(7, this.roll);
      }
      if (Float.floatToIntBits(this.yaw) != Float.floatToIntBits(0.0F)) {
         output.writeFloat(8, this.yaw);
      }
      if (Float.floatToIntBits(this.heading) != Float.floatToIntBits(0.0F)) {
         output.writeFloat(9, this.heading);
      }
      super.writeTo(output);
   }

   public MotionSample clear() {
      this.kind = 0;
      this.count = 0;
      double defaultDouble = Constants.TOLERANCE;
      this.ratio = defaultDouble;
      this.scale = defaultDouble;
      this.offset = defaultDouble;
      this.pitch = 0.0F;
      this.roll = 0.0F;
      this.yaw = 0.0F;
      this.heading = 0.0F;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public MotionSample mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
         int tag = input.readTag();
         // Tags are the field number times eight plus the wire type: 25 is field 3 with wire type
         // 1 (8-byte double), and 53 is field 6 with wire type 5 (4-byte float).
         switch (tag) {
            case 0:
               return this;

            case 8:
               // readInt32 consumes the varint even when the value is then dropped, which keeps
               // the stream aligned for the next tag.
               int kindValue = input.readInt32();
               // unknown enum values are ignored
               switch (kindValue) {
                  case 0:
                  case 1:
                  case 2:
                  case 10:
                     this.kind = kindValue;
                     break;
                  default:
                     break;
               }
               break;

            case 16:
               // readUInt32 returns the raw 32 bits as an int, so values above 2^31-1 read back as
               // negative; writeUInt32 reproduces the same bytes.
               this.count = input.readUInt32();
               break;

            case 25:
               this.ratio = input.readDouble();
               break;

            case 33:
               this.scale = input.readDouble();
               break;

            case 41:
               this.offset = input.readDouble();
               break;

            case 53:
               this.pitch = input.readFloat();
               break;

            case 61:
               this.roll = input.readFloat();
               break;

            case 69:
               this.yaw = input.readFloat();
               break;

            case 77:
               this.heading = input.readFloat();
               break;

            default:
               // storeUnknownField keeps the field for re-serialization; a false return, as on an
               // end-group tag, ends parsing early.
               if (!storeUnknownField(input, tag)) {
                  return this;
               }
               break;
         }
      }
   }
}
