/*
 * Models one item as protobuf fields 1 to 10, mostly strings plus two nested messages, and
 * ItemList holds a repeated field of such items. title and subtitle are always written, the other
 * strings only when non-empty and the nested messages only when set, so the strings need values
 * for the equals checks; setDefaults starts them all at "". mergeFrom rebuilds the object tag by
 * tag, and ItemList's mergeFrom grows its array in runs of consecutive entries.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ItemDetails extends ExtendableMessageNano {

    /**
     * Shared zero-length array handed out by emptyArray(); volatile so that a reference published
     * by one thread is seen fully by others.
     */
    public static volatile ItemDetails[] emptyArray;
    public String title;
    public String subtitle;
    public String summary;
    public String imageUrl;
    public String iconUrl;
    public String url;
    public String description;
    public NameTriple menu;
    public MessagePair header;
    public String footer;

    public ItemDetails() {
        setDefaults();
    }

    /**
     * Double-checked locking: the first null check skips the lock once the array exists, and the
     * second, under InternalNano.LAZY_INIT_LOCK, keeps two racing threads from each creating one.
     */
    public static ItemDetails[] emptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new ItemDetails[0];
                }
            }
        }
        return emptyArray;
    }

    /**
     * Field numbers follow wire order, not declaration order: url is field 4 while imageUrl,
     * declared before it, is field 5; writeTo uses the same numbers and conditions, so both stay
     * in step.
     */
    @Override
    public int computeSerializedSize() {
        int dataSize = super.computeSerializedSize();
        dataSize += CodedOutputByteBufferNano.computeStringSize(1, title);
        dataSize += CodedOutputByteBufferNano.computeStringSize(2, subtitle);
        if (!summary.equals("")) {
            dataSize += CodedOutputByteBufferNano.computeStringSize(3, summary);
        }
        if (!url.equals("")) {
            dataSize += CodedOutputByteBufferNano.computeStringSize(4, url);
        }
        if (!imageUrl.equals("")) {
            dataSize += CodedOutputByteBufferNano.computeStringSize(5, imageUrl);
        }
        if (!iconUrl.equals("")) {
            dataSize += CodedOutputByteBufferNano.computeStringSize(6, iconUrl);
        }
        if (!description.equals("")) {
            dataSize += CodedOutputByteBufferNano.computeStringSize(7, description);
        }
        // A set nested message is counted even if all its own fields are defaults, costing at
        // least its tag and a length byte.
        if (menu != null) {
            dataSize += CodedOutputByteBufferNano.computeMessageSize(8, menu);
        }
        if (header != null) {
            dataSize += CodedOutputByteBufferNano.computeMessageSize(9, header);
        }
        if (!footer.equals("")) {
            dataSize += CodedOutputByteBufferNano.computeStringSize(10, footer);
        }
        return dataSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeString(1, title);
        output.writeString(2, subtitle);
        if (!summary.equals("")) {
            output.writeString(3, summary);
        }
        if (!url.equals("")) {
            output.writeString(4, url);
        }
        if (!imageUrl.equals("")) {
            output.writeString(5, imageUrl);
        }
        if (!iconUrl.equals("")) {
            output.writeString(6, iconUrl);
        }
        if (!description.equals("")) {
            output.writeString(7, description);
        }
        if (menu != null) {
            output.writeMessage(8, menu);
        }
        if (header != null) {
            output.writeMessage(9, header);
        }
        if (!footer.equals("")) {
            output.writeString(10, footer);
        }
        // super.writeTo appends the fields that storeUnknownField kept during parsing, so they
        // come out after field 10.
        super.writeTo(output);
    }

    public ItemDetails setDefaults() {
        title = "";
        subtitle = "";
        summary = "";
        url = "";
        imageUrl = "";
        iconUrl = "";
        description = "";
        menu = null;
        header = null;
        footer = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.title = input.readString();
                    break;
                }
                case 18: {
                    this.subtitle = input.readString();
                    break;
                }
                case 26: {
                    this.summary = input.readString();
                    break;
                }
                case 34: {
                    this.url = input.readString();
                    break;
                }
                case 42: {
                    this.imageUrl = input.readString();
                    break;
                }
                case 50: {
                    this.iconUrl = input.readString();
                    break;
                }
                case 58: {
                    this.description = input.readString();
                    break;
                }
                // Tag 66 is field 8, length-delimited; an existing menu is merged into rather than
                // replaced, so two occurrences of field 8 combine their fields.
                case 66: {
                    if (this.menu == null) {
                        this.menu = new NameTriple();
                    }
                    input.readMessage(this.menu);
                    break;
                }
                case 74: {
                    if (this.header == null) {
                        this.header = new MessagePair();
                    }
                    input.readMessage(this.header);
                    break;
                }
                case 82: {
                    this.footer = input.readString();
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

    /**
     * Repeated list of ItemDetails as field 1; null slots in items are skipped both when sizing
     * and when writing, so they vanish on a round trip.
     */
    public static final class ItemList extends ExtendableMessageNano {

        public ItemDetails[] items;

        public ItemList() {
            setDefaults();
        }

        @Override
        public int computeSerializedSize() {
            int dataSize = super.computeSerializedSize();
            if (items != null && items.length > 0) {
                for (ItemDetails element : items) {
                    if (element != null) {
                        dataSize += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return dataSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (items != null && items.length > 0) {
                for (ItemDetails element : items) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public ItemList setDefaults() {
            // Sharing the one empty array avoids an allocation per list, and mergeFrom never
            // writes into it because it builds a new array for every run.
            items = ItemDetails.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Reads this entry and all directly following entries with the same tag at once.
                        int subsequentFieldCount =
                                WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Example: with 2 items already held and a run of 3 entries, newArray has
                        // 5 slots, the old 2 are copied, slots 2 and 3 are each read and followed
                        // by readTag to consume the next entry's tag, and slot 4 is read last
                        // without one.
                        int i = (items == null) ? 0 : items.length;
                        ItemDetails[] newArray = new ItemDetails[i + subsequentFieldCount];
                        if (i != 0) {
                            System.arraycopy(items, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ItemDetails();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The last entry is read outside the loop so that the tag after the run is
                        // left for the outer readTag; the run includes the current entry, so
                        // newArray has at least one new slot here.
                        newArray[i] = new ItemDetails();
                        input.readMessage(newArray[i]);
                        items = newArray;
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
