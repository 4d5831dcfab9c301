/*
 * Carries two booleans, enabled (field 1) and visible (field 2), in the protobuf nano wire format:
 * clear sets both false, writeTo and computeSerializedSize always emit both, and mergeFrom
 * overwrites each as its tag appears while storing unrecognised tags.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class BoolPair extends ExtendableMessageNano {

    public boolean enabled;
    public boolean visible;

    public BoolPair() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        // Each bool field costs one tag byte plus one value byte, so with no stored unknown or
        // extension data an instance always measures 4 bytes, whatever the values.
        return super.computeSerializedSize()
                + CodedOutputByteBufferNano.computeBoolSize(1, this.enabled)
                + CodedOutputByteBufferNano.computeBoolSize(2, this.visible);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        codedOutputByteBufferNano.writeBool(1, this.enabled);
        codedOutputByteBufferNano.writeBool(2, this.visible);
        super.writeTo(codedOutputByteBufferNano);
    }

    public BoolPair clear() {
        this.enabled = false;
        this.visible = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public BoolPair mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                break;
            }
            // Tags 8 and 16 are fields 1 and 2 with varint wire type; a false result from
            // storeUnknownField ends the loop and returns what was read so far.
            if (tag == 8) {
                this.enabled = codedInputByteBufferNano.readBool();
            } else if (tag == 16) {
                this.visible = codedInputByteBufferNano.readBool();
            } else {
                if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                    break;
                }
            }
        }
        return this;
    }
}
