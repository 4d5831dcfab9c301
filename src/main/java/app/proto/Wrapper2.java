/*
 * Wrapper2 is a protobuf nano message whose body is a oneof of three message fields: Chunk as
 * field 1, Header2 as field 2 and SettingsBlob as field 3, with valueCase naming the set field, 0
 * meaning none, and value holding the object. writeTo and computeSerializedSize emit only the
 * field that valueCase names. mergeFrom merges into the held object when the same case repeats and
 * starts a fresh one otherwise, so the last oneof field seen in the input decides the case.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Wrapper2 extends ExtendableMessageNano {
    public int valueCase;
    public Object value;

    public Wrapper2() {
        this.valueCase = 0;
        this.clear();
    }

    public Wrapper2 clearValue() {
        this.valueCase = 0;
        this.value = null;
        return this;
    }

    public Wrapper2 clear() {
        this.clearValue();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Returns null unless case 2 is set, so callers get no cast failure when another case is held.
     */
    public Header2 getHeader() {
        if (this.valueCase == 2) {
            return (Header2)this.value;
        }
        return null;
    }

    /**
     * Setting a chunk drops whatever message was held for another case; a null chunk is stored as
     * it is.
     */
    public Wrapper2 setChunk(final Chunk chunk) {
        this.valueCase = 1;
        this.value = chunk;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (this.valueCase == 1) {
            output.writeMessage(1, (MessageNano)this.value);
        }
        if (this.valueCase == 2) {
            output.writeMessage(2, (MessageNano)this.value);
        }
        if (this.valueCase == 3) {
            output.writeMessage(3, (MessageNano)this.value);
        }
        super.writeTo(output);
    }

    /**
     * Must stay in step with writeTo; the cast needs value to be a MessageNano whenever valueCase
     * is 1 to 3.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.valueCase == 1) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano)this.value);
        }
        if (this.valueCase == 2) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano)this.value);
        }
        if (this.valueCase == 3) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano)this.value);
        }
        return size;
    }

    @Override
    public Wrapper2 mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // Tag 10 is field 1, length-delimited (1 << 3 | 2); for example, input holding a
                // Chunk and then a Header2 ends with case 2 and only the Header2 kept.
                case 10: {
                    if (this.valueCase != 1) {
                        this.value = new Chunk();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase = 1;
                    continue;
                }
                case 18: {
                    if (this.valueCase != 2) {
                        this.value = new Header2();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase = 2;
                    continue;
                }
                case 26: {
                    if (this.valueCase != 3) {
                        this.value = new SettingsBlob();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase = 3;
                    continue;
                }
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
