package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * code is always written. severity and reason are written only when they differ from 0 and "".
 */
public final class Status3 extends ExtendableMessageNano {
  public int code;
  public int severity;
  public String reason;

  public Status3() {
    clear();
  }

  @Override
  public int b() {
    int size = super.b();
    size += CodedOutputByteBufferNano.M1(1, this.code);
    if (this.severity != 0) {
      size += CodedOutputByteBufferNano.M1(2, this.severity);
    }
    // Calls equals on reason, so reason must never be null when sizing or writing. clear() sets it
    // to "".
    if (!this.reason.equals("")) {
      size += CodedOutputByteBufferNano.i1(3, this.reason);
    }
    return size;
  }

  @Override
  public MessageNano e(CodedInputByteBufferNano input) {
    return this.readFields(input);
  }

  @Override
  public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.Y0(1, this.code);
    if (this.severity != 0) {
      output.Y0(2, this.severity);
    }
    if (!this.reason.equals("")) {
      output.Q0(3, this.reason);
    }
    super.j(output);
  }

  public Status3 clear() {
    this.code = 0;
    this.severity = 0;
    this.reason = "";
    this.q = null;
    this.b = -1;
    return this;
  }

  public Status3 readFields(CodedInputByteBufferNano input) {
    for (;;) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 8:
        {
          // code and severity are taken as any int, with no range check, unlike the enum-style
          // fields elsewhere.
          this.code = input.b();
          break;
        }
        case 16:
        {
          this.severity = input.b();
          break;
        }
        case 26:
        {
          this.reason = input.Y();
          break;
        }
        default:
        {
          if (!l(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Wraps an optional Status3 together with a kind that is always written.
   */
  public static final class StatusWrapper extends ExtendableMessageNano {
    public int kind;
    public Status3 status;

    public StatusWrapper() {
      clear();
    }

    @Override
    public int b() {
      int size = super.b();
      size += CodedOutputByteBufferNano.N0(1, this.kind);
      if (this.status != null) {
        size += CodedOutputByteBufferNano.R0(2, this.status);
      }
      return size;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
      return this.readFields(input);
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      output.t(1, this.kind);
      if (this.status != null) {
        output.v(2, this.status);
      }
      super.j(output);
    }

    public StatusWrapper clear() {
      this.kind = 0;
      this.status = null;
      this.q = null;
      this.b = -1;
      return this;
    }

    public StatusWrapper readFields(CodedInputByteBufferNano input) {
      for (;;) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 8:
          {
            // kind accepts 0, 1 or 2. Other values keep the current kind.
            int value = input.w();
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
            // An existing status is merged into, so later occurrences override only the fields
            // they carry.
            if (this.status == null) {
              this.status = new Status3();
            }
            input.z(this.status);
            break;
          }
          default:
          {
            if (!l(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
  }
}
