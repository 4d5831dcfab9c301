package app.transport;

import app.command.ProgressListener2;

/**
 * One byte link to the band (a GATT characteristic or a socket): it writes chunks of at most
 * getPayloadSize bytes, reports each write through the listener, and hands what it receives to
 * the DeviceCommand set with setListener.
 */
public interface Capability {
    int getPayloadSize();

    void setListener(DeviceCommand listener);

    void write(byte[] data, ProgressListener2 listener);

    void start();

    void close();
}
