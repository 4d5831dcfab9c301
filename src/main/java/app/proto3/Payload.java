package app.proto3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Holds at most one of several values; valueCase says which field number the Object belongs to,
 * and every cast trusts that pairing.
 */
public final class Payload extends ExtendableMessageNano {

  public Object value;
  // Field number of the value currently held, 0 when none is set.
  public int valueCase = 0;

  public Payload() {
    clear();
  }

  @Override
  public int b() {
    int size = super.b();
    // Each case is sized and written only when it is the active one, so at most one field is
    // emitted; field number 10 has no case.
    if (valueCase == 1) {
      size += CodedOutputByteBufferNano.R0(1, (MessageNano) value);
    }
    if (valueCase == 2) {
      size += CodedOutputByteBufferNano.i1(2, (String) value);
    }
    if (valueCase == 3) {
      size += CodedOutputByteBufferNano.i1(3, (String) value);
    }
    if (valueCase == 4) {
      size += CodedOutputByteBufferNano.y(4, (Boolean) value);
    }
    if (valueCase == 5) {
      size += CodedOutputByteBufferNano.F0(5, (Integer) value);
    }
    if (valueCase == 6) {
      size += CodedOutputByteBufferNano.R0(6, (MessageNano) value);
    }
    if (valueCase == 7) {
      size += CodedOutputByteBufferNano.R0(7, (MessageNano) value);
    }
    if (valueCase == 8) {
      size += CodedOutputByteBufferNano.R0(8, (MessageNano) value);
    }
    if (valueCase == 9) {
      size += CodedOutputByteBufferNano.R0(9, (MessageNano) value);
    }
    if (valueCase == 11) {
      size += CodedOutputByteBufferNano.R0(11, (MessageNano) value);
    }
    if (valueCase == 12) {
      size += CodedOutputByteBufferNano.R0(12, (MessageNano) value);
    }
    if (valueCase == 13) {
      size += CodedOutputByteBufferNano.R0(13, (MessageNano) value);
    }
    if (valueCase == 14) {
      size += CodedOutputByteBufferNano.R0(14, (MessageNano) value);
    }
    return size;
  }

  @Override
  public void j(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (valueCase == 1) {
      output.v(1, (MessageNano) value);
    }
    if (valueCase == 2) {
      output.Q0(2, (String) value);
    }
    if (valueCase == 3) {
      output.Q0(3, (String) value);
    }
    if (valueCase == 4) {
      output.j(4, (Boolean) value);
    }
    if (valueCase == 5) {
      output.p(5, (Integer) value);
    }
    if (valueCase == 6) {
      output.v(6, (MessageNano) value);
    }
    if (valueCase == 7) {
      output.v(7, (MessageNano) value);
    }
    if (valueCase == 8) {
      output.v(8, (MessageNano) value);
    }
    if (valueCase == 9) {
      output.v(9, (MessageNano) value);
    }
    if (valueCase == 11) {
      output.v(11, (MessageNano) value);
    }
    if (valueCase == 12) {
      output.v(12, (MessageNano) value);
    }
    if (valueCase == 13) {
      output.v(13, (MessageNano) value);
    }
    if (valueCase == 14) {
      output.v(14, (MessageNano) value);
    }
    super.j(output);
  }

  public Payload clear() {
    clearValue();
    q = null;
    b = -1;
    return this;
  }

  /**
   * Clearing both together keeps a stale value from being cast under a new case.
   */
  public Payload clearValue() {
    valueCase = 0;
    value = null;
    return this;
  }

  public ResultInfo getLocation() {
    return valueCase == 13 ? (ResultInfo) value : null;
  }

  public ProfileSettings getGroup() {
    return valueCase == 7 ? (ProfileSettings) value : null;
  }

  public Sample getSample() {
    return valueCase == 9 ? (Sample) value : null;
  }

  public int getNumber() {
    // Returns 0 when another case is active, so 0 alone does not prove the number is set.
    return valueCase == 5 ? (Integer) value : 0;
  }

  public boolean getFlag() {
    return valueCase == 4 ? (Boolean) value: false;
  }

  public Record3.RecordList getMessage() {
    return valueCase == 1 ? (Record3.RecordList) value : null;
  }

  public boolean isSample() {
    return this.valueCase == 9;
  }

  public boolean isNumber() {
    return this.valueCase == 5;
  }

  @Override
  public Payload e(
          CodedInputByteBufferNano input) throws java.io.IOException {
    loop: while (true) {
      int tag = input.a();
      switch (tag) {
        case 0: {
          break loop;
        }
        default: {
          if (!l(input, tag)) {
            break loop;
          }
          break;
        }
        case 10: {
          // A second occurrence of the same message field merges into the existing value; a
          // different case first discards the old value.
          if (valueCase != 1) {
            value = new Record3.RecordList();
          }
          input.z((MessageNano) value);
          valueCase = 1;
          break;
        }
        case 18: {
          value = input.Y();
          valueCase = 2;
          break;
        }
        case 26: {
          value = input.Y();
          valueCase = 3;
          break;
        }
        case 32: {
          value = input.q();
          valueCase = 4;
          break;
        }
        case 40: {
          value = input.t();
          valueCase = 5;
          break;
        }
        case 50: {
          if (valueCase != 6) {
            value = new Metrics();
          }
          input.z((MessageNano) value);
          valueCase = 6;
          break;
        }
        case 58: {
          if (valueCase != 7) {
            value = new ProfileSettings();
          }
          input.z((MessageNano) value);
          valueCase = 7;
          break;
        }
        case 66: {
          if (valueCase != 8) {
            value = new Item.ItemList();
          }
          input.z((MessageNano) value);
          valueCase = 8;
          break;
        }
        case 74: {
          if (valueCase != 9) {
            value = new Sample();
          }
          input.z((MessageNano) value);
          valueCase = 9;
          break;
        }
        case 90: {
          if (valueCase != 11) {
            value = new IntList();
          }
          input.z((MessageNano) value);
          valueCase = 11;
          break;
        }
        case 98: {
          if (valueCase != 12) {
            value = new ClientInfo();
          }
          input.z((MessageNano) value);
          valueCase = 12;
          break;
        }
        case 106: {
          if (valueCase != 13) {
            value = new ResultInfo();
          }
          input.z((MessageNano) value);
          valueCase = 13;
          break;
        }
        case 114: {
          if (valueCase != 14) {
            value = new Extra();
          }
          input.z((MessageNano) value);
          valueCase = 14;
          break;
        }
      }
    }
    return this;
  }

  /**
   * The setters replace the held value whatever the previous case was; the name does not match the
   * field they set.
   */
  public Payload setShape(ClientInfo clientInfo) {
    valueCase = 12;
    value = clientInfo;
    return this;
  }

  public Payload setLabel(String label) {
    valueCase = 2;
    value = label;
    return this;
  }

  public Payload setStats(Metrics metrics) {
    valueCase = 6;
    value = metrics;
    return this;
  }
}
