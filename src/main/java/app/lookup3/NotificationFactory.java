/*
 * Builds single device steps for a notification, and picks the builder through DeviceFeatureUtils'
 * platform check. When the check passes, RequestFactory or a NotificationTask is used; otherwise
 * NotifyHelper is used. NotificationSender adds the result of createMessage to a workout's step
 * list when it builds incoming-call sequences.
 */
package app.lookup3;

import android.content.Context;

import app.action.NotificationTask;
import app.audio.NotifyHelper;
import app.protocol.RequestFactory;
import app.tables3.DeviceCreator;
import app.tables3.MessageFormatter;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.NotificationRule;

public class NotificationFactory {
    public static MessageFormatter createMessage(BleConnectionManager client, String title, String text, NotificationRule notifyType, boolean vibrate) {
        Context context = client.context;
        if (DeviceFeatureUtils.isXiaomiPlatform()) {
            return RequestFactory.createSendRequest(client, title, null, notifyType, true);
        }
        return NotifyHelper.buildNotification(context, title, null, notifyType, true);
    }

    /**
     * Uses the same platform choice as createMessage, but passes both title and text through to
     * the chosen builder.
     */
    public static MessageFormatter createItem(BleConnectionManager client, NotificationRule notifyType, String title, String text) {
        if (DeviceFeatureUtils.isXiaomiPlatform()) {
            return RequestFactory.createDataRequest(client, notifyType, title, text);
        }
        return NotifyHelper.buildNotificationWithPackage(client.context, notifyType, title, text);
    }

    /**
     * When the platform check passes, the step wraps a NotificationTask built from the
     * connection's timed mode, after sendSms has been called on it; otherwise NotifyHelper's
     * default request is returned.
     */
    public static DeviceCreator createPlaceholder(BleConnectionManager client) {
        if (DeviceFeatureUtils.isXiaomiPlatform()) {
            NotificationTask backgroundTask = new NotificationTask(client.getTimedMode());
            backgroundTask.sendSms("");
            return new DeviceCreator(backgroundTask);
        }
        return NotifyHelper.buildDefaultRequest();
    }
}
