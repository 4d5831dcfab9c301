package app.protocol;

/**
 * A device manager's client of the wear service (BaseDeviceManager.connection): its identity and
 * the listener the payloads the band's module sends are given to.
 */
public class K16Requester {
    public final ClientConfig config;
    public final PayloadListener listener;

    public K16Requester(ClientConfig config, PayloadListener listener) {
        this.config = config;
        this.listener = listener;
    }
}
