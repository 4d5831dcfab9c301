/*
 * Defines a status message with a uint32 code, an optional uint32 severity and an optional reason
 * string. It also defines a StatusWrapper that pairs a small int32 kind with an optional Status3.
 * In both classes mergeFrom delegates to readFields, which loops over tags until end of input, and
 * computeSerializedSize and writeTo omit fields under the same conditions. StatusWrapper merges a
 * nested status into any instance it already holds.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Status3 extends ExtendableMessageNano {
  public int code;
  public int severity;
  public String reason;

  public Status3() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // code is counted on every call, including 0, while severity and reason below are dropped at
    // their defaults.
    size += CodedOutputByteBufferNano.computeUInt32Size(1, this.code);
    if (this.severity != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.severity);
    }
    // reason must be non-null here because equals is called on it; clear sets it to the empty
    // string.
    if (!this.reason.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return this.readFields(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeUInt32(1, this.code);
    if (this.severity != 0) {
      output.writeUInt32(2, this.severity);
    }
    if (!this.reason.equals("")) {
      output.writeString(3, this.reason);
    }
    super.writeTo(output);
  }

  public Status3 clear() {
    this.code = 0;
    this.severity = 0;
    this.reason = "";
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  public Status3 readFields(CodedInputByteBufferNano input) throws IOException {
    for (;;) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
        {
          this.code = input.readUInt32();
          break;
        }
        case 16:
        {
          // severity is stored as read. A zero read from the wire equals the default and is
          // skipped again on the next write.
          this.severity = input.readUInt32();
          break;
        }
        case 26:
        {
          this.reason = input.readString();
          break;
        }
        default:
        {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static final class StatusWrapper extends ExtendableMessageNano {
    public int kind;
    public Status3 status;

    public StatusWrapper() {
      clear();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // kind is counted even when it is 0, matching the unconditional write.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
      if (this.status != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.status);
      }
      return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return this.readFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      output.writeInt32(1, this.kind);
      if (this.status != null) {
        output.writeMessage(2, this.status);
      }
      super.writeTo(output);
    }

    public StatusWrapper clear() {
      this.kind = 0;
      // A null status is omitted from the wire by both size and write.
      this.status = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public StatusWrapper readFields(CodedInputByteBufferNano input) throws IOException {
      for (;;) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
          {
            int value = input.readInt32();
            // Only 0, 1 and 2 are kept. For example, a wire value of 7 leaves kind at its previous
            // value.
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.kind = value;
                break;
            }
            break;
          }
          case 18:
          {
            // A second field-2 entry merges into the same Status3. Code and severity are
            // overwritten, and a reason from the later entry replaces the earlier one.
            if (this.status == null) {
              this.status = new Status3();
            }
            input.readMessage(this.status);
            break;
          }
          default:
          {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
  }
}
