/*
 * Defines three small protocol buffer messages. Wrapper holds an optional nested Flag in field 1;
 * Flag holds one boolean and Count holds one unsigned count. Each has the same cycle: clear in the
 * constructor sets defaults, computeSerializedSize and writeTo emit fields and then stored unknown
 * fields, and mergeFrom reads tags until the input ends.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Wrapper extends ExtendableMessageNano {

  public Flag option;


  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // option is optional: when it is null, field 1 is omitted entirely.
    if (this.option != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.option);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.option != null) {
      output.writeMessage(1, this.option);
    }
    super.writeTo(output);
  }

  public Wrapper() {
    clear();
  }

  public Wrapper clear() {
    this.option = null;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public Wrapper mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      } else if (tag == 10) {
        // Repeated field-1 records merge into one Flag instead of replacing it, so the last
        // enabled value read wins.
        if (this.option == null) {
          this.option = new Flag();
        }
        input.readMessage(this.option);
      } else {
        if (!storeUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }

  /**
   * Single boolean in field 1, written even when false; by contrast, ConfigGroup skips its enabled
   * field when false.
   */
  public static final class Flag extends ExtendableMessageNano {

    public boolean enabled;

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeBool(1, this.enabled);
      super.writeTo(output);
    }

    public Flag() {
      clear();
    }

    public Flag clear() {
      this.enabled = false;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public Flag mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        } else if (tag == 8) {
          this.enabled = input.readBool();
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }
  }

  /**
   * Single unsigned 32-bit count in field 1, written even when zero and read back through tag 8.
   */
  public static final class Count extends ExtendableMessageNano {

    public int count;

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Treated as unsigned, so a negative int takes five bytes.
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.count);
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeUInt32(1, this.count);
      super.writeTo(output);
    }

    public Count() {
      clear();
    }

    public Count clear() {
      this.count = 0;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public Count mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        } else if (tag == 8) {
          this.count = input.readUInt32();
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }
  }
}
