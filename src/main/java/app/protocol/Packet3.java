package app.protocol;

import java.util.List;

/**
 * One outgoing request to the device: the data to write (or the operation to run) on a
 * characteristic, given by name and uuid. The processors split it into children, the
 * characteristic operations that are actually sent. The defaults are WRITE, a 0 ms timeout and a
 * response expected.
 */
public class Packet3 {
    public String deviceName;
    /** Uuid of the characteristic. */
    public String content;
    public byte[] data;
    public ControlCommand operation = ControlCommand.WRITE;
    /** Timeout in milliseconds. */
    public int offset;
    public int retryCount;
    public int status;
    public boolean withResponse = true;
    public ProtocolType deviceInfo;
    /** The characteristic operations this packet was split into. */
    public List children;
    /** What the packet was built from (MessageFactory keeps its item list here). */
    public Object listener;

    public String getDeviceName() {
        return deviceName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public ControlCommand getOperation() {
        return operation;
    }

    public int getOffset() {
        return offset;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getStatus() {
        return status;
    }

    public boolean isWithResponse() {
        return withResponse;
    }

    public void setWithResponse(boolean withResponse) {
        this.withResponse = withResponse;
    }

    public void setDeviceInfo(ProtocolType deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Settings applied to an existing packet; by default a response is expected.
     */
    public static class Builder {
        public boolean withResponse = true;

        public Builder withResponseFlag(boolean withResponse) {
            this.withResponse = withResponse;
            return this;
        }

        public Packet3 applyTo(Packet3 packet) {
            packet.setWithResponse(withResponse);
            return packet;
        }
    }
}
