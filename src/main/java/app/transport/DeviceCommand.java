package app.transport;

/**
 * Receives the raw bytes a link delivers.
 */
public interface DeviceCommand {
    void onReceived(byte[] data);
}
