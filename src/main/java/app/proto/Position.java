/*
 * Encodes a numbered point made of three doubles with protobuf nano. Index, latitude and longitude
 * are always written. Altitude is written only when its bits differ from Constants.TOLERANCE, the
 * same value clear gives all three doubles, so a cleared altitude is left out and decodes back to
 * that default.
 */
package app.proto;

import java.io.IOException;
import app.math.Constants;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Position extends ExtendableMessageNano {

    public int index;
    public double latitude;
    public double longitude;
    public double altitude;

    public Position() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int computedSize = super.computeSerializedSize();
        computedSize += CodedOutputByteBufferNano.computeUInt32Size(1, this.index);
        // Each double costs nine bytes, one tag byte and eight fixed bytes, so with index 0 the
        // three always-written fields total 20 bytes.
        computedSize += CodedOutputByteBufferNano.computeDoubleSize(2, this.latitude);
        computedSize += CodedOutputByteBufferNano.computeDoubleSize(3, this.longitude);
        // The test uses raw bits, so only a value exactly equal to the default is omitted, not one
        // that is merely close to it.
        if (Double.doubleToLongBits(this.altitude) !=
                Double.doubleToLongBits(Constants.TOLERANCE)) {
            computedSize += CodedOutputByteBufferNano.computeDoubleSize(4, this.altitude);
        }
        return computedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeUInt32(1, this.index);
        output.writeDouble(2, this.latitude);
        output.writeDouble(3, this.longitude);
        if (Double.doubleToLongBits(this.altitude) !=
                Double.doubleToLongBits(Constants.TOLERANCE)) {
            output.writeDouble(4, this.altitude);
        }
        super.writeTo(output);
    }

    /**
     * Latitude and longitude also default to TOLERANCE but are still written, because only
     * altitude is tested before writing.
     */
    public Position clear() {
        this.index = 0;
        this.latitude = Constants.TOLERANCE;
        this.longitude = Constants.TOLERANCE;
        this.altitude = Constants.TOLERANCE;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Position mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.index = input.readUInt32();
                    break;
                }
                // Tags 17, 25 and 33 are fields 2 to 4 with wire type 1, the eight-byte fixed
                // encoding used for doubles.
                case 17: {
                    this.latitude = input.readDouble();
                    break;
                }
                case 25: {
                    this.longitude = input.readDouble();
                    break;
                }
                case 33: {
                    this.altitude = input.readDouble();
                    break;
                }
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
