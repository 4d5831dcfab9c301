/*
 * Encodes a protobuf-nano message with a repeated nested Item as field 1 and an optional
 * StatusMessage as field 2; size, write and merge each walk the fields in that order. Null entries
 * in items are skipped on output. mergeFrom appends to the existing array instead of replacing it,
 * so merging two inputs into one instance concatenates their items. Item is itself a two-field
 * message whose lazily created shared empty array is the cleared value of items.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ContactEntry extends ExtendableMessageNano {

    /**
     * Set to the shared zero-length array by clear; a null assigned later is accepted by both size
     * and write.
     */
    public ContactEntry.Item[] items;
    /**
     * 额外信息，可选
     * */
    public StatusMessage extra;

    public ContactEntry() {
        this.clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // 计算 items 字段的序列化大小
        if (this.items != null && this.items.length > 0) {
            for(int i = 0; i < this.items.length; ++i) {
                ContactEntry.Item item = this.items[i];
                if (item != null) {
                    // Each element costs its tag, a length prefix and its own
                    // computeSerializedSize.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                }
            }
        }
        // 计算 extra 字段的序列化大小
        if (this.extra != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.extra);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // 写入 items
        if (this.items != null && this.items.length > 0) {
            for(int i = 0; i < this.items.length; ++i) {
                ContactEntry.Item item = this.items[i];
                if (item != null) {
                    output.writeMessage(1, item);
                }
            }
        }
        // 写入 extra
        if (this.extra != null) {
            output.writeMessage(2, this.extra);
        }
        super.writeTo(output);
    }

    public ContactEntry clear() {
        // Shared instance from emptyArray, so clear allocates no array; being length zero it holds
        // nothing that can change.
        this.items = ContactEntry.Item.emptyArray();
        this.extra = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ContactEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        label34:
        while(true) {
            int tag = input.readTag();
            int newArrLen;
            switch(tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited), (1 << 3) | 2.
                case 10:
                    // Looks ahead to count how many tag-10 entries follow in a row, starting with
                    // the one just read, so the array grows once per run rather than once per
                    // item.
                    newArrLen = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int oldArrLen = this.items == null ? 0 : this.items.length;
                    // Example: 2 existing items and a run of 3 give a 5-slot array, with the old
                    // items copied into slots 0 and 1.
                    ContactEntry.Item[] newArr = new ContactEntry.Item[oldArrLen + newArrLen];
                    if (oldArrLen != 0) {
                        System.arraycopy(this.items, 0, newArr, 0, oldArrLen);
                    }
                    while(true) {
                        // True only for the last slot, index 4 in the example; it is read without
                        // consuming a following tag, the array is published, and the outer loop
                        // reads the next field's tag itself.
                        if (oldArrLen >= newArr.length - 1) {
                            newArr[oldArrLen] = new ContactEntry.Item();
                            input.readMessage(newArr[oldArrLen]);
                            this.items = newArr;
                            continue label34;
                        }
                        newArr[oldArrLen] = new ContactEntry.Item();
                        input.readMessage(newArr[oldArrLen]);
                        // Consumes the tag 10 that separates this element from the next one in the
                        // counted run; slots 2 and 3 in the example pass through here.
                        input.readTag();
                        ++oldArrLen;
                    }
                case 18:
                    // An existing extra is kept and merged into, so repeated field-2 entries
                    // combine rather than replace one another.
                    if (this.extra == null) {
                        this.extra = new StatusMessage();
                    }

                    input.readMessage(this.extra);
                    break;
                default:
                    if (this.storeUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }

    public static final class Item extends ExtendableMessageNano {
        /**
         * Created on first use by emptyArray; volatile so the double-checked lock publishes the
         * array to other threads correctly.
         */
        public static volatile Item[] _emptyArray;
        public boolean enabled;
        public int level;

        public Item() {
            this.clear();
        }

        public static ContactEntry.Item[] emptyArray() {
            if (ContactEntry.Item._emptyArray == null) {
                // Locks on the library's shared lazy-init lock; the second null check stops two
                // threads that both saw null from each creating an array.
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (ContactEntry.Item._emptyArray == null) {
                        ContactEntry.Item._emptyArray = new ContactEntry.Item[0];
                    }
                }
            }
            return ContactEntry.Item._emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Both fields are written even at their defaults of false and 0, so a default Item
            // still takes four bytes: one tag byte and one value byte per field.
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.level);
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBool(1, this.enabled);
            output.writeUInt32(2, this.level);
            super.writeTo(output);
        }

        public ContactEntry.Item clear() {
            this.enabled = false;
            this.level = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ContactEntry.Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag;
                do {
                    tag = input.readTag();
                    switch(tag) {
                        case 0:
                            return this;
                        // Tag 8 is field 1 as a varint; tag 16 is field 2 as a varint, (2 << 3) |
                        // 0.
                        case 8:
                            this.enabled = input.readBool();
                            break;
                        case 16:
                            this.level = input.readUInt32();
                            break;
                        default:
                            if (!this.storeUnknownField(input, tag)) {
                                return this;
                            }
                    }
                } while(tag != 8 && tag != 16);

            }
        }
    }
}
