package app.protocol;

/**
 * The workout state commands sent to the band with a workout status.
 */
public enum WorkoutCommand {
    START(1),
    PAUSE(2),
    RESUME(3),
    STOP(4);

    public final int code;

    WorkoutCommand(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
