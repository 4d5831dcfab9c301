package app.proto3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * A message whose title and count are always written, even when empty or zero, while the other
 * fields are omitted at their defaults.
 */
public final class Metrics extends ExtendableMessageNano {

  public String title;
  public int count;
  public long timestamp;
  public int level;
  public Label detail;

  public Metrics() {
    clear();
  }

  @Override
  public int b() {
    int size = super.b();
    // Written unconditionally, so an empty title still costs a tag and a zero length byte.
    size += CodedOutputByteBufferNano.i1(1, this.title);
    size += CodedOutputByteBufferNano.M1(2, this.count);
    // A zero timestamp is treated as unset and never written; a reader cannot tell it from
    // absence.
    if (timestamp != 0L) {
      size += CodedOutputByteBufferNano.a(3, timestamp);
    }
    if (level != 0) {
      size += CodedOutputByteBufferNano.M1(4, level);
    }
    if (detail != null) {
      size += CodedOutputByteBufferNano.R0(5, detail);
    }
    return size;
  }

  @Override
  public void j(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    output.Q0(1, this.title);
    output.Y0(2, this.count);
    if (this.timestamp != 0L) {
      output.c1(3, this.timestamp);
    }
    if (this.level != 0) {
      output.Y0(4, this.level);
    }
    if (this.detail != null) {
      output.v(5, this.detail);
    }
    super.j(output);
  }

  public Metrics clear() {
    title = "";
    count = 0;
    timestamp = 0L;
    level = 0;
    detail = null;
    q = null;
    b = -1;
    return this;
  }

  @Override
  public Metrics e(
          CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!l(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.title = input.Y();
          break;
        }
        case 16: {
          this.count = input.b();
          break;
        }
        // Tag 24 is field 3 as a varint; read into a long so values past the int range survive.
        case 24: {
          this.timestamp = input.c();
          break;
        }
        case 32: {
          this.level = input.b();
          break;
        }
        // Tag 42 is field 5; repeated occurrences merge into one Label.
        case 42: {
          if (this.detail == null) {
            this.detail = new Label();
          }
          input.z(this.detail);
          break;
        }
      }
    }
  }

  /**
   * Code and message are always written, severity only when non-zero.
   */
  public static final class Label extends ExtendableMessageNano {

    public String code;
    public String message;
    public int severity;

    public Label() {
      clear();
    }

    @Override
    public int b() {
      int size = super.b();
      size += CodedOutputByteBufferNano.i1(1, this.code);
      size += CodedOutputByteBufferNano.i1(2, this.message);
      if (severity != 0) {
        size += CodedOutputByteBufferNano.M1(3, severity);
      }
      return size;
    }

    @Override
    public void j(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.Q0(1, this.code);
      output.Q0(2, this.message);
      if (this.severity != 0) {
        output.Y0(3, this.severity);
      }
      super.j(output);
    }

    public Label clear() {
      code = "";
      message = "";
      severity = 0;
      q = null;
      b = -1;
      return this;
    }

    @Override
    public Label e(
            CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!l(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.code = input.Y();
            break;
          }
          case 18: {
            this.message = input.Y();
            break;
          }
          case 24: {
            this.severity = input.b();
            break;
          }
        }
      }
    }
  }
}
