/*
 * Encodes and decodes one notification as a protobuf-nano message, with AppList wrapping a
 * repeated run of them. computeSerializedSize and writeTo apply the same skip rule to each field,
 * so the size the library caches matches the bytes written; mergeFrom reads tags until the end of
 * input and fills the matching field. The constructor calls clear, which resets every field to its
 * empty value so no string field starts null. setTime formats a time into the timestamp field, and
 * sanitize strips control characters from text supplied by the caller.
 */
package app.transfer;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One phone notification as the watch shows it (payload of WearableMessage): the source key
 * (package name, with the "|n|" resend marker MessageFormatter adds), app name, title, subtitle,
 * text, the post time as "yyyyMMdd'T'HHmmss", the notification id, how it is shown, whether the
 * watch may reply, its group key, extra text and whether it is one the app made itself. Strings
 * are omitted when empty, numbers when zero.
 */
public final class AppInfo extends ExtendableMessageNano {

    /**
     * Shared zero-length array handed out by emptyArray; volatile, so every thread sees a fully
     * created array once it is assigned.
     */
    public static volatile AppInfo[] _emptyArray;
    public String packageName;
    public String appName;
    public String title;
    public String subtitle;
    public String text;
    public String timestamp;
    public int notificationId;
    public int displayMode;
    public boolean canReply;
    public String groupKey;
    public String extraText;
    public boolean custom;

    public AppInfo() {
        clear();
    }

    public static AppInfo[] emptyArray() {
        // Double-checked locking: the outer check skips the lock once the array exists, and the
        // inner one stops two threads that both saw null from each creating an array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AppInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * The post time in the watch's form, in the phone's time zone.
     */
    public void setTime(long timeMillis) {
        // A new formatter is created per call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared; Locale.ENGLISH keeps the digits ASCII. HH gives a 24-hour clock,
        // so a result has eight date digits, a T, then six time digits.
        this.timestamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.ENGLISH).format(new Date(timeMillis));
    }

