package app.tables2;

/**
 * The location a workout record may carry. Nothing in the first commit fills it, so it holds no
 * state, like Placeholder.
 */
public class ChecksumException {
}
