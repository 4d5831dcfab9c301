/*
 * Holds a repeated string field, names (field 1), in the protobuf nano wire format. Sizing and
 * writing both skip null entries. Parsing appends each run of consecutive field-1 strings to the
 * existing array, so merging twice accumulates names rather than replacing them.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class StringList extends ExtendableMessageNano {

    public String[] names;

    public StringList() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int computedSize = super.computeSerializedSize();
        String[] strArr = this.names;
        if (strArr == null || strArr.length <= 0) {
            return computedSize;
        }
        // i walks the array, i2 sums each non-null string's encoded length without its tag, and i3
        // counts non-null strings; each field-1 tag takes one byte, so i3 is added as tag bytes.
        // For ["ab", null, "c"]: i2 = (1+2)+(1+1) = 5, i3 = 2, total 7.
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (true) {
            String[] strArr2 = this.names;
            if (i >= strArr2.length) {
                return computedSize + i2 + i3;
            }
            String str = strArr2[i];
            if (str != null) {
                i3++;
                i2 += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
            }
            i++;
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // The run length includes the current entry. With 0 existing names and a run of 3,
                // slots 0 and 1 are each followed by readTag to consume the next tag 10, and slot
                // 2 is read last so the outer loop reads whatever follows.
                int length = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                String[] strArr = this.names;
                int i = strArr == null ? 0 : strArr.length;
                String[] strArr2 = new String[length + i];
                if (i != 0) {
                    System.arraycopy(strArr, 0, strArr2, 0, i);
                }
                while (i < strArr2.length - 1) {
                    strArr2[i] = codedInputByteBufferNano.readString();
                    codedInputByteBufferNano.readTag();
                    i++;
                }
                strArr2[i] = codedInputByteBufferNano.readString();
                this.names = strArr2;
            } else if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                return this;
            }
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        String[] strArr = this.names;
        if (strArr != null && strArr.length > 0) {
            int i = 0;
            while (true) {
                String[] strArr2 = this.names;
                if (i >= strArr2.length) {
                    break;
                }
                String str = strArr2[i];
                // Null entries are skipped here just as in computeSerializedSize, keeping the
                // written bytes equal to the computed size.
                if (str != null) {
                    codedOutputByteBufferNano.writeString(1, str);
                }
                i++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public StringList clear() {
        this.names = WireFormatNano.EMPTY_STRING_ARRAY;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }
}
