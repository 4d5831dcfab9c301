package app.command;

/**
 * Receives a single boolean outcome through onResult.
 */
public interface ResultCallback {

    void onResult(boolean state);
}
