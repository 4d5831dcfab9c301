/*
 * Holds two repeated Position2 message fields, inbound as field 5 and outbound as field 6, each
 * written as one length-delimited record per element. clear() starts both as zero-length arrays
 * from Position2.emptyArray() rather than null. writeTo and computeSerializedSize() walk the
 * arrays in the same order with the same checks, then add unknown and extension data through the
 * superclass. mergeFrom appends parsed elements to whatever the arrays already hold, so merging
 * two inputs concatenates their entries instead of replacing them.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class RouteTable extends ExtendableMessageNano {

    /**
     * This is field 5 on the wire. mergeFrom never writes into this array; it swaps in a longer
     * copy.
     */
    public Position2[] inbound;

    public Position2[] outbound;

    public RouteTable() {
        clear();
    }

    public RouteTable clear() {
        inbound = Position2.emptyArray();
        outbound = Position2.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Null elements are skipped both here and in computeSerializedSize(), so the size and the written bytes agree.
        if (this.inbound != null && this.inbound.length > 0) {
            // Each element becomes its own tag-5 record with its own length prefix, so three
            // entries give three records.
            for (int i = 0; i < this.inbound.length; i++) {
                Position2 element = this.inbound[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (this.outbound != null && this.outbound.length > 0) {
            for (int i = 0; i < this.outbound.length; i++) {
                Position2 element = this.outbound[i];
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.inbound != null && this.inbound.length > 0) {
            for (int i = 0; i < this.inbound.length; i++) {
                Position2 element = this.inbound[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (this.outbound != null && this.outbound.length > 0) {
            for (int i = 0; i < this.outbound.length; i++) {
                Position2 element = this.outbound[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        return size;
    }

    @Override
    public RouteTable mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
                // Tag 42 is field 5, length-delimited. WireFormatNano.getRepeatedFieldArrayLength counts the run of
                // identical tags ahead, and the new elements are appended after the existing
                // inbound entries.
                case 42: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = this.inbound == null ? 0 : this.inbound.length;
                    Position2[] newArray = new Position2[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(this.inbound, 0, newArray, 0, i);
                    }
                    // All elements but the last are read here, each followed by readTag to consume
                    // the next repeated tag. For example, with 2 existing entries and arrayLength
                    // 3, newArray has length 5, this loop fills indexes 2 and 3, and index 4 is
                    // read below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Position2();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last element is read without consuming the tag after it, which leaves
                    // that tag for the outer readTag and switch.
                    newArray[i] = new Position2();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after every element has parsed, so if readMessage
                    // throws, the old array stays in place.
                    this.inbound = newArray;
                    break;
                }
                case 50: {
                    // Tag 50 is field 6, length-delimited, handled with the same append steps as
                    // inbound.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = this.outbound == null ? 0 : this.outbound.length;
                    Position2[] newArray = new Position2[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(this.outbound, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Position2();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Position2();
                    input.readMessage(newArray[i]);
                    this.outbound = newArray;
                    break;
                }
            }
        }
    }
}
