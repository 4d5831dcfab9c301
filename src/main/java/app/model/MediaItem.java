/*
 * Represents an entry with type, rank, year, title, category, url, thumbnail and duration that
 * moves two ways: as a protobuf-nano message with fields 1 to 8, and as an Android Parcel. The
 * protobuf path always writes type, rank and year, and writes the other fields only when they
 * differ from their clear defaults. Parsing ignores category values outside a fixed set. The
 * Parcel path writes and reads all eight fields in one fixed order without unknown-field data. A
 * nested list message holds repeated entries as field 1 and grows its array once per run of
 * entries while parsing.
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

public final class MediaItem extends ExtendableMessageNano implements Parcelable {

    /**
     * Parcelable factory used by the Android framework to rebuild instances; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    /**
     * Shared zero-length array from emptyArray, created lazily under the library's init lock;
     * volatile lets the double-checked read see a fully built array.
     */
    public static volatile MediaItem[] emptyCache;
    public int type;
    public int rank;
    public int year;
    public String title;
    public int category;
    public String url;
    public String thumbnail;
    public int duration;

    public MediaItem() {
        clear();
    }

    public static MediaItem[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new MediaItem[0];
                }
            }
        }

        return emptyCache;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change to one order must
     * be made in the other. clear is not called here, so only these eight fields are set, and
     * unknown protobuf data is not carried through a Parcel.
     */
    public MediaItem(Parcel in) {
        this.type = in.readInt();
        this.rank = in.readInt();
        this.year = in.readInt();
        this.title = in.readString();
        this.category = in.readInt();
        this.url = in.readString();
        this.thumbnail = in.readString();
        this.duration = in.readInt();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // type, rank and year are always counted, even at 0. Later fields are added only when they
        // differ from the clear defaults. title, url and thumbnail must be non-null here because
        // equals is called on them.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.rank);
        int size1 = size + CodedOutputByteBufferNano.computeUInt32Size(3, this.year);
        if (!this.title.equals("")) {
            size1 += CodedOutputByteBufferNano.computeStringSize(4, this.title);
        }

        if (this.category != 0) {
            size1 += CodedOutputByteBufferNano.computeInt32Size(5, this.category);
        }

        if (!this.url.equals("")) {
            size1 += CodedOutputByteBufferNano.computeStringSize(6, this.url);
        }

        if (!this.thumbnail.equals("")) {
            size1 += CodedOutputByteBufferNano.computeStringSize(7, this.thumbnail);
        }

        if (this.duration != 0) {
            size1 += CodedOutputByteBufferNano.computeUInt32Size(8, this.duration);
        }

        return size1;
    }

    @Override
    public int describeContents() {
        // 0 means the parceled data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The order and conditions here must match computeSerializedSize exactly, or the
        // precomputed size will not match the bytes written.
        output.writeInt32(1, this.type);
        output.writeUInt32(2, this.rank);
        output.writeUInt32(3, this.year);
        if (!this.title.equals("")) {
            output.writeString(4, this.title);
        }

        if (this.category != 0) {
            output.writeInt32(5, this.category);
        }

        if (!this.url.equals("")) {
            output.writeString(6, this.url);
        }

        if (!this.thumbnail.equals("")) {
            output.writeString(7, this.thumbnail);
        }

        if (this.duration != 0) {
            output.writeUInt32(8, this.duration);
        }

        super.writeTo(output);
    }

    public MediaItem clear() {
        // type defaults to 1 rather than 0, and because field 1 is always written, a cleared item
        // encodes type 1.
        this.type = 1;
        this.rank = 0;
        this.year = 0;
        this.title = "";
        this.category = 0;
        this.url = "";
        this.thumbnail = "";
        this.duration = 0;
        this.unknownFieldData = null;
        // -1 marks the cached size as stale, so it is recomputed on the next request.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Example: title "Heat" and year 1995 give "Heat (1995)"; a cleared item gives " (0)".
     */
    public String getDisplayName() {
        return this.title + " (" + this.year + ")";
    }

    @Override
    public MediaItem mergeFrom(CodedInputByteBufferNano input) throws IOException {

        while (true) {
            // A tag is the field number times 8 plus the wire type. Varint fields 1, 2, 3, 5 and 8
            // arrive as 8, 16, 24, 40 and 64, and string fields 4, 6 and 7 as 34, 50 and 58. A tag
            // of 0 means input is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // If a field appears more than once, the last value read wins.
                    this.type = input.readInt32();
                    break;
                case 16:
                    this.rank = input.readUInt32();
                    break;
                case 24:
                    this.year = input.readUInt32();
                    break;
                case 34:
                    this.title = input.readString();
                    break;
                case 40:
                    // Accepted values form the runs 0–23, 100–115, 200–207, 300–333, 399–412,
                    // 499–511, 600–627, 700–710, 800–811, 900–904 and 10000–10002. Example: a wire
                    // value of 24 or 116 leaves category at its prior value, which is 0 after
                    // clear.
                    int value = input.readInt32();
                    // Values outside the known categories are ignored.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 100:
                        case 101:
                        case 102:
                        case 103:
                        case 104:
                        case 105:
                        case 106:
                        case 107:
                        case 108:
                        case 109:
                        case 110:
                        case 111:
                        case 112:
                        case 113:
                        case 114:
                        case 115:
                        case 200:
                        case 201:
                        case 202:
                        case 203:
                        case 204:
                        case 205:
                        case 206:
                        case 207:
                        case 300:
                        case 301:
                        case 302:
                        case 303:
                        case 304:
                        case 305:
                        case 306:
                        case 307:
                        case 308:
                        case 309:
                        case 310:
                        case 311:
                        case 312:
                        case 313:
                        case 314:
                        case 315:
                        case 316:
                        case 317:
                        case 318:
                        case 319:
                        case 320:
                        case 321:
                        case 322:
                        case 323:
                        case 324:
                        case 325:
                        case 326:
                        case 327:
                        case 328:
                        case 329:
                        case 330:
                        case 331:
                        case 332:
                        case 333:
                        case 399:
                        case 400:
                        case 401:
                        case 402:
                        case 403:
                        case 404:
                        case 405:
                        case 406:
                        case 407:
                        case 408:
                        case 409:
                        case 410:
                        case 411:
                        case 412:
                        case 499:
                        case 500:
                        case 501:
                        case 502:
                        case 503:
                        case 504:
                        case 505:
                        case 506:
                        case 507:
                        case 508:
                        case 509:
                        case 510:
                        case 511:
                        case 600:
                        case 601:
                        case 602:
                        case 603:
                        case 604:
                        case 605:
                        case 606:
                        case 607:
                        case 608:
                        case 609:
                        case 610:
                        case 611:
                        case 612:
                        case 613:
                        case 614:
                        case 615:
                        case 616:
                        case 617:
                        case 618:
                        case 619:
                        case 620:
                        case 621:
                        case 622:
                        case 623:
                        case 624:
                        case 625:
                        case 626:
                        case 627:
                        case 700:
                        case 701:
                        case 702:
                        case 703:
                        case 704:
                        case 705:
                        case 706:
                        case 707:
                        case 708:
                        case 709:
                        case 710:
                        case 800:
                        case 801:
                        case 802:
                        case 803:
                        case 804:
                        case 805:
                        case 806:
                        case 807:
                        case 808:
                        case 809:
                        case 810:
                        case 811:
                        case 900:
                        case 901:
                        case 902:
                        case 903:
                        case 904:
                        case 10000:
                        case 10001:
                        case 10002:
                            this.category = value;
                            break;
                    }
                    break;
                case 50:
                    this.url = input.readString();
                    break;
                case 58:
                    this.thumbnail = input.readString();
                    break;
                case 64:
                    this.duration = input.readUInt32();
                    break;
                default:
                    // Any other tag is kept as unknown data for re-serialization; a false result
                    // from the library stops parsing of this item.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor's read order; unknown protobuf fields and
        // cachedSize are not parceled.
        dest.writeInt(this.type);
        dest.writeInt(this.rank);
        dest.writeInt(this.year);
        dest.writeString(this.title);
        dest.writeInt(this.category);
        dest.writeString(this.url);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.duration);
    }

    /**
     * List message whose field 1 repeats embedded MediaItem messages; null array entries are
     * skipped when sizing and writing, so they do not survive a round trip.
     */
    public static final class MediaItemList extends ExtendableMessageNano {
        public MediaItem[] items;

        public MediaItemList() {
            this.clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; ++i) {
                    MediaItem element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; ++i) {
                    MediaItem element = this.items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        public MediaItemList clear() {
            // Uses the shared empty array, so a cleared list has zero items and a non-null array.
            this.items = MediaItem.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public MediaItemList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Counts the run of consecutive field-1 entries, then allocates once.
                        // Example: 2 held items and 3 incoming ones make an array of 5, with new
                        // entries filling indices 2, 3 and 4.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        MediaItem[] newArray = new MediaItem[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }

                        // After each element but the last, the next tag is consumed because it is
                        // already known to be field 1; the tag after the last element is left for
                        // the outer loop.
                        while (i < newArray.length - 1) {
                            newArray[i] = new MediaItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        newArray[i] = new MediaItem();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
