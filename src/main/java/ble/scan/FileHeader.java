/*
 * Immutable record of a name and five numeric parameters (priority, interval, timeout, latency,
 * flags); EphemerisSession stores one as its connection parameters, and only flags, timeout and
 * interval have getters.
 */
package ble.scan;

public class FileHeader {
    public final byte flags;
    public final String name;
    public final byte priority;
    public final short interval;
    public final int timeout;
    public final short latency;

    public FileHeader(String name, byte priority, short interval, int timeout, short latency, byte flags) {
        this.name = name;
        this.priority = priority;
        this.interval = interval;
        this.timeout = timeout;
        this.latency = latency;
        this.flags = flags;
    }

    public byte getFlags() {
        return flags;
    }

    public int getTimeout() {
        return timeout;
    }

    public short getInterval() {
        return interval;
    }
}
