/*
 * Mutable description of one characteristic operation: name, UUID, access type, value list,
 * timeout and retry count. A new instance defaults to WRITE access, zero timeout, zero retries and
 * an empty list.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.List;

public class CharacteristicSpec {
    public List values;
    public String name;
    public String uuid;
    public ControlCommand accessType;
    public int timeoutMs;
    public int retryCount;

    public CharacteristicSpec() {
        this.values = new ArrayList(16);
        this.accessType = ControlCommand.WRITE;
        this.timeoutMs = 0;
        this.retryCount = 0;
    }

    public List getValues() {
        return this.values;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getValues.
     */
    public void setValues(List values) {
        this.values = values;
    }

    public void setAccessType(ControlCommand accessType) {
        this.accessType = accessType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
