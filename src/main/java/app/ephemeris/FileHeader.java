package app.ephemeris;

/**
 * The band's terms for one satellite data upload (category 28, subtype 2): the protocol version,
 * whether the data goes in sized packets (mode 1), the packet size, the most bytes one request
 * may ask for, the timeout and the kind of file.
 */
public class FileHeader {
    public final String version;
    public final byte mode;
    public final short packetSize;
    public final int maxLength;
    public final short timeout;
    public final byte fileType;

    public FileHeader(String version, byte mode, short packetSize, int maxLength, short timeout, byte fileType) {
        this.version = version;
        this.mode = mode;
        this.packetSize = packetSize;
        this.maxLength = maxLength;
        this.timeout = timeout;
        this.fileType = fileType;
    }

    public String getVersion() {
        return version;
    }

    public byte getMode() {
        return mode;
    }

    public short getPacketSize() {
        return packetSize;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public short getTimeout() {
        return timeout;
    }

    public byte getFileType() {
        return fileType;
    }
}
