/*
 * Defines Level, a message holding one enum-like int (field 1), and its nested LevelList, which
 * holds two repeated Level fields, primary (field 1) and secondary (field 2). Level defaults to 1
 * and accepts only values 1 to 4 when parsing. LevelList starts both arrays at a shared
 * zero-length array from emptyArray, writes each non-null element, and on parse appends each run
 * of consecutive entries to what the array already holds. Both classes keep unrecognised tags
 * through the base class so writeTo can re-emit them.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Level extends ExtendableMessageNano {

    /**
     * Holds the single shared zero-length array; volatile so the lazily assigned value is seen by
     * other threads without taking the lock.
     */
    public static volatile Level[] cache;
    public int value;

    public Level() {
        clear();
    }

    public static Level[] emptyArray() {
        Level[] levelArr;
        // Double-checked locking: the unlocked check skips the library-wide lock once the array
        // exists, and the second check inside the lock stops two threads from each creating one.
        if (cache == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (cache == null) {
                    cache = new Level[0];
                }
            }
        }
        levelArr = cache;
        return levelArr;
    }

    @Override
    public int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, value);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // value is always written, even at its default of 1, so a default Level serializes to two
        // bytes: one tag byte and one value byte.
        codedOutputByteBufferNano.writeInt32(1, value);
        super.writeTo(codedOutputByteBufferNano);
    }

    public Level clear() {
        this.value = 1;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Level mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                int readValue = codedInputByteBufferNano.readInt32();
                // Values outside 1 to 4 are consumed and discarded without being stored as unknown
                // data, so the field keeps its previous value.
                switch (readValue) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        value = readValue;
                        break;
                    default:
                        // ignore invalid enum value
                        break;
                }
            } else if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                return this;
            }
        }
    }

    public static final class LevelList extends ExtendableMessageNano {

        public Level[] primary;
        public Level[] secondary;

        public LevelList() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null slots are skipped, so an array with holes counts only its real elements; this
            // loop must stay in step with the matching one in writeTo.
            if (primary != null && primary.length > 0) {
                for (int i = 0; i < primary.length; i++) {
                    Level element = primary[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (secondary != null && secondary.length > 0) {
                for (int i = 0; i < secondary.length; i++) {
                    Level element = secondary[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (primary != null && primary.length > 0) {
                for (int i = 0; i < primary.length; i++) {
                    Level element = primary[i];
                    if (element != null) {
                        codedOutputByteBufferNano.writeMessage(1, element);
                    }
                }
            }
            if (secondary != null && secondary.length > 0) {
                for (int i = 0; i < secondary.length; i++) {
                    Level element = secondary[i];
                    if (element != null) {
                        codedOutputByteBufferNano.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public LevelList clear() {
            // Both fields start as the shared empty array rather than null; the null checks in
            // sizing and writing still cover arrays a caller sets to null.
            this.primary = Level.emptyArray();
            this.secondary = Level.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public LevelList mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int tag = codedInputByteBufferNano.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // getRepeatedFieldArrayLength counts how many consecutive tag-10 entries
                        // start here, including the one just read, and leaves the input position
                        // unchanged. With 2 existing elements and 3 incoming entries the new array
                        // has 5 slots: slots 2 and 3 are each read and followed by readTag to
                        // consume the next tag 10, and slot 4 is read last without one so the
                        // outer loop reads the following tag.
                        int length = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                        Level[] levelArr = this.primary;
                        int i = levelArr == null ? 0 : levelArr.length;
                        Level[] levelArr2 = new Level[length + i];
                        if (i != 0) {
                            System.arraycopy(levelArr, 0, levelArr2, 0, i);
                        }
                        while (i < levelArr2.length - 1) {
                            levelArr2[i] = new Level();
                            codedInputByteBufferNano.readMessage(levelArr2[i]);
                            codedInputByteBufferNano.readTag();
                            i++;
                        }
                        levelArr2[i] = new Level();
                        codedInputByteBufferNano.readMessage(levelArr2[i]);
                        this.primary = levelArr2;
                    } else if (tag == 18) {
                        // Same append scheme as primary, for tag 18 (field 2, length-delimited)
                        // into secondary.
                        int secondaryLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                        Level[] levelArr3 = this.secondary;
                        int i2 = levelArr3 == null ? 0 : levelArr3.length;
                        Level[] levelArr4 = new Level[secondaryLength + i2];
                        if (i2 != 0) {
                            System.arraycopy(levelArr3, 0, levelArr4, 0, i2);
                        }
                        while (i2 < levelArr4.length - 1) {
                            levelArr4[i2] = new Level();
                            codedInputByteBufferNano.readMessage(levelArr4[i2]);
                            codedInputByteBufferNano.readTag();
                            i2++;
                        }
                        levelArr4[i2] = new Level();
                        codedInputByteBufferNano.readMessage(levelArr4[i2]);
                        this.secondary = levelArr4;
                    } else if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                        break;
                    }
                } else {
                    break;
                }
            }
            return this;
        }
    }
}
