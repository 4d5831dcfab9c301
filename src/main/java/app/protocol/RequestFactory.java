/*
 * Wraps notification sending for a BLE connection: both methods create a NotificationTask in the
 * connection's timed mode, queue one notification on it and return it inside a MessageFormatter.
 * createSendRequest sends a call notification built from the rule and the first string, while
 * createDataRequest sends a notification built from the rule and both strings.
 */
package app.protocol;

import app.action.NotificationTask;
import app.tables3.MessageFormatter;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.NotificationRule;

public class RequestFactory {
    public static MessageFormatter createSendRequest(BleConnectionManager connectionManager, String str, String str2, NotificationRule notificationRule, boolean flag) {
        NotificationTask task = new NotificationTask(connectionManager.getTimedMode());
        task.sendCallNotification(notificationRule, str);
        return new MessageFormatter(task);
    }

    public static MessageFormatter createDataRequest(BleConnectionManager connectionManager, NotificationRule notificationRule, String str, String str2) {
        NotificationTask task = new NotificationTask(connectionManager.getTimedMode());
        task.sendNotification(notificationRule, str, str2);
        return new MessageFormatter(task);
    }
}
