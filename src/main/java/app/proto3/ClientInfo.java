/*
 * Maps a fifteen-field protobuf message onto public fields and converts it to and from the wire
 * format with the nano runtime. The constructor calls clear(), which sets every field to its
 * default, so strings start as "" and lists start as shared empty arrays. computeSerializedSize()
 * and writeTo() visit the fields in the same order and skip the same defaults, so the computed
 * size matches the bytes written. Data held by the base class is added at the end of both.
 * mergeFrom() reads tags until the input ends: it overwrites single fields, appends to repeated
 * ones, and keeps only values 0 to 20 for typeIds.
 */
package app.proto3;

import java.io.IOException;
import app.proto.VersionInfo;
import app.proto2.Record2;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

public final class ClientInfo extends ExtendableMessageNano {
    public boolean active;
    /**
     * Field 15, where null means absent; mergeFrom reuses an existing instance instead of
     * replacing it.
     */
    public VersionInfo.Header2 details;
    public boolean enabled;
    public String label;
    /**
     * Field 9 is read and written as uint32 but stored in a Java int, so wire values at or above
     * 2^31 appear here as negative numbers.
     */
    public int[] codes;
    public String[] aliases;
    /**
     * Field 13 is written only when its contents differ from an empty array, because the check
     * compares contents and not references.
     */
    public byte[] payload;
    public String address;
    public String[] tags;
    public int priority;
    public String name;
    /**
     * Field 7: reading keeps only values 0 to 20, while writing sends whatever the array holds.
     */
    public int[] typeIds;
    public Record2[] entries;
    public String note;
    public int level;

