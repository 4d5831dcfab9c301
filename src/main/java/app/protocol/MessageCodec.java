/*
 * Singleton that recognises incoming frames, decodes them into MessageEntry objects and hands out
 * message sequence numbers. decode turns bytes into key-value records through
 * MessageUtils.parseRecords, then copies each record into the entry field chosen by its hex key.
 * accepts first checks for a raw byte marker, then compares the decoded entry's title with the
 * prefix read from BaseDeviceManager at construction. nextSequence takes the static LOCK, so
 * concurrent callers each receive a separate step of the counter.
 */
package app.protocol;

import java.util.List;
import java.util.Map;

public class MessageCodec {

    public static final Object LOCK = new Object();
    public String prefix;
    public int sequence;

    /**
     * The holder's static field is created when the holder class is first used, so the instance is
     * built once, on the first getInstance call.
     */
    public abstract static class Holder {
        public static final MessageCodec INSTANCE = new MessageCodec();

        public static MessageCodec getInstance() {
            return INSTANCE;
        }
    }

    public static MessageCodec getInstance() {
        return Holder.getInstance();
    }

    public MessageCodec() {
        prefix = BaseDeviceManager.getKeySuffix();
        sequence = 1;
    }

    public boolean accepts(byte[] data, MessageEntry message, Map sendingMessageMap) {
        // Frames that start with bytes 57 and 1 are accepted before the entry or the map is
        // examined.
        if (data != null && data[0] == 57 && data[1] == 1) {
            return true;
        }
        if (message == null || sendingMessageMap == null) {
            return false;
        }
        String operationId = message.getTitle();
        if (operationId == null) {
            return false;
        } else if (operationId.startsWith(prefix)) {
            return true;
        } else if (operationId.equals(BleConstants.decodeNameE()) && message.getPriority() == 3 && sendingMessageMap.containsKey(message.getSequence())) {
            return true;
        }
        return false;
    }

    public MessageEntry decode(byte[] bytes) {

        List<KeyValueEntry> list = MessageUtils.parseRecords(bytes);
        //解析失败
        if (list == null || list.isEmpty()) {
            return null;
        }
        MessageEntry message = new MessageEntry();
        for (KeyValueEntry entry : list) {
            // Keys are parsed as hex, so a record keyed "04" sets the title; keys outside 1 to 8
            // are ignored.
            int key = IntParser.parseHex(entry.getKey());
            switch (key) {
                case 1:
                    int priorityValue = MessageUtils.getType(entry);
                    message.setPriority(priorityValue);
                    break;
                case 2:
                    int sequence = MessageUtils.getType(entry);
                    message.setSequence(sequence);
                    break;
                case 4:
                    String title = HexUtils.hexToUtf8(entry.getValue());
                    message.setTitle(title);
                    break;
                case 5:
                    String summary = HexUtils.hexToUtf8(entry.getValue());
                    message.setSummary(summary);
                    break;
                case 6:
                    String name = HexUtils.hexToUtf8(entry.getValue());
                    message.setName(name);
                    break;
                case 3:
                    String description = HexUtils.hexToUtf8(entry.getValue());
                    message.setDescription(description);
                    break;
                case 8:
                    // Key 8 stores the whole record instead of a decoded value.
                    message.setMetadata(entry);
                    break;

                case 7:
                    byte[] payload = HexUtils.hexToBytes(entry.getValue());
                    message.setPayload(payload);
                    break;

            }
        }
        return message;
    }

    public boolean isSupported(byte[] data) {
        if (data == null || data.length < 2) {
            return false;
        }

        byte data0 = data[0];
        if (data0 == 52 && data[1] == 1) {
            return true;
        } else if (data0 == 57 && data[1] == 1) {
            return true;
        }
        return false;
    }

    public int nextSequence() {
        synchronized (LOCK) {
            // The counter starts at 1, so the first call returns 2. The modulo wraps 32765 to 0,
            // which keeps values in the range 0 to 32765.
            return sequence = (sequence + 1) % 32766;
        }
    }
}