    /**
     * The text without the control characters the watch cannot show (line breaks and tabs stay).
     */
    public String sanitize(String value) {
        // Null yields an empty string rather than null, matching the empty default the serializer
        // skips.
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Only characters below 0x20 are dropped, except newline and tab; for example a\rb\tc
            // becomes ab\tc, and characters from 0x20 up, including DEL and non-ASCII, pass
            // through.
            if (c < 0x20 && c != '\n' && c != '\t') {
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    @Override
    public int computeSerializedSize() {
        int computedSize = super.computeSerializedSize();
        // Every string field is compared with equals, so none may be null here or a
        // NullPointerException is thrown; clear and readString keep them non-null.
        if (!this.packageName.equals("")) {
            computedSize += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        if (!this.appName.equals("")) {
            computedSize += CodedOutputByteBufferNano.computeStringSize(2, this.appName);
        }
        if (!this.title.equals("")) {
            computedSize += CodedOutputByteBufferNano.computeStringSize(3, this.title);
        }
        if (!this.subtitle.equals("")) {
            computedSize += CodedOutputByteBufferNano.computeStringSize(4, this.subtitle);
        }
        if (!this.text.equals("")) {
            computedSize += CodedOutputByteBufferNano.computeStringSize(5, this.text);
        }
        if (!this.timestamp.equals("")) {
            computedSize += CodedOutputByteBufferNano.computeStringSize(6, this.timestamp);
        }
        // notificationId uses int32, where a negative id takes ten bytes as a sign-extended
        // varint; displayMode uses uint32, which must match the read in mergeFrom.
        if (this.notificationId != 0) {
            computedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.notificationId);
        }
        if (this.displayMode != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(8, this.displayMode);
        }
        if (this.canReply) {
            computedSize += CodedOutputByteBufferNano.computeBoolSize(9, this.canReply);
        }
        if (!this.groupKey.equals("")) {
            computedSize += CodedOutputByteBufferNano.computeStringSize(10, this.groupKey);
        }
        if (!this.extraText.equals("")) {
            computedSize += CodedOutputByteBufferNano.computeStringSize(11, this.extraText);
        }
        if (this.custom) {
            computedSize += CodedOutputByteBufferNano.computeBoolSize(12, this.custom);
        }
        return computedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field number under the same conditions as
        // computeSerializedSize; if the two ever differ, the cached size no longer matches the
        // bytes written.
        if (!this.packageName.equals("")) {
            output.writeString(1, this.packageName);
        }
        if (!this.appName.equals("")) {
            output.writeString(2, this.appName);
        }
        if (!this.title.equals("")) {
            output.writeString(3, this.title);
        }
        if (!this.subtitle.equals("")) {
            output.writeString(4, this.subtitle);
        }
        if (!this.text.equals("")) {
            output.writeString(5, this.text);
        }
        if (!this.timestamp.equals("")) {
            output.writeString(6, this.timestamp);
        }
        if (this.notificationId != 0) {
            output.writeInt32(7, this.notificationId);
        }
        if (this.displayMode != 0) {
            output.writeUInt32(8, this.displayMode);
        }
        if (this.canReply) {
            output.writeBool(9, this.canReply);
        }
        if (!this.groupKey.equals("")) {
            output.writeString(10, this.groupKey);
        }
        if (!this.extraText.equals("")) {
            output.writeString(11, this.extraText);
        }
        if (this.custom) {
            output.writeBool(12, this.custom);
        }
        // Unknown fields kept by mergeFrom are appended after the known ones.
        super.writeTo(output);
    }

    public AppInfo clear() {
        this.packageName = "";
        this.appName = "";
        this.title = "";
        this.subtitle = "";
        this.text = "";
        this.timestamp = "";
        this.notificationId = 0;
        this.displayMode = 0;
        this.canReply = false;
        this.groupKey = "";
        this.extraText = "";
        this.custom = false;
        // Dropping unknown data and setting cachedSize to -1 marks the size as not yet computed,
        // so a reused instance is measured again.
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public AppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number shifted left three bits plus the wire type: 10 is field
            // 1 with length-delimited type 2, and 56 is field 7 with varint type 0. Tag 0 means
            // the end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.packageName = input.readString();
                    break;
                case 18:
                    this.appName = input.readString();
                    break;
                case 26:
                    this.title = input.readString();
                    break;
                case 34:
                    this.subtitle = input.readString();
                    break;
                case 42:
                    this.text = input.readString();
                    break;
                case 50:
                    this.timestamp = input.readString();
                    break;
                case 56:
                    this.notificationId = input.readInt32();
                    break;
                case 64:
                    this.displayMode = input.readUInt32();
                    break;
                case 72:
                    this.canReply = input.readBool();
                    break;
                case 82:
                    this.groupKey = input.readString();
                    break;
                case 90:
                    this.extraText = input.readString();
                    break;
                case 96:
                    this.custom = input.readBool();
                    break;
                default:
                    // storeUnknownField keeps unrecognised fields for writing back, and returns
                    // false on an end-group tag, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * The notifications of one message, in order.
     */
    public static final class AppList extends ExtendableMessageNano {

        /**
         * Never null after clear, which sets the shared empty array; null entries are skipped on
         * write.
         */
        public AppInfo[] apps;

        public AppList() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.apps != null) {
                for (AppInfo element : this.apps) {
                    if (element != null) {
                        computedSize += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return computedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.apps != null) {
                for (AppInfo element : this.apps) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public AppList clear() {
            this.apps = AppInfo.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public AppList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // getRepeatedFieldArrayLength counts how many consecutive field-1 tags
                        // follow, including the one just read, and leaves the input at this
                        // element; existing entries are kept and the new ones appended after them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.apps == null ? 0 : this.apps.length;
                        AppInfo[] newArray = new AppInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.apps, 0, newArray, 0, i);
                        }
                        // Each element but the last reads its message and then the next tag, which
                        // is the known field-1 tag of the run; the last skips that read so the
                        // outer loop sees the next unrelated tag. Example: with two apps stored
                        // and a run of three, the array grows to five, indexes 2 and 3 fill here
                        // and index 4 below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AppInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AppInfo();
                        input.readMessage(newArray[i]);
                        this.apps = newArray;
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
