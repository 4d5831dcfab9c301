package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * header (field 1) is written only when non-null. key (field 2) is always written. value (field 3)
 * is written only when non-empty. status (field 4) is written only when it is not -1.
 */
public final class Header3 extends ExtendableMessageNano {

    public StringPair2 header;
    public String key;
    public String value;
    public int status;

    public Header3() {
        this.clear();
    }

    @Override
    public int b() {
        int serializedSize = super.b();
        if (this.header != null) {
            serializedSize += CodedOutputByteBufferNano.R0(1, this.header);
        }

        serializedSize += CodedOutputByteBufferNano.i1(2, this.key);
        if (!this.value.equals("")) {
            serializedSize += CodedOutputByteBufferNano.i1(3, this.value);
        }

        // status defaults to -1, and -1 is the value that gets omitted. A status of 0 is still
        // written.
        if (this.status != -1) {
            serializedSize += CodedOutputByteBufferNano.N0(4, this.status);
        }

        return serializedSize;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return this.mergeFields(input);
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.header != null) {
            output.v(1, this.header);
        }

        output.Q0(2, this.key);
        if (!this.value.equals("")) {
            output.Q0(3, this.value);
        }

        if (this.status != -1) {
            output.t(4, this.status);
        }

        super.j(output);
    }

    public Header3 clear() {
        this.header = null;
        this.key = "";
        this.value = "";
        // Defaults to -1 to match the omission check in b() and j(). Changing one without the
        // others would make a default message write field 4.
        this.status = -1;
        this.q = null;
        this.b = -1;
        return this;
    }

    public Header3 mergeFields(CodedInputByteBufferNano input) {

        readLoop:
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break readLoop;
                case 10:
                    if (this.header == null) {
                        this.header = new StringPair2();
                    }

                    input.z(this.header);
                    break;
                case 18:
                    this.key = input.Y();
                    break;
                case 26:
                    this.value = input.Y();
                    break;
                // Tag 32 is field 4. Only -1, 0 and 1 are accepted. Other values are dropped and
                // status keeps its previous value.
                case 32:
                    int value = input.w();
                    switch (value) {
                        case -1:
                        case 0:
                        case 1:
                            this.status = value;
                            break;
                    }
                    break;
                default:
                    if (!this.l(input, tag)) {
                        break readLoop;
                    }
                    break;
            }
        }

        return this;
    }
}
