/*
 * Defines an endpoint message with a version number and three text fields, and a nested list
 * message that carries repeated endpoints, both encoded with protobuf nano. In each message,
 * computeSerializedSize and writeTo walk the fields in the same order with the same skip tests, so
 * the computed size matches the bytes written. mergeFrom reads tags until the input ends and lays
 * decoded fields over whatever the instance already holds, so clear is needed first for a fresh
 * decode. The list starts from a shared zero-length array that emptyArray builds lazily.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Endpoint extends ExtendableMessageNano {

    /**
     * Volatile so that the array built under the lock in emptyArray is fully visible to other
     * threads.
     */
    public static volatile Endpoint[] _emptyArray;
    public int version;
    public String host;
    public String path;
    public String token;

    public Endpoint() {
        clear();
    }

    /**
     * Checks once without the lock for speed and again under the library lock, so two racing
     * callers cannot each create an array.
     */
    public static Endpoint[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Endpoint[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public int computeSerializedSize() {
        int computedSize = super.computeSerializedSize();
        // Version is counted even when zero, while empty strings are left out; host, path and
        // token must be non-null because each is compared with equals.
        computedSize += CodedOutputByteBufferNano.computeUInt32Size(1, this.version);
        if (!this.host.equals("")) {
            computedSize += CodedOutputByteBufferNano.computeStringSize(2, this.host);
        }
        if (!this.path.equals("")) {
            computedSize += CodedOutputByteBufferNano.computeStringSize(3, this.path);
        }
        if (!this.token.equals("")) {
            computedSize += CodedOutputByteBufferNano.computeStringSize(4, this.token);
        }
        return computedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeUInt32(1, this.version);
        if (!this.host.equals("")) {
            output.writeString(2, this.host);
        }
        if (!this.path.equals("")) {
            output.writeString(3, this.path);
        }
        if (!this.token.equals("")) {
            output.writeString(4, this.token);
        }
        super.writeTo(output);
    }

    public Endpoint clear() {
        this.version = 0;
        this.host = "";
        this.path = "";
        this.token = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Endpoint mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags combine field number and wire type: 8 is field 1 as a varint, and 18, 26
                // and 34 are fields 2 to 4 as length-delimited strings.
                case 8: {
                    this.version = input.readUInt32();
                    break;
                }
                case 18: {
                    this.host = input.readString();
                    break;
                }
                case 26: {
                    this.path = input.readString();
                    break;
                }
                case 34: {
                    this.token = input.readString();
                    break;
                }
                // Unrecognised fields are kept so they survive re-serialisation; when
                // storeUnknownField reports false, decoding stops and returns what was read so
                // far.
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Holds endpoints as repeated field 1; null slots in items are skipped when sizing and
     * writing, so they disappear after a round trip.
     */
    public static final class EndpointList extends ExtendableMessageNano {

        public Endpoint[] items;

        public EndpointList() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    Endpoint element = this.items[i];
                    if (element != null) {
                        computedSize += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return computedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    Endpoint element = this.items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public EndpointList clear() {
            // Uses the shared empty array rather than null, so a cleared list writes nothing for
            // field 1.
            this.items = Endpoint.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public EndpointList mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Appends the run of repeated entries to the existing array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // The helper counts the consecutive entries with tag 10 without consuming
                        // them, and i starts at the current length so new entries land after the
                        // old ones.
                        int i = this.items == null ? 0 : this.items.length;
                        Endpoint[] newArray = new Endpoint[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        // Each entry but the last is followed by a readTag that consumes the next
                        // tag 10. The last is read alone so the outer loop's readTag sees the tag
                        // after the run. Example: 2 existing items and a run of 3 give a length-5
                        // array, with slots 2 and 3 read in the loop and slot 4 after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Endpoint();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Endpoint();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    }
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
}
