/*
 * Writes a boolean setting through a BooleanSettingCommand, ignores the reply, and can run only
 * when the session reports toggle support.
 */
package app.action;

import app.lookup3.BandSyncManager;
import device.command2.BooleanSettingCommand;
import app.protocol.DecodeException;

import java.util.List;

public class ToggleAction extends RequestTask2 {
    public final boolean enabled;

    public ToggleAction(BandSyncManager session, boolean enabled) {
        super(session);
        taskType = 7;
        subType = 22;
        // The flag is final, so each instance always sends the value given at construction;
        // sending the other value needs a new instance.
        this.enabled = enabled;
    }

    @Override
    public List fetchData() throws ActionException {
        boolean enabled = this.enabled;
        BooleanSettingCommand operation;
        try {
            operation = new BooleanSettingCommand(getConnection(), enabled);
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsToggle();
    }
}
