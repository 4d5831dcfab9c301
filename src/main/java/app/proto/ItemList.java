/*
 * Holds three unsigned counters under fields 1 to 3 and a repeated list of VersionInfo messages
 * under field 4. mergeFrom overwrites the counters and appends incoming list entries to the
 * existing array. computeSerializedSize and writeTo emit all three counters, zero or not, followed
 * by each non-null child in array order.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ItemList extends ExtendableMessageNano {
    /**
     * Set to the shared empty array by clear. Null entries are skipped both when sizing and when
     * writing.
     */
    public VersionInfo[] children;
    public int primary;
    public int secondary;
    public int tertiary;

    public ItemList() {
        clear();
    }

    public ItemList clear() {
        this.primary = 0;
        this.secondary = 0;
        this.tertiary = 0;
        this.children = VersionInfo.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // The counters are counted even when zero, matching writeTo, which writes them
        // unconditionally. A zero counter still costs two bytes: one tag and one value.
        int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.primary) + CodedOutputByteBufferNano.computeUInt32Size(2, this.secondary) + CodedOutputByteBufferNano.computeUInt32Size(3, this.tertiary);
        VersionInfo[] versionInfoArr = this.children;
        // A null or empty array adds nothing beyond the counters.
        if (versionInfoArr == null || versionInfoArr.length <= 0) {
            return size;
        }
        int i = 0;
        while (true) {
            VersionInfo[] versionInfoArr2 = this.children;
            if (i >= versionInfoArr2.length) {
                return size;
            }
            VersionInfo item = versionInfoArr2[i];
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, item);
            }
            i++;
        }
    }

    @Override
    public ItemList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                this.primary = input.readUInt32();
            } else if (tag == 16) {
                this.secondary = input.readUInt32();
            } else if (tag == 24) {
                this.tertiary = input.readUInt32();
            } else if (tag != 34) {
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Counts how many consecutive field-4 entries start here, with the first tag
                // already consumed, then rewinds the input. For example, with 2 existing children
                // and 3 incoming entries, newArr has 5 slots and indices 2 through 4 are filled.
                int length = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                VersionInfo[] versionInfoArr = this.children;
                int length2 = versionInfoArr == null ? 0 : versionInfoArr.length;
                VersionInfo[] newArr = new VersionInfo[(length + length2)];
                if (length2 != 0) {
                    System.arraycopy(versionInfoArr, 0, newArr, 0, length2);
                }
                // Every entry except the last is followed by readTag, which consumes the tag of
                // the next field-4 entry already counted above.
                while (length2 < newArr.length - 1) {
                    VersionInfo item = new VersionInfo();
                    newArr[length2] = item;
                    input.readMessage(item);
                    input.readTag();
                    length2++;
                }
                // The last entry is read without consuming the following tag, so the outer loop
                // sees it next.
                VersionInfo item2 = new VersionInfo();
                newArr[length2] = item2;
                input.readMessage(item2);
                this.children = newArr;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeUInt32(1, this.primary);
        output.writeUInt32(2, this.secondary);
        output.writeUInt32(3, this.tertiary);
        VersionInfo[] versionInfoArr = this.children;
        if (versionInfoArr != null && versionInfoArr.length > 0) {
            int i = 0;
            while (true) {
                VersionInfo[] versionInfoArr2 = this.children;
                if (i >= versionInfoArr2.length) {
                    break;
                }
                VersionInfo item = versionInfoArr2[i];
                if (item != null) {
                    output.writeMessage(4, item);
                }
                i++;
            }
        }
        super.writeTo(output);
    }
}
