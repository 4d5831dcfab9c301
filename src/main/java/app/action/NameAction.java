/*
 * Sends a name string through a TokenTables.TokenBlock with notifyStart cleared. The name field is
 * public and not final, so a value set after construction but before fetchData is the one sent.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import tables.TokenTables;

import java.util.List;

public class NameAction extends RequestTask2 {
    public String name;

    public NameAction(BandSyncManager session, String name) {
        super(session);
        taskType = 39;
        subType = 5;
        this.name = name;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        TokenTables.TokenBlock operation;
        try {
            operation = new TokenTables.TokenBlock(getConnection(), name);
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
