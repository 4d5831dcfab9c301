/*
 * Metrics carries a title, count, timestamp, level and an optional nested Label, and Label in turn
 * carries a code, a message and a severity. In both classes the first two fields are written on
 * every call, even when empty or zero. The later scalars are written only when non-zero and the
 * nested Label only when non-null, and computeSerializedSize mirrors those tests. mergeFrom
 * overwrites scalar and string fields with the last value read and merges repeated field-5 entries
 * into one Label.
 */
package app.proto3;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Metrics extends ExtendableMessageNano {

  /**
   * Must not be null: the size and write paths hand it to the string codec with no check, and
   * clear sets it to "".
   */
  public String title;
  public int count;
  public long timestamp;
  public int level;
  public Label detail;

  public Metrics() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // An empty title still costs two bytes, one for the tag and one for the zero length.
    size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
    size += CodedOutputByteBufferNano.computeUInt32Size(2, this.count);
    // timestamp is a Java long sent as an unsigned 64-bit varint, so a negative value takes the
    // full ten bytes.
    if (timestamp != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(3, timestamp);
    }
    if (level != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, level);
    }
    if (detail != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, detail);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    output.writeString(1, this.title);
    output.writeUInt32(2, this.count);
    if (this.timestamp != 0L) {
      output.writeUInt64(3, this.timestamp);
    }
    if (this.level != 0) {
      output.writeUInt32(4, this.level);
    }
    if (this.detail != null) {
      output.writeMessage(5, this.detail);
    }
    super.writeTo(output);
  }

  public Metrics clear() {
    title = "";
    count = 0;
    timestamp = 0L;
    level = 0;
    detail = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public Metrics mergeFrom(
          CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.title = input.readString();
          break;
        }
        case 16: {
          this.count = input.readUInt32();
          break;
        }
        case 24: {
          // readUInt64 returns the raw 64 bits, so values above Long.MAX_VALUE come back negative.
          this.timestamp = input.readUInt64();
          break;
        }
        case 32: {
          this.level = input.readUInt32();
          break;
        }
        case 42: {
          // A second field-5 entry is read into the same Label, so fields it carries overwrite
          // those of the first and fields it lacks keep their earlier values.
          if (this.detail == null) {
            this.detail = new Label();
          }
          input.readMessage(this.detail);
          break;
        }
      }
    }
  }

  public static final class Label extends ExtendableMessageNano {

    public String code;
    public String message;
    public int severity;

    public Label() {
      clear();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Like title, code and message are emitted on every call and must be non-null.
      size += CodedOutputByteBufferNano.computeStringSize(1, this.code);
      size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      if (severity != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(3, severity);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeString(1, this.code);
      output.writeString(2, this.message);
      if (this.severity != 0) {
        output.writeUInt32(3, this.severity);
      }
      super.writeTo(output);
    }

    public Label clear() {
      code = "";
      message = "";
      severity = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public Label mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.code = input.readString();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
          case 24: {
            this.severity = input.readUInt32();
            break;
          }
        }
      }
    }
  }
}
