/*
 * Protobuf nano message pairing a status enum in field 1 (values 0 to 8) with an unsigned count in
 * field 2. mergeFrom keeps a status only when it matches one of the nine constants, reads tag 16
 * as count and stores any other field as unknown data. writeTo always writes both fields, even at
 * their defaults, so a cleared message with no unknown fields serialises to 4 bytes.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

public final class StatusMessage extends ExtendableMessageNano {

    // enum Status = 1;
    public static final int INVALID = 0;
    public static final int ACTIVITY = 1;
    public static final int SLEEP = 2;
    public static final int NO_POSITION = 3;
    public static final int WORKING = 4;
    public static final int BULK = 5;
    public static final int WALKING = 6;
    public static final int RUNNING = 7;
    public static final int EVENTS = 8;
    public int status;

    // count = 2;
    public int count;

    /**
     * Shared zero-length array built once under the library's lazy-init lock, using the same
     * double-checked pattern as NotificationItem.
     */
    public static volatile StatusMessage[] emptyCache;

    public static StatusMessage[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new StatusMessage[0];
                }
            }
        }
        return emptyCache;
    }

    public StatusMessage() {
        clear();
    }

    public StatusMessage clear() {
        this.status = INVALID;
        this.count = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public StatusMessage mergeFrom(CodedInputByteBufferNano nano) throws IOException {
        while (true) {
            int bias = nano.readTag();
            switch(bias) {
                case 0:
                    return this;
                case 8: {
                    // The number is consumed first so parsing stays aligned; a value such as 9 is
                    // dropped, status keeps its previous value and nothing is stored as unknown
                    // data.
                    int value = nano.readInt32();
                    switch (value) {
                        case INVALID:
                        case ACTIVITY:
                        case SLEEP:
                        case NO_POSITION:
                        case WORKING:
                        case BULK:
                        case WALKING:
                        case RUNNING:
                        case EVENTS: {
                            this.status = value;
                            continue;
                        }
                        default: {
                            continue;
                        }
                    }
                }
                case 16:
                    this.count = nano.readUInt32();
                    // break exits the switch only, and the loop then reads the next tag.
                    break;
                default: {
                    if (!storeUnknownField(nano, bias)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
        nano.writeInt32(1, this.status);
        nano.writeUInt32(2, this.count);
        super.writeTo(nano);
    }

    @Override
    public int computeSerializedSize() {
        // Must stay aligned with writeTo: the status enum size plus the count int size.
        int num = super.computeSerializedSize()
                + CodedOutputByteBufferNano.computeInt32Size(1, this.status)
                + CodedOutputByteBufferNano.computeUInt32Size(2, this.count);
        return num;
    }
}
