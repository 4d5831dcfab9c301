/*
 * Session control commands, each carrying a one-byte code: 1 START, 2 PAUSE, 3 RESUME, 4 STOP.
 */
package app.protocol;

public enum SessionCommand {
    START(1),
    PAUSE(2),
    RESUME(3),
    STOP(4);

    public byte code;

    SessionCommand(int code) {
        this.code = (byte) code;

    }

    /**
     * Builds a new array on each call, in declaration order.
     */
    public static SessionCommand[] allValues() {

        return new SessionCommand[]{START,PAUSE,RESUME,STOP};
    }

    public byte getCode() {
        return code;
    }
}
