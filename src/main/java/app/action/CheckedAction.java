/*
 * Sends an InverseFlagCommand built with false and ignores the reply, since applyResponse does
 * nothing.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.message.InverseFlagCommand;

import java.util.List;

public class CheckedAction extends RequestTask2 {
    public CheckedAction(BandSyncManager session) {
        super(session);
        taskType = 2;
        subType = 8;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            InverseFlagCommand command = new InverseFlagCommand(getConnection(), false);
            return command.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }

    @Override
    public boolean canRun() {
        // Both the check feature and the inverse-flag feature must be reported; if either is
        // false, the action cannot run.
        return session.getFeatures().supportsCheck()
                && session.getFeatures().supportsInverseFlag();
    }
}
