/*
 * Payload holds at most one value drawn from thirteen alternatives: value stores the object and
 * valueCase the field number it belongs to, with 0 meaning none. computeSerializedSize and writeTo
 * emit only the field matching valueCase, casting value to that field's Java type. The typed
 * getters return value only when valueCase matches, falling back to null, 0 or false. mergeFrom
 * switches the held value on each recognised tag, so when an input carries several of these fields
 * the last one read wins, and the setters replace value and valueCase together.
 */
package app.proto3;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Payload extends ExtendableMessageNano {

  /**
   * Its runtime type must agree with valueCase: a message for 1, 6 to 9 and 11 to 14, String for 2
   * and 3, Boolean for 4 and Integer for 5, or the casts in the size and write paths throw
   * ClassCastException.
   */
  public Object value;
  // Field number of the value currently held, 0 when none is set.
  public int valueCase = 0;

  public Payload() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Only one branch can match because valueCase holds a single number; with valueCase 0 nothing
    // but the base size is counted.
    if (valueCase == 1) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) value);
    }
    if (valueCase == 2) {
      size += CodedOutputByteBufferNano.computeStringSize(2, (String) value);
    }
    if (valueCase == 3) {
      size += CodedOutputByteBufferNano.computeStringSize(3, (String) value);
    }
    if (valueCase == 4) {
      // A false flag or a zero number is still written while its case is selected, so the choice
      // survives a round trip.
      size += CodedOutputByteBufferNano.computeBoolSize(4, (Boolean) value);
    }
    if (valueCase == 5) {
      size += CodedOutputByteBufferNano.computeEnumSize(5, (Integer) value);
    }
    if (valueCase == 6) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) value);
    }
    if (valueCase == 7) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano) value);
    }
    if (valueCase == 8) {
      size += CodedOutputByteBufferNano.computeMessageSize(8, (MessageNano) value);
    }
    if (valueCase == 9) {
      size += CodedOutputByteBufferNano.computeMessageSize(9, (MessageNano) value);
    }
    if (valueCase == 11) {
      size += CodedOutputByteBufferNano.computeMessageSize(11, (MessageNano) value);
    }
    if (valueCase == 12) {
      size += CodedOutputByteBufferNano.computeMessageSize(12, (MessageNano) value);
    }
    if (valueCase == 13) {
      size += CodedOutputByteBufferNano.computeMessageSize(13, (MessageNano) value);
    }
    if (valueCase == 14) {
      size += CodedOutputByteBufferNano.computeMessageSize(14, (MessageNano) value);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (valueCase == 1) {
      output.writeMessage(1, (MessageNano) value);
    }
    if (valueCase == 2) {
      output.writeString(2, (String) value);
    }
    if (valueCase == 3) {
      output.writeString(3, (String) value);
    }
    if (valueCase == 4) {
      output.writeBool(4, (Boolean) value);
    }
    if (valueCase == 5) {
      output.writeEnum(5, (Integer) value);
    }
    if (valueCase == 6) {
      output.writeMessage(6, (MessageNano) value);
    }
    if (valueCase == 7) {
      output.writeMessage(7, (MessageNano) value);
    }
    if (valueCase == 8) {
      output.writeMessage(8, (MessageNano) value);
    }
    if (valueCase == 9) {
      output.writeMessage(9, (MessageNano) value);
    }
    if (valueCase == 11) {
      output.writeMessage(11, (MessageNano) value);
    }
    if (valueCase == 12) {
      output.writeMessage(12, (MessageNano) value);
    }
    if (valueCase == 13) {
      output.writeMessage(13, (MessageNano) value);
    }
    if (valueCase == 14) {
      output.writeMessage(14, (MessageNano) value);
    }
    super.writeTo(output);
  }

  public Payload clear() {
    // Delegates to clearValue so value and valueCase are reset together.
    clearValue();
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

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
    // Returns 0 when another case is selected, which looks the same as a held 0; isNumber tells
    // the two apart.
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
  public Payload mergeFrom(
          CodedInputByteBufferNano input) throws java.io.IOException {
    loop: while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          break loop;
        }
        default: {
          if (!storeUnknownField(input, tag)) {
            break loop;
          }
          break;
        }
        case 10: {
          // A message already held for the same case is read into, so repeated field-1 entries
          // merge; a value from any other case is dropped for a fresh object. Example: after field
          // 6 set a Metrics, a field-1 entry moves valueCase from 6 to 1 and the Metrics is
          // discarded.
          if (valueCase != 1) {
            value = new Record3.RecordList();
          }
          input.readMessage((MessageNano) value);
          valueCase = 1;
          break;
        }
        case 18: {
          // Strings and scalars simply replace value, whatever case was held before.
          value = input.readString();
          valueCase = 2;
          break;
        }
        case 26: {
          value = input.readString();
          valueCase = 3;
          break;
        }
        case 32: {
          value = input.readBool();
          valueCase = 4;
          break;
        }
        case 40: {
          // The int from readEnum is boxed to Integer, the type that getNumber and the write path
          // cast back to.
          value = input.readEnum();
          valueCase = 5;
          break;
        }
        case 50: {
          if (valueCase != 6) {
            value = new Metrics();
          }
          input.readMessage((MessageNano) value);
          valueCase = 6;
          break;
        }
        case 58: {
          if (valueCase != 7) {
            value = new ProfileSettings();
          }
          input.readMessage((MessageNano) value);
          valueCase = 7;
          break;
        }
        case 66: {
          if (valueCase != 8) {
            value = new Item.ItemList();
          }
          input.readMessage((MessageNano) value);
          valueCase = 8;
          break;
        }
        case 74: {
          if (valueCase != 9) {
            value = new Sample();
          }
          input.readMessage((MessageNano) value);
          valueCase = 9;
          break;
        }
        // Tag 90 is field 11 length-delimited; field 10 has no case here and falls through to
        // storeUnknownField.
        case 90: {
          if (valueCase != 11) {
            value = new IntList();
          }
          input.readMessage((MessageNano) value);
          valueCase = 11;
          break;
        }
        case 98: {
          if (valueCase != 12) {
            value = new ClientInfo();
          }
          input.readMessage((MessageNano) value);
          valueCase = 12;
          break;
        }
        case 106: {
          if (valueCase != 13) {
            value = new ResultInfo();
          }
          input.readMessage((MessageNano) value);
          valueCase = 13;
          break;
        }
        case 114: {
          if (valueCase != 14) {
            value = new Extra();
          }
          input.readMessage((MessageNano) value);
          valueCase = 14;
          break;
        }
      }
    }
    return this;
  }

  /**
   * Setters switch the case outright, dropping whatever value was held before, and return this for
   * chaining.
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
