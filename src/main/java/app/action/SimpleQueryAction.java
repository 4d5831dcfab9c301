/*
 * Sends a PrivacyStatementRequest and can run only when the session reports simple-query support;
 * the reply is not read here.
 */
package app.action;

import device.command.PrivacyStatementRequest;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import java.util.List;

public class SimpleQueryAction extends RequestTask2 {
    public SimpleQueryAction(BandSyncManager session) {
        super(session);
        taskType = 1;
        subType = 48;
    }

    @Override
    public List fetchData() throws ActionException {
        PrivacyStatementRequest operation;
        try {
            // The request is built on the shared connection and carries no caller data.
            operation = new PrivacyStatementRequest(getConnection());
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsSimpleQuery();
    }
}
