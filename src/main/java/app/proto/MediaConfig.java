/*
 * Serializes a protobuf nano message that combines enum-like ints, a byte array and two nested
 * messages, one of them the MediaDetails type defined here. computeSerializedSize and writeTo
 * apply identical skip tests in ascending field-number order, which differs from the declaration
 * order, so the cached size stays consistent with the bytes written. mergeFrom reads tags in one
 * loop: scalars and bytes are overwritten, nested messages are created on first sight and then
 * merged into, and enum values outside their known sets are dropped. MediaDetails follows the same
 * pattern for its nineteen scalar fields.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/** A message with enum fields, a nested message, a bytes field and a nested details message. */
public final class MediaConfig extends ExtendableMessageNano {

  public int codec;
  /**
   * Null means absent; mergeFrom creates it the first time tag 26 appears and merges later
   * occurrences into the same instance.
   */
  public Hint header;
  public int level;
  public int mode;
  public int bitrate;
  /**
   * After clear this is never null; the writers compare contents with Arrays.equals, so any
   * zero-length array counts as unset.
   */
  public byte[] payload;
  /**
   * Null means absent, as with header; it is filled from tag 58.
   */
  public MediaDetails details;

  public MediaConfig() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // codec is always counted, so even a cleared message serializes to two bytes before any
    // unknown fields.
    size += CodedOutputByteBufferNano.computeInt32Size(1, codec);
    if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
    }
    if (header != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, header);
    }
    if (mode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, mode);
    }
    if (bitrate != 0) {
      // bitrate uses the unsigned encoder, so a negative int costs five varint bytes rather than
      // the ten the signed encoder would use.
      size += CodedOutputByteBufferNano.computeUInt32Size(5, bitrate);
    }
    if (level != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, level);
    }
    if (details != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, details);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Fields are written in field-number order to match computeSerializedSize, so payload (field
    // 2) comes before header (field 3).
    output.writeInt32(1, codec);
    if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, payload);
    }
    if (header != null) {
      output.writeMessage(3, header);
    }
    if (mode != 0) {
      output.writeInt32(4, mode);
    }
    if (bitrate != 0) {
      output.writeUInt32(5, bitrate);
    }
    if (level != 0) {
      output.writeInt32(6, level);
    }
    if (details != null) {
      output.writeMessage(7, details);
    }
    super.writeTo(output);
  }

  public MediaConfig clear() {
    codec = 0;
    header = null;
    level = 0;
    mode = 0;
    bitrate = 0;
    // Resetting to the shared empty array makes the size and write methods skip field 2 until a
    // non-empty array is assigned.
    payload = WireFormatNano.EMPTY_BYTES;
    details = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public MediaConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      final int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          int codecValue = input.readInt32();
          // Unknown enum values are ignored.
          switch (codecValue) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
              codec = codecValue;
              // continue restarts the read loop; a break here would only leave the inner switch
              // and fall through into case 18, reading the next bytes as a payload.
              continue;
            default:
              continue;
          }
        case 18:
          // A later payload field replaces the earlier array rather than being appended to it.
          payload = input.readBytes();
          break;
        case 26:
          // Reusing an existing header means a second field 3 is merged into the same Hint
          // instance rather than replacing it.
          if (header == null) {
            header = new Hint();
          }
          input.readMessage(header);
          break;
        case 32:
          int modeValue = input.readInt32();
          // mode accepts 0, 1, 2 and 10; any other value, such as 3, is dropped and mode keeps its
          // earlier value.
          switch (modeValue) {
            case 0:
            case 1:
            case 2:
            case 10:
              mode = modeValue;
              break;
            default:
              break;
          }
          // This break ends case 32; the one inside the inner switch only leaves that switch.
          break;
        case 40:
          bitrate = input.readUInt32();
          break;
        case 48:
          int levelValue = input.readInt32();
          // level accepts only 0, 1 and 2.
          switch (levelValue) {
            case 0:
            case 1:
            case 2:
              level = levelValue;
              break;
            default:
              break;
          }
          break;
        case 58:
          if (details == null) {
            details = new MediaDetails();
          }
          input.readMessage(details);
          break;
        default:
          // Any other tag goes to the base class's unknown-field store, which keeps it for writeTo
          // to append; a false result stops reading and returns what was merged so far.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /** A nested message with many int fields and two float fields. */
  public static final class MediaDetails extends ExtendableMessageNano {
    public int width;
    public int height;
    /**
     * brightness and contrast are fixed32 floats, so each takes four bytes plus a one-byte tag
     * when written.
     */
    public float brightness;
    public float contrast;
    public int hue;
    public int tint;
    public int warmth;
    public int grain;
    public int vignette;
    public int sharpness;
    public int saturation;
    public int gamma;
    public int exposure;
    public int shadows;
    public int highlights;
    public int whites;
    public int blacks;
    public int clarity;
    public int vibrance;

    public MediaDetails() {
      clear();
    }

    @Override
    public int computeSerializedSize() {
      // Every field, including the floats, is skipped at its zero default, so a cleared
      // MediaDetails adds nothing beyond its unknown fields.
      int size = super.computeSerializedSize();
      if (width != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, width);
      }
      if (height != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, height);
      }
      // Comparing bits rather than values means -0.0f, which equals 0.0f under ==, still counts as
      // set and is written with four bytes plus its tag.
      if (Float.floatToIntBits(brightness) != Float.floatToIntBits(0.0f)) {
        size += CodedOutputByteBufferNano.computeFloatSize(3, brightness);
      }
      if (Float.floatToIntBits(contrast) != Float.floatToIntBits(0.0f)) {
        size += CodedOutputByteBufferNano.computeFloatSize(4, contrast);
      }
      if (hue != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(5, hue);
      }
      if (tint != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(6, tint);
      }
      if (warmth != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(7, warmth);
      }
      if (grain != 0) {
        // grain is the only int here written with the enum-style encoder, matching its read with
        // readInt32() instead of readUInt32().
        size += CodedOutputByteBufferNano.computeInt32Size(8, grain);
      }
      if (vignette != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(9, vignette);
      }
      if (sharpness != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(10, sharpness);
      }
      if (saturation != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(11, saturation);
      }
      if (gamma != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(12, gamma);
      }
      if (exposure != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(13, exposure);
      }
      if (shadows != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(14, shadows);
      }
      if (highlights != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(15, highlights);
      }
      if (whites != 0) {
        // Fields 16 and above need a two-byte tag, since 16 << 3 is 128; whites = 1 therefore
        // costs three bytes.
        size += CodedOutputByteBufferNano.computeUInt32Size(16, whites);
      }
      if (blacks != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(17, blacks);
      }
      if (clarity != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(18, clarity);
      }
      if (vibrance != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(19, vibrance);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (width != 0) {
        output.writeUInt32(1, width);
      }
      if (height != 0) {
        output.writeUInt32(2, height);
      }
      if (Float.floatToIntBits(brightness) != Float.floatToIntBits(0.0f)) {
        output.writeFloat(3, brightness);
      }
      if (Float.floatToIntBits(contrast) != Float.floatToIntBits(0.0f)) {
        output.writeFloat(4, contrast);
      }
      if (hue != 0) {
        output.writeUInt32(5, hue);
      }
      if (tint != 0) {
        output.writeUInt32(6, tint);
      }
      if (warmth != 0) {
        output.writeUInt32(7, warmth);
      }
      if (grain != 0) {
        output.writeInt32(8, grain);
      }
      if (vignette != 0) {
        output.writeUInt32(9, vignette);
      }
      if (sharpness != 0) {
        output.writeUInt32(10, sharpness);
      }
      if (saturation != 0) {
        output.writeUInt32(11, saturation);
      }
      if (gamma != 0) {
        output.writeUInt32(12, gamma);
      }
      if (exposure != 0) {
        output.writeUInt32(13, exposure);
      }
      if (shadows != 0) {
        output.writeUInt32(14, shadows);
      }
      if (highlights != 0) {
        output.writeUInt32(15, highlights);
      }
      if (whites != 0) {
        output.writeUInt32(16, whites);
      }
      if (blacks != 0) {
        output.writeUInt32(17, blacks);
      }
      if (clarity != 0) {
        output.writeUInt32(18, clarity);
      }
      if (vibrance != 0) {
        output.writeUInt32(19, vibrance);
      }
      // The base class appends any unknown fields kept by mergeFrom after all known fields.
      super.writeTo(output);
    }

    public MediaDetails clear() {
      width = 0;
      height = 0;
      brightness = 0f;
      contrast = 0f;
      hue = 0;
      tint = 0;
      warmth = 0;
      grain = 0;
      vignette = 0;
      sharpness = 0;
      saturation = 0;
      gamma = 0;
      exposure = 0;
      shadows = 0;
      highlights = 0;
      whites = 0;
      blacks = 0;
      clarity = 0;
      vibrance = 0;
      unknownFieldData = null;
      // Setting cachedSize to -1 marks the stored size as unknown, so the next size query
      // recomputes it from the reset fields.
      cachedSize = -1;
      return this;
    }

    @Override
    public MediaDetails mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        final int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            // Each repeated scalar tag overwrites the earlier value; nothing in this loop
            // accumulates.
            width = input.readUInt32();
            break;
          case 16:
            height = input.readUInt32();
            break;
          // Tag 29 is field 3 with the fixed 32-bit wire type (3 << 3 | 5), which is why the two
          // float tags are odd while the varint tags are multiples of eight.
          case 29:
            brightness = input.readFloat();
            break;
          case 37:
            contrast = input.readFloat();
            break;
          case 40:
            hue = input.readUInt32();
            break;
          case 48:
            tint = input.readUInt32();
            break;
          case 56:
            warmth = input.readUInt32();
            break;
          case 64:
            grain = input.readInt32();
            break;
          case 72:
            vignette = input.readUInt32();
            break;
          case 80:
            sharpness = input.readUInt32();
            break;
          case 88:
            saturation = input.readUInt32();
            break;
          case 96:
            gamma = input.readUInt32();
            break;
          case 104:
            exposure = input.readUInt32();
            break;
          case 112:
            shadows = input.readUInt32();
            break;
          case 120:
            highlights = input.readUInt32();
            break;
          // From field 16 on, tags 128 to 152 are the field number times eight with the varint
          // wire type 0.
          case 128:
            whites = input.readUInt32();
            break;
          case 136:
            blacks = input.readUInt32();
            break;
          case 144:
            clarity = input.readUInt32();
            break;
          case 152:
            vibrance = input.readUInt32();
            break;
          default:
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }
}