    public ClientInfo() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        // Fields 1 and 2 are always counted, even when empty or false, to match the unconditional
        // writes in writeTo. The remaining single fields count only when they differ from their
        // default.
        int size = (super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.name)) + CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
        }
        if (!this.address.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.address);
        }
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.priority);
        }
        if (!this.note.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.note);
        }
        // Repeated ints are sent unpacked, with one tag per element. Every field number here is
        // below 16, so each tag takes one byte, hence length * 1. Example: typeIds {1, 300} gives
        // 1 + 2 = 3 data bytes plus 2 tag bytes, 5 in all.
        if (this.typeIds != null && this.typeIds.length > 0) {
            int dataSize = 0;
            for (int element : this.typeIds) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
            }
            size = (size + dataSize) + (this.typeIds.length * 1);
        }
        // Null elements are neither counted nor written, so dataCount, not tags.length, sets the
        // number of tag bytes; e.g. {"a", null} adds 2 + 1 = 3 bytes.
        if (this.tags != null && this.tags.length > 0) {
            int dataCount = 0;
            int dataSize2 = 0;
            for (String element2 : this.tags) {
                if (element2 != null) {
                    dataCount++;
                    dataSize2 += CodedOutputByteBufferNano.computeStringSizeNoTag(element2);
                }
            }
            size = (size + dataSize2) + (dataCount * 1);
        }
        if (this.codes != null && this.codes.length > 0) {
            int dataSize3 = 0;
            for (int element3 : this.codes) {
                dataSize3 += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element3);
            }
            size = (size + dataSize3) + (this.codes.length * 1);
        }
        if (this.aliases != null && this.aliases.length > 0) {
            int dataCount2 = 0;
            int dataSize4 = 0;
            for (String element4 : this.aliases) {
                if (element4 != null) {
                    dataCount2++;
                    dataSize4 += CodedOutputByteBufferNano.computeStringSizeNoTag(element4);
                }
            }
            size = (size + dataSize4) + (dataCount2 * 1);
        }
        if (this.active) {
            size += CodedOutputByteBufferNano.computeBoolSize(11, this.active);
        }
        if (this.entries != null && this.entries.length > 0) {
            for (Record2 element5 : this.entries) {
                if (element5 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(12, element5);
                }
            }
        }
        // Any zero-length array counts as empty here, not just the shared constant.
        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(13, this.payload);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(14, this.level);
        }
        // The last field returns directly; adding it later would give the same total.
        if (this.details != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(15, this.details);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes go in field-number order from 1 to 15, then base-class data. Each condition must
        // match the one in computeSerializedSize, because the size computed there becomes this
        // message's length prefix when it is nested inside another message.
        output.writeString(1, this.name);
        output.writeBool(2, this.enabled);
        if (!this.label.equals("")) {
            output.writeString(3, this.label);
        }
        if (!this.address.equals("")) {
            output.writeString(4, this.address);
        }
        if (this.priority != 0) {
            output.writeUInt32(5, this.priority);
        }
        if (!this.note.equals("")) {
            output.writeString(6, this.note);
        }
        if (this.typeIds != null && this.typeIds.length > 0) {
            // Each element is written with its own tag, even if it lies outside the 0 to 20 range
            // that mergeFrom accepts.
            for (int element : this.typeIds) {
                output.writeInt32(7, element);
            }
        }
        if (this.tags != null && this.tags.length > 0) {
            for (String element2 : this.tags) {
                if (element2 != null) {
                    output.writeString(8, element2);
                }
            }
        }
        if (this.codes != null && this.codes.length > 0) {
            for (int element3 : this.codes) {
                output.writeUInt32(9, element3);
            }
        }
        if (this.aliases != null && this.aliases.length > 0) {
            for (String element4 : this.aliases) {
                if (element4 != null) {
                    output.writeString(10, element4);
                }
            }
        }
        if (this.active) {
            output.writeBool(11, this.active);
        }
        if (this.entries != null && this.entries.length > 0) {
            for (Record2 element5 : this.entries) {
                if (element5 != null) {
                    output.writeMessage(12, element5);
                }
            }
        }
        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(13, this.payload);
        }
        if (this.level != 0) {
            output.writeUInt32(14, this.level);
        }
        if (this.details != null) {
            output.writeMessage(15, this.details);
        }
        // Unknown fields stored during mergeFrom are written after the known ones.
        super.writeTo(output);
    }

    /**
     * Resets every field to its wire default and returns this so calls can be chained. cachedSize
     * -1 marks the size as not computed yet, and clearing unknownFieldData drops anything kept
     * from an earlier parse.
     */
    public ClientInfo clear() {
        this.name = "";
        this.enabled = false;
        this.label = "";
        this.payload = WireFormatNano.EMPTY_BYTES;
        this.address = "";
        this.priority = 0;
        this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
        this.codes = WireFormatNano.EMPTY_INT_ARRAY;
        this.aliases = WireFormatNano.EMPTY_STRING_ARRAY;
        this.active = false;
        this.details = null;
        this.typeIds = WireFormatNano.EMPTY_INT_ARRAY;
        this.entries = Record2.getEmptyArray();
        this.note = "";
        this.level = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ClientInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is (field number << 3) | wire type. For example, 10 is field 1
            // length-delimited, 16 is field 2 varint, and 0 signals the end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 16:
                    this.enabled = input.readBool();
                    break;
                case 26:
                    this.label = input.readString();
                    break;
                case 34:
                    this.address = input.readString();
                    break;
                case 40:
                    this.priority = input.readUInt32();
                    break;
                case 50:
                    this.note = input.readString();
                    break;
                case 56: {
                    // Unpacked form: arrayLength counts consecutive records with tag 56. Every tag
                    // after the first is consumed by input.readTag() in the loop.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                    // Out-of-range values are dropped, so validValues may be only partly filled.
                    // Example: existing {3} and records 1, 25, 4 give arrayLength 3, validCount 2
                    // and typeIds {3, 1, 4}.
                    int[] validValues = new int[arrayLength];
                    int validCount = 0;
                    for (int i = 0; i < arrayLength; i++) {
                        // The main loop has already read the first record's tag.
                        if (i != 0) {
                            input.readTag();
                        }
                        int value = input.readInt32();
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
                                validValues[validCount] = value;
                                validCount++;
                                break;
                            default:
                                break;
                        }
                    }
                    // If no value was kept, typeIds stays as it was.
                    if (validCount == 0) {
                        break;
                    }
                    int oldLength;
                    if (this.typeIds == null) {
                        oldLength = 0;
                    } else {
                        oldLength = this.typeIds.length;
                    }
                    // The read array can be used directly only when nothing comes before it and no
                    // element was dropped, so that its length equals validCount.
                    if (oldLength == 0 && validCount == arrayLength) {
                        this.typeIds = validValues;
                        break;
                    }
                    int[] newArray = new int[oldLength + validCount];
                    if (oldLength != 0) {
                        System.arraycopy(this.typeIds, 0, newArray, 0, oldLength);
                    }
                    System.arraycopy(validValues, 0, newArray, oldLength, validCount);
                    this.typeIds = newArray;
                    break;
                }
                // The same field in packed form (tag 58 is field 7, wire type 2): one length
                // prefix, then varints back to back. A first pass counts the valid values so the
                // array is sized exactly; a second pass, after rewinding, copies them.
                case 58: {
                    // packed encoding
                    int limit = input.pushLimit(input.readRawVarint32());
                    int startPos = input.getPosition();
                    int count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        switch (input.readInt32()) {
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
                                count++;
                                break;
                            default:
                                break;
                        }
                    }
                    // When count is 0, the first pass has already consumed the bytes up to the
                    // limit, so only popLimit remains.
                    if (count != 0) {
                        input.rewindToPosition(startPos);
                        int index;
                        if (this.typeIds == null) {
                            index = 0;
                        } else {
                            index = this.typeIds.length;
                        }
                        int[] newArray = new int[count + index];
                        if (index != 0) {
                            System.arraycopy(this.typeIds, 0, newArray, 0, index);
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            int value = input.readInt32();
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
                                    newArray[index] = value;
                                    index++;
                                    break;
                                default:
                                    break;
                            }
                        }
                        this.typeIds = newArray;
                    }
                    // Restores the outer limit; both branches leave the position at the end of the
                    // packed block.
                    input.popLimit(limit);
                    break;
                }
                // Reads the whole run of consecutive tag-66 records at once. Every element except
                // the last is followed by readTag() to consume the next identical tag, and the
                // last leaves the following tag to the main loop. Example: 2 existing tags and 3
                // records give a 5-slot array.
                case 66: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int index;
                    if (this.tags == null) {
                        index = 0;
                    } else {
                        index = this.tags.length;
                    }
                    String[] newArray = new String[index + arrayLength];
                    if (index != 0) {
                        System.arraycopy(this.tags, 0, newArray, 0, index);
                    }
                    while (index < newArray.length - 1) {
                        newArray[index] = input.readString();
                        input.readTag();
                        index++;
                    }
                    newArray[index] = input.readString();
                    this.tags = newArray;
                    break;
                }
                // Unpacked uint32 codes are appended after the existing ones in the same way as
                // tags, with no range check.
                case 72: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 72);
                    int index;
                    if (this.codes == null) {
                        index = 0;
                    } else {
                        index = this.codes.length;
                    }
                    int[] newArray = new int[index + arrayLength];
                    if (index != 0) {
                        System.arraycopy(this.codes, 0, newArray, 0, index);
                    }
                    while (index < newArray.length - 1) {
                        newArray[index] = input.readUInt32();
                        input.readTag();
                        index++;
                    }
                    newArray[index] = input.readUInt32();
                    this.codes = newArray;
                    break;
                }
                // Packed codes keep every value, so the first pass counts all the varints, and the
                // input is rewound to startPos to read them into the grown array.
                case 74: {
                    // packed encoding
                    int limit = input.pushLimit(input.readRawVarint32());
                    int startPos = input.getPosition();
                    int count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        count++;
                    }
                    input.rewindToPosition(startPos);
                    int index;
                    if (this.codes == null) {
                        index = 0;
                    } else {
                        index = this.codes.length;
                    }
                    int[] newArray = new int[index + count];
                    if (index != 0) {
                        System.arraycopy(this.codes, 0, newArray, 0, index);
                    }
                    while (index < newArray.length) {
                        newArray[index] = input.readUInt32();
                        index++;
                    }
                    this.codes = newArray;
                    input.popLimit(limit);
                    break;
                }
                // Field 10 uses the same run-reading pattern as tags.
                case 82: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int index;
                    if (this.aliases == null) {
                        index = 0;
                    } else {
                        index = this.aliases.length;
                    }
                    String[] newArray = new String[index + arrayLength];
                    if (index != 0) {
                        System.arraycopy(this.aliases, 0, newArray, 0, index);
                    }
                    while (index < newArray.length - 1) {
                        newArray[index] = input.readString();
                        input.readTag();
                        index++;
                    }
                    newArray[index] = input.readString();
                    this.aliases = newArray;
                    break;
                }
                case 88:
                    this.active = input.readBool();
                    break;
                // Each element is a new Record2 filled by readMessage, which reads a length prefix
                // and parses within that length.
                case 98: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    int index;
                    if (this.entries == null) {
                        index = 0;
                    } else {
                        index = this.entries.length;
                    }
                    Record2[] newArray = new Record2[index + arrayLength];
                    if (index != 0) {
                        System.arraycopy(this.entries, 0, newArray, 0, index);
                    }
                    while (index < newArray.length - 1) {
                        newArray[index] = new Record2();
                        input.readMessage(newArray[index]);
                        input.readTag();
                        index++;
                    }
                    newArray[index] = new Record2();
                    input.readMessage(newArray[index]);
                    this.entries = newArray;
                    break;
                }
                // Replaces payload with the bytes read; a zero-length value equals the default and
                // is not written back out.
                case 106:
                    this.payload = input.readBytes();
                    break;
                case 112:
                    this.level = input.readUInt32();
                    break;
                // An existing details object is kept and merged into, so two occurrences of field
                // 15 are combined instead of the second replacing the first.
                case 122:
                    if (this.details == null) {
                        this.details = new VersionInfo.Header2();
                    }
                    input.readMessage(this.details);
                    break;
                default:
                    // storeUnknownField keeps the field's bytes in unknownFieldData for writeTo to
                    // emit; when it returns false, parsing stops and the message is returned as
                    // is.
                    if (storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
