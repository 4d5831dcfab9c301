/*
 * Defines a protocol-buffer nano message of three flags, a retries count and an optional nested
 * DetailMessage, numbered as fields 1 to 5. computeSerializedSize and writeTo handle the fields in
 * field-number order under matching conditions. mergeFrom reads them back by tag until the input
 * ends.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Options extends ExtendableMessageNano {
    public DetailMessage detail;
    public boolean enabled;
    public int retries;
    public boolean verbose;
    public boolean debug;

    public Options() {
        setDefaults();
    }

    @Override
    public int computeSerializedSize() {
        // The boolean fields 1, 3 and 4 are always counted, while retries is counted only when
        // non-zero. writeTo follows the same rules.
        int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        if (retries != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, retries);
        }
        size += CodedOutputByteBufferNano.computeBoolSize(3, verbose);
        size += CodedOutputByteBufferNano.computeBoolSize(4, debug);
        // A null detail adds nothing. With every field at its default, the total is 6 bytes, two
        // per boolean.
        if (detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, detail);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBool(1, enabled);
        if (retries != 0) {
            output.writeUInt32(2, retries);
        }
        output.writeBool(3, verbose);
        output.writeBool(4, debug);
        if (detail != null) {
            output.writeMessage(5, detail);
        }
        super.writeTo(output);
    }

    public Options setDefaults() {
        enabled = false;
        retries = 0;
        verbose = false;
        debug = false;
        // Resetting detail to null means the default output has no field 5 at all.
        detail = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Options mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                enabled = input.readBool();
            } else if (tag == 16) {
                // Read as an unsigned varint into an int, so values above Integer.MAX_VALUE appear
                // negative.
                retries = input.readUInt32();
            } else if (tag == 24) {
                verbose = input.readBool();
            } else if (tag == 32) {
                debug = input.readBool();
            } else if (tag == 42) {
                if (detail == null) {
                    detail = new DetailMessage();
                }
                input.readMessage(detail);
            } else {
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
