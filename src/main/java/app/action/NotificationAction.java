/*
 * Writes one byte derived from the notification-mode preference through a ByteSetCommand, ignores
 * the reply, and can run only when the session reports notification support.
 */
package app.action;

import device.command.ByteSetCommand;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import com.mc.xiaomi1.model.UserPreferences;

import java.util.List;

public class NotificationAction extends RequestTask2 {
    public NotificationAction(BandSyncManager session) {
        super(session);
        taskType = 1;
        subType = 26;
    }

    @Override
    public List fetchData() throws ActionException {
        UserPreferences prefs = UserPreferences.getInstance(getContext());
        // Mode 0 maps to 1 and every other mode maps to 0; for example, mode 2 sends 0.
        byte enabled = (byte) (prefs.getNotificationMode() == 0 ? 1 : 0);
        ByteSetCommand operation;
        try {
            operation = new ByteSetCommand(getConnection(), enabled);
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsNotification();
    }
}
