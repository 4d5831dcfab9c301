/*
 * Protobuf-nano message pairing a key and a value string, both always written, with an optional
 * nested MetricSample written only when non-null. mergeFrom delegates to parseFields, which
 * returns the concrete type. The nested field is created the first time its tag appears and merged
 * into on later occurrences.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class WrappedMetric extends ExtendableMessageNano {

  public String key;
  public String value;
  public MetricSample metric;

  public WrappedMetric() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size = size + CodedOutputByteBufferNano.computeStringSize(1, key);
    size = size + CodedOutputByteBufferNano.computeStringSize(2, value);
    if (metric != null) {
      size = size + CodedOutputByteBufferNano.computeMessageSize(3, metric);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return parseFields(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeString(1, key);
    output.writeString(2, value);
    if (metric != null) {
      output.writeMessage(3, metric);
    }
    super.writeTo(output);
  }

  public WrappedMetric clear() {
    key = "";
    value = "";
    // null marks the nested message as absent; computeSerializedSize and writeTo both check for it
    // before using metric.
    metric = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  public WrappedMetric parseFields(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          key = input.readString();
          break;
        }
        case 18: {
          value = input.readString();
          break;
        }
        case 26: {
          // A second field-3 record merges into the existing MetricSample, so fields it omits keep
          // values from the first. Example: one record with label "a" followed by another with
          // count 3 yields a metric holding both.
          if (metric == null) {
            metric = new MetricSample();
          }
          input.readMessage(metric);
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
