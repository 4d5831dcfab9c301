package app.io2;

import app.command.TransferTask;

/**
 * Callback for reporting progress on a TransferTask, identified by getSource.
 */
public interface Callback {

    TransferTask getSource();

    void send(int state, int permil, String extra);

    /**
     * send with no extra text, as DefaultImpls sends when the extra is left out.
     */
    default void send(int state, int permil) {
        send(state, permil, null);
    }

    final class DefaultImpls {
        // Applies the default for extra when bit 4 of the mask is set
        public static void send(Callback callback, int state, int permil, String extra, int mask, Object marker) {
            // A non-null marker always throws, so only null reaches the send call below.
            if (marker != null) {
                throw new UnsupportedOperationException("7e2a09cb-c068-4329-8869-4831d9fb0997");
            }
            callback.send(state, permil, (mask & 4) != 0 ? null : extra);
        }
    }
}
