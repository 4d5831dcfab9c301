/*
 * Wraps an Envelope. Its static helpers turn a title and a count into a list of band actions: the
 * count becomes both the subtitle of a fresh NotificationRule and the text that
 * MessageFormatter.buildPlainMessages splits into actions.
 */
package app.tables3;

import android.content.Context;

import app.proto.Envelope;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class ChunkedMessageAction extends WrapperAction {

    public ChunkedMessageAction(Envelope envelope) {
        super(envelope);
    }

    public static List buildActions(
            BleConnectionManager service,
            int type,
            String title,
            int count
    ) {
        Context c = service.getAppContext();
        List tasks = new ArrayList<>();
        UserPreferences uc = UserPreferences.getInstance(c);

        NotificationRule item = MessageFormatter.buildMessage(c, -1, title, String.valueOf(count));
        // The count in decimal, e.g. 7 gives "7", is the body text that gets split according to
        // the rule's priority level.
        String residual = String.valueOf(count);
        List parts = MessageFormatter.buildPlainMessages(service, title, residual, item);
        tasks.addAll(parts);

        return tasks;
    }

    public static List buildActionsFor(
            BleConnectionManager service,
            String title,
            int count
    ) {
        // Delegates with the fixed type 10.
        return buildActions(service, 10, title, count);
    }
}
