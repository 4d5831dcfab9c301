/*
 * Result of createPayload and input to buildMessage. entries holds ScheduleItem objects, version
 * becomes the version field and a non-empty payload becomes the 0x11 field; flags and headers have
 * setters only.
 */
package device.message;

import java.util.ArrayList;

public class SchedulePayload {
    public ArrayList entries;
    public int flags;
    public ArrayList headers;
    public String payload;
    public int version;

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setEntries(ArrayList entries) {
        this.entries = entries;
    }

    public ArrayList getEntries() {
        return this.entries;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return this.payload;
    }

    public void setHeaders(ArrayList headers) {
        this.headers = headers;
    }
}
