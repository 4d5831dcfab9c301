/*
 * Sends an ActivateCommand, ignores the reply, and can run only when the session reports scan
 * support.
 */
package app.action;

import device.command.ActivateCommand;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import java.util.List;

public class ScanAction extends RequestTask2 {
    public ScanAction(BandSyncManager session) {
        super(session);
        taskType = 1;
        subType = 18;
    }

    @Override
    public List fetchData() throws ActionException {
        ActivateCommand command;
        try {
            command = new ActivateCommand(getConnection());
            // A new command is built on the shared connection on every fetchData call.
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
        return session.getFeatures().supportsScan();
    }
}
