/*
 * Holds at most one of four alternative payloads, with kind saying what value currently is: 1 a
 * SensorReading, 2 a SensorReading.SensorReadingList, 3 a String, 4 an Item2.ItemList, 0 none.
 * writeTo and computeSerializedSize each branch on kind and cast value to match, so kind and value
 * must change together, as clearValue and mergeFrom do. Parsing any of the four fields replaces
 * whatever other alternative was held before.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class OneofPayload extends ExtendableMessageNano {
    /**
     * Selector for value; when it is 0, neither writeTo nor computeSerializedSize emits anything
     * for the payload.
     */
    public int kind = 0;
    public java.lang.Object value;

    public OneofPayload() {
        clear();
    }

    public OneofPayload clear() {
        clearValue();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public OneofPayload clearValue() {
        kind = 0;
        value = null;
        return this;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each cast assumes value holds the type that kind names; a mismatched pair fails with
        // ClassCastException here and in computeSerializedSize.
        if (kind == 1) {
            output.writeMessage(1, (MessageNano) value);
        }
        if (kind == 2) {
            output.writeMessage(2, (MessageNano) value);
        }
        if (kind == 3) {
            output.writeString(3, (java.lang.String) value);
        }
        if (kind == 4) {
            output.writeMessage(4, (MessageNano) value);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (kind == 1) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) value);
        }
        if (kind == 2) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) value);
        }
        if (kind == 3) {
            size += CodedOutputByteBufferNano.computeStringSize(3, (java.lang.String) value);
        }
        if (kind == 4) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) value);
        }
        return size;
    }

    @Override
    public OneofPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    {
                        // Key 10 is field 1, length-delimited. When kind is already 1 the existing
                        // SensorReading is reused, so a repeated field 1 merges into it; any other
                        // held alternative is dropped for a fresh instance, and the same holds for
                        // keys 18 and 34 below.
                        if (kind != 1) {
                            value = new SensorReading();
                        }
                        input.readMessage((MessageNano) value);
                        kind = 1;
                    }
                    continue;
                case 18:
                    {
                        if (kind != 2) {
                            value = new SensorReading.SensorReadingList();
                        }
                        input.readMessage((MessageNano) value);
                        kind = 2;
                    }
                    continue;
                case 26:
                    {
                        // A string alternative is always replaced outright, never merged.
                        value = input.readString();
                        kind = 3;
                    }
                    continue;
                case 34:
                    {
                        if (kind != 4) {
                            value = new Item2.ItemList();
                        }
                        input.readMessage((MessageNano) value);
                        kind = 4;
                    }
                    continue;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

}
