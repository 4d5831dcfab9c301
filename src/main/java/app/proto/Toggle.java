/*
 * Toggle is a protobuf nano message carrying one boolean in field 1, cleared to false, always
 * written, and read back from tag 8.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Toggle extends ExtendableMessageNano {
    public boolean enabled;

    public Toggle() {
        this.clear();
    }

    public Toggle clear() {
        this.enabled = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * No default check is made, so false is written too: 2 bytes, tag 8 then 0, followed by any
     * unknown fields.
     */
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        output.writeBool(1, this.enabled);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
        return size;
    }

    @Override
    public Toggle mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // readBool treats any nonzero varint as true; the last copy of the field wins.
                case 8: {
                    this.enabled = input.readBool();
                    continue;
                }
                // Unrecognised tags are kept so they are written back after the boolean.
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
