/*
 * Sends a NotifyCommand carrying a contact id, name and flags as a type 28, subtype 1 task. It
 * overrides no reply handling, and encode failures become ActionException.
 */
package app.action;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.watch.command.NotifyCommand;

public class ContactTask extends RequestTask2 {

    public final int contactId;
    public final String contactName;
    public final int contactFlags;

    public ContactTask(BandSyncManager manager, int contactId, String contactName, int flags) {
        super(manager);
        taskType = 28;
        subType = 1;
        this.contactId = contactId;
        this.contactName = contactName;
        this.contactFlags = flags;
        // notifyStart is cleared for this task, unlike the other tasks here, which leave it as
        // inherited.
        this.notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new NotifyCommand(this.getConnection(), this.contactId, this.contactName, this.contactFlags).encodeBody();

        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
