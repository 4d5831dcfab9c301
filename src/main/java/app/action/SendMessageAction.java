/*
 * Sends a message with a short code, a title and a body through a MessageRequest, with notifyStart
 * cleared. The fields are public and mutable, so the values present when fetchData runs are the
 * ones sent.
 */
package app.action;

import app.device.MessageRequest;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import java.util.List;

public class SendMessageAction extends RequestTask2 {
    public short code;
    public String title;
    public String body;

    public SendMessageAction(BandSyncManager session, short code, String title, String body) {
        super(session);
        taskType = 37;
        subType = 9;
        this.code = code;
        this.title = title;
        this.body = body;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        MessageRequest operation;
        try {
            operation = new MessageRequest(getConnection(), code, title, body);
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
