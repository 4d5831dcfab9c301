/*
 * Holds two flags and an optional nested settings message as protobuf fields 1 to 3. enabled is
 * always written, visible only when true and settings only when non-null; mergeFrom reads them
 * back and merges repeated settings occurrences into one object.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Toggles2 extends ExtendableMessageNano {

    public boolean enabled;
    public NamedValue2 settings;
    public boolean visible;

    public Toggles2() {
        setDefaults();
    }

    /**
     * The default state costs 2 bytes, the tag and a false byte for enabled; setting visible adds
     * another 2, for 4.
     */
    @Override
    public int computeSerializedSize() {
        int dataSize = super.computeSerializedSize();
        dataSize += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        if (settings != null) {
            dataSize += CodedOutputByteBufferNano.computeMessageSize(2, settings);
        }
        if (visible) {
            dataSize += CodedOutputByteBufferNano.computeBoolSize(3, visible);
        }
        return dataSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeBool(1, enabled);
        if (settings != null) {
            output.writeMessage(2, settings);
        }
        if (visible) {
            output.writeBool(3, visible);
        }
        super.writeTo(output);
    }

    public Toggles2 setDefaults() {
        enabled = false;
        settings = null;
        visible = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Toggles2 mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.enabled = input.readBool();
                    break;
                }
                case 18: {
                    if (this.settings == null) {
                        this.settings = new NamedValue2();
                    }
                    input.readMessage(this.settings);
                    break;
                }
                // Tag 24 is field 3 as a varint; since false is never written, a reader that sees
                // no field 3 keeps visible at its setDefaults value of false.
                case 24: {
                    this.visible = input.readBool();
                    break;
                }
                // Anything else, including a known field number sent with an unexpected wire type
                // such as tag 10, is stored as unknown data and written back by super.writeTo.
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
