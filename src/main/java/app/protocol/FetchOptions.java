package app.protocol;

/**
 * The receiver of a paired peer (DeviceEntry): ResponseRouter hands it each payload the band sends
 * to that peer.
 */
public interface FetchOptions {
    void onReceive(PayloadSource payload);
}
