/*
 * Sends a key, a secret and a ResponseMessage to the device, packed by SyncMessages.ItemsPacket.
 * The fields are final and notifyStart is cleared; no reply is read here.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import commands.SyncMessages;

import messages.ResponseMessage;

import java.util.List;

public class ConfigAction extends RequestTask2 {
    public final String key;
    public final String secret;
    public final ResponseMessage config;

    public ConfigAction(BandSyncManager session, String key, String secret, ResponseMessage config) {
        super(session);
        taskType = 55;
        subType = 1;
        this.key = key;
        this.secret = secret;
        this.config = config;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        SyncMessages.ItemsPacket packet;
        try {
            // The three values are passed exactly as they were set in the constructor.
            packet = new SyncMessages.ItemsPacket(getConnection(), key, secret, config);
            return packet.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
