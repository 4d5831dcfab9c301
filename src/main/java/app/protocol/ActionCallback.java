package app.protocol;

/**
 * Passed along with a range or type request; the requests made so far call nothing back on it.
 */
public interface ActionCallback {
}
