/*
 * Notification record that travels two ways: as a protobuf nano message with a title, a body and
 * four flags, and as an Android Parcelable. The protobuf path parses with mergeFrom and writes
 * with writeTo, skipping an empty body and false flags. The Parcel path writes both strings and
 * then one byte per flag, in an order the Parcel constructor reads back the same way. The nested
 * ItemList carries field 1 as a repeated list of these items and starts from the shared cached
 * empty array.
 */
package app.model;

import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class NotificationItem extends ExtendableMessageNano
        implements Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild items from a Parcel; newArray only
     * allocates, so its entries start null.
     */
    public static final Parcelable.Creator<NotificationItem> CREATOR =
            new Parcelable.Creator<NotificationItem>() {
                @Override
                public NotificationItem createFromParcel(Parcel source) {
                    return new NotificationItem(source);
                }

                @Override
                public NotificationItem[] newArray(int size) {
                    return new NotificationItem[size];
                }
            };

    // string title = 1;
    public String title;

    // string body = 2;
    public String body;

    // bool ongoing = 3;
    public boolean ongoing;

    // bool silent = 4;
    public boolean silent;

    // bool important = 5;
    public boolean important;

    // bool repeat = 6;
    public boolean repeat;

    /**
     * Zero-length array shared by every caller and created on first use; volatile makes the
     * double-checked initialisation publish it safely across threads.
     */
    public static volatile NotificationItem[] emptyCache;
    public static NotificationItem[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The second check inside the lock stops two threads that both saw null from each
                // allocating an array.
                if (emptyCache == null) {
                    emptyCache = new NotificationItem[0];
                }
            }
        }
        return emptyCache;
    }

    public NotificationItem() {
        clear();
    }

    /**
     * Resets every field to its proto default; cachedSize = -1 marks the cached size as not yet computed.
     */
    public NotificationItem clear() {
        title = "";
        // body must not be null when serialising, since writeTo and computeSerializedSize call
        // body.equals.
        body = "";
        ongoing = false;
        silent = false;
        important = false;
        repeat = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public NotificationItem mergeFrom(CodedInputByteBufferNano nano) throws IOException {
        while (true) {
            int bias = nano.readTag();
            switch (bias) {
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2 as length-delimited strings; 24 through 48 are
                // fields 3 to 6 as varint bools.
                case 10:
                    title = nano.readString();
                    continue;
                case 18:
                    body = nano.readString();
                    continue;
                case 24:
                    ongoing = nano.readBool();
                    continue;
                case 32:
                    silent = nano.readBool();
                    continue;
                case 40:
                    important = nano.readBool();
                    continue;
                case 48:
                    repeat = nano.readBool();
                    continue;
                default:
                    // Unknown fields are kept through storeUnknownField; a false result ends parsing.
                    if (!storeUnknownField(nano, bias)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
        // title is written even when empty, so an empty title still costs 2 bytes (tag plus zero
        // length); body is skipped when empty.
        nano.writeString(1, title);
        if (!body.equals("")) {
            nano.writeString(2, body);
        }
        // A false flag is left out, and a reader gets false back from clear().
        if (ongoing) {
            nano.writeBool(3, ongoing);
        }
        if (silent) {
            nano.writeBool(4, silent);
        }
        if (important) {
            nano.writeBool(5, important);
        }
        if (repeat) {
            nano.writeBool(6, repeat);
        }
        super.writeTo(nano);
    }

    @Override
    public int computeSerializedSize() {
        int bias = super.computeSerializedSize();

        // Must match writeTo field for field, or the precomputed size disagrees with the bytes written.
        bias += CodedOutputByteBufferNano.computeStringSize(1, title);
        if (!body.equals("")) {
            bias += CodedOutputByteBufferNano.computeStringSize(2, body);
        }
        if (ongoing) {
            bias += CodedOutputByteBufferNano.computeBoolSize(3, ongoing);
        }
        if (silent) {
            bias += CodedOutputByteBufferNano.computeBoolSize(4, silent);
        }
        if (important) {
            bias += CodedOutputByteBufferNano.computeBoolSize(5, important);
        }
        if (repeat) {
            bias += CodedOutputByteBufferNano.computeBoolSize(6, repeat);
        }
        return bias;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flag bytes go in the order silent, ongoing, important, repeat, not by field number; the
        // Parcel constructor must read them in this same order.
        dest.writeString(title);
        dest.writeString(body);
        dest.writeByte(silent ? (byte) 0x01 : 0x00);
        dest.writeByte(ongoing ? (byte) 0x01 : 0x00);
        dest.writeByte(important ? (byte) 0x01 : 0x00);
        dest.writeByte(repeat ? (byte) 0x01 : 0x00);
    }

    /**
     * Reads fields in writeToParcel's order; unlike the no-argument constructor, it does not call
     * clear().
     */
    public NotificationItem(Parcel source) {
        title = source.readString();
        body = source.readString();
        // Any nonzero byte reads as true.
        silent = source.readByte() != (byte) 0x00;
        ongoing = source.readByte() != (byte) 0x00;
        important = source.readByte() != (byte) 0x00;
        repeat = source.readByte() != (byte) 0x00;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Repeated wrapper: field 1 holds zero or more NotificationItem messages.
     */
    public static final class ItemList extends ExtendableMessageNano {
        public NotificationItem[] items;

        public ItemList() {
            clear();
        }

        public ItemList clear() {
            // Starts from the shared zero-length array, so an empty list allocates nothing.
            items = NotificationItem.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public ItemList mergeFrom(CodedInputByteBufferNano nano) throws IOException {
            while (true) {
                int bias = nano.readTag();
                switch (bias) {
                    case 0:
                        return this;
                    case 10:
                        // Counts how many times this tag repeats back to back, e.g. 3 when three
                        // items follow in a row; new items are appended after those already held.
                        int capacity = WireFormatNano.getRepeatedFieldArrayLength(nano, 10);
                        int i = items == null ? 0 : items.length;
                        capacity += i;
                        NotificationItem[] clone = new NotificationItem[capacity];
                        if (i != 0) {
                            System.arraycopy(items, 0, clone, 0, i);
                        }
                        // Example: 2 held and 3 new gives capacity 5; i runs over 2 and 3, and
                        // each read is followed by readTag to consume the next item's tag. Index 4
                        // is read below with no tag read, so the outer loop reads whatever tag
                        // follows.
                        for (; i < capacity - 1; i++) {
                            clone[i] = new NotificationItem();
                            nano.readMessage(clone[i]);
                            nano.readTag();
                        }
                        clone[i] = new NotificationItem();
                        nano.readMessage(clone[i]);
                        items = clone;
                        continue;
                    default:
                        if (!storeUnknownField(nano, bias)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if (items != null && items.length > 0) {
                for (int i = 0 ;i < items.length; i++) {
                    NotificationItem item = items[i];
                    // Null entries are skipped both here and in computeSerializedSize, so the sizes stay consistent.
                    if (item != null) {
                        nano.writeMessage(1, item);
                    }
                }
            }
            super.writeTo(nano);
        }

        @Override
        public int computeSerializedSize() {
            int bias = super.computeSerializedSize();
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    NotificationItem item = items[i];
                    if (item != null) {
                        bias += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                }
            }
            return bias;
        }
    }
}
