package app.session;

/**
 * Hears from the send queue of the packet link that the link start exchange finished, so data
 * may go out.
 */
public interface TxCallback {
    void onLinkStarted();
}
