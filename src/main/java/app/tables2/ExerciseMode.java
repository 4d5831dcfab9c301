/*
 * Lists exercise modes, each carrying a one-byte code narrowed from the int passed to its
 * constant.
 */
package app.tables2;

public enum ExerciseMode {
    SOMATOSENSORY(810),

    NONE(0),
    OUTDOOR(1),
    INDOOR(2),
    RIDING(3),
    WALK(4),
    EXERCISE(5),
    POOL_SWIM(6),
    OPEN_WATER_SWIM(7);

    public byte code;

    ExerciseMode(int code) {
        this.code = (byte) code;
    }

    /**
     * Builds a new array in declaration order on each call, so callers may change it freely.
     */
    public static ExerciseMode[] all() {
        return new ExerciseMode[]{SOMATOSENSORY, NONE, OUTDOOR, INDOOR, RIDING, WALK, EXERCISE, POOL_SWIM, OPEN_WATER_SWIM};
    }
}
