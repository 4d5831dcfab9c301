package app.notifimage;

import java.nio.charset.StandardCharsets;

/**
 * The name of an image file for the band, read from its header: after the 4-byte magic, one
 * length byte and the name in UTF-8.
 */
public class NotificationInfoHolder {
    public static final int NAME_OFFSET = 4;

    public String name;

    public void parse(byte[] data) {
        name = null;
        if (data == null || data.length <= NAME_OFFSET) {
            return;
        }
        int length = data[NAME_OFFSET] & 0xff;
        if (NAME_OFFSET + 1 + length > data.length) {
            return;
        }
        name = new String(data, NAME_OFFSET + 1, length, StandardCharsets.UTF_8);
    }
}
