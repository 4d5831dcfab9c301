package app.tables3;

import app.lookup3.WatchSyncHandler;

/**
 * Wraps the request built from these values and also keeps the raw values as fields.
 */
public class MessageAction extends WrapperAction {

    public final int messageType;
    public final long timestamp;
    public final String payload;

    public MessageAction(int messageType, long timestamp, String payload) {
        super(WatchSyncHandler.buildTimeRequest(messageType, timestamp, payload));
        this.messageType = messageType;
        this.timestamp = timestamp;
        this.payload = payload;
    }

}
