/*
 * Holds one outgoing message in pendingCall and sends it as a type 2, subtype 1 task. One of the
 * set or send methods must run before fetchData, and each call replaces pendingCall. setCallState
 * builds an IdentifyCommand. The call, text and SMS variants build a ComposeCommand with a new
 * session sequence number and a priority bit taken from the session features.
 */
package app.action;

import java.util.List;

import app.bitstream.SymbolTables;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;
import com.mc.xiaomi1.model.NotificationRule;
import device.message.ComposeCommand;
import device.message.IdentifyCommand;

public class NotificationTask extends RequestTask2 {
    public FrameCodec2 pendingCall;

    public NotificationTask(BandSyncManager manager) {
        super(manager);
        taskType = 2;
        subType = 1;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            // Encodes whatever message was stored last. The task adds nothing of its own.
            return this.pendingCall.encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public void setCallState(int mode) {
        this.pendingCall = new IdentifyCommand(this.getConnection(), mode);
    }

    public void sendCallNotification(NotificationRule app, String caller) {
        boolean singlePrio = session.getFeatures().isModeBit1Clear();
        // Without a rule, the app's own package name is used as the source.
        String var21 = app != null?app.getPackageName():"com.mc.xiaomi1";

        // A call uses icon 1, the current time and the word call for the three grouping fields.
        // The caller string fills all three text slots.
        pendingCall = new ComposeCommand(session, session.nextSequence(), (byte) 1, 0,
        System.currentTimeMillis(), "call", "call", "call", singlePrio ? 1 : 0, caller, caller, caller, var21);
    }

    public void sendTextNotification(NotificationRule app, int iconId, String subject, String body) {
        int maxMessageLength = session.getFeatures().getOffset0();
        // Fallback when the device reports no limit
        if (maxMessageLength == 0) maxMessageLength = 200;
        // Long bodies are cut to 13 characters under the limit and end with "...". For example,
        // with the default limit of 200, a 250-character body becomes 187 characters plus "...".
        if (body.length() > maxMessageLength) {
            maxMessageLength -= 13;
            body = body.substring(0, maxMessageLength) + "...";
        }

        boolean singlePriority = this.session.getFeatures().isModeBit1Clear();

        pendingCall = new ComposeCommand(session, session.nextSequence(),
                SymbolTables.SymbolMapper.toSymbol(iconId), 0, app.getPostTime(),
                app.getChannelGroup(), app.getGroupKey(),
                app.getCategoryName(), singlePriority ? 1 : 0, subject, "", body, app.getPackageName());
    }

    public void sendNotification(NotificationRule app, String subject, String body) {
        // The rule's flags value serves as the icon id passed to sendTextNotification.
        this.sendTextNotification(app, app.getFlagsValue(), subject, body);
    }

    public void sendSms(String body) {
        boolean singlePriority = this.session.getFeatures().isModeBit1Clear();

        // An SMS uses icon 12, the current time, no grouping fields and no package. The body fills
        // all three text slots.
        pendingCall = new ComposeCommand(session, session.nextSequence(), (byte) 12, 0,
        System.currentTimeMillis(), null, null, null, singlePriority ? 1 : 0, body, body, body, null);
    }
}
