/*
 * Acknowledges the band's upload result for one file by encoding a SetLevelCommand with that file
 * id under service FileTransfer.SERVICE_ID, subtype 7; no start notification is raised.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FileTransfer;
import commands2.SetLevelCommand;

import java.util.List;

/**
 * Acknowledges the band's upload result (40/7) for the file with the given id.
 */
public class SendCallErrorTask extends RequestTask2 {
    public final byte fileId;

    public SendCallErrorTask(BandSyncManager session, byte fileId) {
        super(session);
        this.taskType = FileTransfer.SERVICE_ID;
        this.subType = (byte) 7;
        this.fileId = fileId;
        this.notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new SetLevelCommand(getConnection(), fileId).encodeBody();
        } catch (DecodeException e) {
            // Encoding errors become an ActionException, so the task chain sees one failure type.
            throw new ActionException(e);
        }
    }
}
