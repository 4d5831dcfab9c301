package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Repeated int field 1. It is written one value per tag, but parsing accepts both the unpacked
 * form (tag 8) and the packed form (tag 10).
 */
public final class PackedInts extends ExtendableMessageNano {

    public int[] values;

    public PackedInts() {
        this.clear();
    }

    @Override
    public int b() {
        int serializedSize = super.b();
        if (this.values != null && this.values.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.values.length; ++i) {
                // Each value's encoded size is summed, and then values.length is added once for
                // the tag of each element. One byte per tag holds because field 1 with wire type 0
                // encodes to a single tag byte.
                dataSize += CodedOutputByteBufferNano.N1(this.values[i]);
            }
            serializedSize += dataSize;
            serializedSize += this.values.length;
        }

        return serializedSize;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {

        readLoop:
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break readLoop;
                case 8:
                    // Unpacked run: the count of consecutive tag-8 entries is found first, then
                    // the values are appended after the existing ones. As in the other repeated
                    // readers, a tag is consumed between values but not after the last one.
                    int arrayLength = WireFormatNano.a(input, 8);
                    int i = this.values == null ? 0 : this.values.length;
                    int newSize = arrayLength + i;
                    int[] newArray = new int[newSize];
                    if (i != 0) {
                        System.arraycopy(this.values, 0, newArray, 0, i);
                    }

                    while (i < newSize - 1) {
                        newArray[i] = input.b();
                        input.a();
                        ++i;
                    }

                    newArray[i] = input.b();
                    this.values = newArray;
                    break;
                case 10:
                    // packed form: count the values first, then rewind and read them
                    int packedLimit = input.p(input.U());
                    int startPosition = input.j();

                    int packedCount;
                    // Counting by decoding every value lets the array be sized exactly. The
                    // position is then reset to startPosition and the same bytes are decoded
                    // again.
                    for (packedCount = 0; input.i() > 0; ++packedCount) {
                        input.b();
                    }

                    input.d(startPosition);
                    int oldLength = this.values == null ? 0 : this.values.length;
                    int packedSize = packedCount + oldLength;
                    int[] packedArray = new int[packedSize];
                    if (oldLength != 0) {
                        System.arraycopy(this.values, 0, packedArray, 0, oldLength);
                    }

                    while (oldLength < packedSize) {
                        packedArray[oldLength] = input.b();
                        ++oldLength;
                    }

                    this.values = packedArray;
                    input.n(packedLimit);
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

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.values != null && this.values.length > 0) {
            for (int i = 0; i < this.values.length; ++i) {
                output.Y0(1, this.values[i]);
            }
        }

        super.j(output);
    }

    public PackedInts clear() {
        // Starts from the library's shared empty int array, which must not be written into.
        this.values = WireFormatNano.b;
        this.q = null;
        this.b = -1;
        return this;
    }
}
