/*
 * Sends a BindCommand built from the session's MAC suffix and MAC bytes. It expects a
 * TypeTimeReader reply and copies its timestamp into the connection's counter, which can also stop
 * the rest of the task chain.
 */
package app.action;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.command.BindCommand;
import device.command.TypeTimeReader;

public class ConnectionTask extends RequestTask2 {

    public ConnectionTask(BandSyncManager manager) {
        super(manager);
        taskType = 1;
        subType = 15;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new BindCommand(getConnection(), session.getMacSuffix(), session.getMacBytes()).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        if (!(response instanceof TypeTimeReader)) {
            throw new UnexpectedTypeException(response, TypeTimeReader.class);
        }

        this.getConnection().setCounter(((TypeTimeReader)this.response).timestamp);
        // The chain stops only when the option is not 2 and the reply type is 1. For example,
        // option 1 with type 1 cancels the tasks that follow, while option 2 with type 1 lets them
        // run.
        if (this.getConnection().getOption() != 2 &&
                ((TypeTimeReader) this.response).type == 1) {
            cancelChain(this);
        }
    }
}
