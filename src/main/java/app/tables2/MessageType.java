/*
 * Enumerates message kinds, each with a one-byte code from 0x01 to 0x08.
 */
package app.tables2;

public enum MessageType {
    CONFIG(0x01),
    START(0x02),
    PAUSE(0x03),
    RESUME(0x04),
    STOP(0x05),
    SHOW(0x06),
    NOTIFY(0x07),
    HEART(0x08);
    public byte code;
    MessageType(int code) {
        this.code = (byte) code;
    }
    /**
     * Builds a new array in declaration order on each call.
     */
    public static MessageType[] all() {
        return new MessageType[]{CONFIG, START, PAUSE, RESUME, STOP, SHOW, NOTIFY, HEART};
    }
}
