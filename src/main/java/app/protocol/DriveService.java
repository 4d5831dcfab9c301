/*
 * Describes one operation sent to a device: device name and protocol type, string content, a raw
 * data array, and control fields for operation, offset, version, response flag, status and retry
 * count. The nested Builder keeps its own defaults, and applyTo copies five of them onto an
 * existing instance through the static apply* helpers, which write the private fields directly.
 * The remaining fields change only through the plain setters.
 */
package app.protocol;

import java.util.List;

public class DriveService {
    private String deviceName;
    private ProtocolType deviceInfo;
    private String content = "";
    /**
     * These defaults match the Builder's, so a new instance and one passed through a default
     * Builder agree on these fields.
     */
    private ControlCommand operation = ControlCommand.WRITE;
    /**
     * Starts as an empty array, but setData accepts null, after which getData returns null.
     */
    private byte[] data = new byte[0];
    private int offset = 0;
    private int version = 1;
    private boolean withResponse = true;
    private byte status = FrameType.INVALID.getCode();
    private int retryCount = 0;
    private int sequence = 0;

    public transient ItemList listener;
    public List children;

    /**
     * Only the response flag can be changed; operation, offset, version and status keep the
     * defaults below, so applyTo always writes WRITE, 0, 1 and the INVALID frame code over
     * whatever the target held.
     */
    public static final class Builder {
        private ControlCommand operation = ControlCommand.WRITE;
        private int offset = 0;
        private int version = 1;
        private boolean withResponse = true;
        private byte status = FrameType.INVALID.getCode();

        public Builder withResponseFlag(final boolean witResponseFlag) {
            withResponse = witResponseFlag;
            return this;
        }

        /**
         * Applies builder parameters to supplied {@code DriveService} instance;
         *
         * @param driveService object
         * @return driveService instance
         */
        public DriveService applyTo(final DriveService driveService) {
            // A null target is returned as is, skipping the apply* calls, which would otherwise
            // throw NullPointerException.
            if (driveService == null){
                return driveService;
            }
            applyVersion(driveService, version);
            applyOffset(driveService, offset);
            applyOperation(driveService, operation);
            applyWithResponse(driveService, withResponse);
            applyStatus(driveService, status);
            return driveService;
        }
    }

    /**
     * driveService must be non-null; the apply* helpers do no checks and are public, so they can
     * also be called without a Builder.
     */
    public static void applyOffset(final DriveService driveService, final int offset) {
        driveService.offset = offset;
    }

    public static void applyStatus(final DriveService driveService, final byte status) {
        driveService.status = status;
    }

    public static void applyOperation(final DriveService driveService, final ControlCommand operation) {
        driveService.operation = operation;
    }

    public static void applyVersion(final DriveService driveService, final int version) {
        driveService.version = version;
    }

    public static void applyWithResponse(final DriveService driveService, final boolean withResponse) {
        driveService.withResponse = withResponse;
    }


    public String getContent() {
        return content;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getData() {
        return data;
    }

    public ProtocolType getDeviceInfo() {
        return deviceInfo;
    }

    public ControlCommand getOperation() {
        return operation;
    }

    public int getVersion() {
        return version;
    }


    public String getDeviceName() {
        return deviceName;
    }

    public byte getStatus() {
        return status;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isWithResponse() {
        return withResponse;
    }

    public int getOffset() {
        return offset;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDeviceInfo(ProtocolType device) {
        this.deviceInfo = device;
    }

    public void setWithResponse(boolean withResponse) {
        this.withResponse = withResponse;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
    

}
