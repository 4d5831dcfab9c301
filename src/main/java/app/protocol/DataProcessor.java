/*
 * Abstract contract that pairs an outbound step that transforms a DriveService with an inbound
 * delivery step.
 */
package app.protocol;

public abstract class DataProcessor {
    public abstract DriveService process(DriveService packet3);

    public abstract void deliver(Packet2 packet2, TransferListener eventListener2);
}
